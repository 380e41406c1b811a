// Stand-in for the VPN SDK's traffic answer (stubs/: a VPN service and its servers can't be had
// here).
package com.anchorfree.hydrasdk.api.response;

public class RemainingTraffic {
    private final long trafficUsed;
    private final long trafficLimit;

    /** A limit of 0 or less means the plan has none. */
    public RemainingTraffic(long trafficUsed, long trafficLimit) {
        this.trafficUsed = trafficUsed;
        this.trafficLimit = trafficLimit;
    }

    public boolean isUnlimited() {
        return trafficLimit <= 0;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    public long getTrafficLimit() {
        return trafficLimit;
    }
}

// Stand-in for the VPN SDK (stubs/): a VPN service and its servers can't be had here. It keeps the
// state a connection goes through and counts the device's traffic, but opens no tunnel and uses no
// network.
package com.anchorfree.hydrasdk;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

public class HydraSdk {
    /** The stand-in's free plan: 500 MB a connection. */
    private static final long FREE_TRAFFIC_LIMIT = 500L * 1000 * 1000;
    private static VPNState state = VPNState.IDLE;
    private static String country;
    private static long trafficAtStart;
    private static Callback<String> noticeCallback;

    public static void getVpnState(Callback<VPNState> callback) {
        callback.success(state);
    }

    /** The location of the running connection, null when none runs or none was asked for. */
    public static String getCountry() {
        return country;
    }

    /** Connects at the location (a country code); the connection completes on the main looper. */
    public static void startVPN(final String location, final Callback<VPNState> callback) {
        country = location;
        setState(VPNState.CONNECTING_VPN);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                trafficAtStart = deviceTraffic();
                setState(VPNState.CONNECTED);
                callback.success(state);
            }
        });
    }

    public static void stopVPN(Callback<VPNState> callback) {
        country = null;
        setState(VPNState.IDLE);
        callback.success(state);
    }

    /** The traffic since the connect, against the free plan's limit. */
    public static void remainingTraffic(Callback<RemainingTraffic> callback) {
        callback.success(new RemainingTraffic(deviceTraffic() - trafficAtStart, FREE_TRAFFIC_LIMIT));
    }

    /** The callback is told of each state change, by the state's name; a new one replaces the last. */
    public static void setOnNoticeListener(Callback<String> callback) {
        noticeCallback = callback;
    }

    private static void setState(VPNState newState) {
        state = newState;
        if (noticeCallback != null) {
            noticeCallback.success(newState.name());
        }
    }

    private static long deviceTraffic() {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }
}

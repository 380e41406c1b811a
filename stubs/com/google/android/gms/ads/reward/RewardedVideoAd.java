// Stand-in for the ad SDK's rewarded video ad (stubs/): ad services are not rebuilt.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class RewardedVideoAd {
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}

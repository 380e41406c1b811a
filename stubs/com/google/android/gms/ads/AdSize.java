// Stand-in for the ad SDK's banner sizes (stubs/): ad services are not rebuilt.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }
}

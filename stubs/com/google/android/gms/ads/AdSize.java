/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that can't be reached here: only the
 * banner's size in dp, which AdView keeps room for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

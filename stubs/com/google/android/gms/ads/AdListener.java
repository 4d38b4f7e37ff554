// Stand-in for the Google Mobile Ads SDK, which is not served here: the ad callbacks, which the
// stand-in never calls since it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

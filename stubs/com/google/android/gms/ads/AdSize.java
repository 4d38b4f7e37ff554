// Stand-in for the Google Mobile Ads SDK, which is not served here: the banner size constant.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}

// Stand-in for Google Mobile Ads (play-services-ads, not served here): LoadAdError.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /**
     * No ResponseInfo, which the real constructor and getResponseInfo carry.
     */
    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }

    /** The error every load gets from this stand-in, which has no ads to serve. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null);
    }
}

// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// MobileAds with the members the app calls. It serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    /** Nothing to set up: this stand-in never fetches ads. */
    public static void initialize(Context context) {
    }
}

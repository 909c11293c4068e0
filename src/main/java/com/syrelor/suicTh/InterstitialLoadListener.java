/*
 * Receives the result of an interstitial ad load for HomeActivity. On success it stores the ad on
 * the activity, attaches the activity's full-screen callback and shows the ad at once. A failed
 * load is ignored.
 */
package com.syrelor.suicTh;

import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final HomeActivity activity;

    public InterstitialLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so a failed load leaves activity.interstitialAd unchanged and shows the user
     * nothing.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // The ad goes into the activity's shared field first, so the null check and show below
        // read it back from there rather than from the parameter.
        activity.interstitialAd = ad;

        ad.setFullScreenContentCallback(activity.interstitialCallback);
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Error: InterstitialAd interstitial_ad hasn't been loaded yet!", Toast.LENGTH_SHORT).show();
        }
    }
}

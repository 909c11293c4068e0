/*
 * Switches the visibility of one of HomeActivity's two ad views as ad events arrive, choosing the
 * view by the index given at construction: the view is shown when an ad loads and set to GONE when
 * the ad is closed.
 */
package com.syrelor.suicTh;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Hides or shows one of two ad views. Index 0 is the top view and any other index the bottom view.
 */
public final class BannerAdListener extends AdListener {
    public final HomeActivity activity;
    public final int index;

    /**
     * The argument order is index first, then the activity whose topAdView and bottomAdView are
     * changed.
     */
    public BannerAdListener(int index, HomeActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Hides the chosen view, and onAdLoaded shows it again. The other events do nothing.
     */
    @Override
    public final void onAdClosed() {
        // Every index other than 0 falls to the bottom view, so 1 and 7 behave alike.
        switch (this.index) {
            case 0:
                activity.topAdView.setVisibility(View.GONE);
                return;
            default:
                activity.bottomAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // Switching on index here has no effect for any value.
        switch (index) {
            case 0:
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (index) {
            case 0:
                activity.topAdView.setVisibility(View.VISIBLE);
                return;
            default:
                activity.bottomAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdOpened() {
        switch (index) {
            case 0:
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (index) {
            case 0:
                break;
        }
    }
}

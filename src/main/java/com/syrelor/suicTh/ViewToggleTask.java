package com.syrelor.suicTh;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Hides or shows one of two ad views. Index 0 is the top view and any other index the bottom view.
 */
public final class ViewToggleTask extends AdListener {
    public final HomeActivity activity;
    public final int index;

    public ViewToggleTask(int index, HomeActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    private void resetState() {
    }

    private void updateLayout() {
    }

    /**
     * Hides the chosen view, and i() shows it again. b, j and z do nothing for any index.
     */
    @Override
    public final void onAdClosed() {
        switch (this.index) {
            case 0:
                activity.topAdView.setVisibility(View.GONE);
                return;
            default:
                activity.bottomAdView.setVisibility(View.GONE);
        }
    }

    private void bindItem(LoadAdError item) {
    }

    private void unbindItem(LoadAdError item) {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError item) {
        switch (index) {
            case 0:
                break;
        }
    }

    private void restoreDefaults() {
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

    private void releaseResources() {
    }

    @Override
    public final void onAdClicked() {
        switch (index) {
            case 0:
                break;
        }
    }
}

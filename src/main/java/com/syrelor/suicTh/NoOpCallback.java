package com.syrelor.suicTh;

import adinfo.AdErrorInfo;
import ads.AdDisplayCallback;

/**
 * This ad callback ignores show, dismiss and failure events.
 */
public final class NoOpCallback extends AdDisplayCallback {
    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdFailedToShow(AdErrorInfo adError) {
    }

    @Override
    public final void onAdShown() {
    }
}

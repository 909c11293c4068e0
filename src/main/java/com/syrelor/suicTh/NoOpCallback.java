/*
 * Full-screen ad callback whose three overrides have empty bodies, so showing, dismissing or
 * failing to show an ad triggers nothing here.
 */
package com.syrelor.suicTh;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class NoOpCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}

package com.syrelor.suicTh;

import android.os.RemoteException;
import android.widget.Toast;

import com.google.android.gms.internal.ads.T9;

public final class InterstitialLoadListener extends interstitial.InterstitialLoadCallback {

    public final HomeActivity activity;

    public InterstitialLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load does nothing. No message is shown and interstitialAd keeps its earlier value.
     */
    @Override
    public final void onLoadFailed(ads.LoadError loadAdError) {

    }

    @Override
    public final void onLoaded(Object obj) {
        interstitial.Interstitial ad = (interstitial.Interstitial) obj;
        HomeActivity activity = this.activity;

        activity.interstitialAd = ad;

        InterstitialContentCallback callback = activity.interstitialCallback;
        // The loaded ad must be a T9; any other type throws ClassCastException here.
        T9 t9 = (T9) ad;
        t9.getClass();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The content callback is attached only when c is non-null. The ad is shown either
            // way.
            client.RemoteInterstitial proxy = t9.c;
            if (proxy != null) {
                proxy.setContentCallback(new client.ContentCallbackWrapper(callback));
            }
        } catch (RemoteException e) {
            util.AdLog.log("#007 Could not call remote method.", e);
        }
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Error: InterstitialAd interstitial_ad hasn't been loaded yet!", Toast.LENGTH_SHORT).show();
        }
    }
}

// Stand-in for Google Mobile Ads (play-services-ads, not served here): the banner AdView, a plain
// view that stays hidden. loadAd reports "no fill" to its AdListener, as the real view does when
// there is no ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Like the real SDK, the result arrives later on the main thread. */
    public void loadAd(AdRequest request) {
        // No ad size or unit ID is checked here; the real loadAd throws IllegalStateException when
        // they are unset.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}

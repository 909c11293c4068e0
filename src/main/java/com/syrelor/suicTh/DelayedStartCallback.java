package com.syrelor.suicTh;

import android.os.Handler;

import W1.j_2;
import S3.d_2;

public final class DelayedStartCallback implements j_2, d_2 {
    public final HomeActivity activity;

    public DelayedStartCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs UiUpdateTask with code 10 three seconds later. new Handler() binds to the calling
     * thread's Looper, so this must run on a Looper thread.
     */
    @Override
    public void r() {
        new Handler().postDelayed(new UiUpdateTask(10, this), 3000L);
    }
}

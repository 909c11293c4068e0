package com.syrelor.suicTh;

import android.view.View;

import R2.b_2;
import R2.i_2;

/**
 * Hides or shows one of two ad views. Index 0 is the top view and any other index the bottom view.
 */
public final class ViewToggleTask extends b_2 {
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
    public final void a() {
        switch (this.index) {
            case 0:
                activity.topAdView.setVisibility(View.GONE);
                return;
            default:
                activity.bottomAdView.setVisibility(View.GONE);
        }
    }

    private void bindItem(i_2 item) {
    }

    private void unbindItem(i_2 item) {
    }

    @Override
    public final void b(i_2 item) {
        switch (index) {
            case 0:
                break;
        }
    }

    private void restoreDefaults() {
    }

    @Override
    public final void i() {
        switch (index) {
            case 0:
                activity.topAdView.setVisibility(View.VISIBLE);
                return;
            default:
                activity.bottomAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void j() {
        switch (index) {
            case 0:
                break;
        }
    }

    private void releaseResources() {
    }

    @Override
    public final void z() {
        switch (index) {
            case 0:
                break;
        }
    }
}

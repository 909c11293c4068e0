package com.syrelor.suicTh;

import android.view.View;

import D1.v_2;

public final class PlayerVisibilityListener implements v_2 {
    public final PlayerActivity activity;

    public PlayerVisibilityListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * When the reported visibility is VISIBLE, the custom top, bottom and seek bars are hidden.
     * Otherwise the top bar and seek bar come back, and while isLocked the bottom bar and controls
     * stay hidden.
     */
    @Override
    public final void a(int visibility) {
        PlayerActivity playerActivity = this.activity;
        if (visibility == View.VISIBLE) {
            playerActivity.controlsHidden = true;
            playerActivity.topBar.setVisibility(View.GONE);
            playerActivity.setControlsVisible(false);
            playerActivity.bottomBar.setVisibility(View.GONE);
            playerActivity.seekBarContainer.setVisibility(View.GONE);
        } else {
            playerActivity.topBar.setVisibility(View.VISIBLE);
            playerActivity.seekBarContainer.setVisibility(View.VISIBLE);
            playerActivity.controlsHidden = false;
            if (!playerActivity.isLocked) {
                playerActivity.updateProgress(false);
                playerActivity.setControlsVisible(true);
                playerActivity.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }
}

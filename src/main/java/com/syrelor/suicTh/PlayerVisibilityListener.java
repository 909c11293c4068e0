package com.syrelor.suicTh;

import android.view.View;

import androidx.media3.ui.PlayerView;

public final class PlayerVisibilityListener implements PlayerView.ControllerVisibilityListener {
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
    public final void onVisibilityChanged(int visibility) {
        PlayerActivity playerActivity = this.activity;
        if (visibility == View.VISIBLE) {
            playerActivity.controlsHidden = true;
            playerActivity.topBar.setVisibility(View.GONE);
            playerActivity.setDetailRowsVisible(false);
            playerActivity.bottomBar.setVisibility(View.GONE);
            playerActivity.seekBarContainer.setVisibility(View.GONE);
        } else {
            playerActivity.topBar.setVisibility(View.VISIBLE);
            playerActivity.seekBarContainer.setVisibility(View.VISIBLE);
            playerActivity.controlsHidden = false;
            if (!playerActivity.isLocked) {
                playerActivity.updateProgress(false);
                playerActivity.setDetailRowsVisible(true);
                playerActivity.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Keeps the activity's own top bar, seek bar, bottom bar and detail rows in the opposite state to
 * the media3 controller: they hide when it appears and return when it hides. controlsHidden
 * records which state is showing.
 */
package com.syrelor.suicTh;

import android.view.View;

import androidx.media3.ui.PlayerView;

public final class PlayerVisibilityListener implements PlayerView.ControllerVisibilityListener {
    public final PlayerActivity activity;

    public PlayerVisibilityListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            activity.controlsHidden = true;
            activity.topBar.setVisibility(View.GONE);
            activity.setDetailRowsVisible(false);
            activity.bottomBar.setVisibility(View.GONE);
            activity.seekBarContainer.setVisibility(View.GONE);
        } else {
            activity.topBar.setVisibility(View.VISIBLE);
            activity.seekBarContainer.setVisibility(View.VISIBLE);
            activity.controlsHidden = false;
            // When locked, only the top bar and seek bar return; the progress update, detail rows
            // and bottom bar are skipped.
            if (!activity.isLocked) {
                activity.updateProgress(false);
                activity.setDetailRowsVisible(true);
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }
}

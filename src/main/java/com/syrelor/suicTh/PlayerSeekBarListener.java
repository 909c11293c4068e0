/*
 * Lets the user scrub playback with a SeekBar whose progress value goes straight to the player's
 * seekTo. Touch start sets isSeeking and seekCommitted on PlayerActivity, pins the controller on
 * screen and hides the buffering indicator. Progress changes during the drag then seek live. Touch
 * end restores the timeout and indicator and clears both flags. Every change stores the value in
 * seekPosition, even one that does not come from a drag.
 */
package com.syrelor.suicTh;

import android.widget.SeekBar;

import androidx.media3.exoplayer.SeekParameters;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long position = progress;
        activity.seekPosition = position;
        // Seeks only during a drag. CLOSEST_SYNC jumps to the nearest sync frame, which is faster
        // than an exact seek.
        if (activity.isSeeking) {
            // If the player is null, the exception here is ignored and the null check below skips
            // the seek.
            try {
                PlayerActivity.player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
            } catch (Exception e) {
            }
            if (PlayerActivity.player != null && PlayerActivity.player.isCurrentMediaItemSeekable()) {
                PlayerActivity.player.seekTo((int) position);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
        activity.seekCommitted = true;
        // A timeout of -1 keeps the controller shown for the whole drag; buffering mode 0 never
        // shows the indicator.
        activity.playerView.setControllerShowTimeoutMs(-1);
        activity.playerView.setShowBuffering(0);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = false;
        // seekCommitted is set at touch start and cleared only at the end of this method. So this
        // seek runs only if something else cleared the flag during the drag.
        if (!activity.seekCommitted && PlayerActivity.player != null && PlayerActivity.player.isCurrentMediaItemSeekable()) {
            PlayerActivity.player.seekTo((int) activity.seekPosition);
        }
        if (!activity.isLocked) {
            // While locked, the -1 timeout stays in place.
            activity.playerView.setControllerShowTimeoutMs(3000);
        }
        activity.seekCommitted = false;
        // Buffering mode 2 always shows the indicator again.
        activity.playerView.setShowBuffering(2);
    }
}

/*
 * Handles the end of playback. It clears the saved resume position for the finished video and
 * marks it completed. It then plays the next item, shows the controls if a preference key exists,
 * or leaves the screen.
 */
package com.syrelor.suicTh;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final BasePlayerActivity activity;

    public PlaybackCompletionListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        BasePlayerActivity activity = this.activity;
        // Playback finished; clear the saved resume position
        activity.preferences.edit().remove("Resume ".concat(activity.videoPath)).commit();
        activity.playbackCompleted = true;
        // Advance to the next video if there is one
        if (activity.hasNext()) {
            // If starting the next item throws, the player leaves the screen instead of staying on
            // a half-loaded item.
            try {
                activity.playNext();
            } catch (Exception e) {
                activity.onBackPressed();
            }
        } else if (activity.preferences.contains("Video Complete Event")) {
            
            activity.setControlsVisible(0.0d, true);
        } else {
            
            // Otherwise exit the player
            activity.onBackPressed();
        }
    }

}

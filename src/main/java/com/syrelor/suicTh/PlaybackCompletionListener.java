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
        activity.prefs.edit().remove("Resume ".concat(activity.videoPath)).commit();
        activity.skipResume = true;
        // Advance to the next video if there is one
        if (activity.hasNextVideo()) {
            try {
                activity.playNextVideo();
            } catch (Exception e) {
                // If the next video fails to start, the player is left.
                activity.onBackPressed();
            }
        } else if (activity.prefs.contains("Video Complete Event")) {
            
            // Only the presence of this key matters, not its value.
            activity.setControlsVisible(0.0d, true);
        } else {
            
            // Otherwise exit the player
            activity.onBackPressed();
        }
    }

}

/*
 * Turns MediaPlayer errors into a message in the activity's info panel. The error code chooses the
 * title, every case gets the same detail text, and the panel is shown.
 */
package com.syrelor.suicTh;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final BasePlayerActivity activity;

    public PlayerErrorListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        
        // Map the MediaPlayer error code to a title for the info panel
        BasePlayerActivity activity = this.activity;
        try {
            // extra is not read.
            if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                activity.infoTitle = "MEDIA ERROR UNSUPPORTED";
            } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                activity.infoTitle = "MEDIA ERROR UNKNOWN";
            } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                activity.infoTitle = "MEDIA ERROR SERVER DIED";
            } else {
                // This title covers any code other than the three constants checked above.
                activity.infoTitle = "UNABLE TO PLAY";
            }
        } catch (Exception e) {
            activity.infoTitle = "CANNOT PLAY THIS MEDIA";
        }
        // This text is the same for every error code, so only infoTitle tells the errors apart.
        activity.infoDetail = "An error occurred during video playback.";
        activity.showInfo(true);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // OnCompletionListener.
        return true;
        
    }

}

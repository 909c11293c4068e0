package com.syrelor.suicTh;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Runs once the media is ready: restores the resume position, sets up the duration display and
 * restarts the periodic tasks.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final BasePlayerActivity activity;

    public PreparedListener(BasePlayerActivity baseplayeractivity) {
        this.activity = baseplayeractivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        BasePlayerActivity baseplayeractivity = this.activity;
        baseplayeractivity.showInfo(false);
        baseplayeractivity.applyZoom();
        VideoView videoView = baseplayeractivity.videoView;
        String str = baseplayeractivity.videoPath;
        // Reset first, so a null path or a missing entry always starts at 0.
        baseplayeractivity.resumePosition = 0.0d;
        if (str != null) {
            if (baseplayeractivity.preferences.contains("Disable resume video")) {
                baseplayeractivity.resumePosition = 0.0d;
            } else if (baseplayeractivity.preferences.getString("Resume ".concat(str), "").equals("")) {
                baseplayeractivity.resumePosition = 0.0d;
            } else {
                // The entry under "Resume <path>" must be an integer string; parseInt throws on
                // anything else.
                baseplayeractivity.resumePosition = Integer.parseInt(baseplayeractivity.preferences.getString("Resume ".concat(str), ""));
            }
        }
        videoView.seekTo((int) baseplayeractivity.resumePosition);
        baseplayeractivity.loadingIndicator.setVisibility(8);
        baseplayeractivity.seekSlider.setValueTo(baseplayeractivity.videoView.getDuration());
        baseplayeractivity.durationText.setText(SyreLorUtils.formatTime(baseplayeractivity.videoView.getDuration(), false));
        try {
            // Old periodic tasks are cancelled before replacement, so a second prepare does not
            // leave duplicates on the shared timer.
            baseplayeractivity.timeUpdateTask.cancel();
        } catch (Exception unused) {
        }
        baseplayeractivity.timeUpdateTask = new PositionPollTask(this, 0);
        // This task runs at once and then every 1000 ms; the next one runs every 100 ms.
        baseplayeractivity.timer.scheduleAtFixedRate(baseplayeractivity.timeUpdateTask, 0L, 1000L);
        try {
            baseplayeractivity.sliderSyncTask.cancel();
        } catch (Exception unused2) {
        }
        baseplayeractivity.sliderSyncTask = new PositionPollTask(this, 1);
        baseplayeractivity.timer.scheduleAtFixedRate(baseplayeractivity.sliderSyncTask, 0L, 100L);
    }
}

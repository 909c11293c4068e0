/*
 * Runs once the MediaPlayer has prepared a video. It restores the saved position, shows the
 * duration, and starts two fixed-rate polling tasks on the activity's timer. The resume position
 * comes from the preference "Resume " plus the video path, unless resume is disabled or no value
 * is stored.
 */
package com.syrelor.suicTh;

import android.media.MediaPlayer;
import android.view.View;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final BasePlayerActivity activity;

    public PreparedListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        BasePlayerActivity activity = this.activity;
        activity.showInfo(false);
        activity.applyZoom();
        String path = activity.videoPath;
        // Resetting first means a null path, disabled resume or an empty stored value all seek to
        // 0.
        activity.resumePosition = 0.0d;
        if (path != null) {
            if (activity.preferences.contains("Disable resume video")) {
                activity.resumePosition = 0.0d;
            } else if (activity.preferences.getString("Resume ".concat(path), "").equals("")) {
                activity.resumePosition = 0.0d;
            } else {
                // The stored string must parse as an int. For example, "65000" seeks to 65000.
                activity.resumePosition = Integer.parseInt(activity.preferences.getString("Resume ".concat(path), ""));
            }
        }
        activity.videoView.seekTo((int) activity.resumePosition);
        activity.loadingIndicator.setVisibility(View.GONE);
        // The slider's maximum equals the duration, so slider values map directly to playback
        // positions.
        activity.seekSlider.setValueTo(activity.videoView.getDuration());
        activity.durationText.setText(SyreLorUtils.formatTime(activity.videoView.getDuration(), false));
        try {
            // Cancelling any earlier task stops duplicate polling if prepare fires again. The
            // catch absorbs the case where no task exists yet.
            activity.timeUpdateTask.cancel();
        } catch (Exception e) {
        }
        // The mode 0 task runs immediately and then every 1000 ms. The mode 1 task below runs
        // every 100 ms.
        activity.timeUpdateTask = new PositionPollTask(this, 0);
        activity.timer.scheduleAtFixedRate(activity.timeUpdateTask, 0L, 1000L);
        try {
            activity.sliderSyncTask.cancel();
        } catch (Exception e) {
        }
        activity.sliderSyncTask = new PositionPollTask(this, 1);
        activity.timer.scheduleAtFixedRate(activity.sliderSyncTask, 0L, 100L);
    }
}

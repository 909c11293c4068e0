/*
 * Runs one UI change chosen by kind: 0 to 28, or the settings log reload for any other value. The
 * timer tasks in this package post it with runOnUiThread. The payload is the posting object, and
 * each branch casts it to the type it expects to reach an activity's views, so a kind paired with
 * the wrong payload throws ClassCastException. Kinds 0, 1 and 21 copy position and play state into
 * controls, and several kinds hide gesture or lock overlays. Kinds 9 to 17 refresh the home lists,
 * and 18 forwards to MainActivity.
 */
package com.syrelor.suicTh;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class UiUpdateTask implements Runnable {
    /**
     * The object that created the task; its runtime type must match what the chosen kind casts to.
     */
    public final Object payload;
    public final int kind;

    public UiUpdateTask(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case ends in break, so exactly one change runs per task.
        switch (kind) {
            case 0:
                final PositionPollTask pollTask = (PositionPollTask) payload;
                final double currentPos = pollTask.owner.activity.videoView.getCurrentPosition();
                pollTask.owner.activity.positionText.setText(SyreLorUtils.formatTime((int) currentPos, false));
                // isPlaying is overwritten with videoView's own state on each poll, so it follows
                // the view rather than any earlier flag.
                pollTask.owner.activity.isPlaying = pollTask.owner.activity.videoView.isPlaying();
                // controlsShown follows whether the controls overlay is visible.
                if (pollTask.owner.activity.controlsLayout.getVisibility() == View.VISIBLE) {
                    pollTask.owner.activity.controlsShown = true;
                } else
                    pollTask.owner.activity.controlsShown = false;
                // The button shows the action that is available, pause while playing and play
                // otherwise, and the paused card appears only when not playing.
                if (pollTask.owner.activity.isPlaying) {
                    pollTask.owner.activity.playPauseButton.setImageResource(R.drawable.ic_pause);
                    pollTask.owner.activity.pausedCard.setVisibility(View.GONE);
                } else {
                    pollTask.owner.activity.playPauseButton.setImageResource(R.drawable.ic_play);
                    pollTask.owner.activity.pausedCard.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                final PositionPollTask sliderPollTask = (PositionPollTask) payload;
                // While seeking is set, a poll leaves the slider alone instead of overwriting its
                // value.
                if (!sliderPollTask.owner.activity.seeking)
                    sliderPollTask.owner.activity.seekSlider.setValue(sliderPollTask.owner.activity.videoView.getCurrentPosition());
                break;
            case 2:
                // The payload is a DispatchTask whose target is a BasicPlayerClickListener.
                final BasicPlayerClickListener basicClickListener = (BasicPlayerClickListener) ((DispatchTask) payload).target;
                basicClickListener.activity.unlockCard.setVisibility(View.GONE);
                break;
            // Here the payload is the activity itself, not a task, and only the flag is set.
            case 3:
                ((BasePlayerActivity) payload).showExitHint = true;
                break;
            case 4:
                // Kinds 4, 5 and 6 do the same thing: each hides gestureCard, reached through a
                // HideTimerTask.
                final HideTimerTask gestureHideTimer = (HideTimerTask) payload;
                gestureHideTimer.activity.gestureCard.setVisibility(View.GONE);
                break;
            case 5:
                final HideTimerTask volumeHideTimer = (HideTimerTask) payload;
                volumeHideTimer.activity.gestureCard.setVisibility(View.GONE);
                break;
            case 6:
                final HideTimerTask brightnessHideTimer = (HideTimerTask) payload;
                brightnessHideTimer.activity.gestureCard.setVisibility(View.GONE);
                break;
            case 7:
                final HideTimerTask controlsHideTimer = (HideTimerTask) payload;
                // Controls hide only while the video is playing, and the system bars are then
                // updated with true; when paused, the controls stay up.
                if (controlsHideTimer.activity.videoView.isPlaying()) {
                    controlsHideTimer.activity.controlsLayout.setVisibility(View.GONE);
                    controlsHideTimer.activity.updateSystemBars(true);
                }
                break;
            case 8:
                // Kind 8 hides the unlock card and the close card row together.
                final HideTimerTask unlockCardHideTimer = (HideTimerTask) payload;
                unlockCardHideTimer.activity.unlockCard.setVisibility(View.GONE);
                unlockCardHideTimer.activity.closeCardRow.setVisibility(View.GONE);
                break;
            case 9:
                // Kind 9 redraws the video folder view and ends the refreshing state of
                // videoFolderRefresh.
                final HomeRefreshListener videoFolderRefreshListener = (HomeRefreshListener) payload;
                videoFolderRefreshListener.activity.showFolderView();
                videoFolderRefreshListener.activity.updateVideoFolderVisibility();
                videoFolderRefreshListener.activity.videoFolderRefresh.setRefreshing(false);
                break;
            case 10:
                final HomeNavigationListener videoListRefreshListener = (HomeNavigationListener) payload;
                // When skipReload is set nothing reloads, but the refresh indicator and
                // isRefreshing are still cleared, so this branch always ends the refresh state.
                // Each reload step has its own try, so a failure in the folder refresh does not
                // stop the list load.
                if (!videoListRefreshListener.activity.skipReload) {
                    try {
                        videoListRefreshListener.activity.refreshVideoFolders(true);
                    } catch (Exception ignored) {
                    }
                    try {
                        HomeActivity homeActivity = videoListRefreshListener.activity;
                        // The list path comes from the decPath preference, with an empty default
                        // when it is unset.
                        homeActivity.loadVideoList(homeActivity.preferences.getString("decPath", ""));
                    } catch (Exception ignored) {
                    }
                }
                videoListRefreshListener.activity.videoListRefresh.setRefreshing(false);
                videoListRefreshListener.activity.isRefreshing = false;
                break;
            case 11:
                // The payload is the kind-12 task posted below, so the navigation listener is reached
                // through its payload.
                final HomeNavigationListener navigationListener = (HomeNavigationListener) ((UiUpdateTask) payload).payload;
                navigationListener.activity.audioFolderRefresh.setRefreshing(false);
                break;
            case 12:
                // Kind 12 rebuilds the audio folders, shows the folder view instead of the audio
                // list, and replaces the adapter and layout manager on each run. It then posts
                // kind 11 with itself as the payload 500 ms later, which ends the folder refresh.
                final HomeNavigationListener audioTabListener = (HomeNavigationListener) payload;
                audioTabListener.activity.scanAudioFiles();
                audioTabListener.activity.buildAudioFolders();
                audioTabListener.activity.audioFolderRefresh.setVisibility(View.VISIBLE);
                audioTabListener.activity.audioListRefresh.setVisibility(View.GONE);
                audioTabListener.activity.audioFolderList.setAdapter(new MediaAdapter(audioTabListener.activity,audioTabListener.activity.audioFolders, 2));
                audioTabListener.activity.audioFolderList.setLayoutManager(new LinearLayoutManager(audioTabListener.activity, LinearLayoutManager.VERTICAL, false));
                audioTabListener.activity.updateFolderListVisibility();
                // new Handler() binds to the looper of the thread that runs this task.
                new Handler().postDelayed(new UiUpdateTask(11, this), 500);
                break;
            case 13:
                // The payload is the audio folders' refresh listener; its activity rescans them.
                HomeRefreshListener audioFolderRefreshListener = (HomeRefreshListener) payload;
                HomeActivity refreshActivity = audioFolderRefreshListener.activity;
                refreshActivity.refreshAudioFolders();
                HomeActivity folderListActivity = audioFolderRefreshListener.activity;
                folderListActivity.updateFolderListVisibility();
                folderListActivity.audioFolderRefresh.setRefreshing(false);
                break;
            case 14:
                final HomeRefreshListener audioListRefreshListener = (HomeRefreshListener) payload;
                audioListRefreshListener.activity.audioListRefresh.setRefreshing(false);
                break;
            case 15:
                // The payload is the DispatchTask posted from its kind 1, whose target is a
                // HomeActionListener; the records reload before the toast is shown.
                final DispatchTask historyRefreshTask = (DispatchTask) payload;
                final HomeActionListener linkActionListener = (HomeActionListener) historyRefreshTask.target;
                linkActionListener.activity.loadLinkRecords();
                Toast.makeText(((HomeActionListener) historyRefreshTask.target).activity.getApplicationContext(), "Record history deleted", Toast.LENGTH_SHORT).show();
                break;
            case 16:
                final DeleteConfirmListener deleteListener = (DeleteConfirmListener) payload;
                // Which static list loses the entry depends on whether the audio list layout is
                // visible. The (int) cast makes remove use the index overload, and the index must
                // be in range for that list.
                if (deleteListener.activity.audioListLayout.getVisibility() == View.VISIBLE) {
                    HomeActivity.audioList.remove((int) deleteListener.index);
                    deleteListener.activity.refreshAudioList(false);
                } else {
                    HomeActivity.videoList.remove((int) deleteListener.index);
                    deleteListener.activity.refreshVideoList(false);
                }
                final HomeActivity toastActivity = deleteListener.activity;
                Toast.makeText(toastActivity.getApplicationContext(), toastActivity.getString(R.string.media_deleted_success), Toast.LENGTH_SHORT).show();
                final HomeActivity progressActivity = deleteListener.activity;
                // The progress dialog is shown last, after the list refresh and the toast.
                progressActivity.showProgressDialog(progressActivity.getString(R.string.loading_videos), false);
                break;
            case 17:
                final DeleteConfirmListener folderDeleteListener = (DeleteConfirmListener) payload;
                final HomeActivity deleteActivity = folderDeleteListener.activity;
                // Kind 17 shows a progress dialog, refreshes the video folders, then picks the
                // toast text from showingEncrypted.
                deleteActivity.showProgressDialog(deleteActivity.getString(R.string.media_deleted_success2), false);
                final HomeActivity folderActivity = folderDeleteListener.activity;
                folderActivity.refreshVideoFolders(true);
                if (folderActivity.showingEncrypted) {
                    Toast.makeText(folderActivity.getApplicationContext(), folderActivity.getString(R.string.no_more_encrypted_video), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(folderActivity.getApplicationContext(), folderActivity.getString(R.string.no_more_video), Toast.LENGTH_SHORT).show();
                }
                break;
            case 18:
                final DispatchTask pageTimerTask = (DispatchTask) payload;
                // Reached through DispatchTask kind 2, so onTimerElapsed runs on MainActivity's UI
                // thread.
                final MainActivity mainActivity = (MainActivity) pageTimerTask.target;
                mainActivity.onTimerElapsed();
                break;
            case 19:
                // Kind 19, posted by PlaybackTimerTask kind 0, hides both the unlock panel and the
                // unlock card.
                final PlaybackTimerTask unlockPanelHideTask = (PlaybackTimerTask) payload;
                unlockPanelHideTask.activity.unlockPanel.setVisibility(View.GONE);
                unlockPanelHideTask.activity.unlockCard.setVisibility(View.GONE);
                break;
            case 20:
                // The payload is a DispatchTask whose target is a PlayerClickListener.
                final PlayerClickListener playerClickListener = (PlayerClickListener) ((DispatchTask) payload).target;
                final PlayerClickListener unlockPanelListener = playerClickListener;
                unlockPanelListener.activity.unlockPanel.setVisibility(View.GONE);
                break;
            case 21:
                final PlaybackTimerTask progressTask = (PlaybackTimerTask) payload;
                try {
                    // seekBar follows the player only when isSeeking is false, while progressBar
                    // and pipProgressBar are always updated. Positions are longs cast to int,
                    // which fits up to 2,147,483,647 ms, about 24.8 days.
                    if (!progressTask.activity.isSeeking) {progressTask.activity.seekBar.setProgress((int) PlayerActivity.player.getCurrentPosition());}
                    progressTask.activity.progressBar.setProgress((int) PlayerActivity.player.getCurrentPosition());
                    progressTask.activity.pipProgressBar.setProgress((int) PlayerActivity.player.getCurrentPosition());
                    // The buffered position is drawn as secondary progress only when
                    // showBufferedProgress is set.
                    if (progressTask.activity.showBufferedProgress) {
                        progressTask.activity.seekBar.setSecondaryProgress((int) PlayerActivity.player.getBufferedPosition());}
                    // While playing, the loading indicator hides and isBuffering clears; when not
                    // playing only isPlaying changes, and the indicator and isBuffering keep their
                    // values.
                    if (PlayerActivity.player.isPlaying()) {
                        progressTask.activity.loadingIndicator.setVisibility(View.GONE);
                        progressTask.activity.isPlaying = true;
                        progressTask.activity.isBuffering = false;
                        try {
                            // The pause overlay changes only while its enabling flag is
                            // set.
                            if (progressTask.activity.pauseOverlayEnabled) {
                                progressTask.activity.pauseOverlay.setVisibility(View.GONE);}
                        } catch (Exception ignored) {}
                    } else {
                        progressTask.activity.isPlaying = false;
                        try {
                            if (progressTask.activity.pauseOverlayEnabled) {
                                progressTask.activity.pauseOverlay.setVisibility(View.VISIBLE);}
                        } catch (Exception ignored) {}
                    }
                } catch (Exception ignored) {
                    // Any exception from the player calls above, such as when the static player is
                    // null, leads to closePlayer.
                    progressTask.activity.closePlayer();
                }
                final PlayerView playerView = progressTask.activity.playerView;
                break;
            case 22:
                // Kinds 22, 23, 25, 26, 27 and 28 each hide the gesture panel and show
                // centerControls again.
                final PlaybackTimerTask volumeUpHideTask = (PlaybackTimerTask) payload;
                volumeUpHideTask.activity.gesturePanel.setVisibility(View.GONE);
                volumeUpHideTask.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 23:
                final PlaybackTimerTask volumeDownHideTask = (PlaybackTimerTask) payload;
                volumeDownHideTask.activity.gesturePanel.setVisibility(View.GONE);
                volumeDownHideTask.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 24:
                // Kind 24 hides the overlay but leaves centerControls as it is, unlike kinds 22 to
                // 28 around it.
                final PlaybackTimerTask gestureEndHideTask = (PlaybackTimerTask) payload;
                gestureEndHideTask.activity.gesturePanel.setVisibility(View.GONE);
                break;
            case 25:
                final PlaybackTimerTask volumeOrSpeedHideTask = (PlaybackTimerTask) payload;
                volumeOrSpeedHideTask.activity.gesturePanel.setVisibility(View.GONE);
                volumeOrSpeedHideTask.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 26:
                final PlaybackTimerTask brightnessHideTask = (PlaybackTimerTask) payload;
                brightnessHideTask.activity.gesturePanel.setVisibility(View.GONE);
                brightnessHideTask.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 27:
                final PlaybackTimerTask seekBackHideTask = (PlaybackTimerTask) payload;
                seekBackHideTask.activity.gesturePanel.setVisibility(View.GONE);
                seekBackHideTask.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 28:
                final PlaybackTimerTask seekForwardHideTask = (PlaybackTimerTask) payload;
                seekForwardHideTask.activity.gesturePanel.setVisibility(View.GONE);
                seekForwardHideTask.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            default:
                // The default branch, reached from DispatchTask, which sends 29 with a
                // SettingsActivity target. After loadLogs, the switch is checked exactly when
                // logsContent contains BROADCAST LOGS.
                final DispatchTask logsTask = (DispatchTask) payload;
                final SettingsActivity settingsActivity = (SettingsActivity) logsTask.target;
                settingsActivity.loadLogs();
                if (settingsActivity.logsContent.contains("BROADCAST LOGS")) {
                    settingsActivity.broadcastLogsSwitch.setChecked(true);
                } else
                    settingsActivity.broadcastLogsSwitch.setChecked(false);
        }
    }
}

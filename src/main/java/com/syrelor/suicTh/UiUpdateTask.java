package com.syrelor.suicTh;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Work that runs on the UI thread, chosen by kind. The payload's runtime type must match what that
 * kind casts it to, or run() throws ClassCastException.
 */
public final class UiUpdateTask implements Runnable {
    public final Object payload;
    public final int kind;

    public UiUpdateTask(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 comes from PositionPollTask kind 0. It refreshes the time text, the
                // play/pause icon and the share card.
                final PositionPollTask task = (PositionPollTask) payload;
                final double currentPos = task.owner.activity.videoView.getCurrentPosition();
                task.owner.activity.positionText.setText(SyreLorUtils.formatTime((int) currentPos, false));
                task.owner.activity.isPlaying = task.owner.activity.videoView.isPlaying();
                // controlsShown follows whether the controls overlay is visible.
                if (task.owner.activity.controlsLayout.getVisibility() == View.VISIBLE) {
                    task.owner.activity.controlsShown = true;
                } else
                    task.owner.activity.controlsShown = false;
                if (task.owner.activity.isPlaying) {
                    task.owner.activity.playPauseButton.setImageResource(R.drawable.ic_pause);
                    task.owner.activity.pausedCard.setVisibility(View.GONE);
                } else {
                    task.owner.activity.playPauseButton.setImageResource(R.drawable.ic_play);
                    task.owner.activity.pausedCard.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                final PositionPollTask syncTask = (PositionPollTask) payload;
                // The slider is not moved while the user is dragging it, so the poll does not pull
                // the thumb away from their finger.
                if (!syncTask.owner.activity.seeking)
                    syncTask.owner.activity.seekSlider.setValue(syncTask.owner.activity.videoView.getCurrentPosition());
                break;
            case 2:
                // The payload is a DispatchTask whose target is a BasicPlayerClickListener.
                final BasicPlayerClickListener holder = (BasicPlayerClickListener) ((DispatchTask) payload).target;
                holder.activity.unlockCard.setVisibility(View.GONE);
                break;
            case 3:
                ((BasePlayerActivity) payload).showExitHint = true;
                break;
            case 4:
                final HideTimerTask hideTimer = (HideTimerTask) payload;
                hideTimer.activity.gestureCard.setVisibility(View.GONE);
                break;
            case 5:
                final HideTimerTask hideTimer2 = (HideTimerTask) payload;
                hideTimer2.activity.gestureCard.setVisibility(View.GONE);
                break;
            case 6:
                final HideTimerTask hideTimer3 = (HideTimerTask) payload;
                hideTimer3.activity.gestureCard.setVisibility(View.GONE);
                break;
            case 7:
                final HideTimerTask timer = (HideTimerTask) payload;
                // The controls auto-hide only while the video plays. A paused video keeps its
                // controls on screen.
                if (timer.activity.videoView.isPlaying()) {
                    timer.activity.controlsLayout.setVisibility(View.GONE);
                    timer.activity.updateSystemBars(true);
                }
                break;
            case 8:
                final HideTimerTask hideTimer4 = (HideTimerTask) payload;
                hideTimer4.activity.unlockCard.setVisibility(View.GONE);
                hideTimer4.activity.closeCardRow.setVisibility(View.GONE);
                break;
            case 9:
                final HomeRefreshListener refreshHolder = (HomeRefreshListener) payload;
                refreshHolder.activity.showFolderView();
                refreshHolder.activity.updateVideoFolderVisibility();
                refreshHolder.activity.videoFolderRefresh.setRefreshing(false);
                break;
            case 10:
                final HomeNavigationListener startCallback = (HomeNavigationListener) payload;
                // Each refresh step has its own try block, so if the folder refresh fails the list
                // still loads. The spinner below is cleared in every case.
                if (!startCallback.activity.skipReload) {
                    try {
                        startCallback.activity.refreshVideoFolders(true);
                    } catch (Exception ignored) {
                    }
                    try {
                        HomeActivity sourceAct = startCallback.activity;
                        // An empty path is used when no "decPath" preference is stored.
                        sourceAct.loadVideoList(sourceAct.preferences.getString("decPath", ""));
                    } catch (Exception ignored) {
                    }
                }
                startCallback.activity.videoListRefresh.setRefreshing(false);
                startCallback.activity.isRefreshing = false;
                break;
            case 11:
                // The payload is the kind-12 task posted below, so the callback is reached through
                // its payload.
                final HomeNavigationListener callback = (HomeNavigationListener) ((UiUpdateTask) payload).payload;
                callback.activity.audioFolderRefresh.setRefreshing(false);
                break;
            case 12:
                final HomeNavigationListener audioCallback = (HomeNavigationListener) payload;
                audioCallback.activity.scanAudioFiles();
                audioCallback.activity.buildAudioFolders();
                audioCallback.activity.audioFolderRefresh.setVisibility(View.VISIBLE);
                audioCallback.activity.audioListRefresh.setVisibility(View.GONE);
                audioCallback.activity.audioFolderList.setAdapter(new MediaAdapter(audioCallback.activity,audioCallback.activity.audioFolders, 2));
                audioCallback.activity.audioFolderList.setLayoutManager(new LinearLayoutManager(audioCallback.activity, LinearLayoutManager.VERTICAL, false));
                audioCallback.activity.updateFolderListVisibility();
                // The new Handler is tied to the UI thread's looper because this code runs there.
                // The audio spinner stops 500 ms after the rebuild.
                new Handler().postDelayed(new UiUpdateTask(11, this), 500);
                break;
            case 13:
                // The activity is read from the A field of the A_2 payload.
                HomeRefreshListener audioStartCall = (HomeRefreshListener) payload;
                HomeActivity appAct = audioStartCall.activity;
                appAct.refreshAudioFolders();
                HomeActivity appActa = audioStartCall.activity;
                appActa.updateFolderListVisibility();
                appActa.audioFolderRefresh.setRefreshing(false);
                break;
            case 14:
                final HomeRefreshListener refresh = (HomeRefreshListener) payload;
                refresh.activity.audioListRefresh.setRefreshing(false);
                break;
            case 15:
                final DispatchTask dispatch = (DispatchTask) payload;
                final HomeActionListener holder4 = (HomeActionListener) dispatch.target;
                holder4.activity.loadLinkRecords();
                Toast.makeText(((HomeActionListener) dispatch.target).activity.getApplicationContext(), "Record history deleted", Toast.LENGTH_SHORT).show();
                break;
            case 16:
                final DeleteConfirmListener listener = (DeleteConfirmListener) payload;
                // The list whose layout is visible decides whether the item is removed from
                // audioList or videoList.
                if (listener.activity.audioListLayout.getVisibility() == View.VISIBLE) {
                    // The int cast calls List.remove(int), so the item is removed by position and
                    // not by value.
                    HomeActivity.audioList.remove((int) listener.index);
                    listener.activity.refreshAudioList(false);
                } else {
                    HomeActivity.videoList.remove((int) listener.index);
                    listener.activity.refreshVideoList(false);
                }
                final HomeActivity deleteAct = listener.activity;
                Toast.makeText(deleteAct.getApplicationContext(), deleteAct.getString(R.string.media_deleted_success), Toast.LENGTH_SHORT).show();
                final HomeActivity deletion2Act = listener.activity;
                deletion2Act.showProgressDialog(deletion2Act.getString(R.string.loading_videos), false);
                break;
            case 17:
                final DeleteConfirmListener confirmListener = (DeleteConfirmListener) payload;
                final HomeActivity deleteActivity = confirmListener.activity;
                deleteActivity.showProgressDialog(deleteActivity.getString(R.string.media_deleted_success2), false);
                final HomeActivity folderAct = confirmListener.activity;
                folderAct.refreshVideoFolders(true);
                // The toast text depends on whether encrypted media is being shown.
                if (folderAct.showingEncrypted) {
                    Toast.makeText(folderAct.getApplicationContext(), folderAct.getString(R.string.no_more_encrypted_video), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(folderAct.getApplicationContext(), folderAct.getString(R.string.no_more_video), Toast.LENGTH_SHORT).show();
                }
                break;
            case 18:
                final DispatchTask dispatchTask = (DispatchTask) payload;
                final MainActivity rightAddress = (MainActivity) dispatchTask.target;
                rightAddress.onTimerElapsed();
                break;
            case 19:
                final PlaybackTimerTask statusTask = (PlaybackTimerTask) payload;
                statusTask.activity.unlockPanel.setVisibility(View.GONE);
                statusTask.activity.unlockCard.setVisibility(View.GONE);
                break;
            case 20:
                // The payload is a DispatchTask whose target is a PlayerControlClickListener.
                final PlayerClickListener clickListener = (PlayerClickListener) ((DispatchTask) payload).target;
                final PlayerClickListener listener1 = clickListener;
                listener1.activity.unlockPanel.setVisibility(View.GONE);
                break;
            case 21:
                final PlaybackTimerTask timerTask = (PlaybackTimerTask) payload;
                try {
                    // The seek bar is not moved while the user is seeking. Positions are in ms and
                    // cast to int, which wraps once they pass Integer.MAX_VALUE (about 24.8 days).
                    if (!timerTask.activity.isSeeking) {timerTask.activity.seekBar.setProgress((int) PlayerActivity.player.getCurrentPosition());}
                    timerTask.activity.progressBar.setProgress((int) PlayerActivity.player.getCurrentPosition());
                    timerTask.activity.pipProgressBar.setProgress((int) PlayerActivity.player.getCurrentPosition());
                    if (timerTask.activity.showBufferedProgress) {
                        timerTask.activity.seekBar.setSecondaryProgress((int) PlayerActivity.player.getBufferedPosition());}
                    if (PlayerActivity.player.isPlaying()) {
                        timerTask.activity.loadingIndicator.setVisibility(View.GONE);
                        timerTask.activity.isPlaying = true;
                        timerTask.activity.isBuffering = false;
                        try {
                            // The pause overlay changes only once PlayerDelayedTask mode 0 has
                            // enabled it.
                            if (timerTask.activity.pauseOverlayEnabled) {
                                timerTask.activity.pauseOverlay.setVisibility(View.GONE);}
                        } catch (Exception ignored) {}
                    } else {
                        timerTask.activity.isPlaying = false;
                        try {
                            if (timerTask.activity.pauseOverlayEnabled) {
                                timerTask.activity.pauseOverlay.setVisibility(View.VISIBLE);}
                        } catch (Exception ignored) {}
                    }
                } catch (Exception ignored) {
                    // Any failure while reading the player, for example when the static player is
                    // absent, closes the player.
                    timerTask.activity.closePlayer();
                }
                final PlayerView view = timerTask.activity.playerView;
                break;
            case 22:
                final PlaybackTimerTask timer2 = (PlaybackTimerTask) payload;
                timer2.activity.gesturePanel.setVisibility(View.GONE);
                timer2.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 23:
                final PlaybackTimerTask timerTask2 = (PlaybackTimerTask) payload;
                timerTask2.activity.gesturePanel.setVisibility(View.GONE);
                timerTask2.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 24:
                // Kind 24 hides the overlay but leaves contentLayout as it is, unlike kinds 22 to
                // 28 around it.
                final PlaybackTimerTask timer3 = (PlaybackTimerTask) payload;
                timer3.activity.gesturePanel.setVisibility(View.GONE);
                break;
            case 25:
                final PlaybackTimerTask timer4 = (PlaybackTimerTask) payload;
                timer4.activity.gesturePanel.setVisibility(View.GONE);
                timer4.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 26:
                final PlaybackTimerTask timer5 = (PlaybackTimerTask) payload;
                timer5.activity.gesturePanel.setVisibility(View.GONE);
                timer5.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 27:
                final PlaybackTimerTask timerTask3 = (PlaybackTimerTask) payload;
                timerTask3.activity.gesturePanel.setVisibility(View.GONE);
                timerTask3.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            case 28:
                final PlaybackTimerTask timerTask4 = (PlaybackTimerTask) payload;
                timerTask4.activity.gesturePanel.setVisibility(View.GONE);
                timerTask4.activity.centerControls.setVisibility(View.VISIBLE);
                break;
            default:
                // Reached with kind 29 from DispatchTask's default branch. The payload's target
                // must be a SettingsActivity.
                final DispatchTask logsTask = (DispatchTask) payload;
                final SettingsActivity settingsActivity = (SettingsActivity) logsTask.target;
                settingsActivity.loadLogs();
                // The switch is checked when the loaded logs contain the "BROADCAST LOGS" text.
                if (settingsActivity.logsContent.contains("BROADCAST LOGS")) {
                    settingsActivity.broadcastLogsSwitch.setChecked(true);
                } else
                    settingsActivity.broadcastLogsSwitch.setChecked(false);
        }
    }
}

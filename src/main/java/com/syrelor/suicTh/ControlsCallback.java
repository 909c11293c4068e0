package com.syrelor.suicTh;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.Toast;

public final class ControlsCallback extends MediaSessionCompat.Callback {

    public final PlayerActivity activity;

    public ControlsCallback(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        // The base class handles the button and its result is returned unchanged.
        return super.onMediaButtonEvent(intent);
    }

    @Override
    public final void onSkipToNext() {
        PlayerActivity playerActivity = this.activity;
        // With no next item a toast is shown instead; the session is refreshed in both cases.
        if (playerActivity.hasNextItem()) {
            playerActivity.playNext();
        } else {
            Toast.makeText(playerActivity.getApplicationContext(), playerActivity.getString(2131952060), Toast.LENGTH_SHORT).show();
        }
        playerActivity.showMediaNotification();
    }

    @Override
    public final void onSkipToPrevious() {
        PlayerActivity playerActivity = this.activity;
        // With no previous item a toast is shown instead; the session is refreshed in both cases.
        if (playerActivity.hasPreviousItem()) {
            playerActivity.playPrevious();
        } else {
            Toast.makeText(playerActivity.getApplicationContext(), playerActivity.getString(2131952062), Toast.LENGTH_SHORT).show();
        }
        playerActivity.showMediaNotification();
    }

    @Override
    public final void onPause() {
        PlayerActivity playerActivity = this.activity;
        try {
            PlayerActivity.player.pause();
            playerActivity.notificationAllowed = false;
            playerActivity.showMediaNotification();
        }
        catch (Exception e) {
            // If the player call throws, the resume position is still saved.
            playerActivity.saveResumePosition();
        }
    }

    @Override
    public final void onStop() {
        this.activity.saveResumePosition();
    }

    @Override
    public final void onSeekTo(long l) {
        // The (int) cast keeps only the low 32 bits, so positions above Integer.MAX_VALUE ms wrap.
        PlayerActivity.player.seekTo((int)l);
        this.activity.showMediaNotification();
    }

    @Override
    public final void onPlay() {
        PlayerActivity playerActivity = this.activity;
        try {
            PlayerActivity.player.play();
            playerActivity.notificationAllowed = false;
            playerActivity.showMediaNotification();
        }
        catch (Exception e) {
            // Same fallback as onPause: a throwing player call still saves the resume position.
            playerActivity.saveResumePosition();
        }
    }
}

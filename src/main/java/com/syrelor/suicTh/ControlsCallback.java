/*
 * Routes media-session transport commands (next, previous, play, pause, seek, stop) to the player
 * activity and to the static PlayerActivity.player. Skip and seek commands refresh the media
 * notification afterwards, and play and pause clear notificationAllowed just before refreshing it.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.Toast;

public final class ControlsCallback extends MediaSessionCompat.Callback {

    /**
     * Supplies the queue checks, the notification refresh and the resume-position saving that the
     * commands rely on.
     */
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
        // When there is no next item, only a short toast appears, but the notification is
        // refreshed either way.
        if (activity.hasNextItem()) {
            activity.playNext();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(2131952060), Toast.LENGTH_SHORT).show();
        }
        activity.showMediaNotification();
    }

    @Override
    public final void onSkipToPrevious() {
        if (activity.hasPreviousItem()) {
            activity.playPrevious();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(2131952062), Toast.LENGTH_SHORT).show();
        }
        activity.showMediaNotification();
    }

    @Override
    public final void onPause() {
        try {
            // Play and pause act on the static player shared with the dialog listeners, not
            // through the activity instance.
            PlayerActivity.player.pause();
            // The flag is cleared before showMediaNotification, so the refresh runs with
            // notificationAllowed false.
            activity.notificationAllowed = false;
            activity.showMediaNotification();
        }
        catch (Exception e) {
            // If pausing throws, the notification is not refreshed and only the resume position is
            // saved.
            activity.saveResumePosition();
        }
    }

    @Override
    public final void onStop() {
        this.activity.saveResumePosition();
    }

    @Override
    public final void onSeekTo(long position) {
        // The long position from the session is cast to int before it reaches the player.
        PlayerActivity.player.seekTo((int)position);
        this.activity.showMediaNotification();
    }

    @Override
    public final void onPlay() {
        try {
            PlayerActivity.player.play();
            activity.notificationAllowed = false;
            activity.showMediaNotification();
        }
        catch (Exception e) {
            // Same fallback as onPause: a throwing player call still saves the resume position.
            activity.saveResumePosition();
        }
    }
}

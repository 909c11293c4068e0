/*
 * Receives media-control broadcasts and acts on the shared PlayerActivity, with one role per
 * instance chosen by kind. Kinds 0 to 3 store a named string extra in lastControlCommand and act
 * only when it contains the matching digit. Kind 4 reads an int control type from a media_control
 * action. Any other kind reacts to a status extra on an action equal to the package name. Playback
 * changes go through the activity's methods or the static PlayerActivity.player, and most are
 * followed by showNotification.
 */
package com.syrelor.suicTh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

public final class MediaControlReceiver extends BroadcastReceiver {
    /**
     * Selects the branch of onReceive and is fixed at construction, so each role needs its own
     * receiver instance.
     */
    public final int kind;
    public final PlayerActivity activity;

    public MediaControlReceiver(final PlayerActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (kind) {
            case 0:
                // The extra is stored on the activity before the check, so lastControlCommand
                // keeps the last value received even when no action follows.
                activity.lastControlCommand = intent.getStringExtra("PREV");
                if (activity.lastControlCommand.contains("1")) {
                    activity.playPrevious();
                    activity.showNotification();
                }
                return;
            case 1:
                activity.lastControlCommand = intent.getStringExtra("TOGGLE");
                if (activity.lastControlCommand.contains("2")) {
                    activity.togglePlayback();
                    activity.showNotification();
                }
                return;
            case 2:
                activity.lastControlCommand = intent.getStringExtra("NEXT");
                if (activity.lastControlCommand.contains("3")) {
                    activity.playNext();
                    activity.showNotification();
                }
                return;
            case 3:
                activity.lastControlCommand = intent.getStringExtra("CLOSE");
                if (activity.lastControlCommand.contains("4")) {
                    activity.closePlayer();
                    // Pause runs after closePlayer, and any exception it throws is dropped, so the
                    // receiver returns normally.
                    try {
                        PlayerActivity.player.pause();
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 4:
                if (intent != null && "media_control".equals(intent.getAction())) {
                    // A missing control_type defaults to 0, which reaches the empty default and
                    // does nothing; 2 toggles, 3 calls playNext and 4 calls playPrevious. This
                    // path never refreshes the notification.
                    final int controlType = intent.getIntExtra("control_type", 0);
                    switch (controlType) {
                        case 2:
                            activity.togglePlayback();
                            break;
                        case 3:
                            activity.playNext();
                            break;
                        case 4:
                            activity.playPrevious();
                            break;
                        default:
                    }
                }
                return;
            default:
                // The five status checks run one after another with no else, so only an exact,
                // case-sensitive value such as Play or Pause has any effect, and any other value
                // does nothing.
                if (intent.getAction().equals(activity.getApplicationContext().getPackageName()) && intent.hasExtra("status")) {
                    if (intent.getStringExtra("status").equals("Previous")) {
                        activity.playPrevious();
                        activity.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Play")) {
                        try {
                            // The static player is read into a local and null-checked, and
                            // isPlaying changes only if play() returned without throwing.
                            final ExoPlayer player = PlayerActivity.player;
                            if (player != null) {
                                player.play();
                                activity.isPlaying = true;
                            }
                        } catch (Exception ignored) {
                        }
                        activity.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Pause")) {
                        try {
                            final ExoPlayer player = PlayerActivity.player;
                            if (player != null) {
                                player.pause();
                                activity.isPlaying = false;
                            }
                        } catch (Exception ignored) {
                        }
                        activity.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Next")) {
                        activity.playNext();
                        activity.showNotification();
                    }
                    // Close pauses first and then calls closePlayer, without refreshing the
                    // notification.
                    if (intent.getStringExtra("status").equals("Close")) {
                        try {
                            final ExoPlayer player = PlayerActivity.player;
                            if (player != null) {
                                player.pause();
                                activity.isPlaying = false;
                            }
                        } catch (Exception ignored) {
                        }
                        activity.closePlayer();
                    }
                }
        }
    }
}

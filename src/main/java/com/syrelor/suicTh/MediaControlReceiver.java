package com.syrelor.suicTh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Receiver for player controls. Kind picks which extra or action it handles.
 */
public final class MediaControlReceiver extends BroadcastReceiver {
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
                final PlayerActivity pla = activity;
                // Senders must include the PREV extra, because contains() is called on it without
                // a null check. The value is kept in lastControlCommand.
                pla.lastControlCommand = intent.getStringExtra("PREV");
                // Kinds 0 to 3 act only when their extra contains the digits "1", "2", "3" and "4"
                // respectively.
                if (pla.lastControlCommand.contains("1")) {
                    pla.playPrevious();
                    pla.showNotification();
                }
                return;
            case 1:
                final PlayerActivity plb = activity;
                plb.lastControlCommand = intent.getStringExtra("TOGGLE");
                if (plb.lastControlCommand.contains("2")) {
                    plb.togglePlayback();
                    plb.showNotification();
                }
                return;
            case 2:
                final PlayerActivity plc = activity;
                plc.lastControlCommand = intent.getStringExtra("NEXT");
                if (plc.lastControlCommand.contains("3")) {
                    plc.playNext();
                    plc.showNotification();
                }
                return;
            case 3:
                final PlayerActivity pld = activity;
                pld.lastControlCommand = intent.getStringExtra("CLOSE");
                if (pld.lastControlCommand.contains("4")) {
                    pld.closePlayer();
                    // The static player may be missing once the player is closed, so pause
                    // failures are ignored.
                    try {
                        PlayerActivity.player.pause();
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 4:
                final PlayerActivity ple = activity;
                // Only intents with the "media_control" action are handled. A missing control_type
                // reads as 0 and does nothing.
                if (intent != null && "media_control".equals(intent.getAction())) {
                    final int controlType = intent.getIntExtra("control_type", 0);
                    switch (controlType) {
                        case 2:
                            ple.togglePlayback();
                            break;
                        case 3:
                            ple.playNext();
                            break;
                        case 4:
                            ple.playPrevious();
                            break;
                        default:
                    }
                }
                return;
            default:
                final PlayerActivity plf = activity;
                // The action must equal the app's package name and the intent must carry a status
                // extra. Each status value is compared separately.
                if (intent.getAction().equals(plf.getApplicationContext().getPackageName()) && intent.hasExtra("status")) {
                    if (intent.getStringExtra("status").equals("Previous")) {
                        plf.playPrevious();
                        plf.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Play")) {
                        try {
                            final ExoPlayer player = PlayerActivity.player;
                            // The static player is checked for null, because these broadcasts can
                            // arrive when no player exists.
                            if (player != null) {
                                player.play();
                                plf.isPlaying = true;
                            }
                        } catch (Exception ignored) {
                        }
                        plf.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Pause")) {
                        try {
                            final ExoPlayer player = PlayerActivity.player;
                            if (player != null) {
                                player.pause();
                                plf.isPlaying = false;
                            }
                        } catch (Exception ignored) {
                        }
                        plf.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Next")) {
                        plf.playNext();
                        plf.showNotification();
                    }
                    if (intent.getStringExtra("status").equals("Close")) {
                        // Playback is paused before closePlayer runs.
                        try {
                            final ExoPlayer player = PlayerActivity.player;
                            if (player != null) {
                                player.pause();
                                plf.isPlaying = false;
                            }
                        } catch (Exception ignored) {
                        }
                        plf.closePlayer();
                    }
                }
        }
    }
}

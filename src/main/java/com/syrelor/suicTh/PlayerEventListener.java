/*
 * Connects a Media3 player to PlayerActivity by reading and writing the activity's public fields,
 * calling its methods and using the static PlayerActivity.player. Errors are sorted into a title
 * and message for the info panel, and the first source error may switch to a fallback URI and
 * reload. State changes drive the info panel, loading state, orientation and zoom, seek bar
 * limits, a once-per-second timer, saved track restore, resume cleanup, end-of-media navigation
 * and controller visibility. Track changes save the current selection once after trackDialogShown
 * is set.
 */
package com.syrelor.suicTh;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.io.IOException;
import java.util.List;

/**
 * Forwards player callbacks to the PlayerActivity it was built with. Most callbacks do nothing.
 */
public final class PlayerEventListener implements Player.Listener {
    /**
     * The one activity whose fields and methods every non-empty callback uses.
     */
    public final PlayerActivity playerActivity;

    public PlayerEventListener(PlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    /**
     * Sorts a playback error by its type. Types 0, 1 and 2 read a typed cause; any other type
     * uses the exception's own message. Each category opens the info panel through
     * setInfoPanelVisible at most once, guarded by its own shown flag.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        if (playbackException instanceof ExoPlaybackException) {
            ExoPlaybackException playerException = (ExoPlaybackException) playbackException;
            // Taken before branching, but only the branch for types other than source, renderer
            // and unexpected uses it.
            String localizedMessage = playerException.getLocalizedMessage();
            int type = playerException.type;
            if (type == ExoPlaybackException.TYPE_SOURCE) {
                playerActivity.errorTitle = "[ TYPE & SOURCE ERROR ]";
                Throwable cause = playerException.getCause();
                // Calling getClass on a null cause throws NullPointerException out of this
                // callback, after errorTitle is set but before errorMessage changes. The renderer
                // and unexpected branches behave the same way.
                cause.getClass();
                playerActivity.errorMessage = ((IOException) cause).getLocalizedMessage();
                // This listener sets the flag but never clears it, so a second source error only
                // updates the title and message.
                if (!playerActivity.sourceErrorShown) {
                    playerActivity.sourceErrorShown = true;
                    playerActivity.setInfoPanelVisible(true);
                    // Only the first source error reloads. With retry on, mediaUri switches to
                    // sharedUri; with no fallback the retry flag is cleared so later errors
                    // don't try again.
                    if (playerActivity.retryWithFallback) {
                        Uri uri = playerActivity.sharedUri;
                        if (uri != null) {
                            playerActivity.mediaUri = uri;
                        } else {
                            playerActivity.retryWithFallback = false;
                        }
                    }
                    // loadMedia runs whether or not a fallback was found.
                    playerActivity.loadMedia();
                }
            } else if (type == ExoPlaybackException.TYPE_RENDERER) {
                playerActivity.errorTitle = "[ RENDER & DECODER ERROR ]";
                Throwable cause = playerException.getCause();
                cause.getClass();
                playerActivity.errorMessage = ((Exception) cause).getLocalizedMessage();
                if (!playerActivity.rendererErrorShown) {
                    playerActivity.rendererErrorShown = true;
                    playerActivity.setInfoPanelVisible(true);
                }
            } else if (type != ExoPlaybackException.TYPE_UNEXPECTED) {
                playerActivity.errorTitle = "[ UNABLE TO PLAY ]";
                playerActivity.errorMessage = localizedMessage;
                if (!playerActivity.unableToPlayShown) {
                    playerActivity.unableToPlayShown = true;
                    playerActivity.setInfoPanelVisible(true);
                }
            } else {
                playerActivity.errorTitle = "[ UNEXPECTED PLAYER ERROR ]";
                Throwable cause = playerException.getCause();
                cause.getClass();
                playerActivity.errorMessage = ((RuntimeException) cause).getLocalizedMessage();
                if (!playerActivity.unexpectedErrorShown) {
                    playerActivity.unexpectedErrorShown = true;
                    playerActivity.setInfoPanelVisible(true);
                }
            }
        } else {
            // A PlaybackException that is not an ExoPlaybackException gets a fixed title and its
            // own message.
            playerActivity.errorTitle = "[ ANDROIDX MEDIA PROBLEM ]";
            try {
                playerActivity.errorMessage = playbackException.getLocalizedMessage();
            } catch (Exception e) {
                playerActivity.errorMessage = "This Media Problem in SUic Player cannot play and cannot provide error message for this Media";
            }
            // Shares unableToPlayShown with the branch for other Exo types, so whichever shows
            // first stops the other from opening the panel again.
            if (!playerActivity.unableToPlayShown) {
                playerActivity.setInfoPanelVisible(true);
                playerActivity.unableToPlayShown = true;
            }
        }
        // This step overrides the panel choice made above. A playing player hides the panel, a
        // missing-file error with retry still on only clears retry and leaves the panel as set,
        // and anything else shows it. Nothing here runs when PlayerActivity.player is null.
        Player current = PlayerActivity.player;
        if (current != null) {
            if (current.isPlaying()) {
                playerActivity.setInfoPanelVisible(false);
            } else if (playerActivity.retryWithFallback && String.valueOf(playerActivity.errorMessage).contains("(No such file or directory)")) {
                playerActivity.retryWithFallback = false;
            } else {
                playerActivity.setInfoPanelVisible(true);
            }
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Runs only while trackDialogShown is true. The flag is cleared after the attempt even if
        // saving throws, so each setting of the flag gives at most one save.
        if (playerActivity.trackDialogShown) {
            try {
                playerActivity.saveTrackSelection(playerActivity.mediaPath, PlayerActivity.getSelectedTrackId(1), PlayerActivity.getSelectedTrackId(3));
            } catch (Exception e) {
            }
            playerActivity.trackDialogShown = false;
        }
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // Acts only when the playback state changed. Without a player, always-visible mode is
        // reset and the controller is hidden.
        if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)) {
            // Checks the static player rather than the player argument of this callback.
            if (PlayerActivity.player == null) {
                playerActivity.controlsAlwaysVisible = false;
                playerActivity.hideController();
            } else {
                if (playerActivity.controlsAlwaysVisible) {
                    playerActivity.showController();
                } else {
                    playerActivity.hideController();
                }
            }
            // Picture-in-picture actions are refreshed only on API 26 and later while in that
            // mode, and any failure is ignored.
            if (Build.VERSION.SDK_INT >= 26 && playerActivity.inPipMode) {
                try {
                    playerActivity.updatePipActions();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    /**
     * Handles the buffering, ready and ended states first, then applies playWhenReady to the
     * controller timeout, then shows or hides the controller and refreshes the picture-in-picture
     * actions. The later steps run for every call.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering only hides the info panel, and the rest of the method still runs.
        if (playbackState == Player.STATE_BUFFERING) {
            playerActivity.setInfoPanelVisible(false);
        }
        if (playbackState == Player.STATE_READY) {
            playerActivity.setInfoPanelVisible(false);
            playerActivity.hideLoading();
            playerActivity.isReady = true;
            // setPlaybackStarted runs only on a READY that arrives while hasStarted is false.
            if (!playerActivity.hasStarted) {
                playerActivity.setPlaybackStarted(true);
            }
            // A pending orientation change is applied once at READY, and while locked it stays
            // pending for a later READY. In picture-in-picture mode the window parameters are
            // updated instead.
            if (playerActivity.orientationPending && !playerActivity.isLocked) {
                if (playerActivity.inPipMode) {
                    playerActivity.updatePipParams();
                } else {
                    playerActivity.applyOrientation();
                }
                playerActivity.orientationPending = false;
            }
            // Zoom is applied only in normal, unlocked video mode.
            if (!playerActivity.isLocked && !playerActivity.inPipMode && !playerActivity.audioMode) {
                playerActivity.applyZoomMode();
            }
            try {
                // The cast to int keeps only the low 32 bits of getDuration(), so values above
                // 2,147,483,647 wrap. If one call throws, the remaining bars keep their old max.
                playerActivity.seekBar.setMax((int) PlayerActivity.player.getDuration());
                playerActivity.progressBar.setMax((int) PlayerActivity.player.getDuration());
                playerActivity.pipProgressBar.setMax((int) PlayerActivity.player.getDuration());
            } catch (Exception e) {
            }
            try {
                // Cancels the earlier timer task so that only one ticks at a time, and any
                // exception from cancel is ignored. A cancelled TimerTask cannot be scheduled
                // again, so a new one is created below.
                playerActivity.positionTimer.cancel();
            } catch (Exception e2) {
            }
            PlaybackTimerTask playbackTimerTask = new PlaybackTimerTask(playerActivity, 1);
            playerActivity.positionTimer = playbackTimerTask;
            // Runs first with no delay and then every 1000 ms on the shared timer. Fixed-rate
            // scheduling catches up if a run is late.
            playerActivity.timer.scheduleAtFixedRate(playbackTimerTask, 0L, 1000L);
            // Track keys are mediaPath plus a suffix: for "/v.mp4" this gives "/v.mp4AUDIO_ID".
            // Restore runs if either key exists, and a missing one is passed as null.
            // subtitleLoaded swallows exactly one restore.
            if (playerActivity.preferences.contains(playerActivity.mediaPath.concat("AUDIO_ID")) || playerActivity.preferences.contains(playerActivity.mediaPath.concat("SUBTITLE_ID"))) {
                if (playerActivity.subtitleLoaded) {
                    playerActivity.subtitleLoaded = false;
                } else {
                    try {
                        // The subtitle ID is passed first and the audio ID second, and restore
                        // failures are ignored.
                        playerActivity.restoreTrackSelection(playerActivity.preferences.getString(playerActivity.mediaPath.concat("SUBTITLE_ID"), null), playerActivity.preferences.getString(playerActivity.mediaPath.concat("AUDIO_ID"), null));
                    } catch (Exception e3) {
                    }
                }
            }
        }
        if (playbackState == Player.STATE_ENDED) {
            // Removes the saved resume position, for example the key "Resume /v.mp4", and commit
            // writes the change synchronously before moving on.
            playerActivity.preferences.edit().remove("Resume ".concat(playerActivity.mediaPath)).commit();
            playerActivity.skipResume = true;
            // isFinishing blocks both auto-advance and leaving. With no next video and a
            // "Video Complete Event" key present, the activity stays open.
            if (!playerActivity.isFinishing()) {
                if (playerActivity.hasNextItem()) {
                    try {
                        playerActivity.playNext();
                    } catch (Exception e4) {
                        // If playNext throws, the activity leaves as if Back were pressed instead
                        // of stopping at the end.
                        playerActivity.onBackPressed();
                    }
                } else if (!playerActivity.preferences.contains("Video Complete Event")) {
                    playerActivity.onBackPressed();
                }
            }
        }
        // When true, the pause overlay is hidden. Unless locked, the controller hides
        // after 3000 ms and the screen stays on.
        if (playWhenReady) {
            playerActivity.controlsVisible = true;
            try {
                // Any exception from the overlay call is ignored, so the controller and screen
                // settings below still apply.
                if (playerActivity.pauseOverlayEnabled) {
                    playerActivity.pauseOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e5) {
            }
            // While locked, playing leaves the controller timeout and keep-screen-on unchanged.
            if (!playerActivity.isLocked) {
                playerActivity.playerView.setControllerShowTimeoutMs(3000);
                playerActivity.playerView.setKeepScreenOn(true);
            }
        } else {
            playerActivity.controlsVisible = false;
            try {
                if (playerActivity.pauseOverlayEnabled) {
                    playerActivity.pauseOverlay.setVisibility(View.VISIBLE);
                }
            } catch (Exception e6) {
            }
            // A negative timeout keeps the controller shown until something hides it. Pausing also
            // lets the screen turn off, and neither step depends on the lock.
            playerActivity.playerView.setControllerShowTimeoutMs(-1);
            playerActivity.playerView.setKeepScreenOn(false);
        }
        // Runs after every state change, so the controller always follows controlsAlwaysVisible.
        if (playerActivity.controlsAlwaysVisible) {
            playerActivity.showController();
        } else {
            playerActivity.hideController();
        }
        // The same refresh as in onEvents, so picture-in-picture actions follow every state
        // change.
        if (Build.VERSION.SDK_INT >= 26 && playerActivity.inPipMode) {
            try {
                playerActivity.updatePipActions();
            } catch (Exception e7) {
            }
        }
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }
}

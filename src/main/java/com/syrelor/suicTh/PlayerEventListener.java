package com.syrelor.suicTh;

import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.util.List;

/**
 * Forwards player callbacks to the PlayerActivity it was built with. Most callbacks only call
 * getClass() on that activity, which throws NullPointerException if it is null and does nothing
 * else.
 */
public final class PlayerEventListener implements l0.T_2 {
    public final PlayerActivity playerActivity;

    public PlayerEventListener(PlayerActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public final void A(float f) {
        this.playerActivity.getClass();
    }

    @Override
    public final void B(l0.E_2 item, int i) {
        this.playerActivity.getClass();
    }

    @Override
    public final void C(l0.H_2 metadata) {
    }

    @Override
    public final void D(int i) {
    }

    @Override
    public final void E(n0.c_2 cueGroup) {
    }

    @Override
    public final void F(l0.p0_2 value) {
    }

    @Override
    public final void G(boolean z) {
    }

    /**
     * Sorts a playback error by the code in J. Codes 0, 1 and 2 read a typed cause; any other code
     * uses the exception's own message. Each category opens the error view through errorButton at
     * most once, guarded by its own shown flag.
     */
    @Override
    public final void H(l0.N_2 playbackException) {
        PlayerActivity playerActivity = this.playerActivity;
        playerActivity.getClass();
        if (playbackException instanceof u0.l_2) {
            u0.l_2 playerException = (u0.l_2) playbackException;
            String localizedMessage = playerException.getLocalizedMessage();
            int i = playerException.J;
            if (i == 0) {
                playerActivity.errorTitle = "[ TYPE & SOURCE ERROR ]";
                o0.a_2.k(i == 0);
                // The cause must be a non-null IOException here. getClass() throws
                // NullPointerException on null, and the cast throws ClassCastException on any
                // other type.
                Throwable cause = playerException.getCause();
                cause.getClass();
                playerActivity.errorMessage = ((IOException) cause).getLocalizedMessage();
                if (!playerActivity.sourceErrorShown) {
                    playerActivity.sourceErrorShown = true;
                    playerActivity.errorButton.performClick();
                    // Only the first source error reloads. With retry on, mediaUri switches to
                    // fallbackUri; with no fallback the retry flag is cleared so later errors
                    // don't try again.
                    if (playerActivity.retryWithFallback) {
                        Uri uri = playerActivity.fallbackUri;
                        if (uri != null) {
                            playerActivity.mediaUri = uri;
                        } else {
                            playerActivity.retryWithFallback = false;
                        }
                    }
                    // reload runs whether or not a fallback was found.
                    playerActivity.reload();
                }
            } else if (i == 1) {
                playerActivity.errorTitle = "[ RENDER & DECODER ERROR ]";
                o0.a_2.k(i == 1);
                // Same rule as above, but the cause must be a non-null Exception.
                Throwable cause2 = playerException.getCause();
                cause2.getClass();
                playerActivity.errorMessage = ((Exception) cause2).getLocalizedMessage();
                if (!playerActivity.rendererErrorShown) {
                    playerActivity.rendererErrorShown = true;
                    playerActivity.errorButton.performClick();
                }
            } else if (i != 2) {
                playerActivity.errorTitle = "[ UNABLE TO PLAY ]";
                playerActivity.errorMessage = localizedMessage;
                if (!playerActivity.unableToPlayShown) {
                    playerActivity.unableToPlayShown = true;
                    playerActivity.errorButton.performClick();
                }
            } else {
                playerActivity.errorTitle = "[ UNEXPECTED PLAYER ERROR ]";
                o0.a_2.k(i == 2);
                // Same rule as above, but the cause must be a non-null RuntimeException.
                Throwable cause3 = playerException.getCause();
                cause3.getClass();
                playerActivity.errorMessage = ((RuntimeException) cause3).getLocalizedMessage();
                if (!playerActivity.unexpectedErrorShown) {
                    playerActivity.unexpectedErrorShown = true;
                    playerActivity.errorButton.performClick();
                }
            }
        } else {
            // Errors of any other class land here. If reading the message throws, a fixed text is
            // shown instead.
            playerActivity.errorTitle = "[ ANDROIDX MEDIA PROBLEM ]";
            try {
                playerActivity.errorMessage = playbackException.getLocalizedMessage();
            } catch (Exception e) {
                playerActivity.errorMessage = "This Media Problem in SUic Player cannot play and cannot provide error message for this Media";
            }
            // This shares unableToPlayShown with the unknown-code branch, so only one of the two
            // opens the error view while the flag stays set.
            if (!playerActivity.unableToPlayShown) {
                playerActivity.errorButton.performClick();
                playerActivity.unableToPlayShown = true;
            }
        }
        // Runs for every error, after errorMessage has been set above. A missing-file message
        // while retry is on turns retry off and leaves buffering as it was.
        A2.k_2 mediaPlayerController = PlayerActivity.player;
        if (mediaPlayerController != null) {
            if (mediaPlayerController.s()) {
                playerActivity.setBuffering(false);
            } else if (playerActivity.retryWithFallback && playerActivity.errorMessage.contains("(No such file or directory)")) {
                playerActivity.retryWithFallback = false;
            } else {
                playerActivity.setBuffering(true);
            }
        }
    }

    @Override
    public final void I(int i, int i2) {
    }

    @Override
    public final void J(l0.H_2 metadata) {
        this.playerActivity.getClass();
    }

    @Override
    public final void K(l0.O_2 value) {
    }

    @Override
    public final void L(l0.c_2 value) {
    }

    @Override
    public final void M(l0.m0_2 tracks) {
        PlayerActivity playerActivity = this.playerActivity;
        // Applies a pending track choice once, passing the ids for 1 and 3. The flag clears even
        // if applying throws, so a failed attempt is not repeated on the next tracks change.
        if (playerActivity.pendingTrackSelection) {
            try {
                playerActivity.applyTrackSelection(playerActivity.mediaPath, PlayerActivity.getSelectedTrackId(1), PlayerActivity.getSelectedTrackId(3));
            } catch (Exception e) {
            }
            playerActivity.pendingTrackSelection = false;
        }
    }

    @Override
    public final void N(int i, l0.U_2 positionInfo, l0.U_2 positionInfo2) {
    }

    @Override
    public final void O(l0.k0 value) {
    }

    @Override
    public final void P(boolean z) {
    }

    @Override
    public final void a0(int i) {
        this.playerActivity.getClass();
    }

    @Override
    public final void d(boolean z) {
    }

    @Override
    public final void f(int i) {
    }

    @Override
    public final void i(l0.N_2 playbackException) {
    }

    @Override
    public final void j(boolean z) {
        this.playerActivity.getClass();
    }

    @Override
    public final void p(int i) {
    }

    @Override
    public final void q(l0.Q_2 value) {
    }

    @Override
    public final void s(l0.S_2 events) {
        PlayerActivity playerActivity = this.playerActivity;
        playerActivity.getClass();
        // Acts only when flag 4 is set in the event set. Without a player, always-visible mode is
        // reset and the overlay is hidden.
        if (events.a.a.get(4)) {
            if (PlayerActivity.player == null) {
                playerActivity.controlsAlwaysVisible = false;
                playerActivity.hideOverlay();
            } else {
                if (playerActivity.controlsAlwaysVisible) {
                    playerActivity.showOverlay();
                } else {
                    playerActivity.hideOverlay();
                }
            }
            // Picture-in-picture needs API 26 or later. A failure entering it is ignored.
            if (Build.VERSION.SDK_INT >= 26 && playerActivity.pipEnabled) {
                try {
                    playerActivity.enterPip();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void t(boolean z) {
        PlayerActivity playerActivity = this.playerActivity;
        if (z) {
            u0.u_2 mediaPlayerController = PlayerActivity.player;
            playerActivity.getClass();
        } else {
            u0.u_2 mediaPlayerController2 = PlayerActivity.player;
            playerActivity.getClass();
        }
    }

    @Override
    public final void u() {
    }

    @Override
    public final void v(List list) {
    }

    @Override
    public final void w(l0.J_2 value) {
    }

    /**
     * Handles state codes 2, 3 and 4 first, then applies the boolean to controller visibility,
     * then the overlay and picture-in-picture. The later steps run for every call.
     */
    @Override
    public final void x(int i, boolean z) {
        PlayerActivity playerActivity = this.playerActivity;
        if (i == 2) {
            playerActivity.setBuffering(false);
        }
        // State 3 marks the player ready and sets playback as started only the first time.
        if (i == 3) {
            playerActivity.setBuffering(false);
            playerActivity.hideLoading();
            playerActivity.isReady = true;
            if (!playerActivity.hasStarted) {
                playerActivity.setPlaybackStarted(true);
            }
            // A pending orientation change is applied once, and only while the screen isn't
            // locked. While locked it stays pending for a later ready state.
            if (playerActivity.pendingOrientationChange && !playerActivity.isLocked) {
                if (playerActivity.pipEnabled) {
                    playerActivity.lockOrientation();
                } else {
                    playerActivity.unlockOrientation();
                }
                playerActivity.pendingOrientationChange = false;
            }
            if (!playerActivity.isLocked && !playerActivity.pipEnabled && playerActivity.autoHideControls) {
                playerActivity.resetPlaybackUi();
            }
            try {
                // The cast to int keeps only the low 32 bits of D0(), so values above
                // 2,147,483,647 wrap. If one call throws, the remaining bars keep their old max.
                playerActivity.mainSeekBar.setMax((int) PlayerActivity.player.D0());
                playerActivity.bufferSeekBar.setMax((int) PlayerActivity.player.D0());
                playerActivity.chapterSeekBar.setMax((int) PlayerActivity.player.D0());
                playerActivity.previewSeekBar.setMax((int) PlayerActivity.player.D0());
            } catch (Exception e) {
            }
            try {
                // The previous task is cancelled so repeated ready states don't leave several
                // tasks ticking. The new one runs at once and then every 1000 ms.
                playerActivity.positionTimer.cancel();
            } catch (Exception e2) {
            }
            PlaybackTimerTask playbackTimerTask = new PlaybackTimerTask(playerActivity, 1);
            playerActivity.positionTimer = playbackTimerTask;
            playerActivity.timer.scheduleAtFixedRate(playbackTimerTask, 0L, 1000L);
            // Track keys are mediaPath plus a suffix: for "/v.mp4" this gives "/v.mp4AUDIO_ID".
            // Restore runs if either key exists, and a missing one is passed as null.
            // skipResumeOnce swallows exactly one restore.
            if (playerActivity.resumePrefs.contains(playerActivity.mediaPath.concat("AUDIO_ID")) || playerActivity.resumePrefs.contains(playerActivity.mediaPath.concat("SUBTITLE_ID"))) {
                if (playerActivity.skipResumeOnce) {
                    playerActivity.skipResumeOnce = false;
                } else {
                    try {
                        playerActivity.restoreTrackSelection(playerActivity.resumePrefs.getString(playerActivity.mediaPath.concat("SUBTITLE_ID"), null), playerActivity.resumePrefs.getString(playerActivity.mediaPath.concat("AUDIO_ID"), null));
                    } catch (Exception e3) {
                    }
                }
            }
        }
        if (i == 4) {
            // commit writes synchronously, so the "Resume " + path entry (for example "Resume
            // /v.mp4") is gone before the next video or back navigation starts.
            playerActivity.resumePrefs.edit().remove("Resume ".concat(playerActivity.mediaPath)).commit();
            playerActivity.playbackCompleted = true;
            // finishRequested blocks both auto-advance and leaving. With no next video and a
            // "Video Complete Event" key present, the activity stays open.
            if (!playerActivity.finishRequested) {
                if (playerActivity.hasNextVideo()) {
                    try {
                        playerActivity.playNextVideo();
                    } catch (Exception e4) {
                        // If advancing throws, the activity leaves instead.
                        playerActivity.onBackPressed();
                    }
                } else if (!playerActivity.resumePrefs.contains("Video Complete Event")) {
                    playerActivity.onBackPressed();
                }
            }
        }
        // When true, the overlay view is hidden (8 is GONE). Unless locked, the controller hides
        // after 3000 ms and the screen stays on.
        if (z) {
            playerActivity.controlsVisible = true;
            try {
                if (playerActivity.overlayEnabled) {
                    playerActivity.overlayView.setVisibility(8);
                }
            } catch (Exception e5) {
            }
            if (!playerActivity.isLocked) {
                playerActivity.playerView.setControllerShowTimeoutMs(3000);
                playerActivity.playerView.setKeepScreenOn(true);
            }
        } else {
            playerActivity.controlsVisible = false;
            try {
                if (playerActivity.overlayEnabled) {
                    playerActivity.overlayView.setVisibility(0);
                }
            } catch (Exception e6) {
            }
            // A timeout of -1 keeps the controller from auto-hiding. Keep-screen-on is released so
            // the device may sleep.
            playerActivity.playerView.setControllerShowTimeoutMs(-1);
            playerActivity.playerView.setKeepScreenOn(false);
        }
        // Runs after every state change, so the overlay always follows controlsAlwaysVisible.
        if (playerActivity.controlsAlwaysVisible) {
            playerActivity.showOverlay();
        } else {
            playerActivity.hideOverlay();
        }
        if (Build.VERSION.SDK_INT >= 26 && playerActivity.pipEnabled) {
            try {
                playerActivity.enterPip();
            } catch (Exception e7) {
            }
        }
    }

    @Override
    public final void y(int i, boolean z) {
    }

    @Override
    public final void z(l0.e0_2 timeline, int i) {
    }
}

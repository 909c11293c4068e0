package com.syrelor.suicTh;

import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.ui.PlayerView;

import java.util.Formatter;
import java.util.Locale;

/**
 * Gesture callbacks for the player. Mode 0 handles the video surface; any other mode handles the
 * lock overlay, where most gestures do nothing.
 */
public final class PlayerGestureHandler extends GestureHandler {
    // 0: gestures on the player surface, otherwise: gestures on the lock overlay
    public final int mode;
    public final PlayerActivity activity;

    /**
     * pa is the activity every callback works on; r is only handed to GestureHandler.
     */
    public PlayerGestureHandler(PlayerActivity pa, PlayerActivity r, int mode) {
        super(r);
        this.mode = mode;
        this.activity = pa;
    }

    private final void hideControls() {}

    private final void hideSeekOverlay() {}

    private final void hideSpeedOverlay() {}

    private final void hideVolumeOverlay() {}

    private final void hideBrightnessOverlay() {}

    private final void updateBrightness(double d) {}

    private final void updateSeek(double d, boolean z) {}

    private final void updateVolume(double d) {}

    @Override
    public final void onBrightnessChange(double d) {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;
                // While a pinch is in progress, brightness, seek and volume swipes are ignored.
                if (!pa.isScaling) {
                    pa.centerControls.setVisibility(View.INVISIBLE);

                    // The swipe delta is clamped to [-1, 1] before it is added to the starting
                    // brightness.
                    if (d < -1.0d) {
                        d = -1.0d;
                    } else if (d > 1.0d) {
                        d = 1.0d;
                    }

                    WindowManager.LayoutParams attributes = pa.getWindow().getAttributes();

                    // A negative startBrightness means no gesture is under way, so the current
                    // window value becomes the baseline until onGestureEnd resets it.
                    if (pa.startBrightness < 0.0f) {
                        pa.startBrightness = attributes.screenBrightness;
                        // A window that follows the device (-1) starts from the device's
                        // brightness.
                        if (attributes.screenBrightness < 0.0f) {
                            pa.startBrightness = Settings.System.getInt(pa.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                        }
                    }

                    // For example, a baseline of 0.4 with d = 0.3 gives 0.7, shown as "70%". The
                    // result is then pinned to [0, 1].
                    float brightness = (float) (pa.startBrightness + d * 1.0d);

                    if (brightness <= 0.0f) {
                        attributes.screenBrightness = 0.0f;
                    } else {
                        if (brightness >= 1.0f) {
                            attributes.screenBrightness = 1.0f;
                        } else {
                            attributes.screenBrightness = brightness;
                        }
                    }

                    pa.getWindow().setAttributes(attributes);

                    pa.volumeText.setText(((int) (attributes.screenBrightness * 100.0f)) + "%");
                    pa.volumeIcon.setImageResource(2131231195);

                    pa.volumePanel.setVisibility(View.VISIBLE);

                    try {
                        // This throws on the first use, when no task exists yet. Cancelling keeps
                        // a single pending hide, so each change restarts the 1.5 s delay.
                        pa.gestureTask.cancel();
                    } catch (Exception e) {
                        // no task scheduled yet
                    }

                    pa.gestureTask = new PlaybackTimerTask(pa, 6);
                    pa.timer.schedule(pa.gestureTask, 1500L);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSeekChange(double d, boolean z) {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;
                if (!pa.isScaling) {
                    // The buffering spinner and progress bar stay hidden while scrubbing;
                    // onGestureEnd turns the spinner back on.
                    pa.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
                    pa.progressBar.setVisibility(View.GONE);
                    pa.centerControls.setVisibility(View.INVISIBLE);

                    if (d < -1.0d) {
                        d = -1.0d;
                    } else if (d > 1.0d) {
                        d = 1.0d;
                    }

                    int duration = (int) PlayerActivity.player.getDuration();
                    // The playback position is captured once, at the start of the swipe, and every
                    // later delta is applied to that value.
                    if (pa.startPosition < 0) {
                        pa.startPosition = (int) PlayerActivity.player.getCurrentPosition();
                    }

                    // the offset grows with the square of the swipe distance, up to one minute per tenth
                    double max = Math.max(d, -d);
                    // Equals |d| * d * 600000 ms. For example, d = 0.1 gives +6 s, d = -0.5 gives
                    // -150 s and d = 1 gives +600 s.
                    int position = pa.startPosition + (int) (max / 0.1d * (d * 60000.0d));
                    // The upper bound is checked first, so a negative duration still ends at 0.
                    if (position > duration) {
                        position = duration;
                    }
                    if (position < 0) {
                        position = 0;
                    }

                    if (z) {
                        pa.seekIcon.setImageResource(2131231029);
                        try {
                            PlayerActivity.player.setSeekParameters(SeekParameters.NEXT_SYNC);
                        } catch (Exception e) {
                        }
                    } else {
                        pa.seekIcon.setImageResource(2131231030);
                        try {
                            PlayerActivity.player.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
                        } catch (Exception e) {
                        }
                    }

                    StringBuilder builder = new StringBuilder();
                    Formatter formatter = new Formatter(builder, Locale.getDefault());
                    int totalSeconds = position / 1000;
                    int seconds = totalSeconds % 60;
                    int minutes = totalSeconds / 60 % 60;
                    int hours = totalSeconds / 3600;
                    // The Formatter appends to builder, so the buffer is emptied before
                    // formatting. For example, 65000 ms gives "01:05" and 3725000 ms gives
                    // "1:02:05".
                    builder.setLength(0);
                    String time = hours > 0
                            ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                            : formatter.format("%02d:%02d", minutes, seconds).toString();
                    pa.seekText.setText(time);
                    pa.seekPanel.setVisibility(View.VISIBLE);
                    pa.seekBar.setProgress(position);
                    PlayerActivity.player.seekTo(position);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onVolumeChange(double d) {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;
                if (!pa.isScaling) {
                    pa.centerControls.setVisibility(View.INVISIBLE);

                    // Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 in setStreamVolume shows
                    // no system volume panel.
                    AudioManager audioManager = ((AudioManager) pa.getSystemService("audio"));

                    int maxVolume = audioManager.getStreamMaxVolume(3);

                    // A zero maximum would divide by zero when the baseline fraction is computed,
                    // so the gesture is then ignored.
                    if (maxVolume != 0) {
                        if (pa.startVolume < 0.0f) {
                            pa.startVolume = (audioManager.getStreamVolume(3) * 1.0f) / maxVolume;
                        }

                        double volume = pa.startVolume + d;

                        if (volume > 1.0d) {
                            volume = 1.0d;
                        } else {
                            if (volume < 0.0d) {
                                volume = 0.0d;
                            }
                        }

                        // For example, a maximum of 15 with a baseline of 0.5 and d = 0.2 gives
                        // 0.7 * 15 = 10.5, which truncates to level 10.
                        int volumeLevel = (int) (maxVolume * volume);
                        if (volumeLevel > maxVolume) {
                            volumeLevel = maxVolume;
                        } else {
                            if (volumeLevel < 0) {
                                volumeLevel = 0;
                            }
                        }

                        audioManager.setStreamVolume(3, volumeLevel, 0);
                        pa.volumeText.setText(String.valueOf(volumeLevel));
                        pa.volumeIcon.setImageResource(2131231192);

                        pa.volumePanel.setVisibility(View.VISIBLE);

                        try {
                            pa.overlayTask.cancel();
                        } catch (Exception e) {
                            // no task scheduled yet
                        }

                        pa.overlayTask = new PlaybackTimerTask(pa, 5);
                        pa.timer.schedule(pa.overlayTask, 1500L);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onGestureEnd() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;
                // -1 marks each baseline as unset, so the next swipe captures fresh starting
                // values.
                pa.startBrightness = -1.0f;
                pa.startPosition = -1;
                pa.startVolume = -1.0f;
                if (!pa.playerView.isControllerFullyVisible()) {
                    pa.progressBar.setVisibility(View.VISIBLE);
                }

                pa.isScaling = false;

                try {
                    pa.gestureTask.cancel();
                } catch (Exception e) {
                    // no task scheduled yet
                }

                // This replaces any pending brightness hide task with a 1 s one.
                pa.gestureTask = new PlaybackTimerTask(pa, 4);
                pa.timer.schedule(pa.gestureTask, 1000L);

                pa.seekPanel.setVisibility(View.GONE);

                pa.centerControls.setVisibility(View.VISIBLE);

                pa.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSeekBackward() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;
                ExoPlayer t = PlayerActivity.player;
                // The 5 s step back is applied to the current position and is not clamped here.
                t.seekTo(t.getCurrentPosition() - ((long) 5000));
                pa.volumeText.setText("- 5 Sec");
                pa.volumeIcon.setImageResource(2131231030);
                pa.centerControls.setVisibility(View.GONE);

                pa.volumePanel.setVisibility(View.VISIBLE);

                try {
                    pa.overlayTask.cancel();
                } catch (Exception e) {
                    // no task scheduled yet
                }

                pa.overlayTask = new PlaybackTimerTask(pa, 7);
                pa.timer.schedule(pa.overlayTask, 1000L);
                return;
            }
            default: {
                PlayerActivity pa = this.activity;
                // In lock mode, a double tap toggles playback only when the lock-mode settings
                // enable it.
                if (pa.preferences.contains("Double tap in lock mode")) {
                    pa.togglePlayback();
                }
                return;
            }
        }
    }

    @Override
    public final void onSpeedDown() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                PlaybackParameters playbackSpeed = new PlaybackParameters(0.5f);
                PlayerActivity.player.setPlaybackParameters(playbackSpeed);
                pa.speedText.setText("- 0.5x");
                // playbackSpeed is kept in step with the speed given to the player. Long-press
                // release and reset both put it back to 1.0.
                pa.playbackSpeed = 0.5f;
                pa.volumeText.setText("0.5X" + " " + pa.getString(2131952205));
                pa.volumeIcon.setImageResource(2131231029);
                pa.volumeIcon.setVisibility(View.VISIBLE);

                pa.volumePanel.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                // The scale detector sees events only while unlocked. The base handler always gets
                // them, and returning true consumes every touch.
                if (!pa.isLocked) {
                    pa.pinchDetector.onTouchEvent(motionEvent);
                }

                super.onTouch(view, motionEvent);
                return true;
            }
            default: {
                super.onTouch(view, motionEvent);
                return true;
            }
        }
    }

    @Override
    public final void onLongPressRelease() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                PlaybackParameters playbackSpeed = new PlaybackParameters(1.0f);
                PlayerActivity.player.setPlaybackParameters(playbackSpeed);
                pa.speedText.setText(pa.getString(2131952208));
                pa.playbackSpeed = 1.0f;
                pa.volumePanel.setVisibility(View.GONE);
                pa.volumeIcon.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSingleTap() {
        switch (this.mode) {
            case 0:
                this.activity.togglePlayback();
                return;
            default: {
                PlayerActivity pa = this.activity;
                if (pa.preferences.contains("Double tap in lock mode")) {
                    pa.togglePlayback();
                }
                return;
            }
        }
    }

    @Override
    public final void onSeekForward() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                ExoPlayer t = PlayerActivity.player;
                t.seekTo(t.getCurrentPosition() + ((long) 5000));
                pa.volumeText.setText("+ 5 Sec");
                pa.volumeIcon.setImageResource(2131231029);
                pa.centerControls.setVisibility(View.GONE);

                pa.volumePanel.setVisibility(View.VISIBLE);

                try {
                    pa.overlayTask.cancel();
                } catch (Exception e) {
                    // no task scheduled yet
                }

                pa.overlayTask = new PlaybackTimerTask(pa, 8);
                pa.timer.schedule(pa.overlayTask, 1000L);
                return;
            }
            default: {
                PlayerActivity pa = this.activity;
                if (pa.preferences.contains("Double tap in lock mode")) {
                    pa.togglePlayback();
                }
                return;
            }
        }
    }

    @Override
    public final void onSpeedUp() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                PlaybackParameters playbackSpeed = new PlaybackParameters(2.0f);
                PlayerActivity.player.setPlaybackParameters(playbackSpeed);
                pa.speedText.setText("+ 2x");
                pa.playbackSpeed = 2.0f;
                pa.volumeText.setText("2X" + " " + pa.getString(2131952207));
                pa.volumeIcon.setImageResource(2131231029);
                pa.volumeIcon.setVisibility(View.VISIBLE);
                pa.volumePanel.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSpeedReset() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                PlaybackParameters playbackSpeed = new PlaybackParameters(1.0f);
                PlayerActivity.player.setPlaybackParameters(playbackSpeed);
                pa.speedText.setText(pa.getString(2131952208));
                pa.playbackSpeed = 1.0f;
                pa.volumePanel.setVisibility(View.GONE);
                pa.volumeIcon.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTap() {
        switch (this.mode) {
            case 0: {
                PlayerActivity pa = this.activity;

                // Taps toggle the controller only when the player is ready or playing. While
                // locked, a visible controller is not hidden.
                if (pa.isReady || PlayerActivity.player.isPlaying()) {
                    if (pa.playerView.isControllerFullyVisible()) {
                        if (!pa.isLocked) {
                            pa.playerView.hideController();
                        }
                    } else {
                        PlayerView view = pa.playerView;
                        view.showController();
                    }
                }
                return;
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                // The unlock controls show for 3 s. A tap while they are already visible does not
                // extend that time.
                if (playerActivity.unlockPanel.getVisibility() == View.GONE) {
                    playerActivity.unlockPanel.setVisibility(View.VISIBLE);
                    playerActivity.unlockCard.setVisibility(View.VISIBLE);
                    try {
                        playerActivity.controlsHideTask.cancel();
                    } catch (Exception e) {
                        // no task scheduled yet
                    }
                    playerActivity.controlsHideTask = new PlaybackTimerTask(playerActivity, 0);
                    playerActivity.timer.schedule(playerActivity.controlsHideTask, 3000L);
                }
                return;
            }
        }
    }

    @Override
    public final Rect getPlayerBounds() {
        switch (this.mode) {
            case 0: {
                PlayerActivity playerActivity = this.activity;
                // The bounds are in the parent's coordinates, taken from the player view in mode 0
                // and from the lock layout otherwise.
                return new Rect(playerActivity.playerView.getLeft(), playerActivity.playerView.getTop(), playerActivity.playerView.getRight(), playerActivity.playerView.getBottom());
            }
            default: {
                PlayerActivity playerActivity = this.activity;
                return new Rect(playerActivity.lockOverlay.getLeft(), playerActivity.lockOverlay.getTop(), playerActivity.lockOverlay.getRight(), playerActivity.lockOverlay.getBottom());
            }
        }
    }

}

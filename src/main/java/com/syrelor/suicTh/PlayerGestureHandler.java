/*
 * Turns GestureHandler callbacks into player actions for a PlayerActivity. With mode 0 it drives
 * the player surface: onBrightnessChange and onVolumeChange set window brightness and stream
 * volume, onSeekChange scrubs, onSeekBackward/onSeekForward jump 5 seconds, and the speed
 * callbacks switch between 0.5x, 1x and 2x. With any other mode it serves the lock overlay, where
 * only taps, the double-tap callbacks and touch forwarding act. The drag callbacks share baseline
 * fields on the activity (startBrightness, startPosition, startVolume). Each is captured on the
 * first callback while negative and reset to -1 by onGestureEnd, so a drag is measured from where
 * it began. Delayed follow-up work runs as PlaybackTimerTask instances on the activity's shared
 * timer; before each new task is stored, the one already in that slot is cancelled.
 */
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
 * Every callback switches on mode, so one instance behaves either as the surface handler or as the
 * overlay handler. Both read and write the same activity state.
 */
public final class PlayerGestureHandler extends GestureHandler {
    // 0: gestures on the player surface, otherwise: gestures on the lock overlay
    public final int mode;
    public final PlayerActivity activity;

    public PlayerGestureHandler(PlayerActivity activity, int mode) {
        super(activity);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onBrightnessChange(double delta) {
        switch (this.mode) {
            case 0: {
                // Ignored while isScaling is set. onGestureEnd clears that flag, and the seek and
                // volume drags check it too.
                if (!activity.isScaling) {
                    activity.centerControls.setVisibility(View.INVISIBLE);

                    // Clamping delta to [-1, 1] means one drag can move brightness by at most one
                    // full range from its baseline.
                    if (delta < -1.0d) {
                        delta = -1.0d;
                    } else if (delta > 1.0d) {
                        delta = 1.0d;
                    }

                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();

                    // A negative baseline marks the first callback of this drag. The window's
                    // brightness is captured once and reused until onGestureEnd resets the
                    // baseline to -1.
                    if (activity.startBrightness < 0.0f) {
                        activity.startBrightness = attributes.screenBrightness;
                        // A window that follows the device (-1) starts from the device's
                        // brightness.
                        if (attributes.screenBrightness < 0.0f) {
                            // The system setting is read on a 0..255 scale and divided by 255. 128
                            // is only the fallback when the setting is missing, which gives about
                            // 0.502.
                            activity.startBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                        }
                    }

                    // For example, a baseline of 0.4 with delta = 0.3 gives 0.7, shown as "70%". The
                    // result is then pinned to [0, 1].
                    float brightness = (float) (activity.startBrightness + delta * 1.0d);

                    if (brightness <= 0.0f) {
                        attributes.screenBrightness = 0.0f;
                    } else {
                        if (brightness >= 1.0f) {
                            attributes.screenBrightness = 1.0f;
                        } else {
                            attributes.screenBrightness = brightness;
                        }
                    }

                    activity.getWindow().setAttributes(attributes);

                    // The percentage truncates, so a brightness of 0.999 shows as 99%.
                    activity.gestureText.setText(((int) (attributes.screenBrightness * 100.0f)) + "%");
                    activity.gestureIcon.setImageResource(2131231195);

                    activity.gesturePanel.setVisibility(View.VISIBLE);

                    // Cancelling the pending task first means each callback restarts the 1.5 s
                    // delay, so the task only runs once the drag has paused that long.
                    try {
                        activity.gestureTask.cancel();
                    } catch (Exception e) {
                        // no task scheduled yet
                    }

                    activity.gestureTask = new PlaybackTimerTask(activity, 6);
                    activity.timer.schedule(activity.gestureTask, 1500L);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onSeekChange(double delta, boolean forward) {
        switch (this.mode) {
            case 0: {
                if (!activity.isScaling) {
                    // The buffering indicator and progress bar are hidden while scrubbing;
                    // onGestureEnd turns them back on.
                    activity.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.centerControls.setVisibility(View.INVISIBLE);

                    if (delta < -1.0d) {
                        delta = -1.0d;
                    } else if (delta > 1.0d) {
                        delta = 1.0d;
                    }

                    // The millisecond duration is cast to int, which holds up to about 24.8 days.
                    int duration = (int) PlayerActivity.player.getDuration();
                    // The start position is captured once per drag. Every later callback offsets
                    // from it rather than from the moving playhead.
                    if (activity.startPosition < 0) {
                        activity.startPosition = (int) PlayerActivity.player.getCurrentPosition();
                    }

                    // the offset grows with the square of the swipe distance, up to one minute per tenth
                    double distance = Math.max(delta, -delta);
                    // Equals |delta| * delta * 600000 ms. For example, delta = 0.1 gives +6 s, delta = -0.5 gives
                    // -150 s and delta = 1 gives +600 s.
                    int position = activity.startPosition + (int) (distance / 0.1d * (delta * 60000.0d));
                    // The computed target is pinned to [0, duration], so a drag past either end
                    // stops at that end.
                    if (position > duration) {
                        position = duration;
                    }
                    if (position < 0) {
                        position = 0;
                    }

                    // forward picks the icon and the seek mode: NEXT_SYNC snaps to the following
                    // sync frame, PREVIOUS_SYNC to the preceding one. Failures to set the mode are
                    // ignored.
                    if (forward) {
                        activity.seekIcon.setImageResource(2131231029);
                        try {
                            PlayerActivity.player.setSeekParameters(SeekParameters.NEXT_SYNC);
                        } catch (Exception e) {
                        }
                    } else {
                        activity.seekIcon.setImageResource(2131231030);
                        try {
                            PlayerActivity.player.setSeekParameters(SeekParameters.PREVIOUS_SYNC);
                        } catch (Exception e) {
                        }
                    }

                    StringBuilder builder = new StringBuilder();
                    Formatter formatter = new Formatter(builder, Locale.getDefault());
                    // For example, 3,725,000 ms is 3725 s, giving 1:02:05; 65,000 ms drops the
                    // hour and gives 01:05.
                    int totalSeconds = position / 1000;
                    int seconds = totalSeconds % 60;
                    int minutes = totalSeconds / 60 % 60;
                    int hours = totalSeconds / 3600;
                    builder.setLength(0);
                    String time = hours > 0
                            ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                            : formatter.format("%02d:%02d", minutes, seconds).toString();
                    activity.seekText.setText(time);
                    activity.seekPanel.setVisibility(View.VISIBLE);
                    activity.seekBar.setProgress(position);
                    // Seeks on every callback of the drag, not only at its end.
                    PlayerActivity.player.seekTo(position);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onVolumeChange(double delta) {
        switch (this.mode) {
            case 0: {
                if (!activity.isScaling) {
                    activity.centerControls.setVisibility(View.INVISIBLE);

                    // Stream 3 is used for the maximum, the baseline and the new level alike.
                    AudioManager audioManager = ((AudioManager) activity.getSystemService("audio"));

                    int maxVolume = audioManager.getStreamMaxVolume(3);

                    // A zero maximum would divide by zero in the baseline, so the whole callback
                    // does nothing in that case.
                    if (maxVolume != 0) {
                        // The baseline is stored as a fraction of the maximum, e.g. level 6 of 15
                        // gives 0.4.
                        if (activity.startVolume < 0.0f) {
                            activity.startVolume = (audioManager.getStreamVolume(3) * 1.0f) / maxVolume;
                        }

                        // Unlike brightness and seek, delta itself is not clamped here; the sum is
                        // pinned to [0, 1] instead.
                        double volume = activity.startVolume + delta;

                        if (volume > 1.0d) {
                            volume = 1.0d;
                        } else {
                            if (volume < 0.0d) {
                                volume = 0.0d;
                            }
                        }

                        // For example, a maximum of 15 with a baseline of 0.5 and delta = 0.2 gives
                        // 0.7 * 15 = 10.5, which truncates to level 10.
                        int volumeLevel = (int) (maxVolume * volume);
                        if (volumeLevel > maxVolume) {
                            volumeLevel = maxVolume;
                        } else {
                            if (volumeLevel < 0) {
                                volumeLevel = 0;
                            }
                        }

                        // Flags 0 sets the level without asking for the system volume UI.
                        audioManager.setStreamVolume(3, volumeLevel, 0);
                        // Shows the raw level, such as 10, rather than a percentage as brightness
                        // does.
                        activity.gestureText.setText(String.valueOf(volumeLevel));
                        activity.gestureIcon.setImageResource(2131231192);

                        activity.gesturePanel.setVisibility(View.VISIBLE);

                        // Uses the overlayTask slot, not gestureTask, so a pending volume task is
                        // replaced by the 5-second jumps and not by brightness drags.
                        try {
                            activity.overlayTask.cancel();
                        } catch (Exception e) {
                            // no task scheduled yet
                        }

                        activity.overlayTask = new PlaybackTimerTask(activity, 5);
                        activity.timer.schedule(activity.overlayTask, 1500L);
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
                // Resetting all three baselines to -1 makes the next drag capture fresh starting
                // values.
                activity.startBrightness = -1.0f;
                activity.startPosition = -1;
                activity.startVolume = -1.0f;
                // The progress bar comes back only while the controller is not fully shown.
                if (!activity.playerView.isControllerFullyVisible()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }

                // Clearing isScaling lets the next brightness, seek or volume drag act again.
                activity.isScaling = false;

                // Replaces whatever sits in gestureTask, including a pending brightness task, with
                // one that runs after 1 s.
                try {
                    activity.gestureTask.cancel();
                } catch (Exception e) {
                    // no task scheduled yet
                }

                activity.gestureTask = new PlaybackTimerTask(activity, 4);
                activity.timer.schedule(activity.gestureTask, 1000L);

                activity.seekPanel.setVisibility(View.GONE);

                activity.centerControls.setVisibility(View.VISIBLE);

                activity.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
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
                ExoPlayer current = PlayerActivity.player;
                // Jumps from the player's current position directly. It does not touch the drag
                // baselines or the seek parameters.
                current.seekTo(current.getCurrentPosition() - 5000);
                activity.gestureText.setText("- 5 Sec");
                activity.gestureIcon.setImageResource(2131231030);
                activity.centerControls.setVisibility(View.GONE);

                activity.gesturePanel.setVisibility(View.VISIBLE);

                try {
                    activity.overlayTask.cancel();
                } catch (Exception e) {
                    // no task scheduled yet
                }

                // Cancels any pending task in overlayTask, including one from a volume drag or the
                // opposite jump, before scheduling its own.
                activity.overlayTask = new PlaybackTimerTask(activity, 7);
                activity.timer.schedule(activity.overlayTask, 1000L);
                return;
            }
            default: {
                // On the lock overlay, playback toggles only when the preferences contain this
                // key. contains checks that the key is present, not what value it holds.
                if (activity.preferences.contains("Double tap in lock mode")) {
                    activity.togglePlayback();
                }
                return;
            }
        }
    }

    @Override
    public final void onSpeedDown() {
        switch (this.mode) {
            case 0: {

                PlaybackParameters speedParameters = new PlaybackParameters(0.5f);
                PlayerActivity.player.setPlaybackParameters(speedParameters);
                activity.speedText.setText("- 0.5x");
                // Keeps the activity's record of the rate in step with the parameters just given
                // to the player.
                activity.playbackSpeed = 0.5f;
                activity.gestureText.setText("0.5X" + " " + activity.getString(2131952205));
                activity.gestureIcon.setImageResource(2131231029);
                activity.gestureIcon.setVisibility(View.VISIBLE);

                // No hide task is scheduled here. onSpeedReset and onLongPressRelease set the
                // panel to GONE.
                activity.gesturePanel.setVisibility(View.VISIBLE);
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

                // Pinch events reach the detector only while unlocked. The base handler then
                // receives every event, and returning true consumes it.
                if (!activity.isLocked) {
                    activity.pinchDetector.onTouchEvent(motionEvent);
                }

                super.onTouch(view, motionEvent);
                return true;
            }
            default: {
                // The overlay forwards events without pinch detection.
                super.onTouch(view, motionEvent);
                return true;
            }
        }
    }

    @Override
    public final void onLongPressRelease() {
        switch (this.mode) {
            case 0: {

                // Same effect as onSpeedReset: back to 1x, with the speed label restored and the
                // gesture panel hidden.
                PlaybackParameters speedParameters = new PlaybackParameters(1.0f);
                PlayerActivity.player.setPlaybackParameters(speedParameters);
                activity.speedText.setText(activity.getString(2131952208));
                activity.playbackSpeed = 1.0f;
                activity.gesturePanel.setVisibility(View.GONE);
                activity.gestureIcon.setVisibility(View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onCenterDoubleTap() {
        switch (this.mode) {
            case 0:
                // On the surface, playback toggles unconditionally; the overlay branch requires
                // the preference key.
                this.activity.togglePlayback();
                return;
            default: {
                if (activity.preferences.contains("Double tap in lock mode")) {
                    activity.togglePlayback();
                }
                return;
            }
        }
    }

    @Override
    public final void onSeekForward() {
        switch (this.mode) {
            case 0: {

                ExoPlayer current = PlayerActivity.player;
                current.seekTo(current.getCurrentPosition() + 5000);
                activity.gestureText.setText("+ 5 Sec");
                activity.gestureIcon.setImageResource(2131231029);
                activity.centerControls.setVisibility(View.GONE);

                activity.gesturePanel.setVisibility(View.VISIBLE);

                try {
                    activity.overlayTask.cancel();
                } catch (Exception e) {
                    // no task scheduled yet
                }

                activity.overlayTask = new PlaybackTimerTask(activity, 8);
                activity.timer.schedule(activity.overlayTask, 1000L);
                return;
            }
            default: {
                if (activity.preferences.contains("Double tap in lock mode")) {
                    activity.togglePlayback();
                }
                return;
            }
        }
    }

    @Override
    public final void onSpeedUp() {
        switch (this.mode) {
            case 0: {

                // Same steps as onSpeedDown, at 2x.
                PlaybackParameters speedParameters = new PlaybackParameters(2.0f);
                PlayerActivity.player.setPlaybackParameters(speedParameters);
                activity.speedText.setText("+ 2x");
                activity.playbackSpeed = 2.0f;
                activity.gestureText.setText("2X" + " " + activity.getString(2131952207));
                activity.gestureIcon.setImageResource(2131231029);
                activity.gestureIcon.setVisibility(View.VISIBLE);
                activity.gesturePanel.setVisibility(View.VISIBLE);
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

                PlaybackParameters speedParameters = new PlaybackParameters(1.0f);
                PlayerActivity.player.setPlaybackParameters(speedParameters);
                activity.speedText.setText(activity.getString(2131952208));
                activity.playbackSpeed = 1.0f;
                activity.gesturePanel.setVisibility(View.GONE);
                activity.gestureIcon.setVisibility(View.VISIBLE);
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

                // Taps toggle the controller only when the player is ready or playing. While
                // locked, a visible controller is not hidden.
                if (activity.isReady || PlayerActivity.player.isPlaying()) {
                    if (activity.playerView.isControllerFullyVisible()) {
                        if (!activity.isLocked) {
                            activity.playerView.hideController();
                        }
                    } else {
                        activity.playerView.showController();
                    }
                }
                return;
            }
            default: {
                // Acts only when the unlock panel is hidden, so repeated taps while it shows do
                // not extend its 3 s timer.
                if (activity.unlockPanel.getVisibility() == View.GONE) {
                    activity.unlockPanel.setVisibility(View.VISIBLE);
                    activity.unlockCard.setVisibility(View.VISIBLE);
                    try {
                        activity.unlockHideTask.cancel();
                    } catch (Exception e) {
                        // no task scheduled yet
                    }
                    // Stored in unlockHideTask, so cancelling above drops any task still pending
                    // from an earlier tap.
                    activity.unlockHideTask = new PlaybackTimerTask(activity, 0);
                    activity.timer.schedule(activity.unlockHideTask, 3000L);
                }
                return;
            }
        }
    }

    @Override
    public final Rect getPlayerBounds() {
        switch (this.mode) {
            case 0: {
                // getLeft/getTop/getRight/getBottom are relative to the view's parent, so the
                // rectangle is in parent coordinates, not screen coordinates.
                return new Rect(activity.playerView.getLeft(), activity.playerView.getTop(), activity.playerView.getRight(), activity.playerView.getBottom());
            }
            default: {
                return new Rect(activity.lockOverlay.getLeft(), activity.lockOverlay.getTop(), activity.lockOverlay.getRight(), activity.lockOverlay.getBottom());
            }
        }
    }

}

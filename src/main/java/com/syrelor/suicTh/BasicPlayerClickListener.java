/*
 * Runs the player action picked by kind when a player button is pressed, working directly on
 * BasePlayerActivity's public state and methods. Most actions end in setControlsVisible, where
 * (0.0, false) hides the controls and (3000.0, true) shows them and restarts their auto-hide. The
 * unlock-card and gesture-card timers live on the activity and are shared with the gesture
 * handler. Each is cancelled and replaced by a new task, so only the newest one is pending on
 * activity.timer.
 */
package com.syrelor.suicTh;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;

/**
 * Click listener of the basic player's buttons; kind selects the button (see the wiring in
 * BasePlayerActivity.onCreate).
 */
public final class BasicPlayerClickListener implements View.OnClickListener {

    public final BasePlayerActivity activity;
    /**
     * Chosen once at construction; values with no case of their own, 3 included, behave as the
     * default.
     */
    public final int kind;

    public BasicPlayerClickListener(BasePlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        BasePlayerActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // Rotate: landscape goes to portrait, anything else to sensor landscape.
                if (activity.isLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                break;
            }
            case 1: {
                // Zoom: DEFAULT, SPLIT, CROP and back to DEFAULT, stored per video.
                String mode;
                // The stored string is chosen from the current zoomMode: 2.0 stores SPLIT, 1.0
                // stores CROP and any other value stores DEFAULT.
                if (activity.zoomMode == 2.0) {
                    mode = "SPLIT";
                } else if (activity.zoomMode == 1.0) {
                    mode = "CROP";
                } else {
                    mode = "DEFAULT";
                }
                // commit writes the preference synchronously before applyZoom runs. The key is
                // "Zoom Mode " followed by the video path, for example "Zoom Mode movie.mp4".
                activity.preferences.edit().putString("Zoom Mode ".concat(activity.videoPath), mode).commit();
                activity.applyZoom();
                break;
            }
            case 2: {
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), SettingsActivity.class);
                intent.putExtra("DIRECT SETTING", "PLAYER");
                activity.startActivity(intent);
                break;
            }
            case 4: {
                // Lock: the controls give way to the lock overlay, whose unlock card is shown for
                // 3 s (DispatchTask 0 hides it).
                activity.locked = true;
                // The controls are hidden at once, so only the lock overlay remains.
                activity.setControlsVisible(0.0, false);
                activity.lockLayout.setVisibility(View.VISIBLE);
                activity.unlockCard.setVisibility(View.VISIBLE);
                // The catch covers the first lock, when no hide task has been assigned yet.
                try {
                    activity.unlockCardHideTask.cancel();
                } catch (Exception ignored) {
                }
                activity.unlockCardHideTask = new DispatchTask(0, this);
                activity.timer.schedule(activity.unlockCardHideTask, 3000L);
                break;
            }
            case 5:
                // Ten seconds back; case 9 moves the same distance forward.
                seekBy(-10000);
                break;
            case 6:
                activity.playPrevious();
                break;
            case 7:
                activity.togglePlayPause();
                activity.setControlsVisible(3000.0, true);
                break;
            case 8:
                activity.playNext();
                break;
            case 9:
                seekBy(10000);
                break;
            case 10:
                // The action is left to whatever listener pipButton carries.
                activity.pipButton.performClick();
                break;
            case 11: {
                // Picture-in-picture exists from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.setControlsVisible(0.0, false);
                    activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                }
                break;
            }
            case 12:
                // End card: next video.
                activity.showInfo(false);
                activity.playNext();
                break;
            case 13:
                activity.nextVideoCard.performClick();
                break;
            case 14:
                // Retry: the same video is loaded again from its saved position.
                activity.showInfo(false);
                activity.loadVideo();
                break;
            case 15: {
                // Unlock.
                activity.locked = false;
                try {
                    // The pending hide is dropped because the card is hidden here at once.
                    activity.unlockCardHideTask.cancel();
                } catch (Exception ignored) {
                }
                activity.unlockCard.setVisibility(View.GONE);
                activity.closeCardRow.setVisibility(View.GONE);
                activity.lockLayout.setVisibility(View.GONE);
                activity.setControlsVisible(3000.0, true);
                break;
            }
            case 16:
            case 21:
                // The close card of the lock overlay and the back button leave the player.
                activity.onBackPressed();
                break;
            case 17:
            case 18:
            case 19:
            case 20:
                // The empty areas of the controls overlay hide it, as a tap on the video does.
                activity.setControlsVisible(0.0, false);
                break;
            case 3:
            default:
                // The bar around the buttons keeps the controls and restarts their auto-hide.
                activity.setControlsVisible(3000.0, true);
                break;
        }
    }

    /**
     * Seeks by offset ms within 0..duration and shows the amount on the gesture card for 1 s.
     */
    private void seekBy(int offset) {
        BasePlayerActivity activity = this.activity;
        // Example: at 5000 ms with offset -10000 the target is -5000, clamped to 0; near the end,
        // +10000 stops at the duration.
        int position = activity.videoView.getCurrentPosition() + offset;
        position = Math.max(0, Math.min(position, activity.videoView.getDuration()));
        activity.videoView.seekTo(position);
        // Integer division drops any part of a second, so ±10000 shows as "- 10 Sec" or "+ 10
        // Sec".
        activity.gestureText.setText((offset < 0 ? "- " : "+ ") + Math.abs(offset / 1000) + " Sec");
        activity.gestureIcon.setImageResource(offset < 0 ? 2131231030 : 2131231029);
        activity.gestureCard.setVisibility(View.VISIBLE);
        try {
            activity.gestureCardHideTask.cancel();
        } catch (Exception ignored) {
        }
        // Kind 0 with a 1 s delay. Any older hide task was cancelled just above, so repeated taps
        // keep the card up until 1 s after the last one.
        activity.gestureCardHideTask = new HideTimerTask(activity, 0);
        activity.timer.schedule(activity.gestureCardHideTask, 1000L);
    }
}

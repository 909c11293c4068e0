/*
 * Drives PlayerActivity under Robolectric as the home screen would start it, checking touch
 * gestures, zoom, speed, lock, rotation, keys, drag and drop, insets, track and subtitle choices,
 * the equalizer, background play, notifications and picture-in-picture. Each test opens the player
 * through the shared helpers from PlayerTest, then acts on the activity's public views and the
 * static PlayerActivity.player and asserts on the visible result or on stored preferences. The
 * private helpers build touch, drag and pinch events against a fixed 900 x 600 area, so the
 * gesture arithmetic in the tests can be traced by hand. Tests share static state through
 * HomeActivity.videoList and the preferences, so setUp clears both first. Timed hides are checked
 * by running the activity's TimerTasks directly rather than waiting on a real timer.
 */
package com.syrelor.suicTh;

import static com.syrelor.suicTh.PlayerTest.DIR;
import static com.syrelor.suicTh.PlayerTest.intent;
import static com.syrelor.suicTh.PlayerTest.launch;
import static com.syrelor.suicTh.PlayerTest.prefs;
import static com.syrelor.suicTh.PlayerTest.row;
import static com.syrelor.suicTh.PlayerTest.settle;
import static com.syrelor.suicTh.PlayerTest.start;
import static com.syrelor.suicTh.PlayerTest.touch;
import static com.syrelor.suicTh.PlayerTest.clip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Gestures, zoom, speed, lock, rotation, keys, drag and drop and insets (issue 8); tracks,
 * subtitle files and the equalizer (issue 9); background play, the notification and its buttons,
 * and picture-in-picture (issue 10). The player is started as Home starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerxTest {

    /**
     * Runs before every test because the video list is static and the preferences persist within
     * the process, so a row or setting left by one test would change how the next one opens.
     */
    @Before
    public void setUp() {
        // Registers an external storage directory with the shadow environment before any activity
        // starts.
        ShadowEnvironment.addExternalDir("external");
        HomeActivity.videoList.clear();
        prefs().edit().clear().commit();
    }

    /** A missing file: the player never prepares it. */
    private static PlayerActivity open() {
        // The path points at a file that is never created, so the player stays unprepared and the
        // position and duration stay at their starting values; tests that only check views and
        // preferences use this.
        return start(intent().putExtra("data", DIR + "a.mp4"));
    }

    /** A real file, playing. */
    private static PlayerActivity openPlaying() throws Exception {
        // Uses the real media file from PlayerTest.clip(), and settle() then lets it get going
        // before the test acts.
        PlayerActivity pa = start(intent().putExtra("data", clip().getPath()));
        settle();
        return pa;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs whatever falls due, which is
        // how delayed posts such as long-press and double-tap timeouts fire in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs a hide task the app put on its timer, as the timer would, and its UI step. */
    private static void runTimer(java.util.TimerTask task) {
        // The task runs on the test thread as a timer thread would run it, and the idle that
        // follows runs whatever UI step it posted to the main looper, so visibility changes can be
        // asserted straight after.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the view as a 900 x 600 area, the size the gesture math below uses. */
    private static void send(View view, long down, long at, int action, float x, float y) {
        // Laying the view out before every event fixes its size at 900 x 600 whatever layout ran
        // before, so thirds are at 300 and 600 and the horizontal middle is 450.
        view.layout(0, 0, 900, 600);
        view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    private static void tap(View view, float x) {
        // Down and up 40 ms apart at mid-height, short enough to read as a tap rather than a long
        // press.
        long t = SystemClock.uptimeMillis();
        send(view, t, t, MotionEvent.ACTION_DOWN, x, 300);
        send(view, t, t + 40, MotionEvent.ACTION_UP, x, 300);
    }

    private static void doubleTap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        send(view, t, t, MotionEvent.ACTION_DOWN, x, 300);
        send(view, t, t + 40, MotionEvent.ACTION_UP, x, 300);
        // The second down comes 100 ms after the first, inside the platform's double-tap window,
        // so the pair reads as one double tap; tests idle afterwards so a following gesture is not
        // joined to it.
        send(view, t + 100, t + 100, MotionEvent.ACTION_DOWN, x, 300);
        send(view, t + 100, t + 140, MotionEvent.ACTION_UP, x, 300);
    }

    private static void swipe(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        send(view, t, t, MotionEvent.ACTION_DOWN, x0, y0);
        // Two moves, first to the midpoint and then to the end, so the detector sees a steady
        // drag; no ACTION_UP is sent, leaving the finger down so overlays shown during the drag
        // can still be asserted before the test lifts it itself.
        send(view, t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        send(view, t, t + 40, MotionEvent.ACTION_MOVE, x1, y1);
    }

    private static AlertDialog dialog() {
        // Casts the most recent dialog, so it throws ClassCastException if the latest one was not
        // an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Walks the tree depth first, parent before children, adding every view of the requested type
     * to found; it returns the same list so a caller can pass a fresh list and use the result
     * inline.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses, and throws
        // NoSuchFieldException if the name is absent there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // Issue 8: gestures, zoom, speed, lock, rotation, mute, keys, drag and drop, insets

    // Double taps seek 5 s back (left third) or forward (right third), the middle toggles play;
    // a single tap shows and hides the controls.
    @Test
    public void tapsOnTheVideoSeekToggleAndShowTheControls() throws Exception {
        PlayerActivity pa = openPlaying();
        // Starting with the controls hidden lets the test check that the seek overlay and the tap
        // toggling work from a known state.
        pa.playerView.hideController();
        // x = 800 lies in the right third of the 900 px area (above 600), so the double tap seeks
        // forward.
        doubleTap(pa.playerView, 800);
        assertEquals("+ 5 Sec", pa.gestureText.getText().toString());
        assertEquals(View.VISIBLE, pa.gesturePanel.getVisibility());
        // Running the overlay task hides the gesture panel and brings the centre controls back, as
        // its timer would after a seek.
        runTimer(pa.overlayTask);
        assertEquals(View.GONE, pa.gesturePanel.getVisibility());
        assertEquals(View.VISIBLE, pa.centerControls.getVisibility());
        // Waiting past the double-tap window keeps the next double tap from being read as part of
        // the previous gesture.
        idle(500);
        doubleTap(pa.playerView, 100);
        assertEquals("- 5 Sec", pa.gestureText.getText().toString());
        settle();
        idle(500);
        // x = 450 is the middle third, so this double tap toggles the playing file to paused.
        doubleTap(pa.playerView, 450);
        assertFalse(PlayerActivity.player.getPlayWhenReady());

        tap(pa.playerView, 450);
        // The tap is only taken as a single tap once the double-tap window passes, hence the wait
        // before checking the controller.
        idle(400);
        assertTrue(pa.playerView.isControllerFullyVisible());
        tap(pa.playerView, 450);
        idle(400);
        assertFalse(pa.playerView.isControllerFullyVisible());
    }

    // Vertical swipes set brightness (left) and music volume (right); a horizontal swipe seeks with
    // its own overlay, which the lifted finger hides.
    @Test
    public void swipesSetBrightnessVolumeAndPosition() throws Exception {
        PlayerActivity pa = openPlaying();
        android.view.WindowManager.LayoutParams attributes = pa.getWindow().getAttributes();
        // Setting an explicit window brightness of 0.2 gives the swipe a known start.
        attributes.screenBrightness = 0.2f;
        pa.getWindow().setAttributes(attributes);
        // An upward drag of 300 px on the left side (x = 100) is what raises the brightness.
        swipe(pa.playerView, 100, 500, 100, 200);
        // 300 px of a 600 px area is half the range: 0.2 + 0.5.
        assertEquals(0.7f, pa.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("70%", pa.gestureText.getText().toString());

        AudioManager audio = (AudioManager) pa.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume starts at 0 so the later swipe result is simply the amount the swipe adds.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        long t = SystemClock.uptimeMillis();
        // Lifting the finger ends the brightness gesture so the next swipe is measured afresh from
        // its own start.
        send(pa.playerView, t, t, MotionEvent.ACTION_UP, 100, 200);
        // A window that follows the device (-1) rises from the device's brightness, 51 of 255.
        attributes.screenBrightness = -1f;
        pa.getWindow().setAttributes(attributes);
        // 51 of 255 is 0.2, so the same 300 px swipe again lands at 0.2 + 0.5 = 0.7.
        android.provider.Settings.System.putInt(pa.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 51);
        swipe(pa.playerView, 100, 500, 100, 200);
        assertEquals(0.7f, pa.getWindow().getAttributes().screenBrightness, 0.01f);
        send(pa.playerView, t, t, MotionEvent.ACTION_UP, 100, 200);
        // On the right side (x = 800) a 300 px upward drag, half the 600 px height, raises the
        // music stream from 0 to max / 2, shown as a plain number rather than a percentage.
        swipe(pa.playerView, 800, 590, 800, 290);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(max / 2), pa.gestureText.getText().toString());
        send(pa.playerView, t, t, MotionEvent.ACTION_UP, 800, 290);

        // A 90 px leftward drag at mid-height is read as horizontal, so it seeks; from position 0
        // it cannot go lower, so the text reads 00:00 and the position stays 0.
        swipe(pa.playerView, 400, 300, 310, 300);
        assertEquals(View.VISIBLE, pa.seekPanel.getVisibility());
        assertEquals("00:00", pa.seekText.getText().toString());
        assertEquals(0L, PlayerActivity.player.getCurrentPosition());
        // Lifting the finger hides the seek overlay and leaves startPosition at -1.
        send(pa.playerView, t, t, MotionEvent.ACTION_UP, 310, 300);
        assertEquals(View.GONE, pa.seekPanel.getVisibility());
        assertEquals(-1, pa.startPosition);
    }

    // A long press plays at 2x on the right half and 0.5x on the left, until the finger lifts.
    @Test
    public void longPressChangesTheSpeedUntilRelease() throws Exception {
        PlayerActivity pa = openPlaying();
        // The right-hand case comes first, then the left; each loop presses, waits, checks and
        // lifts, so the second case starts from normal speed again.
        for (float x : new float[]{800, 100}) {
            long t = SystemClock.uptimeMillis();
            send(pa.playerView, t, t, MotionEvent.ACTION_DOWN, x, 300);
            // One second is past the platform's long-press timeout, so the held finger counts as a
            // long press.
            idle(1000);
            // The 900 px area is split at 450: right of it gives 2x with "+ 2x", left gives 0.5x
            // with "- 0.5x".
            assertEquals(x > 450 ? 2.0f : 0.5f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
            assertEquals(x > 450 ? "+ 2x" : "- 0.5x", pa.speedText.getText().toString());
            // The lift resets speed to 1.0 and hides the gesture panel, so the speed change lasts
            // only while the finger is down.
            send(pa.playerView, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 300);
            assertEquals(1.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
            assertEquals(View.GONE, pa.gesturePanel.getVisibility());
        }
    }

    // Two fingers pinch the video between 0.5x and 5x; the scale is saved for the file.
    @Test
    public void pinchZoomScalesTheVideoWithinLimitsAndSavesIt() {
        PlayerActivity pa = open();
        long t = SystemClock.uptimeMillis();
        // One finger goes down at the centre (span 0), then a second joins with the pointer index
        // shifted into the action, which is how a second finger is reported.
        pinch(pa.playerView, t, MotionEvent.ACTION_DOWN, 1, 0);
        pinch(pa.playerView, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200);
        // The span grows from 200 to 3600, eighteen times its start, far past the 5x limit, so the
        // scale must stop at 5.
        for (float span : new float[]{400, 1200, 3600}) {
            pinch(pa.playerView, t, MotionEvent.ACTION_MOVE, 2, span);
        }
        assertEquals(5.0f, pa.videoContainer.getScaleX(), 0.001f);
        assertEquals("500%", pa.gestureText.getText().toString());
        // The activity runs in portrait here, and the saved scale is stored under a key that joins
        // "Portrait Zoom " with the media path.
        assertEquals("5.0", prefs().getString("Portrait Zoom " + pa.mediaPath, ""));
    }

    private static void pinch(View view, long down, int action, int pointers, float span) {
        // Builds one pointer per finger, all at y = 300; pointer 0 sits at 450 - span/2 and
        // pointer 1 at 450 + span/2, so the distance between them equals span.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 450 + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 300;
        }
        view.layout(0, 0, 900, 600);
        // The remaining arguments of obtain are metaState, buttonState, x and y precision,
        // deviceId, edgeFlags, source and flags, all left at neutral values.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties,
                coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // The zoom button cycles the modes (the zoom row forwards to it) and saves the choice; a saved
    // mode and pinch scale are applied when the file opens in landscape.
    @Test
    public void zoomModesCycleAndApplyOnOpen() {
        PlayerActivity pa = open();
        String path = pa.mediaPath;
        // A non-default pinch scale shows that changing the zoom mode puts the scale back to 1.
        pa.pinchScale = 2f;
        pa.zoomButton.performClick();
        assertEquals("CROP", prefs().getString("Zoom Mode " + path, null));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, pa.playerView.getResizeMode());
        assertEquals(1f, pa.pinchScale, 0);
        // Clicking the zoom row has the same effect as the button, moving on from CROP to the next
        // mode, SPLIT, which uses RESIZE_MODE_FILL.
        pa.zoomLayout.performClick();
        assertEquals("SPLIT", prefs().getString("Zoom Mode " + path, null));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, pa.playerView.getResizeMode());

        // A stored pinch value for the same path is applied when the file opens in landscape,
        // together with the SPLIT mode saved above.
        prefs().edit().putString("Pinch Zoom " + path, "2.0").commit();
        // The landscape qualifier holds for the rest of this test, so the next open starts in
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        PlayerActivity landscape = open();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, landscape.playerView.getResizeMode());
        assertEquals(2.0f, landscape.videoContainer.getScaleX(), 0);
    }

    // The speed list (speed icon, speed row, long press on 3x) and the speed buttons.
    @Test
    public void speedDialogAndSpeedButtons() {
        PlayerActivity pa = open();
        pa.speedLayout.performClick();
        // List item 3 is the 2x entry, as the speed and the "+ 2x" label show.
        shadowOf(dialog().getListView()).performItemClick(3);
        assertEquals(2.0f, PlayerActivity.player.getPlaybackParameters().speed, 0);
        assertEquals("+ 2x", pa.speedText.getText().toString());
        pa.fastForwardButton.performLongClick();
        // The long press opens the same list with the current speed, 2x at position 3, already
        // checked.
        assertEquals(3, dialog().getListView().getCheckedItemPosition());

        pa.fastForwardButton.performClick();
        // The fast-forward button moves straight to 3x and also shows its own label in the gesture
        // text.
        assertEquals(3.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals("+ 3x", pa.speedText.getText().toString());
        assertEquals(pa.getString(R.string.fast_forward), pa.gestureText.getText().toString());
        // At 3x the double-speed button leaves the speed unchanged and only shows the unsupported
        // message.
        pa.doubleSpeedButton.performClick();
        assertEquals(3.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(pa.getString(R.string.playback_speed_unsupported), ShadowToast.getTextOfLatestToast());
        pa.normalSpeedButton.performClick();
        assertEquals(1.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(pa.getString(R.string.normal), pa.speedText.getText().toString());
    }

    // Lock hides the controls behind the lock overlay; its hint hides itself; the unlock card
    // brings the controls back within reach.
    @Test
    public void lockAndUnlock() {
        PlayerActivity pa = open();
        pa.screenLockButton.performClick();
        assertTrue(pa.isLocked);
        assertEquals(View.VISIBLE, pa.lockOverlay.getVisibility());
        assertEquals(View.GONE, pa.controllerLayout.getVisibility());
        assertEquals(View.VISIBLE, pa.unlockPanel.getVisibility());
        // Running the hide task as its timer would makes the unlock hint disappear.
        runTimer(pa.unlockHideTask);
        assertEquals(View.GONE, pa.unlockPanel.getVisibility());

        // Unlocking restores the controls and hides both the unlock card and the lock overlay.
        pa.unlockCard.performClick();
        assertFalse(pa.isLocked);
        assertEquals(View.VISIBLE, pa.controllerLayout.getVisibility());
        assertEquals(View.GONE, pa.unlockCard.getVisibility());
        assertEquals(View.GONE, pa.lockOverlay.getVisibility());
        // A finger on the back button reaches it again.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        pa.backButton.getLocationInWindow(at);
        View window = pa.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = at[0] + pa.backButton.getWidth() / 2f;
        float y = at[1] + pa.backButton.getHeight() / 2f;
        // The touch goes through the decor view rather than straight to the button, proving no
        // leftover overlay catches it after unlocking.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pa.isFinishing());
    }

    // The lock overlay's close card leaves the player.
    @Test
    public void lockOverlayCloseCardLeaves() {
        PlayerActivity pa = open();
        pa.screenLockButton.performClick();
        // The close card finishes the activity even while locked.
        pa.lockCloseCard.performClick();
        assertTrue(pa.isFinishing());
    }

    // On the lock overlay a tap shows the unlock card for a while; double tap toggles play only
    // with "Double tap in lock mode".
    @Test
    public void lockOverlayTapShowsTheUnlockCardAndDoubleTapNeedsThePreference() {
        PlayerActivity pa = open();
        pa.screenLockButton.performClick();
        // The hint shown on locking is hidden first, so the tap's effect can be seen on its own.
        runTimer(pa.unlockHideTask);
        tap(pa.lockOverlay, 100);
        // Waiting past the double-tap window confirms the touch as a single tap before the panel
        // is checked.
        idle(400);
        assertEquals(View.VISIBLE, pa.unlockPanel.getVisibility());
        assertEquals(View.VISIBLE, pa.unlockCard.getVisibility());
        runTimer(pa.unlockHideTask);
        assertEquals(View.GONE, pa.unlockCard.getVisibility());

        PlayerActivity.player.pause();
        // Without the preference the double tap in the middle leaves the paused player paused.
        doubleTap(pa.lockOverlay, 450);
        assertFalse(PlayerActivity.player.getPlayWhenReady());
        // The preference is stored as the string "1"; once set, the same double tap starts
        // playback.
        prefs().edit().putString("Double tap in lock mode", "1").commit();
        // Half a second keeps this double tap separate from the previous one.
        idle(500);
        doubleTap(pa.lockOverlay, 450);
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    // The rotation button switches orientation; "Orientation Source" decides on start; a turn of
    // the device swaps the layout.
    @Test
    public void rotationButtonSettingAndConfigurationChange() {
        PlayerActivity pa = open();
        pa.screenRotationButton.performClick();
        // From portrait the button requests sensor landscape and marks the activity as landscape;
        // a second click requests portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, pa.getRequestedOrientation());
        assertTrue(pa.isLandscape);
        pa.screenRotationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, pa.getRequestedOrientation());

        prefs().edit().putString("Orientation Source", "Landscape").commit();
        // launch keeps the controller so a configuration change can be delivered to the same
        // activity later.
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", DIR + "a.mp4"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, controller.get().getRequestedOrientation());
        // While the configuration is still portrait, the hide-controls button stays gone even
        // though landscape has been requested.
        assertEquals(View.GONE, controller.get().hideControlsButton.getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        // Delivering the new landscape configuration makes the activity rebuild its layout for
        // landscape: the hide-controls button shows and the info text gets a left padding of 160.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertTrue(controller.get().isLandscape);
        assertEquals(View.VISIBLE, controller.get().hideControlsButton.getVisibility());
        assertEquals(160, controller.get().infoMessageText.getPaddingLeft());
    }

    @Test
    public void muteButtonMutesAndRestoresTheVolume() {
        PlayerActivity pa = open();
        pa.muteButton.performClick();
        // Mute sets the player's own volume to 0 and the second click restores it to 1, each with
        // its own message in the gesture text.
        assertEquals(0f, PlayerActivity.player.getVolume(), 0);
        assertEquals(pa.getString(R.string.mute), pa.gestureText.getText().toString());
        pa.muteButton.performClick();
        assertEquals(1f, PlayerActivity.player.getVolume(), 0);
        assertEquals(pa.getString(R.string.unmute), pa.gestureText.getText().toString());
    }

    // Volume keys show the level in the volume panel, which hides itself; the headset hook
    // toggles play.
    @Test
    public void volumeKeysShowThePanelAndHeadsetHookToggles() {
        PlayerActivity pa = open();
        AudioManager audio = (AudioManager) pa.getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at 3, so one press up gives 4 and one press down returns to 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // The activity consumes the key itself, returning true, and shows the level as a plain
        // number in the gesture panel.
        assertTrue(pa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", pa.gestureText.getText().toString());
        assertEquals(View.VISIBLE, pa.gesturePanel.getVisibility());
        // The volume panel has its own hide task, separate from the gesture overlay's.
        runTimer(pa.volumeHideTask);
        assertEquals(View.GONE, pa.gesturePanel.getVisibility());
        pa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("3", pa.gestureText.getText().toString());

        PlayerActivity.player.pause();
        // The headset hook toggles play, so the paused player starts again.
        pa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    private static DragEvent drag(int action, ClipData clip) throws Exception {
        // DragEvent.obtain with twelve parameters is not public, so it is found by name and
        // parameter count and called through reflection; if the running platform lacks it, the
        // AssertionError at the end reports that.
        for (Method m : DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && m.getParameterCount() == 12) {
                m.setAccessible(true);
                // The event sits at (100, 100); the clip's description is passed together with the
                // clip, and both are null for events that carry no data.
                return (DragEvent) m.invoke(null, action, 100f, 100f, 0f, 0f, 0, null,
                        clip == null ? null : clip.getDescription(), clip, null, null, false);
            }
        }
        throw new AssertionError("no DragEvent.obtain");
    }

    // Files dragged onto the video: the overlay invites the drop, the first file plays and all of
    // them become the playlist.
    @Test
    public void droppedFilesPlayTheFirstAndBecomeThePlaylist() throws Exception {
        PlayerActivity pa = open();
        // A view must return true to ACTION_DRAG_STARTED to receive the later events of the drag.
        assertTrue(pa.playerView.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, null)));
        // Moving over the view makes the window send it ACTION_DRAG_ENTERED.
        pa.playerView.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, null));
        assertEquals(View.VISIBLE, pa.gesturePanel.getVisibility());
        // Real temporary files are used so the dropped URIs point at files that exist.
        File a = File.createTempFile("first", ".mp4");
        File b = File.createTempFile("second", ".mp3");
        // Each item holds one file URI; the description lists a video and an audio type to match
        // the two files.
        ClipData clip = new ClipData("media", new String[]{"video/mp4", "audio/mpeg"}, new ClipData.Item(Uri.fromFile(a)));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        pa.playerView.dispatchDragEvent(drag(DragEvent.ACTION_DROP, clip));
        assertEquals(Uri.fromFile(a), pa.mediaUri);
        assertEquals(a.getPath(), pa.mediaPath);
        // Both dropped files form the playlist, and a fully opaque next button shows that there is
        // an entry after the first.
        assertEquals(2, pa.playlist.size());
        assertEquals(1.0f, pa.nextButton.getAlpha(), 0);
        // Ending the drag hides the drop overlay again.
        pa.playerView.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, null));
        assertEquals(View.GONE, pa.gesturePanel.getVisibility());
    }

    // System-bar insets reach the panels as margins and the controls as padding.
    @Test
    public void systemBarInsetsKeepThePanelsClearOfTheBars() {
        PlayerActivity pa = open();
        WindowInsets insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 40, 0, 80)).build().toWindowInsets();
        // Dispatching from the root reaches the listener that passes the bars on as margins and
        // padding.
        pa.rootLayout.dispatchApplyWindowInsets(insets);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pa.gesturePanel.getLayoutParams();
        assertEquals(40, params.topMargin);
        assertEquals(80, params.bottomMargin);
        assertEquals(80, pa.controllerLayout.getPaddingBottom());
    }

    // Issue 9: tracks, subtitle files, equalizer

    private static void chooseTrack(View row, int index) {
        // Clicking a track row opens a dialog; its CheckedTextView rows are found in layout order
        // and the chosen one is clicked before confirming.
        row.performClick();
        List<CheckedTextView> rows = views(dialog().getWindow().getDecorView(), CheckedTextView.class, new ArrayList<>());
        rows.get(index).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted after confirming, so the new selection is in the player
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The audio and subtitle choices apply, are saved for the file on leaving and both come back
    // when the file plays again.
    @Test
    public void chosenTracksAreSavedAndRestoredForTheFile() throws Exception {
        // The short file ends at once: the player stays open at the end.
        prefs().edit().putString("Video Complete Event", "true").commit();
        // PlayerTest builds a small Matroska file with several tracks for this test.
        String path = PlayerTest.mkv("tracks.mkv", true).getPath();
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", path));
        PlayerActivity pa = controller.get();
        settle();
        // Choosing row 2 for both audio and subtitles gives two track overrides.
        chooseTrack(pa.audioTrackLayout, 2);
        chooseTrack(pa.subtitleLayout, 2);
        assertEquals(2, PlayerActivity.player.getTrackSelectionParameters().overrides.size());
        // Destroying the activity is what writes the chosen track ids for the path; they are
        // stored as strings under the path followed by AUDIO_ID or SUBTITLE_ID.
        controller.pause().stop().destroy();
        assertEquals("1", prefs().getString(path + "AUDIO_ID", null));
        assertEquals("2", prefs().getString(path + "SUBTITLE_ID", null));

        // Opening the same path again puts both saved overrides back.
        PlayerActivity again = start(intent().putExtra("data", path));
        settle();
        assertEquals(2, PlayerActivity.player.getTrackSelectionParameters().overrides.size());
        // Row 0 in the subtitle dialog turns text tracks off altogether, which shows up as a
        // disabled track type rather than an override.
        chooseTrack(again.subtitleLayout, 0);
        assertTrue(PlayerActivity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    // Without audio tracks the track button explains it.
    @Test
    public void withoutAudioTracksTheTrackButtonExplains() {
        PlayerActivity pa = open();
        pa.audioTrackLayout.performClick();
        assertEquals(pa.getString(R.string.pl_no_audio_track), ShadowToast.getTextOfLatestToast());
    }

    private static void clickPopupRow(int id) {
        // Takes the popup most recently shown by the application and clicks a row in its content
        // by id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    // Without subtitles the subtitle button's popup offers a file (and 3x speed): the pick is
    // stored for the media, which reloads with it; the popup removes it again.
    @Test
    public void subtitleFileIsPickedStoredAndRemoved() throws Exception {
        PlayerActivity pa = open();
        pa.subtitleLayout.performClick();
        // The speed row in the subtitle popup moves straight to 3x.
        clickPopupRow(R.id.sub_popup_speed);
        assertEquals(3.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        pa.subtitleLayout.performClick();
        clickPopupRow(R.id.sub_popup_choose);
        // Picking a file starts another activity for a result with a GET_CONTENT intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(pa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File subtitle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.srt");
        // The file is created so the returned URI points at something that exists.
        subtitle.createNewFile();
        // Feeding the result back runs the activity's result handling at once: the path is stored
        // for the media and the media item is rebuilt with the file as a SubRip subtitle.
        shadowOf(pa).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(subtitle)));
        assertEquals(subtitle.getPath(), prefs().getString(pa.mediaPath + "SUBTITLE_URI", null));
        MediaItem.SubtitleConfiguration loaded = PlayerActivity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0);
        assertEquals(MimeTypes.APPLICATION_SUBRIP, loaded.mimeType);

        pa.subtitleLayout.performClick();
        assertEquals(pa.getString(R.string.pl_subtitle_loading), ShadowToast.getTextOfLatestToast());
        pa.subtitleLayout.performClick();
        // The remove row clears the stored path and rebuilds the media item with no subtitle
        // configuration.
        clickPopupRow(R.id.sub_popup_remove);
        assertFalse(prefs().contains(pa.mediaPath + "SUBTITLE_URI"));
        assertTrue(PlayerActivity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.isEmpty());
    }

    // The subtitle style follows the bold and embedded-style settings.
    @Test
    public void subtitleStyleFollowsTheSettings() throws Exception {
        // Both settings are stored as the string "true" before the player opens, because the style
        // is applied when the activity is set up.
        prefs().edit().putString("SUBTITLE_STYLE_BOLD", "true").putString("SUBTITLE_STYLE_EMBEDDED", "true").commit();
        PlayerActivity pa = open();
        // The subtitle view's style and embedded-style flag are private fields of the library
        // class, so they are read through reflection.
        CaptionStyleCompat style = (CaptionStyleCompat) field(pa.playerView.getSubtitleView(), "style");
        assertEquals(Typeface.BOLD, style.typeface.getStyle());
        assertEquals(true, field(pa.playerView.getSubtitleView(), "applyEmbeddedStyles"));
    }

    /** Robolectric's equalizer has no band levels or ranges: these give -15..12 dB, each at +3 dB. */
    @Implements(Equalizer.class)
    public static class BandShadow extends ShadowEqualizer {
        /**
         * Applies only to the test that names it in its Config, so other tests keep Robolectric's
         * default equalizer.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // A duplicate set to native byte order is read with an absolute index, so the caller's
            // buffer keeps its own position and order; the first int of the request picks the
            // answer.
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            // Eight bytes hold the largest reply, two ints, and use the same byte order as the
            // request.
            ByteBuffer value = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
            switch (key.getInt(0)) {
                case 1:
                    // The pair -1500 and 1200 is the range; the test's bars read it as a span of
                    // 1200 - (-1500) = 2700.
                    return Optional.of(value.putShort((short) -1500).putShort((short) 1200).flip());
                case 2:
                    // Every band reports 300 as its level, which puts each bar at 300 + 1500 =
                    // 1800.
                    return Optional.of(value.putShort((short) 300).flip());
                case 4:
                    // flip sets the limit to the bytes written, so the caller reads only this
                    // reply.
                    return Optional.of(value.putInt(0).putInt(0).flip());
                default:
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    // The equalizer dialog: one bar per band starting at the band's level, a bar moved by touch
    // sets its band, and the switch turns the equalizer on and is remembered.
    @Test
    @Config(shadows = BandShadow.class)
    public void equalizerBarsSetTheBandsAndTheSwitchIsRemembered() {
        PlayerActivity pa = open();
        pa.equalizerButton.performClick();
        // The bars are looked up in the container the dialog fills, one SeekBar per band.
        List<SeekBar> bars = views(pa.equalizerContainer, SeekBar.class, new ArrayList<>());
        assertEquals(5, bars.size());
        assertEquals(2700, bars.get(0).getMax());
        assertEquals(1800, bars.get(0).getProgress());
        // The bar gets a 1000 px width so the touch positions below map onto its range.
        bars.get(0).layout(0, 0, 1000, 40);
        touch(bars.get(0), MotionEvent.ACTION_DOWN, 300);
        touch(bars.get(0), MotionEvent.ACTION_MOVE, 100);
        touch(bars.get(0), MotionEvent.ACTION_UP, 100);
        // The band level equals the bar's progress minus 1500, the offset from the bottom of the
        // range, wherever the touch left the bar.
        assertEquals(bars.get(0).getProgress() - 1500, pa.equalizer.getBandLevel((short) 0));

        Switch toggle = views(pa.equalizerContainer, Switch.class, new ArrayList<>()).get(0);
        toggle.performClick();
        assertTrue(pa.equalizer.getEnabled());
        // Opening the equalizer again rebuilds the dialog; its switch comes back checked and the
        // equalizer stays on.
        pa.equalizerLayout.performClick();
        assertTrue(views(pa.equalizerContainer, Switch.class, new ArrayList<>()).get(0).isChecked());
        assertTrue(pa.equalizer.getEnabled());
    }

    // Issue 10: background play, the notification and its buttons, picture-in-picture

    // The background button and a long press on play/pause turn background play on and off.
    @Test
    public void backgroundPlayButtonAndLongPressToggle() {
        PlayerActivity pa = open();
        pa.backgroundPlayButton.performClick();
        assertTrue(pa.backgroundPlay);
        // The drawable's resource id shows which icon the button switched to when background play
        // turned on.
        assertEquals(R.drawable.bookmark_24px, shadowOf(pa.backgroundPlayButton.getDrawable()).getCreatedFromResId());
        pa.backgroundPlayButton.performClick();
        assertFalse(pa.backgroundPlay);
        pa.playPauseButton.performLongClick();
        assertTrue(pa.backgroundPlay);
        pa.screenLockButton.performClick();
        // While locked, the long press leaves background play on.
        pa.playPauseButton.performLongClick();
        assertTrue(pa.backgroundPlay);
    }

    private static Notification leaveWithBackgroundPlay(ActivityController<PlayerActivity> controller) {
        // Turning background play on before pausing is what makes leaving post the notification,
        // which the shadow then returns by id 1.
        controller.get().backgroundPlayButton.performClick();
        controller.pause();
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    // Leaving with background play keeps playing and posts the notification, styled by the
    // settings; tapping it returns to the player and Home's folder.
    @Test
    public void leavingWithBackgroundPlayPostsTheNotification() {
        // Posting notifications needs this permission on newer platforms, so it is granted before
        // the player leaves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        prefs().edit().putString("NOTIFICATION_ICON", "Notification Icon Video").putString("NOTIFICATION_ONGOING", "true").commit();
        // A matching row in the home list lets the player find its entry for the notification's
        // return intent.
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", false));
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", DIR + "a.mp4").putExtra("position", "0"));
        Notification notification = leaveWithBackgroundPlay(controller);
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        // The icon and ongoing flag follow the two notification settings stored above.
        assertEquals(R.drawable.ic_notif_video, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(4, notification.actions.length);
        // The content intent reopens PlayerActivity with the home and folderReseat extras, both
        // set to "true".
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PlayerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("true", back.getStringExtra("home"));
        assertEquals("true", back.getStringExtra("folderReseat"));
    }

    // The notification's buttons reach the player: play/pause, next, previous and close.
    @Test
    public void notificationButtonsActOnThePlayer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", DIR + "b.mp4", "videoSelection", true));
        // Two selected rows with selectedFiles set to "True" give the player a two-file list, so
        // next and previous have somewhere to go.
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        PlayerActivity pa = controller.get();
        Notification notification = leaveWithBackgroundPlay(controller);
        // Pausing first lets the play/pause action show its effect by starting playback again.
        PlayerActivity.player.pause();
        // The action order the test relies on is previous, play/pause, next and close at indexes 0
        // to 3.
        press(notification.actions[1]);
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        press(notification.actions[2]);
        assertEquals(DIR + "b.mp4", pa.mediaPath);
        press(notification.actions[0]);
        assertEquals(DIR + "a.mp4", pa.mediaPath);
        press(notification.actions[3]);
        assertTrue(pa.isFinishing());
    }

    private static void press(Notification.Action action) throws PendingIntent.CanceledException {
        // Sending the pending intent only queues its delivery; the idle runs it on the main looper
        // before the test checks the player.
        action.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // "BIG_MUSIC_NOTIFICATION" posts the media-style notification: its pause button and the media
    // session's controls reach the player.
    @Test
    public void mediaNotificationButtonsAndSessionControls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The setting, stored as "1", switches to the media-style notification, whose play/pause
        // action is titled "Pause" while playing.
        prefs().edit().putString("BIG_MUSIC_NOTIFICATION", "1").commit();
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", clip().getPath()));
        PlayerActivity pa = controller.get();
        settle();
        Notification notification = leaveWithBackgroundPlay(controller);
        assertEquals("Pause", notification.actions[1].title.toString());
        press(notification.actions[1]);
        assertFalse(PlayerActivity.player.getPlayWhenReady());

        // The session's callback, as the system calls it for a media button.
        Object session = field(pa.notificationSession, "mImpl");
        Method callback = session.getClass().getMethod("getCallback");
        callback.setAccessible(true);
        ((MediaSessionCompat.Callback) callback.invoke(session)).onPlay();
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    // Media buttons reach the player's own session, left in the background, as the platform hands
    // them to the session's callback: PAUSE pauses the player and PLAY resumes it.
    @Test
    public void mediaButtonsToThePlayersSessionPauseAndPlay() throws Exception {
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", clip().getPath()));
        settle();
        leaveWithBackgroundPlay(controller);
        // Stopping the activity leaves its session in the background, where media buttons still
        // have to work.
        controller.stop();
        // The session's compat wrapper, and then the platform MediaSession under it, are reached
        // through reflection since the accessor is not public.
        Method compat = controller.get().mediaSession.getClass().getDeclaredMethod("getSessionCompat");
        compat.setAccessible(true);
        Object compatSession = compat.invoke(controller.get().mediaSession);
        MediaSession platform = (MediaSession) compatSession.getClass().getMethod("getMediaSession").invoke(compatSession);
        // dispatchMediaButton is hidden, so it is called through reflection with a caller built
        // from this process's own pid and uid.
        Method dispatch = MediaSession.class.getDeclaredMethod("dispatchMediaButton", MediaSessionManager.RemoteUserInfo.class, Intent.class);
        dispatch.setAccessible(true);
        MediaSessionManager.RemoteUserInfo caller = new MediaSessionManager.RemoteUserInfo("android", Process.myPid(), Process.myUid());
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY}) {
            dispatch.invoke(platform, caller, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            shadowOf(Looper.getMainLooper()).idle();
            // After the PAUSE key the player is paused; after the PLAY key it plays again.
            assertEquals(key == KeyEvent.KEYCODE_MEDIA_PLAY, PlayerActivity.player.getPlayWhenReady());
        }
    }

    // Without background play, leaving pauses and posts nothing.
    @Test
    public void withoutBackgroundPlayLeavingPausesAndPostsNothing() {
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", DIR + "a.mp4"));
        // Playback is started by hand so the pause on leaving can be seen.
        PlayerActivity.player.play();
        controller.pause();
        NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertFalse(PlayerActivity.player.getPlayWhenReady());
    }

    private static void supportPip() {
        // Declaring the picture-in-picture feature lets the player's support check pass; tests
        // without it see the explanation toast instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
    }

    // The PiP button enters picture-in-picture; the window's buttons reach the player and closing
    // the window closes the player.
    @Test
    public void pipButtonEntersPictureInPictureWithWorkingActions() throws Exception {
        supportPip();
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", DIR + "a.mp4"));
        PlayerActivity pa = controller.get();
        pa.pipButton.performClick();
        assertTrue(pa.isInPictureInPictureMode());
        // The mode change is delivered by hand so the activity sets up its window actions.
        pa.onPictureInPictureModeChanged(true, pa.getResources().getConfiguration());
        List<RemoteAction> actions = pa.pipParamsBuilder.build().getActions();
        // The window has three actions; the one at index 1 toggles play, so after a pause sending
        // it starts playback.
        assertEquals(3, actions.size());
        PlayerActivity.player.pause();
        actions.get(1).getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerActivity.player.getPlayWhenReady());

        // Leaving picture-in-picture while stopped counts as closing the window, so the activity
        // finishes.
        controller.pause().stop();
        pa.onPictureInPictureModeChanged(false, pa.getResources().getConfiguration());
        assertTrue(pa.isFinishing());
    }

    // When the app op withholds PiP, the button asks to allow it and opens the system setting.
    @Test
    public void pipButtonAsksToAllowWhenTheAppOpIsOff() {
        supportPip();
        PlayerActivity pa = open();
        AppOpsManager appOps = (AppOpsManager) pa.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED withholds picture-in-picture from this app, so the button shows a dialog
        // instead of entering the mode.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), pa.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        pa.pipButton.performClick();
        assertFalse(pa.isInPictureInPictureMode());
        // The positive button opens the system's picture-in-picture settings screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.PICTURE_IN_PICTURE_SETTINGS", shadowOf(pa).getNextStartedActivity().getAction());
    }

    // Leaving while a video plays enters PiP, unless "PiP on Leaving Activity" turns it off.
    @Test
    public void leavingWhilePlayingEntersPictureInPicture() throws Exception {
        supportPip();
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", clip().getPath()));
        settle();
        // userLeaving delivers the leave hint that the player acts on while a real file is
        // playing.
        controller.userLeaving();
        assertTrue(controller.get().isInPictureInPictureMode());

        // With this setting stored as "true" the same leave hint does not enter
        // picture-in-picture.
        prefs().edit().putString("PiP on Leaving Activity", "true").commit();
        ActivityController<PlayerActivity> off = launch(intent().putExtra("data", clip().getPath()));
        settle();
        off.userLeaving();
        assertFalse(off.get().isInPictureInPictureMode());
    }

    @Test
    public void withoutPictureInPictureSupportTheButtonExplains() {
        PlayerActivity pa = open();
        // Without the feature the button only shows the explanation toast and inPipMode stays
        // false.
        pa.pipButton.performClick();
        assertFalse(pa.inPipMode);
        assertEquals(pa.getString(R.string.pip_supported_msg3), ShadowToast.getTextOfLatestToast());
    }
}

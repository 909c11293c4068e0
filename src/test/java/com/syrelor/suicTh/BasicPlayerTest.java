/*
 * Tests BasePlayerActivity under Robolectric. Before each start they fill HomeActivity's static
 * videoList with three paths and seed the "SUic Data" preferences, then assert on the activity's
 * public views, its ShadowVideoView and the stored keys. Helpers build raw touch streams (tap,
 * double tap, swipe, pinch), send them to a view, and advance the main looper so that delayed
 * gesture and hide callbacks run. The prepared, completion and error listeners are fired by hand,
 * so no media is ever decoded. tearDown clears the static list and cancels the player's timer,
 * because both outlive a single test.
 */
package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

/** The basic player (BasePlayerActivity), started as Home's "play in the basic player" starts it. */
@RunWith(RobolectricTestRunner.class)
public class BasicPlayerTest {

    /**
     * No files are created for these paths; the shadow video view only records the URI it is
     * given. Their list indices are 0, 1 and 2 in the order setUp adds them.
     */
    private static final String A = "/sdcard/Movies/a.mp4";
    private static final String B = "/sdcard/Movies/b.mp4";
    private static final String C = "/sdcard/Movies/c.mp4";

    /**
     * Kept so that tests can drive pause, stop and destroy, and so that tearDown can reach the
     * timer. A test that starts twice keeps only its second controller here.
     */
    private ActivityController<BasePlayerActivity> controller;
    /**
     * Shared by touch and pinch, so every event of one gesture carries the time of its
     * ACTION_DOWN, as MotionEvent expects.
     */
    private long downTime;

    @Before
    public void setUp() {
        // The rows are added in the order A, B, C, so a "position" extra of "1" refers to B.
        for (String path : new String[] {A, B, C}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("videoPath", path);
            // videoList is static, so these rows would pile up across tests if tearDown did not
            // clear them.
            HomeActivity.videoList.add(row);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The read permission is granted so that starting the player does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager needs an external volume and the app's uid.
        ShadowEnvironment.addExternalDir("ext");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
    }

    @After
    public void tearDown() {
        HomeActivity.videoList.clear();
        // The player's timer thread outlives the activity; stop it so it posts nothing into later tests.
        if (controller != null) {
            controller.get().timer.cancel();
        }
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
    }

    private BasePlayerActivity start(Intent intent) {
        // setup() runs create, start, resume and visible, so playback has been started and the
        // views are laid out before the test continues.
        controller = Robolectric.buildActivity(BasePlayerActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), BasePlayerActivity.class)).setup();
        return controller.get();
    }

    /** Home sends the path and the row's index in its video list. */
    private BasePlayerActivity start(String path, String position) {
        // The position goes as a String extra, which is how this helper sends it.
        return start(new Intent().putExtra("videoPath", path).putExtra("position", position));
    }

    private static ShadowVideoView video(BasePlayerActivity player) {
        return shadowOf(player.videoView);
    }

    private static void prepare(BasePlayerActivity player, int duration) {
        // The duration is set before onPrepared fires, so the activity's prepared handling sees
        // it. For example, 60000 gives a slider maximum of 60000 and the text "01:00".
        video(player).setDuration(duration);
        video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    private static void idle(long ms) {
        // idleFor advances both the looper clock and SystemClock.uptimeMillis, and runs any posted
        // tasks that fall due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** One finger event on the view, at the view's own coordinates. */
    private void touch(View view, int action, float x, float y) {
        // SystemClock.uptimeMillis is the clock used for MotionEvent times, and idle moves it
        // forward, so later events carry later times.
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Metadata 0 means no modifier keys. The event comes from a pool, so it is recycled once
        // it has been dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void swipe(View view, float x1, float y1, float x2, float y2) {
        // Idling first gives this gesture a later start time than the events of any earlier
        // gesture.
        idle(20);
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        // Four moves at quarter steps. For example, going from x 100 to x 300 sends 150, 200, 250
        // and then 300, with the ACTION_UP at 300.
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    private void tap(View view, float x, float y) {
        idle(20);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // The 100 ms after the up leaves room for a second tap, and doubleTap relies on that.
        idle(100);
    }

    private void doubleTap(View view, float x, float y) {
        tap(view, x, y);
        // The second down lands 120 ms after the first, inside the platform's usual 300 ms
        // double-tap window.
        tap(view, x, y);
        // Together with the 100 ms inside the second tap, this gives 400 ms for any delayed
        // callback the double tap posted.
        idle(300);
    }

    /** Two fingers on a horizontal line through the centre: down at the first span apart, then moving to each next. */
    private void pinch(View view, float... spans) {
        // Both fingers stay on the horizontal line through the view's centre and move
        // symmetrically about it. For example, with the centre at 160, a span of 150 puts them at
        // 85 and 235.
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].y = cy;
        }
        idle(20);
        // The first finger goes down alone, at the left position of the first span, before the
        // second pointer joins.
        touch(view, MotionEvent.ACTION_DOWN, cx - spans[0] / 2, cy);
        for (int step = 0; step < spans.length; step++) {
            coords[0].x = cx - spans[step] / 2;
            coords[1].x = cx + spans[step] / 2;
            // Pointer index 1 is packed into the action's pointer-index bits, so the first step
            // adds the second finger. Every later step moves both fingers.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // The arguments are two pointers, no meta state or buttons, a precision of 1 on each
            // axis, and zero for device, edge flags, source and flags.
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords,
                    0, 0, 1, 1, 0, 0, 0, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // A cancel ends the gesture without an up event.
        touch(view, MotionEvent.ACTION_CANCEL, cx, cy);
    }

    @Test
    public void playsFromTheSavedPositionAndSavesItOnLeaving() {
        // The resume position is stored in milliseconds, as a String, under "Resume " followed by
        // the path.
        prefs().edit().putString("Resume " + B, "4000").commit();
        BasePlayerActivity player = start(B, "1");
        assertEquals(3, player.playlist.size());
        assertEquals(1.0, player.currentIndex, 0.0);
        assertEquals("b.mp4", player.titleText.getText().toString());
        assertEquals(B, video(player).getVideoURIString());

        // Preparing moves playback to the saved 4000 ms, and sets the slider and the duration text
        // from the 60000 ms length.
        prepare(player, 60000);
        assertEquals(4000, player.videoView.getCurrentPosition());
        assertEquals(60000f, player.seekSlider.getValueTo(), 0f);
        assertEquals("01:00", player.durationText.getText().toString());
        assertEquals(View.GONE, player.loadingIndicator.getVisibility());

        player.videoView.seekTo(7000);
        // The saved value is checked only after all three lifecycle steps, so the test does not
        // depend on which of them writes it.
        controller.pause().stop().destroy();
        assertEquals("7000", prefs().getString("Resume " + B, ""));
    }

    /** The player's "open in basic player" sends only the path: the folder's videos become the list. */
    @Test
    public void openedWithOnlyAPathPlaysThroughItsFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Allowing this op makes Environment.isExternalStorageManager report true, together with
        // the external directory and uid mapping set up in setUp.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File dir = new File(context.getCacheDir(), "Clips");
        dir.mkdirs();
        // notes.txt is left out of the list, so only the two video files count.
        for (String name : new String[] {"x.mp4", "y.mkv", "notes.txt"}) {
            new File(dir, name).createNewFile();
        }
        String y = new File(dir, "y.mkv").getPath();
        BasePlayerActivity player = start(new Intent().putExtra("videoPath", y));
        assertEquals(2, player.playlist.size());
        assertEquals(1.0, player.currentIndex, 0.0);
        assertEquals(1f, player.previousButton.getAlpha(), 0f);
        // At the last index the next button is dimmed to 0.4, while previous stays at full alpha.
        assertEquals(0.4f, player.nextButton.getAlpha(), 0f);
        player.previousButton.performClick();
        assertEquals(new File(dir, "x.mp4").getPath(), player.videoPath);
    }

    @Test
    public void completionPlaysTheNextVideoWhosePositionIsThenSaved() {
        prefs().edit().putString("Resume " + B, "4000").commit();
        BasePlayerActivity player = start(B, "1");
        // Completion removes B's resume key, so a finished video starts from the beginning next
        // time.
        video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertFalse(prefs().contains("Resume " + B));
        assertEquals(C, player.videoPath);
        assertEquals(2.0, player.currentIndex, 0.0);
        assertEquals(0.4f, player.nextButton.getAlpha(), 0f);
        assertEquals(1f, player.previousButton.getAlpha(), 0f);

        // The next video is an ordinary one: leaving it halfway keeps its place.
        prepare(player, 60000);
        player.videoView.seekTo(5000);
        controller.pause().stop().destroy();
        assertEquals("5000", prefs().getString("Resume " + C, ""));
    }

    /** At the last video the player closes, unless "Video Complete Event" keeps it open. */
    @Test
    public void completionOfTheLastVideoClosesUnlessAskedToStay() {
        BasePlayerActivity player = start(C, "2");
        video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());

        prefs().edit().putString("Video Complete Event", "true").commit();
        player = start(C, "2");
        // A click on emptyArea1 hides the controls, so their return after completion can be seen.
        player.emptyArea1.performClick();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertFalse(player.isFinishing());
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void errorShowsTheInfoPanelWithItsCards() {
        BasePlayerActivity player = start(B, "1");
        // onError returning true means the error counts as handled. The what code 1 is
        // MediaPlayer's MEDIA_ERROR_UNKNOWN, and -1010 further down is MEDIA_ERROR_UNSUPPORTED.
        assertTrue(video(player).getOnErrorListener().onError(new MediaPlayer(), 1, 0));
        assertEquals(View.VISIBLE, player.infoLayout.getVisibility());
        assertEquals("MEDIA ERROR UNKNOWN", player.infoTitleText.getText().toString());
        assertEquals(View.VISIBLE, player.nextVideoCard.getVisibility());

        // Retry loads the same video again.
        player.retryCardLayout.performClick();
        assertEquals(View.GONE, player.infoLayout.getVisibility());
        assertEquals(B, video(player).getVideoURIString());

        // The end card moves on to the next video.
        video(player).getOnErrorListener().onError(new MediaPlayer(), -1010, 0);
        assertEquals("MEDIA ERROR UNSUPPORTED", player.infoTitleText.getText().toString());
        player.nextCardLayout.performClick();
        assertEquals(View.GONE, player.infoLayout.getVisibility());
        assertEquals(C, player.videoPath);
    }

    @Test
    public void playPausePreviousAndNextButtons() {
        BasePlayerActivity player = start(B, "1");
        // Playback has already started by the time setup returns.
        assertTrue(player.videoView.isPlaying());
        player.playPauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        assertFalse(player.isPlaying);
        player.playPauseButton.performClick();
        assertTrue(player.isPlaying);

        // Moving from B to index 0 dims previous; moving forward again restores it.
        player.previousButton.performClick();
        assertEquals(A, player.videoPath);
        assertEquals(0.4f, player.previousButton.getAlpha(), 0f);
        player.nextButton.performClick();
        assertEquals(B, player.videoPath);
        assertEquals(1f, player.previousButton.getAlpha(), 0f);
    }

    @Test
    public void lockOverlayTakesTouchesUntilUnlocked() {
        // Stored before start, so the setting is in place when the activity is created.
        prefs().edit().putString("Double tap in lock mode", "true").commit();
        BasePlayerActivity player = start(B, "1");
        player.lockButton.performClick();
        assertTrue(player.locked);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        assertEquals(View.VISIBLE, player.lockLayout.getVisibility());
        assertEquals(View.VISIBLE, player.unlockCard.getVisibility());
        // The unlock card hides itself after 3 s (DispatchTask 0).
        player.unlockCardHideTask.run();
        assertEquals(View.GONE, player.unlockCard.getVisibility());

        // A tap on the overlay shows the unlock and close cards for 3 s (HideTimerTask 4).
        tap(player.rootLayout, 160, 200);
        // The extra 300 ms lets a single tap be confirmed as no longer able to become a double
        // tap.
        idle(300);
        assertEquals(View.VISIBLE, player.unlockCard.getVisibility());
        assertEquals(View.VISIBLE, player.closeCardRow.getVisibility());
        player.unlockCardHideTask.run();
        assertEquals(View.GONE, player.closeCardRow.getVisibility());
        // "Double tap in lock mode": a double tap still pauses.
        doubleTap(player.rootLayout, 160, 200);
        // The controls stay hidden, because the lock overlay keeps taking the touches.
        assertFalse(player.videoView.isPlaying());
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        player.unlockCard.performClick();
        assertFalse(player.locked);
        assertEquals(View.GONE, player.lockLayout.getVisibility());
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void closeCardOfTheLockOverlayLeavesThePlayer() {
        BasePlayerActivity player = start(B, "1");
        player.lockButton.performClick();
        player.closeCard.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void headerButtonsZoomRotatePictureInPictureAndBack() {
        // Stored before start, so the zoom setting is in place when the activity is created.
        prefs().edit().putString("Zoom in portrait mode", "true").commit();
        BasePlayerActivity player = start(B, "1");
        // Each press moves to the next mode and stores it under "Zoom Mode " plus the path: SPLIT
        // (1), then CROP (0), then DEFAULT (2).
        player.zoomButton.performClick();
        assertEquals("SPLIT", prefs().getString("Zoom Mode " + B, ""));
        assertEquals(1.0, player.zoomMode, 0.0);
        player.zoomButton.performClick();
        assertEquals("CROP", prefs().getString("Zoom Mode " + B, ""));
        assertEquals(0.0, player.zoomMode, 0.0);
        player.zoomButton.performClick();
        assertEquals("DEFAULT", prefs().getString("Zoom Mode " + B, ""));
        assertEquals(2.0, player.zoomMode, 0.0);

        player.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());

        player.pipLayout.performClick();
        // Entering picture-in-picture also hides the controls.
        assertTrue(player.isInPictureInPictureMode());
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        player.backButton.performClick();
        assertTrue(player.isFinishing());
    }

    /** The settings button opens the player page; "Disable resume" chosen there is what the basic player reads. */
    @Test
    public void settingsButtonOpensThePlayerPageWhoseResumeSwitchTheBasicPlayerFollows() {
        prefs().edit().putString("Resume " + B, "4000").commit();
        BasePlayerActivity player = start(B, "1");
        player.settingsButton.performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals("PLAYER", intent.getStringExtra("DIRECT SETTING"));
        // The settings screen is built from the captured intent, so it opens on the page that the
        // extra names.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        assertEquals(View.VISIBLE, settings.get().playerPage.getVisibility());
        settings.get().disableResumeRow.performClick();
        settings.pause().stop().destroy();

        // The prepare happens after the setting was changed and still starts at 0 despite the
        // saved 4000. The setting is therefore read when the video is prepared, not when the
        // player starts.
        prepare(player, 60000);
        assertEquals(0, player.videoView.getCurrentPosition());
    }

    @Test
    public void controlAreasHideTheControlsWhichOtherwiseHideThemselvesWhilePlaying() {
        BasePlayerActivity player = start(B, "1");
        // A click on emptyArea3 swaps the full controls for the collapsed layout.
        player.emptyArea3.performClick();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        assertEquals(View.VISIBLE, player.collapsedLayout.getVisibility());

        // A tap on the video brings them back, and 3 s later they go (HideTimerTask 3).
        tap(player.rootLayout, 160, 200);
        idle(300);
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        player.hideControlsTask.run();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        // A paused video keeps them.
        player.buttonBar.performClick();
        player.videoView.pause();
        player.hideControlsTask.run();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void rewindAndForwardStayWithinTheVideo() {
        BasePlayerActivity player = start(B, "1");
        prepare(player, 60000);
        player.videoView.seekTo(55000);
        // 55000 plus 10 s is capped at the 60000 length.
        player.forwardButton.performClick();
        assertEquals(60000, player.videoView.getCurrentPosition());
        assertEquals("+ 10 Sec", player.gestureText.getText().toString());
        assertEquals(View.VISIBLE, player.gestureCard.getVisibility());
        // The gesture card goes after 1 s (HideTimerTask 0).
        player.gestureCardHideTask.run();
        assertEquals(View.GONE, player.gestureCard.getVisibility());
        player.videoView.seekTo(4000);
        player.rewindButton.performClick();
        // 4000 minus the rewind step is floored at 0.
        assertEquals(0, player.videoView.getCurrentPosition());
    }

    @Test
    public void sliderSeeksWhileDraggedAndThePollFollowsTheVideo() {
        BasePlayerActivity player = start(B, "1");
        prepare(player, 60000);
        View slider = player.seekSlider;
        // A press on the slider sets seeking. The drag target lies at three quarters of the width,
        // but track padding makes the exact value depend on layout, so only a lower bound is
        // checked.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, slider.getHeight() / 2f);
        assertTrue(player.seeking);
        touch(slider, MotionEvent.ACTION_MOVE, slider.getWidth() * 3 / 4f, slider.getHeight() / 2f);
        int dragged = (int) player.seekSlider.getValue();
        assertTrue(dragged > 30000);
        assertEquals(dragged, player.videoView.getCurrentPosition());
        assertEquals(SyreLorUtils.formatTime(dragged, false), player.positionText.getText().toString());
        // While the thumb is held, the poll (PositionPollTask 1) leaves the slider alone.
        player.videoView.seekTo(1000);
        player.sliderSyncTask.run();
        // The video was moved to 1000, yet the slider keeps the dragged value.
        assertEquals(dragged, (int) player.seekSlider.getValue());
        touch(slider, MotionEvent.ACTION_UP, slider.getWidth() * 3 / 4f, slider.getHeight() / 2f);
        assertFalse(player.seeking);
        assertEquals(dragged, player.videoView.getCurrentPosition());

        // After release, the poll copies the video's position into the slider again.
        player.videoView.seekTo(30000);
        player.sliderSyncTask.run();
        assertEquals(30000f, player.seekSlider.getValue(), 0f);
        // PositionPollTask 0: the time text, and the paused card while paused.
        player.videoView.pause();
        player.timeUpdateTask.run();
        assertEquals("00:30", player.positionText.getText().toString());
        assertEquals(View.VISIBLE, player.pausedCard.getVisibility());
    }

    @Test
    public void doubleTapsSeekOrPauseAndSwipesSeekBothWays() {
        BasePlayerActivity player = start(B, "1");
        // The 600000 ms length is ten minutes. This leaves room for seeks in both directions from
        // the 300000 midpoint.
        prepare(player, 600000);
        // Clicking emptyArea1 first hides the controls before the gestures start.
        player.emptyArea1.performClick();
        View screen = player.rootLayout;
        int w = screen.getWidth();
        player.videoView.seekTo(300000);
        // A double tap on the left sixth seeks back 10 s (300000 to 290000). One on the right
        // sixth seeks forward 10 s. One in the centre pauses.
        doubleTap(screen, w / 6f, 200);
        assertEquals(290000, player.videoView.getCurrentPosition());
        doubleTap(screen, w * 5 / 6f, 200);
        assertEquals(300000, player.videoView.getCurrentPosition());
        doubleTap(screen, w / 2f, 200);
        assertFalse(player.videoView.isPlaying());

        // Half the width forward: (0.5 / 0.1) * 0.5 * 60 s = 150 s.
        swipe(screen, w / 4f, 200, w * 3 / 4f, 200);
        // 300000 plus 150000 gives 450000, which the gesture text shows as "07:30".
        assertEquals(450000, player.videoView.getCurrentPosition());
        assertEquals("07:30", player.gestureText.getText().toString());
        // A swipe back beyond the width is capped at ten minutes back, not turned into a jump forward.
        swipe(screen, w - 1, 200, -w / 2f, 200);
        // Ten minutes back from 450000 falls below zero and is clamped to 0.
        assertEquals(0, player.videoView.getCurrentPosition());
    }

    @Test
    public void verticalSwipesSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        BasePlayerActivity player = start(B, "1");
        player.emptyArea1.performClick();
        View screen = player.rootLayout;
        int w = screen.getWidth();
        int h = screen.getHeight();
        AudioManager audio = player.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume starts at 0, so the swipe's share of the range can be read off directly.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        // A quarter of the height up on the right: a quarter more volume.
        swipe(screen, w * 3 / 4f, h * 3 / 4f, w * 3 / 4f, h / 2f);
        // Integer division applies here; for example, a maximum of 16 gives 4.
        assertEquals(max / 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(max / 4), player.gestureText.getText().toString());

        // On the left the window's brightness rises from where the swipe took hold.
        android.view.WindowManager.LayoutParams attributes = player.getWindow().getAttributes();
        // Starting from 0.5, a quarter of the height up adds 0.25, giving 0.75 and the text "75%".
        attributes.screenBrightness = 0.5f;
        player.getWindow().setAttributes(attributes);
        swipe(screen, w / 4f, h * 3 / 4f, w / 4f, h / 2f);
        float brightness = player.getWindow().getAttributes().screenBrightness;
        assertEquals(0.75f, brightness, 0.01f);
        assertEquals((int) (brightness * 100) + "%", player.gestureText.getText().toString());
        assertEquals(View.VISIBLE, player.gestureCard.getVisibility());

        // A window that follows the device (-1) rises from the device's brightness, 51 of 255.
        attributes.screenBrightness = -1f;
        player.getWindow().setAttributes(attributes);
        // 51 of 255 is 0.2; adding 0.25 for the quarter-height swipe gives 0.45.
        android.provider.Settings.System.putInt(player.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 51);
        swipe(screen, w / 4f, h * 3 / 4f, w / 4f, h / 2f);
        assertEquals(0.45f, player.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void pinchZoomsTheVideoAndKeepsTheScaleForThisVideo() {
        BasePlayerActivity player = start(B, "1");
        player.emptyArea1.performClick();
        // The scale follows the fingers from where the pinch took hold: 200 px apart to 300 px.
        pinch(player.rootLayout, 150, 200, 300);
        assertEquals(1.5f, player.videoView.getScaleX(), 0.001f);
        assertEquals("150%", player.gestureText.getText().toString());
        // The scale is stored as a float String under "Portrait Zoom " plus the path.
        assertEquals(player.videoView.getScaleX(), Float.parseFloat(prefs().getString("Portrait Zoom " + B, "")), 0f);

        // The stored scale comes back when the video is opened again.
        player.nextButton.performClick();
        player.previousButton.performClick();
        assertEquals(B, player.videoPath);
        assertEquals(Float.parseFloat(prefs().getString("Portrait Zoom " + B, "")), player.videoView.getScaleX(), 0f);
    }
}

package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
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

import java.util.HashMap;

/** The basic player (BasePlayerActivity), started as Home's "play in the basic player" starts it. */
@RunWith(RobolectricTestRunner.class)
public class BasicPlayerTest {

    private static final String A = "/sdcard/Movies/a.mp4";
    private static final String B = "/sdcard/Movies/b.mp4";
    private static final String C = "/sdcard/Movies/c.mp4";

    private ActivityController<BasePlayerActivity> controller;

    @Before
    public void setUp() {
        for (String path : new String[] {A, B, C}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("videoPath", path);
            HomeActivity.videoList.add(row);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager needs an external volume and the app's uid.
        ShadowEnvironment.addExternalDir("ext");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
    }

    @After
    public void tearDown() {
        HomeActivity.videoList.clear();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
    }

    /** Home sends the path and the row's index in its video list. */
    private BasePlayerActivity start(String path, String position) {
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), BasePlayerActivity.class)
                .putExtra("videoPath", path).putExtra("position", position);
        controller = Robolectric.buildActivity(BasePlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static ShadowVideoView video(BasePlayerActivity player) {
        return shadowOf(player.videoView);
    }

    private static void prepare(BasePlayerActivity player, int duration) {
        video(player).setDuration(duration);
        video(player).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    @Test
    public void playsFromTheSavedPositionAndSavesItOnLeaving() {
        prefs().edit().putString("Resume " + B, "4000").commit();
        BasePlayerActivity player = start(B, "1");
        assertEquals(3, player.playlist.size());
        assertEquals(1.0, player.currentIndex, 0.0);
        assertEquals("b.mp4", player.titleText.getText().toString());
        assertEquals(B, video(player).getVideoURIString());

        prepare(player, 60000);
        assertEquals(4000, player.videoView.getCurrentPosition());
        assertEquals(60000f, player.seekSlider.getValueTo(), 0f);
        assertEquals("01:00", player.durationText.getText().toString());
        assertEquals(View.GONE, player.topBarLayout.getVisibility());

        player.videoView.seekTo(7000);
        controller.pause().stop().destroy();
        assertEquals("7000", prefs().getString("Resume " + B, ""));
    }

    @Test
    public void completionPlaysTheNextVideoThenCloses() {
        prefs().edit().putString("Resume " + B, "4000").commit();
        BasePlayerActivity player = start(B, "1");
        video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertFalse(prefs().contains("Resume " + B));
        assertEquals(C, player.videoPath);
        assertEquals(2.0, player.currentIndex, 0.0);
        assertEquals(0.4f, player.nextButton.getAlpha(), 0f);
        assertEquals(1f, player.previousButton.getAlpha(), 0f);

        // Last video, no "Video Complete Event": the player closes.
        video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(player.isFinishing());
    }

    @Test
    public void completionKeepsTheScreenWhenAskedTo() {
        prefs().edit().putString("Video Complete Event", "true").commit();
        BasePlayerActivity player = start(C, "2");
        player.setControlsVisible(0.0, false);
        video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertFalse(player.isFinishing());
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void errorShowsTheInfoPanelWithItsCards() {
        BasePlayerActivity player = start(B, "1");
        assertTrue(video(player).getOnErrorListener().onError(new MediaPlayer(), 1, 0));
        assertEquals(View.VISIBLE, player.infoLayout.getVisibility());
        assertEquals("MEDIA ERROR UNKNOWN", player.infoTitleText.getText().toString());
        assertEquals(View.VISIBLE, player.nextVideoCard.getVisibility());

        // Retry loads the same video again.
        player.secondOptionLayout.performClick();
        assertEquals(View.GONE, player.infoLayout.getVisibility());
        assertEquals(B, video(player).getVideoURIString());

        // The end card moves on to the next video.
        video(player).getOnErrorListener().onError(new MediaPlayer(), -1010, 0);
        assertEquals("MEDIA ERROR UNSUPPORTED", player.infoTitleText.getText().toString());
        player.firstOptionLayout.performClick();
        assertEquals(View.GONE, player.infoLayout.getVisibility());
        assertEquals(C, player.videoPath);
    }

    @Test
    public void playPausePreviousAndNextButtons() {
        BasePlayerActivity player = start(B, "1");
        assertTrue(player.videoView.isPlaying());
        player.playPauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        assertFalse(player.isPlaying);
        player.playPauseButton.performClick();
        assertTrue(player.isPlaying);

        player.previousButton.performClick();
        assertEquals(A, player.videoPath);
        assertEquals(0.4f, player.previousButton.getAlpha(), 0f);
        player.nextButton.performClick();
        assertEquals(B, player.videoPath);
        assertEquals(1f, player.previousButton.getAlpha(), 0f);
    }

    @Test
    public void lockHidesTheControlsUntilUnlocked() {
        BasePlayerActivity player = start(B, "1");
        player.farLeftButton.performClick();
        assertTrue(player.locked);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        assertEquals(View.VISIBLE, player.lockLayout.getVisibility());
        assertEquals(View.VISIBLE, player.optionCard.getVisibility());

        // The unlock card hides itself after 3 s (DispatchTask 0).
        new DispatchTask(0, new ActivityHolder(player, 4)).run();
        assertEquals(View.GONE, player.optionCard.getVisibility());

        player.optionCard.performClick();
        assertFalse(player.locked);
        assertEquals(View.GONE, player.lockLayout.getVisibility());
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void headerButtonsZoomRotateAndOpenSettings() {
        prefs().edit().putString("Zoom in portrait mode", "true").commit();
        BasePlayerActivity player = start(B, "1");
        player.headerMenuButton.performClick();
        assertEquals("SPLIT", prefs().getString("Zoom Mode " + B, ""));
        assertEquals(1.0, player.zoomMode, 0.0);
        player.headerMenuButton.performClick();
        assertEquals("CROP", prefs().getString("Zoom Mode " + B, ""));
        player.headerMenuButton.performClick();
        assertEquals("DEFAULT", prefs().getString("Zoom Mode " + B, ""));
        assertEquals(2.0, player.zoomMode, 0.0);

        player.isLandscape = false;
        player.headerButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());

        player.headerOptionButton.performClick();
        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("PLAYER", settings.getStringExtra("DIRECT SETTING"));
    }

    @Test
    public void rewindAndForwardStayWithinTheVideo() {
        BasePlayerActivity player = start(B, "1");
        prepare(player, 60000);
        player.videoView.seekTo(55000);
        player.rightButton.performClick();
        assertEquals(60000, player.videoView.getCurrentPosition());
        assertEquals("+ 10 Sec", player.nameView.getText().toString());
        assertEquals(View.VISIBLE, player.bottomBarLayout.getVisibility());
        player.videoView.seekTo(4000);
        player.leftButton.performClick();
        assertEquals(0, player.videoView.getCurrentPosition());
    }

    @Test
    public void sliderSeeksWhileDraggedAndThePollFollowsTheVideo() {
        BasePlayerActivity player = start(B, "1");
        prepare(player, 60000);
        new ActivityRefB(player).onStartTrackingTouch(player.seekSlider);
        assertTrue(player.seeking);
        new ActivityRef(player).onValueChange(player.seekSlider, 12000f, true);
        assertEquals(12000, player.videoView.getCurrentPosition());
        assertEquals("00:12", player.positionText.getText().toString());
        // While dragging, the poll leaves the slider alone.
        player.seekSlider.setValue(12000f);
        player.videoView.seekTo(30000);
        new PositionPollTask(new PreparedListener(player), 1).run();
        assertEquals(12000f, player.seekSlider.getValue(), 0f);
        new ActivityRefB(player).onStopTrackingTouch(player.seekSlider);
        assertFalse(player.seeking);
        assertEquals(12000, player.videoView.getCurrentPosition());

        player.videoView.seekTo(30000);
        new PositionPollTask(new PreparedListener(player), 1).run();
        assertEquals(30000f, player.seekSlider.getValue(), 0f);
        new PositionPollTask(new PreparedListener(player), 0).run();
        assertEquals("00:30", player.positionText.getText().toString());
    }

    @Test
    public void controlsHideThemselvesOnlyWhilePlaying() {
        BasePlayerActivity player = start(B, "1");
        player.setControlsVisible(3000.0, true);
        new HideTimerTask(player, 3).run();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        player.setControlsVisible(3000.0, true);
        player.videoView.pause();
        new HideTimerTask(player, 3).run();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
    }

    @Test
    public void doubleTapOnTheLeftRewindsAndSwipesSeekBothWays() {
        BasePlayerActivity player = start(B, "1");
        prepare(player, 600000);
        player.videoView.seekTo(300000);
        GestureHandler2 gestures = new GestureHandler2(player, player, 0);
        gestures.onSeekBackward();
        assertEquals(290000, player.videoView.getCurrentPosition());

        // A long swipe back is capped at ten minutes back, not turned into a jump forward.
        gestures.onSeekChange(-2.0, false);
        assertEquals(0, player.videoView.getCurrentPosition());
    }
}

package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.C;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import android.net.Uri;
import androidx.media3.common.MediaItem;
import java.util.Collections;

/**
 * Player gestures, speed, keys, drag targets, insets (issue 8); tracks, subtitle popup and
 * equalizer (issue 9); background notification, its buttons and picture-in-picture (issue 10).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PlayerxTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Environment.isExternalStorageManager needs an external volume and the app's uid.
        ShadowEnvironment.addExternalDir("ext");
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
    }

    private ActivityController<PlayerActivity> launch() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("data", file.getAbsolutePath());
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private PlayerActivity open() throws Exception {
        PlayerActivity pa = launch().get();
        pa.playerView.layout(0, 0, 900, 600);
        pa.gestureLayout.layout(0, 0, 900, 600);
        return pa;
    }

    private static MotionEvent event(long down, long at, int action, float x, float y) {
        return MotionEvent.obtain(down, at, action, x, y, 0);
    }

    private static void doubleTap(View.OnTouchListener listener, View view, float x) {
        long t = SystemClock.uptimeMillis();
        listener.onTouch(view, event(t, t, MotionEvent.ACTION_DOWN, x, 300));
        listener.onTouch(view, event(t, t + 40, MotionEvent.ACTION_UP, x, 300));
        listener.onTouch(view, event(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, 300));
        listener.onTouch(view, event(t + 100, t + 140, MotionEvent.ACTION_UP, x, 300));
    }

    private static void swipe(View.OnTouchListener listener, View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        listener.onTouch(view, event(t, t, MotionEvent.ACTION_DOWN, x0, y0));
        listener.onTouch(view, event(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2));
        listener.onTouch(view, event(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1));
    }

    // Issue 8: gestures

    @Test
    public void doubleTapOnTheRightThirdSeeksForwardAndOnTheLeftBack() throws Exception {
        PlayerActivity pa = open();
        PlayerGestureHandler handler = new PlayerGestureHandler(pa, pa, 0);
        doubleTap(handler, pa.playerView, 800);
        assertEquals("+ 5 Sec", pa.volumeText.getText().toString());
        assertEquals(View.VISIBLE, pa.volumePanel.getVisibility());
        doubleTap(handler, pa.playerView, 100);
        assertEquals("- 5 Sec", pa.volumeText.getText().toString());
    }

    @Test
    public void upwardSwipeOnTheLeftRaisesBrightness() throws Exception {
        PlayerActivity pa = open();
        android.view.WindowManager.LayoutParams attributes = pa.getWindow().getAttributes();
        attributes.screenBrightness = 0.2f;
        pa.getWindow().setAttributes(attributes);
        swipe(new PlayerGestureHandler(pa, pa, 0), pa.playerView, 100, 500, 100, 200);
        // 300 px of a 600 px area is half the range: 0.2 + 0.5.
        assertEquals(0.7f, pa.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("70%", pa.volumeText.getText().toString());
    }

    @Test
    public void upwardSwipeOnTheRightRaisesTheMusicVolume() throws Exception {
        PlayerActivity pa = open();
        AudioManager audio = (AudioManager) pa.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(new PlayerGestureHandler(pa, pa, 0), pa.playerView, 800, 590, 800, 290);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(max / 2), pa.volumeText.getText().toString());
    }

    @Test
    public void horizontalSwipeShowsTheSeekOverlay() throws Exception {
        PlayerActivity pa = open();
        swipe(new PlayerGestureHandler(pa, pa, 0), pa.playerView, 300, 300, 390, 300);
        assertEquals(View.VISIBLE, pa.seekPanel.getVisibility());
        assertEquals("00:00", pa.seekText.getText().toString());
        new PlayerGestureHandler(pa, pa, 0).onGestureEnd();
        assertEquals(View.GONE, pa.seekPanel.getVisibility());
        assertEquals(-1, pa.startPosition);
    }

    @Test
    public void longPressOnTheRightDoublesTheSpeedUntilRelease() throws Exception {
        PlayerActivity pa = open();
        PlayerGestureHandler handler = new PlayerGestureHandler(pa, pa, 0);
        long t = SystemClock.uptimeMillis();
        handler.onTouch(pa.playerView, event(t, t, MotionEvent.ACTION_DOWN, 800, 300));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals("+ 2x", pa.speedText.getText().toString());
        handler.onTouch(pa.playerView, event(t, t + 1000, MotionEvent.ACTION_UP, 800, 300));
        assertEquals(1.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals(View.GONE, pa.volumePanel.getVisibility());
    }

    @Test
    public void lockOverlayTapShowsTheUnlockCardAndDoubleTapNeedsThePreference() throws Exception {
        PlayerActivity pa = open();
        PlayerGestureHandler handler = new PlayerGestureHandler(pa, pa, 1);
        pa.boostLayout.setVisibility(View.GONE);
        handler.onTap();
        assertEquals(View.VISIBLE, pa.boostLayout.getVisibility());
        assertEquals(View.VISIBLE, pa.boostCard.getVisibility());
        PlayerActivity.player.pause();
        handler.onSingleTap();
        assertFalse(PlayerActivity.player.getPlayWhenReady());
        pa.preferences.edit().putString("Double tap in lock mode", "1").commit();
        handler.onSingleTap();
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void pinchZoomScalesTheVideoWithinLimitsAndSavesIt() throws Exception {
        PlayerActivity pa = open();
        PinchZoomListener listener = new PinchZoomListener(pa, 1);
        ScaleGestureDetector grow = new ScaleGestureDetector(pa, listener) {
            @Override
            public float getScaleFactor() {
                return 3.0f;
            }
        };
        pa.isLandscape = true;
        listener.onScale(grow);
        listener.onScale(grow);
        assertEquals(5.0f, pa.videoContainer.getScaleX(), 0.001f);
        assertEquals("500%", pa.volumeText.getText().toString());
        assertEquals("5.0", pa.preferences.getString("Pinch Zoom ".concat(pa.mediaPath), ""));
    }

    @Test
    public void speedButtonsApplyOrExplain() throws Exception {
        PlayerActivity pa = open();
        pa.setPlaybackSpeed(3.0, "Fast forward", true);
        assertEquals(3.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals("+ 3x", pa.speedText.getText().toString());
        assertEquals("Fast forward", pa.volumeText.getText().toString());
        pa.setPlaybackSpeed(2.0, "unsupported", false);
        assertEquals(3.0f, PlayerActivity.player.getPlaybackParameters().speed, 0.001f);
        assertEquals("unsupported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeKeyShowsThePanelAndHeadsetHookToggles() throws Exception {
        PlayerActivity pa = open();
        assertTrue(pa.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(View.VISIBLE, pa.volumePanel.getVisibility());
        AudioManager audio = (AudioManager) pa.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(String.valueOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC)), pa.volumeText.getText().toString());
        PlayerActivity.player.pause();
        pa.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    private static android.view.DragEvent drag(int action, android.content.ClipData clip) throws Exception {
        for (java.lang.reflect.Method m : android.view.DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && m.getParameterCount() == 12) {
                m.setAccessible(true);
                return (android.view.DragEvent) m.invoke(null, action, 0f, 0f, 0f, 0f, 0, null,
                        clip == null ? null : clip.getDescription(), clip, null, null, false);
            }
        }
        throw new AssertionError("no DragEvent.obtain");
    }

    @Test
    public void droppedFilesPlayTheFirstAndBecomeThePlaylist() throws Exception {
        PlayerActivity pa = open();
        MediaDragListener listener = new MediaDragListener(pa);
        assertTrue(listener.onDrag(pa.playerView, drag(android.view.DragEvent.ACTION_DRAG_ENTERED, null)));
        assertEquals(View.VISIBLE, pa.volumePanel.getVisibility());
        File a = File.createTempFile("first", ".mp4");
        File b = File.createTempFile("second", ".mp3");
        android.content.ClipData clip = new android.content.ClipData("media", new String[]{"video/mp4", "audio/mpeg"},
                new android.content.ClipData.Item(android.net.Uri.fromFile(a)));
        clip.addItem(new android.content.ClipData.Item(android.net.Uri.fromFile(b)));
        listener.onDrag(pa.playerView, drag(android.view.DragEvent.ACTION_DROP, clip));
        assertEquals(android.net.Uri.fromFile(a), pa.mediaUri);
        assertEquals(2, pa.playlist.size());
        listener.onDrag(pa.playerView, drag(android.view.DragEvent.ACTION_DRAG_ENDED, null));
        assertEquals(View.GONE, pa.volumePanel.getVisibility());
    }

    @Test
    public void systemBarInsetsKeepThePanelsClearOfTheBars() throws Exception {
        PlayerActivity pa = open();
        WindowInsets insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 40, 0, 80)).build().toWindowInsets();
        pa.volumePanel.dispatchApplyWindowInsets(insets);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pa.volumePanel.getLayoutParams();
        assertEquals(40, params.topMargin);
        assertEquals(80, params.bottomMargin);
    }

    // Issue 9: tracks, subtitles, equalizer

    @Test
    public void chosenTracksAreAppliedThroughTheDialogCallback() throws Exception {
        PlayerActivity pa = open();
        SuicTrackSelectionBuilder builder = new SuicTrackSelectionBuilder(pa, "Subtitles", PlayerActivity.player, C.TRACK_TYPE_TEXT);
        builder.listener.onTracksSelected(Collections.emptyMap(), true);
        assertTrue(PlayerActivity.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void savedTrackChoicesAreStoredAndANoneSubtitleIsRestored() throws Exception {
        PlayerActivity pa = open();
        pa.saveTrackSelection("/m.mp4", "a1", "#none");
        assertEquals("a1", pa.preferences.getString("/m.mp4AUDIO_ID", ""));
        assertEquals("#none", pa.preferences.getString("/m.mp4SUBTITLE_ID", ""));
        pa.restoreTrackSelection("#none", "a1");
        DefaultTrackSelector.Parameters parameters = pa.trackSelector.getParameters();
        assertEquals(3, parameters.ignoredTextSelectionFlags);
    }

    @Test
    public void withoutTracksTheDialogExplainsOrOffersASubtitleFile() throws Exception {
        PlayerActivity pa = open();
        pa.showTrackSelectionDialog(1, "Audio", false);
        assertEquals(pa.getString(2131951681), ShadowToast.getTextOfLatestToast());
        pa.showTrackSelectionDialog(3, "Subtitles", false);
        assertNotNull(Shadows.shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void subtitleMenuPicksAFileAndRemovesTheSavedOne() throws Exception {
        PlayerActivity pa = open();
        android.widget.PopupWindow window = new android.widget.PopupWindow(pa);
        new PopupMenuClickListener(pa, window, 0).onClick(null);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(pa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(34, pick.requestCode);
        assertTrue(pa.subtitleToastPending);
        File subtitle = new File(app.getFilesDir(), "a.srt");
        subtitle.createNewFile();
        Shadows.shadowOf(pa).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(subtitle)));
        assertEquals(subtitle.getAbsolutePath(), pa.preferences.getString(pa.mediaPath.concat("SUBTITLE_URI"), null));
        MediaItem.SubtitleConfiguration loaded = PlayerActivity.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0);
        assertEquals(androidx.media3.common.MimeTypes.APPLICATION_SUBRIP, loaded.mimeType);
        new PopupMenuClickListener(pa, window, 2).onClick(null);
        assertFalse(pa.preferences.contains(pa.mediaPath.concat("SUBTITLE_URI")));
    }

    @Test
    public void equalizerBarSetsTheBandFromItsMinimum() throws Exception {
        PlayerActivity pa = open();
        pa.equalizer = new Equalizer(0, 0);
        short min = pa.equalizer.getBandLevelRange()[0];
        new EqualizerBandListener(pa, (short) 0, min).onProgressChanged(new SeekBar(pa), 500, true);
        assertEquals((short) (min + 500), pa.equalizer.getBandLevel((short) 0));
    }

    // Issue 10: background play, notification, picture-in-picture

    @Test
    public void leavingWithBackgroundPlayPostsTheNotificationAndItsButtonsWork() throws Exception {
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<PlayerActivity> controller = launch();
        PlayerActivity pa = controller.get();
        pa.backgroundPlay = true;
        controller.pause();
        NotificationManager manager = (NotificationManager) pa.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals(4, notification.actions.length);
        assertTrue(pa.notificationAllowed);
        PlayerActivity.player.pause();
        notification.actions[1].actionIntent.send();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void mediaNotificationUsesTheSessionAndItsPauseButton() throws Exception {
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<PlayerActivity> controller = launch();
        PlayerActivity pa = controller.get();
        pa.preferences.edit().putString("BIG_MUSIC_NOTIFICATION", "1").commit();
        pa.backgroundPlay = true;
        PlayerActivity.player.play();
        controller.pause();
        NotificationManager manager = (NotificationManager) pa.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).size());
        pa.sendBroadcast(new Intent(pa.getPackageName()).putExtra("status", "Pause"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PlayerActivity.player.getPlayWhenReady());
        new ControlsCallback(pa).onPlay();
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void withoutBackgroundPlayLeavingPausesAndPostsNothing() throws Exception {
        ActivityController<PlayerActivity> controller = launch();
        PlayerActivity pa = controller.get();
        PlayerActivity.player.play();
        controller.pause();
        NotificationManager manager = (NotificationManager) pa.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(manager).size());
        assertFalse(PlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void pictureInPictureEntersWithActionsAndItsButtonsReachThePlayer() throws Exception {
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        PlayerActivity pa = open();
        pa.enterPipMode();
        assertTrue(pa.inPipMode);
        assertTrue(pa.isInPictureInPictureMode());
        pa.onPictureInPictureModeChanged(true, pa.getResources().getConfiguration());
        PlayerActivity.player.pause();
        pa.sendBroadcast(new Intent("media_control").putExtra("control_type", 2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void withoutPictureInPictureSupportOnlyAToastShows() throws Exception {
        PlayerActivity pa = open();
        pa.enterPipMode();
        assertFalse(pa.inPipMode);
        assertEquals(pa.getString(2131952121), ShadowToast.getTextOfLatestToast());
    }
}

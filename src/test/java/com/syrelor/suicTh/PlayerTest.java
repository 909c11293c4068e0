package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * PlayerActivity started the way Home and other apps start it. ExoPlayer accepts the media items
 * under Robolectric but never decodes them, so the tests look at the playlist, the player's queue
 * and position, the views and the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String DIR = "/storage/emulated/0/Movies/";

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("SUic Data", 0);
    }

    private Intent intent() {
        return new Intent(context(), PlayerActivity.class);
    }

    private PlayerActivity start(Intent intent) {
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static HashMap<String, Object> row(String key, String path, String selectionKey, boolean selected) {
        HashMap<String, Object> row = new HashMap<>();
        row.put(key, path);
        row.put(selectionKey, selected ? "True" : "False");
        return row;
    }

    private static Uri currentUri() {
        return PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri;
    }

    @Before
    public void clearState() {
        // Environment.isExternalStorageManager reads the first external storage directory.
        ShadowEnvironment.addExternalDir("external");
        HomeActivity.videoList.clear();
        HomeActivity.audioList.clear();
        prefs().edit().clear().commit();
    }

    // Job 1: a local video from Home's list plays from its saved position.
    @Test
    public void localVideoFromHomeListResumesAtSavedPosition() {
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            HomeActivity.videoList.add(row("videoPath", DIR + name, "videoSelection", false));
        }
        prefs().edit().putString("Resume " + DIR + "b.mp4", "12000").commit();
        PlayerActivity pa = start(intent().putExtra("data", DIR + "b.mp4").putExtra("position", "1"));

        assertEquals(Arrays.asList(DIR + "a.mp4", DIR + "b.mp4", DIR + "c.mp4"), pa.playlist);
        assertEquals(1.0, pa.playlistIndex, 0);
        assertEquals(1.0f, pa.previousButton.getAlpha(), 0);
        assertEquals(1.0f, pa.nextButton.getAlpha(), 0);
        assertEquals(Uri.fromFile(new File(DIR + "b.mp4")), currentUri());
        assertEquals(12000L, PlayerActivity.player.getCurrentPosition());
        assertEquals("b", pa.titleLabel.getText().toString());
        assertFalse(pa.audioMode);
    }

    // Job 1 and 4: only the selected rows form the playlist; next and previous move through it.
    @Test
    public void selectedFilesPlaylistStepsWithNextAndPrevious() {
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", DIR + "b.mp4", "videoSelection", false));
        HomeActivity.videoList.add(row("videoPath", DIR + "c.mp4", "videoSelection", true));
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        assertEquals(Arrays.asList(DIR + "a.mp4", DIR + "c.mp4"), pa.playlist);
        assertEquals(0.4f, pa.previousButton.getAlpha(), 0);

        pa.nextButton.performClick();
        assertEquals(1.0, pa.playlistIndex, 0);
        assertEquals(DIR + "c.mp4", pa.mediaPath);
        assertEquals(Uri.fromFile(new File(DIR + "c.mp4")), currentUri());
        assertEquals(0.4f, pa.nextButton.getAlpha(), 0);
        assertEquals(DIR + "c.mp4", prefs().getString("Resume", null));

        pa.nextButton.performClick();
        assertEquals(1.0, pa.playlistIndex, 0);
        pa.previousButton.performClick();
        assertEquals(DIR + "a.mp4", pa.mediaPath);
        assertEquals(0.0, pa.playlistIndex, 0);
    }

    // Job 4: a saved position over 10 s arms skipPending, and "previous" then restarts the item.
    @Test
    public void previousRestartsItemWhileSkipPending() {
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", DIR + "b.mp4", "videoSelection", true));
        prefs().edit().putString("Resume " + DIR + "b.mp4", "60000").commit();
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        pa.playNext();
        assertTrue(pa.skipPending);
        assertEquals(60000L, PlayerActivity.player.getCurrentPosition());

        pa.playPrevious();
        assertFalse(pa.skipPending);
        assertEquals(DIR + "b.mp4", pa.mediaPath);
        assertEquals(0L, PlayerActivity.player.getCurrentPosition());
        new PlayerDelayedTask(pa, 1).run();
        assertFalse(pa.skipPending);
    }

    // Job 4: without a list, the other videos of the folder form the playlist; nothing extra is
    // queued inside the player.
    @Test
    public void folderScanBuildsPlaylistWithoutQueueingThePlayer() throws IOException {
        File folder = new File(context().getFilesDir(), "Movies");
        folder.mkdirs();
        for (String name : new String[]{"b.mkv", "a.mp4", "notes.txt", "song.mp3"}) {
            new File(folder, name).createNewFile();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        String path = new File(folder, "b.mkv").getAbsolutePath();
        PlayerActivity pa = start(intent().putExtra("data", path));

        assertEquals(Arrays.asList(new File(folder, "a.mp4").getAbsolutePath(), path), pa.playlist);
        assertEquals(1.0, pa.playlistIndex, 0);
        assertEquals(1, PlayerActivity.player.getMediaItemCount());
        assertEquals(View.GONE, pa.permissionLayout.getVisibility());
    }

    // Job 2: audio keeps the controls up, shows the art and turns background play on.
    @Test
    public void musicStartsInAudioMode() {
        HomeActivity.audioList.add(row("data", DIR + "one.mp3", "audioSelection", false));
        HomeActivity.audioList.add(row("data", DIR + "two.mp3", "audioSelection", false));
        PlayerActivity pa = start(intent().putExtra("music", DIR + "two.mp3").putExtra("position", "1"));

        assertTrue(pa.audioMode);
        assertTrue(pa.backgroundPlay);
        assertEquals(-1, pa.playerView.getControllerShowTimeoutMs());
        assertEquals(View.VISIBLE, pa.albumArtImage.getVisibility());
        assertEquals(View.VISIBLE, pa.trackPanel.getVisibility());
        assertEquals(Arrays.asList(DIR + "one.mp3", DIR + "two.mp3"), pa.playlist);
        assertEquals(1.0, pa.playlistIndex, 0);
    }

    // Job 3: a link opened from the saved link records plays within that list.
    @Test
    public void streamFromLinkRecordsUsesTheRecordList() {
        String json = "[{\"link\":\"http://user:secret@example.com/a.mp4\"},{\"link\":\"https://example.com/live.mp4\"}]";
        prefs().edit().putString("Link Record", json).commit();
        PlayerActivity pa = start(intent().putExtra("stream", "https://example.com/live.mp4").putExtra("listStreamPosition", "1"));

        assertTrue(pa.isStream);
        assertEquals(Arrays.asList("http://user:secret@example.com/a.mp4", "https://example.com/live.mp4"), pa.playlist);
        assertEquals(1.0, pa.playlistIndex, 0);
        assertEquals(Uri.parse("https://example.com/live.mp4"), currentUri());
        assertEquals(pa.getString(R.string.pl_res_stream), pa.resolutionText.getText().toString());

        pa.playPrevious();
        assertEquals(Uri.parse("http://user:secret@example.com/a.mp4"), currentUri());
    }

    // Job 3: shared text becomes a stream only for http(s) and rtsp links.
    @Test
    public void sharedTextLinkPlaysOnlyForWebSchemes() {
        Intent send = intent().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.com/song.mp3");
        PlayerActivity pa = start(send);
        assertTrue(pa.isStream);
        assertTrue(pa.audioMode);
        assertEquals(Uri.parse("https://example.com/song.mp3"), currentUri());

        Intent ftp = intent().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "ftp://example.com/a.mp4");
        PlayerActivity other = start(ftp);
        assertEquals("", other.mediaPath);
        assertEquals(0, PlayerActivity.player.getMediaItemCount());
    }

    // Job 3: another app's VIEW of a file opens it; the manifest takes SEND and VIEW intents.
    @Test
    public void viewAndSendIntentsReachThePlayer() {
        Uri file = Uri.fromFile(new File(DIR + "clip.mp4"));
        PlayerActivity pa = start(intent().setAction(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4"));
        assertTrue(pa.retryWithFallback);
        assertEquals(DIR + "clip.mp4", pa.mediaPath);
        assertEquals(file, currentUri());

        List<ResolveInfo> send = context().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_SEND).setType("video/mp4"), 0);
        assertTrue(resolves(send));
        List<ResolveInfo> text = context().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), 0);
        assertTrue(resolves(text));
        List<ResolveInfo> view = context().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/audio/media/5"), "audio/mpeg"), 0);
        assertTrue(resolves(view));
    }

    private static boolean resolves(List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            if (info.activityInfo.name.equals(PlayerActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    // Job 5 and 6: play/pause toggles the player; the seek bar seeks live while dragged.
    @Test
    public void playPauseAndSeekBar() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        PlayerActivity.player.pause();
        pa.notificationAllowed = true;
        pa.togglePlayback();
        assertTrue(PlayerActivity.player.getPlayWhenReady());
        assertFalse(pa.notificationAllowed);

        PlayerSeekBarListener listener = new PlayerSeekBarListener(pa);
        listener.onStartTrackingTouch(pa.seekBar);
        assertTrue(pa.isSeeking);
        assertEquals(-1, pa.playerView.getControllerShowTimeoutMs());
        listener.onProgressChanged(pa.seekBar, 5000, true);
        assertEquals(5000.0, pa.seekPosition, 0);
        listener.onStopTrackingTouch(pa.seekBar);
        assertFalse(pa.isSeeking);
        assertEquals(3000, pa.playerView.getControllerShowTimeoutMs());
    }

    // Job 6: the position poll moves the bars, except the seek bar while it is dragged.
    @Test
    public void positionPollUpdatesBars() {
        prefs().edit().putString("Resume " + DIR + "a.mp4", "40000").commit();
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        pa.seekBar.setMax(100000);
        pa.progressBar.setMax(100000);
        new UiUpdateTask(21, new PlaybackTimerTask(pa, 1)).run();
        assertEquals(40000, pa.seekBar.getProgress());
        assertEquals(40000, pa.progressBar.getProgress());
        assertFalse(pa.isPlaying);

        pa.seekBar.setProgress(0);
        pa.isSeeking = true;
        new UiUpdateTask(21, new PlaybackTimerTask(pa, 1)).run();
        assertEquals(0, pa.seekBar.getProgress());
    }

    // Job 19: the saved position and the switches that turn resume off.
    @Test
    public void resumePositionRules() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        prefs().edit().putString("Resume " + DIR + "x.mp4", "9000").commit();
        assertEquals(9000L, pa.getResumePosition(DIR + "x.mp4"));
        assertEquals(0L, pa.getResumePosition(null));
        assertEquals(0L, pa.getResumePosition(DIR + "none.mp4"));
        pa.inPipMode = true;
        prefs().edit().putString("Disable resume in PIP", "true").commit();
        assertEquals(0L, pa.getResumePosition(DIR + "x.mp4"));
        pa.inPipMode = false;
        assertEquals(9000L, pa.getResumePosition(DIR + "x.mp4"));
        prefs().edit().putString("Disable resume video", "true").commit();
        assertEquals(0L, pa.getResumePosition(DIR + "x.mp4"));
    }

    // Job 19: an item that cannot be sought (never prepared here) keeps no resume entry.
    @Test
    public void unseekableItemClearsItsResumeEntry() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        prefs().edit().putString("Resume " + DIR + "a.mp4", "5000").commit();
        pa.saveResumePosition();
        assertFalse(prefs().contains("Resume " + DIR + "a.mp4"));
    }

    // Job 20: errors fill the panel by type; a source error after a VIEW launch retries once with
    // the shared uri.
    @Test
    public void playbackErrorsShowThePanelAndRetryOnce() {
        Uri file = Uri.fromFile(new File(DIR + "clip.mp4"));
        PlayerActivity pa = start(intent().setAction(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4"));
        Uri fallback = Uri.parse("content://example/clip");
        pa.sharedUri = fallback;
        ExoPlayer first = PlayerActivity.player;

        pa.playerListener.onPlayerError(ExoPlaybackException.createForSource(new IOException("boom"),
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        assertEquals("[ TYPE & SOURCE ERROR ]", pa.errorTitle);
        assertEquals("boom", pa.errorMessage);
        assertEquals(View.VISIBLE, pa.topControls.getVisibility());
        assertEquals("[ TYPE & SOURCE ERROR ]", pa.titleText.getText().toString());
        assertEquals(fallback, pa.mediaUri);
        assertNotSame(first, PlayerActivity.player);

        ExoPlayer second = PlayerActivity.player;
        pa.playerListener.onPlayerError(ExoPlaybackException.createForSource(new IOException("again"),
                PlaybackException.ERROR_CODE_IO_UNSPECIFIED));
        assertEquals(second, PlayerActivity.player);

        pa.playerListener.onPlayerError(new PlaybackException("odd", null, PlaybackException.ERROR_CODE_UNSPECIFIED));
        assertEquals("[ ANDROIDX MEDIA PROBLEM ]", pa.errorTitle);
        assertEquals("odd", pa.subtitleText.getText().toString());
    }

    // Job 21: the end of an item plays the next one, or leaves unless "Video Complete Event".
    @Test
    public void endOfMediaAdvancesOrLeaves() {
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", DIR + "b.mp4", "videoSelection", true));
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        prefs().edit().putString("Resume " + DIR + "a.mp4", "1000").commit();
        pa.playerListener.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertFalse(prefs().contains("Resume " + DIR + "a.mp4"));
        assertEquals(DIR + "b.mp4", pa.mediaPath);
        assertFalse(pa.isFinishing());

        prefs().edit().putString("Video Complete Event", "true").commit();
        pa.playerListener.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertFalse(pa.isFinishing());
        prefs().edit().remove("Video Complete Event").commit();
        pa.playerListener.onPlayerStateChanged(true, Player.STATE_ENDED);
        assertTrue(pa.isFinishing());
    }

    // Job 25 and the joined click listener: the buttons' actions.
    @Test
    public void buttonsOpenBasicPlayerSettingsAndDetails() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        pa.expandButton.performClick();
        assertEquals(View.VISIBLE, pa.progressRow.getVisibility());
        assertEquals(180f, pa.expandButton.getRotation(), 0);
        pa.expandButton.performClick();
        assertEquals(View.GONE, pa.progressRow.getVisibility());

        pa.rewindImage.performClick();
        Intent settings = shadowOf(pa).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("PLAYER", settings.getStringExtra("DIRECT SETTING"));

        pa.audioEffectsButton.performClick();
        Intent basic = shadowOf(pa).getNextStartedActivity();
        assertEquals(BasePlayerActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals(DIR + "a.mp4", basic.getStringExtra("videoPath"));
        assertNull(PlayerActivity.player);
        assertTrue(pa.isFinishing());
    }

    @Test
    public void repeatMuteZoomAndLock() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        pa.repeatLayout.performClick();
        assertEquals(Player.REPEAT_MODE_ONE, PlayerActivity.player.getRepeatMode());
        pa.repeatLayout.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, PlayerActivity.player.getRepeatMode());

        pa.playImage.performClick();
        assertEquals(0f, PlayerActivity.player.getVolume(), 0);
        assertEquals(pa.getString(R.string.mute), pa.volumeText.getText().toString());
        pa.playImage.performClick();
        assertEquals(1f, PlayerActivity.player.getVolume(), 0);

        // The cycle goes on from DEFAULT (set on loading): CROP, then SPLIT; the pinch scale resets.
        pa.pinchScale = 2f;
        pa.lockButton.performClick();
        assertEquals("CROP", prefs().getString("Zoom Mode " + DIR + "a.mp4", null));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, pa.playerView.getResizeMode());
        assertEquals(1f, pa.pinchScale, 0);
        pa.lockButton.performClick();
        assertEquals("SPLIT", prefs().getString("Zoom Mode " + DIR + "a.mp4", null));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, pa.playerView.getResizeMode());

        pa.repeatButton.performClick();
        assertTrue(pa.isLocked);
        assertEquals(View.VISIBLE, pa.gestureLayout.getVisibility());
        assertEquals(View.GONE, pa.controllerLayout.getVisibility());
        assertEquals(View.VISIBLE, pa.boostCard.getVisibility());
        pa.boostCard.performClick();
        assertFalse(pa.isLocked);
        assertEquals(View.VISIBLE, pa.controllerLayout.getVisibility());
        assertEquals(View.GONE, pa.boostCard.getVisibility());
    }

    // The end card plays the next item; the lock overlay's close card leaves the player.
    @Test
    public void endCardsNextAndClose() {
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", DIR + "b.mp4", "videoSelection", true));
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        pa.setBuffering(true);
        assertEquals(View.VISIBLE, pa.nextCard.getVisibility());
        pa.nextCard.performClick();
        assertEquals(DIR + "b.mp4", pa.mediaPath);
        pa.equalizerCard.performClick();
        assertTrue(pa.isFinishing());
    }

    // Back returns to Home's folder when the player was opened from a folder notification.
    @Test
    public void backReturnsToHomeFolder() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("home", "true")
                .putExtra("folderReseat", "true"));
        pa.backButton.performClick();
        Intent home = shadowOf(pa).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("/storage/emulated/0/Movies", home.getStringExtra("videoFolder"));
        assertTrue(pa.isFinishing());
    }

    // The speed list: index to speed, label and checked item.
    @Test
    public void speedDialogChoiceSetsSpeed() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        new PlayerDialogListener(pa, 1).onClick(null, 3);
        assertEquals(2.0f, PlayerActivity.player.getPlaybackParameters().speed, 0);
        assertEquals("+ 2x", pa.speedText.getText().toString());
        assertEquals(3, pa.speedIndex);
        assertEquals(2.0f, pa.playbackSpeed, 0);
        new PlayerDialogListener(pa, 1).onClick(null, 1);
        assertEquals(pa.getString(R.string.normal), pa.speedText.getText().toString());
    }

    // Loading a new item: a missing path no longer throws, and tunneling is on only by preference.
    @Test
    public void loadMediaNullPathAndTunneling() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        assertFalse(pa.trackSelector.getParameters().tunnelingEnabled);
        pa.mediaPath = null;
        pa.mediaUri = Uri.fromFile(new File(DIR + "b.mp4"));
        pa.loadMedia();
        assertEquals(DIR + "b.mp4", pa.mediaPath);

        pa.mediaPath = null;
        pa.mediaUri = null;
        pa.loadMedia();
        assertEquals(0, PlayerActivity.player.getMediaItemCount());

        prefs().edit().putString("Tunneling Service Enabled", "true").commit();
        pa.mediaPath = DIR + "a.mp4";
        pa.loadMedia();
        assertTrue(pa.trackSelector.getParameters().tunnelingEnabled);
    }

    // The controller's visibility swaps the custom bars; a lock keeps the bottom bar away.
    @Test
    public void controllerVisibilitySwapsCustomBars() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        PlayerVisibilityListener listener = new PlayerVisibilityListener(pa);
        listener.onVisibilityChanged(View.VISIBLE);
        assertEquals(View.GONE, pa.topBar.getVisibility());
        assertEquals(View.GONE, pa.bottomBar.getVisibility());
        listener.onVisibilityChanged(View.GONE);
        assertEquals(View.VISIBLE, pa.topBar.getVisibility());
        assertEquals(View.VISIBLE, pa.bottomBar.getVisibility());
        listener.onVisibilityChanged(View.VISIBLE);
        pa.isLocked = true;
        listener.onVisibilityChanged(View.GONE);
        assertEquals(View.VISIBLE, pa.seekBarContainer.getVisibility());
        assertEquals(View.GONE, pa.bottomBar.getVisibility());
    }

    // The overlay hide tasks put the center controls back.
    @Test
    public void overlayHideTasksRestoreCenterControls() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        pa.volumePanel.setVisibility(View.VISIBLE);
        pa.centerControls.setVisibility(View.GONE);
        new UiUpdateTask(22, new PlaybackTimerTask(pa, 2)).run();
        assertEquals(View.GONE, pa.volumePanel.getVisibility());
        assertEquals(View.VISIBLE, pa.centerControls.getVisibility());

        pa.boostLayout.setVisibility(View.VISIBLE);
        new UiUpdateTask(20, new DispatchTask(3, new PlayerClickListener(pa, 15))).run();
        assertEquals(View.GONE, pa.boostLayout.getVisibility());
    }

    // Long-pressing play/pause toggles background play, not while locked.
    @Test
    public void longPressTogglesBackgroundPlay() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        assertFalse(pa.backgroundPlay);
        new PlayerLongClickListener(pa, 0).onLongClick(pa.menuImage);
        assertTrue(pa.backgroundPlay);
        pa.isLocked = true;
        new PlayerLongClickListener(pa, 0).onLongClick(pa.menuImage);
        assertTrue(pa.backgroundPlay);
    }
}

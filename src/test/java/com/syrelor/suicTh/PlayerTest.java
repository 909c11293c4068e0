package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * PlayerActivity started the way Home and other apps start it (issue 7). Paths under DIR do not
 * exist, so the player never prepares them; files made by mkv() are real, and ExoPlayer prepares
 * and plays them under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    static final String DIR = "/storage/emulated/0/Movies/";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("SUic Data", 0);
    }

    static Intent intent() {
        return new Intent(context(), PlayerActivity.class);
    }

    static ActivityController<PlayerActivity> launch(Intent intent) {
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    static PlayerActivity start(Intent intent) {
        return launch(intent).get();
    }

    /** EBML element: its id, an 8-byte size, its content. */
    static byte[] el(int id, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = 24; shift >= 0; shift -= 8) {
            if ((id >>> shift) != 0) {
                out.write(id >>> shift);
            }
        }
        byte[] content = cat(parts);
        out.write(1);
        out.writeBytes(Arrays.copyOfRange(ByteBuffer.allocate(8).putLong(content.length).array(), 1, 8));
        out.writeBytes(content);
        return out.toByteArray();
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    static byte[] num(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    static byte[] real(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    /**
     * A seekable 30 s Matroska file with a text track (id "2") and, with audio, 2 s of silent PCM
     * (track id "1"). Robolectric plays audio out at once; without audio the player's clock runs
     * on the test's clock, so the file plays for as long as a test needs.
     */
    static File mkv(String name, boolean audio) throws IOException {
        byte[] info = el(0x1549A966, el(0x2AD7B1, num(1000000)), el(0x4489, real(30000f)));
        byte[] tracks = el(0x1654AE6B,
                audio ? el(0xAE, el(0xD7, num(1)), el(0x83, num(2)), el(0x86, "A_PCM/INT/LIT".getBytes()),
                        el(0xE1, el(0xB5, real(8000f)), el(0x9F, num(1)), el(0x6264, num(16)))) : new byte[0],
                el(0xAE, el(0xD7, num(2)), el(0x83, num(0x11)), el(0x86, "S_TEXT/UTF8".getBytes())));
        byte[] block = new byte[4 + 32000];
        block[0] = (byte) 0x81;
        block[3] = (byte) 0x80;
        byte[] cluster = el(0x1F43B675, el(0xE7, num(0)), audio ? el(0xA3, block) : new byte[0]);
        int clusterPosition = info.length + tracks.length + cues(0).length;
        return write(name, cat(el(0x1A45DFA3, el(0x4282, "matroska".getBytes())),
                el(0x18538067, info, tracks, cues(clusterPosition), cluster)));
    }

    private static byte[] cues(int clusterPosition) {
        return el(0x1C53BB6B, el(0xBB, el(0xB3, num(0)), el(0xB7, el(0xF7, num(1)), el(0xF1, num(clusterPosition)))));
    }

    /** A playing file without audio. */
    static File clip() throws IOException {
        return mkv("clip.mkv", false);
    }

    static File write(String name, byte[] bytes) throws IOException {
        File file = new File(context().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Lets the player's threads work and runs what they post to the main thread, until the player
     * is ready or ended (at most 5 s).
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            int state = PlayerActivity.player == null ? Player.STATE_IDLE : PlayerActivity.player.getPlaybackState();
            if (i > 4 && (state == Player.STATE_READY || state == Player.STATE_ENDED)) {
                return;
            }
        }
    }

    /** Moves the clock on (load retries wait on it) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Plays the current item to its end: a seek near the end, then the clock runs out the rest
     * (the app may release the ended player at once for the next item).
     */
    static void playToEnd() throws InterruptedException {
        ExoPlayer player = PlayerActivity.player;
        player.seekTo(player.getDuration() - 200);
        await(() -> player.getPlaybackState() == Player.STATE_ENDED || PlayerActivity.player != player);
    }

    static HashMap<String, Object> row(String key, String path, String selectionKey, boolean selected) {
        HashMap<String, Object> row = new HashMap<>();
        row.put(key, path);
        row.put(selectionKey, selected ? "True" : "False");
        return row;
    }

    static Uri currentUri() {
        return PlayerActivity.player.getCurrentMediaItem().localConfiguration.uri;
    }

    static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Before
    public void clearState() {
        // Environment.isExternalStorageManager reads the first external storage directory.
        ShadowEnvironment.addExternalDir("external");
        HomeActivity.videoList.clear();
        HomeActivity.audioList.clear();
        prefs().edit().clear().commit();
    }

    // Local video from Home's list plays from its saved position.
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

    // Only the selected rows form the playlist; next and previous move through it and "Resume"
    // keeps the last path.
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
        assertEquals(Uri.fromFile(new File(DIR + "c.mp4")), currentUri());
        assertEquals(0.4f, pa.nextButton.getAlpha(), 0);
        assertEquals(DIR + "c.mp4", prefs().getString("Resume", null));

        pa.nextButton.performClick();
        assertEquals(1.0, pa.playlistIndex, 0);
        pa.previousButton.performClick();
        assertEquals(DIR + "a.mp4", pa.mediaPath);
        assertEquals(0.0, pa.playlistIndex, 0);
    }

    // A saved position over 10 s lets "previous" restart the item for 5 s.
    @Test
    public void previousRestartsAResumedItemForFiveSeconds() {
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            HomeActivity.videoList.add(row("videoPath", DIR + name, "videoSelection", true));
            prefs().edit().putString("Resume " + DIR + name, "60000").commit();
        }
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        pa.nextButton.performClick();
        assertEquals(60000L, PlayerActivity.player.getCurrentPosition());
        pa.previousButton.performClick();
        assertEquals(DIR + "b.mp4", pa.mediaPath);
        assertEquals(0L, PlayerActivity.player.getCurrentPosition());

        pa.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        pa.previousButton.performClick();
        assertEquals(DIR + "b.mp4", pa.mediaPath);
    }

    // Without a list, the other videos of the folder form the playlist; nothing extra is queued
    // inside the player.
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

    // Audio keeps the controls up, shows the art and turns background play on.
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

    // A link opened from the saved link records plays within that list.
    @Test
    public void streamFromLinkRecordsUsesTheRecordList() {
        String json = "[{\"link\":\"http://user:secret@localhost:9/a.mp4\"},{\"link\":\"https://localhost:9/live.mp4\"}]";
        prefs().edit().putString("Link Record", json).commit();
        PlayerActivity pa = start(intent().putExtra("stream", "https://localhost:9/live.mp4").putExtra("listStreamPosition", "1"));

        assertTrue(pa.isStream);
        assertEquals(Arrays.asList("http://user:secret@localhost:9/a.mp4", "https://localhost:9/live.mp4"), pa.playlist);
        assertEquals(1.0, pa.playlistIndex, 0);
        assertEquals(Uri.parse("https://localhost:9/live.mp4"), currentUri());
        assertEquals(pa.getString(R.string.pl_res_stream), pa.resolutionText.getText().toString());

        pa.previousButton.performClick();
        assertEquals(Uri.parse("http://user:secret@localhost:9/a.mp4"), currentUri());
    }

    // The user-info part of a link reaches the server as a Basic auth header.
    @Test
    public void linkCredentialsGoAsBasicAuthHeader() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        CompletableFuture<String> authorization = new CompletableFuture<>();
        server.createContext("/", exchange -> {
            authorization.complete(exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            start(intent().putExtra("stream", "http://user:secret@localhost:" + server.getAddress().getPort() + "/a.mp3"));
            assertEquals("Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes()),
                    authorization.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    // Shared text becomes a stream only for http(s) and rtsp links.
    @Test
    public void sharedTextLinkPlaysOnlyForWebSchemes() {
        Intent send = intent().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://localhost:9/song.mp3");
        PlayerActivity pa = start(send);
        assertTrue(pa.isStream);
        assertTrue(pa.audioMode);
        assertEquals(Uri.parse("https://localhost:9/song.mp3"), currentUri());

        Intent ftp = intent().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "ftp://localhost:9/a.mp4");
        PlayerActivity other = start(ftp);
        assertEquals("", other.mediaPath);
        assertEquals(0, PlayerActivity.player.getMediaItemCount());
    }

    // Another app's VIEW and SEND of a file open it; the manifest takes those intents.
    @Test
    public void viewAndSendIntentsReachThePlayer() {
        Uri file = Uri.fromFile(new File(DIR + "clip.mp4"));
        PlayerActivity pa = start(intent().setAction(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4"));
        assertEquals(DIR + "clip.mp4", pa.mediaPath);
        assertEquals(file, currentUri());
        PlayerActivity song = start(intent().setAction(Intent.ACTION_SEND).setType("audio/mpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DIR + "song.mp3"))));
        assertTrue(song.audioMode);
        assertEquals(DIR + "song.mp3", song.mediaPath);

        assertTrue(resolves(new Intent(Intent.ACTION_SEND).setType("video/mp4")));
        assertTrue(resolves(new Intent(Intent.ACTION_SEND).setType("text/plain")));
        assertTrue(resolves(new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("content://media/external/audio/media/5"), "audio/mpeg")));
    }

    private static boolean resolves(Intent intent) {
        List<ResolveInfo> infos = context().getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.name.equals(PlayerActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    // A shared video from a provider loads by its uri, its path taken from the uri; tunneling is
    // on only by preference.
    @Test
    public void sharedProviderUriLoadsAndTunnelingFollowsThePreference() {
        Uri shared = Uri.parse("content://media/external/video/media/7");
        PlayerActivity pa = start(intent().setAction(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, shared));
        assertEquals(shared, currentUri());
        assertEquals("/external/video/media/7", pa.mediaPath);
        assertFalse(pa.trackSelector.getParameters().tunnelingEnabled);

        prefs().edit().putString("Tunneling Service Enabled", "true").commit();
        PlayerActivity tunneled = start(intent().putExtra("data", DIR + "a.mp4"));
        assertTrue(tunneled.trackSelector.getParameters().tunnelingEnabled);
    }

    // Play/pause, the position poll, the seek bar dragged by touch, and the position saved on
    // leaving.
    @Test
    public void pauseSeekAndLeaveSavesThePosition() throws Exception {
        File clip = clip();
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", clip.getPath()));
        PlayerActivity pa = controller.get();
        settle();
        assertTrue(PlayerActivity.player.isPlaying());
        pa.playPauseButton.performClick();
        assertFalse(PlayerActivity.player.getPlayWhenReady());
        settle();
        assertEquals(30000, pa.seekBar.getMax());
        // The bar moves on the once-a-second tick, which may come before the paused player's last report.
        await(() -> PlayerActivity.player.getCurrentPosition() == pa.progressBar.getProgress());

        pa.seekBar.layout(0, 0, 1000, 40);
        touch(pa.seekBar, MotionEvent.ACTION_DOWN, 100);
        touch(pa.seekBar, MotionEvent.ACTION_MOVE, 400);
        touch(pa.seekBar, MotionEvent.ACTION_MOVE, 600);
        assertTrue(pa.isSeeking);
        assertEquals(pa.seekBar.getProgress(), PlayerActivity.player.getCurrentPosition());
        touch(pa.seekBar, MotionEvent.ACTION_UP, 600);
        assertFalse(pa.isSeeking);
        long position = PlayerActivity.player.getCurrentPosition();
        assertTrue(position > 10000 && position < 25000);

        controller.pause().stop();
        assertEquals(String.valueOf(position), prefs().getString("Resume " + clip.getPath(), null));
    }

    // The saved position and the switches that turn resume off.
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

    // An item that cannot be sought (never prepared here) keeps no resume entry on leaving.
    @Test
    public void unseekableItemClearsItsResumeEntry() {
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", DIR + "a.mp4"));
        prefs().edit().putString("Resume " + DIR + "a.mp4", "5000").commit();
        controller.pause().stop();
        assertFalse(prefs().contains("Resume " + DIR + "a.mp4"));
    }

    // Another app's VIEW of a provider uri first plays the uri's path as a file; its source error
    // shows in the error panel and the player retries once with the uri itself.
    @Test
    public void viewErrorShowsThePanelAndRetriesOnceWithTheLaunchUri() throws Exception {
        Uri shared = Uri.parse("content://media/external/video/media/9");
        PlayerActivity pa = start(intent().setAction(Intent.ACTION_VIEW).setDataAndType(shared, "video/mp4"));
        assertEquals(Uri.fromFile(new File("/external/video/media/9")), currentUri());
        await(() -> shared.equals(pa.mediaUri));
        assertEquals("[ TYPE & SOURCE ERROR ]", pa.infoTitleText.getText().toString());
        assertTrue(pa.infoMessageText.getText().toString().contains("/external/video/media/9"));
        assertEquals(shared, currentUri());

        ExoPlayer second = PlayerActivity.player;
        await(() -> second.getPlayerError() != null);
        settle();
        assertSame(second, PlayerActivity.player);
        assertEquals(View.VISIBLE, pa.infoPanel.getVisibility());
    }

    // An error without a message, met by a paused shared video, shows the panel with its title.
    @Test
    public void sharedVideoErrorWithoutAMessageShowsThePanel() throws Exception {
        PlayerActivity pa = start(intent().setAction(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip()), "video/x-matroska"));
        settle();
        PlayerActivity.player.pause();
        assertTrue(pa.retryWithFallback);
        pa.playerListener.onPlayerError(ExoPlaybackException.createForUnexpected(new IllegalStateException(), PlaybackException.ERROR_CODE_UNSPECIFIED));
        assertEquals("[ UNEXPECTED PLAYER ERROR ]", pa.infoTitleText.getText().toString());
        assertEquals(View.VISIBLE, pa.infoPanel.getVisibility());
    }

    // The error panel's cards: replay prepares again, next plays the next item, close leaves.
    @Test
    public void errorPanelCardsReplayNextAndClose() throws Exception {
        HomeActivity.videoList.add(row("videoPath", DIR + "a.mp4", "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", DIR + "b.mp4", "videoSelection", true));
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4").putExtra("selectedFiles", "True"));
        await(() -> PlayerActivity.player.getPlaybackState() == Player.STATE_IDLE && pa.sourceErrorShown);
        assertEquals(View.VISIBLE, pa.infoPanel.getVisibility());
        assertEquals(View.VISIBLE, pa.nextCard.getVisibility());

        pa.replayCard.performClick();
        assertNotEquals(Player.STATE_IDLE, PlayerActivity.player.getPlaybackState());
        pa.nextCard.performClick();
        assertEquals(DIR + "b.mp4", pa.mediaPath);
        pa.closeCard.performClick();
        assertTrue(pa.isFinishing());
    }

    // The end of an item plays the next one; the end of the last leaves the player.
    @Test
    public void endOfMediaPlaysTheNextItemThenLeaves() throws Exception {
        File a = mkv("a.mkv", false);
        File b = mkv("b.mkv", false);
        HomeActivity.videoList.add(row("videoPath", a.getPath(), "videoSelection", true));
        HomeActivity.videoList.add(row("videoPath", b.getPath(), "videoSelection", true));
        PlayerActivity pa = start(intent().putExtra("data", a.getPath()).putExtra("selectedFiles", "True"));
        settle();
        playToEnd();
        assertEquals(b.getPath(), pa.mediaPath);
        assertFalse(pa.isFinishing());
        settle();
        playToEnd();
        assertTrue(pa.isFinishing());
    }

    // After an item ends and the next starts by itself, leaving saves the next item's position.
    @Test
    public void positionIsSavedAgainAfterAnAutomaticAdvance() throws Exception {
        File[] files = {mkv("a.mkv", false), mkv("b.mkv", false), mkv("c.mkv", false)};
        for (File file : files) {
            HomeActivity.videoList.add(row("videoPath", file.getPath(), "videoSelection", false));
        }
        ActivityController<PlayerActivity> controller = launch(intent().putExtra("data", files[0].getPath()).putExtra("position", "0"));
        settle();
        playToEnd();
        settle();
        await(() -> PlayerActivity.player.getCurrentPosition() >= 2000);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        start(intent().putExtra("data", files[1].getPath()).putExtra("position", "1"));
        assertTrue(PlayerActivity.player.getCurrentPosition() >= 2000);
    }

    // "Video Complete Event" keeps the player open at the end.
    @Test
    public void videoCompleteEventKeepsThePlayerOpen() throws Exception {
        prefs().edit().putString("Video Complete Event", "true").commit();
        File a = clip();
        PlayerActivity pa = start(intent().putExtra("data", a.getPath()));
        settle();
        playToEnd();
        assertFalse(pa.isFinishing());
    }

    // Buttons of the joined click listener: details, repeat, player settings, storage access and
    // the basic player.
    @Test
    public void buttonsDetailsRepeatSettingsStorageAndBasicPlayer() {
        AppOpsManager appOps = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        String storage = "android:manage_external_storage";
        shadowOf(appOps).setMode(storage, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_IGNORED);
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        pa.expandButton.performClick();
        assertEquals(View.VISIBLE, pa.detailRows.getVisibility());
        assertEquals(180f, pa.expandButton.getRotation(), 0);
        pa.expandButton.performClick();
        assertEquals(View.GONE, pa.detailRows.getVisibility());

        pa.repeatLayout.performClick();
        assertEquals(Player.REPEAT_MODE_ONE, PlayerActivity.player.getRepeatMode());
        pa.repeatLayout.performClick();
        assertEquals(Player.REPEAT_MODE_OFF, PlayerActivity.player.getRepeatMode());

        pa.settingsButton.performClick();
        Intent settings = shadowOf(pa).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("PLAYER", settings.getStringExtra("DIRECT SETTING"));

        assertEquals(View.VISIBLE, pa.permissionLayout.getVisibility());
        pa.actionText.performClick();
        Intent access = shadowOf(pa).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, access.getAction());
        shadowOf(appOps).setMode(storage, Process.myUid(), context().getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(pa).receiveResult(access, android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, pa.permissionLayout.getVisibility());

        pa.basicPlayerButton.performClick();
        Intent basic = shadowOf(pa).getNextStartedActivity();
        assertEquals(BasePlayerActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals(DIR + "a.mp4", basic.getStringExtra("videoPath"));
        assertNull(PlayerActivity.player);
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

    // PlayerView's controller and the custom bars take turns (the hide button hides the
    // controller); a lock keeps the bottom bar away.
    @Test
    public void controllerVisibilitySwapsCustomBars() {
        PlayerActivity pa = start(intent().putExtra("data", DIR + "a.mp4"));
        // Without the controller's animations, showing and hiding take effect at once.
        pa.playerView.setControllerAnimationEnabled(false);
        pa.playerView.showController();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pa.topBar.getVisibility());
        assertEquals(View.GONE, pa.bottomBar.getVisibility());
        pa.hideControlsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pa.topBar.getVisibility());
        assertEquals(View.VISIBLE, pa.bottomBar.getVisibility());
        pa.playerView.showController();
        shadowOf(Looper.getMainLooper()).idle();
        pa.screenLockButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pa.seekBarContainer.getVisibility());
        assertEquals(View.GONE, pa.bottomBar.getVisibility());
    }
}

/*
 * Robolectric tests that drive HomeActivity the way a user would and check what it shows, stores
 * and starts. setUp empties the static media tables, registers them as the "media" provider,
 * grants all-files access, stores the intro flag and gives each test an empty database; tearDown
 * destroys every Home the test started. Helpers write real files under a temporary root and list
 * them in those tables, then lay out RecyclerView rows so rows can be clicked. Other helpers read
 * the latest dialog, toast or started intent. Work Home posts to the main looper runs only when a
 * test calls idle, or later for delayed work.
 */
package com.syrelor.suicTh;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home's actions as a user drives them: sheets, selection, search, links, resume, menus, drawer, server. */
@RunWith(RobolectricTestRunner.class)
public class HomeactTest {
    /**
     * Every test gets a fresh root for its media files, removed afterwards, so checks on whether a
     * file exists never see another test's files.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The Robolectric application; preferences, system services and started intents all come from
     * it.
     */
    private Context context;
    /**
     * Every Home made by start is kept here so tearDown can end its lifecycle; a test that
     * destroys one itself must remove it first, or it would be destroyed twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Runs before each test and before any Home starts, so Home sees these tables, permissions and
     * preferences from its first frame.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The tables are static and outlive a test, and add numbers rows from the table size, so
        // clearing makes the first row id 1 again.
        HomeTest.FakeMediaStore.videos.clear();
        HomeTest.FakeMediaStore.audios.clear();
        // Queries Home makes to the "media" authority are answered from these two tables.
        Robolectric.setupContentProvider(HomeTest.FakeMediaStore.class, "media");
        ShadowEnvironment.addExternalDir("external");
        // Marks the manage-external-storage app-op allowed for this app's uid and package, so code
        // that checks it finds all-files access granted.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // commit writes synchronously, so the flag is stored before the Home that follows reads
        // it.
        prefs().edit().putString("App Introduced", "True").commit();
        emptyServer();
    }

    /**
     * Runs after each test, after its assertions.
     */
    @After
    public void tearDown() {
        // Pause, stop and destroy take each Home through the rest of its lifecycle, in the order
        // the Homes were started.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // A fresh app again, so nothing this test wrote to the server reaches the next test.
        emptyServer();
    }

    /** The database stand-in lives as long as its app: a new app is an empty server. */
    private void emptyServer() {
        // The default app must be deleted first: initializing a default FirebaseApp while one with
        // that name still exists throws IllegalStateException.
        FirebaseApp.getInstance().delete();
        FirebaseApp.initializeApp(context);
    }

    private SharedPreferences prefs() {
        // The same preference file Home reads and writes, as the assertions on its keys below
        // show.
        return context.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
    }

    /** A real 700-byte file, listed in the media store table unless that is null. */
    private static File add(List<Map<String, Object>> table, File dir, String name) throws IOException {
        // mkdirs returns false when the folder already exists; that is ignored, since only its
        // existence matters.
        dir.mkdirs();
        // Files.write creates the file, or truncates one already there, and fills it with 700 zero
        // bytes.
        File file = Files.write(new File(dir, name).toPath(), new byte[700]).toFile();
        // With a null table the file exists on disk but no media query finds it; the resume tests
        // need only its path.
        if (table != null) {
            // The id is the row's 1-based place in its table: a second file added gets "2", so its
            // content URI ends in "/media/2". The size matches the 700 bytes written.
            table.add(Map.of("_id", String.valueOf(table.size() + 1), "_data", file.getPath(), "_display_name", name,
                    "_size", "700", "duration", "1000"));
        }
        return file;
    }

    /**
     * The folder name becomes the folder Home lists, such as "Movies" or "Clips".
     */
    private File video(String folder, String name) throws IOException {
        return add(HomeTest.FakeMediaStore.videos, new File(storage.getRoot(), folder), name);
    }

    /**
     * All audio goes into one "Music" folder, so the audio tab always has exactly one folder, at
     * position 0.
     */
    private File audio(String name) throws IOException {
        return add(HomeTest.FakeMediaStore.audios, new File(storage.getRoot(), "Music"), name);
    }

    /**
     * setClass changes the given intent itself and returns it; setup runs create, start, resume
     * and makes the activity visible.
     */
    private HomeActivity start(Intent intent) {
        controllers.add(Robolectric.buildActivity(HomeActivity.class, intent.setClass(context, HomeActivity.class)).setup());
        // Runs the work Home posted while starting, such as loading its lists, before the test
        // reads them.
        idle();
        // The last controller added is the one just built.
        return (HomeActivity) controllers.get(controllers.size() - 1).get();
    }

    private HomeActivity startHome() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Home with its first video folder opened from the folder's row. */
    private HomeActivity inVideoFolder() {
        // Folders are ordered by Home; with "Clips" and "Movies" present, "Movies" sits at
        // position 1, as the folder sheet test shows.
        HomeActivity home = startHome();
        row(home.videoFolderList, 0).findViewById(R.id.item_folder_row).performClick();
        return home;
    }

    /** Home on the audio tab with its first folder opened. */
    private HomeActivity inAudioFolder() {
        HomeActivity home = startHome();
        // Clicking the view with the tab's menu id switches tabs as a user's touch would.
        home.bottomNavigation.findViewById(R.id.nav_audio).performClick();
        // Advances the clock by 500 ms so the delayed work of the tab switch runs before the audio
        // folder rows are read.
        later(500);
        row(home.audioFolderList, 0).findViewById(R.id.item_folder_row).performClick();
        return home;
    }

    private HomeActivity linkTab() {
        // No action is needed: the "streamView" extra opens Home on its link tab, and start sets
        // the class.
        return start(new Intent().putExtra("streamView", "true"));
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long millis) {
        // Moves the fake clock forward and runs each delayed task that falls due within that time,
        // in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A RecyclerView lays out no rows on its own here; measuring and laying it out at an exact
     * 1080 by 6000 binds the rows that fit.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // Laid out again on every call, so rows reflect any change to the adapter since the last
        // call.
        list.layout(0, 0, 1080, 6000);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out,
        // which would throw here; every position used must fit in the 6000 px height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View item(RecyclerView list, int position) {
        // The media row inside the item takes the clicks and long presses that select and drag.
        return row(list, position).findViewById(R.id.item_media_row);
    }

    private static View song(HomeActivity home, int position) {
        return row(home.audioListView, position).findViewById(R.id.item_music_row);
    }

    /**
     * Throws ClassCastException unless the view is a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        // Returns the text of the latest toast of the whole test, so a check only proves something
        // when the step before it is what shows the toast.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog dialog() {
        // The latest dialog ever shown, even one already dismissed; null when none has been shown,
        // which the server test relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static String shown(int id) {
        return text(dialog().findViewById(id));
    }

    private static String title() {
        // The appcompat title id, so this works only while the latest dialog is an androidx
        // AlertDialog.
        return shown(androidx.appcompat.R.id.alertTitle);
    }

    /**
     * Throws unless the latest dialog is an androidx AlertDialog; idle then runs what the click
     * posted.
     */
    private static void press(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        idle();
    }

    /**
     * The latest dialog must hold the search input; confirming it runs the search.
     */
    private static void type(String query) {
        ((EditText) dialog().findViewById(R.id.searchInput)).setText(query);
        press(BUTTON_POSITIVE);
    }

    /** Touches the row's ⋮, then an option of the sheet it opens; returns the sheet. */
    private static Dialog option(View row, int option) {
        row.findViewById(R.id.item_options).performClick();
        Dialog sheet = dialog();
        sheet.findViewById(option).performClick();
        // Lets what the option posted run before the caller checks the result.
        idle();
        return sheet;
    }

    private static void popupItem(int id) {
        // The latest popup is used even after it would have closed, so several items of one popup
        // can be run in turn.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu item, skipping the item's view, which
        // has no window here.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    private static Intent started(Activity activity, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // started activity; calls must follow the order of the starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String played(Activity activity, String extra) {
        // Reads one extra of the next started activity, which must be PlayerActivity.
        return started(activity, PlayerActivity.class).getStringExtra(extra);
    }

    private static Intent chosen(Activity activity, String action) {
        // Shares go through a chooser whose EXTRA_INTENT holds the real intent; that inner
        // intent's action is checked and returned.
        Intent intent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static void assertViews(String url, Activity activity) {
        // Consumes the next started intent and checks it views exactly this URI string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Writes a root child as the server does; with no fields it is removed. */
    private static void server(String key, String... keysAndValues) {
        // Arguments pair up as key then value; an odd count would throw
        // ArrayIndexOutOfBoundsException.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Replaces the whole child at this key, so fields set in an earlier call but left out here
        // are gone.
        FirebaseDatabase.getInstance().getReference().child(key).setValue(map);
        // Delivers the listener events the write caused to Home on the main looper before the test
        // checks.
        idle();
    }

    // Options sheets

    @Test
    public void videoSheetPlaysSharesOpensWithPlaysInTheBasicPlayerAndShowsProperties() throws IOException {
        // The only video, so its media id is 1 and its share URI ends in "/video/media/1".
        File video = video("Movies", "a.mp4");
        HomeActivity home = inVideoFolder();
        View row = row(home.videoListView, 0);

        // The first option plays the video; the sheet's title shows the file name.
        assertEquals("a.mp4", text(option(row, R.id.options1).findViewById(R.id.title_text)));
        assertEquals(video.getPath(), played(home, "data"));
        option(row, R.id.options2);
        assertEquals(Uri.parse("content://media/external/video/media/1"),
                chosen(home, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
        option(row, R.id.options3);
        assertViews(Uri.fromFile(video).toString(), home);
        option(row, R.id.options4);
        // The fourth option opens the basic player at position "0" from the start.
        Intent basic = started(home, BasePlayerActivity.class);
        assertEquals(video.getPath(), basic.getStringExtra("videoPath"));
        assertEquals("0", basic.getStringExtra("position"));

        // KEY_DURATION is in microseconds: 125,050,000 µs is 125 s and 50 ms, which Home shows as
        // "02:05,050".
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1920, 1080);
        format.setLong(MediaFormat.KEY_DURATION, 125_050_000L);
        // The track is registered under the file's path, so Home's extractor finds this format
        // when it reads the file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), format, new byte[0]);
        option(row, R.id.details1);
        String properties = shown(R.id.message_textview);
        assertTrue(properties, properties.contains("Name : a.mp4"));
        assertTrue(properties, properties.contains("Resolution : 1920x1080"));
        assertTrue(properties, properties.contains("Duration : 02:05,050"));
    }

    @Test
    public void deletingAVideoFromItsSheetRemovesTheFileAndItsRow() throws IOException {
        File a = video("Movies", "a.mp4");
        File b = video("Movies", "b.mp4");
        HomeActivity home = inVideoFolder();

        // A file gone meanwhile is reported and keeps its row.
        b.delete();
        option(row(home.videoListView, 1), R.id.options5);
        assertEquals("Do you want to delete b.mp4 permanently?", shown(android.R.id.message));
        press(BUTTON_POSITIVE);
        assertEquals("File not found", toast());
        // The missing file's row stays, so the list still holds both videos.
        assertEquals(2, HomeActivity.videoList.size());

        option(row(home.videoListView, 0), R.id.options5);
        // a.mp4 is removed from disk as soon as the deletion is confirmed.
        press(BUTTON_POSITIVE);
        assertFalse(a.exists());
        // The row goes only after the progress dialog closes, 1000 ms after confirming.
        later(1000);
        assertFalse(dialog().isShowing());
        assertEquals(1, home.videoListView.getAdapter().getItemCount());
        assertEquals("Media file deleted", toast());
    }

    @Test
    public void folderSheetOpensShowsPropertiesAndDeletesTheFolderVideos() throws IOException {
        // Two folders, with "Clips" at position 0 and "Movies" at position 1.
        File clip = video("Clips", "c.mp4");
        File a = video("Movies", "a.mp4");
        File b = video("Movies", "b.mp4");
        HomeActivity home = startHome();

        // Opening from the sheet shows the file list with that folder's two videos.
        assertEquals("Movies", text(option(row(home.videoFolderList, 1), R.id.options1).findViewById(R.id.title_text)));
        assertEquals(View.VISIBLE, home.fileListLayout.getVisibility());
        assertEquals(2, HomeActivity.videoList.size());
        // Back closes the open folder, so the folder rows are shown again.
        home.onBackPressed();
        option(row(home.videoFolderList, 1), R.id.options3);
        assertEquals("Folder Properties", title());
        assertTrue(shown(R.id.message_textview).contains("Total item : 2 items"));

        option(row(home.videoFolderList, 1), R.id.options2);
        assertEquals("Delete Folder Videos", title());
        // Only the chosen folder's videos are deleted; c.mp4 in "Clips" stays.
        press(BUTTON_POSITIVE);
        assertFalse(a.exists() || b.exists());
        assertTrue(clip.exists());
        // The progress stays 1.5 s per video of the folder.
        later(2900);
        assertTrue(dialog().isShowing());
        later(100);
        assertFalse(dialog().isShowing());
        assertEquals("The folder has no more videos", toast());
    }

    @Test
    public void theStorageRootFolderIsNotDeleted() throws IOException {
        // The video lies directly in external storage, so its folder is the storage root, the only
        // folder listed.
        File video = add(HomeTest.FakeMediaStore.videos, Environment.getExternalStorageDirectory(), "a.mp4");
        HomeActivity home = startHome();
        option(row(home.videoFolderList, 0), R.id.options2);
        assertEquals("Cannot delete this folder !", toast());
        assertTrue(video.exists());
    }

    @Test
    public void audioSheetPlaysSharesOpensWithShowsPropertiesAndDeletes() throws IOException {
        // song.mp3 gets audio id 1 and tune.mp3 id 2.
        File song = audio("song.mp3");
        audio("tune.mp3");
        HomeActivity home = inAudioFolder();
        View row = row(home.audioListView, 0);

        // For audio the options are numbered differently: 3 is open-with, 4 delete and 5
        // properties.
        option(row, R.id.options1);
        assertEquals(song.getPath(), played(home, "music"));
        option(row, R.id.options2);
        assertEquals(Uri.parse("content://media/external/audio/media/1"),
                chosen(home, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
        option(row, R.id.options3);
        // Without activity checks Robolectric records the start even though no app would take it.
        Intent openWith = shadowOf(home).getNextStartedActivity();
        assertEquals(song.getPath(), openWith.getData().getPath());
        assertEquals("audio/*", openWith.getType());
        // With no app for it, the song plays in the app's own player.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        option(row, R.id.options3);
        assertEquals(song.getPath(), played(home, "music"));

        option(row, R.id.options5);
        assertTrue(shown(R.id.message_textview).contains("Name : song.mp3"));
        option(row, R.id.options4);
        press(BUTTON_POSITIVE);
        // As with videos, the list changes only once the 1000 ms progress has passed.
        later(1000);
        assertFalse(song.exists());
        assertEquals(1, home.audioListView.getAdapter().getItemCount());
    }

    @Test
    public void audioFolderSheetOpensTheFolderAndShowsItsProperties() throws IOException {
        audio("song.mp3");
        audio("tune.mp3");
        HomeActivity home = inAudioFolder();
        // Back leaves the open folder, so the folder row can be used.
        home.onBackPressed();

        option(row(home.audioFolderList, 0), R.id.options3);
        assertTrue(shown(R.id.message_textview).contains("Name : Music"));
        assertTrue(shown(R.id.message_textview).contains("Total item : 2 Songs"));
        // The first option opens the folder, and its name becomes the title above the list.
        option(row(home.audioFolderList, 0), R.id.options1);
        assertEquals("Music", text(home.audioFolderNameText));
        assertEquals(2, home.audioListView.getAdapter().getItemCount());
    }

    @Test
    public void eachTabKeepsItsOwnOpenFolderTitleAndList() throws IOException {
        video("Movies", "a.mp4");
        audio("song.mp3");
        HomeActivity home = inAudioFolder();
        // The video tab shows its folder list, since no video folder is open, and the title goes
        // back to the app name.
        home.bottomNavigation.findViewById(R.id.nav_video).performClick();
        assertEquals(View.GONE, home.audioListLayout.getVisibility());
        assertEquals(View.VISIBLE, home.folderListLayout.getVisibility());
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());

        // A video deleted from its folder goes from the video list, not from the audio list.
        row(home.videoFolderList, 0).findViewById(R.id.item_folder_row).performClick();
        option(row(home.videoListView, 0), R.id.options5);
        press(BUTTON_POSITIVE);
        later(1000);
        assertEquals(0, home.videoListView.getAdapter().getItemCount());
        assertEquals(1, home.audioListView.getAdapter().getItemCount());

        // Coming back to audio restores its open "Music" folder and title, and the video tab then
        // restores "Movies".
        home.bottomNavigation.findViewById(R.id.nav_audio).performClick();
        assertEquals(View.VISIBLE, home.audioListLayout.getVisibility());
        assertEquals(View.GONE, home.fileListLayout.getVisibility());
        assertEquals("Music", home.getSupportActionBar().getTitle());
        home.bottomNavigation.findViewById(R.id.nav_video).performClick();
        assertEquals(View.VISIBLE, home.fileListLayout.getVisibility());
        assertEquals("Movies", home.getSupportActionBar().getTitle());
    }

    // Multi-select

    @Test
    public void longPressSelectsAndTheBarCountsTogglesAndSelectsAll() throws IOException {
        // Three videos in one folder, so the counter's total is 3.
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            video("Movies", name);
        }
        HomeActivity home = inVideoFolder();

        // A long press starts selection with that row selected, and the selection bar takes the
        // bottom navigation's place.
        item(home.videoListView, 0).performLongClick();
        assertEquals(View.VISIBLE, home.selectionBar.getVisibility());
        assertEquals(View.GONE, home.bottomNavigation.getVisibility());
        // The counter reads selected over total, here 1 of 3.
        assertEquals("1/3", text(home.itemCountText));
        item(home.videoListView, 1).performClick();
        assertEquals("2/3", text(home.itemCountText));
        // Select-all toggles: once it selects all three, again it clears all, which is why
        // deleting then finds nothing selected.
        home.selectAllIcon.performClick();
        assertEquals("3/3", text(home.itemCountText));
        home.selectAllIcon.performClick();
        assertEquals("0/3", text(home.itemCountText));
        home.deleteSelectedIcon.performClick();
        assertEquals("Select the media files to delete", toast());
        home.exitSelectionIcon.performClick();
        assertEquals(View.GONE, home.selectionBar.getVisibility());

        // Untapping the only selected row, or back, ends the selection; the folder stays open.
        item(home.videoListView, 2).performLongClick();
        // Tapping the only selected row deselects it, which leaves selection mode.
        item(home.videoListView, 2).performClick();
        assertFalse(home.videoSelectionMode);
        item(home.videoListView, 2).performLongClick();
        home.onBackPressed();
        assertFalse(home.videoSelectionMode);
        assertEquals(View.VISIBLE, home.fileListLayout.getVisibility());
    }

    @Test
    public void selectedVideosArePlayedSharedAndDeletedTogether() throws IOException {
        // Ids follow the order added: a is 1, b is 2, c is 3.
        File a = video("Movies", "a.mp4");
        File b = video("Movies", "b.mp4");
        File c = video("Movies", "c.mp4");
        HomeActivity home = inVideoFolder();
        // Selects a and c; b stays out.
        item(home.videoListView, 0).performLongClick();
        item(home.videoListView, 2).performClick();
        // A long press on a selected row drags its file (to the player's drop target).
        item(home.videoListView, 2).performLongClick();
        assertEquals(Uri.parse("content://media/external/video/media/3"),
                ShadowWindowManagerGlobal.getLastDragClipData().getItemAt(0).getUri());

        // Playing the selection starts with its first item, a.
        home.playSelectedIcon.performClick();
        assertEquals(a.getPath(), played(home, "data"));
        home.shareSelectedIcon.performClick();
        ArrayList<Uri> uris = chosen(home, Intent.ACTION_SEND_MULTIPLE).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The shared list holds the selected items in list order: a then c, so c's URI is at index
        // 1.
        assertEquals(Uri.parse("content://media/external/video/media/3"), uris.get(1));
        home.deleteSelectedIcon.performClick();
        press(BUTTON_POSITIVE);
        // Only the two selected files go; the list keeps b, and selection ends.
        assertFalse(a.exists() || c.exists());
        assertTrue(b.exists());
        assertEquals(1, home.videoListView.getAdapter().getItemCount());
        assertFalse(home.videoSelectionMode);
    }

    @Test
    public void selectedAudioIsPlayedSharedAndDeletedTogether() throws IOException {
        // Ids 1, 2 and 3 in order added; by name, zz.mp3 is at position 2.
        File song = audio("song.mp3");
        File tune = audio("tune.mp3");
        File other = audio("zz.mp3");
        HomeActivity home = inAudioFolder();
        // A long press on zz.mp3 starts selection; tapping song.mp3 adds it, giving 2 of 3.
        song(home, 2).performLongClick();
        assertEquals(View.VISIBLE, home.selectionBar.getVisibility());
        song(home, 0).performClick();
        assertEquals("2/3", text(home.itemCountText));
        // zz.mp3 is selected, so this long press drags it with its URI, id 3.
        song(home, 2).performLongClick();
        assertEquals(Uri.parse("content://media/external/audio/media/3"),
                ShadowWindowManagerGlobal.getLastDragClipData().getItemAt(0).getUri());

        // Play starts with song.mp3, the first selected in list order.
        home.playSelectedIcon.performClick();
        assertEquals(song.getPath(), played(home, "music"));
        home.shareSelectedIcon.performClick();
        Intent share = chosen(home, Intent.ACTION_SEND_MULTIPLE);
        assertEquals("audio/*", share.getType());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        home.deleteSelectedIcon.performClick();
        press(BUTTON_POSITIVE);
        // tune.mp3 was never selected and stays; the bottom navigation returns once selection
        // ends.
        assertFalse(song.exists() || other.exists());
        assertTrue(tune.exists());
        assertEquals(1, home.audioListView.getAdapter().getItemCount());
        assertFalse(home.audioSelectionMode);
        assertEquals(View.VISIBLE, home.bottomNavigation.getVisibility());
    }

    @Test
    public void searchShowsTheMatchingVideosOrAudioUnderItsTitle() throws IOException {
        // Two video names hold "cat" in another case, spread over two folders; only one audio name
        // holds it.
        video("Movies", "Cat one.mp4");
        video("Clips", "dog.mp4");
        video("Clips", "my cat.mp4");
        audio("cat song.mp3");
        audio("tune.mp3");
        HomeActivity home = startHome();

        shadowOf(home).clickMenuItem(R.id.menu_search);
        // Matching ignores case and folders: "CAT" finds "Cat one.mp4" and "my cat.mp4" but not
        // "dog.mp4".
        type("CAT");
        assertEquals("Search", text(home.folderNameText));
        assertEquals(2, home.videoListView.getAdapter().getItemCount());
        // Pulling the results to refresh searches again.
        HomeTest.pullToRefresh(home.videoListRefresh);
        // 3000 ms covers the refresh; it searches again and finds the same two videos.
        later(3000);
        assertEquals(2, home.videoListView.getAdapter().getItemCount());
        // Back leaves the results before searching again.
        home.onBackPressed();
        shadowOf(home).clickMenuItem(R.id.menu_search);
        type("bird");
        // The empty text matches exactly, including the space after the closing quote.
        assertEquals("No search results for \"bird\" ", text(home.videoEmptyText));

        home.onBackPressed();
        // On the audio tab the same menu item opens the audio search, which searches the audio
        // list only.
        home.bottomNavigation.findViewById(R.id.nav_audio).performClick();
        later(500);
        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertEquals("Search Audio", title());
        type("cat");
        assertEquals("Search", text(home.audioFolderNameText));
        assertEquals(1, home.audioListView.getAdapter().getItemCount());
    }

    // Link tab

    @Test
    public void savingALinkAddsItToTheHistoryAndFieldErrorsClearOnTyping() {
        HomeActivity home = linkTab();
        // A saved link empties the input and is stored under "Link Record" as well as listed.
        home.linkInput.setText("https://m.example/clip.mp4");
        home.saveLinkButton.performClick();
        assertEquals("", home.linkInput.getText().toString());
        assertEquals(1, home.linkRecordList.getAdapter().getItemCount());
        assertTrue(prefs().getString("Link Record", "").contains("https://m.example/clip.mp4"));

        // The input is empty now, so saving gives the http_link error.
        home.saveLinkButton.performClick();
        assertEquals(home.getString(R.string.http_link), home.linkInputLayout.getError().toString());
        // Typing into the input clears the error set before.
        home.linkInput.setText("https://youtu.be/abc");
        assertNull(home.linkInputLayout.getError());
        // A youtu.be link is refused with its own error and is not saved; the history keeps one
        // link.
        home.saveLinkButton.performClick();
        assertEquals(home.getString(R.string.yt_not_support), home.linkInputLayout.getError().toString());
        assertEquals(1, home.linkRecordList.getAdapter().getItemCount());
    }

    @Test
    public void playingALinkStartsThePlayerUnlessItIsRefused() {
        HomeActivity home = linkTab();
        // An rtsp link is played as a stream.
        home.linkInput.setText("rtsp://m.example/live");
        home.playLinkButton.performClick();
        assertEquals("rtsp://m.example/live", played(home, "stream"));

        // YouTube and Facebook are refused unless the server lifted the link restrictions.
        home.linkInput.setText("https://www.facebook.com/video/1");
        // The refused link starts nothing and sets the invalid_url error on the field.
        home.playLinkButton.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.invalid_url), home.linkInputLayout.getError().toString());
        // The input still holds the Facebook link; with this preference set, the same press plays
        // it.
        prefs().edit().putString("Link Validation Restrictions", "TRUE").commit();
        home.playLinkButton.performClick();
        assertEquals("https://www.facebook.com/video/1", played(home, "stream"));
    }

    @Test
    public void downloadingALinkQueuesItIntoDownloadsOrHandsItToAnotherApp() {
        HomeActivity home = linkTab();
        home.linkInput.setText("https://m.example/clip.mp4");
        // An https link is queued as one request with DownloadManager.
        home.downloadButton.performClick();
        assertEquals(1, shadowOf(context.getSystemService(DownloadManager.class)).getRequestCount());
        assertEquals("Downloading Started...", toast());

        // DownloadManager takes only http(s): an rtsp link naming "http" goes to another app.
        home.linkInput.setText("rtsp://m.example/http-live");
        home.downloadButton.performClick();
        assertViews("rtsp://m.example/http-live", home);
    }

    @Test
    public void historyRowsPlayAndTheirMenuPlaysSharesOrDeletesTheLink() {
        HomeActivity home = linkTab();
        // Two links saved in turn: a at position 0 and b at position 1.
        for (String link : new String[] {"https://m.example/a.mp4", "https://m.example/b.mp4"}) {
            home.linkInput.setText(link);
            home.saveLinkButton.performClick();
        }

        // A tap on a history row starts the player with the link and its row position as
        // "listStreamPosition".
        item(home.linkRecordList, 1).performClick();
        // peekNextStartedActivity leaves the intent in place, so played reads the same one next.
        assertEquals("1", shadowOf(home).peekNextStartedActivity().getStringExtra("listStreamPosition"));
        assertEquals("https://m.example/b.mp4", played(home, "stream"));
        // Each history row's more icon opens a popup; play, share and delete act on that row's
        // link.
        row(home.linkRecordList, 1).findViewById(R.id.item_more).performClick();
        popupItem(R.id.menu_play);
        assertEquals("https://m.example/b.mp4", played(home, "stream"));
        popupItem(R.id.menu_share);
        assertEquals("https://m.example/b.mp4", chosen(home, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        row(home.linkRecordList, 0).findViewById(R.id.item_more).performClick();
        // Deleting row 0 removes a.mp4 from both the list and the stored record.
        popupItem(R.id.menu_delete);
        assertEquals(1, home.linkRecordList.getAdapter().getItemCount());
        assertFalse(prefs().getString("Link Record", "").contains("a.mp4"));
    }

    @Test
    public void clearingTheHistoryRemovesEveryRecord() throws InterruptedException {
        HomeActivity home = linkTab();
        home.linkInput.setText("https://m.example/a.mp4");
        home.saveLinkButton.performClick();

        // Clearing finishes on another thread, so the loop waits in real time, at most 40 times 50
        // ms, running the main looper between waits until the list hides.
        home.clearLinksIcon.performClick();
        for (int i = 0; i < 40 && home.linkRecordList.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.GONE, home.linkRecordList.getVisibility());
        assertFalse(prefs().contains("Link Record"));
        assertEquals("Record history deleted", toast());
    }

    // Resume, menus, toolbar, drawer

    @Test
    public void playButtonAndShortcutResumeTheLastVideo() throws IOException {
        HomeActivity home = startHome();
        // With no stored "Resume" path the play button only shows a toast.
        home.playButton.performClick();
        assertEquals("No video to resume", toast());
        // A stored path whose file is missing gives a different toast.
        prefs().edit().putString("Resume", new File(storage.getRoot(), "gone.mp4").getPath()).commit();
        home.playButton.performClick();
        assertEquals("The last played video no longer exists", toast());

        // The file is on disk but not in the media store; Home plays a resume path from disk.
        File video = add(null, storage.getRoot(), "a.mp4");
        prefs().edit().putString("Resume", video.getPath()).commit();
        home.playButton.performClick();
        assertEquals(video.getPath(), played(home, "data"));
        // The shortcut action starts a new Home that plays the same stored video right away.
        assertEquals(video.getPath(), played(start(new Intent("com.example.suicTh.SHORTCUT_RESUME")), "data"));
    }

    @Test
    public void longPressOnPlayShowsTheResumeSheet() throws IOException {
        File video = add(null, storage.getRoot(), "a.mp4");
        prefs().edit().putString("Resume", video.getPath()).commit();
        HomeActivity home = startHome();

        // A long press opens the resume sheet with the file's name and path; with no stored
        // position its subtitle reads "START OVER".
        home.playButton.performLongClick();
        assertEquals("a.mp4", shown(R.id.title));
        assertEquals("START OVER", shown(R.id.subtitle));
        assertEquals(video.getPath(), shown(R.id.path));
        // The position is stored under "Resume " plus the path; 125000 is shown as "02:05", 125
        // seconds.
        prefs().edit().putString("Resume " + video.getPath(), "125000").commit();
        home.playButton.performLongClick();
        assertEquals("02:05", shown(R.id.subtitle));
        // Resume plays the same video.
        dialog().findViewById(R.id.resume).performClick();
        assertEquals(video.getPath(), played(home, "data"));
        home.playButton.performLongClick();
        dialog().findViewById(R.id.startOver).performClick();
        assertEquals(MediaUtils.getFileUri(context, video),
                chosen(home, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void optionsMenuAndMorePopupRunTheirActions() throws IOException {
        File video = add(null, storage.getRoot(), "a.mp4");
        prefs().edit().putString("Resume", video.getPath()).commit();
        HomeActivity home = startHome();

        // Settings open for a result with request code 3000; started consumes the plain queue, and
        // the for-result entry is read from its own queue.
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        assertEquals("Fast Setting Change", started(home, SettingsActivity.class).getStringExtra("instant setting"));
        assertEquals(3000, shadowOf(home).getNextStartedActivityForResult().requestCode);
        // The "more" popup belongs to the external toolbar.
        prefs().edit().putString("External Tollbar", "SHOW").commit();
        home = startHome();
        home.moreIcon.performClick();
        // Opening a file asks for content with request code 1.
        popupItem(R.id.menu_open_file);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(home).getNextStartedActivityForResult().requestCode);
        popupItem(R.id.menu_play_last);
        assertEquals(video.getPath(), played(home, "data"));
        // The resume item shows the same sheet as a long press on play.
        popupItem(R.id.menu_resume);
        assertEquals("a.mp4", shown(R.id.title));
        popupItem(R.id.menu_search);
        assertEquals("Search Video", title());
        // Exit finishes this Home.
        popupItem(R.id.menu_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void externalToolbarReplacesTheToolbarAndItsIconsWork() throws IOException {
        video("Movies", "a.mp4");
        prefs().edit().putString("External Tollbar", "SHOW").commit();
        HomeActivity home = inVideoFolder();
        // The stored choice shows the external toolbar layout and hides the usual toolbar.
        assertEquals(View.VISIBLE, home.toolbarLayout.getVisibility());
        assertEquals(View.GONE, home.toolbar.getVisibility());

        // The first pass opens the drawer, the second closes it again.
        for (boolean open : new boolean[] {true, false}) {
            home.drawerIcon.performClick();
            // Runs the drawer's slide to its end, as the frames drawn meanwhile would.
            for (int i = 0; i < 50; i++) {
                later(20);
                home.drawerLayout.computeScroll();
            }
            assertEquals(open, home.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // The back icon closes the open folder, hiding the file list.
        home.backIcon.performClick();
        assertEquals(View.GONE, home.fileListLayout.getVisibility());
        home.searchIcon.performClick();
        assertEquals("Search Video", title());
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        HomeActivity home = startHome();
        Menu drawer = home.navigationView.getMenu();
        // Each drawer item is run by id, as a tap on it would, and its page is read from the next
        // started intent.
        drawer.performIdentifierAction(R.id.drawer_description, 0);
        assertViews("https://app.example/description", home);
        drawer.performIdentifierAction(R.id.drawer_download, 0);
        assertViews("https://app.example/download", home);
        drawer.performIdentifierAction(R.id.drawer_contact, 0);
        // The contact item starts a mailto link; only its start is checked.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("mailto:contact@developer.example?"));
        drawer.performIdentifierAction(R.id.drawer_about, 0);
        started(home, AboutActivity.class);
        drawer.performIdentifierAction(R.id.drawer_intro, 0);
        started(home, MainActivity.class);
        // With no update flagged, checking and the what's-new dialog open the update page.
        drawer.performIdentifierAction(R.id.drawer_update, 0);
        assertViews("https://player-site.example/update", home);
        drawer.performIdentifierAction(R.id.drawer_whats_new, 0);
        assertTrue(shown(android.R.id.message).startsWith("App Version : "));
        press(BUTTON_POSITIVE);
        assertViews("https://player-site.example/update", home);
        drawer.performIdentifierAction(R.id.drawer_whats_new, 0);
        press(BUTTON_NEUTRAL);
        assertViews("https://player-site.example/", home);
    }

    // Server messages

    @Test
    public void theServerFlagsAnUpdateOnlyWithTheRightPassword() {
        HomeActivity home = startHome();
        // The flag's key and the password both come from string resources, so these checks hold
        // whatever the resources say.
        String flag = home.getString(R.string.home_update_flag);
        // The update record's "updateLink" is stored as "Update Link" when it arrives.
        server("Update SUic Player", "information", "Version 2", "updateLink", "https://updates.example/v2",
                "samsungLink", "", "xiaomiLink", "", "oppoLink", "", "huaweiLink", "");
        assertEquals("https://updates.example/v2", prefs().getString("Update Link", ""));

        // A wrong password stores no flag and shows no dialog; dialog is null because none was
        // ever shown.
        server(flag, "updatePassword", "wrong", "xPassword", "-", "xReason", "-");
        assertFalse(prefs().contains(flag));
        assertNull(dialog());
        // Removing the child first makes the next write a fresh change for Home's listener.
        server(flag);
        // The right password flags the update and shows its dialog with the record's information.
        server(flag, "updatePassword", home.getString(R.string.home_update_password), "xPassword", "-", "xReason", "-");
        assertEquals("Update Available", title());
        assertEquals("Version 2", shown(android.R.id.message));
        // Its positive button views the stored update link.
        press(BUTTON_POSITIVE);
        assertViews("https://updates.example/v2", home);

        // The drawer offers the update too.
        home.navigationView.getMenu().performIdentifierAction(R.id.drawer_whats_new, 0);
        assertEquals("Version 2", shown(android.R.id.message));
        press(BUTTON_POSITIVE);
        assertViews("https://updates.example/v2", home);
        // Checking for updates now shows the same update dialog.
        home.navigationView.getMenu().performIdentifierAction(R.id.drawer_update, 0);
        assertEquals("Update Available", title());

        // Removing the flag from the server removes it from the preferences.
        server(flag);
        assertFalse(prefs().contains(flag));
    }

    @Test
    public void theKillSwitchOpensTheDebugScreenAndClosesHome() {
        HomeActivity home = startHome();
        // The value of "xPassword" decides this; the update password does not match, so no update
        // is flagged.
        server(home.getString(R.string.home_update_flag),
                "updatePassword", "-", "xPassword", "YOUR_SHUTDOWN_PASSWORD", "xReason", "Service closed");
        // Home starts DebugActivity with the server's reason as "error", then finishes.
        assertEquals("Service closed", started(home, DebugActivity.class).getStringExtra("error"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anImportantNoticeShowsUntilDontShowAgain() {
        HomeActivity home = startHome();
        // Pairs of field and value for the notice; "isNotice" being "true" makes Home show it.
        String[] notice = {"isNotice", "true", "nTitle", "Maintenance", "nDescrip", "Back soon",
                "nMainBtn", "Read", "nBtnLink", "https://notice.example/"};
        server("Important Notice", notice);
        assertEquals("Maintenance", title());
        assertEquals("Back soon", shown(android.R.id.message));
        // The main button views the notice's link.
        press(BUTTON_POSITIVE);
        assertViews("https://notice.example/", home);

        // Removing and rewriting the notice makes the listener fire again, so the notice shows a
        // second time.
        server("Important Notice");
        server("Important Notice", notice);
        // The neutral button stores "Disable Notice".
        press(BUTTON_NEUTRAL);
        assertTrue(prefs().contains("Disable Notice"));
        // A Home started later hears of the notice again but does not show it.
        Dialog last = dialog();
        // With "Disable Notice" stored the new Home shows no dialog, so the latest dialog is still
        // the old one.
        startHome();
        assertSame(last, dialog());
    }

    @Test
    public void apkShareModeAndLinkRulesFollowTheServerAsItAddsChangesAndRemoves() {
        startHome();
        // A response without "baseShare" turns share mode on with the base flag off.
        server("Enable APK Share Mode", "state", "on");
        assertEquals("TRUE", prefs().getString("APK_SHARE_MODE", ""));
        assertFalse(prefs().contains("BASE_APK_SHARE_MODE"));
        // Each write replaces the whole child, so "state" is absent here; only "baseShare"
        // changes, and share mode stays on.
        server("Enable APK Share Mode", "baseShare", "TRUE");
        assertEquals("TRUE", prefs().getString("BASE_APK_SHARE_MODE", ""));
        // "FALSE" removes the base key and keeps share mode on.
        server("Enable APK Share Mode", "baseShare", "FALSE");
        assertEquals("TRUE", prefs().getString("APK_SHARE_MODE", ""));
        assertFalse(prefs().contains("BASE_APK_SHARE_MODE"));
        // Removing the child removes share mode.
        server("Enable APK Share Mode");
        assertFalse(prefs().contains("APK_SHARE_MODE"));

        // Two server keys act on one preference: the disable key stores it, and the enable key
        // removes it.
        server("Disable Link Restrictions", "state", "on");
        assertEquals("TRUE", prefs().getString("Link Validation Restrictions", ""));
        server("Enable Link Restrictions", "state", "on");
        assertFalse(prefs().contains("Link Validation Restrictions"));

        // A Home that has gone hears the server no more.
        controllers.remove(0).pause().stop().destroy();
        // With no Home listening, this write leaves the preference absent.
        server("Disable Link Restrictions", "state", "off");
        assertFalse(prefs().contains("Link Validation Restrictions"));
    }
}

/*
 * Runs the home screen, its intro, the crash screen and the application under Robolectric, against
 * media-store rows that the tests add themselves. setUp clears the static row lists, registers
 * FakeMediaStore under the "media" authority, grants all-files access and marks the intro as
 * shown. Each test then writes real files into a temporary folder and adds the matching rows, and
 * only after that starts an activity. start drives every activity to resumed and drains the main
 * looper, and tearDown ends each one. State shared across tests lives in static fields: the fake
 * store's lists, HomeActivity.videoList and audioList, and BroadcastLogger.
 */
package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home as the launcher starts it, on media-store rows the tests insert. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The media store Home queries: the rows a test adds, answered with the asked columns. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the rows a test adds. setUp
         * empties both lists, or rows would leak into the next test. query returns rows in the
         * order they were added.
         */
        static final List<Map<String, Object>> videos = new ArrayList<>();
        static final List<Map<String, Object>> audios = new ArrayList<>();

        /** Adds the media store's row for a video file already written. */
        static void addVideo(File file, String duration) {
            // Every value is stored as a String, so a Home query that reads a number gets it
            // parsed from the text.
            Map<String, Object> row = new HashMap<>();
            row.put("_data", file.getPath());
            // The size comes from the file on disk, so it equals the bytes file() wrote: a
            // 700-byte file gives "700".
            row.put("_size", String.valueOf(file.length()));
            // Every video reports a fixed 1920x1080, which is why the list shows "1080p" for each
            // one.
            row.put("height", "1080");
            row.put("width", "1920");
            row.put("duration", duration);
            row.put("_display_name", file.getName());
            // The id is one-based from the list size, so the first row gets "1" and the second
            // "2".
            row.put("_id", String.valueOf(videos.size() + 1));
            videos.add(row);
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded so that queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are exactly the ones asked for, so Home must pass a projection; a null
            // one fails at projection.length.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs whose path contains "/audio/" get the audio rows; any other URI gets the
            // videos. Selection, arguments and sort order are ignored, so all filtering and
            // sorting seen in the tests is done by Home.
            for (Map<String, Object> row : uri.getPath().contains("/audio/") ? audios : videos) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the row lacks comes back null; for example, audio rows have no
                    // height or width.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes do nothing: rows enter only through the static lists.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each test gets a fresh root, which is deleted afterwards, and every media row points at a
     * file inside it.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private Context context;
    /**
     * Holds every controller start builds, so tearDown can end each activity a test opened,
     * including a second HomeActivity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FakeMediaStore.videos.clear();
        FakeMediaStore.audios.clear();
        // "media" is the MediaStore authority, so Home's media queries resolve to FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // All-files access is asked about the first external storage directory.
        ShadowEnvironment.addExternalDir("external");
        // Access is granted by default. The permission test revokes it before starting Home.
        setStorageAccess(true);
        // Marks the intro as done so Home does not launch MainActivity. commit is synchronous, so
        // the value is stored before any activity reads it. The first-run test removes the key.
        prefs().edit().putString("App Introduced", "True").commit();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // setup left each activity resumed, so it is paused and stopped before it is
            // destroyed.
            controller.pause().stop().destroy();
        }
    }

    private android.content.SharedPreferences prefs() {
        // The tests seed the app's settings through this same preference file.
        return context.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
    }

    private void setStorageAccess(boolean allowed) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // The mode is keyed by the app's uid and package. A denial uses MODE_ERRORED instead of a
        // plain default.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * The mkdirs result is ignored, since several files share a folder. Writing size zero bytes
     * makes the file's length equal size.
     */
    private File file(String folder, String name, int size) throws IOException {
        File dir = new File(storage.getRoot(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private File addVideo(String folder, String name, int size, String duration) throws IOException {
        File file = file(folder, name, size);
        FakeMediaStore.addVideo(file, duration);
        return file;
    }

    private File addAudio(String folder, String name, int size) throws IOException {
        File file = file(folder, name, size);
        // Audio rows are built here rather than in the provider. The album is derived from the
        // folder, so "Music" gives "Album Music".
        Map<String, Object> row = new HashMap<>();
        row.put("_id", String.valueOf(FakeMediaStore.audios.size() + 1));
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("title", name);
        row.put("album", "Album " + folder);
        row.put("artist", "Artist");
        // 185000 ms is 185 s, so the player list shows it as "03:05".
        row.put("duration", "185000");
        // The size is taken from the argument, not the file, but it is the same number because
        // file() wrote exactly that many bytes.
        row.put("_size", String.valueOf(size));
        FakeMediaStore.audios.add(row);
        return file;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity's views exist
        // once this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Drains the tasks the activity posted at start, such as the folder scan, before the test
        // inspects the views.
        idle();
        return controller.get();
    }

    private HomeActivity startHome() {
        // Starts Home as the launcher does. The tests that open straight into a folder use
        // ACTION_VIEW with a folder extra instead.
        return start(HomeActivity.class, new Intent(Intent.ACTION_MAIN).setClass(context, HomeActivity.class));
    }

    private static void idle() {
        // Runs only the tasks due now; delayed ones need idleFor to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row view at position. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no view holders until it has been measured and laid out. The
        // 6000-pixel height lets every row used here bind; a position that is not laid out gives a
        // null holder and fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void pullToRefresh(SwipeRefreshLayout layout) {
        // SwipeRefreshLayout has no getter for its listener, so it is read by reflection from
        // mListener. setRefreshing(true) comes first to match what the gesture does, because the
        // tests then check that the listener turns the spinner off.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        layout.setRefreshing(true);
        listener.onRefresh();
    }

    private static int visibility(View view) {
        return view.getVisibility();
    }

    // App start

    @Test
    public void crashOpensTheDebugScreenWithTheTrace() throws InterruptedException {
        SyreLorApplication app = (SyreLorApplication) RuntimeEnvironment.getApplication();
        // Starting the application installs CrashReportHandler as the default handler for uncaught
        // exceptions.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler);
        Throwable[] chained = new Throwable[1];
        // Swaps the chained handler for one that only records the exception, so the crash does not
        // also reach the test runner's handler.
        app.defaultExceptionHandler = (thread, e) -> chained[0] = e;

        IllegalStateException crash = new IllegalStateException("boom");
        // The exception is thrown on its own thread so it goes uncaught to the default handler.
        // join waits until the handler has run.
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();

        Intent debug = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        // The debug screen is started from the application rather than from an activity, so it
        // needs a new task.
        assertTrue((debug.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(debug.getStringExtra("error").startsWith("java.lang.IllegalStateException: boom"));
        // ShadowProcess records the kill of the app's own process instead of performing it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The handler still passes the same exception object on to the chained handler.
        assertSame(crash, chained[0]);
    }

    @Test
    public void debugScreenShowsTheLogAndItsButtonsGoHomeOrMailIt() {
        DebugActivity debug = start(DebugActivity.class,
                new Intent().setClass(context, DebugActivity.class).putExtra("error", "trace line"));
        assertEquals("trace line", debug.logText.getText().toString());

        debug.findViewById(R.id.reportButton).performClick();
        // The report button wraps the mail intent in a chooser, and the mail body ends with the
        // trace.
        Intent chooser = shadowOf(debug).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("crash.reports@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("trace line"));

        debug.findViewById(R.id.homeButton).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        // The home button opens Home and finishes the debug screen, so it does not stay on the
        // back stack.
        assertTrue(debug.isFinishing());
    }

    @Test
    public void broadcastLogsStartWhenTheKeyIsStored() {
        // BroadcastLogger's state is static, so it is reset here and again at the end of the test.
        BroadcastLogger.started = false;
        BroadcastLogger.lines.clear();
        SyreLorApplication app = (SyreLorApplication) RuntimeEnvironment.getApplication();
        // onCreate is called again directly. Without the "BROADCAST LOGS" key, logging stays off.
        app.onCreate();
        assertFalse(BroadcastLogger.started);

        prefs().edit().putString("BROADCAST LOGS", "TRUE").commit();
        app.onCreate();
        assertTrue(BroadcastLogger.started);
        // The first logged line records the start.
        assertEquals("Broadcast Logs Started", BroadcastLogger.lines.get(0));
        BroadcastLogger.started = false;
        BroadcastLogger.lines.clear();
    }

    // Home opens

    @Test
    public void withoutStorageAccessOnlyThePermissionScreenShows() {
        // Access is revoked before Home starts, so the permission check fails on the first pass.
        setStorageAccess(false);
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, visibility(home.permissionLayout));
        assertEquals(View.GONE, visibility(home.mainContentLayout));
        assertEquals(View.GONE, visibility(home.bottomNavigation));
        assertEquals(View.VISIBLE, visibility(home.dialogNotice));

        home.permissionButton.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        // The button asks for all-files access on the system settings screen.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());

        // Coming back from the settings screen with access re-runs the start.
        setStorageAccess(true);
        // Delivering the settings result with access now granted makes Home repeat its start
        // checks and show the main content.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.GONE, visibility(home.permissionLayout));
        assertEquals(View.VISIBLE, visibility(home.mainContentLayout));
        assertEquals(View.VISIBLE, visibility(home.bottomNavigation));
    }

    @Test
    public void firstRunShowsTheIntroOnceAndItsTimerTurnsThePages() {
        // Without the key, Home opens the intro.
        prefs().edit().remove("App Introduced").commit();
        HomeActivity home = startHome();
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intro.getComponent().getClassName());

        // The intro is started with the very intent Home sent, and it stores the key itself.
        MainActivity main = start(MainActivity.class, intro);
        assertTrue(prefs().contains("App Introduced"));
        // The current page's indicator is 32 wide and the other one 20; the widths swap as the
        // page changes.
        assertEquals(32, main.firstIndicator.getLayoutParams().width);
        assertEquals(20, main.secondIndicator.getLayoutParams().width);

        // After one run the pager is on page 1; after two more runs it is back on page 0.
        new DispatchTask(2, main).run();
        idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(20, main.firstIndicator.getLayoutParams().width);
        assertEquals(32, main.secondIndicator.getLayoutParams().width);

        new DispatchTask(2, main).run();
        new DispatchTask(2, main).run();
        idle();
        assertEquals(0, main.viewPager.getCurrentItem());

        // The start button finishes the intro. A second Home then finds the key and starts no
        // activity.
        main.startButton.performClick();
        assertTrue(main.isFinishing());
        HomeActivity again = startHome();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void storedLanguageIsApplied() {
        // The default locale is saved and restored in finally, so the language switch here does
        // not leak into later tests.
        java.util.Locale before = java.util.Locale.getDefault();
        prefs().edit().putString("Language", "fr").commit();
        try {
            HomeActivity home = startHome();
            assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    // Video folders

    @Test
    public void videoFoldersComeFromTheMediaStoreWithCountAndSize() throws IOException {
        // Movies holds 700 + 1500 = 2200 bytes and shows "2 KB" with "2 items". Sorted by name,
        // the rows are Clips, Movies and SUic Videos at positions 0, 1 and 2.
        File b = addVideo("Movies", "b.mp4", 700, "65000");
        addVideo("Movies", "a.mp4", 1500, "3725000");
        addVideo("Clips", "c.mp4", 300, "1000");
        addVideo("SUic Videos", "d.mp4", 300, "1000");
        // The resume path points at b.mp4, so its folder, Movies, is the one highlighted.
        prefs().edit().putString("Resume", b.getPath()).commit();
        HomeActivity home = startHome();

        assertEquals(View.VISIBLE, visibility(home.videoSection));
        assertEquals(View.VISIBLE, visibility(home.videoFolderList));
        assertEquals(View.GONE, visibility(home.videoFolderEmptyLayout));
        assertEquals(3, home.videoFolderList.getAdapter().getItemCount());
        // Sorted by name unless "Folder Sort Method" says otherwise.
        View movies = row(home.videoFolderList, 1);
        assertEquals("Movies", text(movies, R.id.item_title));
        assertEquals("2 items", text(movies, R.id.item_count));
        assertEquals("2 KB", text(movies, R.id.item_size));
        View clips = row(home.videoFolderList, 0);
        assertEquals("Clips", text(clips, R.id.item_title));
        // The folder of the video to resume is marked in the primary colour; the app's own folder
        // has a badge.
        assertEquals(home.getColor(R.color.primary), ((TextView) movies.findViewById(R.id.item_title)).getCurrentTextColor());
        assertEquals(home.getColor(R.color.textColorForeground), ((TextView) clips.findViewById(R.id.item_title)).getCurrentTextColor());
        // Only the SUic Videos folder, at position 2, shows the badge.
        assertEquals(View.GONE, clips.findViewById(R.id.item_badge).getVisibility());
        assertEquals(View.VISIBLE, row(home.videoFolderList, 2).findViewById(R.id.item_badge).getVisibility());
    }

    @Test
    public void folderSortMethodItemsSortsByCountReversibly() throws IOException {
        // Counts are Clips 1 and Movies 2, so sorting by items puts Clips first, and the reverse
        // flag puts Movies first.
        addVideo("Clips", "c.mp4", 300, "1000");
        addVideo("Movies", "a.mp4", 700, "1000");
        addVideo("Movies", "b.mp4", 700, "1000");
        prefs().edit().putString("Folder Sort Method", "Items").commit();
        HomeActivity home = startHome();
        assertEquals("Clips", ((HashMap<?, ?>) home.videoFolders.get(0)).get("directoryName"));

        prefs().edit().putString("Folder Sort By Reverse", "TRUE").commit();
        // The pull rescans, and the rescan picks up the new reverse flag.
        pullToRefresh(home.videoFolderRefresh);
        idle();
        assertEquals("Movies", ((HashMap<?, ?>) home.videoFolders.get(0)).get("directoryName"));
    }

    @Test
    public void anEmptyMediaStoreShowsTheEmptyState() {
        HomeActivity home = startHome();
        // With no rows, the list is hidden in favour of the empty layout.
        assertEquals(View.GONE, visibility(home.videoFolderList));
        assertEquals(View.VISIBLE, visibility(home.videoFolderEmptyLayout));
    }

    @Test
    public void pullToRefreshRescansTheFolders() throws IOException {
        addVideo("Movies", "a.mp4", 700, "1000");
        HomeActivity home = startHome();
        assertEquals(1, home.videoFolders.size());

        // This folder is added after start, so only the rescan can find it.
        addVideo("Clips", "c.mp4", 300, "1000");
        pullToRefresh(home.videoFolderRefresh);
        idle();
        assertEquals(2, home.videoFolders.size());
        // The refresh listener turns the spinner off once the rescan finishes.
        assertFalse(home.videoFolderRefresh.isRefreshing());
    }

    // A folder's videos

    @Test
    public void openingAFolderListsItsVideosAndBackReturns() throws IOException {
        File b = addVideo("Movies", "b.mp4", 700, "65000");
        addVideo("Movies", "a.mp4", 1500, "3725000");
        addVideo("Clips", "c.mp4", 300, "1000");
        HomeActivity home = startHome();

        // Position 1 is Movies. Opening it swaps the folder list for the file list, stores the
        // folder path under "decPath" and fills the static videoList.
        row(home.videoFolderList, 1).findViewById(R.id.item_folder_row).performClick();
        assertEquals(View.VISIBLE, visibility(home.fileListLayout));
        assertEquals(View.GONE, visibility(home.folderListLayout));
        assertEquals(View.VISIBLE, visibility(home.videoListRefresh));
        assertEquals(View.GONE, visibility(home.videoFolderRefresh));
        assertEquals("Movies", home.folderNameText.getText().toString());
        assertEquals(b.getParent(), prefs().getString("decPath", ""));
        assertEquals(2, HomeActivity.videoList.size());

        // a sorts before b by name. b's 65000 ms is 65 s, shown as "01:05"; its 700 bytes show as
        // "700 B"; and the extension is dropped from the title.
        View second = row(home.videoListView, 1);
        assertEquals("b", text(second, R.id.item_title));
        assertEquals("01:05", text(second, R.id.bp_duration));
        assertEquals("700 B", text(second, R.id.item_size));
        assertEquals("1080p", text(second, R.id.item_resolution));
        assertEquals("a", text(row(home.videoListView, 0), R.id.item_title));

        // The toolbar's arrow leads back, as the back key does.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            // The navigation arrow is the toolbar's only ImageButton child, so it is found by
            // type.
            if (home.toolbar.getChildAt(i) instanceof ImageButton) {
                home.toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, visibility(home.folderListLayout));
        assertEquals(View.GONE, visibility(home.fileListLayout));
        assertEquals(View.VISIBLE, visibility(home.videoFolderRefresh));
        assertFalse(home.isFinishing());
        // Back with the folder list showing finishes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void videoSortBySizeAndTheDisplayPreferences() throws IOException {
        // With size sorting and the reverse flag, the 5000-byte file comes before the 100-byte
        // one.
        addVideo("Movies", "big.mp4", 5000, "1000");
        addVideo("Movies", "small.mp4", 100, "1000");
        // The first start writes display defaults unless they were set up already.
        prefs().edit().putString("First Setup Configuration", "Complete").putString("Video Sort By", "Size")
                .putString("Video Sort By Reverse", "TRUE").putString("Video file time visibility", "hide").commit();
        // Marking the first setup as complete keeps the defaults from overwriting the sort and
        // visibility settings seeded above.
        HomeActivity home = startHome();
        row(home.videoFolderList, 0).findViewById(R.id.item_folder_row).performClick();

        View first = row(home.videoListView, 0);
        assertEquals("big", text(first, R.id.item_title));
        // "hide" hides both the duration and the date of each video.
        assertEquals(View.GONE, first.findViewById(R.id.bp_duration).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.item_date).getVisibility());
        assertEquals("small", text(row(home.videoListView, 1), R.id.item_title));
    }

    @Test
    public void videoListPullToRefreshReloadsAfterThreeSeconds() throws IOException {
        addVideo("Movies", "a.mp4", 700, "1000");
        HomeActivity home = startHome();
        row(home.videoFolderList, 0).findViewById(R.id.item_folder_row).performClick();
        // This video is added after the folder opened, so only the reload can list it.
        addVideo("Movies", "b.mp4", 700, "1000");

        pullToRefresh(home.videoListRefresh);
        // The flag is set as soon as the pull happens.
        assertTrue(home.isRefreshing);
        // Idling runs only the tasks due now, and the reload waits three seconds, so the list
        // still holds one video.
        idle();
        assertEquals(1, HomeActivity.videoList.size());
        // Moving the main looper's clock three seconds ahead runs the reload, which finds both
        // videos and clears the flag and the spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, HomeActivity.videoList.size());
        assertFalse(home.videoListRefresh.isRefreshing());
        assertFalse(home.isRefreshing);
    }

    @Test
    public void thePlayerReturnsToTheFolderOfWhatItPlayed() throws IOException {
        File video = addVideo("Movies", "a.mp4", 700, "1000");
        addVideo("Clips", "c.mp4", 300, "1000");
        HomeActivity home = start(HomeActivity.class, new Intent(Intent.ACTION_VIEW).setClass(context, HomeActivity.class)
                .putExtra("videoFolder", video.getParent()));
        assertEquals(View.VISIBLE, visibility(home.fileListLayout));
        assertEquals("Movies", home.folderNameText.getText().toString());
        assertEquals(1, home.videoListView.getAdapter().getItemCount());
        home.onBackPressed();
        assertEquals(2, home.videoFolderList.getAdapter().getItemCount());

        File song = addAudio("Music", "song.mp3", 4000);
        addAudio("Podcasts", "talk.mp3", 1000);
        home = start(HomeActivity.class, new Intent(Intent.ACTION_VIEW).setClass(context, HomeActivity.class)
                .putExtra("audioFolder", song.getParent()));
        assertEquals(View.VISIBLE, visibility(home.audioSection));
        assertEquals(View.VISIBLE, visibility(home.audioListRefresh));
        assertEquals("Music", home.audioFolderNameText.getText().toString());
        assertEquals(1, home.audioListView.getAdapter().getItemCount());
        home.onBackPressed();
        assertEquals(View.VISIBLE, visibility(home.audioFolderRefresh));
        assertEquals(2, home.audioFolderList.getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoStartsThePlayerAndSavesTheResumePath() throws IOException {
        File video = addVideo("Movies", "a.mp4", 700, "1000");
        HomeActivity home = startHome();
        row(home.videoFolderList, 0).findViewById(R.id.item_folder_row).performClick();

        row(home.videoListView, 0).findViewById(R.id.item_media_row).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra("data"));
        // A video tapped from the list starts at position "0", and its path is saved as the resume
        // path.
        assertEquals("0", player.getStringExtra("position"));
        assertEquals(video.getPath(), prefs().getString("Resume", ""));
    }

    // Audio tab and bottom navigation

    @Test
    public void audioTabScansOnceThenOpensAFolderAndPlays() throws IOException {
        File song = addAudio("Music", "song.mp3", 4000);
        addAudio("Music", "other.mp3", 2000);
        HomeActivity home = startHome();
        // Audio is not scanned at start; it is scanned only when the audio tab is first chosen.
        assertFalse(home.audioScanned);

        home.bottomNavigation.findViewById(R.id.nav_audio).performClick();
        assertTrue(home.audioMode);
        assertEquals(View.VISIBLE, visibility(home.audioSection));
        assertEquals(View.GONE, visibility(home.videoSection));
        // The spinner shows while the scan is queued. idle runs the scan, and the spinner stops
        // only after a further 500 ms.
        assertTrue(home.audioFolderRefresh.isRefreshing());
        idle();
        assertTrue(home.audioScanned);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(home.audioScanned);
        assertFalse(home.audioFolderRefresh.isRefreshing());
        View folder = row(home.audioFolderList, 0);
        assertEquals("Music", text(folder, R.id.item_title));

        folder.findViewById(R.id.item_folder_row).performClick();
        assertTrue(home.audioFolderOpen);
        assertEquals(View.VISIBLE, visibility(home.audioListRefresh));
        assertEquals(2, HomeActivity.audioList.size());
        // Without "Audio Sort Matching", the list keeps the order the rows came from the store, so
        // song, added first, is row 0.
        View first = row(home.audioListView, 0);
        assertEquals("song", text(first, R.id.item_music_title));
        // The fixed 185000 ms duration is shown as "03:05".
        assertEquals("03:05", text(first, R.id.bp_duration));

        first.findViewById(R.id.item_music_row).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // Audio goes to the player under the "music" extra instead of "data".
        assertEquals(song.getPath(), player.getStringExtra("music"));
        assertEquals("0", player.getStringExtra("position"));

        addAudio("Music", "new.mp3", 1000);
        // Pulling the open folder's list reloads it, picking up the third file.
        pullToRefresh(home.audioListRefresh);
        idle();
        assertEquals(3, HomeActivity.audioList.size());
        assertFalse(home.audioListRefresh.isRefreshing());

        // Back closes the open audio folder and shows the audio folder list again.
        home.onBackPressed();
        assertFalse(home.audioFolderOpen);
        assertEquals(View.VISIBLE, visibility(home.audioFolderRefresh));

        // Pulling the folder list rescans the audio folders.
        addAudio("Podcasts", "talk.mp3", 1000);
        // Pulling the folder list rescans the audio folders, which finds Podcasts and gives two
        // folders.
        pullToRefresh(home.audioFolderRefresh);
        idle();
        assertEquals(2, home.audioFolders.size());
        assertFalse(home.audioFolderRefresh.isRefreshing());
    }

    @Test
    public void audioFollowsTheVideoSortOnlyWithAudioSortMatching() throws IOException {
        addAudio("Music", "b.mp3", 1000);
        addAudio("Music", "a.mp3", 3000);
        prefs().edit().putString("Audio Sort Matching", "TRUE").commit();
        HomeActivity home = start(HomeActivity.class, new Intent(Intent.ACTION_VIEW).setClass(context, HomeActivity.class)
                .putExtra("audioFolder", new File(storage.getRoot(), "Music").getPath()));
        // With matching on, the audio list follows the video sort, and a comes first.
        assertEquals("a", text(row(home.audioListView, 0), R.id.item_music_title));

        prefs().edit().remove("Audio Sort Matching").commit();
        pullToRefresh(home.audioListRefresh);
        // Once the key is removed and the list is pulled, the store order returns and b comes
        // first. The row is read without idling the looper.
        assertEquals("b", text(row(home.audioListView, 0), R.id.item_music_title));
    }

    @Test
    public void linkTabOpenedFromAudioLeadsBackToAudioThenVideo() {
        HomeActivity home = startHome();
        home.bottomNavigation.findViewById(R.id.nav_audio).performClick();
        // Choosing the link tab from the audio tab sets linkFromAudio, which decides where back
        // leads.
        home.bottomNavigation.findViewById(R.id.nav_link).performClick();
        assertTrue(home.linkMode);
        assertTrue(home.linkFromAudio);
        assertEquals(View.VISIBLE, visibility(home.linkSection));
        assertEquals(View.GONE, visibility(home.audioSection));

        // Back from the link tab returns to audio because linkFromAudio was set. A further back
        // goes to the video tab instead of finishing.
        home.onBackPressed();
        assertEquals(R.id.nav_audio, home.bottomNavigation.getSelectedItemId());
        assertEquals(View.VISIBLE, visibility(home.audioSection));
        assertTrue(home.audioMode);
        home.onBackPressed();
        assertEquals(R.id.nav_video, home.bottomNavigation.getSelectedItemId());
        assertEquals(View.VISIBLE, visibility(home.videoSection));
        assertFalse(home.audioMode);
        assertFalse(home.isFinishing());
    }

    // Paths and sharing

    @Test
    public void aPickedVideoIsResolvedToItsPathForThePlayer() throws IOException {
        // The picked file is placed under the external storage directory, so its resolved path
        // points at a real file.
        File external = Environment.getExternalStorageDirectory();
        File video = new File(external, "Movies/pick.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        HomeActivity home = startHome();

        // A content URI whose path carries the file's full path, encoded. Request code 1 is the
        // result Home handles as a picked video, and it starts the player with that file's path.
        Uri encoded = Uri.parse("content://files.example/root" + Uri.encode(video.getPath()));
        shadowOf(home).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(encoded));
        assertEquals(video.getPath(), shadowOf(home).getNextStartedActivity().getStringExtra("data"));

        // A plain file URI resolves to the same path.
        shadowOf(home).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getPath(), shadowOf(home).getNextStartedActivity().getStringExtra("data"));
    }
}

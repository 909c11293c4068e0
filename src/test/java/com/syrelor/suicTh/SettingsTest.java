/*
 * Robolectric tests that drive the settings screen through its rows, dialogs, radio buttons and
 * switches, then check what lands in the shared preferences file "SUic Data" and what a rebuilt
 * screen shows from it. setUp empties that file before every test, so each test starts with every
 * key absent, which the screen treats as the default choice. Helpers open the screen the way Home
 * does, pick rows in the newest AlertDialog, and tap views through real touch dispatch. The last
 * group starts HomeActivity or PlayerActivity with a fake media store and storage access, changes
 * one option in settings, comes back, and checks that Home or the player acts on it.
 */
package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: each option is stored in "SUic Data" and shows again when the screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The same preferences file the activity reads and writes; tests assert through it and
     * sometimes seed it before the screen opens.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is already empty before any activity built in
        // the test reads from it.
        prefs.edit().clear().commit();
    }

    /** Started the way Home's menu starts it. */
    private SettingsActivity openFromHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // and listeners are attached before the test touches them.
        intent.putExtra("instant setting", "Fast Setting Change");
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private AlertDialog latestDialog() {
        // The cast expects the androidx AlertDialog; if the newest dialog is of any other type,
        // this throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void chooseItem(int position) {
        // getChildAt indexes only the rows that are laid out, so the position must be one of the
        // visible items of the dialog's list.
        ListView list = latestDialog().getListView();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Idling the main looper runs the work the click posted, such as dismissing the dialog and
        // applying the choice, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the view into sight and taps where it is on screen: whatever is drawn on top there gets it. */
    private static void tapOnScreen(Activity activity, View view) {
        // Passing true asks the scrolling parents to jump immediately, so the row is inside the
        // visible window before its screen position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // The tap lands at the centre of the view; for example, a view at window position (0, 300)
        // that is 470 by 96 pixels gets touched at (235.0, 348.0).
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point make a tap; because they go through the
        // decor view, hit testing decides the receiver, so anything covering the row takes the tap
        // and the test then fails.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            // recycle returns each obtained event to the pool once it has been dispatched.
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's up arrow, the only ImageButton in it. */
    private static void tapUp(SettingsActivity activity) {
        // Every ImageButton in the toolbar gets clicked; if there is none, nothing happens and the
        // caller's check for the main list fails.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void mainListOpensEachPageAndBackReturnsToTheList() {
        SettingsActivity a = openFromHome();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.autoSaveHint.getVisibility());
        // Each row holds the row to tap, the page that must become visible, and the string
        // resource expected as the screen title on that page.
        Object[][] rows = {{a.generalRow, a.generalPage, R.string.gth}, {a.appearanceRow, a.appearancePage, R.string.app},
                {a.videoListRow, a.videoListPage, 0x7f1300a8}, {a.playerRow, a.playerPage, R.string.player},
                {a.notificationRow, a.notificationPage, R.string.not}, {a.permissionRow, a.permissionPage, R.string.per},
                {a.otherRow, a.otherPage, R.string.oth}};
        for (Object[] row : rows) {
            tapOnScreen(a, (View) row[0]);
            // Opening a page hides the main list, so only one level is visible at a time.
            assertEquals(View.GONE, a.mainList.getVisibility());
            assertEquals(View.VISIBLE, ((View) row[1]).getVisibility());
            assertEquals(a.getString((Integer) row[2]), a.getTitle().toString());
            tapUp(a);
            assertEquals(View.VISIBLE, a.mainList.getVisibility());
            // Going up restores both the list and its own title, which shows that the title
            // follows the page.
            assertEquals(a.getString(R.string.acx), a.getTitle().toString());
        }
        // The other page ends with the device information.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, a.deviceModelText.getText().toString());
        // This exact text ties the test to the display size the test runner emulates.
        assertEquals("470 x 320 Pixel (FHD+)", a.resolutionText.getText().toString());

        // Back on the main list, with no page open, finishes the activity instead of navigating.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void openedFromThePlayerBackReturnsToThePlayerPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // This extra makes the screen open straight on the player page with the player's shortcut
        // layout shown, instead of on the main list.
        intent.putExtra("DIRECT SETTING", "PLAYER");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.playerPage.getVisibility());
        assertEquals(View.VISIBLE, activity.playerShortcutsLayout.getVisibility());

        // A shortcut card jumps from the player page to the permission page.
        activity.permissionShortcutCard.performClick();
        assertEquals(View.VISIBLE, activity.permissionPage.getVisibility());
        // Back from a page reached through a shortcut returns to the page it came from, not to the
        // main list.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.playerPage.getVisibility());
        assertEquals(View.GONE, activity.permissionPage.getVisibility());
    }

    @Test
    public void themeChoiceIsStoredAndApplied() {
        SettingsActivity activity = openFromHome();
        activity.themeRow.performClick();
        // Item 2 of the theme dialog stores "Dark" and sets the application's night mode to yes
        // right away.
        chooseItem(2);
        assertEquals("Dark", prefs.getString("UI MODE", ""));
        assertTrue(activity.themeChanged);
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).getApplicationNightMode());

        // The dialog is still the latest one, so item 0 can be chosen again; the default is stored
        // as an absent key, and night mode goes back to auto.
        chooseItem(0);
        assertFalse(prefs.contains("UI MODE"));
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(uiModeManager).getApplicationNightMode());
    }

    @Test
    public void toolbarChoiceAndSwitchStoreTheExternalToolbar() {
        SettingsActivity activity = openFromHome();
        activity.toolbarRow.performClick();
        // The dialog and the switch share one key: item 1 stores "SHOW" and checks the switch, and
        // a click on the switch removes the key again.
        chooseItem(1);
        assertEquals("SHOW", prefs.getString("External Tollbar", ""));
        assertTrue(activity.externalToolbarSwitch.isChecked());
        activity.externalToolbarSwitch.performClick();
        assertFalse(prefs.contains("External Tollbar"));
    }

    @Test
    public void languageChoiceIsStoredAndTheScreenRestartsInIt() {
        SettingsActivity activity = openFromHome();
        activity.languageRow.performClick();
        // Item 2 of the language dialog stores "bn".
        chooseItem(2);
        assertEquals("bn", prefs.getString("Language", ""));

        // A second instance reads the stored language when it is created, so its resources and
        // title come out in that locale.
        SettingsActivity again = openFromHome();
        assertEquals("bn", again.getResources().getConfiguration().locale.getLanguage());
        assertEquals("সেটিংস", again.getTitle().toString());

        // "Default" goes back to the device's language.
        again.languageRow.performClick();
        // Item 0 removes the key, and a new screen falls back to the test device's language, which
        // gives the English title.
        chooseItem(0);
        assertFalse(prefs.contains("Language"));
        assertEquals("Settings", openFromHome().getTitle().toString());
    }

    @Test
    public void orientationChoiceIsStoredAndShown() {
        SettingsActivity activity = openFromHome();
        activity.orientationButton.performClick();
        // Item 1 stores "Sensor", and the button's label changes to that choice at once.
        chooseItem(1);
        assertEquals("Sensor", prefs.getString("Orientation Source", ""));
        assertEquals(activity.getString(R.string.sensor), activity.orientationButton.getText().toString());
    }

    @Test
    public void decoderPriorityAndRenderFactory() {
        SettingsActivity activity = openFromHome();
        // With no key stored, the default radio is the checked one.
        assertTrue(activity.decoderDefaultRadio.isChecked());
        activity.decoderDeviceOnlyRadio.performClick();
        assertEquals("DDO", prefs.getString("DECODER PRIORITY", ""));
        activity.decoderPreferRadio.performClick();
        assertEquals("PDD", prefs.getString("DECODER PRIORITY", ""));
        activity.decoderDefaultRadio.performClick();
        // The default radio is stored as an absent key rather than as a value, like the theme and
        // language defaults.
        assertFalse(prefs.contains("DECODER PRIORITY"));

        // A tap on the row, not on the switch, toggles the switch and stores the key.
        activity.renderFactoryOffRow.performClick();
        assertTrue(activity.renderFactoryOffSwitch.isChecked());
        assertTrue(prefs.contains("RENDER_FACTORY_OFF"));
    }

    @Test
    public void listDisplayAndSortOptions() {
        SettingsActivity activity = openFromHome();
        // The row's key records the option as on.
        activity.disableVideoCountRow.performClick();
        assertTrue(prefs.contains("Disable video file count"));
        // Shown by default: turning it off stores "hide".
        assertTrue(activity.videoTimeSwitch.isChecked());
        activity.videoTimeRow.performClick();
        assertEquals("hide", prefs.getString("Video file time visibility", ""));
        // Sorting by size stores "Size", and the reverse row adds its own key next to it, so the
        // two combine.
        activity.videoSortSizeRadio.performClick();
        assertEquals("Size", prefs.getString("Video Sort By", ""));
        activity.videoSortReverseRow.performClick();
        assertTrue(prefs.contains("Video Sort By Reverse"));
        activity.folderSortItemsRadio.performClick();
        assertEquals("Items", prefs.getString("Folder Sort Method", ""));
        activity.audioSortMatchingRow.performClick();
        assertTrue(prefs.contains("Audio Sort Matching"));

        // A fresh screen shows the stored radios and the hidden time switch, which proves the
        // screen reads these keys back when it opens.
        SettingsActivity again = openFromHome();
        assertTrue(again.videoSortSizeRadio.isChecked());
        assertTrue(again.folderSortItemsRadio.isChecked());
        assertFalse(again.videoTimeSwitch.isChecked());
    }

    @Test
    public void playerOptions() {
        SettingsActivity activity = openFromHome();
        activity.backgroundPlayRow.performClick();
        assertTrue(prefs.contains("Background play"));
        // Inverted: the key marks the switch off.
        assertTrue(activity.pipOnLeaveSwitch.isChecked());
        // Tapping the row stores the key and turns the switch off.
        activity.pipOnLeaveRow.performClick();
        assertTrue(prefs.contains("PiP on Leaving Activity"));
        activity.boldSubtitleRow.performClick();
        assertTrue(prefs.contains("SUBTITLE_STYLE_BOLD"));
        // The headphone row follows the same inversion as PiP: after the key is stored, the
        // reopened screen shows its switch off.
        activity.headphoneSeekRow.performClick();
        assertTrue(prefs.contains("Headphone Button Action Seck"));

        SettingsActivity again = openFromHome();
        assertTrue(again.backgroundPlaySwitch.isChecked());
        assertFalse(again.pipOnLeaveSwitch.isChecked());
        assertTrue(again.boldSubtitleSwitch.isChecked());
        assertFalse(again.headphoneSeekSwitch.isChecked());
    }

    @Test
    public void notificationOptionsAndIcon() {
        SettingsActivity activity = openFromHome();
        // With no key stored, the default icon radio is checked.
        assertTrue(activity.defaultNotificationIconRadio.isChecked());
        // Each icon row stores its own value and moves the check to its radio; the default row
        // removes the key.
        activity.videoNotificationIconRow.performClick();
        assertEquals("Notification Icon Video", prefs.getString("NOTIFICATION_ICON", ""));
        assertTrue(activity.videoNotificationIconRadio.isChecked());
        assertFalse(activity.defaultNotificationIconRadio.isChecked());
        activity.suicNotificationIconRow.performClick();
        assertEquals("Notification Icon SUic", prefs.getString("NOTIFICATION_ICON", ""));
        activity.defaultNotificationIconRow.performClick();
        assertFalse(prefs.contains("NOTIFICATION_ICON"));

        // Each of these rows writes only its own key; the ongoing option, never tapped, stays
        // absent.
        activity.notificationAutoCancelRow.performClick();
        activity.notificationAlertOnceRow.performClick();
        activity.bigMusicNotificationRow.performClick();
        assertTrue(prefs.contains("NOTIFICATION_AUTO_CANCEL"));
        assertTrue(prefs.contains("NOTIFICATION_ALERT_ONCE"));
        assertTrue(prefs.contains("BIG_MUSIC_NOTIFICATION"));
        assertFalse(prefs.contains("NOTIFICATION_ONGOING"));
    }

    @Test
    public void permissionRowsRequestOrOpenTheSystemScreen() {
        SettingsActivity activity = openFromHome();
        // The permission row opens the permission page; the video switch starts off because the
        // permission is not granted.
        activity.permissionRow.performClick();
        assertEquals(View.VISIBLE, activity.permissionPage.getVisibility());
        assertFalse(activity.videoPermissionSwitch.isChecked());

        // While the permission is missing, the row asks for READ_MEDIA_VIDEO at runtime.
        activity.videoPermissionRow.performClick();
        assertEquals("android.permission.READ_MEDIA_VIDEO",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        // The result is fed by hand with request code 1000 and grant result 0, which is
        // PackageManager.PERMISSION_GRANTED; the screen then re-checks the permission and turns
        // the switch on.
        activity.onRequestPermissionsResult(1000, new String[] {"android.permission.READ_MEDIA_VIDEO"}, new int[] {0});
        assertTrue(activity.videoPermissionSwitch.isChecked());
        // Once granted, the same row opens the system's app details screen instead of asking
        // again.
        activity.videoPermissionRow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.example.suicTh", next.getDataString());
    }

    @Test
    public void errorPanelAndLastErrorDialog() {
        // The error is seeded before the screen opens, so the panel has something to show once it
        // is turned on.
        prefs.edit().putString("Last Error", "boom").commit();
        SettingsActivity activity = openFromHome();
        // The last-error panel stays hidden until the errorShow option is stored.
        assertEquals(View.GONE, activity.lastErrorLayout.getVisibility());
        activity.errorShowRow.performClick();
        assertTrue(prefs.contains("errorShow"));
        assertEquals(View.VISIBLE, activity.lastErrorLayout.getVisibility());

        activity.lastErrorButton.performClick();
        AlertDialog dialog = latestDialog();
        // The dialog shows the stored error text after the prefix "Error : ".
        assertEquals("Error : boom", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button deletes the stored error; the idle lets the click handler run before
        // the check.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("Last Error"));

        activity.keyEventShowRow.performClick();
        assertTrue(prefs.contains("KeyEvent Show"));
    }

    @Test
    public void broadcastLogsSwitchFollowsTheStoredKey() {
        SettingsActivity activity = openFromHome();
        // The row stores the key, and then the test removes it behind the activity's back.
        activity.broadcastLogsRow.performClick();
        assertTrue(prefs.contains("BROADCAST LOGS"));
        prefs.edit().remove("BROADCAST LOGS").commit();
        // The once-a-second task onStart scheduled (DispatchTask 4, UiUpdateTask 29).
        activity.logsRefreshTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.broadcastLogsSwitch.isChecked());
        assertTrue(activity.logsContent.startsWith("{"));
    }

    @Test
    public void newBadgeIsShownOnTheFirstRow() {
        SettingsActivity activity = openFromHome();
        // The badge is placed in a FrameLayout shared with the first row's title and carries the
        // text "NEW".
        assertTrue(activity.badgeView.getParent() instanceof FrameLayout);
        assertEquals(activity.generalRowTitle.getParent(), activity.badgeView.getParent());
        assertEquals("NEW", activity.badgeView.text);
    }

    /** Mode 12 of the switch listener: the switch in the player's equalizer dialog. */
    @Test
    public void playerEqualizerSwitchTurnsTheEqualizerOnAndOff() {
        // The player needs an external storage directory, and the static video list is cleared so
        // no earlier test's videos leak into this one.
        ShadowEnvironment.addExternalDir("external");
        HomeActivity.videoList.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data", "/storage/emulated/0/Movies/a.mp4");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        try {
            player.equalizerButton.performClick();
        } catch (ArrayIndexOutOfBoundsException bandLevel) {
            // Robolectric's audio effect cannot answer getBandLevel, read for the band sliders
            // after the switch is in place.
        }
        // The switch is the first child the dialog puts into the equalizer container, and it is
        // already in place when the exception above is thrown.
        Switch equalizerSwitch = (Switch) player.equalizerContainer.getChildAt(0);
        // Each click flips both the audio effect's enabled state and the player's own flag, so the
        // two stay equal.
        equalizerSwitch.performClick();
        assertTrue(player.equalizer.getEnabled());
        assertTrue(player.isEqualizerEnabled);
        equalizerSwitch.performClick();
        assertFalse(player.equalizer.getEnabled());
        assertFalse(player.isEqualizerEnabled);
    }

    @Test
    public void aboutRowOpensAbout() {
        SettingsActivity activity = openFromHome();
        // The about row starts AboutActivity; building it from the recorded intent checks that it
        // opens and shows its title.
        activity.aboutRow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertFalse(about.isFinishing());
        assertEquals("About", about.getTitle().toString());
    }

    // A stored option changes what Home or the player does

    /** A device with storage access granted, the intro seen, and the media store of HomeTest. */
    private HomeActivity startHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Home queries the fake media store through the "media" authority, so whatever a test adds
        // to it is what Home lists.
        Robolectric.setupContentProvider(HomeTest.FakeMediaStore.class, "media");
        ShadowEnvironment.addExternalDir("external");
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Allowing the manage-external-storage app op for this uid stands for the user granting
        // storage access.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Storing "App Introduced" makes Home treat its intro as already seen.
        prefs.edit().putString("App Introduced", "True").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(context, HomeActivity.class)).setup().get();
        // Idling lets Home finish the loading it posted before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void addVideo(String folder, String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes a 100-byte file of zeros in the cache directory under the folder name, then
        // registers the file with the fake media store together with the string value passed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        HomeTest.FakeMediaStore.addVideo(file, "1000");
    }

    /** Home's menu item "Settings", as the user taps it; returns the settings screen it starts. */
    private SettingsActivity openFrom(HomeActivity home) {
        // The menu click starts settings for a result; peek reads the intent without consuming it,
        // so backTo can still take it later.
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** Back closes the settings screen and Home gets its result (request 3000). */
    private static void backTo(HomeActivity home, SettingsActivity settings) {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Getting the started-for-result intent consumes it, and receiveResult hands Home the
        // cancelled result with no data.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // After the result has been delivered and the looper idled, Home shows the option stored
        // in settings, as the following assertions check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String firstFolder(HomeActivity home) {
        RecyclerView list = home.videoFolderList;
        // Measure and layout are done by hand so the RecyclerView binds its first row; without
        // them, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void externalToolbarChosenInSettingsIsTheToolbarHomeShows() {
        // The fake store's video list is static, so it is cleared to drop videos left over from
        // other tests.
        HomeTest.FakeMediaStore.videos.clear();
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.toolbar.getVisibility());
        assertEquals(View.GONE, home.toolbarLayout.getVisibility());

        SettingsActivity settings = openFrom(home);
        settings.toolbarRow.performClick();
        chooseItem(1);
        backTo(home, settings);
        assertEquals(View.GONE, home.toolbar.getVisibility());
        assertEquals(View.VISIBLE, home.toolbarLayout.getVisibility());
    }

    @Test
    public void folderSortChosenInSettingsReordersHomesFolders() throws IOException {
        HomeTest.FakeMediaStore.videos.clear();
        addVideo("Alpha", "a.mp4");
        addVideo("Alpha", "b.mp4");
        addVideo("Beta", "c.mp4");
        HomeActivity home = startHome();
        // Before any sort option is stored, the two-video folder Alpha is listed first.
        assertEquals("Alpha", firstFolder(home));

        SettingsActivity settings = openFrom(home);
        // "Items": the folder with fewer videos comes first.
        settings.folderSortItemsRadio.performClick();
        backTo(home, settings);
        assertEquals("Beta", firstFolder(home));
    }

    @Test
    public void orientationChosenFromThePlayerIsRequestedWhenThePlayerReturns() {
        ShadowEnvironment.addExternalDir("external");
        HomeActivity.videoList.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("data", "/storage/emulated/0/Movies/a.mp4");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity player = controller.get();
        // With no stored orientation, the player requests none.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());

        // The player's settings button starts the settings screen, which is then built from that
        // intent.
        player.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        // The player is paused and stopped as if covered by settings, so its later restart and
        // resume re-read the preferences.
        controller.pause().stop();
        settings.orientationButton.performClick();
        // Item 3 of the orientation dialog is the choice whose result shows up as sensor landscape
        // below.
        chooseItem(3);
        // Two backs are needed: the first leaves the page the player opened, and the second closes
        // the screen.
        settings.onBackPressed();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        // On returning, the player requests the stored orientation, which proves the choice is
        // applied on resume and not only at creation.
        controller.restart().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
    }
}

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

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("SUic Data", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /** Started the way Home's menu starts it. */
    private SettingsActivity openFromHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        intent.putExtra("instant setting", "Fast Setting Change");
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void chooseItem(int position) {
        ListView list = latestDialog().getListView();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the view into sight and taps where it is on screen: whatever is drawn on top there gets it. */
    private static void tapOnScreen(Activity activity, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's up arrow, the only ImageButton in it. */
    private static void tapUp(SettingsActivity activity) {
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
        assertEquals(View.GONE, a.layout39a.getVisibility());
        Object[][] rows = {{a.layout29, a.layout49, R.string.gth}, {a.layout33, a.layout43, R.string.app},
                {a.layout37, a.layout55, 0x7f1300a8}, {a.layout31, a.layout52, R.string.player},
                {a.layout28, a.layout58, R.string.not}, {a.layout35, a.layout61, R.string.per},
                {a.layout36, a.layout46, R.string.oth}};
        for (Object[] row : rows) {
            tapOnScreen(a, (View) row[0]);
            assertEquals(View.GONE, a.layout26.getVisibility());
            assertEquals(View.VISIBLE, ((View) row[1]).getVisibility());
            assertEquals(a.getString((Integer) row[2]), a.getTitle().toString());
            tapUp(a);
            assertEquals(View.VISIBLE, a.layout26.getVisibility());
            assertEquals(a.getString(R.string.acx), a.getTitle().toString());
        }
        // The other page ends with the device information.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, a.text7.getText().toString());
        assertEquals("470 x 320 Pixel (FHD+)", a.text2.getText().toString());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void openedFromThePlayerBackReturnsToThePlayerPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        intent.putExtra("DIRECT SETTING", "PLAYER");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.layout52.getVisibility());
        assertEquals(View.VISIBLE, activity.layout41.getVisibility());

        activity.card1.performClick();
        assertEquals(View.VISIBLE, activity.layout61.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.layout52.getVisibility());
        assertEquals(View.GONE, activity.layout61.getVisibility());
    }

    @Test
    public void themeChoiceIsStoredAndApplied() {
        SettingsActivity activity = openFromHome();
        activity.layout64.performClick();
        chooseItem(2);
        assertEquals("Dark", prefs.getString("UI MODE", ""));
        assertTrue(activity.themeChanged);
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).getApplicationNightMode());

        chooseItem(0);
        assertFalse(prefs.contains("UI MODE"));
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, shadowOf(uiModeManager).getApplicationNightMode());
    }

    @Test
    public void toolbarChoiceAndSwitchStoreTheExternalToolbar() {
        SettingsActivity activity = openFromHome();
        activity.layout65.performClick();
        chooseItem(1);
        assertEquals("SHOW", prefs.getString("External Tollbar", ""));
        assertTrue(activity.toggle4.isChecked());
        activity.toggle4.performClick();
        assertFalse(prefs.contains("External Tollbar"));
    }

    @Test
    public void languageChoiceIsStoredAndTheScreenRestartsInIt() {
        SettingsActivity activity = openFromHome();
        activity.layout3.performClick();
        chooseItem(2);
        assertEquals("bn", prefs.getString("Language", ""));

        SettingsActivity again = openFromHome();
        assertEquals("bn", again.getResources().getConfiguration().locale.getLanguage());
        assertEquals("সেটিংস", again.getTitle().toString());

        // "Default" goes back to the device's language.
        again.layout3.performClick();
        chooseItem(0);
        assertFalse(prefs.contains("Language"));
        assertEquals("Settings", openFromHome().getTitle().toString());
    }

    @Test
    public void orientationChoiceIsStoredAndShown() {
        SettingsActivity activity = openFromHome();
        activity.button2.performClick();
        chooseItem(1);
        assertEquals("Sensor", prefs.getString("Orientation Source", ""));
        assertEquals(activity.getString(R.string.sensor), activity.button2.getText().toString());
    }

    @Test
    public void decoderPriorityAndRenderFactory() {
        SettingsActivity activity = openFromHome();
        assertTrue(activity.radio2.isChecked());
        activity.radio3.performClick();
        assertEquals("DDO", prefs.getString("DECODER PRIORITY", ""));
        activity.radio1.performClick();
        assertEquals("PDD", prefs.getString("DECODER PRIORITY", ""));
        activity.radio2.performClick();
        assertFalse(prefs.contains("DECODER PRIORITY"));

        activity.layout8.performClick();
        assertTrue(activity.toggle7.isChecked());
        assertTrue(prefs.contains("RENDER_FACTORY_OFF"));
    }

    @Test
    public void listDisplayAndSortOptions() {
        SettingsActivity activity = openFromHome();
        activity.layout40.performClick();
        assertTrue(prefs.contains("Disable video file count"));
        // Shown by default: turning it off stores "hide".
        assertTrue(activity.toggle27.isChecked());
        activity.layout47.performClick();
        assertEquals("hide", prefs.getString("Video file time visibility", ""));
        activity.radio8.performClick();
        assertEquals("Size", prefs.getString("Video Sort By", ""));
        activity.layout62.performClick();
        assertTrue(prefs.contains("Video Sort By Reverse"));
        activity.radio6.performClick();
        assertEquals("Items", prefs.getString("Folder Sort Method", ""));
        activity.layout11.performClick();
        assertTrue(prefs.contains("Audio Sort Matching"));

        SettingsActivity again = openFromHome();
        assertTrue(again.radio8.isChecked());
        assertTrue(again.radio6.isChecked());
        assertFalse(again.toggle27.isChecked());
    }

    @Test
    public void playerOptions() {
        SettingsActivity activity = openFromHome();
        activity.layout9.performClick();
        assertTrue(prefs.contains("Background play"));
        // Inverted: the key marks the switch off.
        assertTrue(activity.toggle17.isChecked());
        activity.layout22.performClick();
        assertTrue(prefs.contains("PiP on Leaving Activity"));
        activity.layout2.performClick();
        assertTrue(prefs.contains("SUBTITLE_STYLE_BOLD"));
        activity.layout1.performClick();
        assertTrue(prefs.contains("Headphone Button Action Seck"));

        SettingsActivity again = openFromHome();
        assertTrue(again.toggle8.isChecked());
        assertFalse(again.toggle17.isChecked());
        assertTrue(again.toggle18.isChecked());
        assertFalse(again.toggle20.isChecked());
    }

    @Test
    public void notificationOptionsAndIcon() {
        SettingsActivity activity = openFromHome();
        assertTrue(activity.radio11.isChecked());
        activity.layout32.performClick();
        assertEquals("Notification Icon Video", prefs.getString("NOTIFICATION_ICON", ""));
        assertTrue(activity.radio12.isChecked());
        assertFalse(activity.radio11.isChecked());
        activity.layout34.performClick();
        assertEquals("Notification Icon SUic", prefs.getString("NOTIFICATION_ICON", ""));
        activity.layout30.performClick();
        assertFalse(prefs.contains("NOTIFICATION_ICON"));

        activity.layout24.performClick();
        activity.layout27.performClick();
        activity.layout23.performClick();
        assertTrue(prefs.contains("NOTIFICATION_AUTO_CANCEL"));
        assertTrue(prefs.contains("NOTIFICATION_ALERT_ONCE"));
        assertTrue(prefs.contains("BIG_MUSIC_NOTIFICATION"));
        assertFalse(prefs.contains("NOTIFICATION_ONGOING"));
    }

    @Test
    public void permissionRowsRequestOrOpenTheSystemScreen() {
        SettingsActivity activity = openFromHome();
        activity.layout35.performClick();
        assertEquals(View.VISIBLE, activity.layout61.getVisibility());
        assertFalse(activity.toggle3.isChecked());

        activity.layout54.performClick();
        assertEquals("android.permission.READ_MEDIA_VIDEO",
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        activity.onRequestPermissionsResult(1000, new String[] {"android.permission.READ_MEDIA_VIDEO"}, new int[] {0});
        assertTrue(activity.toggle3.isChecked());
        activity.layout54.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.example.suicTh", next.getDataString());
    }

    @Test
    public void errorPanelAndLastErrorDialog() {
        prefs.edit().putString("Last Error", "boom").commit();
        SettingsActivity activity = openFromHome();
        assertEquals(View.GONE, activity.layout20.getVisibility());
        activity.layout5.performClick();
        assertTrue(prefs.contains("errorShow"));
        assertEquals(View.VISIBLE, activity.layout20.getVisibility());

        activity.button3.performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Error : boom", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("Last Error"));

        activity.layout21.performClick();
        assertTrue(prefs.contains("KeyEvent Show"));
    }

    @Test
    public void broadcastLogsSwitchFollowsTheStoredKey() {
        SettingsActivity activity = openFromHome();
        activity.layout19.performClick();
        assertTrue(prefs.contains("BROADCAST LOGS"));
        prefs.edit().remove("BROADCAST LOGS").commit();
        // The once-a-second task onStart scheduled (DispatchTask 4, UiUpdateTask 29).
        activity.hideControlsTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.toggle21.isChecked());
        assertTrue(activity.logsContent.startsWith("{"));
    }

    @Test
    public void newBadgeIsShownOnTheFirstRow() {
        SettingsActivity activity = openFromHome();
        assertTrue(activity.badgeView.getParent() instanceof FrameLayout);
        assertEquals(activity.layout6.getParent(), activity.badgeView.getParent());
        assertEquals("NEW", activity.badgeView.text);
    }

    /** Mode 12 of the switch listener: the switch in the player's equalizer dialog. */
    @Test
    public void playerEqualizerSwitchTurnsTheEqualizerOnAndOff() {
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
        Switch equalizerSwitch = (Switch) player.equalizerContainer.getChildAt(0);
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
        activity.layout38.performClick();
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
        Robolectric.setupContentProvider(HomeTest.FakeMediaStore.class, "media");
        ShadowEnvironment.addExternalDir("external");
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        prefs.edit().putString("App Introduced", "True").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(context, HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void addVideo(String folder, String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        HomeTest.FakeMediaStore.addVideo(file, "1000");
    }

    /** Home's menu item "Settings", as the user taps it; returns the settings screen it starts. */
    private SettingsActivity openFrom(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** Back closes the settings screen and Home gets its result (request 3000). */
    private static void backTo(HomeActivity home, SettingsActivity settings) {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String firstFolder(HomeActivity home) {
        RecyclerView list = home.videoFolderList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void externalToolbarChosenInSettingsIsTheToolbarHomeShows() {
        HomeTest.FakeMediaStore.videos.clear();
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.toolbar.getVisibility());
        assertEquals(View.GONE, home.toolbarLayout.getVisibility());

        SettingsActivity settings = openFrom(home);
        settings.layout65.performClick();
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
        assertEquals("Alpha", firstFolder(home));

        SettingsActivity settings = openFrom(home);
        // "Items": the folder with fewer videos comes first.
        settings.radio6.performClick();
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
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, player.getRequestedOrientation());

        player.settingsButton.performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        controller.pause().stop();
        settings.button2.performClick();
        chooseItem(3);
        settings.onBackPressed();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        controller.restart().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
    }
}

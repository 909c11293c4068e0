package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void mainListOpensPagesAndBackReturnsToTheList() {
        SettingsActivity activity = openFromHome();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.layout39a.getVisibility());
        assertEquals(activity.getString(R.string.acx), activity.getTitle().toString());

        activity.layout29.performClick();
        assertEquals(View.GONE, activity.layout26.getVisibility());
        assertEquals(View.VISIBLE, activity.layout49.getVisibility());
        assertEquals(activity.getString(R.string.gth), activity.getTitle().toString());

        // The toolbar's up arrow goes back like the back key.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, activity.layout26.getVisibility());

        assertEquals(activity.getString(R.string.acx), activity.getTitle().toString());

        activity.layout37.performClick();
        assertEquals(View.VISIBLE, activity.layout55.getVisibility());
        assertEquals(View.GONE, activity.layout49.getVisibility());

        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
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
        activity.refreshPermissionStates();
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
        new DispatchTask(4, activity).run();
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

    @Test
    public void playerEqualizerSwitchTurnsTheEqualizerOnAndOff() {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).get();
        player.equalizer = new Equalizer(0, 1);
        Switch equalizerSwitch = new Switch(RuntimeEnvironment.getApplication());
        equalizerSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(player, 12));
        equalizerSwitch.setChecked(true);
        assertTrue(player.equalizer.getEnabled());
        assertTrue(player.isEqualizerEnabled);
        equalizerSwitch.setChecked(false);
        assertFalse(player.equalizer.getEnabled());
        assertFalse(player.isEqualizerEnabled);
    }

    @Test
    public void aboutRowOpensAbout() {

        SettingsActivity activity = openFromHome();
        activity.layout38.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }
}

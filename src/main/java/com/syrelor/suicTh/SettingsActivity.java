/*
 * Builds a settings screen whose switches, radio buttons and buttons mirror entries in the "SUic
 * Data" preferences file, and whose permission switches mirror the app's current grants. onCreate
 * inflates the layout and lets initialize look up views and attach listeners. It then pushes the
 * stored values into the widgets, which fires those listeners, and may open one page directly from
 * an intent extra. The show...Page methods switch between mainList and the page containers,
 * handleBackPress undoes that, and subPageShown is the state they share. While the screen is
 * started, a task on the shared Timer runs every second; refreshPermissionStates runs on creation,
 * on each visit to the permission page and after returning from other screens.
 */
package com.syrelor.suicTh;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Timer;

/**
 * Settings screen with one main list (mainList) and several page containers, switched by the
 * show...Page methods. Switch and radio states come from the "SUic Data" preferences file, where
 * many settings are stored only as whether a key exists.
 */
public class SettingsActivity extends SuicCompatActivity {
	
	/**
	 * One Timer serves the whole screen. onStart schedules a fresh task on it each time, and
	 * onDestroy cancels the Timer for good, after which no task can be scheduled on it again.
	 */
	public final Timer timer = new Timer();
	/**
	 * Created in initialize, then styled and attached in onStart. All of those style steps sit in
	 * one try block, so a failure part way leaves the badge partly styled and possibly not
	 * attached.
	 */
	public BadgeView badgeView;
	/**
	 * The per-second task. It is null until the first onStart, so the cancel call there has to
	 * catch the NullPointerException of that first run.
	 */
	public DispatchTask logsRefreshTask;
	/**
	 * Fetched in onCreate only when the package-name check passes; it stays null otherwise.
	 */
	public UiModeManager uiModeManager ;
	/**
	 * Handle on the private "SUic Data" file. It is set in initialize before any listener is
	 * attached, so no listener attached there can run while it is still null.
	 */
	public SharedPreferences prefs ;
	
	/**
	 * Looked up in initialize and given its first ad request in onCreate. onPause and onResume
	 * test it for null before forwarding pause and resume to it.
	 */
	public AdView adView;
	public final Intent launchIntent = new Intent();
	/**
	 * directSettingLaunched is set in onCreate when the screen opens with a "DIRECT SETTING" extra
	 * and no "instant setting" extra; onConfigurationChanged reads it. returnToPlayer is read and
	 * cleared here only in handleBackPress, where it makes one back press reopen the player page.
	 */
	public  boolean directSettingLaunched=false, returnToPlayer=false ;
	/**
	 * True while a page container replaces mainList. handleBackPress uses it to choose between
	 * going back to the list and finishing.
	 */
	public boolean subPageShown = false;
	/**
	 * Built in onCreate as "Error : " followed by either the stored "Last Error" text or a fixed
	 * no-error message. It stays empty until then.
	 */
	public String lastErrorText = "";
	/** Set when a theme is chosen in the dialog. */
	public boolean themeChanged = false;
	/** The "SUic Data" preferences as text, read again by loadLogs every second. */
	public String logsContent = "";
	
	/**
	 * Becomes the support action bar in initialize. Its navigation icon is handled by
	 * SettingsRowClickListener kind 5.
	 */
	public Toolbar toolbar;
	
	//LinearLayout
	public LinearLayout headphoneSeekRow, boldSubtitleRow, languageRow, embeddedSubtitleStyleRow,
	       errorShowRow, generalRowTitle, renderFactoryOffRow, backgroundPlayRow,
	       legacyNavigationRow, audioSortMatchingRow, secondaryProgressRow, videoCompleteEventRow,
	       portraitZoomRow, disableResumeRow, lockDoubleTapRow, disablePipProgressRow,
	       disablePipResumeRow, broadcastLogsRow, lastErrorLayout, keyEventShowRow, pipOnLeaveRow,
	       bigMusicNotificationRow, notificationAutoCancelRow, notificationOngoingRow, mainList,
	       notificationAlertOnceRow, notificationRow, generalRow, defaultNotificationIconRow,
	       playerRow, videoNotificationIconRow, appearanceRow, suicNotificationIconRow,
	       permissionRow, otherRow, videoListRow, aboutRow, folderSizeRow, autoSaveHint,
	       disableVideoCountRow, playerShortcutsLayout, storagePermissionRow, appearancePage,
	       videoDateRow, android13PermissionsGroup, otherPage, videoTimeRow,
	       notificationPermissionRow, generalPage, videoSizeRow, allFilesAccessRow, playerPage,
	       musicFolderSizeRow, videoPermissionRow, videoListPage, disableAudioCountRow,
	       audioPermissionRow, notificationPage, folderSortReverseRow, pipPermissionRow,
	       permissionPage, videoSortReverseRow, storagePermissionsGroup, themeRow, toolbarRow;
	
	//Switch
	public MaterialSwitch notificationPermissionSwitch, allFilesAccessSwitch, videoPermissionSwitch,
			externalToolbarSwitch, audioPermissionSwitch, pipPermissionSwitch,
			renderFactoryOffSwitch, backgroundPlaySwitch, legacyNavigationSwitch,
			secondaryProgressSwitch, videoCompleteEventSwitch, portraitZoomSwitch,
			disableResumeSwitch, lockDoubleTapSwitch, disablePipProgressSwitch,
			disablePipResumeSwitch, pipOnLeaveSwitch, boldSubtitleSwitch,
			embeddedSubtitleStyleSwitch, headphoneSeekSwitch, broadcastLogsSwitch, folderSizeSwitch,
			disableVideoCountSwitch, errorShowSwitch, videoDateSwitch, keyEventShowSwitch,
			videoTimeSwitch, videoSizeSwitch, musicFolderSizeSwitch, disableAudioCountSwitch,
			bigMusicNotificationSwitch, folderSortReverseSwitch, notificationAutoCancelSwitch,
			videoSortReverseSwitch, notificationOngoingSwitch, audioSortMatchingSwitch,
			notificationAlertOnceSwitch, storagePermissionSwitch;
	
	//RadioButton
	public RadioButton decoderPreferRadio, decoderDefaultRadio, decoderDeviceOnlyRadio,
						folderSortDefaultRadio, folderSortSizeRadio, folderSortItemsRadio,
						videoSortDefaultRadio, videoSortSizeRadio, videoSortDurationRadio,
						videoSortDateRadio, defaultNotificationIconRadio,
						videoNotificationIconRadio, suicNotificationIconRadio;
	
	//ImageView
	public ImageView themeIcon;
	
	//TextView
	public TextView pipStatusText, resolutionText, densityText, refreshRateText, androidVersionText,
	       cpuAbiText, deviceModelText;
	
	//Button
	public MaterialButton languageButton,  orientationButton, lastErrorButton;
	
	//CardView
	public MaterialCardView permissionShortcutCard,appearanceShortcutCard;
	
	/**
	 * Fixed package name. onCreate compares it with the running application's package, and
	 * openAppDetailsSettings puts it into its settings URI. When the two names differ, onCreate
	 * calls finishAffinity.
	 */
	public final String packageName = "com.example.suicTh";

	/**
	 * Any result, whatever its request code or result code, re-reads the permission switches. A
	 * grant changed on a system screen that was opened for a result therefore shows as soon as the
	 * user comes back.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshPermissionStates();
	}

	/**
	 * Back is routed through handleBackPress, so an open page closes first and only a back press
	 * on the list ends the screen.
	 */
	@Override
	public final void onBackPressed() {
		handleBackPress();
	}

	/**
	 * Only configuration changes that the activity is declared to handle arrive here; the system
	 * restarts the activity itself for the others.
	 */
	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The masked value is one of the three night modes on every delivered change, not only
		// night-mode switches, so any change routed here restarts the screen.
		int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		switch (nightModeFlags) {
			// An undefined night mode restarts plainly, with no appearance extra, so the new
			// instance opens on mainList.
			case Configuration.UI_MODE_NIGHT_UNDEFINED: {
				recreateActivity();
				return;
			}
			case Configuration.UI_MODE_NIGHT_NO: {
				// When the screen was opened on a page directly, the restart carries "DIRECT
				// SETTING" = "APPEARANCE". The new instance therefore opens the appearance page
				// whatever page was first requested, and it sets directSettingLaunched again.
				// overridePendingTransition is called before startActivity, the same order
				// recreateActivity uses.
				if (directSettingLaunched) {
					final Intent intent = new Intent();
					intent.setClass(getApplicationContext(), SettingsActivity.class);
					intent.putExtra("DIRECT SETTING", "APPEARANCE");
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					startActivity(intent);
					finish();
					return;
				}
				recreateActivity();
				return;
			}
			// Dark mode takes the same two paths as the light-mode branch above: reopen the
			// appearance page for a directly opened screen, otherwise a plain restart.
			case Configuration.UI_MODE_NIGHT_YES: {
				if (directSettingLaunched) {
					final Intent intent = new Intent();
					intent.setClass(getApplicationContext(), SettingsActivity.class);
					intent.putExtra("DIRECT SETTING", "APPEARANCE");
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					startActivity(intent);
					finish();
					return;
				}
				recreateActivity();
				return;
			}
			default: {
				return;
			}
		}
		
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initialize, because every findViewById there searches
		// it. Moving setContentView later would leave every view field null and make the first use
		// throw.
		setContentView(R.layout.settings);
		initialize();
		EdgeToEdge.enable(this);
		// Mobile Ads is initialized before the first loadAd on the banner found in initialize. The
		// request carries nothing beyond the builder's defaults.
		MobileAds.initialize(SettingsActivity.this);
		
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);
		
		// Each permission group gets its own drawable instance, built the same way:
		// card_background fill, radius 24 and a zero-width stroke. Separate instances keep the two
		// backgrounds independent of each other.
		RoundedBackgroundDrawable storageGroupBackground = new RoundedBackgroundDrawable();
		int storageGroupColor = getResources().getColor(R.color.card_background);
		storageGroupBackground.setCornerRadius(24);
		storageGroupBackground.setStroke(0, 0);
		storageGroupBackground.setColor(storageGroupColor);
		storagePermissionsGroup.setBackground(storageGroupBackground);
		RoundedBackgroundDrawable android13GroupBackground = new RoundedBackgroundDrawable();
		int android13GroupColor = getResources().getColor(R.color.card_background);
		android13GroupBackground.setCornerRadius(24);
		android13GroupBackground.setStroke(0, 0);
		android13GroupBackground.setColor(android13GroupColor);
		android13PermissionsGroup.setBackground(android13GroupBackground);
		// applyButtonStyle takes color strings, so each resource color becomes "#" plus
		// Integer.toHexString of its ARGB int. For example, 0xFF2B2B2B becomes "#ff2b2b2b", which
		// Color.parseColor reads as #AARRGGBB. This form has the eight digits parseColor needs
		// only while the alpha byte is at least 0x10. card_background is the fill, and skeleton
		// serves as both ripple and stroke color.
		applyButtonStyle(bigMusicNotificationRow, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_background)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)));
		applyButtonStyle(broadcastLogsRow, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_background)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)));
		applyButtonStyle(renderFactoryOffRow, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_background)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)));
			
		// Runs before the package check and before any preference is applied. The permission
		// switches get no checked-change listener in initialize, so setting them here writes
		// nothing back.
		refreshPermissionStates();
		// R.string.acx is the list title; handleBackPress restores it when a page closes.
		setTitle(getString(R.string.acx));
		if (getApplicationContext().getPackageName().equals(packageName)) {
			// Bar colors are set only on older releases: the navigation bar below API 27 and the
			// status bar below API 23.
			if (Build.VERSION.SDK_INT < 27) {
				getWindow().setNavigationBarColor(getResources().getColor(R.color.color_secondary_container));
			}
			if (Build.VERSION.SDK_INT < 23) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.seed));
			}
			
			try {
				uiModeManager = (UiModeManager)getSystemService(UI_MODE_SERVICE);
			} catch (Exception e) {
			}
			
			// Fills the display and device cards. An exception there is swallowed, and any text
			// view not yet filled keeps what the layout gave it.
			try {
				showDeviceInfo();
			} catch (Exception e) {
			}
		}
		else {
			// finishAffinity only asks for this task's activities to finish. onCreate carries on,
			// so all the preference loading below still runs.
			finishAffinity();
		}
		// initialize has already attached the change listeners, so every checked-state change made
		// from here on reaches them just as a tap would. A missing key reads as "", which selects
		// decoderDefaultRadio.
		switch (prefs.getString("DECODER PRIORITY", "")) {
			case "DDO": {
				decoderDeviceOnlyRadio.setChecked(true);
				break;
			}
			case "PDD": {
				decoderPreferRadio.setChecked(true);
				break;
			}
			default: {
				decoderDefaultRadio.setChecked(true);
				break;
			}
		}
		// Some keys work inverted, so that their presence turns the switch off. Here and for
		// "Video Complete Event", "Video file time visibility", "Video file size visibility",
		// "Headphone Button Action Seck" and "PiP on Leaving Activity", a missing key shows the
		// switch on. Every other switch set from prefs in this method is on only when its key
		// exists.
		if (prefs.contains("Secondary Progress Bar")) {
			secondaryProgressSwitch.setChecked(false);
		}
		else  {
			secondaryProgressSwitch.setChecked(true);
		}
		if (prefs.contains("Folder Size Visibility")) {
			folderSizeSwitch.setChecked(true);
		}
		else  {
			folderSizeSwitch.setChecked(false);
		}
		if (prefs.contains("Video File Date Visibility")) {
			videoDateSwitch.setChecked(true);
		}
		else  {
			videoDateSwitch.setChecked(false);
		}
		// lastErrorLayout is only made visible here. When the key is absent, it keeps the visibility
		// set in the layout.
		if (prefs.contains("errorShow")) {
			errorShowSwitch.setChecked(true);
			lastErrorLayout.setVisibility(View.VISIBLE);
		}
		else  {
			errorShowSwitch.setChecked(false);
		}
		// Only the key's presence is tested. Its value is then read with "" as fallback, so a
		// stored empty string yields just "Error : ".
		if (prefs.contains("Last Error")) {
			lastErrorText = "Error : " + prefs.getString("Last Error", "");
		}
		else  {
			lastErrorText = "Error : " + "No Error Detected in SUic Player Recently. All is well maybe ";
		}
		if (prefs.contains("Video Complete Event")) {
			videoCompleteEventSwitch.setChecked(false);
		}
		else  {
			videoCompleteEventSwitch.setChecked(true);
		}
		if (prefs.contains("Zoom in portrait mode")) {
			portraitZoomSwitch.setChecked(true);
		}
		else  {
			portraitZoomSwitch.setChecked(false);
		}
		if (prefs.contains("Legacy Navigation Mode")) {
			legacyNavigationSwitch.setChecked(true);
		}
		else  {
			legacyNavigationSwitch.setChecked(false);
		}
		if (prefs.contains("Disable resume video")) {
			disableResumeSwitch.setChecked(true);
		}
		else  {
			disableResumeSwitch.setChecked(false);
		}
		if (prefs.contains("Double tap in lock mode")) {
			lockDoubleTapSwitch.setChecked(true);
		}
		else  {
			lockDoubleTapSwitch.setChecked(false);
		}
		// Same presence rule as the if/else blocks around it, written as a single call.
		disablePipProgressSwitch.setChecked(prefs.contains("Disable progress bar in pip"));
		if (prefs.contains("Disable video file count")) {
			disableVideoCountSwitch.setChecked(true);
		}
		else  {
			disableVideoCountSwitch.setChecked(false);
		}
		if (prefs.contains("Video file time visibility")) {
			videoTimeSwitch.setChecked(false);
		}
		else  {
			videoTimeSwitch.setChecked(true);
		}
		if (prefs.contains("Video file size visibility")) {
			videoSizeSwitch.setChecked(false);
		}
		else  {
			videoSizeSwitch.setChecked(true);
		}
		if (prefs.contains("Music folder size visibility")) {
			musicFolderSizeSwitch.setChecked(true);
		}
		else  {
			musicFolderSizeSwitch.setChecked(false);
		}
		if (prefs.contains("Disable audio file count")) {
			disableAudioCountSwitch.setChecked(true);
		}
		else  {
			disableAudioCountSwitch.setChecked(false);
		}
		if (prefs.contains("Disable resume in PIP")) {
			disablePipResumeSwitch.setChecked(true);
		}
		else  {
			disablePipResumeSwitch.setChecked(false);
		}
		if (prefs.contains("Background play")) {
			backgroundPlaySwitch.setChecked(true);
		}
		else  {
			backgroundPlaySwitch.setChecked(false);
		}
		if (prefs.contains("BIG_MUSIC_NOTIFICATION")) {
			bigMusicNotificationSwitch.setChecked(true);
		}
		else  {
			bigMusicNotificationSwitch.setChecked(false);
		}
		if (prefs.contains("RENDER_FACTORY_OFF")) {
			renderFactoryOffSwitch.setChecked(true);
		}
		else  {
			renderFactoryOffSwitch.setChecked(false);
		}
		// A stored value other than the two names leaves all three notification-icon radios as
		// they are. An absent key selects defaultNotificationIconRadio through
		// showDefaultNotificationIcon.
		if (prefs.contains("NOTIFICATION_ICON")) {
			switch (prefs.getString("NOTIFICATION_ICON", "")) {
				case "Notification Icon Video": {
					// Besides checking the radio, showVideoNotificationIcon stores the same value
					// again, so loading rewrites the key it has just read;
					// showSuicNotificationIcon below does the same.
					showVideoNotificationIcon();
					break;
				}
				case "Notification Icon SUic": {
					showSuicNotificationIcon();
					break;
				}
			}
		}
		else  {
			// showDefaultNotificationIcon also removes the key, which is already absent on this
			// path.
			showDefaultNotificationIcon();
		}
		// "instant setting" hides autoSaveHint and ignores any "DIRECT SETTING" extra.
		if (getIntent().hasExtra("instant setting")) {
			autoSaveHint.setVisibility(View.GONE);
		}
		else  {
			autoSaveHint.setVisibility(View.VISIBLE);
			
			if (getIntent().hasExtra("DIRECT SETTING")) {
				// A night-mode change then reopens the appearance page (onConfigurationChanged).
				directSettingLaunched = true;
				// A value that matches no case shows no page; mainList stays visible, but
				// directSettingLaunched is still true.
				switch (getIntent().getStringExtra("DIRECT SETTING")) {
					case "GENERAL": {showGeneralPage();break;}
					case "APPEARANCE": {showAppearancePage();break;}
					case "PERMISSION": {showPermissionPage(); break; }
					case "NOTIFICATION": { showNotificationPage();break;}
					// This is the only path in this class that makes playerShortcutsLayout visible.
					case "PLAYER": { showPlayerPage(); playerShortcutsLayout.setVisibility(View.VISIBLE);break;}
				}
			}
		}
		// Inverted key as noted above: its presence turns headphoneSeekSwitch off.
		if (prefs.contains("Headphone Button Action Seck")) {
			headphoneSeekSwitch.setChecked(false);
		}
		else  {
			headphoneSeekSwitch.setChecked(true);
		}
		// The stored orientation value itself becomes the button's label. Without it, the fixed
		// "Change Orientation" text shows.
		if (prefs.contains("Orientation Source")) {
			orientationButton.setText(prefs.getString("Orientation Source", ""));
		}
		else  {
			orientationButton.setText("Change Orientation");
		}
		if (prefs.contains("KeyEvent Show")) {
			keyEventShowSwitch.setChecked(true);
		}
		else  {
			keyEventShowSwitch.setChecked(false);
		}
		
		// "UI MODE" picks only the theme icon here. Any other value, including an absent key,
		// shows icon_light_mode_on, which is a different drawable from the one for "Light".
		switch (prefs.getString("UI MODE", "")) {
			case "Dark": {
				themeIcon.setImageResource(R.drawable.icon_dark_mode_on_24px);
				break;
			}
			case "Light": {
				themeIcon.setImageResource(R.drawable.icon_light_mode_on_24px);
				break;
			}
			default: {
				themeIcon.setImageResource(R.drawable.icon_light_mode_on);
				break;
			}
		}
		// The key has to match exactly as spelled, "External Tollbar", for the stored choice to be
		// found.
		externalToolbarSwitch.setChecked(prefs.contains("External Tollbar"));
		if (prefs.contains("PiP on Leaving Activity")) {
			pipOnLeaveSwitch.setChecked(false);
		}
		else  {
			pipOnLeaveSwitch.setChecked(true);
		}
		folderSortReverseSwitch.setChecked(prefs.contains("Folder Sort By Reverse"));
		videoSortReverseSwitch.setChecked(prefs.contains("Video Sort By Reverse"));
		// Each radio is checked only if it is not checked already. An absent key selects
		// videoSortDefaultRadio; for the folder sort below, it selects folderSortDefaultRadio.
		switch (prefs.getString("Video Sort By", "")) {
			case "Size": {
				if (!videoSortSizeRadio.isChecked()) {
					videoSortSizeRadio.setChecked(true);
				}
				break;
			}
			case "Date Modified": {
				if (!videoSortDateRadio.isChecked()) {
					videoSortDateRadio.setChecked(true);
				}
				break;
			}
			case "Duration": {
				if (!videoSortDurationRadio.isChecked()) {
					videoSortDurationRadio.setChecked(true);
				}
				break;
			}
			default: {
				if (!videoSortDefaultRadio.isChecked()) {
				videoSortDefaultRadio.setChecked(true);
			}
			break;
			}
		}
		// Same pattern as the video sort, on the "Folder Sort Method" key. A radio's listener runs
		// only when its checked state actually changes, so a radio the layout already checked
		// fires nothing here.
		switch (prefs.getString("Folder Sort Method", "")) {
			case "Items": {
				if (!folderSortItemsRadio.isChecked()) {
					folderSortItemsRadio.setChecked(true);
				}
				break;
			}
			case "Size": {
				if (!folderSortSizeRadio.isChecked()) {
					folderSortSizeRadio.setChecked(true);
				}
				break;
			}
			default: {
				if (!folderSortDefaultRadio.isChecked()) {
				folderSortDefaultRadio.setChecked(true);
			}
			break;
			}
		}
		// The last six settings use the presence rule in one-line form; each switch is off while
		// its key is missing.
		audioSortMatchingSwitch.setChecked(prefs.contains("Audio Sort Matching"));
		boldSubtitleSwitch.setChecked(prefs.contains("SUBTITLE_STYLE_BOLD"));
		embeddedSubtitleStyleSwitch.setChecked(prefs.contains("SUBTITLE_STYLE_EMBEDDED"));
		notificationAutoCancelSwitch.setChecked(prefs.contains("NOTIFICATION_AUTO_CANCEL"));
		notificationOngoingSwitch.setChecked(prefs.contains("NOTIFICATION_ONGOING"));
		notificationAlertOnceSwitch.setChecked(prefs.contains("NOTIFICATION_ALERT_ONCE"));
		
	}
	/**
	 * Pauses the banner while the screen is not in front; onResume below restarts it.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1000) {
			refreshPermissionStates();
		}
	}

	/**
	 * Resumes the banner that onPause paused.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		// A TimerTask cannot be scheduled twice, so any previous task is cancelled and a new one
		// is built on every start. On the first start the field is null and the catch absorbs the
		// NullPointerException.
		try {
			logsRefreshTask.cancel();
		} catch (Exception e) {
		}
		// A DispatchTask of kind 4 is bound to this activity.
		logsRefreshTask = new DispatchTask(4, this);
		// With delay 0 and period 1000 ms, the task first runs at once and then about every
		// second. It runs on the Timer's own thread, not the UI thread.
		timer.scheduleAtFixedRate(logsRefreshTask, 0, 1000);
		// Every badge step shares this try block. An exception at any step skips all later ones,
		// attachTo included.
		try { 
			badgeView.textColor = Color.WHITE;
			badgeView.textPaint.setColor(Color.WHITE);
			badgeView.invalidate();
			// The layout params must be a FrameLayout.LayoutParams. If they are another type or
			// null, the cast or the field writes throw and the catch skips the remaining steps.
			FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams) badgeView.getLayoutParams();
			// The badge is sized at 32 by 16 dp, converted to pixels by the badge's own dpToPx.
			badgeParams.width = badgeView.dpToPx(32);
			badgeParams.height = badgeView.dpToPx(16);
			badgeView.setLayoutParams(badgeParams);

			badgeView.badgeColor = Color.RED;
			badgeView.backgroundPaint.setColor(Color.RED);
			badgeView.invalidate();
			Context badgeContext = badgeView.getContext();
			// The text size is 10 scaled pixels rounded to whole pixels. With a scaledDensity of
			// 2.75, 2.75 × 10 + 0.5 = 28.0 gives 28 px. The same value goes to both textSizePx and
			// the text paint.
			badgeView.textSizePx = (int) (badgeContext.getResources()
					.getDisplayMetrics().scaledDensity * 10 + 0.5f);
			badgeView.textPaint.setTextSize((int) (10 * badgeView.getContext().getResources()
					.getDisplayMetrics().scaledDensity + 0.5f));
			badgeView.invalidate();

			badgeView.text = "NEW";

			badgeView.invalidate();
			badgeView.position = 4;
			badgeView.invalidate();

			// Offsets of 1 dp on each axis, converted the same way as the size.
			badgeView.offsetX = badgeView.dpToPx(1);
			badgeView.offsetY = badgeView.dpToPx(1);
			badgeView.invalidate();

			// Attachment happens on every onStart, not only the first, because the whole block
			// reruns each time the screen starts.
			badgeView.attachTo(generalRowTitle);
			} catch (Exception e) {
		}
	}

	@Override
	public final void onStop() {
		// Cancelling the task stops the per-second work while the screen is hidden. The Timer
		// itself stays alive for the next onStart.
		super.onStop();
		try {
			logsRefreshTask.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The timer's thread ends with the screen.
		timer.cancel();
	}

	public final void handleBackPress() {
		// With no page open, back finishes the screen. Otherwise it returns to mainList and puts
		// back the list title R.string.acx.
		if (subPageShown) {
			// Inside this branch subPageShown is already true. A directly opened screen therefore
			// either reopens the player page once when returnToPlayer is set, or returns to the
			// list like any other.
			if (getIntent().hasExtra("DIRECT SETTING")) {
				if (returnToPlayer) {
					showPlayerPage();
					// The flag is cleared after the player page is shown, so the next back press
					// takes the list path.
					returnToPlayer = false;
				}
				else if (subPageShown) {
					setTitle(getString(R.string.acx));
					subPageShown = false;
					mainList.setVisibility(View.VISIBLE);
				} else  {
					finish();
				}
			} else {
				setTitle(getString(R.string.acx));
				subPageShown = false;
				mainList.setVisibility(View.VISIBLE);
			}
		} else {
			finish();
		}
	}

	public final void showDeviceInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Fills displayMetrics from the window manager's default display. Height, width and
		// densityDpi below all come from this one snapshot.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// Height comes first, so a 2400 by 1080 portrait screen reads "2400 x 1080 Pixel (FHD+)".
		// The "(FHD+)" label is fixed text, appended whatever the actual size.
		resolutionText.setText(String.valueOf(height).concat(" x ".concat(String.valueOf(width))).concat(" Pixel ").concat("(".concat("FHD+".concat(")"))));
		int density = displayMetrics.densityDpi;
	
		// Define mapping
		String densityBucket;
		// Each bucket's upper bound is inclusive. 420 dpi is above 320 and at most 480, so it
		// reads XXHDPI; 640 gives XXXHDPI, and anything above 640 gives unDPI.
		if (density <= 120) {
			densityBucket = "LDPI";
		} else if (density <= 160) {
			densityBucket = "MDPI";
		} else if (density <= 240) {
			densityBucket = "HDPI";
		} else if (density <= 320) {
			densityBucket = "XHDPI";
		} else if (density <= 480) {
			densityBucket = "XXHDPI";
		} else if (density <= 640) {
			densityBucket = "XXXHDPI";
		} else {
			densityBucket = "unDPI";
		}

		// Format output
		String densityInfo = String.format("%d dpi (%s)", density, densityBucket);
		densityText.setText(densityInfo);
		float refreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
		// %.2f rounds to two decimals using the default locale. 60.000004 Hz shows as "60.00", or
		// "60,00" where the locale uses a decimal comma.
		refreshRateText.setText(String.format("Refresh Rate : %.2f Hz", refreshRate));
		// Reads "Android " followed by the release string, then " : (" with the numeric SDK level
		// and a closing parenthesis.
		androidVersionText.setText("Android " .concat(Build.VERSION.RELEASE.concat(" : " .concat("(" .concat(String.valueOf(Build.VERSION.SDK_INT).concat(")")))))); 
		cpuAbiText.setText("CPU ABI : " .concat(Build.CPU_ABI)); 
		// Manufacturer and model are joined by a single space.
		deviceModelText.setText(Build.MANUFACTURER .concat(" " .concat(Build.MODEL))); 
	}
	
	/**
	 * The three icon radios are kept exclusive by hand. Each of these methods checks exactly one
	 * of defaultNotificationIconRadio, videoNotificationIconRadio and suicNotificationIconRadio.
	 */
	public final void showDefaultNotificationIcon() {
		// The default is kept by removing the key rather than by storing a third name, since
		// onCreate treats an absent key as the default icon.
		PreferenceUtils.remove(prefs, "NOTIFICATION_ICON");
		defaultNotificationIconRadio.setChecked(true);
		videoNotificationIconRadio.setChecked(false);
		suicNotificationIconRadio.setChecked(false);
	}

	/**
	 * The stored strings here and in showVideoNotificationIcon must match the cases that
	 * onCreate's switch tests, or the radio is not restored on the next start.
	 */
	public final void showSuicNotificationIcon() {
		PreferenceUtils.putString(prefs, "NOTIFICATION_ICON", "Notification Icon SUic");
		defaultNotificationIconRadio.setChecked(false);
		videoNotificationIconRadio.setChecked(false);
		suicNotificationIconRadio.setChecked(true);
	}

	public final void showVideoNotificationIcon() {
		PreferenceUtils.putString(prefs, "NOTIFICATION_ICON", "Notification Icon Video");
		defaultNotificationIconRadio.setChecked(false);
		videoNotificationIconRadio.setChecked(true);
		suicNotificationIconRadio.setChecked(false);
	}
	
	/** The language row: the same dialog as its button. */
	public final void onLanguageRowSelected() {
		// performClick calls the button's own listener, SettingsRowClickListener kind 3, when one
		// is attached, and returns whether one ran.
		languageButton.performClick();
	}

	/**
	 * Called every second from UiUpdateTask kind 29. logsContent becomes the stored preferences
	 * as text, so "BROADCAST LOGS" in it means the key is set.
	 */
	public final void loadLogs() {
		// getAll returns a map of every stored key to its value, and toString renders it as
		// "{key=value, key=value}". A setting stored under "Background play" therefore appears as
		// "Background play=" followed by its value. The string is rebuilt from scratch on each
		// call.
		logsContent = prefs.getAll().toString();
	}

	public final void openAppDetailsSettings() {
		try {

			// The data URI uses the fixed packageName, not getPackageName.
			final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + packageName));
			startActivity(intent);
		} catch (final Exception e) {
			// The fallback opens the same action with no package data. This call sits outside the
			// try, so an exception from it propagates to the caller.
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
		}
	}

	/**
	 * Every show...Page method hides mainList and videoListPage, shows exactly one of the
	 * appearance, other, general, player, notification and permission pages, and hides the rest. A
	 * new container has to be hidden in all of them to keep one page visible at a time.
	 */
	public final void showGeneralPage() {
		// R.string.gth is this page's title; handleBackPress swaps it back to R.string.acx.
		setTitle(getString(R.string.gth));
		subPageShown = true;
		mainList.setVisibility(View.GONE);
		appearancePage.setVisibility(View.GONE);
		generalPage.setVisibility(View.VISIBLE);
		playerPage.setVisibility(View.GONE);
		videoListPage.setVisibility(View.GONE);
		notificationPage.setVisibility(View.GONE);
		permissionPage.setVisibility(View.GONE);
		otherPage.setVisibility(View.GONE);
	}

	public final void showAppearancePage() {
		// Reached from the "APPEARANCE" extra and from onConfigurationChanged's direct-setting
		// restarts.
		setTitle(getString(R.string.app));
		
		subPageShown = true;
		mainList.setVisibility(View.GONE);
		appearancePage.setVisibility(View.VISIBLE);
		generalPage.setVisibility(View.GONE);
		playerPage.setVisibility(View.GONE);
		videoListPage.setVisibility(View.GONE);
		notificationPage.setVisibility(View.GONE);
		permissionPage.setVisibility(View.GONE);
		otherPage.setVisibility(View.GONE);
	}

	public final void showNotificationPage() {
		
		// R.string.not is the notification page title.
		setTitle(getString(R.string.not ));
		subPageShown = true;
		mainList.setVisibility(View.GONE);
		appearancePage.setVisibility(View.GONE);
		generalPage.setVisibility(View.GONE);
		playerPage.setVisibility(View.GONE);
		videoListPage.setVisibility(View.GONE);
		notificationPage.setVisibility(View.VISIBLE);
		permissionPage.setVisibility(View.GONE);
		otherPage.setVisibility(View.GONE);
	}

	public final void showPermissionPage() {
		setTitle(getString(R.string.per));
		subPageShown = true;
		mainList.setVisibility(View.GONE);
		appearancePage.setVisibility(View.GONE);
		generalPage.setVisibility(View.GONE);
		playerPage.setVisibility(View.GONE);
		videoListPage.setVisibility(View.GONE);
		notificationPage.setVisibility(View.GONE);
		permissionPage.setVisibility(View.VISIBLE);
		otherPage.setVisibility(View.GONE);
		// Refreshing on each visit makes the switches match grants that changed while the page was
		// hidden, for example in system settings.
		refreshPermissionStates();
	}

	/**
	 * Unlike the "PLAYER" path in onCreate, this leaves playerShortcutsLayout as it is, so a
	 * return here through handleBackPress keeps whatever visibility it had.
	 */
	public final void showPlayerPage() {
		setTitle(getString(R.string.player));
		subPageShown = true;
		mainList.setVisibility(View.GONE);
		appearancePage.setVisibility(View.GONE);
		generalPage.setVisibility(View.GONE);
		playerPage.setVisibility(View.VISIBLE);
		videoListPage.setVisibility(View.GONE);
		notificationPage.setVisibility(View.GONE);
		permissionPage.setVisibility(View.GONE);
		otherPage.setVisibility(View.GONE);
	}

	/**
	 * R.string.oth is the title of the page holding the logs, error and key-event rows.
	 */
	public final void showOtherPage() {
		setTitle(getString(R.string.oth));
		subPageShown = true;
		mainList.setVisibility(View.GONE);
		appearancePage.setVisibility(View.GONE);
		generalPage.setVisibility(View.GONE);
		playerPage.setVisibility(View.GONE);
		videoListPage.setVisibility(View.GONE);
		notificationPage.setVisibility(View.GONE);
		permissionPage.setVisibility(View.GONE);
		otherPage.setVisibility(View.VISIBLE);
	}

	public final void refreshPermissionStates() {
		
		// All-files access (Environment.isExternalStorageManager) exists from API 30. Below that,
		// the switch stays off and disabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			allFilesAccessRow.setVisibility(View.VISIBLE);
			allFilesAccessSwitch.setEnabled(true);
				
			// If isExternalStorageManager throws, the whole row is hidden rather than showing a
			// guessed state.
			try {
				if (Environment.isExternalStorageManager()) { 
					allFilesAccessSwitch.setChecked(true);
					
				}
				else { 
					allFilesAccessSwitch.setChecked(false); 
					
				}
			} catch (Exception e) {
				allFilesAccessRow.setVisibility(View.GONE);
			}
		} else  {
			allFilesAccessSwitch.setChecked(false);
			
			allFilesAccessSwitch.setEnabled(false); 
		}

		// Runtime permissions start at API 23; earlier releases grant them at install, so the
		// switch shows on and disabled. android13PermissionsGroup is shown only from API 33.
		if (Build.VERSION.SDK_INT >= 23) {
			storagePermissionSwitch.setEnabled(true);
			if (Build.VERSION.SDK_INT >= 33) {
				android13PermissionsGroup.setVisibility(View.VISIBLE);
			} else {
				android13PermissionsGroup.setVisibility(View.GONE);
			}

			// The switch shows on when any one of the three permissions is granted, checked in the
			// order READ, WRITE, MANAGE. It is off only when all three report something other than
			// granted. For example, READ denied but WRITE granted still gives on.
			int storagePermission = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
			if (storagePermission != PackageManager.PERMISSION_GRANTED) {
				storagePermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
				if (storagePermission != PackageManager.PERMISSION_GRANTED) {
					storagePermission = checkSelfPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
					if (storagePermission != PackageManager.PERMISSION_GRANTED) {
						storagePermissionSwitch.setChecked(false);
					} else {
						storagePermissionSwitch.setChecked(true);
					}
				} else {
					storagePermissionSwitch.setChecked(true);
				}
			} else {
				storagePermissionSwitch.setChecked(true); 
				
			}
		} else {
			storagePermissionSwitch.setChecked(true);
			storagePermissionSwitch.setEnabled(false);
		}
		// From API 33 (TIRAMISU), the notification, video and audio grants come from ApiCompat.
		// Only PERMISSION_DENIED turns a switch off, so any other return counts as on. Below API
		// 33 all three show on and disabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			notificationPermissionSwitch.setEnabled(true);
			if (ApiCompat.checkNotificationPermission(this) == PackageManager.PERMISSION_DENIED) {
				notificationPermissionSwitch.setChecked(false);
			} else {
				notificationPermissionSwitch.setChecked(true);
			}
		} else {
			notificationPermissionSwitch.setChecked(true);
			notificationPermissionSwitch.setEnabled(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			videoPermissionSwitch.setEnabled(true);
			if (ApiCompat.checkVideoPermission(this) == PackageManager.PERMISSION_DENIED) {
				videoPermissionSwitch.setChecked(false);
			} else {
				videoPermissionSwitch.setChecked(true);
			}
		} else {
			videoPermissionSwitch.setChecked(true);
			videoPermissionSwitch.setEnabled(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			audioPermissionSwitch.setEnabled(true);
			if (ApiCompat.checkAudioPermission(this) == PackageManager.PERMISSION_DENIED) {
				audioPermissionSwitch.setChecked(false);
			} else {
				audioPermissionSwitch.setChecked(true);
			}
		} else {
			audioPermissionSwitch.setChecked(true);
			audioPermissionSwitch.setEnabled(false);
		}
		
		// Picture-in-picture needs API 26 (O) and the device feature. The whole check sits in one
		// try block whose catch is below.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
					pipPermissionSwitch.setEnabled(true);
					AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
					if (appOpsManager!=null) {
						// checkOpNoThrow for this app's uid and package returns a mode instead of
						// throwing. Only MODE_ALLOWED shows on; every other mode shows off.
						// pipStatusText is hidden in both outcomes.
						int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
						getApplicationContext().getPackageName());
						if (mode == AppOpsManager.MODE_ALLOWED) {
							pipPermissionSwitch.setChecked(true);
							pipStatusText.setVisibility(View.GONE);
						} else  {
							pipPermissionSwitch.setChecked(false);
							pipStatusText.setVisibility(View.GONE);
						}
					} else  {
						// A null AppOpsManager leaves the switch enabled but its checked state
						// untouched, and says so in pipStatusText.
						pipPermissionSwitch.setEnabled(true); 
						pipStatusText.setVisibility(View.VISIBLE);
						pipStatusText.setText("System not provided Picture in Picture permission status ");
					}
				} else  {
					// Without the system feature, the switch is disabled and the reason is shown;
					// its checked state is left as it was.
					pipPermissionSwitch.setEnabled(false);
					pipStatusText.setVisibility(View.VISIBLE);
					pipStatusText.setText("Unavailable Picture in Picture mode in this device ");					
				}
			} else  {
				pipPermissionSwitch.setEnabled(false);
				pipStatusText.setVisibility(View.VISIBLE);
				pipStatusText.setText("Picture in Picture mode only support Android 8 and new version devices");
			}
		} catch (Exception e) {
			// Any exception disables the switch and explains this in pipStatusText.
			pipPermissionSwitch.setEnabled(false);
			pipStatusText.setText("Something went error for get Picture in Picture information"); 
			pipStatusText.setVisibility(View.VISIBLE);
		}
	}
	
	public final void recreateActivity() {
		// The new intent carries no extras. The recreated screen therefore opens on mainList with
		// directSettingLaunched false and autoSaveHint visible; only onConfigurationChanged's
		// direct-setting branches carry the appearance page across.
		final Intent intent = new Intent();
		intent.setClass(getApplicationContext(), SettingsActivity.class);
		SettingsActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		SettingsActivity.this.startActivity(intent);
		// finish comes after startActivity, so the new instance replaces this one instead of
		// stacking on top of it.
		finish();
	}

	/**
	 * Static and stateless: each call builds a fresh drawable pair, so views never share one
	 * background. bgColor and rippleColor must be strings Color.parseColor accepts, or it throws
	 * IllegalArgumentException.
	 */
	public static void applyButtonStyle(View btn, String bgColor, String rippleColor,
                                        String strokeColor) {

		// Stroke
		int strokeWidthPx = (int) (0 * 1);

		// Normal (static) background
		GradientDrawable normalDrawable = new GradientDrawable();
		// The fill comes straight from bgColor, which must carry its own "#".
		normalDrawable.setColor(Color.parseColor(bgColor));
		// The radius 32 is in pixels, as GradientDrawable takes it, so the corners look smaller on
		// denser screens.
		normalDrawable.setCornerRadius(32 * 1);
		// The "#" is stripped and then added back, so strokeColor works with or without it. The
		// color is still parsed even though the width is 0.
		normalDrawable.setStroke(strokeWidthPx, Color.parseColor("#" + strokeColor.replace("#", "")));

		// Ripple overlay
		int[][] states = new int[][]{ new int[]{} };
		// One empty state set matches every state, so the ripple always uses rippleColor whatever
		// the view's state.
		int[] colors = new int[]{ Color.parseColor(rippleColor) };
		ColorStateList rippleColorState = new ColorStateList(states, colors);

		// RippleDrawable = ripple + normal background
		RippleDrawable rippleDrawable = new RippleDrawable(rippleColorState, normalDrawable,
      	null);
		// With a null mask, RippleDrawable bounds the ripple by its content layer, here the
		// rounded normal background.
		btn.setBackground(rippleDrawable);
	}

	public final void initialize() {
		// Created here so onStart can style it. It is attached to generalRowTitle only in onStart.
		badgeView = new BadgeView(this);
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(2131361809);
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(2131361810);
		toolbar = (Toolbar) findViewById(2131361813);
		// setSupportActionBar must come first, because getSupportActionBar returns the toolbar's
		// action bar only after it.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back_24px);
		// The up arrow is handled by SettingsRowClickListener kind 5.
		toolbar.setNavigationOnClickListener(new SettingsRowClickListener(this, 5));
		// Each cast must match the view type in the settings layout, or a ClassCastException stops
		// onCreate. An id absent from the layout gives null, and the first later use of that field
		// throws.
		mainList = (LinearLayout) findViewById(2131362541);
		LinearLayout mainListColumn = (LinearLayout) findViewById(2131362597);
		NestedScrollView nestedScrollView = (NestedScrollView) findViewById(2131363278);
		LinearLayout mainListRows = (LinearLayout) findViewById(2131362506);
		MaterialCardView mainListCard = (MaterialCardView) findViewById(2131362676);
		notificationRow = (LinearLayout) findViewById(2131362000);
		generalRow = (LinearLayout) findViewById(2131361999);
		playerRow = (LinearLayout) findViewById(2131362003);
		appearanceRow = (LinearLayout) findViewById(2131361998);
		permissionRow = (LinearLayout) findViewById(2131362002);
		otherRow = (LinearLayout) findViewById(2131362579);
		videoListRow = (LinearLayout) findViewById(2131362001);
		aboutRow = (LinearLayout) findViewById(2131361997);
		LinearLayout adContainer = (LinearLayout) findViewById(2131362426);
		adView = (AdView) findViewById(2131361887);
		autoSaveHint = (LinearLayout) findViewById(2131362571);
		ImageView autoSaveHintIcon = (ImageView) findViewById(2131362248);
		TextView autoSaveHintText = (TextView) findViewById(2131363196);
		LinearLayout generalContent = (LinearLayout) findViewById(2131362457);
		LinearLayout generalTextsFrame = (LinearLayout) findViewById(2131362456);
		ImageView generalIcon = (ImageView) findViewById(2131362228);
		LinearLayout generalTexts = (LinearLayout) findViewById(2131362491);
		TextView generalTitle = (TextView) findViewById(2131363142);
		TextView generalSummary = (TextView) findViewById(2131363167);
		generalRowTitle = (LinearLayout) findViewById(2131362492);
		LinearLayout appearanceContent = (LinearLayout) findViewById(2131362458);
		LinearLayout appearanceTexts = (LinearLayout) findViewById(2131362459);
		ImageView appearanceIcon = (ImageView) findViewById(2131362223);
		TextView appearanceTitle = (TextView) findViewById(2131363140);
		TextView appearanceSummary = (TextView) findViewById(2131363144);
		LinearLayout videoListContent = (LinearLayout) findViewById(2131362461);
		LinearLayout videoListTexts = (LinearLayout) findViewById(2131362462);
		ImageView videoListIcon = (ImageView) findViewById(2131362227);
		TextView videoListTitle = (TextView) findViewById(2131363141);
		TextView videoListSummary = (TextView) findViewById(2131363145);
		LinearLayout playerContent = (LinearLayout) findViewById(2131362368);
		LinearLayout playerTexts = (LinearLayout) findViewById(2131362369);
		ImageView playerIcon = (ImageView) findViewById(2131362222);
		TextView playerTitle = (TextView) findViewById(2131363069);
		TextView playerSummary = (TextView) findViewById(2131363070);
		LinearLayout notificationContent = (LinearLayout) findViewById(2131362338);
		LinearLayout notificationTexts = (LinearLayout) findViewById(2131362339);
		ImageView notificationIcon = (ImageView) findViewById(2131362225);
		TextView notificationTitle = (TextView) findViewById(2131363037);
		TextView notificationSummary = (TextView) findViewById(2131363038);
		LinearLayout permissionContent = (LinearLayout) findViewById(2131362346);
		LinearLayout permissionTexts = (LinearLayout) findViewById(2131362347);
		ImageView permissionIcon = (ImageView) findViewById(2131362226);
		TextView permissionTitle = (TextView) findViewById(2131363046);
		TextView permissionSummary = (TextView) findViewById(2131363047);
		LinearLayout otherContent = (LinearLayout) findViewById(2131362463);
		LinearLayout otherTexts = (LinearLayout) findViewById(2131362465);
		ImageView otherIcon = (ImageView) findViewById(2131362224);
		TextView otherTitle = (TextView) findViewById(2131363146);
		TextView otherSummary = (TextView) findViewById(2131363147);
		LinearLayout aboutContent = (LinearLayout) findViewById(2131362467);
		LinearLayout aboutTexts = (LinearLayout) findViewById(2131362468);
		ImageView aboutIcon = (ImageView) findViewById(2131362221);
		TextView aboutTitle = (TextView) findViewById(2131363148);
		TextView aboutSummary = (TextView) findViewById(2131363149);
		// The seven page containers that the show...Page methods switch between.
		appearancePage = (LinearLayout) findViewById(2131362474);
		otherPage = (LinearLayout) findViewById(2131362480);
		generalPage = (LinearLayout) findViewById(2131362475);
		playerPage = (LinearLayout) findViewById(2131362476);
		videoListPage = (LinearLayout) findViewById(2131362477);
		notificationPage = (LinearLayout) findViewById(2131362478);
		permissionPage = (LinearLayout) findViewById(2131362479);
		ScrollView appearanceScroll = (ScrollView) findViewById(2131363272);
		LinearLayout appearanceColumn = (LinearLayout) findViewById(2131362218);
		// Theme and toolbar rows on the appearance page; both get SettingsRowClickListener
		// handlers below, kinds 0 and 1.
		themeRow = (LinearLayout) findViewById(2131362665);
		toolbarRow = (LinearLayout) findViewById(2131362666);
		TextView languageHeader = (TextView) findViewById(2131363126);
		LinearLayout languageFrame = (LinearLayout) findViewById(2131362551);
		languageRow = (LinearLayout) findViewById(2131362489);
		LinearLayout themeContent = (LinearLayout) findViewById(2131362382);
		LinearLayout themeTexts = (LinearLayout) findViewById(2131362383);
		TextView themeTitle = (TextView) findViewById(2131363079);
		TextView themeSummary = (TextView) findViewById(2131363080);
		themeIcon = (ImageView) findViewById(2131362279);
		LinearLayout toolbarContent = (LinearLayout) findViewById(2131362384);
		LinearLayout toolbarTexts = (LinearLayout) findViewById(2131362385);
		TextView toolbarTitle = (TextView) findViewById(2131363081);
		TextView toolbarSummary = (TextView) findViewById(2131363082);
		externalToolbarSwitch = (MaterialSwitch) findViewById(2131362959);
		LinearLayout languageContent = (LinearLayout) findViewById(2131362386);
		TextView languageTitle = (TextView) findViewById(2131363128);
		TextView languageSummary = (TextView) findViewById(2131363129);
		MaterialCardView languageButtonCard = (MaterialCardView) findViewById(2131362736);
		languageButton = (MaterialButton) findViewById(2131361940);
		LinearLayout languageNote = (LinearLayout) findViewById(2131362600);
		ImageView languageNoteIcon = (ImageView) findViewById(2131362257);
		TextView languageNoteText = (TextView) findViewById(2131363127);
		LinearLayout orientationNote = (LinearLayout) findViewById(2131362387);
		LinearLayout orientationNoteTexts = (LinearLayout) findViewById(2131362389);
		TextView orientationNoteTitle = (TextView) findViewById(2131363083);
		TextView orientationNoteSummary = (TextView) findViewById(2131363084);
		ImageView orientationNoteIcon = (ImageView) findViewById(2131362236);
		ScrollView generalScroll = (ScrollView) findViewById(2131363277);
		LinearLayout generalColumn = (LinearLayout) findViewById(2131362364);
		renderFactoryOffRow = (LinearLayout) findViewById(2131362663);
		LinearLayout decoderHeaderRow = (LinearLayout) findViewById(2131362365);
		TextView decoderHeader = (TextView) findViewById(2131363109);
		LinearLayout renderFactoryOffFrame = (LinearLayout) findViewById(2131362423);
		LinearLayout renderFactoryOffContent = (LinearLayout) findViewById(2131362361);
		LinearLayout renderFactoryOffTexts = (LinearLayout) findViewById(2131362362);
		TextView renderFactoryOffTitle = (TextView) findViewById(2131363064);
		TextView renderFactoryOffSummary = (TextView) findViewById(2131363065);
		renderFactoryOffSwitch = (MaterialSwitch) findViewById(2131362954);
		LinearLayout decoderPriorityContent = (LinearLayout) findViewById(2131362366);
		TextView decoderPriorityTitle = (TextView) findViewById(2131363067);
		TextView decoderPrioritySummary = (TextView) findViewById(2131363068);
		// The three decoder radios are matched to "DECODER PRIORITY" values in onCreate: "PDD" for
		// decoderPreferRadio, "DDO" for decoderDeviceOnlyRadio and anything else for
		// decoderDefaultRadio.
		RadioGroup decoderPriorityGroup = (RadioGroup) findViewById(2131362840);
		decoderPreferRadio = (RadioButton) findViewById(2131362834);
		decoderDefaultRadio = (RadioButton) findViewById(2131362833);
		decoderDeviceOnlyRadio = (RadioButton) findViewById(2131362830);
		MaterialCardView displayCard = (MaterialCardView) findViewById(2131361994);
		MaterialCardView deviceCard = (MaterialCardView) findViewById(2131361993);
		LinearLayout displayInfo = (LinearLayout) findViewById(2131362424);
		TextView displayHeader = (TextView) findViewById(2131363110);
		// Text views filled by showDeviceInfo, which runs only when the package check in onCreate
		// passes.
		resolutionText = (TextView) findViewById(2131363202);
		densityText = (TextView) findViewById(2131363200);
		refreshRateText = (TextView) findViewById(2131363201);
		LinearLayout deviceInfo = (LinearLayout) findViewById(2131362425);
		ImageView deviceIcon = (ImageView) findViewById(2131362252);
		androidVersionText = (TextView) findViewById(2131363164);
		cpuAbiText = (TextView) findViewById(2131363174);
		deviceModelText = (TextView) findViewById(2131363176);
		ScrollView videoListScroll = (ScrollView) findViewById(2131363273);
		LinearLayout videoListColumn = (LinearLayout) findViewById(2131362216);
		folderSizeRow = (LinearLayout) findViewById(2131362651);
		disableVideoCountRow = (LinearLayout) findViewById(2131362668);
		videoDateRow = (LinearLayout) findViewById(2131362650);
		videoTimeRow = (LinearLayout) findViewById(2131362669);
		videoSizeRow = (LinearLayout) findViewById(2131362670);
		musicFolderSizeRow = (LinearLayout) findViewById(2131362656);
		disableAudioCountRow = (LinearLayout) findViewById(2131362655);
		LinearLayout folderSortSection = (LinearLayout) findViewById(2131362392);
		folderSortReverseRow = (LinearLayout) findViewById(2131362406);
		LinearLayout videoSortSection = (LinearLayout) findViewById(2131362378);
		videoSortReverseRow = (LinearLayout) findViewById(2131362409);
		audioSortMatchingRow = (LinearLayout) findViewById(2131362395);
		LinearLayout audioSortMatchingSection = (LinearLayout) findViewById(2131362379);
		LinearLayout folderSizeContent = (LinearLayout) findViewById(2131362427);
		TextView folderSizeTitle = (TextView) findViewById(2131363026);
		TextView folderSizeSummary = (TextView) findViewById(2131363089);
		folderSizeSwitch = (MaterialSwitch) findViewById(2131362164);
		LinearLayout disableVideoCountContent = (LinearLayout) findViewById(2131362430);
		LinearLayout disableVideoCountTexts = (LinearLayout) findViewById(2131362431);
		TextView disableVideoCountTitle = (TextView) findViewById(2131363112);
		TextView disableVideoCountSummary = (TextView) findViewById(2131363114);
		disableVideoCountSwitch = (MaterialSwitch) findViewById(2131363253);
		LinearLayout videoDateContent = (LinearLayout) findViewById(2131362432);
		LinearLayout videoDateTexts = (LinearLayout) findViewById(2131362433);
		TextView videoDateTitle = (TextView) findViewById(2131363115);
		TextView videoDateSummary = (TextView) findViewById(2131363116);
		videoDateSwitch = (MaterialSwitch) findViewById(2131363255);
		LinearLayout videoTimeContent = (LinearLayout) findViewById(2131362326);
		LinearLayout videoTimeTexts = (LinearLayout) findViewById(2131362327);
		TextView videoTimeTitle = (TextView) findViewById(2131363155);
		TextView videoTimeSummary = (TextView) findViewById(2131363159);
		videoTimeSwitch = (MaterialSwitch) findViewById(2131362961);
		LinearLayout videoSizeContent = (LinearLayout) findViewById(2131362328);
		LinearLayout videoSizeTexts = (LinearLayout) findViewById(2131362329);
		TextView videoSizeTitle = (TextView) findViewById(2131363157);
		TextView videoSizeSummary = (TextView) findViewById(2131363158);
		videoSizeSwitch = (MaterialSwitch) findViewById(2131363257);
		LinearLayout musicFolderSizeContent = (LinearLayout) findViewById(2131362331);
		LinearLayout musicFolderSizeTexts = (LinearLayout) findViewById(2131362332);
		TextView musicFolderSizeTitle = (TextView) findViewById(2131363029);
		TextView musicFolderSizeSummary = (TextView) findViewById(2131363030);
		musicFolderSizeSwitch = (MaterialSwitch) findViewById(2131362752);
		LinearLayout disableAudioCountContent = (LinearLayout) findViewById(2131362333);
		LinearLayout disableAudioCountTexts = (LinearLayout) findViewById(2131362334);
		TextView disableAudioCountTitle = (TextView) findViewById(2131363031);
		TextView disableAudioCountSummary = (TextView) findViewById(2131363032);
		disableAudioCountSwitch = (MaterialSwitch) findViewById(2131362751);
		LinearLayout folderSortContent = (LinearLayout) findViewById(2131362393);
		TextView folderSortHeader = (TextView) findViewById(2131363087);
		RadioGroup folderSortGroup = (RadioGroup) findViewById(2131362394);
		folderSortDefaultRadio = (RadioButton) findViewById(2131362831);
		folderSortSizeRadio = (RadioButton) findViewById(2131362835);
		folderSortItemsRadio = (RadioButton) findViewById(2131362832);
		LinearLayout folderSortReverseContent = (LinearLayout) findViewById(2131362407);
		LinearLayout folderSortReverseTexts = (LinearLayout) findViewById(2131362408);
		TextView folderSortReverseTitle = (TextView) findViewById(2131363097);
		TextView folderSortReverseSummary = (TextView) findViewById(2131363100);
		folderSortReverseSwitch = (MaterialSwitch) findViewById(2131362947);
		LinearLayout videoSortContent = (LinearLayout) findViewById(2131362380);
		TextView videoSortHeader = (TextView) findViewById(2131363078);
		RadioGroup videoSortGroup = (RadioGroup) findViewById(2131362856);
		videoSortDefaultRadio = (RadioButton) findViewById(2131362837);
		videoSortSizeRadio = (RadioButton) findViewById(2131362839);
		videoSortDurationRadio = (RadioButton) findViewById(2131362838);
		videoSortDateRadio = (RadioButton) findViewById(2131362836);
		LinearLayout videoSortReverseContent = (LinearLayout) findViewById(2131362410);
		LinearLayout videoSortReverseTexts = (LinearLayout) findViewById(2131362411);
		TextView videoSortReverseTitle = (TextView) findViewById(2131363098);
		TextView videoSortReverseSummary = (TextView) findViewById(2131363099);
		videoSortReverseSwitch = (MaterialSwitch) findViewById(2131362946);
		LinearLayout audioSortMatchingContent = (LinearLayout) findViewById(2131362396);
		LinearLayout audioSortMatchingTexts = (LinearLayout) findViewById(2131362397);
		TextView audioSortMatchingTitle = (TextView) findViewById(2131363088);
		TextView audioSortMatchingSummary = (TextView) findViewById(2131363090);
		audioSortMatchingSwitch = (MaterialSwitch) findViewById(2131362940);
		ScrollView playerScroll = (ScrollView) findViewById(2131363274);
		LinearLayout playerColumn = (LinearLayout) findViewById(2131362217);
		// The "PLAYER" extra path in onCreate is where this layout is made visible.
		playerShortcutsLayout = (LinearLayout) findViewById(2131362585);
		backgroundPlayRow = (LinearLayout) findViewById(2131362646);
		legacyNavigationRow = (LinearLayout) findViewById(2131362657);
		secondaryProgressRow = (LinearLayout) findViewById(2131362664);
		videoCompleteEventRow = (LinearLayout) findViewById(2131362667);
		portraitZoomRow = (LinearLayout) findViewById(2131362671);
		disableResumeRow = (LinearLayout) findViewById(2131362645);
		lockDoubleTapRow = (LinearLayout) findViewById(2131362648);
		LinearLayout orientationFrame = (LinearLayout) findViewById(2131362375);
		TextView pipHeader = (TextView) findViewById(2131363033);
		disablePipProgressRow = (LinearLayout) findViewById(2131362661);
		disablePipResumeRow = (LinearLayout) findViewById(2131362662);
		pipOnLeaveRow = (LinearLayout) findViewById(2131362582);
		TextView headphonesHeader = (TextView) findViewById(2131363073);
		headphoneSeekRow = (LinearLayout) findViewById(2131362547);
		TextView subtitlesHeader = (TextView) findViewById(2131363091);
		boldSubtitleRow = (LinearLayout) findViewById(2131362653);
		embeddedSubtitleStyleRow = (LinearLayout) findViewById(2131362654);
		permissionShortcutCard = (MaterialCardView) findViewById(2131362683);
		appearanceShortcutCard = (MaterialCardView) findViewById(2131361985);
		LinearLayout permissionShortcutContent = (LinearLayout) findViewById(2131362455);
		ImageView permissionShortcutIcon = (ImageView) findViewById(2131362249);
		TextView permissionShortcutText = (TextView) findViewById(2131363179);
		LinearLayout appearanceShortcutContent = (LinearLayout) findViewById(2131362403);
		ImageView appearanceShortcutIcon = (ImageView) findViewById(2131362251);
		TextView appearanceShortcutText = (TextView) findViewById(2131363096);
		LinearLayout backgroundPlayContent = (LinearLayout) findViewById(2131362435);
		LinearLayout backgroundPlayTexts = (LinearLayout) findViewById(2131362436);
		TextView backgroundPlayTitle = (TextView) findViewById(2131363117);
		TextView backgroundPlaySummary = (TextView) findViewById(2131363120);
		backgroundPlaySwitch = (MaterialSwitch) findViewById(2131361913);
		LinearLayout legacyNavigationContent = (LinearLayout) findViewById(2131362437);
		LinearLayout legacyNavigationTexts = (LinearLayout) findViewById(2131362438);
		TextView legacyNavigationTitle = (TextView) findViewById(2131363118);
		TextView legacyNavigationSummary = (TextView) findViewById(2131363121);
		legacyNavigationSwitch = (MaterialSwitch) findViewById(2131362770);
		LinearLayout secondaryProgressContent = (LinearLayout) findViewById(2131362442);
		LinearLayout secondaryProgressTexts = (LinearLayout) findViewById(2131362443);
		TextView secondaryProgressTitle = (TextView) findViewById(2131363124);
		TextView secondaryProgressSummary = (TextView) findViewById(2131363125);
		secondaryProgressSwitch = (MaterialSwitch) findViewById(2131362955);
		LinearLayout videoCompleteEventContent = (LinearLayout) findViewById(2131362444);
		LinearLayout videoCompleteEventTexts = (LinearLayout) findViewById(2131362445);
		TextView videoCompleteEventTitle = (TextView) findViewById(2131363131);
		TextView videoCompleteEventSummary = (TextView) findViewById(2131363133);
		videoCompleteEventSwitch = (MaterialSwitch) findViewById(2131362960);
		LinearLayout portraitZoomContent = (LinearLayout) findViewById(2131362447);
		LinearLayout portraitZoomTexts = (LinearLayout) findViewById(2131362448);
		TextView portraitZoomTitle = (TextView) findViewById(2131363134);
		TextView portraitZoomSummary = (TextView) findViewById(2131363135);
		portraitZoomSwitch = (MaterialSwitch) findViewById(2131362962);
		LinearLayout disableResumeContent = (LinearLayout) findViewById(2131362449);
		LinearLayout disableResumeTexts = (LinearLayout) findViewById(2131362450);
		TextView disableResumeTitle = (TextView) findViewById(2131363136);
		TextView disableResumeSummary = (TextView) findViewById(2131363137);
		disableResumeSwitch = (MaterialSwitch) findViewById(2131362939);
		LinearLayout lockDoubleTapContent = (LinearLayout) findViewById(2131362469);
		LinearLayout lockDoubleTapTexts = (LinearLayout) findViewById(2131362470);
		TextView lockDoubleTapTitle = (TextView) findViewById(2131363150);
		TextView lockDoubleTapSummary = (TextView) findViewById(2131363151);
		lockDoubleTapSwitch = (MaterialSwitch) findViewById(2131362944);
		LinearLayout orientationContent = (LinearLayout) findViewById(2131362376);
		LinearLayout orientationTexts = (LinearLayout) findViewById(2131362377);
		TextView orientationTitle = (TextView) findViewById(2131363076);
		TextView orientationSummary = (TextView) findViewById(2131363077);
		orientationButton = (MaterialButton) findViewById(2131361941);
		LinearLayout disablePipProgressContent = (LinearLayout) findViewById(2131362472);
		LinearLayout disablePipProgressTexts = (LinearLayout) findViewById(2131362473);
		TextView disablePipProgressTitle = (TextView) findViewById(2131363152);
		TextView disablePipProgressSummary = (TextView) findViewById(2131363153);
		disablePipProgressSwitch = (MaterialSwitch) findViewById(2131362952);
		LinearLayout disablePipResumeContent = (LinearLayout) findViewById(2131362336);
		LinearLayout disablePipResumeTexts = (LinearLayout) findViewById(2131362337);
		TextView disablePipResumeTitle = (TextView) findViewById(2131363034);
		TextView disablePipResumeSummary = (TextView) findViewById(2131363035);
		disablePipResumeSwitch = (MaterialSwitch) findViewById(2131362953);
		LinearLayout pipOnLeaveContent = (LinearLayout) findViewById(2131362390);
		LinearLayout pipOnLeaveTexts = (LinearLayout) findViewById(2131362391);
		TextView pipOnLeaveTitle = (TextView) findViewById(2131363085);
		TextView pipOnLeaveSummary = (TextView) findViewById(2131363086);
		pipOnLeaveSwitch = (MaterialSwitch) findViewById(2131362949);
		LinearLayout headphoneSeekContent = (LinearLayout) findViewById(2131362370);
		LinearLayout headphoneSeekTexts = (LinearLayout) findViewById(2131362371);
		TextView headphoneSeekTitle = (TextView) findViewById(2131363071);
		TextView headphoneSeekSummary = (TextView) findViewById(2131363072);
		headphoneSeekSwitch = (MaterialSwitch) findViewById(2131362948);
		LinearLayout boldSubtitleContent = (LinearLayout) findViewById(2131362399);
		LinearLayout boldSubtitleTexts = (LinearLayout) findViewById(2131362400);
		TextView boldSubtitleTitle = (TextView) findViewById(2131363092);
		TextView boldSubtitleSummary = (TextView) findViewById(2131363093);
		boldSubtitleSwitch = (MaterialSwitch) findViewById(2131362957);
		LinearLayout embeddedSubtitleStyleContent = (LinearLayout) findViewById(2131362401);
		LinearLayout embeddedSubtitleStyleTexts = (LinearLayout) findViewById(2131362402);
		TextView embeddedSubtitleStyleTitle = (TextView) findViewById(2131363094);
		TextView embeddedSubtitleStyleSummary = (TextView) findViewById(2131363095);
		embeddedSubtitleStyleSwitch = (MaterialSwitch) findViewById(2131362958);
		ScrollView otherScroll = (ScrollView) findViewById(2131363275);
		LinearLayout otherColumn = (LinearLayout) findViewById(2131362215);
		broadcastLogsRow = (LinearLayout) findViewById(2131362649);
		// Made visible in onCreate when "errorShow" is stored.
		lastErrorLayout = (LinearLayout) findViewById(2131362652);
		errorShowRow = (LinearLayout) findViewById(2131362536);
		keyEventShowRow = (LinearLayout) findViewById(2131362550);
		LinearLayout broadcastLogsContent = (LinearLayout) findViewById(2131362440);
		LinearLayout broadcastLogsTexts = (LinearLayout) findViewById(2131362441);
		TextView broadcastLogsTitle = (TextView) findViewById(2131363123);
		TextView broadcastLogsSummary = (TextView) findViewById(2131363183);
		broadcastLogsSwitch = (MaterialSwitch) findViewById(2131362943);
		LinearLayout lastErrorContent = (LinearLayout) findViewById(2131362552);
		TextView lastErrorTitle = (TextView) findViewById(2131363130);
		TextView lastErrorSummary = (TextView) findViewById(2131363012);
		lastErrorButton = (MaterialButton) findViewById(2131361966);
		LinearLayout errorShowContent = (LinearLayout) findViewById(2131362421);
		LinearLayout errorShowTexts = (LinearLayout) findViewById(2131362422);
		TextView errorShowTitle = (TextView) findViewById(2131363107);
		TextView errorShowSummary = (TextView) findViewById(2131363108);
		errorShowSwitch = (MaterialSwitch) findViewById(2131362945);
		LinearLayout keyEventShowContent = (LinearLayout) findViewById(2131362373);
		LinearLayout keyEventShowTexts = (LinearLayout) findViewById(2131362374);
		TextView keyEventShowTitle = (TextView) findViewById(2131363074);
		TextView keyEventShowSummary = (TextView) findViewById(2131363075);
		keyEventShowSwitch = (MaterialSwitch) findViewById(2131362950);
		ScrollView notificationScroll = (ScrollView) findViewById(2131363276);
		LinearLayout notificationColumn = (LinearLayout) findViewById(2131362340);
		bigMusicNotificationRow = (LinearLayout) findViewById(2131362647);
		LinearLayout notificationFlagsFrame = (LinearLayout) findViewById(2131362343);
		MaterialCardView notificationFlagsCard = (MaterialCardView) findViewById(2131362405);
		notificationAutoCancelRow = (LinearLayout) findViewById(2131362412);
		notificationOngoingRow = (LinearLayout) findViewById(2131362415);
		notificationAlertOnceRow = (LinearLayout) findViewById(2131362418);
		LinearLayout bigMusicNotificationContent = (LinearLayout) findViewById(2131362341);
		LinearLayout bigMusicNotificationTexts = (LinearLayout) findViewById(2131362342);
		TextView bigMusicNotificationTitle = (TextView) findViewById(2131363039);
		TextView bigMusicNotificationSummary = (TextView) findViewById(2131363170);
		bigMusicNotificationSwitch = (MaterialSwitch) findViewById(2131362942);
		LinearLayout notificationIconFrame = (LinearLayout) findViewById(2131362344);
		LinearLayout notificationIconTexts = (LinearLayout) findViewById(2131362345);
		TextView notificationIconHeader = (TextView) findViewById(2131363041);
		TextView notificationIconSummary = (TextView) findViewById(2131363042);
		LinearLayout notificationIconChoices = (LinearLayout) findViewById(2131362548);
		defaultNotificationIconRow = (LinearLayout) findViewById(2131362658);
		videoNotificationIconRow = (LinearLayout) findViewById(2131362660);
		suicNotificationIconRow = (LinearLayout) findViewById(2131362659);
		ImageView defaultIconImage = (ImageView) findViewById(2131362245);
		TextView defaultIconLabel = (TextView) findViewById(2131363043);
		defaultNotificationIconRadio = (RadioButton) findViewById(2131362013);
		ImageView videoIconImage = (ImageView) findViewById(2131362246);
		TextView videoIconLabel = (TextView) findViewById(2131363044);
		videoNotificationIconRadio = (RadioButton) findViewById(2131362014);
		ImageView suicIconImage = (ImageView) findViewById(2131362247);
		TextView suicIconLabel = (TextView) findViewById(2131363045);
		suicNotificationIconRadio = (RadioButton) findViewById(2131362015);
		LinearLayout notificationAutoCancelContent = (LinearLayout) findViewById(2131362413);
		LinearLayout notificationAutoCancelTexts = (LinearLayout) findViewById(2131362414);
		TextView notificationAutoCancelTitle = (TextView) findViewById(2131363101);
		TextView notificationAutoCancelSummary = (TextView) findViewById(2131363102);
		notificationAutoCancelSwitch = (MaterialSwitch) findViewById(2131362941);
		LinearLayout notificationOngoingContent = (LinearLayout) findViewById(2131362416);
		LinearLayout notificationOngoingTexts = (LinearLayout) findViewById(2131362417);
		TextView notificationOngoingTitle = (TextView) findViewById(2131363103);
		TextView notificationOngoingSummary = (TextView) findViewById(2131363104);
		notificationOngoingSwitch = (MaterialSwitch) findViewById(2131362956);
		LinearLayout notificationAlertOnceContent = (LinearLayout) findViewById(2131362419);
		LinearLayout notificationAlertOnceTexts = (LinearLayout) findViewById(2131362420);
		TextView notificationAlertOnceTitle = (TextView) findViewById(2131363105);
		TextView notificationAlertOnceSummary = (TextView) findViewById(2131363106);
		notificationAlertOnceSwitch = (MaterialSwitch) findViewById(2131362951);
		ScrollView permissionScroll = (ScrollView) findViewById(2131362873);
		LinearLayout permissionColumn = (LinearLayout) findViewById(2131362322);
		storagePermissionRow = (LinearLayout) findViewById(2131362609);
		android13PermissionsGroup = (LinearLayout) findViewById(2131362618);
		notificationPermissionRow = (LinearLayout) findViewById(2131362572);
		TextView storageHeader = (TextView) findViewById(2131363052);
		allFilesAccessRow = (LinearLayout) findViewById(2131362485);
		videoPermissionRow = (LinearLayout) findViewById(2131362580);
		audioPermissionRow = (LinearLayout) findViewById(2131362495);
		TextView android13Header = (TextView) findViewById(2131363061);
		pipPermissionRow = (LinearLayout) findViewById(2131362583);
		storagePermissionsGroup = (LinearLayout) findViewById(2131362584);
		LinearLayout storagePermissionContent = (LinearLayout) findViewById(2131362349);
		LinearLayout storagePermissionTexts = (LinearLayout) findViewById(2131362350);
		TextView storagePermissionTitle = (TextView) findViewById(2131363048);
		TextView storagePermissionSummary = (TextView) findViewById(2131363049);
		storagePermissionSwitch = (MaterialSwitch) findViewById(2131362802);
		TextView storagePermissionNote = (TextView) findViewById(2131363060);
		LinearLayout notificationPermissionContent = (LinearLayout) findViewById(2131362351);
		LinearLayout notificationPermissionTexts = (LinearLayout) findViewById(2131362352);
		TextView notificationPermissionTitle = (TextView) findViewById(2131363050);
		TextView notificationPermissionSummary = (TextView) findViewById(2131363051);
		notificationPermissionSwitch = (MaterialSwitch) findViewById(2131362800);
		LinearLayout allFilesAccessContent = (LinearLayout) findViewById(2131362353);
		LinearLayout allFilesAccessTexts = (LinearLayout) findViewById(2131362354);
		TextView allFilesAccessTitle = (TextView) findViewById(2131363053);
		TextView allFilesAccessSummary = (TextView) findViewById(2131363054);
		allFilesAccessSwitch = (MaterialSwitch) findViewById(2131362798);
		LinearLayout videoPermissionContent = (LinearLayout) findViewById(2131362355);
		LinearLayout videoPermissionTexts = (LinearLayout) findViewById(2131362356);
		TextView videoPermissionTitle = (TextView) findViewById(2131363055);
		TextView videoPermissionSummary = (TextView) findViewById(2131363057);
		videoPermissionSwitch = (MaterialSwitch) findViewById(2131362803);
		LinearLayout audioPermissionContent = (LinearLayout) findViewById(2131362357);
		LinearLayout audioPermissionTexts = (LinearLayout) findViewById(2131362358);
		TextView audioPermissionTitle = (TextView) findViewById(2131363058);
		TextView audioPermissionSummary = (TextView) findViewById(2131363059);
		audioPermissionSwitch = (MaterialSwitch) findViewById(2131362799);
		LinearLayout pipPermissionContent = (LinearLayout) findViewById(2131362359);
		LinearLayout pipPermissionTexts = (LinearLayout) findViewById(2131362360);
		TextView pipPermissionTitle = (TextView) findViewById(2131363062);
		TextView pipPermissionSummary = (TextView) findViewById(2131363063);
		pipPermissionSwitch = (MaterialSwitch) findViewById(2131362801);
		// Shows the reason whenever refreshPermissionStates cannot offer the PiP switch normally.
		pipStatusText = (TextView) findViewById(2131363197);
		// prefs is set before any listener is attached, so none of the listeners attached below
		// can run while it is still null.
		prefs = this.getSharedPreferences("SUic Data", Activity.MODE_PRIVATE);
		
		// Listener kinds are numbered separately for each listener class. SettingsRowClickListener
		// 18 on backgroundPlayRow and SettingsClickListener 18 on videoListRow are different
		// kinds, and the main list rows are split across both classes.
		notificationRow.setOnClickListener(new SettingsRowClickListener(this, 16));
		generalRow.setOnClickListener(new SettingsRowClickListener(this, 17));
		playerRow.setOnClickListener(new SettingsRowClickListener(this, 21));
		appearanceRow.setOnClickListener(new SettingsClickListener(this, 2));
		permissionRow.setOnClickListener(new SettingsClickListener(this, 6));
		otherRow.setOnClickListener(new SettingsClickListener(this, 10));
		videoListRow.setOnClickListener(new SettingsClickListener(this, 18));
		aboutRow.setOnClickListener(new SettingsClickListener(this, 26));
		themeRow.setOnClickListener(new SettingsRowClickListener(this, 0));
		toolbarRow.setOnClickListener(new SettingsRowClickListener(this, 1));
		languageRow.setOnClickListener(new SettingsRowClickListener(this, 2));
		// Checked-change listeners run for programmatic setChecked calls as well as for taps,
		// which is why onCreate's loading runs them.
		externalToolbarSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
		languageButton.setOnClickListener(new SettingsRowClickListener(this, 3));
		renderFactoryOffRow.setOnClickListener(new SettingsRowClickListener(this, 4));
		renderFactoryOffSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
		// Each listener sits on a radio, not on its group. Whenever checking one radio unchecks
		// another, both listeners run, one with false and one with true.
		decoderPreferRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
		decoderDefaultRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));
		decoderDeviceOnlyRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));
		// Each setting has a row handler and a switch handler with unrelated numbers. For example,
		// folderSizeRow is row kind 6 while folderSizeSwitch is switch kind 5.
		folderSizeRow.setOnClickListener(new SettingsRowClickListener(this, 6));
		disableVideoCountRow.setOnClickListener(new SettingsRowClickListener(this, 7));
		videoDateRow.setOnClickListener(new SettingsRowClickListener(this, 8));
		videoTimeRow.setOnClickListener(new SettingsRowClickListener(this, 9));
		videoSizeRow.setOnClickListener(new SettingsRowClickListener(this, 10));
		musicFolderSizeRow.setOnClickListener(new SettingsRowClickListener(this, 11));
		disableAudioCountRow.setOnClickListener(new SettingsRowClickListener(this, 12));
		folderSortReverseRow.setOnClickListener(new SettingsRowClickListener(this, 13));
		videoSortReverseRow.setOnClickListener(new SettingsRowClickListener(this, 14));
		audioSortMatchingRow.setOnClickListener(new SettingsRowClickListener(this, 15));
		folderSizeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));
		disableVideoCountSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));
		videoDateSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 7));
		videoTimeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 8));
		videoSizeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 9));
		musicFolderSizeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 10));
		disableAudioCountSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 11));
		folderSortDefaultRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 12));
		folderSortSizeRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 13));
		folderSortItemsRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 14));
		folderSortReverseSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 15));
		videoSortDefaultRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 16));
		videoSortSizeRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 17));
		videoSortDurationRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 18));
		videoSortDateRadio.setOnCheckedChangeListener(new SettingsSwitchListener(this, 19));
		videoSortReverseSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 20));
		audioSortMatchingSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 21));
		// Player page rows use row kinds 18 to 29, while playerRow on the main list uses kind 21
		// of the same class.
		backgroundPlayRow.setOnClickListener(new SettingsRowClickListener(this, 18));
		legacyNavigationRow.setOnClickListener(new SettingsRowClickListener(this, 19));
		secondaryProgressRow.setOnClickListener(new SettingsRowClickListener(this, 20));
		videoCompleteEventRow.setOnClickListener(new SettingsRowClickListener(this, 22));
		portraitZoomRow.setOnClickListener(new SettingsRowClickListener(this, 23));
		disableResumeRow.setOnClickListener(new SettingsRowClickListener(this, 24));
		lockDoubleTapRow.setOnClickListener(new SettingsRowClickListener(this, 25));
		disablePipProgressRow.setOnClickListener(new SettingsRowClickListener(this, 26));
		disablePipResumeRow.setOnClickListener(new SettingsRowClickListener(this, 27));
		pipOnLeaveRow.setOnClickListener(new SettingsRowClickListener(this, 28));
		headphoneSeekRow.setOnClickListener(new SettingsRowClickListener(this, 29));
		boldSubtitleRow.setOnClickListener(new SettingsClickListener(this, 0));
		embeddedSubtitleStyleRow.setOnClickListener(new SettingsClickListener(this, 1));
		permissionShortcutCard.setOnClickListener(new SettingsClickListener(this, 3));
		appearanceShortcutCard.setOnClickListener(new SettingsClickListener(this, 4));
		backgroundPlaySwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 22));
		legacyNavigationSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 23));
		secondaryProgressSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 24));
		videoCompleteEventSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 25));
		portraitZoomSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 26));
		disableResumeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 27));
		lockDoubleTapSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 28));
		orientationButton.setOnClickListener(new SettingsClickListener(this, 5));
		disablePipProgressSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 29));
		// Switch listeners continue here with SwitchChangeListener, numbered again from 0 and
		// ending at 11 with notificationAlertOnceSwitch.
		disablePipResumeSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
		pipOnLeaveSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
		headphoneSeekSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 2));
		boldSubtitleSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 3));
		embeddedSubtitleStyleSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 4));
		// Rows on the other page use SettingsClickListener 7 to 9; lastErrorButton uses kind 11.
		broadcastLogsRow.setOnClickListener(new SettingsClickListener(this, 7));
		errorShowRow.setOnClickListener(new SettingsClickListener(this, 8));
		keyEventShowRow.setOnClickListener(new SettingsClickListener(this, 9));
		broadcastLogsSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 5));
		lastErrorButton.setOnClickListener(new SettingsClickListener(this, 11));
		errorShowSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 6));
		keyEventShowSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 7));
		bigMusicNotificationRow.setOnClickListener(new SettingsClickListener(this, 12));
		notificationAutoCancelRow.setOnClickListener(new SettingsClickListener(this, 13));
		notificationOngoingRow.setOnClickListener(new SettingsClickListener(this, 14));
		notificationAlertOnceRow.setOnClickListener(new SettingsClickListener(this, 15));
		bigMusicNotificationSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 8));
		// The three icon rows use SettingsClickListener 16, 17 and 19; kind 18 belongs to
		// videoListRow.
		defaultNotificationIconRow.setOnClickListener(new SettingsClickListener(this, 16));
		videoNotificationIconRow.setOnClickListener(new SettingsClickListener(this, 17));
		suicNotificationIconRow.setOnClickListener(new SettingsClickListener(this, 19));
		notificationAutoCancelSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 9));
		notificationOngoingSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 10));
		notificationAlertOnceSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 11));
		// Permission rows get click listeners only. Their switches get none, so only row taps act
		// on them, and refreshPermissionStates can set them without side effects.
		storagePermissionRow.setOnClickListener(new SettingsClickListener(this, 20));
		notificationPermissionRow.setOnClickListener(new SettingsClickListener(this, 21));
		allFilesAccessRow.setOnClickListener(new SettingsClickListener(this, 22));
		videoPermissionRow.setOnClickListener(new SettingsClickListener(this, 23));
		audioPermissionRow.setOnClickListener(new SettingsClickListener(this, 24));
		pipPermissionRow.setOnClickListener(new SettingsClickListener(this, 25));
	}

}

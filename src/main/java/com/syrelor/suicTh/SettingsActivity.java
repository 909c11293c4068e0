package com.syrelor.suicTh;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.google.android.gms.internal.ads.Qp;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Timer;

/**
 * Settings screen with one main list (layout26) and several page containers, switched by the
 * show...Page methods. Switch and radio states come from the "SUic Data" preferences file, where
 * many settings are stored only as whether a key exists.
 */
public class SettingsActivity extends SuicCompatActivity {
	
	/**
	 * Shared by every onStart. Only the scheduled task is cancelled and replaced; the Timer itself
	 * lives as long as the activity.
	 */
	public final Timer timer = new Timer();
	public BadgeView badgeView;
	public DispatchTask hideControlsTask;
	public UiModeManager uiModeManager ;
	public SharedPreferences prefs ;
	
	public AdView adView;
	public final Intent launchIntent = new Intent();
	/**
	 * returnToPlayer makes the next back press on a sub-page reopen the player page instead of the
	 * main list. It is read only when the activity was started with a "DIRECT SETTING" extra.
	 */
	public  boolean directSettingLaunched=false, returnToPlayer=false ;
	/**
	 * True while a page container replaces layout26. handleBackPress uses it to choose between
	 * going back to the list and finishing.
	 */
	public boolean subPageShown = false;
	public String lastErrorText = "";
	/** Set when a theme is chosen in the dialog. */
	public boolean themeChanged = false;
	/** The "SUic Data" preferences as text, read again by loadLogs every second. */
	public String logsContent = "";
	
	public Toolbar toolbar;
	
	//LinearLayout
	public LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout8, layout9, layout10,
	       layout11, layout12, layout13, layout14, layout15, layout16, layout17, layout18, layout19,
	       layout20, layout21, layout22, layout23, layout24, layout25, layout26, layout27, layout28,
	       layout29, layout30, layout31, layout32, layout33, layout34, layout35, layout36, layout37,
	       layout38, layout39, layout39a, layout40, layout41, layout42, layout43, layout44, layout45,
	       layout46, layout47, layout48, layout49, layout50, layout51, layout52, layout53, layout54,
	       layout55, layout56, layout57, layout58, layout59, layout60, layout61, layout62, layout63,
	       layout64, layout65;
	
	//Switch
	public MaterialSwitch toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggle7, toggle8,
			toggle9, toggle10, toggle11, toggle12, toggle13, toggle14, toggle15, toggle16, toggle17,
			toggle18, toggle19, toggle20, toggle21, toggle22, toggle23, toggle24, toggle25, toggle26,
			toggle27, toggle28, toggle29, toggle30, toggle31, toggle32, toggle33, toggle34, toggle35,
			toggle36, toggle37, toggle38;
	
	//RadioButton
	public RadioButton radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8, radio9, radio10,
						radio11, radio12, radio13;
	
	//ImageView
	public ImageView image1;
	
	//TextView
	public TextView text1, text2, text3, text4, text5, text6, text7;
	
	//Button
	public MaterialButton button1,  button2, button3;
	
	//CardView
	public MaterialCardView card1,card2;
	
	/**
	 * Compared with the running package in onCreate and used to build the app details URI, so it
	 * has to match the application id.
	 */
	public final String packageName = "com.example.suicTh";

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A system screen opened from here may have changed a permission, so states are read again
		// after any result, whatever the request code.
		refreshPermissionStates();
	}

	@Override
	public final void onBackPressed() {
		handleBackPress();
	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 0x30 is Configuration.UI_MODE_NIGHT_MASK, and 0, 16 and 32 are its undefined, no and yes
		// values. The masked value is one of these on every delivered change, not only night-mode
		// switches, so any change routed here restarts the screen.
		int nightModeFlags = getResources().getConfiguration().uiMode & 0x30;
		switch (nightModeFlags) {
			case 0: {
				recreateActivity();
				return;
			}
			case 16: {
				// When the screen was opened straight onto a page, the restart reopens the
				// appearance page by passing "DIRECT SETTING" = "APPEARANCE". The recreateActivity
				// path starts without extras and lands on the main list.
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
			case 32: {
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
		setContentView(R.layout.settings);
		// initialize looks up views, so it must run after setContentView. It must also run before
		// everything below, which reads prefs and the views it assigns.
		initialize();
		EdgeToEdge.enable(this);
		MobileAds.initialize(SettingsActivity.this);
		
		AdRequest.Builder adRequest = new AdRequest.Builder();
		AdRequest requestConfig = adRequest.build();
		adView.loadAd(requestConfig);
		
		// Both cards get the same card_background fill, radius 24 and no stroke.
		RoundedBackgroundDrawable layout63Background = new RoundedBackgroundDrawable();
		int layout63Color = getResources().getColor(R.color.card_background);
		layout63Background.setCornerRadius(24);
		layout63Background.setStroke(0, 0);
		layout63Background.setColor(layout63Color);
		layout63.setBackground(layout63Background);
		RoundedBackgroundDrawable layout45Background = new RoundedBackgroundDrawable();
		int layout45Color = getResources().getColor(R.color.card_background);
		layout45Background.setCornerRadius(24);
		layout45Background.setStroke(0, 0);
		layout45Background.setColor(layout45Color);
		layout45.setBackground(layout45Background);
		// Colours are turned into text with Integer.toHexString. For example, 0xFF1E1E1E becomes
		// "#ff1e1e1e", which Color.parseColor reads as #AARRGGBB. Leading zeros are dropped, so a
		// colour whose alpha byte is below 0x10 gives fewer than eight digits, and parseColor then
		// reads it as opaque or rejects it.
		applyButtonStyle(layout23, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_background)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)));
		applyButtonStyle(layout19, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_background)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)));
		applyButtonStyle(layout8, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_background)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)), "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.skeleton)));
			
		// Runs after initialize because it needs the permission switches and rows.
		refreshPermissionStates();
		setTitle(getString(R.string.acx));
		// A different running package closes the whole task. finishAffinity does not return, so
		// the preference loading below still runs on this instance.
		if (getApplicationContext().getPackageName().equals(packageName)) {
			// Bar colours are set here only below API 27 (navigation bar) and below API 23 (status
			// bar). Newer releases keep the colours already in place.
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
			
			// If the display details cannot be read, the text views keep their layout text and
			// onCreate carries on.
			try {
				showDeviceInfo();
			} catch (Exception e) {
			}
		}
		else {
			finishAffinity();
		}
		// initialize has already attached the change listeners, so every checked-state change made
		// from here on reaches them just as a tap would. A missing key reads as "", which selects
		// radio2.
		switch (prefs.getString("DECODER PRIORITY", "")) {
			case "DDO": {
				radio3.setChecked(true);
				break;
			}
			case "PDD": {
				radio1.setChecked(true);
				break;
			}
			default: {
				radio2.setChecked(true);
				break;
			}
		}
		// Only the key's presence is tested; the stored value is never read. For this key and for
		// "Video Complete Event", "Video file time visibility", "Video file size visibility",
		// "Headphone Button Action Seck" and "PiP on Leaving Activity", presence means the switch
		// is off. For every other key here, presence means on.
		if (prefs.contains("Secondary Progress Bar")) {
			toggle10.setChecked(false);
		}
		else  {
			toggle10.setChecked(true);
		}
		if (prefs.contains("Folder Size Visibility")) {
			toggle22.setChecked(true);
		}
		else  {
			toggle22.setChecked(false);
		}
		if (prefs.contains("Video File Date Visibility")) {
			toggle25.setChecked(true);
		}
		else  {
			toggle25.setChecked(false);
		}
		// layout20 is only made visible here. When the key is absent, it keeps the visibility set
		// in the layout.
		if (prefs.contains("errorShow")) {
			toggle24.setChecked(true);
			layout20.setVisibility(View.VISIBLE);
		}
		else  {
			toggle24.setChecked(false);
		}
		// The stored text follows a fixed prefix, so "x" shows as "Error : x".
		if (prefs.contains("Last Error")) {
			lastErrorText = "Error : " + prefs.getString("Last Error", "");
		}
		else  {
			lastErrorText = "Error : " + "No Error Detected in SUic Player Recently. All is well maybe ";
		}
		if (prefs.contains("Video Complete Event")) {
			toggle11.setChecked(false);
		}
		else  {
			toggle11.setChecked(true);
		}
		if (prefs.contains("Zoom in portrait mode")) {
			toggle12.setChecked(true);
		}
		else  {
			toggle12.setChecked(false);
		}
		if (prefs.contains("Legacy Navigation Mode")) {
			toggle9.setChecked(true);
		}
		else  {
			toggle9.setChecked(false);
		}
		if (prefs.contains("Disable resume video")) {
			toggle13.setChecked(true);
		}
		else  {
			toggle13.setChecked(false);
		}
		if (prefs.contains("Double tap in lock mode")) {
			toggle14.setChecked(true);
		}
		else  {
			toggle14.setChecked(false);
		}
		toggle15.setChecked(prefs.contains("Disable progress bar in pip"));
		if (prefs.contains("Disable video file count")) {
			toggle23.setChecked(true);
		}
		else  {
			toggle23.setChecked(false);
		}
		if (prefs.contains("Video file time visibility")) {
			toggle27.setChecked(false);
		}
		else  {
			toggle27.setChecked(true);
		}
		if (prefs.contains("Video file size visibility")) {
			toggle28.setChecked(false);
		}
		else  {
			toggle28.setChecked(true);
		}
		if (prefs.contains("Music folder size visibility")) {
			toggle29.setChecked(true);
		}
		else  {
			toggle29.setChecked(false);
		}
		if (prefs.contains("Disable audio file count")) {
			toggle30.setChecked(true);
		}
		else  {
			toggle30.setChecked(false);
		}
		if (prefs.contains("Disable resume in PIP")) {
			toggle16.setChecked(true);
		}
		else  {
			toggle16.setChecked(false);
		}
		if (prefs.contains("Background play")) {
			toggle8.setChecked(true);
		}
		else  {
			toggle8.setChecked(false);
		}
		if (prefs.contains("BIG_MUSIC_NOTIFICATION")) {
			toggle31.setChecked(true);
		}
		else  {
			toggle31.setChecked(false);
		}
		if (prefs.contains("RENDER_FACTORY_OFF")) {
			toggle7.setChecked(true);
		}
		else  {
			toggle7.setChecked(false);
		}
		// A stored value other than the two names leaves all three notification-icon radios as
		// they are. An absent key selects radio11 through showDefaultNotificationIcon.
		if (prefs.contains("NOTIFICATION_ICON")) {
			switch (prefs.getString("NOTIFICATION_ICON", "")) {
				case "Notification Icon Video": {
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
			showDefaultNotificationIcon();
		}
		// "instant setting" hides layout39a and ignores any "DIRECT SETTING" extra.
		if (getIntent().hasExtra("instant setting")) {
			layout39a.setVisibility(View.GONE);
		}
		else  {
			layout39a.setVisibility(View.VISIBLE);
			
			// An unrecognised value opens no page, and the main list stays in view.
			if (getIntent().hasExtra("DIRECT SETTING")) {
				// A night-mode change then reopens the appearance page (onConfigurationChanged).
				directSettingLaunched = true;
				switch (getIntent().getStringExtra("DIRECT SETTING")) {
					case "GENERAL": {showGeneralPage();break;}
					case "APPEARANCE": {showAppearancePage();break;}
					case "PERMISSION": {showPermissionPage(); break; }
					case "NOTIFICATION": { showNotificationPage();break;}
					// This is the only path in this class that makes layout41 visible.
					case "PLAYER": { showPlayerPage(); layout41.setVisibility(View.VISIBLE);break;}
				}
			}
		}
		if (prefs.contains("Headphone Button Action Seck")) {
			toggle20.setChecked(false);
		}
		else  {
			toggle20.setChecked(true);
		}
		if (prefs.contains("Orientation Source")) {
			// The stored string is shown as it is.
			button2.setText(prefs.getString("Orientation Source", ""));
		}
		else  {
			button2.setText("Change Orientation");
		}
		if (prefs.contains("KeyEvent Show")) {
			toggle26.setChecked(true);
		}
		else  {
			toggle26.setChecked(false);
		}
		
		// An absent or unknown "UI MODE" uses icon_light_mode_on, which is a different drawable
		// from the one used for "Light".
		switch (prefs.getString("UI MODE", "")) {
			case "Dark": {
				image1.setImageResource(R.drawable.icon_dark_mode_on_24px);
				break;
			}
			case "Light": {
				image1.setImageResource(R.drawable.icon_light_mode_on_24px);
				break;
			}
			default: {
				image1.setImageResource(R.drawable.icon_light_mode_on);
				break;
			}
		}
		toggle4.setChecked(prefs.contains("External Tollbar"));
		if (prefs.contains("PiP on Leaving Activity")) {
			toggle17.setChecked(false);
		}
		else  {
			toggle17.setChecked(true);
		}
		toggle32.setChecked(prefs.contains("Folder Sort By Reverse"));
		toggle34.setChecked(prefs.contains("Video Sort By Reverse"));
		// Each radio is checked only if it is not checked already. An absent key selects radio7;
		// for the folder sort below, it selects radio4.
		switch (prefs.getString("Video Sort By", "")) {
			case "Size": {
				if (!radio8.isChecked()) {
					radio8.setChecked(true);
				}
				break;
			}
			case "Date Modified": {
				if (!radio10.isChecked()) {
					radio10.setChecked(true);
				}
				break;
			}
			case "Duration": {
				if (!radio9.isChecked()) {
					radio9.setChecked(true);
				}
				break;
			}
			default: {
				if (!radio7.isChecked()) {
				radio7.setChecked(true);
			}
			break;
			}
		}
		switch (prefs.getString("Folder Sort Method", "")) {
			case "Items": {
				if (!radio6.isChecked()) {
					radio6.setChecked(true);
				}
				break;
			}
			case "Size": {
				if (!radio5.isChecked()) {
					radio5.setChecked(true);
				}
				break;
			}
			default: {
				if (!radio4.isChecked()) {
				radio4.setChecked(true);
			}
			break;
			}
		}
		// For these keys, presence means the switch is on.
		toggle36.setChecked(prefs.contains("Audio Sort Matching"));
		toggle18.setChecked(prefs.contains("SUBTITLE_STYLE_BOLD"));
		toggle19.setChecked(prefs.contains("SUBTITLE_STYLE_EMBEDDED"));
		toggle33.setChecked(prefs.contains("NOTIFICATION_AUTO_CANCEL"));
		toggle35.setChecked(prefs.contains("NOTIFICATION_ONGOING"));
		toggle37.setChecked(prefs.contains("NOTIFICATION_ALERT_ONCE"));
		
	}
	@Override
	public final void onPause() {
		super.onPause();
		// adView comes from findViewById and is null if the layout has no matching view.
		if (adView != null) {
			adView.pause();
		}
	}@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1000 refreshes the switches. Results for other codes leave them as
		// they are.
		if (requestCode == 1000) {
			refreshPermissionStates();
		}
	}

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
		// A cancelled TimerTask cannot be scheduled again (Timer throws IllegalStateException), so
		// each start builds a new task. On the first start the field is still null, and the
		// resulting exception is swallowed.
		try {
			hideControlsTask.cancel();
		} catch (Exception e) {
		}
		hideControlsTask = new DispatchTask(4, this);
		// The task runs at once and then every 1000 ms at a fixed rate. Runs that were delayed are
		// caught up back to back.
		timer.scheduleAtFixedRate(hideControlsTask, 0, 1000);
		// Any exception here skips the rest of the badge setup, including attachTo. The timer
		// started above is not affected.
		try { 
			badgeView.textColor = Color.WHITE;
			badgeView.textPaint.setColor(Color.WHITE);
			badgeView.invalidate();
			FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams) badgeView.getLayoutParams();
			// The badge is 32 x 16 dp, converted to pixels by the badge itself.
			badgeParams.width = badgeView.dpToPx(32);
			badgeParams.height = badgeView.dpToPx(16);
			badgeView.setLayoutParams(badgeParams);

			badgeView.badgeColor = Color.RED;
			badgeView.backgroundPaint.setColor(Color.RED);
			badgeView.invalidate();
			Context badgeContext = badgeView.getContext();
			// 10 sp to whole pixels, rounded. With scaledDensity 2.75, 10 × 2.75 + 0.5 = 28.0,
			// which gives 28 px. The field and the paint get the same value.
			badgeView.textSizePx = (int) (badgeContext.getResources()
					.getDisplayMetrics().scaledDensity * 10 + 0.5f);
			badgeView.textPaint.setTextSize((int) (10 * badgeView.getContext().getResources()
					.getDisplayMetrics().scaledDensity + 0.5f));
			badgeView.invalidate();

			badgeView.text = "NEW";

			badgeView.invalidate();
			badgeView.position = 4;
			badgeView.invalidate();

			badgeView.offsetX = badgeView.dpToPx(1);
			badgeView.offsetY = badgeView.dpToPx(1);
			badgeView.invalidate();

			badgeView.attachTo(layout6);
			} catch (Exception e) {
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		try {
			// Paired with onStart so no task keeps running while the screen is stopped.
			hideControlsTask.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The timer's thread ends with the screen.
		timer.cancel();
	}

	/**
	 * On a page, back returns to the main list and restores the title. On the main list, back
	 * finishes the activity.
	 */
	public final void handleBackPress() {
		if (subPageShown) {
			if (getIntent().hasExtra("DIRECT SETTING")) {
				// returnToPlayer is honoured only for a "DIRECT SETTING" launch and is cleared
				// after one use.
				if (returnToPlayer) {
					showPlayerPage();
					returnToPlayer = false;
				}
				else if (subPageShown) {
					setTitle(getString(R.string.acx));
					subPageShown = false;
					layout26.setVisibility(View.VISIBLE);
				} else  {
					finish();
				}
			} else {
				setTitle(getString(R.string.acx));
				subPageShown = false;
				layout26.setVisibility(View.VISIBLE);
			}
		} else {
			finish();
		}
	}

	/**
	 * Fills the device information rows from display metrics and Build fields.
	 */
	public final void showDeviceInfo() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// Height comes before width, e.g. "2400 x 1080 Pixel (FHD+)" on a portrait device.
		text2.setText(String.valueOf(height).concat(" x ".concat(String.valueOf(width))).concat(" Pixel ").concat("(".concat("FHD+".concat(")"))));
		int density = displayMetrics.densityDpi;
	
		// Define mapping
		String densityBucket;
		// Bucket upper bounds are inclusive: 160 gives MDPI, 161 gives HDPI, 420 gives "420 dpi
		// (XXHDPI)", and anything above 640 gives "unDPI".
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
		text3.setText(densityInfo);
		float refreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
		// String.format uses the default locale. A 60 Hz display shows "Refresh Rate : 60.00 Hz",
		// or "60,00" where the locale uses a comma decimal separator.
		text4.setText(String.format("Refresh Rate : %.2f Hz", refreshRate));
		text5.setText("Android " .concat(Build.VERSION.RELEASE.concat(" : " .concat("(" .concat(String.valueOf(Build.VERSION.SDK_INT).concat(")")))))); 
		text6.setText("CPU ABI : " .concat(Build.CPU_ABI)); 
		text7.setText(Build.MANUFACTURER .concat(" " .concat(Build.MODEL))); 
	}
	
	/**
	 * The three icon radios are kept exclusive by hand. Each of these methods checks exactly one
	 * of radio11 (default), radio12 (video) and radio13 (SUic).
	 */
	public final void showDefaultNotificationIcon() {
		Qp.q(prefs, "NOTIFICATION_ICON");
		radio11.setChecked(true);
		radio12.setChecked(false);
		radio13.setChecked(false);
	}

	public final void showSuicNotificationIcon() {
		Qp.r(prefs, "NOTIFICATION_ICON", "Notification Icon SUic");
		radio11.setChecked(false);
		radio12.setChecked(false);
		radio13.setChecked(true);
	}

	public final void showVideoNotificationIcon() {
		Qp.r(prefs, "NOTIFICATION_ICON", "Notification Icon Video");
		radio11.setChecked(false);
		radio12.setChecked(true);
		radio13.setChecked(false);
	}
	
	/** The language row: the same dialog as its button. */
	public final void onRow2Selected() {
		button1.performClick();
	}

	/**
	 * Called every second from UiUpdateTask kind 29. logsContent becomes the stored preferences
	 * as text, so "BROADCAST LOGS" in it means the key is set.
	 */
	public final void loadLogs() {
		logsContent = prefs.getAll().toString();
	}

	public final void openAppDetailsSettings() {
		try {

			final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + packageName));
			startActivity(intent);
		} catch (final Exception e) {
			// Retries without the package data if the targeted intent cannot be started.
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
		}
	}

	/**
	 * Every show...Page method hides layout26 and layout55, shows exactly one of layout43, 46, 49,
	 * 52, 58 and 61, and hides the rest. A new container has to be hidden in all of them to keep
	 * one page visible at a time.
	 */
	public final void showGeneralPage() {
		setTitle(getString(R.string.gth));
		subPageShown = true;
		layout26.setVisibility(View.GONE);
		layout43.setVisibility(View.GONE);
		layout49.setVisibility(View.VISIBLE);
		layout52.setVisibility(View.GONE);
		layout55.setVisibility(View.GONE);
		layout58.setVisibility(View.GONE);
		layout61.setVisibility(View.GONE);
		layout46.setVisibility(View.GONE);
	}

	public final void showAppearancePage() {
		setTitle(getString(R.string.app));
		
		subPageShown = true;
		layout26.setVisibility(View.GONE);
		layout43.setVisibility(View.VISIBLE);
		layout49.setVisibility(View.GONE);
		layout52.setVisibility(View.GONE);
		layout55.setVisibility(View.GONE);
		layout58.setVisibility(View.GONE);
		layout61.setVisibility(View.GONE);
		layout46.setVisibility(View.GONE);
	}

	public final void showNotificationPage() {
		
		setTitle(getString(R.string.not ));
		subPageShown = true;
		layout26.setVisibility(View.GONE);
		layout43.setVisibility(View.GONE);
		layout49.setVisibility(View.GONE);
		layout52.setVisibility(View.GONE);
		layout55.setVisibility(View.GONE);
		layout58.setVisibility(View.VISIBLE);
		layout61.setVisibility(View.GONE);
		layout46.setVisibility(View.GONE);
	}

	public final void showPermissionPage() {
		setTitle(getString(R.string.per));
		subPageShown = true;
		layout26.setVisibility(View.GONE);
		layout43.setVisibility(View.GONE);
		layout49.setVisibility(View.GONE);
		layout52.setVisibility(View.GONE);
		layout55.setVisibility(View.GONE);
		layout58.setVisibility(View.GONE);
		layout61.setVisibility(View.VISIBLE);
		layout46.setVisibility(View.GONE);
		// Read again because permissions may have changed since onCreate.
		refreshPermissionStates();
	}

	public final void showPlayerPage() {
		setTitle(getString(R.string.player));
		subPageShown = true;
		layout26.setVisibility(View.GONE);
		layout43.setVisibility(View.GONE);
		layout49.setVisibility(View.GONE);
		layout52.setVisibility(View.VISIBLE);
		layout55.setVisibility(View.GONE);
		layout58.setVisibility(View.GONE);
		layout61.setVisibility(View.GONE);
		layout46.setVisibility(View.GONE);
	}

	public final void showOtherPage() {
		setTitle(getString(R.string.oth));
		subPageShown = true;
		layout26.setVisibility(View.GONE);
		layout43.setVisibility(View.GONE);
		layout49.setVisibility(View.GONE);
		layout52.setVisibility(View.GONE);
		layout55.setVisibility(View.GONE);
		layout58.setVisibility(View.GONE);
		layout61.setVisibility(View.GONE);
		layout46.setVisibility(View.VISIBLE);
	}

	public final void refreshPermissionStates() {
		
		// All-files access (Environment.isExternalStorageManager) exists from API 30. Below that,
		// the switch stays off and disabled. setVisibility(0) is VISIBLE and 8 is GONE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			layout51.setVisibility( 0);
			toggle2.setEnabled(true);
				
			try {
				if (Environment.isExternalStorageManager()) { 
					toggle2.setChecked(true);
					
				}
				else { 
					toggle2.setChecked(false); 
					
				}
			} catch (Exception e) {
				// If the check throws, the whole row is hidden instead of showing a state.
				layout51.setVisibility(8);
			}
		} else  {
			toggle2.setChecked(false);
			
			toggle2.setEnabled(false); 
		}

		// Runtime permissions start at API 23; earlier releases grant them at install, so the
		// switch shows on and disabled. layout45 is shown only from API 33.
		if (Build.VERSION.SDK_INT >= 23) {
			toggle38.setEnabled(true);
			if (Build.VERSION.SDK_INT >= 33) {
				layout45.setVisibility(View.VISIBLE);
			} else {
				layout45.setVisibility(View.GONE);
			}

			// The permission counts as granted if any of the three checks returns
			// PERMISSION_GRANTED, tried in order primary, secondary, tertiary.
			int storagePermission = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
			PackageManager pm = getPackageManager();
			if (storagePermission != PackageManager.PERMISSION_GRANTED) {
				storagePermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
				pm = getPackageManager();
				if (storagePermission != PackageManager.PERMISSION_GRANTED) {
					storagePermission = checkSelfPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
					pm = getPackageManager();
					if (storagePermission != PackageManager.PERMISSION_GRANTED) {
						toggle38.setChecked(false);
					} else {
						toggle38.setChecked(true);
					}
				} else {
					toggle38.setChecked(true);
				}
			} else {
				toggle38.setChecked(true); 
				
			}
		} else {
			toggle38.setChecked(true);
			toggle38.setEnabled(false);
		}
		// Below API 33 the notification, video and audio switches show on and disabled. From 33,
		// only PERMISSION_DENIED turns a switch off; any other result shows it on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			toggle1.setEnabled(true);
			if (ApiCompat.checkNotificationPermission(this) == PackageManager.PERMISSION_DENIED) {
				toggle1.setChecked(false);
			} else {
				toggle1.setChecked(true);
			}
		} else {
			toggle1.setChecked(true);
			toggle1.setEnabled(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			toggle3.setEnabled(true);
			if (ApiCompat.checkVideoPermission(this) == PackageManager.PERMISSION_DENIED) {
				toggle3.setChecked(false);
			} else {
				toggle3.setChecked(true);
			}
		} else {
			toggle3.setChecked(true);
			toggle3.setEnabled(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			toggle5.setEnabled(true);
			if (ApiCompat.checkAudioPermission(this) == PackageManager.PERMISSION_DENIED) {
				toggle5.setChecked(false);
			} else {
				toggle5.setChecked(true);
			}
		} else {
			toggle5.setChecked(true);
			toggle5.setEnabled(false);
		}
		
		try {
			// Picture in Picture is checked only from API 26 and only when the device declares
			// FEATURE_PICTURE_IN_PICTURE.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
					toggle6.setEnabled(true);
					AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
					if (appOpsManager!=null) {
						// checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED
						// shows the switch on; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
						// show it off.
						int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
						getApplicationContext().getPackageName());
						if (mode == AppOpsManager.MODE_ALLOWED) {
							toggle6.setChecked(true);
							text1.setVisibility(View.GONE);
						} else  {
							toggle6.setChecked(false);
							text1.setVisibility(View.GONE);
						}
					} else  {
						toggle6.setEnabled(true); 
						text1.setVisibility(View.VISIBLE);
						text1.setText("System not provided Picture in Picture permission status ");
					}
				} else  {
					toggle6.setEnabled(false);
					text1.setVisibility(View.VISIBLE);
					text1.setText("Unavailable Picture in Picture mode in this device ");					
				}
			} else  {
				toggle6.setEnabled(false);
				text1.setVisibility(View.VISIBLE);
				text1.setText("Picture in Picture mode only support Android 8 and new version devices");
			}
		} catch (Exception e) {
			// Any exception disables the switch and explains this in text1.
			toggle6.setEnabled(false);
			text1.setText("Something went error for get Picture in Picture information"); 
			text1.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Restarts with a fresh intent that carries no extras. Any "DIRECT SETTING" or "instant
	 * setting" state is dropped, and the new instance shows the main list.
	 */
	public final void recreateActivity() {
		final Intent innt = new Intent();
		innt.setClass(getApplicationContext(), SettingsActivity.class);
		SettingsActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		SettingsActivity.this.startActivity(innt);
		finish();
	}

	/**
	 * Gives a view a rounded background with a ripple. bgColor and rippleColor need a leading '#'.
	 * strokeColor works with or without one, because any '#' is removed and then added back.
	 */
	public static void applyButtonStyle(View btn, String bgColor, String rippleColor,
                                        String strokeColor) {

		// Stroke
		int strokeWidthPx = (int) (0 * 1);

		// Normal (static) background
		GradientDrawable normalDrawable = new GradientDrawable();
		// Stroke width is 0, so the stroke colour is parsed but nothing is drawn. The corner
		// radius is 32 px, not dp.
		normalDrawable.setColor(Color.parseColor(bgColor));
		normalDrawable.setCornerRadius(32 * 1);
		normalDrawable.setStroke(strokeWidthPx, Color.parseColor("#" + strokeColor.replace("#", "")));

		// Ripple overlay
		int[][] states = new int[][]{ new int[]{} };
		// A single empty state set matches every state, so the ripple always uses this colour.
		int[] colors = new int[]{ Color.parseColor(rippleColor) };
		ColorStateList rippleColorState = new ColorStateList(states, colors);

		// RippleDrawable = ripple + normal background
		RippleDrawable rippleDrawable = new RippleDrawable(rippleColorState, normalDrawable,
      	null);
		// With a null mask the ripple is clipped to the content drawable, so it follows the
		// rounded corners. Any earlier background is replaced.
		btn.setBackground(rippleDrawable);
	}

	/**
	 * Looks up views, opens the preferences and attaches listeners. It must run after
	 * setContentView.
	 */
	public final void initialize() {
		// Created here so onStart can style it. It is attached to layout6 only in onStart.
		badgeView = new BadgeView(this);
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(2131361809);
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(2131361810);
		toolbar = (Toolbar) findViewById(2131361813);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back_24px);
		toolbar.setNavigationOnClickListener(new SettingsClickListener3(this, 5));
		layout26 = (LinearLayout) findViewById(2131362541);
		LinearLayout row1 = (LinearLayout) findViewById(2131362597);
		NestedScrollView nestedScrollView = (NestedScrollView) findViewById(2131363278);
		LinearLayout row2 = (LinearLayout) findViewById(2131362506);
		MaterialCardView cardView1 = (MaterialCardView) findViewById(2131362676);
		layout28 = (LinearLayout) findViewById(2131362000);
		layout29 = (LinearLayout) findViewById(2131361999);
		layout31 = (LinearLayout) findViewById(2131362003);
		layout33 = (LinearLayout) findViewById(2131361998);
		layout35 = (LinearLayout) findViewById(2131362002);
		layout36 = (LinearLayout) findViewById(2131362579);
		layout37 = (LinearLayout) findViewById(2131362001);
		layout38 = (LinearLayout) findViewById(2131361997);
		LinearLayout row3 = (LinearLayout) findViewById(2131362426);
		adView = (AdView) findViewById(2131361887);
		layout39a = (LinearLayout) findViewById(2131362571);
		ImageView icon1 = (ImageView) findViewById(2131362248);
		TextView label1 = (TextView) findViewById(2131363196);
		LinearLayout row4 = (LinearLayout) findViewById(2131362457);
		LinearLayout row5 = (LinearLayout) findViewById(2131362456);
		ImageView icon2 = (ImageView) findViewById(2131362228);
		LinearLayout row6 = (LinearLayout) findViewById(2131362491);
		TextView label2 = (TextView) findViewById(2131363142);
		TextView label3 = (TextView) findViewById(2131363167);
		layout6 = (LinearLayout) findViewById(2131362492);
		LinearLayout row7 = (LinearLayout) findViewById(2131362458);
		LinearLayout row8 = (LinearLayout) findViewById(2131362459);
		ImageView icon3 = (ImageView) findViewById(2131362223);
		TextView label4 = (TextView) findViewById(2131363140);
		TextView label5 = (TextView) findViewById(2131363144);
		LinearLayout row9 = (LinearLayout) findViewById(2131362461);
		LinearLayout row10 = (LinearLayout) findViewById(2131362462);
		ImageView icon4 = (ImageView) findViewById(2131362227);
		TextView label6 = (TextView) findViewById(2131363141);
		TextView label7 = (TextView) findViewById(2131363145);
		LinearLayout row11 = (LinearLayout) findViewById(2131362368);
		LinearLayout row12 = (LinearLayout) findViewById(2131362369);
		ImageView icon5 = (ImageView) findViewById(2131362222);
		TextView label8 = (TextView) findViewById(2131363069);
		TextView label9 = (TextView) findViewById(2131363070);
		LinearLayout row13 = (LinearLayout) findViewById(2131362338);
		LinearLayout row14 = (LinearLayout) findViewById(2131362339);
		ImageView icon6 = (ImageView) findViewById(2131362225);
		TextView label10 = (TextView) findViewById(2131363037);
		TextView label11 = (TextView) findViewById(2131363038);
		LinearLayout row15 = (LinearLayout) findViewById(2131362346);
		LinearLayout row16 = (LinearLayout) findViewById(2131362347);
		ImageView icon7 = (ImageView) findViewById(2131362226);
		TextView label12 = (TextView) findViewById(2131363046);
		TextView label13 = (TextView) findViewById(2131363047);
		LinearLayout row17 = (LinearLayout) findViewById(2131362463);
		LinearLayout row18 = (LinearLayout) findViewById(2131362465);
		ImageView icon8 = (ImageView) findViewById(2131362224);
		TextView label14 = (TextView) findViewById(2131363146);
		TextView label15 = (TextView) findViewById(2131363147);
		LinearLayout row19 = (LinearLayout) findViewById(2131362467);
		LinearLayout row20 = (LinearLayout) findViewById(2131362468);
		ImageView icon9 = (ImageView) findViewById(2131362221);
		TextView label16 = (TextView) findViewById(2131363148);
		TextView label17 = (TextView) findViewById(2131363149);
		layout43 = (LinearLayout) findViewById(2131362474);
		layout46 = (LinearLayout) findViewById(2131362480);
		layout49 = (LinearLayout) findViewById(2131362475);
		layout52 = (LinearLayout) findViewById(2131362476);
		layout55 = (LinearLayout) findViewById(2131362477);
		layout58 = (LinearLayout) findViewById(2131362478);
		layout61 = (LinearLayout) findViewById(2131362479);
		ScrollView scrollView1 = (ScrollView) findViewById(2131363272);
		LinearLayout row21 = (LinearLayout) findViewById(2131362218);
		layout64 = (LinearLayout) findViewById(2131362665);
		layout65 = (LinearLayout) findViewById(2131362666);
		TextView label18 = (TextView) findViewById(2131363126);
		LinearLayout row22 = (LinearLayout) findViewById(2131362551);
		layout3 = (LinearLayout) findViewById(2131362489);
		LinearLayout row23 = (LinearLayout) findViewById(2131362382);
		LinearLayout row24 = (LinearLayout) findViewById(2131362383);
		TextView label19 = (TextView) findViewById(2131363079);
		TextView label20 = (TextView) findViewById(2131363080);
		image1 = (ImageView) findViewById(2131362279);
		LinearLayout row25 = (LinearLayout) findViewById(2131362384);
		LinearLayout row26 = (LinearLayout) findViewById(2131362385);
		TextView label21 = (TextView) findViewById(2131363081);
		TextView label22 = (TextView) findViewById(2131363082);
		toggle4 = (MaterialSwitch) findViewById(2131362959);
		LinearLayout row27 = (LinearLayout) findViewById(2131362386);
		TextView label23 = (TextView) findViewById(2131363128);
		TextView label24 = (TextView) findViewById(2131363129);
		MaterialCardView cardView2 = (MaterialCardView) findViewById(2131362736);
		button1 = (MaterialButton) findViewById(2131361940);
		LinearLayout row28 = (LinearLayout) findViewById(2131362600);
		ImageView icon10 = (ImageView) findViewById(2131362257);
		TextView label25 = (TextView) findViewById(2131363127);
		LinearLayout row29 = (LinearLayout) findViewById(2131362387);
		LinearLayout row30 = (LinearLayout) findViewById(2131362389);
		TextView label26 = (TextView) findViewById(2131363083);
		TextView label27 = (TextView) findViewById(2131363084);
		ImageView icon11 = (ImageView) findViewById(2131362236);
		ScrollView scrollView2 = (ScrollView) findViewById(2131363277);
		LinearLayout row31 = (LinearLayout) findViewById(2131362364);
		layout8 = (LinearLayout) findViewById(2131362663);
		LinearLayout row32 = (LinearLayout) findViewById(2131362365);
		TextView label28 = (TextView) findViewById(2131363109);
		LinearLayout row33 = (LinearLayout) findViewById(2131362423);
		LinearLayout row34 = (LinearLayout) findViewById(2131362361);
		LinearLayout row35 = (LinearLayout) findViewById(2131362362);
		TextView label29 = (TextView) findViewById(2131363064);
		TextView label30 = (TextView) findViewById(2131363065);
		toggle7 = (MaterialSwitch) findViewById(2131362954);
		LinearLayout row36 = (LinearLayout) findViewById(2131362366);
		TextView label31 = (TextView) findViewById(2131363067);
		TextView label32 = (TextView) findViewById(2131363068);
		RadioGroup radioGroup1 = (RadioGroup) findViewById(2131362840);
		radio1 = (RadioButton) findViewById(2131362834);
		radio2 = (RadioButton) findViewById(2131362833);
		radio3 = (RadioButton) findViewById(2131362830);
		MaterialCardView cardView3 = (MaterialCardView) findViewById(2131361994);
		MaterialCardView cardView4 = (MaterialCardView) findViewById(2131361993);
		LinearLayout row37 = (LinearLayout) findViewById(2131362424);
		TextView label33 = (TextView) findViewById(2131363110);
		text2 = (TextView) findViewById(2131363202);
		text3 = (TextView) findViewById(2131363200);
		text4 = (TextView) findViewById(2131363201);
		LinearLayout row38 = (LinearLayout) findViewById(2131362425);
		ImageView icon12 = (ImageView) findViewById(2131362252);
		text5 = (TextView) findViewById(2131363164);
		text6 = (TextView) findViewById(2131363174);
		text7 = (TextView) findViewById(2131363176);
		ScrollView scrollView3 = (ScrollView) findViewById(2131363273);
		LinearLayout row39 = (LinearLayout) findViewById(2131362216);
		layout39 = (LinearLayout) findViewById(2131362651);
		layout40 = (LinearLayout) findViewById(2131362668);
		layout44 = (LinearLayout) findViewById(2131362650);
		layout47 = (LinearLayout) findViewById(2131362669);
		layout50 = (LinearLayout) findViewById(2131362670);
		layout53 = (LinearLayout) findViewById(2131362656);
		layout56 = (LinearLayout) findViewById(2131362655);
		LinearLayout row40 = (LinearLayout) findViewById(2131362392);
		layout59 = (LinearLayout) findViewById(2131362406);
		LinearLayout row41 = (LinearLayout) findViewById(2131362378);
		layout62 = (LinearLayout) findViewById(2131362409);
		layout11 = (LinearLayout) findViewById(2131362395);
		LinearLayout row42 = (LinearLayout) findViewById(2131362379);
		LinearLayout row43 = (LinearLayout) findViewById(2131362427);
		TextView label34 = (TextView) findViewById(2131363026);
		TextView label35 = (TextView) findViewById(2131363089);
		toggle22 = (MaterialSwitch) findViewById(2131362164);
		LinearLayout row44 = (LinearLayout) findViewById(2131362430);
		LinearLayout row45 = (LinearLayout) findViewById(2131362431);
		TextView label36 = (TextView) findViewById(2131363112);
		TextView label37 = (TextView) findViewById(2131363114);
		toggle23 = (MaterialSwitch) findViewById(2131363253);
		LinearLayout row46 = (LinearLayout) findViewById(2131362432);
		LinearLayout row47 = (LinearLayout) findViewById(2131362433);
		TextView label38 = (TextView) findViewById(2131363115);
		TextView label39 = (TextView) findViewById(2131363116);
		toggle25 = (MaterialSwitch) findViewById(2131363255);
		LinearLayout row48 = (LinearLayout) findViewById(2131362326);
		LinearLayout row49 = (LinearLayout) findViewById(2131362327);
		TextView label40 = (TextView) findViewById(2131363155);
		TextView label41 = (TextView) findViewById(2131363159);
		toggle27 = (MaterialSwitch) findViewById(2131362961);
		LinearLayout row50 = (LinearLayout) findViewById(2131362328);
		LinearLayout row51 = (LinearLayout) findViewById(2131362329);
		TextView label42 = (TextView) findViewById(2131363157);
		TextView label43 = (TextView) findViewById(2131363158);
		toggle28 = (MaterialSwitch) findViewById(2131363257);
		LinearLayout row52 = (LinearLayout) findViewById(2131362331);
		LinearLayout row53 = (LinearLayout) findViewById(2131362332);
		TextView label44 = (TextView) findViewById(2131363029);
		TextView label45 = (TextView) findViewById(2131363030);
		toggle29 = (MaterialSwitch) findViewById(2131362752);
		LinearLayout row54 = (LinearLayout) findViewById(2131362333);
		LinearLayout row55 = (LinearLayout) findViewById(2131362334);
		TextView label46 = (TextView) findViewById(2131363031);
		TextView label47 = (TextView) findViewById(2131363032);
		toggle30 = (MaterialSwitch) findViewById(2131362751);
		LinearLayout row56 = (LinearLayout) findViewById(2131362393);
		TextView label48 = (TextView) findViewById(2131363087);
		RadioGroup radioGroup2 = (RadioGroup) findViewById(2131362394);
		radio4 = (RadioButton) findViewById(2131362831);
		radio5 = (RadioButton) findViewById(2131362835);
		radio6 = (RadioButton) findViewById(2131362832);
		LinearLayout row57 = (LinearLayout) findViewById(2131362407);
		LinearLayout row58 = (LinearLayout) findViewById(2131362408);
		TextView label49 = (TextView) findViewById(2131363097);
		TextView label50 = (TextView) findViewById(2131363100);
		toggle32 = (MaterialSwitch) findViewById(2131362947);
		LinearLayout row59 = (LinearLayout) findViewById(2131362380);
		TextView label51 = (TextView) findViewById(2131363078);
		RadioGroup radioGroup3 = (RadioGroup) findViewById(2131362856);
		radio7 = (RadioButton) findViewById(2131362837);
		radio8 = (RadioButton) findViewById(2131362839);
		radio9 = (RadioButton) findViewById(2131362838);
		radio10 = (RadioButton) findViewById(2131362836);
		LinearLayout row60 = (LinearLayout) findViewById(2131362410);
		LinearLayout row61 = (LinearLayout) findViewById(2131362411);
		TextView label52 = (TextView) findViewById(2131363098);
		TextView label53 = (TextView) findViewById(2131363099);
		toggle34 = (MaterialSwitch) findViewById(2131362946);
		LinearLayout row62 = (LinearLayout) findViewById(2131362396);
		LinearLayout row63 = (LinearLayout) findViewById(2131362397);
		TextView label54 = (TextView) findViewById(2131363088);
		TextView label55 = (TextView) findViewById(2131363090);
		toggle36 = (MaterialSwitch) findViewById(2131362940);
		ScrollView scrollView4 = (ScrollView) findViewById(2131363274);
		LinearLayout row64 = (LinearLayout) findViewById(2131362217);
		layout41 = (LinearLayout) findViewById(2131362585);
		layout9 = (LinearLayout) findViewById(2131362646);
		layout10 = (LinearLayout) findViewById(2131362657);
		layout12 = (LinearLayout) findViewById(2131362664);
		layout13 = (LinearLayout) findViewById(2131362667);
		layout14 = (LinearLayout) findViewById(2131362671);
		layout15 = (LinearLayout) findViewById(2131362645);
		layout16 = (LinearLayout) findViewById(2131362648);
		LinearLayout row65 = (LinearLayout) findViewById(2131362375);
		TextView label56 = (TextView) findViewById(2131363033);
		layout17 = (LinearLayout) findViewById(2131362661);
		layout18 = (LinearLayout) findViewById(2131362662);
		layout22 = (LinearLayout) findViewById(2131362582);
		TextView label57 = (TextView) findViewById(2131363073);
		layout1 = (LinearLayout) findViewById(2131362547);
		TextView label58 = (TextView) findViewById(2131363091);
		layout2 = (LinearLayout) findViewById(2131362653);
		layout4 = (LinearLayout) findViewById(2131362654);
		card1 = (MaterialCardView) findViewById(2131362683);
		card2 = (MaterialCardView) findViewById(2131361985);
		LinearLayout row66 = (LinearLayout) findViewById(2131362455);
		ImageView icon13 = (ImageView) findViewById(2131362249);
		TextView label59 = (TextView) findViewById(2131363179);
		LinearLayout row67 = (LinearLayout) findViewById(2131362403);
		ImageView icon14 = (ImageView) findViewById(2131362251);
		TextView label60 = (TextView) findViewById(2131363096);
		LinearLayout row68 = (LinearLayout) findViewById(2131362435);
		LinearLayout row69 = (LinearLayout) findViewById(2131362436);
		TextView label61 = (TextView) findViewById(2131363117);
		TextView label62 = (TextView) findViewById(2131363120);
		toggle8 = (MaterialSwitch) findViewById(2131361913);
		LinearLayout row70 = (LinearLayout) findViewById(2131362437);
		LinearLayout row71 = (LinearLayout) findViewById(2131362438);
		TextView label63 = (TextView) findViewById(2131363118);
		TextView label64 = (TextView) findViewById(2131363121);
		toggle9 = (MaterialSwitch) findViewById(2131362770);
		LinearLayout row72 = (LinearLayout) findViewById(2131362442);
		LinearLayout row73 = (LinearLayout) findViewById(2131362443);
		TextView label65 = (TextView) findViewById(2131363124);
		TextView label66 = (TextView) findViewById(2131363125);
		toggle10 = (MaterialSwitch) findViewById(2131362955);
		LinearLayout row74 = (LinearLayout) findViewById(2131362444);
		LinearLayout row75 = (LinearLayout) findViewById(2131362445);
		TextView label67 = (TextView) findViewById(2131363131);
		TextView label68 = (TextView) findViewById(2131363133);
		toggle11 = (MaterialSwitch) findViewById(2131362960);
		LinearLayout row76 = (LinearLayout) findViewById(2131362447);
		LinearLayout row77 = (LinearLayout) findViewById(2131362448);
		TextView label69 = (TextView) findViewById(2131363134);
		TextView label70 = (TextView) findViewById(2131363135);
		toggle12 = (MaterialSwitch) findViewById(2131362962);
		LinearLayout row78 = (LinearLayout) findViewById(2131362449);
		LinearLayout row79 = (LinearLayout) findViewById(2131362450);
		TextView label71 = (TextView) findViewById(2131363136);
		TextView label72 = (TextView) findViewById(2131363137);
		toggle13 = (MaterialSwitch) findViewById(2131362939);
		LinearLayout row80 = (LinearLayout) findViewById(2131362469);
		LinearLayout row81 = (LinearLayout) findViewById(2131362470);
		TextView label73 = (TextView) findViewById(2131363150);
		TextView label74 = (TextView) findViewById(2131363151);
		toggle14 = (MaterialSwitch) findViewById(2131362944);
		LinearLayout row82 = (LinearLayout) findViewById(2131362376);
		LinearLayout row83 = (LinearLayout) findViewById(2131362377);
		TextView label75 = (TextView) findViewById(2131363076);
		TextView label76 = (TextView) findViewById(2131363077);
		button2 = (MaterialButton) findViewById(2131361941);
		LinearLayout row84 = (LinearLayout) findViewById(2131362472);
		LinearLayout row85 = (LinearLayout) findViewById(2131362473);
		TextView label77 = (TextView) findViewById(2131363152);
		TextView label78 = (TextView) findViewById(2131363153);
		toggle15 = (MaterialSwitch) findViewById(2131362952);
		LinearLayout row86 = (LinearLayout) findViewById(2131362336);
		LinearLayout row87 = (LinearLayout) findViewById(2131362337);
		TextView label79 = (TextView) findViewById(2131363034);
		TextView label80 = (TextView) findViewById(2131363035);
		toggle16 = (MaterialSwitch) findViewById(2131362953);
		LinearLayout row88 = (LinearLayout) findViewById(2131362390);
		LinearLayout row89 = (LinearLayout) findViewById(2131362391);
		TextView label81 = (TextView) findViewById(2131363085);
		TextView label82 = (TextView) findViewById(2131363086);
		toggle17 = (MaterialSwitch) findViewById(2131362949);
		LinearLayout row90 = (LinearLayout) findViewById(2131362370);
		LinearLayout row91 = (LinearLayout) findViewById(2131362371);
		TextView label83 = (TextView) findViewById(2131363071);
		TextView label84 = (TextView) findViewById(2131363072);
		toggle20 = (MaterialSwitch) findViewById(2131362948);
		LinearLayout row92 = (LinearLayout) findViewById(2131362399);
		LinearLayout row93 = (LinearLayout) findViewById(2131362400);
		TextView label85 = (TextView) findViewById(2131363092);
		TextView label86 = (TextView) findViewById(2131363093);
		toggle18 = (MaterialSwitch) findViewById(2131362957);
		LinearLayout row94 = (LinearLayout) findViewById(2131362401);
		LinearLayout row95 = (LinearLayout) findViewById(2131362402);
		TextView label87 = (TextView) findViewById(2131363094);
		TextView label88 = (TextView) findViewById(2131363095);
		toggle19 = (MaterialSwitch) findViewById(2131362958);
		ScrollView scrollView5 = (ScrollView) findViewById(2131363275);
		LinearLayout row96 = (LinearLayout) findViewById(2131362215);
		layout19 = (LinearLayout) findViewById(2131362649);
		layout20 = (LinearLayout) findViewById(2131362652);
		layout5 = (LinearLayout) findViewById(2131362536);
		layout21 = (LinearLayout) findViewById(2131362550);
		LinearLayout row97 = (LinearLayout) findViewById(2131362440);
		LinearLayout row98 = (LinearLayout) findViewById(2131362441);
		TextView label89 = (TextView) findViewById(2131363123);
		TextView label90 = (TextView) findViewById(2131363183);
		toggle21 = (MaterialSwitch) findViewById(2131362943);
		LinearLayout row99 = (LinearLayout) findViewById(2131362552);
		TextView label91 = (TextView) findViewById(2131363130);
		TextView label92 = (TextView) findViewById(2131363012);
		button3 = (MaterialButton) findViewById(2131361966);
		LinearLayout row100 = (LinearLayout) findViewById(2131362421);
		LinearLayout row101 = (LinearLayout) findViewById(2131362422);
		TextView label93 = (TextView) findViewById(2131363107);
		TextView label94 = (TextView) findViewById(2131363108);
		toggle24 = (MaterialSwitch) findViewById(2131362945);
		LinearLayout row102 = (LinearLayout) findViewById(2131362373);
		LinearLayout row103 = (LinearLayout) findViewById(2131362374);
		TextView label95 = (TextView) findViewById(2131363074);
		TextView label96 = (TextView) findViewById(2131363075);
		toggle26 = (MaterialSwitch) findViewById(2131362950);
		ScrollView scrollView6 = (ScrollView) findViewById(2131363276);
		LinearLayout row104 = (LinearLayout) findViewById(2131362340);
		layout23 = (LinearLayout) findViewById(2131362647);
		LinearLayout row105 = (LinearLayout) findViewById(2131362343);
		MaterialCardView cardView5 = (MaterialCardView) findViewById(2131362405);
		layout24 = (LinearLayout) findViewById(2131362412);
		layout25 = (LinearLayout) findViewById(2131362415);
		layout27 = (LinearLayout) findViewById(2131362418);
		LinearLayout row106 = (LinearLayout) findViewById(2131362341);
		LinearLayout row107 = (LinearLayout) findViewById(2131362342);
		TextView label97 = (TextView) findViewById(2131363039);
		TextView label98 = (TextView) findViewById(2131363170);
		toggle31 = (MaterialSwitch) findViewById(2131362942);
		LinearLayout row108 = (LinearLayout) findViewById(2131362344);
		LinearLayout row109 = (LinearLayout) findViewById(2131362345);
		TextView label99 = (TextView) findViewById(2131363041);
		TextView label100 = (TextView) findViewById(2131363042);
		LinearLayout row110 = (LinearLayout) findViewById(2131362548);
		layout30 = (LinearLayout) findViewById(2131362658);
		layout32 = (LinearLayout) findViewById(2131362660);
		layout34 = (LinearLayout) findViewById(2131362659);
		ImageView icon15 = (ImageView) findViewById(2131362245);
		TextView label101 = (TextView) findViewById(2131363043);
		radio11 = (RadioButton) findViewById(2131362013);
		ImageView icon16 = (ImageView) findViewById(2131362246);
		TextView label102 = (TextView) findViewById(2131363044);
		radio12 = (RadioButton) findViewById(2131362014);
		ImageView icon17 = (ImageView) findViewById(2131362247);
		TextView label103 = (TextView) findViewById(2131363045);
		radio13 = (RadioButton) findViewById(2131362015);
		LinearLayout row111 = (LinearLayout) findViewById(2131362413);
		LinearLayout row112 = (LinearLayout) findViewById(2131362414);
		TextView label104 = (TextView) findViewById(2131363101);
		TextView label105 = (TextView) findViewById(2131363102);
		toggle33 = (MaterialSwitch) findViewById(2131362941);
		LinearLayout row113 = (LinearLayout) findViewById(2131362416);
		LinearLayout row114 = (LinearLayout) findViewById(2131362417);
		TextView label106 = (TextView) findViewById(2131363103);
		TextView label107 = (TextView) findViewById(2131363104);
		toggle35 = (MaterialSwitch) findViewById(2131362956);
		LinearLayout row115 = (LinearLayout) findViewById(2131362419);
		LinearLayout row116 = (LinearLayout) findViewById(2131362420);
		TextView label108 = (TextView) findViewById(2131363105);
		TextView label109 = (TextView) findViewById(2131363106);
		toggle37 = (MaterialSwitch) findViewById(2131362951);
		ScrollView scrollView7 = (ScrollView) findViewById(2131362873);
		LinearLayout row117 = (LinearLayout) findViewById(2131362322);
		layout42 = (LinearLayout) findViewById(2131362609);
		layout45 = (LinearLayout) findViewById(2131362618);
		layout48 = (LinearLayout) findViewById(2131362572);
		TextView label110 = (TextView) findViewById(2131363052);
		layout51 = (LinearLayout) findViewById(2131362485);
		layout54 = (LinearLayout) findViewById(2131362580);
		layout57 = (LinearLayout) findViewById(2131362495);
		TextView label111 = (TextView) findViewById(2131363061);
		layout60 = (LinearLayout) findViewById(2131362583);
		layout63 = (LinearLayout) findViewById(2131362584);
		LinearLayout row118 = (LinearLayout) findViewById(2131362349);
		LinearLayout row119 = (LinearLayout) findViewById(2131362350);
		TextView label112 = (TextView) findViewById(2131363048);
		TextView label113 = (TextView) findViewById(2131363049);
		toggle38 = (MaterialSwitch) findViewById(2131362802);
		TextView label114 = (TextView) findViewById(2131363060);
		LinearLayout row120 = (LinearLayout) findViewById(2131362351);
		LinearLayout row121 = (LinearLayout) findViewById(2131362352);
		TextView label115 = (TextView) findViewById(2131363050);
		TextView label116 = (TextView) findViewById(2131363051);
		toggle1 = (MaterialSwitch) findViewById(2131362800);
		LinearLayout row122 = (LinearLayout) findViewById(2131362353);
		LinearLayout row123 = (LinearLayout) findViewById(2131362354);
		TextView label117 = (TextView) findViewById(2131363053);
		TextView label118 = (TextView) findViewById(2131363054);
		toggle2 = (MaterialSwitch) findViewById(2131362798);
		LinearLayout row124 = (LinearLayout) findViewById(2131362355);
		LinearLayout row125 = (LinearLayout) findViewById(2131362356);
		TextView label119 = (TextView) findViewById(2131363055);
		TextView label120 = (TextView) findViewById(2131363057);
		toggle3 = (MaterialSwitch) findViewById(2131362803);
		LinearLayout row126 = (LinearLayout) findViewById(2131362357);
		LinearLayout row127 = (LinearLayout) findViewById(2131362358);
		TextView label121 = (TextView) findViewById(2131363058);
		TextView label122 = (TextView) findViewById(2131363059);
		toggle5 = (MaterialSwitch) findViewById(2131362799);
		LinearLayout row128 = (LinearLayout) findViewById(2131362359);
		LinearLayout row129 = (LinearLayout) findViewById(2131362360);
		TextView label123 = (TextView) findViewById(2131363062);
		TextView label124 = (TextView) findViewById(2131363063);
		toggle6 = (MaterialSwitch) findViewById(2131362801);
		text1 = (TextView) findViewById(2131363197);
		// prefs is assigned only here, near the end. Code above this line in initialize would see
		// it as null.
		prefs = this.getSharedPreferences("SUic Data", Activity.MODE_PRIVATE);
		AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
		
		// Each listener gets this activity and an index. No index repeats within one listener
		// class in this method.
		layout28.setOnClickListener(new SettingsClickListener3(this, 16));
		layout29.setOnClickListener(new SettingsClickListener3(this, 17));
		layout31.setOnClickListener(new SettingsClickListener3(this, 21));
		layout33.setOnClickListener(new SettingsClickListener(this, 2));
		layout35.setOnClickListener(new SettingsClickListener(this, 6));
		layout36.setOnClickListener(new SettingsClickListener(this, 10));
		layout37.setOnClickListener(new SettingsClickListener(this, 18));
		layout38.setOnClickListener(new SettingsClickListener(this, 26));
		layout64.setOnClickListener(new SettingsClickListener3(this, 0));
		layout65.setOnClickListener(new SettingsClickListener3(this, 1));
		layout3.setOnClickListener(new SettingsClickListener3(this, 2));
		toggle4.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
		button1.setOnClickListener(new SettingsClickListener3(this, 3));
		layout8.setOnClickListener(new SettingsClickListener3(this, 4));
		toggle7.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
		radio1.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
		radio2.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));
		radio3.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));
		layout39.setOnClickListener(new SettingsClickListener3(this, 6));
		layout40.setOnClickListener(new SettingsClickListener3(this, 7));
		layout44.setOnClickListener(new SettingsClickListener3(this, 8));
		layout47.setOnClickListener(new SettingsClickListener3(this, 9));
		layout50.setOnClickListener(new SettingsClickListener3(this, 10));
		layout53.setOnClickListener(new SettingsClickListener3(this, 11));
		layout56.setOnClickListener(new SettingsClickListener3(this, 12));
		layout59.setOnClickListener(new SettingsClickListener3(this, 13));
		layout62.setOnClickListener(new SettingsClickListener3(this, 14));
		layout11.setOnClickListener(new SettingsClickListener3(this, 15));
		toggle22.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));
		toggle23.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));
		toggle25.setOnCheckedChangeListener(new SettingsSwitchListener(this, 7));
		toggle27.setOnCheckedChangeListener(new SettingsSwitchListener(this, 8));
		toggle28.setOnCheckedChangeListener(new SettingsSwitchListener(this, 9));
		toggle29.setOnCheckedChangeListener(new SettingsSwitchListener(this, 10));
		toggle30.setOnCheckedChangeListener(new SettingsSwitchListener(this, 11));
		radio4.setOnCheckedChangeListener(new SettingsSwitchListener(this, 12));
		radio5.setOnCheckedChangeListener(new SettingsSwitchListener(this, 13));
		radio6.setOnCheckedChangeListener(new SettingsSwitchListener(this, 14));
		toggle32.setOnCheckedChangeListener(new SettingsSwitchListener(this, 15));
		radio7.setOnCheckedChangeListener(new SettingsSwitchListener(this, 16));
		radio8.setOnCheckedChangeListener(new SettingsSwitchListener(this, 17));
		radio9.setOnCheckedChangeListener(new SettingsSwitchListener(this, 18));
		radio10.setOnCheckedChangeListener(new SettingsSwitchListener(this, 19));
		toggle34.setOnCheckedChangeListener(new SettingsSwitchListener(this, 20));
		toggle36.setOnCheckedChangeListener(new SettingsSwitchListener(this, 21));
		layout9.setOnClickListener(new SettingsClickListener3(this, 18));
		layout10.setOnClickListener(new SettingsClickListener3(this, 19));
		layout12.setOnClickListener(new SettingsClickListener3(this, 20));
		layout13.setOnClickListener(new SettingsClickListener3(this, 22));
		layout14.setOnClickListener(new SettingsClickListener3(this, 23));
		layout15.setOnClickListener(new SettingsClickListener3(this, 24));
		layout16.setOnClickListener(new SettingsClickListener3(this, 25));
		layout17.setOnClickListener(new SettingsClickListener3(this, 26));
		layout18.setOnClickListener(new SettingsClickListener3(this, 27));
		layout22.setOnClickListener(new SettingsClickListener3(this, 28));
		layout1.setOnClickListener(new SettingsClickListener3(this, 29));
		layout2.setOnClickListener(new SettingsClickListener(this, 0));
		layout4.setOnClickListener(new SettingsClickListener(this, 1));
		card1.setOnClickListener(new SettingsClickListener(this, 3));
		card2.setOnClickListener(new SettingsClickListener(this, 4));
		toggle8.setOnCheckedChangeListener(new SettingsSwitchListener(this, 22));
		toggle9.setOnCheckedChangeListener(new SettingsSwitchListener(this, 23));
		toggle10.setOnCheckedChangeListener(new SettingsSwitchListener(this, 24));
		toggle11.setOnCheckedChangeListener(new SettingsSwitchListener(this, 25));
		toggle12.setOnCheckedChangeListener(new SettingsSwitchListener(this, 26));
		toggle13.setOnCheckedChangeListener(new SettingsSwitchListener(this, 27));
		toggle14.setOnCheckedChangeListener(new SettingsSwitchListener(this, 28));
		button2.setOnClickListener(new SettingsClickListener(this, 5));
		toggle15.setOnCheckedChangeListener(new SettingsSwitchListener(this, 29));
		toggle16.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
		toggle17.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
		toggle20.setOnCheckedChangeListener(new SwitchChangeListener(this, 2));
		toggle18.setOnCheckedChangeListener(new SwitchChangeListener(this, 3));
		toggle19.setOnCheckedChangeListener(new SwitchChangeListener(this, 4));
		layout19.setOnClickListener(new SettingsClickListener(this, 7));
		layout5.setOnClickListener(new SettingsClickListener(this, 8));
		layout21.setOnClickListener(new SettingsClickListener(this, 9));
		toggle21.setOnCheckedChangeListener(new SwitchChangeListener(this, 5));
		button3.setOnClickListener(new SettingsClickListener(this, 11));
		toggle24.setOnCheckedChangeListener(new SwitchChangeListener(this, 6));
		toggle26.setOnCheckedChangeListener(new SwitchChangeListener(this, 7));
		layout23.setOnClickListener(new SettingsClickListener(this, 12));
		layout24.setOnClickListener(new SettingsClickListener(this, 13));
		layout25.setOnClickListener(new SettingsClickListener(this, 14));
		layout27.setOnClickListener(new SettingsClickListener(this, 15));
		toggle31.setOnCheckedChangeListener(new SwitchChangeListener(this, 8));
		layout30.setOnClickListener(new SettingsClickListener(this, 16));
		layout32.setOnClickListener(new SettingsClickListener(this, 17));
		layout34.setOnClickListener(new SettingsClickListener(this, 19));
		toggle33.setOnCheckedChangeListener(new SwitchChangeListener(this, 9));
		toggle35.setOnCheckedChangeListener(new SwitchChangeListener(this, 10));
		toggle37.setOnCheckedChangeListener(new SwitchChangeListener(this, 11));
		layout42.setOnClickListener(new SettingsClickListener(this, 20));
		layout48.setOnClickListener(new SettingsClickListener(this, 21));
		layout51.setOnClickListener(new SettingsClickListener(this, 22));
		layout54.setOnClickListener(new SettingsClickListener(this, 23));
		layout57.setOnClickListener(new SettingsClickListener(this, 24));
		layout60.setOnClickListener(new SettingsClickListener(this, 25));
	}

}

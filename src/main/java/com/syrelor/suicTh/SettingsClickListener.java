/*
 * Handles every clickable row of SettingsActivity with one listener class: each instance is bound
 * to an activity and an integer code, and onClick switches on that code. Branches either toggle a
 * switch by simulating a tap, show one of the activity's sub-pages, open a dialog (orientation
 * choice, last error), or check permissions and then request them or open a system settings
 * screen. The listener reads and writes the activity's public fields directly (prefs, page views,
 * returnToPlayer, subPageShown), so those fields must be set before any click arrives. Permission
 * requests use request code 1000, and the all-files screen uses 2298, which the activity's result
 * callbacks receive. Any code outside 0 to 25 opens AboutActivity.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class SettingsClickListener implements View.OnClickListener {
   /**
    * Fixed at construction and the only input that selects a branch. Codes outside 0 to 25 fall
    * through to the default, which opens AboutActivity.
    */
   public final int actionId;
   /**
    * Every branch works on this activity's public fields and methods, so a null or not yet set up
    * activity makes onClick throw.
    */
   public final SettingsActivity activity;

   public SettingsClickListener(SettingsActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionId) {
         case 0:
            // performClick toggles the switch and fires the switch's own listener, just as a
            // direct tap would, so the row and the switch behave alike.
            activity.boldSubtitleSwitch.performClick();
            return;
         case 1:
            activity.embeddedSubtitleStyleSwitch.performClick();
            return;
         case 2:
            this.activity.showAppearancePage();
            return;
         case 3:
            this.activity.showPermissionPage();
            // Only codes 3 and 4 set returnToPlayer. Codes 6 and 2 open the same pages and
            // leave it unchanged.
            this.activity.returnToPlayer = true;
            return;
         case 4:
            this.activity.showAppearancePage();
            this.activity.returnToPlayer = true;
            return;
         // Maps the stored "Orientation Source" to a dialog row. "Sensor" gives index 0 and row 1,
         // "Landscape" gives 1 and row 3, and "Portrait" gives 2 and row 2. Any other string, or
         // no key at all, gives row 0. Dialog row order therefore differs from source index order.
         case 5:
            // Preselect the stored orientation in the choice dialog
            int checkedItem;
            if (this.activity.prefs.contains("Orientation Source")) {
               String source = this.activity.prefs.getString("Orientation Source", "");
               // -1 marks an unrecognised string. It falls to the default branch below and becomes
               // row 0.
               int sourceIndex = -1;
               switch (source) {
                  case "Sensor":
                     sourceIndex = 0;
                     break;
                  case "Landscape":
                     sourceIndex = 1;
                     break;
                  case "Portrait":
                     sourceIndex = 2;
                     break;
                  default:
                     break;
               }

               switch (sourceIndex) {
                  case 0:
                     checkedItem = 1;
                     break;
                  case 1:
                     checkedItem = 3;
                     break;
                  case 2:
                     checkedItem = 2;
                     break;
                  default:
                     checkedItem = 0;
                     break;
               }
            } else {
               checkedItem = 0;
            }

            // Four rows whose indices must match the checkedItem values above and whatever
            // SettingsChoiceListener does with a selected index.
            CharSequence[] items = new CharSequence[]{
               this.activity.getString(2131951684),
               this.activity.getString(2131952189),
               this.activity.getString(2131952145),
               this.activity.getString(2131951922)
            };
            MaterialAlertDialogBuilder orientationDialog = new MaterialAlertDialogBuilder(this.activity);
            orientationDialog.setTitle(this.activity.getString(2131952192));
            // The selected row goes to SettingsChoiceListener with code 0. Both buttons get
            // DismissOnlyClickListener instances, with codes 18 and 19.
            orientationDialog.setSingleChoiceItems(items, checkedItem, new SettingsChoiceListener(this.activity, 0));
            orientationDialog.setPositiveButton("OK", new DismissOnlyClickListener(18));
            orientationDialog.setNegativeButton("Cancel", new DismissOnlyClickListener(19));
            orientationDialog.create().show();
            return;
         case 6:
            this.activity.showPermissionPage();
            return;
         case 7:
            activity.broadcastLogsSwitch.performClick();
            return;
         case 8:
            activity.errorShowSwitch.performClick();
            return;
         case 9:
            activity.keyEventShowSwitch.performClick();
            return;
         case 10:
            this.activity.showOtherPage();
            return;
         case 11:
            // Shows lastErrorText in a dialog. The neutral button gets a ReportSentClickListener
            // built with code 3 and this listener instance.
            MaterialAlertDialogBuilder errorDialog = new MaterialAlertDialogBuilder(this.activity);
            errorDialog.setTitle("Last Error");
            String lastError = this.activity.lastErrorText;
            // The message is whatever lastErrorText holds.
            errorDialog.setMessage(lastError);
            errorDialog.setPositiveButton("OK", new DismissOnlyClickListener(26));
            ReportSentClickListener reportListener = new ReportSentClickListener(3, this);
            errorDialog.setNeutralButton("Report Sent", reportListener);
            errorDialog.create().show();
            return;
         case 12:
            activity.bigMusicNotificationSwitch.performClick();
            return;
         case 13:
            activity.notificationAutoCancelSwitch.performClick();
            return;
         case 14:
            activity.notificationOngoingSwitch.performClick();
            return;
         case 15:
            activity.notificationAlertOnceSwitch.performClick();
            return;
         case 16:
            this.activity.showDefaultNotificationIcon();
            return;
         case 17:
            this.activity.showVideoNotificationIcon();
            return;
         case 18:
            // The title is changed before the pages switch. Setting subPageShown records that a
            // sub-page is open instead of the main list.
            this.activity.setTitle(this.activity.getString(2131951784));
            // Only the video list page is left visible, and the other seven pages are hidden. A
            // newly added page must also be hidden here.
            this.activity.subPageShown = true;
            this.activity.mainList.setVisibility(View.GONE);
            this.activity.appearancePage.setVisibility(View.GONE);
            this.activity.otherPage.setVisibility(View.GONE);
            this.activity.generalPage.setVisibility(View.GONE);
            this.activity.videoListPage.setVisibility(View.VISIBLE);
            this.activity.playerPage.setVisibility(View.GONE);
            this.activity.notificationPage.setVisibility(View.GONE);
            this.activity.permissionPage.setVisibility(View.GONE);
            return;
         case 19:
            this.activity.showSuicNotificationIcon();
            return;
         case 20:
            if (Build.VERSION.SDK_INT >= 23) {
               int readPermission = this.activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
               // Only when read, write and manage are all granted does it skip the request.
               // Otherwise all three are requested together under code 1000. Below API 23 this
               // case does nothing at all.
               if (readPermission == PackageManager.PERMISSION_GRANTED) {
                  int writePermission = this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                  if (writePermission == PackageManager.PERMISSION_GRANTED) {
                     int managePermission = this.activity.checkSelfPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
                     if (managePermission == PackageManager.PERMISSION_GRANTED) {
                        this.activity.openAppDetailsSettings();
                        return;
                     }
                  }
               }

               // Request code 1000 is shared by cases 20, 21, 22, 23 and 24, so the permission
               // result callback cannot tell from the code alone which row started the request.
               ActivityCompat.requestPermissions(
                  this.activity,
                  new String[]{
                     "android.permission.READ_EXTERNAL_STORAGE",
                     "android.permission.WRITE_EXTERNAL_STORAGE",
                     "android.permission.MANAGE_EXTERNAL_STORAGE"
                  },
                  1000
               );
            }

            return;
         case 21:
            // From API 33 the request is made only when the check returns PERMISSION_DENIED, and
            // any other value opens the app details screen. Below API 33 it always opens app
            // details.
            if (Build.VERSION.SDK_INT >= 33) {
               if (ApiCompat.checkNotificationPermission(this.activity) == PackageManager.PERMISSION_DENIED)
                  ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1000);
               else
                  this.activity.openAppDetailsSettings();
            } else {
               this.activity.openAppDetailsSettings();
            }

            return;
         case 22:
            // storageGranted depends on the API level. From 30 it is all-files access. From 23 to
            // 29 both read and write must be granted. Below 23 it is always true, so that level
            // never enters the request branch.
            int sdk = Build.VERSION.SDK_INT;
            boolean storageGranted;
            if (sdk >= 30) {
               storageGranted = Environment.isExternalStorageManager();
            } else if (sdk >= 23) {
               int writePermission = ActivityCompat.checkSelfPermission(this.activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
               int readPermission = ActivityCompat.checkSelfPermission(this.activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
               storageGranted = writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
            } else {
               storageGranted = true;
            }

            // Not granted: API 30 and up opens the all-files access screen, and 23 to 29 asks for
            // three storage permissions under code 1000. Granted: API 30 and up opens the same
            // all-files screen, and lower levels open app details.
            if (!storageGranted) {
               if (sdk >= 30) {
                  try {
                     // The per-package action carries a package: URI for this app. If starting it
                     // throws, the catch opens the general all-files list instead. Both use result
                     // code 2298.
                     Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                     intent.addCategory("android.intent.category.DEFAULT");
                     intent.setData(Uri.parse("package:" + this.activity.getApplicationContext().getPackageName()));
                     this.activity.startActivityForResult(intent, 2298);
                  } catch (Exception e) {
                     Intent intent = new Intent();
                     intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                     this.activity.startActivityForResult(intent, 2298);
                  }
               } else if (sdk >= 23) {
                  ActivityCompat.requestPermissions(
                     this.activity,
                     new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                     },
                     1000
                  );
               }
            } else if (sdk >= 30) {
               try {
                  Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                  intent.addCategory("android.intent.category.DEFAULT");
                  intent.setData(Uri.parse("package:" + this.activity.getApplicationContext().getPackageName()));
                  this.activity.startActivityForResult(intent, 2298);
               } catch (Exception e) {
                  Intent intent = new Intent();
                  intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                  this.activity.startActivityForResult(intent, 2298);
               }
            } else {
               this.activity.openAppDetailsSettings();
            }

            return;
         case 23:
            // READ_MEDIA_VIDEO exists only from API 33. Below that it goes straight to
            // openAppDetailsSettings.
            if (Build.VERSION.SDK_INT >= 33) {
               if (ApiCompat.checkVideoPermission(this.activity) == PackageManager.PERMISSION_DENIED)
                  ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_MEDIA_VIDEO"}, 1000);
               else
                  this.activity.openAppDetailsSettings();
            } else {
               this.activity.openAppDetailsSettings();
            }

            return;
         case 24:
            // READ_MEDIA_AUDIO exists only from API 33. Below that it goes straight to
            // openAppDetailsSettings.
            if (Build.VERSION.SDK_INT >= 33) {
               if (ApiCompat.checkAudioPermission(this.activity) == PackageManager.PERMISSION_DENIED)
                  ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_MEDIA_AUDIO"}, 1000);
               else
                  this.activity.openAppDetailsSettings();
            } else {
               this.activity.openAppDetailsSettings();
            }

            return;
         case 25:
            try {
               if (Build.VERSION.SDK_INT < 26) {
                  return;
               }

               // Returns silently below API 26, when the device lacks the picture-in-picture
               // feature, or if the check itself throws.
               if (!this.activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                  return;
               }
            } catch (Exception e) {
               return;
            }

            try {
               // First tries the per-app picture-in-picture settings with a package: URI. If that
               // throws, it retries the general screen without data.
               Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
               intent.addCategory("android.intent.category.DEFAULT");
               intent.setData(Uri.parse("package:" + this.activity.getApplicationContext().getPackageName()));
               this.activity.startActivity(intent);
            } catch (Exception e) {
               try {
                  Intent intent = new Intent();
                  intent.setAction("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                  this.activity.startActivity(intent);
               } catch (Exception e2) {
                  try {
                     // If both attempts fail, the error is stored under "Last Error" with a fixed
                     // prefix; commit writes synchronously. A toast appears only when the
                     // "errorShow" key exists, whatever its value, and anything thrown while
                     // recording is swallowed.
                     this.activity.prefs.edit().putString("Last Error", "PIP_PERMISSION_OPEN : " + e2.toString()).commit();
                     if (this.activity.prefs.contains("errorShow"))
                        Toast.makeText(this.activity.getApplicationContext(), "PIP_PERMISSION_OPEN : " + e2.toString(), Toast.LENGTH_SHORT).show();
                  } catch (Exception e3) {
                  }
               }
            }

            return;
         default:
            // Reuses the activity's single launchIntent. setClass overwrites its target component
            // on each click, while any extras or flags already on it stay.
            this.activity.launchIntent.setClass(this.activity.getApplicationContext(), AboutActivity.class);
            this.activity.startActivity(this.activity.launchIntent);

      }
   }
}

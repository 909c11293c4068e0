/*
 * Dispatches a click on a Settings row by its action code. Codes 0, 1 and 3 read the current
 * preference and open a single-choice dialog whose SettingsChoiceListener applies the pick. Code
 * 2, the back arrow and the page codes call SettingsActivity methods, and the remaining codes
 * forward the tap to a switch with performClick. A dialog's preselection here and the item
 * handling in SettingsChoiceListener rely on the same keys and item order, so the two must change
 * together. Each dialog gets its own pair of DismissOnlyClickListener codes for OK and Cancel.
 */
package com.syrelor.suicTh;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Clicks on Settings rows: the theme, toolbar and language dialogs, the toolbar's back arrow, the
 * main-list rows that open the notification, general and player pages, and the rows of the list
 * and player pages that tap their switch. The action code given at construction selects the
 * behaviour, and any code not listed falls to headphoneSeekSwitch.
 */
public final class SettingsRowClickListener implements View.OnClickListener {
   /**
    * Fixed at construction, so one listener instance always performs the same row action.
    */
   public final int action;
   public final SettingsActivity settingsActivity;

   /**
    * Both fields are final and set once; the listener keeps its activity reference for as long as
    * the view holds it.
    */
   public SettingsRowClickListener(SettingsActivity activity, int action) {
      this.action = action;
      this.settingsActivity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Cases that end in return and cases that end in break both leave the method, since nothing
      // follows the switch.
      switch(this.action) {
         case 0: {
            String uiMode = settingsActivity.prefs.getString("UI MODE", "");
            // Any stored value other than "Dark" or "Light", including the empty default,
            // preselects item 0. The array order below must match: "Light" is item 1 and "Dark" is
            // item 2.
            int checkedItem = 0;
            // The three labels come from string resources, so their text follows the app language
            // while the stored values stay "Light" and "Dark".
            String systemItem = settingsActivity.getString(2131951898);
            String lightItem = settingsActivity.getString(2131951771);
            String darkItem = settingsActivity.getString(2131952059);
            // A switch on a String uses equals, so the match is case-sensitive: a stored "dark"
            // preselects item 0.
            switch(uiMode) {
               case "Dark":
                  checkedItem = 2;
                  break;
               case "Light":
                  checkedItem = 1;
                  break;
            }
            CharSequence[] items = new CharSequence[]{systemItem, lightItem, darkItem};
            // A new builder and dialog are made on each click, so the preselection always reflects
            // the value stored at that moment.
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(settingsActivity);
            dialog.setTitle(settingsActivity.getString(2131951720));
            // Kind 1 makes SettingsChoiceListener treat the picked index as a UI mode item.
            dialog.setSingleChoiceItems(items, checkedItem, new SettingsChoiceListener(settingsActivity, 1));
            dialog.setPositiveButton("OK", new DismissOnlyClickListener(20));
            dialog.setNegativeButton("Cancel", new DismissOnlyClickListener(21));
            dialog.create().show();
            return;
         }
         case 1: {
            int checkedItem = 0;
            // These labels are literals, unlike the theme dialog's resource strings, so they are
            // not translated.
            String mainItem = "Main Toolbar";
            String externalItem = "External Toolbar";
            // Only the presence of the key "External Tollbar", spelled as shown, matters here. Its
            // value is ignored.
            if (settingsActivity.prefs.contains("External Tollbar")) {
                checkedItem = 1;
            }

            CharSequence[] items = new CharSequence[]{mainItem, externalItem};
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(settingsActivity);
            dialog.setTitle(settingsActivity.getString(2131952236));
            // Kind 2 maps index 0 to removing the key and index 1 to storing it.
            dialog.setSingleChoiceItems(items, checkedItem, new SettingsChoiceListener(settingsActivity, 2));
            dialog.setPositiveButton("OK", new DismissOnlyClickListener(22));
            dialog.setNegativeButton("Cancel", new DismissOnlyClickListener(23));
            dialog.create().show();
            return;
         }
         case 2:
            // Code 2 hands the language row to the activity, while code 3 builds the language
            // dialog here.
            settingsActivity.onLanguageRowSelected();
            return;
         case 3: {
            String language = settingsActivity.prefs.getString("Language", "");
            int checkedItem = 0;
            String english = "English - Worldwide";
            String bangla = "বাংলা - Bangladesh";
            String arabic = "العربية - Arabic";
            String urdu = "اردو - Urdu";
            String persian = "فارسی - Persian";
            String hindi = "हिन्दी - Hindi";
            String korean = "한국어 - Korean";
            String chinese = "简体中文 - Simplified Chinese";
            // These indices point into items below, where item 0 is string resource 2131951684. For
            // example, "ur" gives 4, which is "اردو - Urdu". Adding a language means extending
            // both this switch and the array in the same order.
            switch (language) {
               case "ar":
                  checkedItem = 3;
                  break;
               case "bn":
                  checkedItem = 2;
                  break;
               case "en":
                  checkedItem = 1;
                  break;
               case "fa":
                  checkedItem = 5;
                  break;
               case "hi":
                  checkedItem = 6;
                  break;
               case "ko":
                  checkedItem = 7;
                  break;
               case "ur":
                  checkedItem = 4;
                  break;
               case "zh":
                  checkedItem = 8;
                  break;
               default:
                  checkedItem = 0;
                  break;
            }
            // Item 0 is preselected when no language code or an unknown one is stored.
            CharSequence[] items = new CharSequence[]{settingsActivity.getString(2131951684), english, bangla, arabic, urdu, persian, hindi, korean, chinese};
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(settingsActivity);
            dialog.setTitle(settingsActivity.getString(2131951733));
            // Kind 3 reaches SettingsChoiceListener's language branch, which is its default case.
            dialog.setSingleChoiceItems(items, checkedItem, new SettingsChoiceListener(settingsActivity, 3));
            dialog.setPositiveButton("OK", new DismissOnlyClickListener(24));
            dialog.setNegativeButton("Cancel", new DismissOnlyClickListener(25));
            dialog.create().show();
            return;
         }
         case 4:
            // These rows reuse the click handling already attached to their views instead of
            // repeating it here.
            settingsActivity.renderFactoryOffSwitch.performClick();
            return;
         case 5:
            // Code 5 is the toolbar's back arrow; it goes through handleBackPress instead of
            // finishing the activity directly.
            settingsActivity.handleBackPress();
            return;
         case 6:
            settingsActivity.folderSizeSwitch.performClick();
            return;
         case 7:
            // Each forwarded tap runs the switch's own click handling, which toggles it and fires
            // its listeners as a user tap would.
            settingsActivity.disableVideoCountSwitch.performClick();
            break;
         case 8:
            settingsActivity.videoDateSwitch.performClick();
            break;
         case 9:
            settingsActivity.videoTimeSwitch.performClick();
            break;
         case 10:
            settingsActivity.videoSizeSwitch.performClick();
            break;
         case 11:
            settingsActivity.musicFolderSizeSwitch.performClick();
            break;
         case 12:
            settingsActivity.disableAudioCountSwitch.performClick();
            break;
         case 13:
            settingsActivity.folderSortReverseSwitch.performClick();
            break;
         case 14:
            settingsActivity.videoSortReverseSwitch.performClick();
            break;
         case 15:
            settingsActivity.audioSortMatchingSwitch.performClick();
            break;
         case 16:
            settingsActivity.showNotificationPage();
            // Detach the view from its parent once the row action has run
            View adView = settingsActivity.adView;
            // The null check lets a repeated click pass once the view is already detached. The
            // cast assumes the parent is a ViewGroup.
            if (adView.getParent() != null) {
               ((ViewGroup)adView.getParent()).removeView(adView);
            }
            break;
         case 17:
            // Page codes 16, 17 and 21 show a page; only 16 also detaches adView.
            settingsActivity.showGeneralPage();
            break;
         case 18:
            settingsActivity.backgroundPlaySwitch.performClick();
            break;
         case 19:
            settingsActivity.legacyNavigationSwitch.performClick();
            break;
         case 20:
            settingsActivity.secondaryProgressSwitch.performClick();
            break;
         case 21:
            settingsActivity.showPlayerPage();
            break;
         case 22:
            settingsActivity.videoCompleteEventSwitch.performClick();
            break;
         case 23:
            settingsActivity.portraitZoomSwitch.performClick();
            break;
         case 24:
            settingsActivity.disableResumeSwitch.performClick();
            break;
         case 25:
            settingsActivity.lockDoubleTapSwitch.performClick();
            break;
         case 26:
            settingsActivity.disablePipProgressSwitch.performClick();
            break;
         case 27:
            settingsActivity.disablePipResumeSwitch.performClick();
            break;
         case 28:
            settingsActivity.pipOnLeaveSwitch.performClick();
            break;
         default:
            // Any code not matched above, for example 29 or -1, taps headphoneSeekSwitch rather
            // than doing nothing.
            settingsActivity.headphoneSeekSwitch.performClick();
      }

   }
}

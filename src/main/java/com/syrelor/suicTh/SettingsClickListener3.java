package com.syrelor.suicTh;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A single listener for many settings rows. The action code given at construction selects the
 * behaviour, and any code not listed falls to toggle20.

 */
public final class SettingsClickListener3 implements View.OnClickListener {
   public final int action;
   public final SettingsActivity settingsActivity;

   public SettingsClickListener3(SettingsActivity activity, int contextType) {
      this.action = contextType;
      this.settingsActivity = activity;
   }

   @Override
   public final void onClick(View v) {
      SettingsActivity uiOps = this.settingsActivity;

      switch(this.action) {
         case 0: {
            String scope = uiOps.prefs.getString("UI MODE", "");
            // Any stored value other than "Dark" or "Light", including the empty default,
            // preselects item 0. The array order below must match: "Light" is item 1 and "Dark" is
            // item 2.
            int index = 0;
            String value0 = uiOps.getString(2131951898);
            String value1 = uiOps.getString(2131951771);
            String value2 = uiOps.getString(2131952059);
            switch(scope) {
               case "Dark":
                  index = 2;
                  break;
               case "Light":
                  index = 1;
                  break;
            }
            CharSequence[] col = new CharSequence[]{value0, value1, value2};
            MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(uiOps);
            b.setTitle(uiOps.getString(2131951720));
            b.setSingleChoiceItems(col, index, new SettingsClickListener2(uiOps, 1));
            b.setPositiveButton("OK", new DismissOnlyClickListener(20));
            b.setNegativeButton("Cancel", new DismissOnlyClickListener(21));
            b.create().show();
            return;
         }
         case 1: {
            int index0 = 0;
            String value01 = "Main Toolbar";
            String value11 = "External Toolbar";
            // Only the presence of the key "External Tollbar", spelled as shown, matters here. Its
            // value is ignored.
            if (uiOps.prefs.contains("External Tollbar")) {
                index0 = 1;
            }

            CharSequence[] col = new CharSequence[]{value01, value11};
            MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(uiOps);
            b.setTitle(uiOps.getString(2131952236));
            b.setSingleChoiceItems(col, index0, new SettingsClickListener2(uiOps, 2));
            b.setPositiveButton("OK", new DismissOnlyClickListener(22));
            b.setNegativeButton("Cancel", new DismissOnlyClickListener(23));
            b.create().show();
            return;
         }
         case 2:
            uiOps.onRow2Selected();
            return;
         case 3: {
            String scope0 = uiOps.prefs.getString("Language", "");
            int index1 = 0;
            String value3 = "English - Worldwide";
            String value4 = "বাংলা - Bangladesh";
            String value5 = "العربية - Arabic";
            String value6 = "اردو - Urdu";
            String value7 = "فارسی - Persian";
            String value8 = "हिन्दी - Hindi";
            String value9 = "한국어 - Korean";
            String value10 = "简体中文 - Simplified Chinese";
            // These indices point into col0 below, where item 0 is string resource 2131951684. For
            // example, "ur" gives 4, which is "اردو - Urdu". Adding a language means extending
            // both this switch and the array in the same order.
            switch (scope0) {
               case "ar":
                  index1 = 3;
                  break;
               case "bn":
                  index1 = 2;
                  break;
               case "en":
                  index1 = 1;
                  break;
               case "fa":
                  index1 = 5;
                  break;
               case "hi":
                  index1 = 6;
                  break;
               case "ko":
                  index1 = 7;
                  break;
               case "ur":
                  index1 = 4;
                  break;
               case "zh":
                  index1 = 8;
                  break;
               default:
                  index1 = 0;
                  break;
            }
            // Item 0 is preselected when no language code or an unknown one is stored.
            CharSequence[] col0 = new CharSequence[]{uiOps.getString(2131951684), value3, value4, value5, value6, value7, value8, value9, value10};
            MaterialAlertDialogBuilder b0 = new MaterialAlertDialogBuilder(uiOps);
            b0.setTitle(uiOps.getString(2131951733));
            b0.setSingleChoiceItems(col0, index1, new SettingsClickListener2(uiOps, 3));
            b0.setPositiveButton("OK", new DismissOnlyClickListener(24));
            b0.setNegativeButton("Cancel", new DismissOnlyClickListener(25));
            b0.create().show();
            return;
         }
         case 4:
            // These rows reuse the click handling already attached to their views instead of
            // repeating it here.
            uiOps.toggle7.performClick();
            return;
         case 5:
            uiOps.handleBackPress();
            return;
         case 6:
            uiOps.toggle22.performClick();
            return;
         case 7:
            uiOps.toggle23.performClick();
            break;
         case 8:
            uiOps.toggle25.performClick();
            break;
         case 9:
            uiOps.toggle27.performClick();
            break;
         case 10:
            uiOps.toggle28.performClick();
            break;
         case 11:
            uiOps.toggle29.performClick();
            break;
         case 12:
            uiOps.toggle30.performClick();
            break;
         case 13:
            uiOps.toggle32.performClick();
            break;
         case 14:
            uiOps.toggle34.performClick();
            break;
         case 15:
            uiOps.toggle36.performClick();
            break;
         case 16:
            uiOps.showNotificationPage();
            // Detach the view from its parent once the row action has run
            View advAD = uiOps.adView;
            // The null check lets a repeated click pass once the view is already detached. The
            // cast assumes the parent is a ViewGroup.
            if (advAD.getParent() != null) {
               ((ViewGroup)advAD.getParent()).removeView(advAD);
            }
            break;
         case 17:
            uiOps.showGeneralPage();
            break;
         case 18:
            uiOps.toggle8.performClick();
            break;
         case 19:
            uiOps.toggle9.performClick();
            break;
         case 20:
            uiOps.toggle10.performClick();
            break;
         case 21:
            uiOps.showPlayerPage();
            break;
         case 22:
            uiOps.toggle11.performClick();
            break;
         case 23:
            uiOps.toggle12.performClick();
            break;
         case 24:
            uiOps.toggle13.performClick();
            break;
         case 25:
            uiOps.toggle14.performClick();
            break;
         case 26:
            uiOps.toggle15.performClick();
            break;
         case 27:
            uiOps.toggle16.performClick();
            break;
         case 28:
            uiOps.toggle17.performClick();
            break;
         default:
            uiOps.toggle20.performClick();
      }

   }
}

/*
 * Applies each database child to HomeActivity's SharedPreferences, choosing the work by the
 * child's key: update details and store links, a notice, a resource-string-keyed update flag with
 * its password and title, a link restriction flag and two APK share mode flags. onChildAdded also
 * shows the update and notice dialogs and can open DebugActivity; onChildChanged stores the same
 * data without dialogs; onChildRemoved deletes the matching keys. Each callback runs three try
 * blocks in order and then unguarded flag checks, so a failure in one block does not stop the
 * blocks after it. Moved children and cancellations are ignored.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;

import java.util.HashMap;

/**
 * Applies a server response, chosen by the key of its database child, to HomeActivity's
 * preferences. Each method parses the response before any try, so a failure in parsing or in the
 * snapshot read leaves the method without touching preferences.
 */
public final class UpdateResponseHandler implements ChildEventListener {

    /**
     * Supplies the preferences that every callback writes, hosts the dialogs, and is finished when
     * the password check in the third block matches.
     */
    public final HomeActivity homeActivity;

    public UpdateResponseHandler(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        HomeActivity activity = homeActivity;
        // The anonymous subclass keeps the generic map type at runtime, so the snapshot can be
        // read as a String-to-Object map.
        GenericTypeIndicator<HashMap<String, Object>> mapType = new GenericTypeIndicator<HashMap<String, Object>>() {};
        String action = snapshot.getKey();
        // A child without a value yields null here, so every get in the try blocks throws
        // NullPointerException, which those blocks catch.
        HashMap departmentStudentData = (HashMap) snapshot.getValue(mapType);

        try {
            // Each field is committed on its own, so a missing field stops the rest but keeps
            // earlier writes: if "xiaomiLink" is absent, the information, update and Samsung links
            // are saved, while Oppo and Huawei keep their old values.
            if (action.equals("Update SUic Player")) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("Update Information", departmentStudentData.get("information").toString()).commit();
                activity.preferences.edit().putString("Update Link", departmentStudentData.get("updateLink").toString()).commit();
                activity.preferences.edit().putString("Samsung Link", departmentStudentData.get("samsungLink").toString()).commit();
                activity.preferences.edit().putString("Xiaomi Link", departmentStudentData.get("xiaomiLink").toString()).commit();
                activity.preferences.edit().putString("Oppo Link", departmentStudentData.get("oppoLink").toString()).commit();
                activity.preferences.edit().putString("Huawei Link", departmentStudentData.get("huaweiLink").toString()).commit();
            }
            // The else branch runs for every other child key, so any such child removes this flag.
            if (action.equals(activity.getString(2131952249))) {
                // The flag is stored and the dialog shown only when updatePassword equals the
                // second resource string; on a mismatch nothing is written and no dialog appears.
                if (departmentStudentData.get("updatePassword").toString().equals(activity.getString(2131952251))) {
                    activity.preferences.edit().putString(activity.getString(2131952249), "Update Available").commit();
                    MaterialAlertDialogBuilder updateAlert = new MaterialAlertDialogBuilder(activity);
                    updateAlert.setTitle("Update Available");
                    // The message is read back from preferences, not from this snapshot, so it
                    // shows whatever "Update Information" holds now, or an empty string if that
                    // key was never stored.
                    String information = activity.preferences.getString("Update Information", "");
                    updateAlert.setMessage(information);
                    updateAlert.setIcon(2131231061);
                    // NoticeClickListener kind 0 serves the update button; kinds 1 and 2 serve the
                    // notice's main and "Don't Show Again" buttons below.
                    updateAlert.setPositiveButton("Update", new NoticeClickListener(this, 0));
                    updateAlert.setNegativeButton("Not Now", new DismissOnlyClickListener(1));
                    updateAlert.create().show();
                }
            } else {
                activity.preferences.edit().remove(activity.getString(2131952249)).commit();
            }
        } catch (Exception e) {

        }
        try {
            if (action.equals("Important Notice")) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                // isNotice is stored as its string form, but the dialog below does not check it;
                // only the "Disable Notice" key decides whether the dialog is shown.
                editor.putString("Notice Available", departmentStudentData.get("isNotice").toString()).commit();
                activity.preferences.edit().putString("Notice Title", departmentStudentData.get("nTitle").toString()).commit();
                activity.preferences.edit().putString("Notice Description", departmentStudentData.get("nDescrip").toString()).commit();
                activity.preferences.edit().putString("Notice Main Button", departmentStudentData.get("nMainBtn").toString()).commit();
                activity.preferences.edit().putString("Notice Main Button Link", departmentStudentData.get("nBtnLink").toString()).commit();
                // Only the presence of the key matters, so any stored value suppresses the dialog.
                if (!activity.preferences.contains("Disable Notice")) {
                    final MaterialAlertDialogBuilder noticeAlert = new MaterialAlertDialogBuilder(activity);
                    // Title, message and button text are read back from the values committed just
                    // above.
                    noticeAlert.setTitle(activity.preferences.getString("Notice Title", ""));
                    noticeAlert.setMessage(activity.preferences.getString("Notice Description", ""));
                    noticeAlert.setPositiveButton(activity.preferences.getString("Notice Main Button", ""), new NoticeClickListener(this, 1));
                    noticeAlert.setNegativeButton("Cancel", new DismissOnlyClickListener(2));
                    NoticeClickListener dontShowClick = new NoticeClickListener(this, 2);
                    noticeAlert.setNeutralButton("Don't Show Again", dontShowClick);
                    noticeAlert.create().show();
                }
            } else {
                activity.preferences.edit().remove("Notice Available").commit();
                activity.preferences.edit().remove("Notice Title").commit();
                activity.preferences.edit().remove("Notice Description").commit();
                activity.preferences.edit().remove("Notice Main Button").commit();
                activity.preferences.edit().remove("Notice Main Button Link").commit();
            }
        } catch (Exception e) {
            // Any failure, such as a missing "nBtnLink", undoes the partial notice writes and also
            // drops the "Disable Notice" opt-out, so a later complete notice shows its dialog
            // again.
            PreferenceUtils.remove(activity.preferences, "Notice Available");
            PreferenceUtils.remove(activity.preferences, "Notice Title");
            PreferenceUtils.remove(activity.preferences, "Notice Description");
            PreferenceUtils.remove(activity.preferences, "Notice Main Button");
            PreferenceUtils.remove(activity.preferences, "Notice Main Button Link");
            PreferenceUtils.remove(activity.preferences, "Disable Notice");
        }
        try {
            if (action.equals(activity.getString(2131952249))) {
                // The stored value is "Useless " followed by the resource string, not the child's
                // data.
                activity.preferences.edit().putString("Useless Available", "Useless " + activity.getString(2131952249)).commit();
                // This block uses the same child key as the update flag, so one child carries
                // updatePassword as well as xPassword and xReason.
                activity.preferences.edit().putString("Useless Password", departmentStudentData.get("xPassword").toString()).commit();
                activity.preferences.edit().putString("Useless Title", departmentStudentData.get("xReason").toString()).commit();
                // A matching password from the server shows the reason in DebugActivity and closes this screen
                if (activity.preferences.getString("Useless Password", "").equals("YOUR_SHUTDOWN_PASSWORD")) {
                    // finish is called after startActivity, so HomeActivity leaves the back stack
                    // and DebugActivity becomes the visible screen.
                    final Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setClass(activity.getApplicationContext(), DebugActivity.class);
                    i.putExtra("error", activity.preferences.getString("Useless Title", ""));
                    activity.startActivity(i);
                    activity.finish();
                }
            } else {
                activity.preferences.edit().remove("Useless Available").commit();
                activity.preferences.edit().remove("Useless Password").commit();
                activity.preferences.edit().remove("Useless Title").commit();
            }
        } catch (Exception e) {
            // A missing xPassword or xReason clears all three keys, including "Useless Available",
            // which was already written.
            PreferenceUtils.remove(activity.preferences, "Useless Available");
            PreferenceUtils.remove(activity.preferences, "Useless Password");
            PreferenceUtils.remove(activity.preferences, "Useless Title");
        }

        // These checks are outside any try. A response for "Enable APK Share Mode" that has no
        // "baseShare" clears the base share flag, as any value other than "TRUE" does.
        if (action.equals("Disable Link Restrictions")) {
            // Disable writes the key and Enable deletes it, so the key exists only while a Disable
            // child was applied last.
            PreferenceUtils.putString(activity.preferences, "Link Validation Restrictions", "TRUE");
        }

        if (action.equals("Enable Link Restrictions")) {
            PreferenceUtils.remove(activity.preferences, "Link Validation Restrictions");
        }
        if (action.equals("Enable APK Share Mode")) {
            // The mode flag is set before baseShare is read, so it stays set whichever branch
            // runs.
            activity.preferences.edit().putString("APK_SHARE_MODE", "TRUE").commit();
            // String.valueOf turns null into the text "null", so this check cannot throw, and the
            // match is case-sensitive: "true" clears the base flag.
            if (String.valueOf(departmentStudentData.get("baseShare")).equals("TRUE")) {
                PreferenceUtils.putString(activity.preferences, "BASE_APK_SHARE_MODE", "TRUE");
            } else {
                PreferenceUtils.remove(activity.preferences, "BASE_APK_SHARE_MODE");
            }
        }

        if (action.equals("Disable APK Share Mode")) {
            PreferenceUtils.remove(activity.preferences, "APK_SHARE_MODE");
            PreferenceUtils.remove(activity.preferences, "BASE_APK_SHARE_MODE");
        }
    }
    /**
     * This works like onChildAdded but shows no update or notice dialog, and it ignores
     * "Disable Notice". It still starts DebugActivity when the password matches. It reads the
     * title from "xtitle", not "xReason".
     */
    @Override
    public final void onChildChanged(DataSnapshot snapshot, String previousChildName) {

        HomeActivity activity = this.homeActivity;


        GenericTypeIndicator<HashMap<String, Object>> mapType = new GenericTypeIndicator<HashMap<String, Object>>() {};
        String action = snapshot.getKey();
        // Parsed as in onChildAdded; an updated child is applied in full again.
        HashMap departmentStudentData = (HashMap) snapshot.getValue(mapType);


        try {
            if (action.equals("Update SUic Player")) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("Update Information", departmentStudentData.get("information").toString()).commit();
                activity.preferences.edit().putString("Update Link", departmentStudentData.get("updateLink").toString()).commit();
                activity.preferences.edit().putString("Samsung Link", departmentStudentData.get("samsungLink").toString()).commit();
                activity.preferences.edit().putString("Xiaomi Link", departmentStudentData.get("xiaomiLink").toString()).commit();
                activity.preferences.edit().putString("Oppo Link", departmentStudentData.get("oppoLink").toString()).commit();
                activity.preferences.edit().putString("Huawei Link", departmentStudentData.get("huaweiLink").toString()).commit();
            }
            // Only the flag is written; no dialog is shown for a changed child.
            if (action.equals(activity.getString(2131952249))) {
                if (departmentStudentData.get("updatePassword").toString().equals(activity.getString(2131952251))) {
                    activity.preferences.edit().putString(activity.getString(2131952249), "Update Available").commit();
                }

            } else {
                activity.preferences.edit().remove(activity.getString(2131952249)).commit();
            }
        } catch (Exception e) {
            // Unlike onChildAdded, a failure here is recorded: the exception's toString text
            // replaces any previous "Last Error".
            activity.preferences.edit().putString("Last Error", e.toString()).commit();
        }
        try {
            if (action.equals("Important Notice")) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("Notice Available", departmentStudentData.get("isNotice").toString()).commit();
                activity.preferences.edit().putString("Notice Title", departmentStudentData.get("nTitle").toString()).commit();
                activity.preferences.edit().putString("Notice Description", departmentStudentData.get("nDescrip").toString()).commit();
                activity.preferences.edit().putString("Notice Main Button", departmentStudentData.get("nMainBtn").toString()).commit();
                activity.preferences.edit().putString("Notice Main Button Link", departmentStudentData.get("nBtnLink").toString()).commit();
            } else {
                activity.preferences.edit().remove("Notice Available").commit();
                activity.preferences.edit().remove("Notice Title").commit();
                activity.preferences.edit().remove("Notice Description").commit();
                activity.preferences.edit().remove("Notice Main Button").commit();
                activity.preferences.edit().remove("Notice Main Button Link").commit();
            }
        } catch (Exception e) {
            PreferenceUtils.remove(activity.preferences, "Notice Available");
            PreferenceUtils.remove(activity.preferences, "Notice Title");
            PreferenceUtils.remove(activity.preferences, "Notice Description");
            PreferenceUtils.remove(activity.preferences, "Notice Main Button");
            PreferenceUtils.remove(activity.preferences, "Notice Main Button Link");
            PreferenceUtils.remove(activity.preferences, "Disable Notice");
        }
        try {
            if (action.equals(activity.getString(2131952249))) {
                activity.preferences.edit().putString("Useless Available", "Useless " + activity.getString(2131952249)).commit();
                activity.preferences.edit().putString("Useless Password", departmentStudentData.get("xPassword").toString()).commit();
                // A child that has "xReason" but no "xtitle" throws here, so the catch clears all
                // three keys, although onChildAdded accepts that same child.
                activity.preferences.edit().putString("Useless Title", departmentStudentData.get("xtitle").toString()).commit();
                // A matching password from the server shows the reason in DebugActivity and closes this screen
                if (activity.preferences.getString("Useless Password", "").equals("YOUR_SHUTDOWN_PASSWORD")) {
                    final Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setClass(activity.getApplicationContext(), DebugActivity.class);
                    i.putExtra("error", activity.preferences.getString("Useless Title", ""));
                    activity.startActivity(i);
                    activity.finish();
                }
            } else {
                activity.preferences.edit().remove("Useless Available").commit();
                activity.preferences.edit().remove("Useless Password").commit();
                activity.preferences.edit().remove("Useless Title").commit();
            }
        } catch (Exception e) {
            PreferenceUtils.remove(activity.preferences, "Useless Available");
            PreferenceUtils.remove(activity.preferences, "Useless Password");
            PreferenceUtils.remove(activity.preferences, "Useless Title");
        }
        // The restriction and APK share flags are handled exactly as in onChildAdded.
        if (action.equals("Disable Link Restrictions")) {
            PreferenceUtils.putString(activity.preferences, "Link Validation Restrictions", "TRUE");
        }
        if (action.equals("Enable Link Restrictions")) {
            PreferenceUtils.remove(activity.preferences, "Link Validation Restrictions");
        }
        if (action.equals("Enable APK Share Mode")) {
            activity.preferences.edit().putString("APK_SHARE_MODE", "TRUE").commit();

            if (String.valueOf(departmentStudentData.get("baseShare")).equals("TRUE")) {
                PreferenceUtils.putString(activity.preferences, "BASE_APK_SHARE_MODE", "TRUE");
            } else {
                PreferenceUtils.remove(activity.preferences, "BASE_APK_SHARE_MODE");
            }
        }

        if (action.equals("Disable APK Share Mode")) {
            PreferenceUtils.remove(activity.preferences, "APK_SHARE_MODE");
            PreferenceUtils.remove(activity.preferences, "BASE_APK_SHARE_MODE");
        }
    }


    @Override
    public final void onChildRemoved(DataSnapshot snapshot) {
        HomeActivity activity = this.homeActivity;
        GenericTypeIndicator<HashMap<String, Object>> mapType = new GenericTypeIndicator<HashMap<String, Object>>() {};
        String action = snapshot.getKey();
        // The snapshot of a removed child still carries its last data, so updatePassword can be
        // compared below.
        HashMap data = (HashMap) snapshot.getValue(mapType);
        try {
            if (action.equals("Update SUic Player")) {
                // Only "Update Information" is removed; "Update Link" and the four store links
                // stay.
                activity.preferences.edit().remove("Update Information").commit();
            }
            if (action.equals(activity.getString(2131952249))) {
                // The flag is cleared only when the removed child's updatePassword still matches;
                // on a mismatch the flag stays.
                if (data.get("updatePassword").toString().equals(activity.getString(2131952251))) {
                    activity.preferences.edit().remove(activity.getString(2131952249)).commit();
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (action.equals("Important Notice")) {
                activity.preferences.edit().remove("Notice Available").commit();
                activity.preferences.edit().remove("Notice Title").commit();
                activity.preferences.edit().remove("Notice Description").commit();
                activity.preferences.edit().remove("Notice Main Button").commit();
                activity.preferences.edit().remove("Notice Main Button Link").commit();
                // Removing the notice also drops "Disable Notice", so a later notice shows its
                // dialog again.
                activity.preferences.edit().remove("Disable Notice").commit();
            }
        } catch (Exception e) {
        }
        try {

            // These three keys are removed without any password check.
            if (action.equals(activity.getString(2131952249))) {
                activity.preferences.edit().remove("Useless Available").commit();
                activity.preferences.edit().remove("Useless Password").commit();
                activity.preferences.edit().remove("Useless Title").commit();

            }

        } catch (Exception ignore) {
        }
        // Removing either restriction child deletes the key, so afterwards the key is absent
        // whichever child was removed.
        if (action.equals("Disable Link Restrictions")) {
            PreferenceUtils.remove(activity.preferences, "Link Validation Restrictions");
        }
        if (action.equals("Enable Link Restrictions")) {
            PreferenceUtils.remove(activity.preferences, "Link Validation Restrictions");
        }
        // Removing either APK share child clears both share flags.
        if (action.equals("Enable APK Share Mode")) {

            PreferenceUtils.remove(activity.preferences, "APK_SHARE_MODE");
            PreferenceUtils.remove(activity.preferences, "BASE_APK_SHARE_MODE");
        }
        if (action.equals("Disable APK Share Mode")) {
            PreferenceUtils.remove(activity.preferences, "APK_SHARE_MODE");
            PreferenceUtils.remove(activity.preferences, "BASE_APK_SHARE_MODE");
        }
    }

    /**
     * Child order plays no part in the stored preferences, so a move changes nothing.
     */
    @Override
    public final void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    /**
     * Database errors are dropped; preferences keep the values last applied.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }
}

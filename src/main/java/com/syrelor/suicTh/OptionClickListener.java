/*
 * Handles taps on the entries of the home screen's options bottom sheet, where the action code
 * picks one of twelve behaviours. Each branch dismisses the sheet. It then either resumes or
 * shares the last played video, opens or describes the selected video or audio folder, shows
 * update information, or leaves for a browser, a mail app or another activity. Folder details come
 * from the activity's videoFolders and audioFolders lists of maps at the selected index. Several
 * values are written into activity fields such as resumePath, lastModified and updateInfo rather
 * than locals, so they stay set after the dialog closes.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 select a branch; any other value opens MainActivity.
     */
    public final int action;
    public final HomeActivity activity;
    public final BottomSheetDialog dialog;

    public OptionClickListener(HomeActivity activity, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                homeActivity.playerIntent.setClass(homeActivity.getApplicationContext(), PlayerActivity.class);
                // The resume path comes from preferences; if none was saved, the extra is an empty
                // string. playerIntent is an activity field reused on each tap.
                homeActivity.playerIntent.putExtra("data", homeActivity.preferences.getString("Resume", ""));
                homeActivity.startActivity(homeActivity.playerIntent);
                return;
            }
            case 1: {
                HomeActivity homeActivity = this.activity;
                this.dialog.dismiss();
                try {
                    // hasResumeFile decides where the Uri comes from: resumeFile through
                    // MediaUtils.getFileUri, or else the saved path parsed directly as a Uri.
                    if (homeActivity.hasResumeFile()) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.STREAM", MediaUtils.getFileUri(homeActivity, homeActivity.resumeFile));
                        homeActivity.startActivity(Intent.createChooser(intent, "Share Resume Video File"));
                        return;
                    } else {
                        homeActivity.resumePath = homeActivity.preferences.getString("Resume", "");
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.STREAM", Uri.parse(homeActivity.resumePath));
                        homeActivity.startActivity(Intent.createChooser(intent, "Share File"));
                        return;
                    }
                } catch (Exception e) {
                    // Any exception in either share attempt, including one from startActivity,
                    // falls back to a file-scheme Uri built from the saved path.
                    homeActivity.resumePath = homeActivity.preferences.getString("Resume", "");
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(homeActivity.resumePath)));
                    homeActivity.startActivity(Intent.createChooser(intent, "Share File"));
                    return;
                }
            }
            case 2: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                // Opens whichever folder index the activity currently holds as selected.
                homeActivity.openFolder(homeActivity.selectedVideoFolder);
                return;
            }
            case 3: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(homeActivity);
                dialogBuilder.setTitle(homeActivity.getString(2131951893));
                // Both folder property dialogs inflate the same layout, and only its message text
                // view is filled.
                View dialogView = homeActivity.getLayoutInflater().inflate(2131558498, null);
                dialogBuilder.setView(dialogView);
                LinearLayout iconLogoLayout = (LinearLayout) dialogView.findViewById(R.id.icon_logo_layout);
                TextView messageText = (TextView) dialogView.findViewById(R.id.message_textview);
                StringBuilder message = new StringBuilder("<b><br/>Name : </b>");
                // Each value is left empty when it cannot be read
                String name = "";
                try {
                    // The selected index is a double truncated to int, so 2.0 reads entry 2; a
                    // missing entry or key is caught and the name stays empty.
                    name = ((HashMap) homeActivity.videoFolders.get((int) homeActivity.selectedVideoFolder)).get("directoryName").toString();
                } catch (Exception e) {
                }
                String location = "";
                try {
                    // Location is the directory with "/" plus the name removed. For example,
                    // "/storage/emulated/0/Movies" with the name "Movies" gives
                    // "/storage/emulated/0", and "/a/Movies/Movies" gives "/a/Movies".
                    location = new File(((HashMap) homeActivity.videoFolders.get((int) homeActivity.selectedVideoFolder)).get("directory").toString()).getParent();
                } catch (Exception e) {
                }
                String size = "";
                try {
                    // The stored size is a number string. For "1048576" it is parsed to a double
                    // and cast to long for formatFileSize, and the raw string is appended after it
                    // as "(1048576 Bytes)".
                    size = HomeActivity.formatFileSize((long) Double.parseDouble(((HashMap) homeActivity.videoFolders.get((int) homeActivity.selectedVideoFolder)).get("size").toString())) + " " + ("(" + ((HashMap) homeActivity.videoFolders.get((int) homeActivity.selectedVideoFolder)).get("size").toString() + " Bytes" + ")");
                } catch (Exception e) {
                }
                String items = "";
                try {
                    // The item count string is followed by a space and a label string.
                    items = ((HashMap) homeActivity.videoFolders.get((int) homeActivity.selectedVideoFolder)).get("items").toString() + " " + homeActivity.getString(2131952275);
                } catch (Exception e) {
                }
                try {
                    // File.lastModified returns 0 for a missing directory, which formats as a date
                    // near the start of 1970 instead of failing. If an exception is thrown,
                    // lastModified keeps the value from an earlier call.
                    homeActivity.calendar.setTimeInMillis((long) new File(((HashMap) homeActivity.videoFolders.get((int) homeActivity.selectedVideoFolder)).get("directory").toString()).lastModified());
                    // The pattern gives a two-digit day, the full month name in the default locale
                    // and a four-digit year.
                    homeActivity.lastModified = new SimpleDateFormat("dd MMMM yyyy").format(homeActivity.calendar.getTime());
                } catch (Exception e) {
                }
                // Html.fromHtml turns the bold labels and br breaks into styled lines, and the
                // collected values are inserted between the labels as they are.
                messageText.setText(Html.fromHtml(message.append(name).append("<br/><b>Location : </b>").append(location).append("<br/><b>Size : </b>").append(size).append("<br/><b>Total item : </b>").append(items).append("<br/><b>Last Modified : </b>").append(homeActivity.lastModified).append("").toString()));
                // The only button closes the dialog; its listener is built with code 5, the audio
                // branch uses 6.
                dialogBuilder.setPositiveButton("Okay", new DismissOnlyClickListener(5));
                dialogBuilder.create().show();
                return;
            }
            // Same as the video folder properties, but it reads audioFolders at
            // selectedAudioFolderIndex and uses a different label for the item count.
            case 4: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(homeActivity);
                dialogBuilder.setTitle(homeActivity.getString(2131951893));
                View dialogView = homeActivity.getLayoutInflater().inflate(2131558498, null);
                dialogBuilder.setView(dialogView);
                LinearLayout iconLogoLayout = (LinearLayout) dialogView.findViewById(R.id.icon_logo_layout);
                TextView messageText = (TextView) dialogView.findViewById(R.id.message_textview);
                StringBuilder message = new StringBuilder("<b><br/>Name : </b>");
                // Each value is left empty when it cannot be read
                String name = "";
                try {
                    name = ((HashMap) homeActivity.audioFolders.get((int) homeActivity.selectedAudioFolderIndex)).get("directoryName").toString();
                } catch (Exception e) {
                }
                String location = "";
                try {
                    location = new File(((HashMap) homeActivity.audioFolders.get((int) homeActivity.selectedAudioFolderIndex)).get("directory").toString()).getParent();
                } catch (Exception e) {
                }
                String size = "";
                try {
                    size = HomeActivity.formatFileSize((long) Double.parseDouble(((HashMap) homeActivity.audioFolders.get((int) homeActivity.selectedAudioFolderIndex)).get("size").toString())) + " " + ("(" + ((HashMap) homeActivity.audioFolders.get((int) homeActivity.selectedAudioFolderIndex)).get("size").toString() + " Bytes" + ")");
                } catch (Exception e) {
                }
                String items = "";
                try {
                    items = ((HashMap) homeActivity.audioFolders.get((int) homeActivity.selectedAudioFolderIndex)).get("items").toString() + " " + homeActivity.getString(2131951683);
                } catch (Exception e) {
                }
                try {
                    // lastModified is the same activity field the video branch writes, so a failed
                    // read here shows the date last computed for either folder type.
                    homeActivity.calendar.setTimeInMillis((long) new File(((HashMap) homeActivity.audioFolders.get((int) homeActivity.selectedAudioFolderIndex)).get("directory").toString()).lastModified());
                    homeActivity.lastModified = new SimpleDateFormat("dd MMMM yyyy").format(homeActivity.calendar.getTime());
                } catch (Exception e) {
                }
                messageText.setText(Html.fromHtml(message.append(name).append("<br/><b>Location : </b>").append(location).append("<br/><b>Size : </b>").append(size).append("<br/><b>Total item : </b>").append(items).append("<br/><b>Last Modified : </b>").append(homeActivity.lastModified).append("").toString()));
                dialogBuilder.setPositiveButton("Okay", new DismissOnlyClickListener(6));
                dialogBuilder.create().show();
                return;
            }
            case 5: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(homeActivity);
                // The default text is rebuilt on every tap so that it includes the current app
                // version string.
                homeActivity.defaultUpdateInfo = "App Version : " + homeActivity.getString(2131951672) + "\n\n" + "SUic Player Major Update on Fully Migrated Androidx Media3 ExoPlayer Google Official Media Player Library. But Still Available on Old Video Player based on Stock Android.\n\nUpdated Features\n\n- Multiple Audio/Subtitle Video Tracks \n- Multiple Video Quality Tracks Support \n- Media Playback Speed Control\n- Pinch Zoom and Resize (Fit/Crop/Stretch)\n- Automatic Orientation Rotate According to Video Frame and Sensor.\n- Music Playback Notification and Music Action\n- Action Button (Play/Pause, Next and Previous Media from Folder)\n\nAnd more information available on SUic Player official Google Site. if you want read more information to click \"More information\" Button";
                // Only the presence of the "Update Available" key matters, not its value. When the
                // key is present, stored "Update Information" text takes precedence over the
                // default.
                if (homeActivity.preferences.contains("Update Available")) {
                    if (homeActivity.preferences.contains("Update Information")) {
                        homeActivity.updateInfo = homeActivity.preferences.getString("Update Information", "");
                    } else {
                        homeActivity.updateInfo = homeActivity.defaultUpdateInfo;
                    }
                    homeActivity.updateAvailable = true;
                    // The button label depends on whether an update is flagged, and the label is
                    // stored on the activity together with the flag.
                    homeActivity.updateButtonText = homeActivity.getString(2131952247);
                } else {
                    homeActivity.updateInfo = homeActivity.defaultUpdateInfo;
                    homeActivity.updateAvailable = false;
                    homeActivity.updateButtonText = homeActivity.getString(2131951905);
                }
                dialogBuilder.setTitle(homeActivity.getString(2131952279));
                dialogBuilder.setMessage(homeActivity.updateInfo);
                // UpdateDialogListener receives this listener plus a code: 0 for the positive
                // button and 1 for the neutral one.
                dialogBuilder.setPositiveButton(homeActivity.updateButtonText, new UpdateDialogListener(this, 0));
                dialogBuilder.setNeutralButton(homeActivity.getString(2131951980), new UpdateDialogListener(this, 1));
                dialogBuilder.create().show();
                return;
            }
            case 6: {
                this.dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens a fixed web page in whatever app handles ACTION_VIEW for that Uri.
                intent.setData(Uri.parse("https://app.example/description"));
                this.activity.startActivity(intent);
                return;
            }
            case 7:
                this.dialog.dismiss();
                this.activity.checkForUpdate();
                return;
            case 8: {
                HomeActivity homeActivity = this.activity;
                this.dialog.dismiss();
                try {
                    // Builds a mailto Uri with encoded subject and body. Uri.encode turns "Subject
                    // : " into "Subject%20%3A%20" and "How can i help you?" into
                    // "How%20can%20i%20help%20you%3F".
                    StringBuilder sb = new StringBuilder("mailto:contact@developer.example?&subject=");
                    sb.append(Uri.encode("Subject : "));
                    sb.append("&body=");
                    sb.append(Uri.encode("How can i help you?"));
                    // contactIntent is an activity field reused on each tap, and its action and
                    // data are set again every time.
                    homeActivity.contactIntent.setAction("android.intent.action.VIEW");
                    homeActivity.contactIntent.setData(Uri.parse(sb.toString()));
                    homeActivity.startActivity(homeActivity.contactIntent);
                    return;
                } catch (Exception e) {
                    // No mail app available: open the web page instead
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://social.example/developer"));
                    homeActivity.startActivity(intent);
                    return;
                }
            }
            case 9: {
                this.dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Follows the same pattern as the description page, with a different fixed
                // address.
                intent.setData(Uri.parse("https://app.example/download"));
                this.activity.startActivity(intent);
                return;
            }
            case 10: {
                this.dialog.dismiss();
                Intent intent = new Intent();
                HomeActivity homeActivity = this.activity;
                // Builds the intent from the application context, but starts it through the
                // activity's own startActivity.
                intent.setClass(homeActivity.getApplicationContext(), AboutActivity.class);
                homeActivity.startActivity(intent);
                return;
            }
            default: {
                this.dialog.dismiss();
                Intent intent = new Intent();
                HomeActivity homeActivity = this.activity;
                // Any unlisted action code ends here and starts MainActivity.
                intent.setClass(homeActivity.getApplicationContext(), MainActivity.class);
                homeActivity.startActivity(intent);
                return;
            }
        }
    }
}

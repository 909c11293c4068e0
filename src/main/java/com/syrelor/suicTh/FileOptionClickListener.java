/*
 * Handles taps on the entries of a bottom sheet of file and folder options; each instance is bound
 * to one action code and one path. Every branch dismisses the sheet. Depending on the branch it
 * then asks for confirmation, switches the home screen to the audio list, starts PlayerActivity,
 * hands the file to another app, or shows properties. Folder deletion does not happen here.
 * Instead a confirmation dialog is built whose positive button passes the path and the activity's
 * selectedVideoFolder to a DeleteConfirmListener with action 1.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

public final class FileOptionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values above 7 behave like 5.
     */
    public final int action;
    public final HomeActivity activity;
    public final BottomSheetDialog dialog;
    public final String path;

    public FileOptionClickListener(HomeActivity homeActivity, String path, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The storage root is refused both as a fixed string and as Environment reports
                // it, so either form of the path is caught.
                if (this.path.equals("/storage/emulated/0") || this.path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    this.dialog.dismiss();
                    Toast.makeText(this.activity.getApplicationContext(), "Cannot delete this folder !", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                // The primitive is copied here, so the confirmation keeps the folder index as it
                // was when the sheet entry was tapped.
                double folderIndex = homeActivity.selectedVideoFolder;
                String folderPath = this.path;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(homeActivity);
                builder.setTitle(homeActivity.getString(2131951891));
                // The message puts two strings around the folder's last path segment; for
                // "/storage/emulated/0/Movies" the segment is "Movies".
                String message = homeActivity.getString(2131951892) + " " + Uri.parse(folderPath).getLastPathSegment().concat(homeActivity.getString(2131951788));
                builder.setMessage(message);
                builder.setIcon(2131231172);
                // Action 1 makes DeleteConfirmListener delete the folder's listed videos rather
                // than one file.
                builder.setPositiveButton(homeActivity.getString(2131951775), new DeleteConfirmListener(homeActivity, folderPath, folderIndex, 1));
                builder.setNegativeButton(homeActivity.getString(2131951729), new DismissOnlyClickListener(11));
                builder.create().show();
                return;
            }
            case 1: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                // Only the audio list stays on screen.
                homeActivity.audioFolderOpen = true;
                homeActivity.fileListLayout.setVisibility(View.GONE);
                homeActivity.folderListLayout.setVisibility(View.GONE);
                homeActivity.audioListLayout.setVisibility(View.VISIBLE);
                // The title shows only the folder's last path segment, while the full path is
                // stored on the activity and passed to loadAudioList.
                homeActivity.audioFolderNameText.setText(Uri.parse(this.path).getLastPathSegment());
                homeActivity.audioFolderPath = this.path;
                homeActivity.loadAudioList(this.path);
                return;
            }
            case 2:
                // Uses the same root-folder guard as the delete branch; past the guard, this
                // branch only dismisses the sheet.
                if (this.path.equals("/storage/emulated/0") || this.path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    this.dialog.dismiss();
                    Toast.makeText(this.activity.getApplicationContext(), "Cannot delete this folder !", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.dialog.dismiss();
                return;
            case 3: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                Intent intent = new Intent();
                intent.setClass(homeActivity.getApplicationContext(), PlayerActivity.class);
                intent.putExtra("data", this.path);
                homeActivity.startActivity(intent);
                // The flag is set right after startActivity returns, and startActivity returns
                // before the player screen appears.
                homeActivity.playerOpened = true;
                return;
            }
            case 4:
                this.dialog.dismiss();
                this.activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(Uri.fromFile(new File(this.path)), "video/*"));
                return;
            case 5:
                this.dialog.dismiss();
                this.activity.showVideoProperties(this.path);
                return;
            case 6: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                // musicIntent is an object held by the activity and reused on each tap, so extras
                // put on it earlier stay unless overwritten; "music" is replaced each time.
                homeActivity.musicIntent.setClass(homeActivity.getApplicationContext(), PlayerActivity.class);
                homeActivity.musicIntent.putExtra("music", this.path);
                homeActivity.startActivity(homeActivity.musicIntent);
                return;
            }
            case 7: {
                this.dialog.dismiss();
                HomeActivity homeActivity = this.activity;
                String audioPath = this.path;
                // Uri.parse of a plain path such as "/sdcard/Music/a.mp3" gives a Uri with no
                // scheme, and it is passed on as is.
                Uri uri = Uri.parse(audioPath);
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setDataAndType(uri, "audio/*");
                    homeActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // No external audio app: play it in the built-in player
                    Intent intent = new Intent();
                    // The failure text is saved under "Last Error" with commit, which writes
                    // synchronously before the built-in player is started.
                    homeActivity.preferences.edit().putString("Last Error", "ERROR : Audio Open Section = c " + e.toString()).commit();
                    intent.setClass(homeActivity.getApplicationContext(), PlayerActivity.class);
                    intent.putExtra("music", audioPath);
                    homeActivity.startActivity(intent);
                    return;
                }
            }
            default:
                this.dialog.dismiss();
                this.activity.showVideoProperties(this.path);
                return;
        }
    }

    /**
     * Same as the first constructor, with dialog and path in the other order.
     */
    public FileOptionClickListener(HomeActivity homeActivity, BottomSheetDialog dialog, String path, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.dialog = dialog;
        this.path = path;
    }

    /**
     * Always sets action 3, which opens the path in PlayerActivity; position is not stored.
     */
    public FileOptionClickListener(HomeActivity homeActivity, BottomSheetDialog dialog, String path, double position) {
        this.action = 3;
        this.activity = homeActivity;
        this.dialog = dialog;
        this.path = path;
    }
}

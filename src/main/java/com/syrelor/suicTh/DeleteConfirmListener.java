/*
 * Runs when the positive button of a delete confirmation is pressed, and deletes either one file
 * or every listed video directly inside a folder. Action 0 deletes the single file at path. Any
 * other action walks the activity's videoFiles list and deletes the entries whose parent directory
 * equals path. The loop counter, the current path and the result are kept in fields of the
 * activity rather than in locals. After a deletion the listener posts a UiUpdateTask with code 16
 * or 17 on a new Handler, so the follow-up runs later on the looper of the thread that handled the
 * click.
 */
package com.syrelor.suicTh;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects single-file deletion; every other value selects folder deletion.
     */
    public final int action;
    public final HomeActivity activity;
    public final String path;
    /**
     * Position of the folder in videoFolders. Only folder deletion reads it, to size the delay,
     * and it is truncated by the int cast.
     */
    public final double index;

    public DeleteConfirmListener(HomeActivity homeActivity, String path, double index, int action) {
        this.action = action;
        this.activity = homeActivity;
        this.path = path;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                HomeActivity homeActivity = this.activity;
                homeActivity.showProgressDialog(homeActivity.getString(2131951781), true);
                File file = new File(this.path);
                if (file.exists()) {
                    if (file.delete()) {
                        // On success no further showProgressDialog call is made here; task 16
                        // follows after 1000 ms.
                        new Handler().postDelayed(new UiUpdateTask(16, this), 1000L);
                        return;
                    }
                    // When delete fails, a toast is shown and showProgressDialog is called again
                    // with false.
                    Toast.makeText(homeActivity.getApplicationContext(), homeActivity.getString(2131951801), Toast.LENGTH_SHORT).show();
                    homeActivity.showProgressDialog(homeActivity.getString(2131951762), false);
                    return;
                }
                // A file that no longer exists gets the same handling, with a different message
                // string.
                Toast.makeText(homeActivity.getApplicationContext(), homeActivity.getString(2131951885), Toast.LENGTH_SHORT).show();
                homeActivity.showProgressDialog(homeActivity.getString(2131951762), false);
                return;
            }
            default: {
                HomeActivity homeActivity = this.activity;
                // Delete every video file whose parent is the selected folder
                homeActivity.deleteIndex = 0.0d;
                while (true) {
                    double current = homeActivity.deleteIndex;
                    if (((double) homeActivity.videoFiles.size()) > current) {
                        homeActivity.deletePath = ((HashMap) homeActivity.videoFiles.get((int) current)).get("videoPath").toString();
                        // The parent must match the path string exactly, so only files directly in
                        // the folder qualify. With path "/storage/emulated/0/Movies",
                        // ".../Movies/a.mp4" matches but ".../Movies/Sub/b.mp4" does not.
                        if (new File(homeActivity.deletePath).getParent().equals(this.path)) {
                            File videoFile = new File(homeActivity.deletePath);
                            if (videoFile.exists()) {
                                if (videoFile.delete()) {
                                    // fileDeleted is overwritten for each matching entry, so after
                                    // the loop it holds the result for the last matching file.
                                    homeActivity.fileDeleted = true;
                                } else {
                                    homeActivity.fileDeleted = false;
                                }
                            } else {
                                homeActivity.fileDeleted = false;
                            }
                        }
                        homeActivity.deleteIndex += 1.0d;
                    } else {
                        homeActivity.showProgressDialog(homeActivity.getString(2131951781), true);
                        // The delay scales with the folder's item count at 1500 ms per item, so
                        // "4" items gives 6000 ms. The count string must parse as a number, or
                        // parseDouble throws.
                        new Handler().postDelayed(new UiUpdateTask(17, this), (long) (Double.parseDouble(((HashMap) homeActivity.videoFolders.get((int) this.index)).get("items").toString()) * 1500.0d));
                        return;
                    }
                }
            }
        }
    }
}

/*
 * Routes clicks from many home-screen buttons to one handler, chosen by the action code given at
 * construction. Each handler reads and changes state held by the HomeActivity: selection flags and
 * counts, the static video, audio and link lists, preferences, shared intents and views.
 * Afterwards it asks the activity to refresh or starts another screen. The play, share, delete and
 * select-all handlers act on videos first, when video selection mode is on and its section is
 * visible. Otherwise they act on audio under the same test, and they do nothing if neither holds.
 * The link handlers read the text field, show errors on its layout, and then save, download or
 * stream the link.
 */
package com.syrelor.suicTh;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

public final class HomeActionListener implements View.OnClickListener {
    // selects which button's handler runs
    public final int action;
    /**
     * The owning screen. Every handler reads and writes its fields, so one listener is tied to one
     * HomeActivity instance.
     */
    public final HomeActivity activity;

    public HomeActionListener(int action, HomeActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 6 and 14, and any code not listed, all act as the back button.
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                HomeActivity home = this.activity;
                // Clears only the section that is shown and alone in selection mode. With any
                // other mix, such as both modes on, both selections are cleared.
                if (home.audioSection.getVisibility() == View.VISIBLE && home.audioSelectionMode && !home.videoSelectionMode) {
                    home.clearAudioSelection(true);
                    return;
                }
                if (home.videoSection.getVisibility() == View.VISIBLE && !home.audioSelectionMode && home.videoSelectionMode) {
                    home.clearVideoSelection(true);
                    return;
                } else {
                    home.clearAudioSelection(true);
                    home.clearVideoSelection(true);
                    return;
                }
            case 2:
                playSelected(view);
                return;
            case 3:
                shareSelected(view);
                return;
            case 4:
                deleteSelected(view);
                return;
            case 5:
                toggleSelectAll(view);
                return;
            case 6:
                this.activity.onBackPressed();
                return;
            case 7:
                addLink(view);
                return;
            case 8:
                downloadLink(view);
                return;
            case 9:
                playStream(view);
                return;
            case 10:
                clearLinks(view);
                return;
            case 11:
                requestStoragePermission(view);
                return;
            case 12:
                showMenu(view);
                return;
            case 13:
                this.activity.playResume();
                return;
            case 14:
                this.activity.onBackPressed();
                return;
            case 15:
                this.activity.showSearchDialog();
                return;
            case 16:
                // Simulates a tap on the more button, which runs whatever click listener that
                // button has.
                this.activity.moreButton.performClick();
                return;
            case 17:
                toggleDrawer(view);
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }

    /**
     * Starts PlayerActivity with the first selected item of the active section. Video is tested
     * first, so it wins when both sections qualify.
     */
    private void playSelected(View view) {
        HomeActivity home = this.activity;
        if (home.videoSelectionMode && home.videoSection.getVisibility() == View.VISIBLE) {
            // The count only gates the action; the item itself is found by scanning each row's
            // selection flag.
            if (home.videoSelectedCount != 0) {
                Boolean first = true;
                int selectedIndex = 0;
                int index = 0;
                // Keeps the first row whose flag is the string "True"; for example, flags False,
                // True, True give index 1. If no flag matches, the index stays 0. The variables i
                // and index always hold the same value.
                for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                    if (HomeActivity.videoList.get(index).get("videoSelection").toString().equals("True") && first) {
                        first = false;
                        selectedIndex = index;
                    }
                    index++;
                }
                Intent intent = new Intent();
                intent.setClass(home.getApplicationContext(), PlayerActivity.class);
                // Videos send their videoPath value under the "data" extra, while audio below
                // sends its "data" value under "music".
                intent.putExtra("data", HomeActivity.videoList.get(selectedIndex).get("videoPath").toString());
                intent.putExtra("selectedFiles", "True");
                home.startActivity(intent);
                return;
            } else {
                Toast.makeText(home.getApplicationContext(), "Please Select a Media File ", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (home.audioSelectionMode && home.audioSection.getVisibility() == View.VISIBLE) {
            if (home.audioSelectedCount != 0) {
                Boolean first = true;
                int selectedIndex = 0;
                int index = 0;
                for (int i = 0; i < HomeActivity.audioList.size(); i++) {
                    if (HomeActivity.audioList.get(index).get("audioSelection").toString().equals("True") && first) {
                        first = false;
                        selectedIndex = index;
                    }
                    index++;
                }
                Intent intent = new Intent();
                intent.setClass(home.getApplicationContext(), PlayerActivity.class);
                intent.putExtra("music", HomeActivity.audioList.get(selectedIndex).get("data").toString());
                intent.putExtra("selectedFiles", "True");
                home.startActivity(intent);
                return;
            } else {
                Toast.makeText(home.getApplicationContext(), "Please Select a Media File ", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Gathers the content URI of every selected item of the active section into the activity's
     * shareUris list, then offers the list through a SEND_MULTIPLE chooser.
     */
    private void shareSelected(View view) {
        HomeActivity home = this.activity;
        if (home.videoSelectionMode && home.videoSection.getVisibility() == View.VISIBLE) {
            // The same list is reused for every share, so it is emptied first; any exception from
            // clearing is ignored.
            try {
                home.shareUris.clear();
            } catch (Exception e) {
            }
            if (home.videoSelectedCount != 0) {
                int index = 0;
                for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                    if (HomeActivity.videoList.get(index).get("videoSelection").toString().equals("True")) {
                        // Each URI is parsed from the row's EXTERNAL_CONTENT_URI string.
                        Uri uri = Uri.parse(HomeActivity.videoList.get(index).get("EXTERNAL_CONTENT_URI").toString());
                        home.shareUris.add(uri);
                    }
                    index++;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.setType("video/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, home.shareUris);
                home.startActivity(Intent.createChooser(intent, "Share Videos"));
                return;
            } else {
                // Reached when the section is in selection mode but the selected count is 0.
                Toast.makeText(home.getApplicationContext(), home.getString(2131951888), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (home.audioSelectionMode && home.audioSection.getVisibility() == View.VISIBLE) {
            try {
                home.shareUris.clear();
            } catch (Exception e) {
            }
            if (home.audioSelectedCount != 0) {
                int index = 0;
                for (int i = 0; i < HomeActivity.audioList.size(); i++) {
                    if (HomeActivity.audioList.get(index).get("audioSelection").toString().equals("True")) {
                        Uri uri = Uri.parse(HomeActivity.audioList.get(index).get("EXTERNAL_CONTENT_URI").toString());
                        home.shareUris.add(uri);
                    }
                    index++;
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.setType("audio/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, home.shareUris);
                home.startActivity(Intent.createChooser(intent, "Share Audios"));
                return;
            } else {
                Toast.makeText(home.getApplicationContext(), home.getString(2131951888), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Only asks for confirmation here. The deletion itself runs in SelectionDeleteListener, with
     * code 2 for videos and code 3 for audio.
     */
    private void deleteSelected(View view) {
        HomeActivity home = this.activity;
        if (home.videoSelectionMode && home.videoSection.getVisibility() == View.VISIBLE) {
            if (home.videoSelectedCount == 0) {
                Toast.makeText(home.getApplicationContext(), home.getString(2131951889), Toast.LENGTH_SHORT).show();
                return;
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(home);
                builder.setIcon(2131231172);
                builder.setTitle(home.getString(R.string.delete));
                builder.setMessage(home.getString(R.string.delete_message));
                builder.setPositiveButton(home.getString(R.string.button_delete), new SelectionDeleteListener(2, this.activity));
                // Cancel goes to DismissOnlyClickListener with code 9 here and code 10 for audio.
                builder.setNegativeButton(home.getString(R.string.button_cancel), new DismissOnlyClickListener(9));
                builder.create().show();
                return;
            }
        }
        if (home.audioSelectionMode && home.audioSection.getVisibility() == View.VISIBLE) {
            if (home.audioSelectedCount == 0) {
                Toast.makeText(home.getApplicationContext(), home.getString(2131951889), Toast.LENGTH_SHORT).show();
                return;
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(home);
                builder.setIcon(2131231172);
                builder.setTitle(home.getString(R.string.delete));
                builder.setMessage(home.getString(R.string.delete_message));
                builder.setPositiveButton(home.getString(R.string.button_delete), new SelectionDeleteListener(3, this.activity));
                builder.setNegativeButton(home.getString(R.string.button_cancel), new DismissOnlyClickListener(10));
                builder.create().show();
                return;
            }
        }
    }

    /**
     * Selects every row of the active section, or clears every row if all are already selected. It
     * then updates the count text, redraws the list without the flag passed as true, and swaps the
     * select-all icon.
     */
    private void toggleSelectAll(View view) {
        HomeActivity home = this.activity;
        if (home.videoSelectionMode && home.videoSection.getVisibility() == View.VISIBLE) {
            // An empty list has count 0 and size 0, so it takes this clear branch and the loop
            // runs zero times.
            if (home.videoSelectedCount == HomeActivity.videoList.size()) {
                // The activity's videoIndex field is the row cursor and is cast to int for get;
                // after the loop it equals the list size.
                home.videoIndex = 0;
                for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                    HomeActivity.videoList.get((int) home.videoIndex).put("videoSelection", "False");
                    home.videoIndex = home.videoIndex + 1;
                }
                home.videoSelectedCount = 0;
                home.updateCountText(home.videoSelectedCount);
                home.refreshVideoList(false);
                home.selectAllIcon.setImageResource(2131231018);
                return;
            } else {
                home.videoIndex = 0;
                for (int i = 0; i < HomeActivity.videoList.size(); i++) {
                    HomeActivity.videoList.get((int) home.videoIndex).put("videoSelection", "True");
                    home.videoIndex = home.videoIndex + 1;
                }
                // The count is set to the list size directly rather than recounted from the flags.
                home.videoSelectedCount = HomeActivity.videoList.size();
                home.updateCountText(home.videoSelectedCount);
                home.refreshVideoList(false);
                home.selectAllIcon.setImageResource(2131231033);
                return;
            }
        }
        if (home.audioSelectionMode && home.audioSection.getVisibility() == View.VISIBLE) {
            if (home.audioSelectedCount == HomeActivity.audioList.size()) {
                home.audioIndex = 0;
                for (int i = 0; i < HomeActivity.audioList.size(); i++) {
                    HomeActivity.audioList.get((int) home.audioIndex).put("audioSelection", "False");
                    home.audioIndex = home.audioIndex + 1;
                }
                home.audioSelectedCount = 0;
                home.updateCountText(home.audioSelectedCount);
                home.refreshAudioList(false);
                home.selectAllIcon.setImageResource(2131231018);
                return;
            } else {
                home.audioIndex = 0;
                for (int i = 0; i < HomeActivity.audioList.size(); i++) {
                    HomeActivity.audioList.get((int) home.audioIndex).put("audioSelection", "True");
                    home.audioIndex = home.audioIndex + 1;
                }
                home.audioSelectedCount = HomeActivity.audioList.size();
                home.updateCountText(home.audioSelectedCount);
                home.refreshAudioList(false);
                home.selectAllIcon.setImageResource(2131231033);
                return;
            }
        }
    }

    /**
     * Accepts text that contains http or rtsp and rejects YouTube hosts. It then appends a
     * link/title map to the static link list and saves the whole list as JSON.
     */
    private void addLink(View view) {
        HomeActivity home = this.activity;
        if (home.linkInput.getText().toString().equals("")) {
            home.linkInputLayout.setError(home.getString(R.string.http_link));
        } else if (home.linkInput.getText().toString().contains("http") || home.linkInput.getText().toString().contains("rtsp")) {
            if (home.linkInput.getText().toString().contains("youtube") || home.linkInput.getText().toString().contains("youtu.be")) {
                home.linkInputLayout.setError(home.getString(R.string.yt_not_support));
            } else {
                String link = home.linkInput.getText().toString();
                // A fresh map for each link keeps earlier list entries from being changed by later
                // ones.
                home.linkMap = new HashMap<>();
                home.linkMap.put("link", link);
                home.linkMap.put("title", SyreLorUtils.getFileName(Uri.parse(link), home));
                HomeActivity.linkRecords.add(home.linkMap);
                // commit writes synchronously, so the JSON is stored before loadLinkRecords runs
                // and the field is cleared.
                home.preferences.edit().putString("Link Record", new Gson().toJson(HomeActivity.linkRecords)).commit();
                home.loadLinkRecords();
                home.linkInput.setText("");
            }
        } else {
            home.linkInputLayout.setError(home.getString(R.string.http_link));
        }
    }

    /**
     * Unlike addLink, only http is accepted here, so rtsp text gets the http_link error.
     */
    private void downloadLink(View view) {
        HomeActivity home = this.activity;
        if (home.linkInput.getText().toString().equals("")) {
            home.linkInputLayout.setError(home.getString(R.string.http_link));
            return;
        } else if (home.linkInput.getText().toString().contains("http")) {
            if (home.linkInput.getText().toString().contains("youtube") || home.linkInput.getText().toString().contains("youtu.be")) {
                home.linkInputLayout.setError(home.getString(R.string.yt_not_support));
                return;
            }
            String link = home.linkInput.getText().toString();
            try {
                Uri uri = Uri.parse(link);
                // The name is guessed from the URL alone, with no content-disposition or MIME
                // hint. For example, a path ending in clip.mp4 gives clip.mp4.
                String fileName = URLUtil.guessFileName(link, "", "");
                String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath();
                File downloadsDir = new File(downloadsPath);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The type comes from the content resolver for this URI and can be null for a web
                // link.
                request.setMimeType(home.getContentResolver().getType(uri));
                // Sends any WebView cookies stored for this URL, so the server sees the same
                // session.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(link));
                request.setDescription(link);
                request.setTitle(fileName);
                request.allowScanningByMediaScanner();
                // The notification stays after the download finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationUri(Uri.fromFile(downloadsDir));
                // This call sets the destination again, replacing the one built from downloadsDir,
                // so the file goes to the public Downloads folder as fileName.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.allowScanningByMediaScanner();
                ((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Toast.makeText(home.getApplicationContext(), "Downloading Started...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure while building or enqueuing the request is saved under Last Error
                // before the link is handed to another app.
                home.preferences.edit().putString("Last Error", e.toString()).commit();
                // fall back to opening the link in another app
                Intent intent = home.viewIntent;
                // Reuses the activity's shared viewIntent. If no app can open it, a generic toast
                // is shown instead.
                try {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(link));
                    home.startActivity(intent);
                } catch (Exception e1) {
                    Toast.makeText(home.getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        } else {
            home.linkInputLayout.setError(home.getString(R.string.http_link));
            return;
        }
    }

    /**
     * Streams the typed text if the activity's isValidLink accepts it. The shared playIntent is
     * reused, so extras set on it earlier remain unless overwritten.
     */
    private void playStream(View view) {
        HomeActivity home = this.activity;
        if (home.isValidLink(home.linkInput.getText().toString())) {
            home.playIntent.setClass(home.getApplicationContext(), PlayerActivity.class);
            home.playIntent.putExtra("stream", home.linkInput.getText().toString());
            home.startActivity(home.playIntent);
            return;
        } else {
            home.linkInputLayout.setError(home.getString(R.string.invalid_url));
            return;
        }
    }

    /**
     * Deletes the saved link JSON at once and leaves the follow-up to DispatchTask code 1, which
     * runs on refreshTimer after 300 ms.
     */
    private void clearLinks(View view) {
        HomeActivity home = this.activity;
        home.preferences.edit().remove("Link Record").commit();
        DispatchTask task = new DispatchTask(1, this);
        home.refreshTimer.schedule(task, 300);
    }

    private void requestStoragePermission(View view) {
        // Android 11 and later use the all-files-access settings screen, Android 6.0 to 10 use the
        // runtime read/write permission dialog, and older versions do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Opens the settings screen for this package directly; request code 2298 marks the
                // result when the user returns.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
                activity.startActivityForResult(intent, 2298);
                return;
            } catch (Exception e) {
                // If that screen cannot be started, the general all-files-access list opens
                // instead, with the same request code.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.startActivityForResult(intent, 2298);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1000 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this.activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1000);
            }
        }
    }

    private void showMenu(View view) {
        HomeActivity home = this.activity;
        // The popup is anchored to moreButton, not to the clicked view.
        final PopupMenu popupMenu = new PopupMenu(home, home.moreButton);
        popupMenu.getMenuInflater().inflate(R.menu.actions, popupMenu.getMenu());
        try {
            // setForceShowIcon exists only from Android 10, hence the version check. Errors are
            // ignored so the menu still shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true);
            }
        } catch (Exception e) {
        }

        // Item clicks are handled by PopupMenuItemClickListener with code 0.
        popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, 0));

        popupMenu.show();
    }

    /**
     * Opens the start-side drawer when it is closed and closes it when it is open.
     */
    private void toggleDrawer(View view) {
        HomeActivity home = this.activity;
        boolean drawerOpen = home.drawerLayout.isDrawerOpen(GravityCompat.START);
        if (drawerOpen) {
            home.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            home.drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}

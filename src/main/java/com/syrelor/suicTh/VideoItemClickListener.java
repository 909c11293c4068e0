/*
 * Handles taps on one row of a video list. Mode 0 builds and shows a bottom-sheet dialog of file
 * actions for the row, and each action row gets its own listener that receives the same dialog,
 * path and position. Any other mode either toggles the row's selection flag or starts playback,
 * depending on the activity's videoSelectionMode. The two paths read different lists: mode 0 reads
 * adapter.items, while the other path reads the static HomeActivity.videoList. Both lists hold
 * maps of string flags and paths, so position must be valid in whichever list the chosen path
 * reads.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;


/**
 * Click handler for one video row of a MediaAdapter. Mode 0 opens the options sheet for the row at
 * position. Any other mode toggles the row's selection or starts playback.
 */
public final class VideoItemClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; only 0 is distinguished, and every other value takes the default path.
     */
    public final int mode;
    /**
     * Source of the row maps for mode 0 and of the HomeActivity whose state both paths read and
     * change.
     */
    public final MediaAdapter adapter;
    /**
     * Index of the row, used against adapter.items in mode 0 and against HomeActivity.videoList
     * otherwise.
     */
    public final int position;

    public VideoItemClickListener(MediaAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Mode 0 opens the options sheet for the item; any other mode toggles selection or plays the video.
            case 0: {
                HomeActivity activity = adapter.activity;
                int i = position;
                // The row map must contain videoPath; a missing key makes toString throw before
                // the dialog exists.
                String videoPath = ((HashMap<?, ?>) adapter.items.get(i)).get("videoPath").toString();
                // The position is widened to double because that is the form passed to the row
                // listeners below.
                double pos = i;
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                // Inflated with no parent, then set as the dialog's whole content before any view
                // is looked up inside it.
                final View dialogView = activity.getLayoutInflater().inflate(2131558432, null);
                dialog.setContentView(dialogView);
                LinearLayout gradientLayout = dialogView.findViewById(2131361924);
                ImageView videoThumb = dialogView.findViewById(2131362200);
                TextView fileName = dialogView.findViewById(2131363217);
                LinearLayout playRow = dialogView.findViewById(2131362296);
                LinearLayout shareRow = dialogView.findViewById(2131362300);
                LinearLayout openWithRow = dialogView.findViewById(2131362301);
                LinearLayout basicPlayerRow = dialogView.findViewById(2131362302);
                LinearLayout deleteRow = dialogView.findViewById(2131362303);
                LinearLayout propertiesRow = dialogView.findViewById(2131362304);
                LinearLayout extraOption1 = dialogView.findViewById(2131362305);
                LinearLayout extraOption2 = dialogView.findViewById(2131362306);
                LinearLayout extraOption3 = dialogView.findViewById(2131362307);
                LinearLayout extraOption4 = dialogView.findViewById(2131362297);
                LinearLayout extraOption5 = dialogView.findViewById(2131362298);
                LinearLayout extraOption6 = dialogView.findViewById(2131362299);
                LinearLayout cancelRow = dialogView.findViewById(2131362673);
                ImageView imgPlayRow = dialogView.findViewById(2131362188);
                ImageView imgShareRow = dialogView.findViewById(2131362192);
                ImageView imgOpenWithRow = dialogView.findViewById(2131362193);
                ImageView imgBasicPlayerRow = dialogView.findViewById(2131362194);
                ImageView imgDeleteRow = dialogView.findViewById(2131362195);
                ImageView imgPropertiesRow = dialogView.findViewById(2131362196);
                ImageView imgExtraOption1 = dialogView.findViewById(2131362197);
                ImageView imgExtraOption2 = dialogView.findViewById(2131362198);
                ImageView imgExtraOption3 = dialogView.findViewById(2131362199);
                ImageView imgExtraOption4 = dialogView.findViewById(2131362189);
                ImageView imgExtraOption5 = dialogView.findViewById(2131362190);
                ImageView imgExtraOption6 = dialogView.findViewById(2131362191);
                ImageView imgCancel = dialogView.findViewById(2131362293);
                TextView txtPlayRow = dialogView.findViewById(2131362963);
                TextView txtShareRow = dialogView.findViewById(2131362967);
                TextView txtOpenWithRow = dialogView.findViewById(2131362968);
                TextView txtBasicPlayerRow = dialogView.findViewById(2131362969);
                TextView txtDeleteRow = dialogView.findViewById(2131362970);
                TextView txtPropertiesRow = dialogView.findViewById(2131362971);
                TextView txtExtraOption1 = dialogView.findViewById(2131362972);
                TextView txtExtraOption2 = dialogView.findViewById(2131362973);
                TextView txtExtraOption3 = dialogView.findViewById(2131362974);
                TextView txtExtraOption4 = dialogView.findViewById(2131362964);
                TextView txtExtraOption5 = dialogView.findViewById(2131362965);
                TextView txtExtraOption6 = dialogView.findViewById(2131362966);
                TextView txtCancelText = dialogView.findViewById(2131363241);

                try {
                    // Only this step is guarded, so a missing thumbnail view is tolerated, while a
                    // missing view in any later step throws and the sheet is never shown.
                    videoThumb.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
                // Shows only the last path segment, so a videoPath of "/storage/Movies/clip.mp4"
                // displays as "clip.mp4".
                fileName.setText(Uri.parse(videoPath).getLastPathSegment());
                // Only the six action rows and the cancel row are forced visible; the extra option
                // rows keep whatever visibility the layout gives them.
                playRow.setVisibility(View.VISIBLE);
                shareRow.setVisibility(View.VISIBLE);
                openWithRow.setVisibility(View.VISIBLE);
                basicPlayerRow.setVisibility(View.VISIBLE);
                deleteRow.setVisibility(View.VISIBLE);
                propertiesRow.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.VISIBLE);
                imgPlayRow.setImageResource(2131231107);
                imgShareRow.setImageResource(2131231125);
                imgOpenWithRow.setImageResource(2131231096);
                imgBasicPlayerRow.setImageResource(2131230999);
                imgDeleteRow.setImageResource(2131231016);
                imgPropertiesRow.setImageResource(2131231048);
                txtPlayRow.setText(activity.getString(2131952122));
                txtShareRow.setText(activity.getString(2131952197));
                txtOpenWithRow.setText(activity.getString(2131952090));
                txtBasicPlayerRow.setText(activity.getString(2131952126));
                txtDeleteRow.setText(activity.getString(2131951775));
                txtPropertiesRow.setText(activity.getString(2131952152));

                // Records the path on the activity before any listener is attached or the sheet is
                // shown.
                activity.selectedVideoPath = videoPath;

                // Each listener receives the dialog along with the row's data; the last argument
                // differs per row, with play passing the row position, open-with passing 4 and
                // properties passing 5.
                playRow.setOnClickListener(new FileOptionClickListener(activity, dialog, videoPath, pos));
                shareRow.setOnClickListener(new ShareClickListener(activity, dialog, pos, 0));
                openWithRow.setOnClickListener(new FileOptionClickListener(activity, dialog, videoPath, 4));
                basicPlayerRow.setOnClickListener(new HomeItemClickListener(activity, dialog, videoPath, pos, 0));
                deleteRow.setOnClickListener(new HomeItemClickListener(activity, dialog, videoPath, pos, 1));
                propertiesRow.setOnClickListener(new FileOptionClickListener(activity, dialog, videoPath, 5));
                cancelRow.setOnClickListener(new SheetCancelListener(dialog, 3));
                // Shown only after every listener is attached, so no row can be tapped while still
                // unwired.
                dialog.show();
                break;
            }
            default: {
                HomeActivity activity = adapter.activity;
                int index = position;
                // While the activity is in selection mode a tap only toggles the row; playback
                // happens only outside that mode.
                if (activity.videoSelectionMode) {
                    // The flag is a string compared case-sensitively with "True"; any other value
                    // counts as unselected and is switched to "True" below, and a missing key
                    // throws.
                    if (((HashMap<?, ?>) HomeActivity.videoList.get(index)).get("videoSelection").toString().equals("True")) {
                        ((HashMap) HomeActivity.videoList.get(index)).put("videoSelection", "False");
                        // The count is a double kept in step with the flags; for example, with 2
                        // selected, deselecting one leaves 1.
                        activity.videoSelectedCount = activity.videoSelectedCount - 1.0d;
                    } else {
                        ((HashMap) HomeActivity.videoList.get(index)).put("videoSelection", "True");
                        activity.videoSelectedCount = activity.videoSelectedCount + 1.0d;
                    }
                    // The count text is updated first, then the list is refreshed with false, so
                    // the changed flag is redrawn.
                    activity.updateCountText(activity.videoSelectedCount);
                    activity.refreshVideoList(false);
                    // Deselecting the last selected row calls clearVideoSelection(true) straight
                    // after the refresh.
                    if (activity.videoSelectedCount == 0.0d) {
                        activity.clearVideoSelection(true);
                    }
                    // The int size is promoted to double for the comparison; with 5 videos, a
                    // count of 5 sets the first icon and a count of 4 meets the next check
                    // instead.
                    if (activity.videoSelectedCount == HomeActivity.videoList.size()) {
                        activity.selectAllIcon.setImageResource(2131231033);
                    }
                    // The two checks are independent and neither uses else, so a count above the
                    // list size changes neither icon.
                    if (activity.videoSelectedCount < HomeActivity.videoList.size()) {
                        activity.selectAllIcon.setImageResource(2131231018);
                    }
                } else {
                    // commit writes synchronously, so the Resume entry holds this path before the
                    // player is started; its boolean result is not checked.
                    activity.preferences.edit().putString("Resume", ((HashMap<?, ?>) HomeActivity.videoList.get(index)).get("videoPath").toString()).commit();
                    Intent intent = new Intent();
                    intent.setClass(activity.getApplicationContext(), PlayerActivity.class);
                    intent.putExtra("data", ((HashMap<?, ?>) HomeActivity.videoList.get(index)).get("videoPath").toString());
                    // The index is sent as a decimal string, so row 3 arrives as "3" rather than
                    // as an int extra.
                    intent.putExtra("position", String.valueOf((long) index));
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}

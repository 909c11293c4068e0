/*
 * Serves two kinds of rows, fixed at construction by action: a folder row either opens its folder
 * or builds and shows a bottom sheet of folder options, and a link row starts PlayerActivity with
 * the link stored at index in the adapter's items. Folder data is read from the activity's
 * videoFolders maps under "directory", and link data from the adapter's maps under "link". The
 * option rows delegate their actions to separate listener objects that receive the activity, the
 * dialog and, for delete, the folder path.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashMap;

// Click listener of video folder rows (open, options sheet) and link history rows (play)
public final class MediaItemClickListener implements View.OnClickListener {

    /**
     * Supplies both the HomeActivity used for every action and, on the link path, the items list.
     */
    public final MediaAdapter adapter;
    /**
     * Fixed at construction and selects the branch in onClick.
     */
    public final int action;
    /**
     * The row position, used both as an index into a list and as the value passed on.
     */
    public final int index;

    public MediaItemClickListener(MediaAdapter adapter, int index, int action) {
        this.action = action;
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Action 0 forwards the index, 1 opens
            // the folder options dialog, and any other value plays the item at index as a stream.
            case 0:
                adapter.activity.openFolder(index);
                break;
            case 1:
                HomeActivity homeActivity = adapter.activity;
                int folderPosition = index;
                // selectedVideoFolder is stored before the folder's map is read, so it is already
                // set even if the following line throws.
                homeActivity.selectedVideoFolder = folderPosition;
                // The folder's map must be a HashMap holding a non-null "directory" value, or this
                // line throws before the sheet is built.
                String path = ((HashMap) homeActivity.videoFolders.get(folderPosition)).get("directory").toString();
                BottomSheetDialog dialog = new BottomSheetDialog(homeActivity);
                LayoutInflater inflater = homeActivity.getLayoutInflater();
                // The sheet's layout is inflated with a null parent, and every row, icon and label
                // below is looked up inside this view.
                View sheetView = inflater.inflate(2131558432, null);

                dialog.setContentView(sheetView);


                // The lookups are cast without null checks, so each id must exist in the inflated
                // layout, or a later call on that view throws.
                LinearLayout thumbnailLayout = (LinearLayout) sheetView.findViewById(2131361924);
                ImageView thumbnail = (ImageView) sheetView.findViewById(2131362200);
                TextView title = (TextView) sheetView.findViewById(2131363217);
                LinearLayout openRow = (LinearLayout) sheetView.findViewById(2131362296);
                LinearLayout deleteVideosRow = (LinearLayout) sheetView.findViewById(2131362300);
                LinearLayout propertiesRow = (LinearLayout) sheetView.findViewById(2131362301);
                LinearLayout options4Row = (LinearLayout) sheetView.findViewById(2131362302);
                LinearLayout options5Row = (LinearLayout) sheetView.findViewById(2131362303);
                LinearLayout details1Row = (LinearLayout) sheetView.findViewById(2131362304);
                LinearLayout details2Row = (LinearLayout) sheetView.findViewById(2131362305);
                LinearLayout details3Row = (LinearLayout) sheetView.findViewById(2131362306);
                LinearLayout details4Row = (LinearLayout) sheetView.findViewById(2131362307);
                LinearLayout details5Row = (LinearLayout) sheetView.findViewById(2131362297);
                LinearLayout details6Row = (LinearLayout) sheetView.findViewById(2131362298);
                LinearLayout details7Row = (LinearLayout) sheetView.findViewById(2131362299);
                LinearLayout cancelRow = (LinearLayout) sheetView.findViewById(2131362673);

                ImageView openRowIcon = (ImageView) sheetView.findViewById(2131362188);
                ImageView deleteVideosRowIcon = (ImageView) sheetView.findViewById(2131362192);
                ImageView propertiesRowIcon = (ImageView) sheetView.findViewById(2131362193);
                ImageView options4Icon = (ImageView) sheetView.findViewById(2131362194);
                ImageView options5Icon = (ImageView) sheetView.findViewById(2131362195);
                ImageView details1Icon = (ImageView) sheetView.findViewById(2131362196);
                ImageView details2Icon = (ImageView) sheetView.findViewById(2131362197);
                ImageView details3Icon = (ImageView) sheetView.findViewById(2131362198);
                ImageView details4Icon = (ImageView) sheetView.findViewById(2131362199);
                ImageView details5Icon = (ImageView) sheetView.findViewById(2131362189);
                ImageView details6Icon = (ImageView) sheetView.findViewById(2131362190);
                ImageView details7Icon = (ImageView) sheetView.findViewById(2131362191);
                ImageView cancelIcon = (ImageView) sheetView.findViewById(2131362293);

                TextView openRowText = (TextView) sheetView.findViewById(2131362963);
                TextView deleteVideosRowText = (TextView) sheetView.findViewById(2131362967);
                TextView propertiesRowText = (TextView) sheetView.findViewById(2131362968);
                TextView options4Text = (TextView) sheetView.findViewById(2131362969);
                TextView options5Text = (TextView) sheetView.findViewById(2131362970);
                TextView details1Text = (TextView) sheetView.findViewById(2131362971);
                TextView details2Text = (TextView) sheetView.findViewById(2131362972);
                TextView details3Text = (TextView) sheetView.findViewById(2131362973);
                TextView details4Text = (TextView) sheetView.findViewById(2131362974);
                TextView details5Text = (TextView) sheetView.findViewById(2131362964);
                TextView details6Text = (TextView) sheetView.findViewById(2131362965);
                TextView details7Text = (TextView) sheetView.findViewById(2131362966);
                TextView cancelText = (TextView) sheetView.findViewById(2131363241);

                // The thumbnail gets a fixed image resource rather than anything derived from the
                // folder.
                thumbnail.setImageResource(2131231034);
                try {
                    thumbnail.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                }
                // Only the open, delete, properties and cancel rows are made visible here; the
                // other rows keep the visibility that the layout gives them.
                openRow.setVisibility(View.VISIBLE);
                deleteVideosRow.setVisibility(View.VISIBLE);
                propertiesRow.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.VISIBLE);
                openRowIcon.setImageResource(2131231096);
                deleteVideosRowIcon.setImageResource(2131231016);
                propertiesRowIcon.setImageResource(2131231048);

                // Only the exact path "/storage/emulated/0" gets the fixed label; any other path
                // shows its last segment, for example "/storage/emulated/0/Movies" shows "Movies".
                title.setText(path.equals("/storage/emulated/0") ? "Internal Storage" : Uri.parse(path).getLastPathSegment());
                openRowText.setText(homeActivity.getString(2131952088));
                deleteVideosRowText.setText(homeActivity.getString(2131951775));
                propertiesRowText.setText(homeActivity.getString(2131951913));

                // Open and properties share one listener class with codes 2 and 3; only the delete
                // row's listener is given the folder path, and cancel gets only the dialog.
                openRow.setOnClickListener(new OptionClickListener(homeActivity, dialog, 2));
                deleteVideosRow.setOnClickListener(new FileOptionClickListener(homeActivity, path, dialog, 0));
                propertiesRow.setOnClickListener(new OptionClickListener(homeActivity, dialog, 3));
                cancelRow.setOnClickListener(new SheetCancelListener(dialog, 1));
                // The sheet is shown only after every row has its text and listener.
                dialog.show();
                MaterialAlertDialogBuilder propertiesDialog = new MaterialAlertDialogBuilder(homeActivity);
                LayoutInflater propertiesInflater = homeActivity.getLayoutInflater();
                View propertiesView = propertiesInflater.inflate(2131558498, null);

                propertiesDialog.setView(propertiesView);


                String videoProperties = "Video File Properties";
                propertiesDialog.setTitle(videoProperties);
                break;
            default:
                MediaAdapter linkAdapter = adapter;
                int position = index;
                try {
                    Intent intent = new Intent();
                    intent.setClass(linkAdapter.activity.getApplicationContext(), PlayerActivity.class);
                    // Any failure inside this try shows the toast instead: a missing item, a
                    // missing "link" value or a failed start all land there.
                    String url = ((HashMap) linkAdapter.items.get(position)).get("link").toString();
                    intent.putExtra("stream", url);
                    // The index is sent as a decimal string, so 3 becomes "3".
                    intent.putExtra("listStreamPosition", String.valueOf((long) position));
                    linkAdapter.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(linkAdapter.activity.getApplicationContext(), "Online Media Unavailable", Toast.LENGTH_SHORT).show();
                }
        }
    }
}

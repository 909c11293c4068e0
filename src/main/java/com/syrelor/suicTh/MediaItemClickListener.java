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

    public final MediaAdapter adapter;
    public final int action;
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
                homeActivity.selectedVideoFolder = folderPosition;
                // The folder entry must hold a directory value; a missing one makes toString throw
                // before any dialog is built.
                String path = ((HashMap) homeActivity.videoFolders.get(folderPosition)).get("directory").toString();
                BottomSheetDialog dialog = new BottomSheetDialog(homeActivity);
                LayoutInflater inflater = homeActivity.getLayoutInflater();
                View view1 = inflater.inflate(2131558432, null);

                dialog.setContentView(view1);


                LinearLayout thumbnailLayout = (LinearLayout) view1.findViewById(2131361924);
                ImageView thumbnail = (ImageView) view1.findViewById(2131362200);
                TextView title = (TextView) view1.findViewById(2131363217);
                LinearLayout openRow = (LinearLayout) view1.findViewById(2131362296);
                LinearLayout deleteVideosRow = (LinearLayout) view1.findViewById(2131362300);
                LinearLayout propertiesRow = (LinearLayout) view1.findViewById(2131362301);
                LinearLayout addToPlaylist = (LinearLayout) view1.findViewById(2131362302);
                LinearLayout check1 = (LinearLayout) view1.findViewById(2131362303);
                LinearLayout check2 = (LinearLayout) view1.findViewById(2131362304);
                LinearLayout check3 = (LinearLayout) view1.findViewById(2131362305);
                LinearLayout layout5 = (LinearLayout) view1.findViewById(2131362306);
                LinearLayout layout6 = (LinearLayout) view1.findViewById(2131362307);
                LinearLayout layout7 = (LinearLayout) view1.findViewById(2131362297);
                LinearLayout layout8 = (LinearLayout) view1.findViewById(2131362298);
                LinearLayout layout9 = (LinearLayout) view1.findViewById(2131362299);
                LinearLayout cancelRow = (LinearLayout) view1.findViewById(2131362673);

                ImageView openRowIcon = (ImageView) view1.findViewById(2131362188);
                ImageView deleteVideosRowIcon = (ImageView) view1.findViewById(2131362192);
                ImageView propertiesRowIcon = (ImageView) view1.findViewById(2131362193);
                ImageView addToPlaylistLogo = (ImageView) view1.findViewById(2131362194);
                ImageView openInFilesLogo = (ImageView) view1.findViewById(2131362195);
                ImageView propertiesLogo = (ImageView) view1.findViewById(2131362196);
                ImageView shareLogo = (ImageView) view1.findViewById(2131362197);
                ImageView saveLogo = (ImageView) view1.findViewById(2131362198);
                ImageView deleteLogo = (ImageView) view1.findViewById(2131362199);
                ImageView editLogo = (ImageView) view1.findViewById(2131362189);
                ImageView logo11 = (ImageView) view1.findViewById(2131362190);
                ImageView logo12 = (ImageView) view1.findViewById(2131362191);
                ImageView logo13 = (ImageView) view1.findViewById(2131362293);

                TextView openRowText = (TextView) view1.findViewById(2131362963);
                TextView deleteVideosRowText = (TextView) view1.findViewById(2131362967);
                TextView propertiesRowText = (TextView) view1.findViewById(2131362968);
                TextView addToPlaylistText = (TextView) view1.findViewById(2131362969);
                TextView openInFilesText = (TextView) view1.findViewById(2131362970);
                TextView propertiesText = (TextView) view1.findViewById(2131362971);
                TextView shareText = (TextView) view1.findViewById(2131362972);
                TextView saveText = (TextView) view1.findViewById(2131362973);
                TextView deleteText = (TextView) view1.findViewById(2131362974);
                TextView editText1 = (TextView) view1.findViewById(2131362964);
                TextView text11 = (TextView) view1.findViewById(2131362965);
                TextView text12 = (TextView) view1.findViewById(2131362966);
                TextView text13 = (TextView) view1.findViewById(2131363241);

                // Only the visibility call is guarded. An exception there is ignored and the
                // dialog still shows.
                thumbnail.setImageResource(2131231034);
                try {
                    thumbnail.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                }
                // Only these four rows are made visible and given listeners; the other rows and
                // icons looked up above are left as inflated.
                openRow.setVisibility(View.VISIBLE);
                deleteVideosRow.setVisibility(View.VISIBLE);
                propertiesRow.setVisibility(View.VISIBLE);
                cancelRow.setVisibility(View.VISIBLE);
                openRowIcon.setImageResource(2131231096);
                deleteVideosRowIcon.setImageResource(2131231016);
                propertiesRowIcon.setImageResource(2131231048);

                // The storage root shows a fixed label. Other paths show their last segment, so
                // /storage/emulated/0/Movies shows Movies.
                title.setText(path.equals("/storage/emulated/0") ? "Internal Storage" : Uri.parse(path).getLastPathSegment());
                openRowText.setText(homeActivity.getString(2131952088));
                deleteVideosRowText.setText(homeActivity.getString(2131951775));
                propertiesRowText.setText(homeActivity.getString(2131951913));

                // Each option listener receives the dialog along with an int that selects its
                // behavior.
                openRow.setOnClickListener(new OptionClickListener(homeActivity, dialog, 2));
                deleteVideosRow.setOnClickListener(new FileOptionClickListener(homeActivity, path, dialog, 0));
                propertiesRow.setOnClickListener(new OptionClickListener(homeActivity, dialog, 3));
                cancelRow.setOnClickListener(new SheetCancelListener(dialog, 1));
                dialog.show();
                MaterialAlertDialogBuilder dialog1 = new MaterialAlertDialogBuilder(homeActivity);
                LayoutInflater inflater1 = homeActivity.getLayoutInflater();
                View view11 = inflater1.inflate(2131558498, null);

                dialog1.setView(view11);


                String videoProperties = "Video File Properties";
                dialog1.setTitle(videoProperties);
                break;
            default:
                MediaAdapter linkAdapter = adapter;
                int position = index;
                // Any failure, such as an index out of range or a missing link value, is caught
                // and shown as a toast instead of crashing.
                try {
                    Intent i = new Intent();
                    i.setClass(linkAdapter.activity.getApplicationContext(), PlayerActivity.class);
                    String url = ((HashMap) linkAdapter.items.get(position)).get("link").toString();
                    i.putExtra("stream", url);
                    // The index is sent as a decimal string: 3 is sent as "3".
                    i.putExtra("listStreamPosition", String.valueOf((long) position));
                    linkAdapter.activity.startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(linkAdapter.activity.getApplicationContext(), "Online Media Unavailable", Toast.LENGTH_SHORT).show();
                }
        }
    }
}

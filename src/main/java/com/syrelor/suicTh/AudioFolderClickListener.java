/*
 * Handles a tap on an audio folder row of a MediaAdapter. Each listener keeps the adapter, the row
 * index and an action code. On click it reads that row's HashMap from adapter.items, so the row
 * must still sit at the same index. Action 0 builds a bottom sheet for the folder from
 * R.layout.gay, wires each row to a listener that gets the folder path or the sheet, and records
 * the row on HomeActivity. Every other action switches HomeActivity to its audio list, stores the
 * folder's name and path there, and asks it to load that folder.
 */
package com.syrelor.suicTh;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click handler for an audio folder row. Action 0 opens the folder options sheet; any other action opens
 * the folder's contents in place.
 */
public final class AudioFolderClickListener implements View.OnClickListener {
   /**
    * 0 selects the options sheet, and every other value runs the default branch.
    */
   public final int action;
   public final int position;
   /**
    * Supplies both the items list and the HomeActivity that each branch changes.
    */
   public final MediaAdapter adapter;

   /**
    * The index is stored unchecked and is only used against adapter.items when the click fires.
    */
   public AudioFolderClickListener(MediaAdapter adapter, int position, int action) {
      this.action = action;
      this.adapter = adapter;
      this.position = position;
   }
   @Override
   public final void onClick(View v) {
      switch(action) {
         // The two case bodies share the switch's scope. That is why this branch's locals shadow
         // the fields while the default branch uses other names.
         case 0:
         MediaAdapter adapter = this.adapter;
         // The sheet is built on the adapter's HomeActivity, which also receives the row index
         // once the sheet is shown.
         HomeActivity homeActivity = adapter.activity;
         // Each item map must have a "directory" entry; if it is missing, toString() throws a
         // NullPointerException.
         String path = ((HashMap) adapter.items.get(position)).get("directory").toString();

         // A new sheet is made on every tap and handed to each row's listener.
         BottomSheetDialog sheet = new BottomSheetDialog(homeActivity);

         View sheetView = homeActivity.getLayoutInflater().inflate(R.layout.gay, null);
         sheet.setContentView(sheetView);

         LinearLayout headerLayout = (LinearLayout) sheetView.findViewById(R.id.headerLayout);
         ImageView thumbnailView = (ImageView) sheetView.findViewById(R.id.thumbnail);
         TextView titleText = (TextView) sheetView.findViewById(R.id.title_text);
         LinearLayout openRow = (LinearLayout) sheetView.findViewById(R.id.options1);
         LinearLayout deleteRow = (LinearLayout) sheetView.findViewById(R.id.options2);
         LinearLayout propertiesRow = (LinearLayout) sheetView.findViewById(R.id.options3);
         LinearLayout options4Row = (LinearLayout) sheetView.findViewById(R.id.options4);
         LinearLayout options5Row = (LinearLayout) sheetView.findViewById(R.id.options5);
         LinearLayout details1Row = (LinearLayout) sheetView.findViewById(R.id.details1);
         LinearLayout details2Row = (LinearLayout) sheetView.findViewById(R.id.details2);
         LinearLayout details3Row = (LinearLayout) sheetView.findViewById(R.id.details3);
         LinearLayout details4Row = (LinearLayout) sheetView.findViewById(R.id.details4);
         LinearLayout details5Row = (LinearLayout) sheetView.findViewById(R.id.details5);
         LinearLayout details6Row = (LinearLayout) sheetView.findViewById(R.id.details6);
         LinearLayout details7Row = (LinearLayout) sheetView.findViewById(R.id.details7);
         LinearLayout cancelButton = (LinearLayout) sheetView.findViewById(R.id.CancelButton);
         ImageView openIcon = (ImageView) sheetView.findViewById(R.id.imageView7);
         ImageView deleteIcon = (ImageView) sheetView.findViewById(R.id.imageView2);
         ImageView propertiesIcon = (ImageView) sheetView.findViewById(R.id.imageView1_2);
         ImageView options4Icon = (ImageView) sheetView.findViewById(R.id.imageView4);
         ImageView options5Icon = (ImageView) sheetView.findViewById(R.id.imageView5);
         ImageView details1Icon = (ImageView) sheetView.findViewById(R.id.imageView6);
         ImageView details2Icon = (ImageView) sheetView.findViewById(R.id.imageView7_2);
         ImageView details3Icon = (ImageView) sheetView.findViewById(R.id.imageView8);
         ImageView details4Icon = (ImageView) sheetView.findViewById(R.id.imageView9);
         ImageView details5Icon = (ImageView) sheetView.findViewById(R.id.imageView10);
         ImageView details6Icon = (ImageView) sheetView.findViewById(R.id.imageView11);
         ImageView details7Icon = (ImageView) sheetView.findViewById(R.id.imageView12);
         ImageView cancelIcon = (ImageView) sheetView.findViewById(R.id.imageView1);
         TextView openText = (TextView) sheetView.findViewById(R.id.textview3);
         TextView deleteText = (TextView) sheetView.findViewById(R.id.textview7);
         TextView propertiesText = (TextView) sheetView.findViewById(R.id.textview8);
         TextView options4Text = (TextView) sheetView.findViewById(R.id.textview9);
         TextView options5Text = (TextView) sheetView.findViewById(R.id.textview10);
         TextView details1Text = (TextView) sheetView.findViewById(R.id.textview11);
         TextView details2Text = (TextView) sheetView.findViewById(R.id.textview12);
         TextView details3Text = (TextView) sheetView.findViewById(R.id.textview13);
         TextView details4Text = (TextView) sheetView.findViewById(R.id.textview14);
         TextView details5Text = (TextView) sheetView.findViewById(R.id.textview4);
         TextView details6Text = (TextView) sheetView.findViewById(R.id.textview5);
         TextView details7Text = (TextView) sheetView.findViewById(R.id.textview6);
         TextView cancelText = (TextView) sheetView.findViewById(R.id.textview17);

         // Unlike the file sheet, this one shows the thumbnail with a folder icon. Only options 1
         // and 3 are set visible, and options 4 and 5 keep the layout's default visibility.
         thumbnailView.setVisibility(View.VISIBLE);
         thumbnailView.setImageResource(R.drawable.folder1);
         titleText.setText(Uri.parse(path).getLastPathSegment());
         openRow.setVisibility(View.VISIBLE);
         // Row 2 is GONE, so while hidden it takes no taps, even though a listener is set on it
         // below.
         deleteRow.setVisibility(View.GONE);
         propertiesRow.setVisibility(View.VISIBLE);
         cancelButton.setVisibility(View.VISIBLE);
         // Icons and texts here use literal resource ids instead of R fields. They stay correct
         // only while the resource link keeps assigning these same ids.
         openIcon.setImageResource((2131231096));
         deleteIcon.setImageResource((2131231016));
         propertiesIcon.setImageResource((2131231048));
         openText.setText(homeActivity.getString(2131952088));
         deleteText.setText(homeActivity.getString(2131951775));
         propertiesText.setText(homeActivity.getString(2131951913));
         // Options 1 and 2 pass the path and the sheet in opposite orders, so they reach different
         // FileOptionClickListener constructors.
         openRow.setOnClickListener(new FileOptionClickListener(homeActivity, sheet, path, 1));
         deleteRow.setOnClickListener(new FileOptionClickListener(homeActivity, path, sheet, 2));
         // Option 3 receives no path, only the sheet and action 4.
         propertiesRow.setOnClickListener(new OptionClickListener(homeActivity, sheet, 4));
         // The cancel row uses SheetCancelListener code 2, while the audio file sheet built on the
         // same layout uses 4.
         cancelButton.setOnClickListener(new SheetCancelListener(sheet, 2));
         sheet.show();
         // selectedAudioFolderIndex is set after show() and records which row the sheet was opened
         // for.
         homeActivity.selectedAudioFolderIndex = position;
            break;
         default:
         MediaAdapter listAdapter = this.adapter;
         // Items are read from the adapter at click time, not captured when the listener was made.
         ArrayList items = listAdapter.items;
         int clickedPosition = this.position;
         // The folder list and header are replaced by the content layout before the audio list for
         // the folder is loaded.
         listAdapter.activity.audioFolderOpen = true;
         // Both other list layouts are hidden, so only the audio list layout is shown.
         listAdapter.activity.folderListLayout.setVisibility(View.GONE);
         listAdapter.activity.fileListLayout.setVisibility(View.GONE);
         listAdapter.activity.audioListLayout.setVisibility(View.VISIBLE);
         // The folder name is the last path segment, for example "/storage/emulated/0/Music" gives
         // "Music". It feeds selectedAudioFolder, the toolbar title and audioFolderNameText.
         String audioDir = Uri.parse(((HashMap) items.get(clickedPosition)).get("directory").toString()).getLastPathSegment();
         listAdapter.activity.selectedAudioFolder = audioDir;
         // Each of these lines parses the row's "directory" again, and all yield the same segment
         // as audioDir.
         listAdapter.activity.setToolbarTitle(Uri.parse(((HashMap) items.get(clickedPosition)).get("directory").toString()).getLastPathSegment());
         listAdapter.activity.audioFolderNameText.setText(Uri.parse(((HashMap) listAdapter.items.get(clickedPosition)).get("directory").toString()).getLastPathSegment());
         // audioFolderPath keeps the full "directory" string, the same one passed to
         // loadAudioList.
         listAdapter.activity.audioFolderPath = ((HashMap) items.get(clickedPosition)).get("directory").toString();
         // Loading starts only after the layout switch and the name and path fields are set.
         listAdapter.activity.loadAudioList(((HashMap) items.get(clickedPosition)).get("directory").toString());
            break;
      }
   }
}

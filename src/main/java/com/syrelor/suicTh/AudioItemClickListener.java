/*
 * Handles a tap on a MediaAdapter row for one audio file. Each listener keeps the adapter, the row
 * index and an action code, and on click reads that row's HashMap from adapter.items. Action 0
 * fills the shared R.layout.gay sheet with five options for the row's "data" path plus a cancel
 * row, each wired to its own listener class. Other actions depend on
 * HomeActivity.audioSelectionMode. In selection mode, the row's "audioSelection" flag and
 * audioSelectedCount change together, and the count text, the list and the select-all icon are
 * refreshed. Otherwise PlayerActivity starts with the row's path and index.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Click handler for one row of a MediaAdapter. Action 0 opens the file options sheet for the row;
 * any other action toggles audio selection or opens the player.
 */
public final class AudioItemClickListener implements View.OnClickListener {
   /**
    * 0 opens the options sheet, and every other value runs the default branch.
    */
   public final int action;
   public final int position;
   /**
    * Supplies the items list and the HomeActivity that both branches work on.
    */
   public final MediaAdapter adapter;

   /**
    * position indexes adapter.items when the click fires, so the item must still be at that index
    * by then.
    */
   public AudioItemClickListener(MediaAdapter adapter, int position, int action) {
      this.action = action;
      this.adapter = adapter;
      this.position = position;
   }
   @Override
   public final void onClick(View v) {
      switch(action) {
         case 0:
         // Both case bodies share one switch scope, so these locals shadow the fields and the
         // default branch needs different names.
         MediaAdapter adapter = this.adapter;
         HomeActivity homeActivity = adapter.activity;
         // Each item map must have a "data" entry; if it is missing, toString() throws a
         // NullPointerException.
         String audioPath = ((HashMap) adapter.items.get(position)).get("data").toString();
         // ShareClickListener and HomeItemClickListener take the row index as a double.
         double rowIndex = (double)position;
         // One sheet per tap, passed to every option listener and to the cancel listener.
         BottomSheetDialog sheet = new BottomSheetDialog(homeActivity);
         // R.layout.gay is inflated with a null parent, so the inflater does not apply the layout
         // params of its root view.
         View sheetView = homeActivity.getLayoutInflater().inflate(R.layout.gay, null);
         sheet.setContentView(sheetView);

         LinearLayout headerLayout = (LinearLayout) sheetView.findViewById(R.id.headerLayout);
         ImageView thumbnailView = (ImageView) sheetView.findViewById(R.id.thumbnail);
         TextView titleText = (TextView) sheetView.findViewById(R.id.title_text);
         LinearLayout playRow = (LinearLayout) sheetView.findViewById(R.id.options1);
         LinearLayout shareRow = (LinearLayout) sheetView.findViewById(R.id.options2);
         LinearLayout openWithRow = (LinearLayout) sheetView.findViewById(R.id.options3);
         LinearLayout deleteRow = (LinearLayout) sheetView.findViewById(R.id.options4);
         LinearLayout propertiesRow = (LinearLayout) sheetView.findViewById(R.id.options5);
         LinearLayout details1Row = (LinearLayout) sheetView.findViewById(R.id.details1);
         LinearLayout details2Row = (LinearLayout) sheetView.findViewById(R.id.details2);
         LinearLayout details3Row = (LinearLayout) sheetView.findViewById(R.id.details3);
         LinearLayout details4Row = (LinearLayout) sheetView.findViewById(R.id.details4);
         LinearLayout details5Row = (LinearLayout) sheetView.findViewById(R.id.details5);
         LinearLayout details6Row = (LinearLayout) sheetView.findViewById(R.id.details6);
         LinearLayout details7Row = (LinearLayout) sheetView.findViewById(R.id.details7);
         LinearLayout cancelButton = (LinearLayout) sheetView.findViewById(R.id.CancelButton);
         ImageView playIcon = (ImageView) sheetView.findViewById(R.id.imageView7);
         ImageView shareIcon = (ImageView) sheetView.findViewById(R.id.imageView2);
         ImageView openWithIcon = (ImageView) sheetView.findViewById(R.id.imageView1_2);
         ImageView deleteIcon = (ImageView) sheetView.findViewById(R.id.imageView4);
         ImageView propertiesIcon = (ImageView) sheetView.findViewById(R.id.imageView5);
         ImageView details1Icon = (ImageView) sheetView.findViewById(R.id.imageView6);
         ImageView details2Icon = (ImageView) sheetView.findViewById(R.id.imageView7_2);
         ImageView details3Icon = (ImageView) sheetView.findViewById(R.id.imageView8);
         ImageView details4Icon = (ImageView) sheetView.findViewById(R.id.imageView9);
         ImageView details5Icon = (ImageView) sheetView.findViewById(R.id.imageView10);
         ImageView details6Icon = (ImageView) sheetView.findViewById(R.id.imageView11);
         ImageView details7Icon = (ImageView) sheetView.findViewById(R.id.imageView12);
         ImageView cancelIcon = (ImageView) sheetView.findViewById(R.id.imageView1);
         TextView playText = (TextView) sheetView.findViewById(R.id.textview3);
         TextView shareText = (TextView) sheetView.findViewById(R.id.textview7);
         TextView openWithText = (TextView) sheetView.findViewById(R.id.textview8);
         TextView deleteText = (TextView) sheetView.findViewById(R.id.textview9);
         TextView propertiesText = (TextView) sheetView.findViewById(R.id.textview10);
         TextView details1Text = (TextView) sheetView.findViewById(R.id.textview11);
         TextView details2Text = (TextView) sheetView.findViewById(R.id.textview12);
         TextView details3Text = (TextView) sheetView.findViewById(R.id.textview13);
         TextView details4Text = (TextView) sheetView.findViewById(R.id.textview14);
         TextView details5Text = (TextView) sheetView.findViewById(R.id.textview4);
         TextView details6Text = (TextView) sheetView.findViewById(R.id.textview5);
         TextView details7Text = (TextView) sheetView.findViewById(R.id.textview6);
         TextView cancelText = (TextView) sheetView.findViewById(R.id.textview17);
         // A missing thumbnail view is ignored here so the sheet still opens. The title, option
         // rows and cancel button below are not guarded.
         try {
            thumbnailView.setVisibility(View.GONE);
         } catch (Exception e) {}
         // The title is the last path segment of "data", for example "/storage/music/song.mp3"
         // gives "song.mp3".
         titleText.setText(Uri.parse(audioPath).getLastPathSegment());
         // All five option rows are shown here, while the folder sheet hides row 2.
         playRow.setVisibility(View.VISIBLE);
         shareRow.setVisibility(View.VISIBLE);
         openWithRow.setVisibility(View.VISIBLE);
         deleteRow.setVisibility(View.VISIBLE);
         propertiesRow.setVisibility(View.VISIBLE);
         cancelButton.setVisibility(View.VISIBLE);
         // Icons and texts mix R fields with literal resource ids. The literals stay correct only
         // while the resource link keeps assigning the same ids.
         playIcon.setImageResource((R.drawable.delete_24px));
         shareIcon.setImageResource((2131231125));
         openWithIcon.setImageResource((2131231096));
         deleteIcon.setImageResource((2131231016));
         propertiesIcon.setImageResource((2131231048));
         playText.setText(homeActivity.getString(2131952122));
         shareText.setText(homeActivity.getString(2131952197));
         openWithText.setText(homeActivity.getString(2131952090));
         deleteText.setText(homeActivity.getString(2131951775));
         propertiesText.setText(homeActivity.getString(2131952152));
         // Options 1, 3 and 5 share FileOptionClickListener and differ only in action codes 6, 7
         // and 8.
         playRow.setOnClickListener(new FileOptionClickListener(homeActivity, sheet, audioPath, 6));
         // Share gets only the sheet and the row index. Delete also gets the path, and is the only
         // listener given both the path and the index.
         shareRow.setOnClickListener(new ShareClickListener(homeActivity, sheet, rowIndex, 1));
         openWithRow.setOnClickListener(new FileOptionClickListener(homeActivity, sheet, audioPath, 7));
         deleteRow.setOnClickListener(new HomeItemClickListener(homeActivity, sheet, audioPath, rowIndex, 2));
         propertiesRow.setOnClickListener(new FileOptionClickListener(homeActivity, sheet, audioPath, 8));
         // The cancel row uses SheetCancelListener code 4, while the folder sheet on the same
         // layout uses 2.
         cancelButton.setOnClickListener(new SheetCancelListener(sheet, 4));
         // Every row is wired before show(), so no tap reaches a row without a listener.
         sheet.show();
            break;
         default:
         MediaAdapter listAdapter = this.adapter;
         ArrayList items = listAdapter.items;
         int clickedPosition = this.position;
         // While audio selection is on, a tap flips the row's "audioSelection" string between
         // "True" and "False" instead of opening the player.
         if (listAdapter.activity.audioSelectionMode) {
         // In selection mode, every row needs an "audioSelection" entry, or toString() throws a
         // NullPointerException. Any value other than "True" counts as unselected and becomes
         // "True".
         if (((HashMap) items.get(clickedPosition)).get("audioSelection").toString().equals("True")) {
         ((HashMap)listAdapter.items.get(clickedPosition)).put("audioSelection","False");
         // audioSelectedCount must equal the number of "True" flags. Each toggle moves it by
         // exactly 1.0.
         listAdapter.activity.audioSelectedCount -= 1.0;
         } else {
         ((HashMap)listAdapter.items.get(clickedPosition)).put("audioSelection","True");
         listAdapter.activity.audioSelectedCount += 1.0;
         }
         // The count text gets the new count before the list redraws.
         listAdapter.activity.updateCountText(listAdapter.activity.audioSelectedCount);
         // The list is refreshed before the checks below, so the toggled row redraws first.
         listAdapter.activity.refreshAudioList(false);
         // Deselecting the last selected row leaves selection mode through
         // clearAudioSelection(true).
         if (listAdapter.activity.audioSelectedCount == 0.0) {
         listAdapter.activity.clearAudioSelection(true);
         }
         // The int size is widened to double, which is exact for whole counts. For example, 3 of 3
         // selected shows select_all_28px, and 2 of 3 shows select_check_24px.
         if (listAdapter.activity.audioSelectedCount == listAdapter.items.size()) {
         listAdapter.activity.selectAllIcon.setImageResource(R.drawable.select_all_28px);
         }
         if (listAdapter.activity.audioSelectedCount < listAdapter.items.size()) {
         listAdapter.activity.selectAllIcon.setImageResource(R.drawable.select_check_24px);
         }
         } else {
         // Outside selection mode, a tap opens PlayerActivity for this row.
         Intent playerIntent = new Intent();
         // The application context only fixes the target component. The activity itself calls
         // startActivity.
         playerIntent.setClass(listAdapter.activity.getApplicationContext(), PlayerActivity.class);
         // The player gets the "data" path as "music" and the index as a decimal string in
         // "position", for example 4 becomes "4".
         playerIntent.putExtra("music", ((HashMap) items.get(clickedPosition)).get("data").toString());
         playerIntent.putExtra("position", String.valueOf((long) clickedPosition));
         listAdapter.activity.startActivity(playerIntent);
         }
            break;
      }
   }
}

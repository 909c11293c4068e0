/*
 * Handles a long press on a media card, using the audio branch for action 0 and the video branch
 * for any other action. Outside selection mode, a long press turns the mode on, marks the pressed
 * row with the string "True", redraws the list, shows the selection bar with a count of one, and
 * hides the toolbar and bottom navigation. Inside selection mode, a long press on a marked row
 * starts a global drag of that row's content URI with read permission, while on an unmarked row it
 * hands off to the row's own click handling. Both branches return true, so the press is consumed.
 */
package com.syrelor.suicTh;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;

import java.util.HashMap;

/**
 * The position is fixed at construction, so the listener reads whichever row sits at that index
 * when the press happens.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
   public final int action;
   public final int position;
   public final MaterialCardView cardView;
   public final LinearLayout row;
   public final MediaAdapter adapter;

   public ItemLongClickListener(MediaAdapter adapter, int position, MaterialCardView cardView, LinearLayout row, int action) {
      this.action = action;
      this.adapter = adapter;
      this.position = position;
      this.cardView = cardView;
      this.row = row;
   }
   @Override
   public final boolean onLongClick(View v) {
      switch(action) {
         case 0:
            // The selection flag lives on the activity, so the branch chosen depends on state
            // shared by all rows.
            if (adapter.activity.audioSelectionMode) {
            // Selection is tracked as the string "True" under the audioSelection key, so any other
            // value counts as unselected.
            if (((HashMap) adapter.items.get(this.position)).get("audioSelection").toString().equals("True")) {
            try {
            ClipData.Item clipItem;
            ClipData dragData;
            Uri audioUri = Uri.parse(((HashMap) adapter.items.get(this.position)).get("EXTERNAL_CONTENT_URI").toString());
            clipItem = new ClipData.Item(audioUri);
            dragData = new ClipData(new ClipDescription("Audio File", 
            new String[]{"audio/*"}), clipItem);
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(cardView);
            // startDragAndDrop needs API 24; on older versions nothing is dragged but the press is
            // still consumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // starts dragging the card with the file's uri
            cardView.startDragAndDrop(dragData, shadow, cardView, View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
            }
            } catch (Exception e) {
            }
            } else {
            // Reuses the row's own click handling instead of repeating it here.
            row.performClick();
            }
            } else {
             
            // Enters selection mode: the flag and the pressed row's mark are set before
            // refreshAudioList(false) runs.
            adapter.activity.audioSelectionMode = true;
            ((HashMap)adapter.items.get(this.position)).put("audioSelection","True");
            adapter.activity.refreshAudioList(false);
            adapter.activity.selectionBar.setVisibility(View.VISIBLE);
            // The count starts at one because only the pressed row is marked; with one item, 1.0
            // equals size 1 and the select_all icon is shown, while with five items 1.0 < 5 picks
            // the select_check icon.
            adapter.activity.audioSelectedCount = 1.0;
            adapter.activity.updateCountText(1.0);
            if (adapter.activity.audioSelectedCount == adapter.items.size()) {
            adapter.activity.selectAllIcon.setImageResource(R.drawable.select_all_28px);
            }
            if (adapter.activity.audioSelectedCount < adapter.items.size()) {
            adapter.activity.selectAllIcon.setImageResource(R.drawable.select_check_24px);
            }
            adapter.activity.toolbar.setVisibility(View.GONE);
            adapter.activity.bottomNavigation.setVisibility(View.GONE);
            }
            return true;

            // Any action other than 0 falls here and follows the same steps as the audio branch.
            default:
            if (adapter.activity.videoSelectionMode) {
            // The flag is read and written in the static HomeActivity.videoList, but the drag URI
            // comes from adapter.items. Both lists must hold the same rows in the same order.
            if (((HashMap) HomeActivity.videoList.get(this.position)).get("videoSelection").toString().equals("True")) {
            try {
            ClipData.Item clipItem;
            ClipData dragData;
            Uri videoUri = Uri.parse(((HashMap) adapter.items.get(this.position)).get("EXTERNAL_CONTENT_URI").toString());
            clipItem = new ClipData.Item(videoUri);
            dragData = new ClipData(new ClipDescription("Video File", 
            new String[]{"video/*"}), clipItem);
            Intent dragIntent = new Intent();
            dragIntent.setClipData(dragData);
            dragIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(cardView);
             
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // starts dragging the card with the file's uri
                cardView.startDragAndDrop(dragData, shadow, cardView, View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ);
            }

            } catch (Exception e) {
            }
            } else {
            row.performClick();
            }
            } else {
             
            // Same entry steps as the audio branch, using the video flag, count and
            // refreshVideoList.
            adapter.activity.videoSelectionMode = true;
            ((HashMap) HomeActivity.videoList.get(this.position)).put("videoSelection","True");
            adapter.activity.refreshVideoList(false);
            adapter.activity.selectionBar.setVisibility(View.VISIBLE);
            adapter.activity.videoSelectedCount = 1.0;
            adapter.activity.updateCountText(1.0);
            // The count is compared against the size of HomeActivity.videoList, not
            // adapter.items.
            if (adapter.activity.videoSelectedCount == HomeActivity.videoList.size()) {
            adapter.activity.selectAllIcon.setImageResource(R.drawable.select_all_28px);
            }
            if (adapter.activity.videoSelectedCount < HomeActivity.videoList.size()) {
            adapter.activity.selectAllIcon.setImageResource(R.drawable.select_check_24px);
            }
            adapter.activity.toolbar.setVisibility(View.GONE);
            adapter.activity.bottomNavigation.setVisibility(View.GONE);
            }
            return true;
      }
   }
}

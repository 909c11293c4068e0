/*
 * Shows a popup menu anchored on a row's overflow icon when tapped, inflating main_menu and
 * sending item clicks to a PopupMenuItemClickListener built from this listener and the value 1.
 */
package com.syrelor.suicTh;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

public final class OverflowMenuClickListener implements View.OnClickListener {
   public final ImageView anchorView;
   public final int position;
   public final MediaAdapter adapter;

   public OverflowMenuClickListener(MediaAdapter adapter, ImageView anchorView, int position) {
      this.adapter = adapter;
      this.anchorView = anchorView;
      this.position = position;
   }
   @Override
   public final void onClick(View v) {
      PopupMenu popup = new PopupMenu(adapter.activity, anchorView);
      popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
      // setForceShowIcon exists from API 29, so icons are forced only on Q and later; any
      // exception there is ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         try {
         popup.setForceShowIcon(true);
         } catch (Exception e) {
         }
      }
      // This listener is passed to PopupMenuItemClickListener; its public fields carry the adapter and
      // position.
      popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(this, 1));
      popup.show();
   }
}

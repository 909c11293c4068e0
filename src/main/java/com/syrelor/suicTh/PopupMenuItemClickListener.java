/*
 * Routes popup menu clicks to one of two handlers, chosen by the menuKind fixed at construction.
 * Kind 0 casts the target to HomeActionListener and drives its activity: it closes the task, opens
 * settings or a single video picker for a result, or calls its playback, resume-dialog and
 * search-dialog methods. Any other kind casts the target to OverflowMenuClickListener and acts on
 * the list entry at its position: it deletes a link record and saves the list, plays the entry's
 * link, or shares it. The target must match the kind, or the first click throws
 * ClassCastException.
 */
package com.syrelor.suicTh;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public final class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
   /**
    * Zero selects the home-menu branch; every other value, including negatives, selects the
    * overflow branch.
    */
   public final int menuKind;
   /**
    * Never used as a click listener here; it is only cast to the concrete type that menuKind
    * implies, to reach its activity, adapter and position.
    */
   public final View.OnClickListener target;

   public PopupMenuItemClickListener(View.OnClickListener listener, int menuKind) {
      this.menuKind = menuKind;
      this.target = listener;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem menuItem) {
      switch(this.menuKind) {
         case 0: {
            int itemId = menuItem.getItemId();
            HomeActionListener homeListener = (HomeActionListener)this.target;
            switch(itemId) {
               case 2131361864:
                  homeListener.activity.finishAffinity();
                  break;
               case 2131361866: {
                  Intent settingsIntent = new Intent();
                  settingsIntent.setClass(homeListener.activity.getApplicationContext(), SettingsActivity.class);
                  settingsIntent.putExtra("instant setting", "Fast Setting Change");
                  // Request code 3000 differs from the picker's code 1, so the activity's result
                  // callback can tell the two returns apart.
                  homeListener.activity.startActivityForResult(settingsIntent, 3000);
                  break;
               }
               case 2131361875: {
                  Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
                  pickIntent.addCategory("android.intent.category.OPENABLE");
                  pickIntent.setType("video/*");
                  // False limits the picker to one video, so a single Uri comes back with request
                  // code 1.
                  pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                  homeListener.activity.startActivityForResult(pickIntent, 1);
                  break;
               }
               case 2131361876:
                  homeListener.activity.playResume();
                  break;
               case 2131361877:
                  homeListener.activity.showResumeDialog();
                  break;
               case 2131361878:
                  homeListener.activity.showSearchDialog();
                  break;
               default:
                  break;
            }
            // True is returned for every item, unmatched ids included, so the menu always treats
            // the click as consumed.
            return true;
         }
         default: {
            int itemId = menuItem.getItemId();
            OverflowMenuClickListener overflowClick = (OverflowMenuClickListener)this.target;
            if (itemId == 2131361862) {
               // Removes by index from the shared static list, so position must lie in range or an
               // IndexOutOfBoundsException is thrown before anything is saved.
               HomeActivity.linkRecords.remove(overflowClick.position);
               MediaAdapter adapter = overflowClick.adapter;
               // commit writes synchronously, so the stored JSON of the shortened list is already
               // saved when loadLinkRecords runs on the next line.
               adapter.activity.preferences.edit().putString("Link Record", (new Gson()).toJson(HomeActivity.linkRecords)).commit();
               adapter.activity.loadLinkRecords();
            } else if (itemId == 2131361874) {
               Intent playIntent = new Intent();
               playIntent.setClass(overflowClick.adapter.activity.getApplicationContext(), PlayerActivity.class);
               MediaAdapter adapter = overflowClick.adapter;
               ArrayList items = adapter.items;
               int position = overflowClick.position;
               // Each entry is a HashMap whose "link" value is sent as text; a missing "link"
               // throws NullPointerException. The position goes as a decimal string, e.g. 4
               // becomes "4".
               playIntent.putExtra("stream", ((HashMap)items.get(position)).get("link").toString());
               playIntent.putExtra("listStreamPosition", String.valueOf((long)position));
               adapter.activity.startActivity(playIntent);
            } else if (itemId == 2131361879) {
               Intent share = new Intent("android.intent.action.SEND");
               share.setType("text/plain");
               ArrayList items = overflowClick.adapter.items;
               int position = overflowClick.position;
               // The same link is used as both subject and body, so apps that show only one of the
               // two still get the link.
               share.putExtra("android.intent.extra.SUBJECT", ((HashMap)items.get(position)).get("link").toString());
               MediaAdapter adapter = overflowClick.adapter;
               share.putExtra("android.intent.extra.TEXT", ((HashMap)adapter.items.get(position)).get("link").toString());
               adapter.activity.startActivity(Intent.createChooser(share, "Share Link On"));
            }
            return true;
         }
      }
   }
}

/*
 * Turns a drawer item's id into an OptionClickListener action code, closes the drawer and runs the
 * action at once by calling onClick itself, with the navigation view as the clicked view.
 * HomeActivity must have assigned drawerLayout and navigationView before any item is tapped.
 */
package com.syrelor.suicTh;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

/**
 * Navigation drawer items: each runs its OptionClickListener action (5 what's new, 6 description
 * page, 7 check for update, 8 contact mail, 9 download page, 10 About; any other item the intro).
 * OptionClickListener dismisses a sheet first; the drawer has none, so it gets one never shown.
 */
public final class HomeDrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Supplies the drawer and the navigation view, and is passed on to each OptionClickListener.
     */
    public final HomeActivity activity;

    public HomeDrawerItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        int action;
        if (itemId == R.id.drawer_whats_new) {
            action = 5;
        } else if (itemId == R.id.drawer_description) {
            action = 6;
        } else if (itemId == R.id.drawer_update) {
            action = 7;
        } else if (itemId == R.id.drawer_contact) {
            action = 8;
        } else if (itemId == R.id.drawer_download) {
            action = 9;
        } else if (itemId == R.id.drawer_about) {
            action = 10;
        } else {
            // Any id not matched above falls here, so an unknown item opens the intro rather than
            // doing nothing.
            action = 11;
        }
        // The drawer starts closing before the action runs, whatever the action then shows.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        new OptionClickListener(activity, new BottomSheetDialog(activity), action).onClick(activity.navigationView);
        // The items are actions, not places, so none stays checked.
        return false;
    }
}

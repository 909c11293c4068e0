/*
 * Called whenever the window's insets are dispatched, for example on rotation or when bars show or
 * hide, and each call overwrites all four margins, so margins set in the layout are replaced.
 */
package com.syrelor.suicTh;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view clear of the system bars and the display cutout by setting its margins to their
 * insets (InsetsPaddingListener pads instead). The insets are passed on unchanged, so sibling views
 * receive them too.
 */
public final class InsetsMarginListener implements View.OnApplyWindowInsetsListener {

    public final int mode;

    public InsetsMarginListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Asking for both types at once gives, per side, the larger of the two insets: a 0 px left
        // bar beside an 80 px left cutout gives an 80 px left margin.
        Insets bars = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
                .getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Views whose layout params carry no margins are left as they are.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(bars.left, bars.top, bars.right, bars.bottom);
            // Setting the params back requests a new layout; changing the margins alone would not.
            view.setLayoutParams(params);
        }
        return windowInsets;
    }
}

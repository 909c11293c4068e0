/*
 * Each dispatch replaces all four paddings, so padding set in the layout is lost; the insets are
 * returned unconsumed, so the view's children still receive them.
 */
package com.syrelor.suicTh;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a view by the system bars' insets, so its content stays clear of the status and navigation
 * bars while the window is drawn edge to edge. Hidden bars give zero insets.
 */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {

    public final int flag;

    public InsetsPaddingListener(int flag) {
        this.flag = flag;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Only the system bars count here; a display cutout is not added, unlike in
        // InsetsMarginListener.
        Insets bars = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view).getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return windowInsets;
    }
}

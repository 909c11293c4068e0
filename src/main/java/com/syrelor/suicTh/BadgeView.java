/*
 * Draws a pill-shaped badge with centred text and places it over a target view. The constructor
 * sets up the two paints and the FrameLayout params. attachTo fills in gravity and margins from
 * position and the offsets, wrapping the target in a FrameLayout when needed. onDraw paints the
 * background and text at whatever size the layout gives. onDraw reads only text and the two
 * paints, so textColor, badgeColor and textSizePx take effect only once they are copied into the
 * paints.
 */
package com.syrelor.suicTh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small rounded label ("NEW") drawn over a corner of another view. Settings styles it through
 * the public fields and calls invalidate itself; attachTo puts it on the target.
 */
public class BadgeView extends View {
    public int textColor = Color.WHITE;
    public int badgeColor = Color.RED;
    public int textSizePx;
    public String text = "";
    /** Corner of the target: 1 top left, 2 top right, 3 bottom left, 4 bottom right, else centre. */
    public int position = 2;
    public int offsetX;
    public int offsetY;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public BadgeView(Context context) {
        super(context);
        // 10 sp in pixels, rounded: a scaledDensity of 3 gives 30.5, truncated to 30.
        textSizePx = (int) (context.getResources().getDisplayMetrics().scaledDensity * 10 + 0.5f);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizePx);
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(badgeColor);
        // The badge always sits in a FrameLayout, so its own params are of that kind from the
        // start and can be sized before it is attached.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, plus 0.5 gives 11.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Places the badge on the target's corner given by position, moved inwards by the offsets.
     * A target whose parent is not a FrameLayout is wrapped in one at its place in the parent.
     * Attaching again moves the badge.
     */
    public final void attachTo(View target) {
        // Leaving the old parent first lets the same badge be attached again, since a view that
        // already has a parent cannot be added to another.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The cast relies on the FrameLayout params set in the constructor still being in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (position) {
            case 1: params.gravity = Gravity.TOP | Gravity.START; break;
            case 2: params.gravity = Gravity.TOP | Gravity.END; break;
            case 3: params.gravity = Gravity.BOTTOM | Gravity.START; break;
            case 4: params.gravity = Gravity.BOTTOM | Gravity.END; break;
            default: params.gravity = Gravity.CENTER; break;
        }
        // All four margins get the offsets, but FrameLayout honours only those on the sides the
        // gravity pins to: position 2 with offsetX 8 sits 8 px in from the end edge.
        params.setMargins(offsetX, offsetY, offsetX, offsetY);
        // The target must already have a parent, and its position there is kept.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container;
        if (parent instanceof FrameLayout) {
            container = (FrameLayout) parent;
        } else {
            // The wrapper takes the target's index and layout params, so siblings keep their order
            // and the target's slot keeps its size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added last, the badge is drawn above the target.
        container.addView(this, params);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // Half the height as the radius turns the ends into semicircles.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        // Centred vertically on the text's own ascent and descent.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // x is the centre because textPaint uses Align.CENTER. With height 40, ascent -20 and
        // descent 5, the baseline is 20 + 7.5 = 27.5.
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}

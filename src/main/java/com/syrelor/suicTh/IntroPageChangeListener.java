/*
 * Only onPageSelected does anything. It reads the pager's current page, starts an animated
 * transition on transitionRoot, then gives all three indicator views a new size and a new rounded
 * background, with the current one wide and highlighted. MainActivity calls it once by hand for
 * the first page, and the pager calls it on every later change, whether by swipe or by the timer.
 * Nothing is kept between calls: every call rebuilds all three indicators, so the result depends
 * only on the current page and the boolean resource.
 */
package com.syrelor.suicTh;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps MainActivity's three page indicators in step with its viewPager.
 */
public final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Every view and resource the listener touches is read through this reference, so MainActivity
     * must have found the pager, transitionRoot and the indicators before the first onPageSelected
     * call.
     */
    public final MainActivity activity;

    public IntroPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because only the selected page changes the indicators.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * The switch uses the pager's current item rather than the position argument. A value outside
     * 0–2 leaves the indicators unchanged.
     */
    @Override
    public final void onPageSelected(int position) {
        // The indicator of the current page is widened and highlighted, the others are dimmed.
        switch (activity.viewPager.getCurrentItem()) {
            // beginDelayedTransition records the current layout of the root and animates to the
            // layout that follows, so the indicators' width changes are animated rather than
            // applied in one frame.
            case 0:
                // Called on transitionRoot before any size or colour change below.
                activity.beginAutoTransition(activity.transitionRoot);
                try {
                    // The sizes are in pixels: 32×20 for the current page and 20×20 for the
                    // others. Fresh LayoutParams replace any margins or weight the indicators had
                    // before. Any exception is swallowed and the colours are still applied.
                    activity.firstIndicator.setLayoutParams(new LinearLayout.LayoutParams(32, 20));
                    activity.secondIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                    activity.thirdIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                } catch (Exception ignored) {
                }
                // This boolean resource picks the palette. True gives a 0xFF000000 current
                // indicator on 0xFFBDBDBD. False gives a 0xFFFFFFFF current indicator on
                // 0xFF424242.
                if (activity.getResources().getBoolean(2131034114)) {
                    // Each indicator gets its own drawable instance instead of sharing one.
                    GradientDrawable firstBackground = new RoundedBackgroundDrawable();
                    // GradientDrawable limits the radius to half the shorter side. So 100 becomes
                    // 10 on a 20 px tall indicator, which gives fully rounded ends.
                    firstBackground.setCornerRadius(100);
                    // A stroke width of 0 draws no border, so the stroke colour has no effect.
                    firstBackground.setStroke(0, 0xFFFFFFFF);
                    // Colours are ARGB with an opaque top byte, so 0xFF000000 is solid black.
                    firstBackground.setColor(0xFF000000);
                    // Because each view gets a fresh drawable, a later colour change on one
                    // indicator can never recolour another through a shared drawable.
                    activity.firstIndicator.setBackground(firstBackground);
                    GradientDrawable secondBackground = new RoundedBackgroundDrawable();
                    secondBackground.setCornerRadius(100);
                    secondBackground.setStroke(0, 0xFFFFFFFF);
                    secondBackground.setColor(0xFFBDBDBD);
                    activity.secondIndicator.setBackground(secondBackground);
                    GradientDrawable thirdBackground = new RoundedBackgroundDrawable();
                    thirdBackground.setCornerRadius(100);
                    thirdBackground.setStroke(0, 0xFFFFFFFF);
                    thirdBackground.setColor(0xFFBDBDBD);
                    activity.thirdIndicator.setBackground(thirdBackground);
                } else {
                    GradientDrawable firstBackground = new RoundedBackgroundDrawable();
                    firstBackground.setCornerRadius(100);
                    firstBackground.setStroke(0, 0xFFFFFFFF);
                    firstBackground.setColor(0xFFFFFFFF);
                    activity.firstIndicator.setBackground(firstBackground);
                    GradientDrawable secondBackground = new RoundedBackgroundDrawable();
                    secondBackground.setCornerRadius(100);
                    secondBackground.setStroke(0, 0xFFFFFFFF);
                    secondBackground.setColor(0xFF424242);
                    activity.secondIndicator.setBackground(secondBackground);
                    GradientDrawable thirdBackground = new RoundedBackgroundDrawable();
                    thirdBackground.setCornerRadius(100);
                    thirdBackground.setStroke(0, 0xFFFFFFFF);
                    thirdBackground.setColor(0xFF424242);
                    activity.thirdIndicator.setBackground(thirdBackground);
                }
                // Each case ends in break; without it, a page 0 selection would run the page 1
                // sizes and colours straight after.
                break;

            // Same as page 0, with the second indicator widened and highlighted.
            case 1:
                // For page 1 the sizes become 20×20, 32×20 and 20×20 from left to right. With the
                // resource true, the colours become 0xFFBDBDBD, 0xFF000000 and 0xFFBDBDBD.
                activity.beginAutoTransition(activity.transitionRoot);
                try {
                    activity.firstIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                    activity.secondIndicator.setLayoutParams(new LinearLayout.LayoutParams(32, 20));
                    activity.thirdIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                } catch (Exception ignored) {
                }
                // The resource is read again on each selection, so each page uses its current
                // value. The highlighted drawable is built first here, but all three are set
                // within this call.
                if (activity.getResources().getBoolean(2131034114)) {
                    GradientDrawable secondBackground = new RoundedBackgroundDrawable();
                    secondBackground.setCornerRadius(100);
                    secondBackground.setStroke(0, 0xFFFFFFFF);
                    secondBackground.setColor(0xFF000000);
                    activity.secondIndicator.setBackground(secondBackground);
                    GradientDrawable firstBackground = new RoundedBackgroundDrawable();
                    firstBackground.setCornerRadius(100);
                    firstBackground.setStroke(0, 0xFFFFFFFF);
                    firstBackground.setColor(0xFFBDBDBD);
                    activity.firstIndicator.setBackground(firstBackground);
                    GradientDrawable thirdBackground = new RoundedBackgroundDrawable();
                    thirdBackground.setCornerRadius(100);
                    thirdBackground.setStroke(0, 0xFFFFFFFF);
                    thirdBackground.setColor(0xFFBDBDBD);
                    activity.thirdIndicator.setBackground(thirdBackground);
                } else {
                    GradientDrawable secondBackground = new RoundedBackgroundDrawable();
                    secondBackground.setCornerRadius(100);
                    secondBackground.setStroke(0, 0xFFFFFFFF);
                    secondBackground.setColor(0xFFFFFFFF);
                    activity.secondIndicator.setBackground(secondBackground);
                    GradientDrawable firstBackground = new RoundedBackgroundDrawable();
                    firstBackground.setCornerRadius(100);
                    firstBackground.setStroke(0, 0xFFFFFFFF);
                    firstBackground.setColor(0xFF424242);
                    activity.firstIndicator.setBackground(firstBackground);
                    GradientDrawable thirdBackground = new RoundedBackgroundDrawable();
                    thirdBackground.setCornerRadius(100);
                    thirdBackground.setStroke(0, 0xFFFFFFFF);
                    thirdBackground.setColor(0xFF424242);
                    activity.thirdIndicator.setBackground(thirdBackground);
                }
                break;

            // Same as page 0, with the third indicator widened and highlighted.
            case 2:
                // A timer turn reaches page 2 from page 1; the next turn computes (2 + 1) % 3 = 0
                // and brings case 0 back.
                activity.beginAutoTransition(activity.transitionRoot);
                try {
                    activity.firstIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                    activity.secondIndicator.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                    // In every case the three widths are 32, 20 and 20 in some order, 72 px
                    // together. Fresh params carry no margins.
                    activity.thirdIndicator.setLayoutParams(new LinearLayout.LayoutParams(32, 20));
                } catch (Exception ignored) {
                }
                if (activity.getResources().getBoolean(2131034114)) {
                    GradientDrawable thirdBackground = new RoundedBackgroundDrawable();
                    thirdBackground.setCornerRadius(100);
                    thirdBackground.setStroke(0, 0xFFFFFFFF);
                    thirdBackground.setColor(0xFF000000);
                    activity.thirdIndicator.setBackground(thirdBackground);
                    GradientDrawable secondBackground = new RoundedBackgroundDrawable();
                    secondBackground.setCornerRadius(100);
                    secondBackground.setStroke(0, 0xFFFFFFFF);
                    secondBackground.setColor(0xFFBDBDBD);
                    activity.secondIndicator.setBackground(secondBackground);
                    GradientDrawable firstBackground = new RoundedBackgroundDrawable();
                    firstBackground.setCornerRadius(100);
                    firstBackground.setStroke(0, 0xFFFFFFFF);
                    firstBackground.setColor(0xFFBDBDBD);
                    activity.firstIndicator.setBackground(firstBackground);
                } else {
                    GradientDrawable thirdBackground = new RoundedBackgroundDrawable();
                    thirdBackground.setCornerRadius(100);
                    thirdBackground.setStroke(0, 0xFFFFFFFF);
                    thirdBackground.setColor(0xFFFFFFFF);
                    activity.thirdIndicator.setBackground(thirdBackground);
                    GradientDrawable secondBackground = new RoundedBackgroundDrawable();
                    secondBackground.setCornerRadius(100);
                    secondBackground.setStroke(0, 0xFFFFFFFF);
                    secondBackground.setColor(0xFF424242);
                    activity.secondIndicator.setBackground(secondBackground);
                    GradientDrawable firstBackground = new RoundedBackgroundDrawable();
                    firstBackground.setCornerRadius(100);
                    firstBackground.setStroke(0, 0xFFFFFFFF);
                    firstBackground.setColor(0xFF424242);
                    activity.firstIndicator.setBackground(firstBackground);
                }
                break;
        }
    }

    /**
     * Called many times during every drag and smooth scroll. It is left empty so the indicators
     * change once, on selection, instead of following the scroll offset.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}

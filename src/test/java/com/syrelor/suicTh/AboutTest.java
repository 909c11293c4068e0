/*
 * Starts AboutActivity under Robolectric and checks its texts, the ACTION_VIEW intent each card or
 * button starts, toolbar back navigation, and the update status that appears after a 3 s delay.
 * Clicks go to the activity's public views, and each started intent is read back from the shadow
 * activity's queue. Preferences in "SUic Data" are written either before the activity starts or
 * between start and click. Which one is used shows when the activity reads them.
 */
package com.syrelor.suicTh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Started as Settings' last row starts it. */
    private AboutActivity start() {
        // setup() runs create, start, resume and visible, so the views exist and are attached
        // before any test touches them.
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(AboutActivity.class, new Intent().setClass(context, AboutActivity.class))
                .setup().get();
    }

    private Intent clickAndGetStarted(AboutActivity about, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // intent started by the latest click. It returns null when nothing was started, and the
        // assertions that follow would then fail.
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsTitleVersionAndCopyright() {
        AboutActivity about = start();
        assertFalse(about.isFinishing());
        assertEquals("About", about.getTitle().toString());
        assertEquals("Version : 1.0 (Final)", about.versionText.getText().toString());
        // The year comes from the current calendar, so the expected text follows the year in which
        // the test runs.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals("© Alex Morgan " + year + " All rights reserved. ", about.copyright.getText().toString());
    }

    @Test
    public void eachCardOpensItsPageOrWritesTheMail() {
        AboutActivity about = start();
        // Each row pairs a clickable view with the exact data string its intent must carry. The
        // loop relies on each click starting exactly one activity.
        Object[][] cards = {
                {about.developerWebsiteCard, "https://developer.example"},
                {about.facebookCard, "https://www.facebook.com/example-developer"},
                {about.linkedinCard, "https://www.linkedin.com/in/example-developer"},
                {about.sourceCodeCard, "https://github.com/example-developer/example-player"},
                {about.playerWebsiteCard, "https://player.example"},
                {about.downloadButton, "https://player.example/download"},
                {about.updatePageButton, "https://player.example/update"},
                {about.privacyPolicyCard, "https://player.example/privacy-policy"},
                {about.termsCard, "https://player.example/terms-and-conditions"},
                {about.openSourceLicencesCard, "https://player.example/open-source-license"},
                {about.youtubeCard, "https://youtube.com/@example-developer"},
                {about.twitterCard, "https://www.twitter.com/example-developer"},
                {about.instagramCard, "https://www.Instagram.com/example-developer"}};
        for (Object[] card : cards) {
            Intent page = clickAndGetStarted(about, (View) card[0]);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(card[1], page.getDataString());
        }
        Intent mail = clickAndGetStarted(about, about.emailCard);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // Only the prefix is compared, because a subject text follows it.
        assertTrue(mail.getDataString().startsWith("mailto:contact@player.example?&subject="));
    }

    @Test
    public void storedDeveloperSiteReplacesTheDefault() {
        AboutActivity about = start();
        // The value is written after the activity has started. The test therefore passes only if
        // the link is read when the card is clicked, not when the activity is created.
        about.preferences.edit().putString("DEVELOPER_SITE", "https://site.example/me").commit();
        assertEquals("https://site.example/me", clickAndGetStarted(about, about.developerWebsiteCard).getDataString());
    }

    @Test
    public void toolbarNavigationGoesBack() {
        AboutActivity about = start();
        // The children are scanned rather than read at a fixed index, because the toolbar decides
        // the order of its child views itself.
        for (int i = 0; i < about.toolbar.getChildCount(); i++) {
            // The navigation (up) button is the toolbar's only ImageButton.
            if (about.toolbar.getChildAt(i) instanceof ImageButton) {
                about.toolbar.getChildAt(i).performClick();
            }
        }
        // isFinishing becoming true shows that the up button finished the activity rather than
        // starting another one.
        assertTrue(about.isFinishing());
    }

    @Test
    public void statusShowsAfterThreeSecondsWithoutUpdate() {
        AboutActivity about = start();
        // Before the delay, only the progress bar is shown; the status and download button stay
        // hidden.
        assertEquals(View.VISIBLE, about.progressBar.getVisibility());
        assertEquals(View.GONE, about.statusTitle.getVisibility());
        assertEquals(View.GONE, about.downloadButton.getVisibility());
        // idleFor moves the main looper's clock forward by 3000 ms and runs every delayed post
        // that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, about.progressBar.getVisibility());
        assertEquals(View.VISIBLE, about.statusTitle.getVisibility());
        assertEquals(View.VISIBLE, about.downloadButton.getVisibility());
        assertEquals(about.getString(R.string.about_status_latest), about.statusTitle.getText().toString());
    }

    @Test
    public void statusReportsTheUpdateFlagTheServerSet() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SUic Data", Context.MODE_PRIVATE).edit()
                .putString(context.getString(2131952249), "Update Available").commit();
        AboutActivity about = start();
        // At 2000 ms the status is still hidden; 1000 ms more reaches the 3000 ms point at which
        // it appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, about.statusTitle.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(about.getString(R.string.about_status_update_available), about.statusTitle.getText().toString());
    }
}

package com.syrelor.suicTh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;

public class AboutActivity extends SuicCompatActivity {
    /**
     * Both buttons are looked up in onCreate. downloadButton is hidden again on every onStart,
     * before the delayed status task runs.
     */
    public MaterialButton downloadButton, updatePageButton;
    /**
     * All twelve cards are assigned in onCreate. Those wired inside try blocks there may be null
     * without stopping the method.
     */
    public MaterialCardView facebookCard, developerWebsiteCard, linkedinCard, instagramCard, sourceCodeCard,
            playerWebsiteCard, youtubeCard, termsCard, openSourceLicencesCard, twitterCard, privacyPolicyCard, emailCard;
    public Toolbar toolbar;
    /**
     * The field is final and set in the constructor, so any code reaching it through this activity
     * shares this single Intent instance.
     */
    public final Intent launchIntent;
    /**
     * Set in onCreate. It is null if read before that.
     */
    public SharedPreferences preferences;
    public final Calendar calendar;
    public TextView copyright, versionText, statusTitle;

    /**
     * Made visible at each onStart while the delayed status task is pending.
     */
    public CircularProgressIndicator progressBar;

    /**
     * Sets the two final fields before any lifecycle method runs, so onCreate can read calendar
     * straight away.
     */
    public AboutActivity() {
        new Timer();
        calendar = Calendar.getInstance();
        launchIntent = new Intent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Without it, each lookup
        // returns null, and the requireNonNull a few lines down would throw.
        setContentView(2131558429);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayoutAbout);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.relativeLayoutAbout);
        toolbar = findViewById(R.id.toolbarAbout);
        setSupportActionBar(toolbar);
        // If toolbar were null, setSupportActionBar would leave no action bar and requireNonNull
        // would throw here. Otherwise the next two calls reuse the same non-null bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131231171);
        // Taps on the toolbar's navigation icon go to the listener with code 6.
        toolbar.setNavigationOnClickListener(new AboutLinkClickListener(this, 6));

        LinearLayout contactSupportGroup = findViewById(R.id.rowGroupContactSupport);
        NestedScrollView scrollView = findViewById(R.id.scrollViewAbout);
        LinearLayout topGroup = findViewById(R.id.rowAboutGroupTop);
        LinearLayout followGroup = findViewById(R.id.rowGroupMoreApps);
        LinearLayout builtWithGroup = findViewById(R.id.rowGroupBeyondBasics);
        LinearLayout developerGroup = findViewById(R.id.rowGroupModalButtons);
        LinearLayout libraryLicencesGroup = findViewById(R.id.rowGroupBottomSheetAM);
        LinearLayout appInfoGroup = findViewById(R.id.rowGroupInfoAM);
        LinearLayout legalGroup = findViewById(R.id.rowGroupDesign);
        ImageView appInfoIcon = findViewById(R.id.img511C);
        TextView appNameText = findViewById(R.id.txtAboutAppName);
        versionText = findViewById(R.id.txtAboutVersionCODE);
        copyright = findViewById(R.id.txtAboutVersionCopyright);
        statusTitle = findViewById(R.id.txtAboutUpdateStatus);
        progressBar = findViewById(R.id.progressBarAboutStatus);
        downloadButton = findViewById(R.id.txtAboutBelowText);
        updatePageButton = findViewById(R.id.btnAboutActionBar);
        TextView summaryTitle = findViewById(R.id.txtAboutAMHead);
        TextView appSummaryText = findViewById(R.id.txtAboutAMSummery);
        emailCard = findViewById(R.id.btnAboutCrash);
        playerWebsiteCard = findViewById(R.id.btnAboutSupport);
        TextView followGroupTitle = findViewById(R.id.txtAboutGroupTitleMore);
        TextView contactGroupTitle = findViewById(R.id.txtAboutSupportPopuTitle);
        TextView contactGroupSummary = findViewById(R.id.txtAboutSupportPopuSummery);
        TextView developerGroupTitle = findViewById(R.id.txtAboutModalTitle);
        LinearLayout developerWebsiteFrame = findViewById(R.id.rowAMModalBtn);
        LinearLayout facebookFrame = findViewById(R.id.rowAMBottomSheetBtn);
        LinearLayout youtubeFrame = findViewById(R.id.rowAMSTBarBtn);
        LinearLayout emailRow = findViewById(2131362455);
        ImageView emailIcon = findViewById(R.id.imgAboutMinimalButtonSB);
        TextView emailText = findViewById(R.id.txtAboutMinimalButtonSBT);
        LinearLayout playerWebsiteRow = findViewById(2131362324);
        ImageView playerWebsiteIcon = findViewById(2131362237);
        TextView playerWebsiteText = findViewById(2131363035);
        developerWebsiteCard = findViewById(R.id.btnSETShare);
        facebookCard = findViewById(R.id.btnSETRate);
        youtubeCard = findViewById(R.id.btnAboutDonate);
        LinearLayout developerWebsiteRow = findViewById(R.id.rowAboutSimpleButton);
        ImageView developerWebsiteIcon = findViewById(R.id.imgAboutSimpleButton);
        TextView developerWebsiteText = findViewById(R.id.txtAboutSimpleButton);
        LinearLayout facebookRow = findViewById(R.id.rowAboutSimpleButtonIconTop);
        ImageView facebookIcon = findViewById(R.id.imgAboutSimpleButtonIconTop);
        TextView facebookText = findViewById(R.id.txtAboutSimpleButtonIconTop);
        LinearLayout youtubeRow = findViewById(R.id.rowAboutSimpleButtonIconAbove);
        ImageView youtubeIcon = findViewById(R.id.imgAboutSimpleButtonIconAbove);
        TextView youtubeText = findViewById(R.id.txtAboutSimpleButtonIconAbove);
        linkedinCard = findViewById(R.id.btnAboutMoreApp);
        instagramCard = findViewById(R.id.btnAboutContact);
        sourceCodeCard = findViewById(R.id.btnAboutWebsite);
        LinearLayout linkedinRow = findViewById(R.id.rowAboutSOT);
        ImageView linkedinIcon = findViewById(R.id.imgAboutSOT);
        TextView linkedinText = findViewById(R.id.txtAboutSOT);
        LinearLayout instagramRow = findViewById(R.id.rowAboutSLJT);
        ImageView instagramIcon = findViewById(R.id.imgAboutSLJT);
        TextView instagramText = findViewById(R.id.txtAboutSLJT);
        LinearLayout sourceCodeRow = findViewById(R.id.rowAboutSNGOH);
        ImageView sourceCodeIcon = findViewById(R.id.imgAboutSNGOH);
        TextView sourceCodeText = findViewById(R.id.txtAboutSNGOH);
        twitterCard = findViewById(R.id.btnAboutLicense);
        LinearLayout twitterRow = findViewById(R.id.rowAboutMPL2);
        ImageView twitterIcon = findViewById(R.id.imgAboutMPL2);
        TextView twitterText = findViewById(R.id.txtAboutMPL2);
        TextView legalGroupTitle = findViewById(R.id.txtAboutGroupTitleDesign);
        TextView builtWithGroupTitle = findViewById(R.id.txtAboutGroupTitleExperience);
        privacyPolicyCard = findViewById(R.id.btnAboutGithub);
        termsCard = findViewById(R.id.btnAboutPrivacy);
        LinearLayout privacyPolicyRow = findViewById(R.id.rowAboutIconStack);
        ImageView privacyPolicyIcon = findViewById(R.id.imgAboutIconStack);
        TextView privacyPolicyText = findViewById(R.id.txtAboutIconStack);
        LinearLayout termsRow = findViewById(R.id.rowAboutCustomRipple);
        ImageView termsIcon = findViewById(R.id.imgAboutCustomRipple);
        TextView termsText = findViewById(R.id.txtAboutCustomRipple);
        TextView termsTitle = findViewById(2131363156);
        TextView termsSummary = findViewById(2131363157);
        openSourceLicencesCard = findViewById(R.id.btnAboutChangeLog);
        LinearLayout licencesRow = findViewById(R.id.rowAboutShapeImg);
        ImageView licencesIcon = findViewById(R.id.imgAboutShapeImg);
        TextView licencesText = findViewById(R.id.txtAboutShapeImg);
        TextView playbackHeader = findViewById(R.id.txtAboutHeaderM3C);
        TextView playbackLibrary = findViewById(R.id.txtAboutDownM3C);
        TextView designHeader = findViewById(R.id.txtAboutHeaderM3B);
        TextView designLibrary = findViewById(R.id.txtAboutDownM3B);
        TextView thumbnailsHeader = findViewById(R.id.txtAboutHeaderTXTI);
        TextView thumbnailsLibrary = findViewById(R.id.txtAboutDownTXTI);
        TextView dataHeader = findViewById(R.id.txtAboutHeaderTXTT);
        TextView dataLibrary = findViewById(R.id.txtAboutDownTXTT);
        TextView thanksText = findViewById(R.id.txtAboutHeaderTXTG);
        MaterialCardView libraryLicencesCard = findViewById(R.id.btnAboutMPL2);
        LinearLayout libraryLicencesRow = findViewById(R.id.rowAboutAdvance);
        ImageView libraryLicencesIcon = findViewById(R.id.imgAboutAdvance);
        LinearLayout libraryLicencesNote = findViewById(R.id.rowAboutSetting);
        ImageView libraryLicencesNoteIcon = findViewById(R.id.imgAboutSetting);
        TextView libraryLicencesNoteText = findViewById(R.id.txtAboutSetting);
        // Opens the private-mode preferences file named "SUic Data". Any code in the app opening
        // that name sees the same data. onCreate itself only opens it and stores it in the field.
        preferences = getSharedPreferences("SUic Data", Context.MODE_PRIVATE);

        EdgeToEdge.enable(this);
        // Initialises the Google Mobile Ads SDK with this activity as context. This happens on
        // every run of onCreate.
        MobileAds.initialize(this);
        copyright.setText("© Alex Morgan ".concat(new SimpleDateFormat("yyyy").
                format(calendar.getTime()).
                concat(" All rights reserved. ")));
        // The version line is "Version : ", then the string resource, then " (Final)".
        versionText.setText("Version : ".concat(getString(2131951672).concat(" (Final)")));
        // Only runs under the original application id; otherwise the task is closed
        if (getApplicationContext().getPackageName().equals("com.example.suicTh")) {
            ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            // The title is only set inside this branch, so a mismatched package keeps the default
            // title until the finish takes effect.
            setTitle(getString(2131951646));
            // Below API 27 the navigation bar colour is set here, and below API 23 the status bar
            // colour as well. From those levels up, both calls are skipped.
            if (Build.VERSION.SDK_INT < 27)
                getWindow().setNavigationBarColor(getResources().getColor(2131099704));
            if (Build.VERSION.SDK_INT < 23)
                getWindow().setStatusBarColor(getResources().getColor(2131100522));
        } else finishAffinity();

        // finishAffinity is an ordinary call that returns, so the listener wiring from here on
        // still runs even when the package name check failed.
        downloadButton.setOnClickListener(new AboutLinkClickListener(this, 7));
        updatePageButton.setOnClickListener(new AboutLinkClickListener(this, 8));

        privacyPolicyCard.setOnClickListener(new AboutLinkClickListener(this, 9));

        termsCard.setOnClickListener(new AboutLinkClickListener(this, 10));

        // Code 11 goes to openSourceLicencesCard. Here the try block also keeps a null card from
        // aborting onCreate.
        try {openSourceLicencesCard.setOnClickListener(new AboutLinkClickListener(this, 11)); } catch (Exception ignored) {}
        youtubeCard.setOnClickListener(new AboutLinkClickListener(this, 12));
        twitterCard.setOnClickListener(new AboutLinkClickListener(this, 13));
        // Each wrapped call swallows any exception, such as a NullPointerException when the layout
        // has no such card. The unwrapped calls (privacy policy, terms, YouTube, Twitter,
        // downloadButton, updatePageButton) would throw out of onCreate instead.
        try {instagramCard.setOnClickListener(new AboutLinkClickListener(this, 14)); } catch (Exception ignore) {}
        // Codes 0 to 5 go to the remaining cards. The code alone decides which branch the listener
        // takes, so swapping two codes swaps what those cards do.
        try {developerWebsiteCard.setOnClickListener(new AboutLinkClickListener(this, 0)); } catch (Exception ignored) {}
        try {facebookCard.setOnClickListener(new AboutLinkClickListener(this, 1)); } catch (Exception ignored) {}
        try {linkedinCard.setOnClickListener(new AboutLinkClickListener(this, 2)); } catch (Exception ignored) {}
        try {sourceCodeCard.setOnClickListener(new AboutLinkClickListener(this, 3)); } catch (Exception ignored) {}
        try {playerWebsiteCard.setOnClickListener(new AboutLinkClickListener(this, 4)); } catch (Exception ignored) {}
        try {emailCard.setOnClickListener(new AboutLinkClickListener(this, 5)); } catch (Exception ignored) {}
    }

    @Override
    public final void onStart() {
        // onStart follows onCreate and also runs on each return to the foreground, so the waiting
        // state below is reset every time.
        super.onStart();

        statusTitle.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
        // A Handler built without arguments uses the calling thread's looper, the main thread
        // here, so AboutStatusTask runs on the UI thread after 3000 ms. The shown code never
        // removes it, so each onStart posts one more.
        new Handler().postDelayed(new AboutStatusTask(29, this), 3000);
    }

}

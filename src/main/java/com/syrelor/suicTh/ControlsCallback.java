package com.syrelor.suicTh;

import android.content.Intent;
import android.widget.Toast;

public final class ControlsCallback extends C1.s_2 {

    public final PlayerActivity activity;

    public ControlsCallback(PlayerActivity playerActivity) {
        super(1);
        this.activity = playerActivity;
    }

    @Override
    public final boolean h(Intent intent) {
        // The activity is notified before the base class handles the button. The base result is
        // returned unchanged.
        this.activity.onMediaButton();
        return super.h(intent);
    }

    @Override
    public final void G() {
        PlayerActivity playerActivity = this.activity;
        // With no next item a toast is shown instead; the session is refreshed in both cases.
        if (playerActivity.hasNextItem()) {
            playerActivity.playNextItem();
        } else {
            Toast.makeText(playerActivity.getApplicationContext(), playerActivity.getString(2131952060), Toast.LENGTH_SHORT).show();
        }
        playerActivity.updateMediaSession();
    }

    @Override
    public final void J() {
        PlayerActivity playerActivity = this.activity;
        // With no previous item a toast is shown instead; the session is refreshed in both cases.
        if (playerActivity.hasPreviousItem()) {
            playerActivity.playPreviousItem();
        } else {
            Toast.makeText(playerActivity.getApplicationContext(), playerActivity.getString(2131952062), Toast.LENGTH_SHORT).show();
        }
        playerActivity.updateMediaSession();
    }

    @Override
    public final void j() {
        PlayerActivity playerActivity = this.activity;
        try {
            PlayerActivity.player.A();
            playerActivity.isPrepared = false;
            playerActivity.updateMediaSession();
        }
        catch (Exception e) {
            // If the player call throws, the resume position is still saved.
            playerActivity.saveResumePosition();
        }
    }

    @Override
    public final void N() {
        this.activity.saveResumePosition();
    }

    @Override
    public final void y(long l) {
        // The (int) cast keeps only the low 32 bits, so positions above Integer.MAX_VALUE ms wrap.
        PlayerActivity.player.n0(5, (int)l);
        this.activity.updateMediaSession();
    }

    @Override
    public final void m() {
        PlayerActivity playerActivity = this.activity;
        try {
            PlayerActivity.player.I();
            playerActivity.isPrepared = false;
            playerActivity.updateMediaSession();
        }
        catch (Exception e) {
            // Same fallback as j(): a throwing player call still saves the resume position.
            playerActivity.saveResumePosition();
        }
    }
}

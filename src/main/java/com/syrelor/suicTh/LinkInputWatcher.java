/*
 * Attached as a TextWatcher to the link field. Only onTextChanged acts, and it hides the input
 * layout's error on every keystroke, whether or not one is showing.
 */
package com.syrelor.suicTh;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the input layout's error on every text change, so a stale message disappears as soon as
 * the user edits the field.
 */
public final class LinkInputWatcher implements TextWatcher {
    public final HomeActivity homeActivity;

    public LinkInputWatcher(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Disabling the error hides the message and its indicator area, not just the text.
        this.homeActivity.linkInputLayout.setErrorEnabled(false);
    }
}

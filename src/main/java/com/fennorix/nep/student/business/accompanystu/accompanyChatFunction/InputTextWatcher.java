/*
 * Implements Android's TextWatcher for AccompanyChatActivity's input field; Android calls
 * beforeTextChanged, onTextChanged and afterTextChanged in that order on each edit, and every body
 * here returns at once.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the chat's input field; typing changes nothing else on the screen.
 */
class InputTextWatcher implements TextWatcher {

    private AccompanyChatActivity activity;

    InputTextWatcher(AccompanyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

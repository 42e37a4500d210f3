package com.fennorix.nep.student.business.mine.authenticationFunction;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shared by the form's text inputs: an input that loses focus takes the soft keyboard with it.
 */
public class InputFocusChangeListener implements View.OnFocusChangeListener {

    private final Activity activity;

    public InputFocusChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}

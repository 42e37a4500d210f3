/*
 * Subclass of the web purchase screen whose back button and back key just close it, skipping the
 * parent's redirect to a week-pass home or inactivated screen.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.view.KeyEvent;
import android.view.View;

public class BannerBuyZzFromHtmlActivity extends BuyZzFromHtmlActivity {
    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}

/*
 * A TextView that turns null text into an empty string before handing it on. Because TextView
 * routes the one-argument setText through this two-argument form, setText(null) also ends up as
 * empty text.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

    public HandyTextView(Context context) {
        super(context);
    }

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }
        super.setText(text, type);
    }


}

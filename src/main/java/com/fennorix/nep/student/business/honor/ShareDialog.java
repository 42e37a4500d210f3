/*
 * Shows dialog_honor_share as a full-width sheet at the bottom of the screen, with no title. Both
 * share views call the single listener passed in, which must tell them apart by view id; the
 * cancel view only dismisses the dialog.
 */
package com.fennorix.nep.student.business.honor;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fennorix.nep.student.R;

/**
 * Bottom sheet with the two WeChat share targets (tv_share_weChat, tv_share_friend); both
 * clicks, and the cancel, go to the listener the screen passes in.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context, final View.OnClickListener listener) {
        super(context);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_honor_share);
        findViewById(R.id.tv_share_weChat).setOnClickListener(listener);
        findViewById(R.id.tv_share_friend).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Pins the window to the bottom edge, full width and as tall as its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

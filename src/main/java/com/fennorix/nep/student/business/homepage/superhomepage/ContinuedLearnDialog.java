/*
 * A dialog built with the Dialog style and the continued-learn layout. All setup happens in the
 * constructor, so it is ready to show once created, and its close image dismisses it.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fennorix.nep.student.R;

/**
 * Explains the continued-learning figures (completed, continued, on time) of the home page; the
 * close button dismisses it.
 */
public class ContinuedLearnDialog extends Dialog {

    public ContinuedLearnDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_continued_learn);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

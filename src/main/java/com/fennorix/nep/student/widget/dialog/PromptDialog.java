/*
 * A dialog built from the dialog_prompt layout showing the given title and message; tapping
 * confirm calls the callback if one is set.
 */
package com.fennorix.nep.student.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;

/**
 * A title, a message and one confirm button; the confirm button calls the callback.
 */
public class PromptDialog extends Dialog {

    private PromptDialogCallback callback;

    public PromptDialog(Context context, String title, String message) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_prompt);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        // Confirm only calls the callback; nothing here dismisses the dialog.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so setCallback may be called after
                // construction.
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    public void setCallback(PromptDialogCallback callback) {
        this.callback = callback;
    }

    public interface PromptDialogCallback {
        void onConfirm();
    }
}

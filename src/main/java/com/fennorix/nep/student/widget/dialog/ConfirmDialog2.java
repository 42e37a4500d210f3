/*
 * A two-button confirmation dialog built on GenericDialog. The constructor inflates
 * R.layout.zqdialog as the content, hides the inherited close layout and routes both buttons to
 * onClick. onClick runs the matching optional listener and then dismisses the dialog.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.nep.student.R;

public class ConfirmDialog2  extends GenericDialog {

    private Button cancelButton, okButton;
    private TextView  messageText2;

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    public ConfirmDialog2(Context context) {
        super(context);
        setContentLayout(R.layout.zqdialog);
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        okButton = (Button) findViewById(R.id.dialog_button_ok);
        messageText2 = (TextView) findViewById(R.id.message);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        closeLayout.setVisibility(View.GONE);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The message view is looked up in the constructor, so this can be called any time after
     * construction.
     */
    public void setMessage(String message) {
        messageText2.setText(message);
    }


    public interface ConfirmListener {
        public void onConfirm();
    }

    public interface CancelListener {
        public void onCancel();
    }

    @Override
    public void onClick(View view) {
        // The parent's click handling runs first for every click. The switch then acts only on the
        // two button ids, so clicks on any other view do not dismiss here.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.dialog_button_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                // Dismiss runs whether or not a listener was set, so a null listener still closes
                // the dialog.
                dismiss();
                break;
            case R.id.dialog_button_ok:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}

/*
 * Builds an alert-style dialog from dialog_alert_layout. Builder.build inflates the layout, wires
 * the confirm button to the listener given to setListener, and wires the close image to cancel().
 * The listener is read at click time, so it can be set after build returns. Pressing confirm does
 * not dismiss the dialog by itself; the listener has to do that if it is wanted.
 */
package com.fennorix.nep.student.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fennorix.nep.student.R;

public class ConfirmDialog extends Dialog {

    /**
     * May be null, in which case a confirm click does nothing.
     */
    private ConfirmListener listener;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setListener(ConfirmListener l) {
        listener = l;
    }

    public interface ConfirmListener {
        void onClick();
    }

    /**
     * 使用Dialog.Builder 生成自定义的Dialog
     *
     */
    public static class Builder {
        private Context context;

        /**
         * Create the custom dialog
         */
        public ConfirmDialog build(Context context) {
            this.context = context;
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_alert_layout, null);
            Button confirmButton = (Button) layout.findViewById(R.id.btn_active_sure);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.listener != null) {
                        dialog.listener.onClick();
                    }
                }
            });
            View closeView = layout.findViewById(R.id.img_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // Touches outside the dialog do not close it, so closing relies on the close image,
            // the listener or the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            return dialog;
        }

    }
}

package com.fennorix.nep.student.business.learningplan.punch;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.nep.student.R;

/**
 * 兑换成功：图标、说明文字与一个按钮，按下按钮关闭对话框并交给 onConfirm
 */
public abstract class ExchangeDialog extends Dialog {
    private final ImageView iconView;
    private final TextView messageView;
    private final Button button;

    public ExchangeDialog(Context context) {
        super(context, R.style.transparentDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        button = new Button(context);
        root.addView(iconView);
        root.addView(messageView);
        root.addView(button);
        setContentView(root);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm();
            }
        });
    }

    public abstract void onConfirm();

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }
}

/*
 * Base dialog for this package: a Dialog with a full-screen theme that inflates
 * common_dialog_generic, looks up its title, content, button and close views, and makes itself
 * their click listener. Subclasses that call setContentView after super() get their own views from
 * the new layout, while the lookups here still point at the generic one. Those subclasses pass
 * unhandled clicks on to this onClick. The back key and touches outside both cancel the dialog.
 */
package com.fennorix.nep.student.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennorix.nep.student.R;

public class GenericDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for inflating layouts in setContentLayout.
     */
    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout topLayout;
    private LinearLayout titleLayout;
    private HandyTextView titleText;
    private View titleLine;
    private LinearLayout contentLayout;
    private HandyTextView messageText;
    private LinearLayout bottomLayout;
    private Button button1;
    private Button button2;
    private Button button3;
    private DialogInterface.OnClickListener listener1;
    private DialogInterface.OnClickListener listener2;
    private DialogInterface.OnClickListener listener3;

    /**
     * Public so that subclasses and callers can reach it directly. Clicking it dismisses the
     * dialog.
     */
    public LinearLayout closeLayout;
    private LinearLayout returnLayout;
    private static GenericDialog dialog;

    public GenericDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        this.context = context;
        setContentView(R.layout.common_dialog_generic);
        // initViews must run before bindListeners, which calls methods on the views it finds.
        initViews();
        bindListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_root);
        topLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_top);
        titleLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_title);
        titleText = (HandyTextView) findViewById(R.id.dialog_generic_htv_title);
        titleLine = (View) findViewById(R.id.dialog_generic_view_titleline);
        contentLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_content);
        messageText = (HandyTextView) findViewById(R.id.dialog_generic_htv_message);
        bottomLayout = (LinearLayout) findViewById(R.id.dialog_generic_layout_bottom);
        button1 = (Button) findViewById(R.id.dialog_generic_btn_button1);
        button2 = (Button) findViewById(R.id.dialog_generic_btn_button2);
        button3 = (Button) findViewById(R.id.dialog_generic_btn_button3);
        closeLayout = (LinearLayout) findViewById(R.id.close_button);
        returnLayout = (LinearLayout) findViewById(R.id.return_button);
        rootLayout.setVisibility(View.VISIBLE);
        setTitleLineVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
    }

    /**
     * 设置内容布局
     *
     * @param resid 布局资源id
     */
    public void setContentLayout(int resid) {
        // Any earlier child is removed first, so contentLayout holds exactly one inflated view
        // after each call. With a null parent, the layout's root layout parameters are not
        // applied.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(resid, null);
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        contentLayout.addView(contentView);
    }

    /**
     * 设置title分隔线可见性
     *
     * @param visibility visibility
     */
    public void setTitleLineVisibility(int visibility) {
        titleLine.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // returnLayout is registered but has no case here, so its clicks reach default.
        switch (v.getId()) {
            case R.id.close_button:
                dismiss();
                break;
            case R.id.dialog_generic_btn_button1:
                if (listener1 != null) {
                    // The three buttons report the indexes 0, 1 and 2 to their listeners.
                    listener1.onClick(dialog, 0);
                }
                break;

            case R.id.dialog_generic_btn_button2:
                if (listener2 != null) {
                    listener2.onClick(dialog, 1);
                }
                break;

            case R.id.dialog_generic_btn_button3:
                if (listener3 != null) {
                    listener3.onClick(dialog, 2);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        // A null title hides the whole title row instead of showing empty text.
        if (text != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(text);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a small popup with copy, delete and revoke buttons above a target view. The constructor
 * inflates copy_del_revoke and wraps it in a focusable PopupWindow that closes on outside touches.
 * showAt places the popup by screen coordinates. bindCopyTarget makes the copy button put a
 * TextView's text on the clipboard and close the popup. The delete and revoke buttons and the two
 * divider views are looked up but get no listeners here.
 */
package com.fennorix.nep.student.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;

public class CopyDeleteRevokePopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private Button copyButton;
    private Button deleteButton;
    private Button revokeButton;
    private View divider1;
    private View divider2;
    private FrameLayout contentView;

    /**
     * @param activity The activity hosting the popup.
     */
    public CopyDeleteRevokePopup(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        contentView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.copy_del_revoke, null);
        copyButton = (Button) contentView.findViewById(R.id.choose_copy);
        deleteButton = (Button) contentView.findViewById(R.id.choose_delete);
        revokeButton = (Button) contentView.findViewById(R.id.choose_revoke);
        divider1 = (View) contentView.findViewById(R.id.between1);
        divider2 = (View) contentView.findViewById(R.id.between2);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // On older Android versions a PopupWindow only closes on outside touches and the back key
        // when it has a background, hence the empty drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * @param targetView The view above which the popup appears.
     */
    public void showAt(View targetView) {
        // showAtLocation with NO_GRAVITY takes absolute coordinates, so the target's position is
        // read in screen space. For example, a target at (300, 900), with dimensions resolving to
        // 65 and 80 pixels, puts the popup at (235, 820).
        int[] xy = new int[2];
        targetView.getLocationOnScreen(xy);
        //PopupWindow的height
        float height = activity.getResources().getDimension(R.dimen.DIMEN_80PX);
        //PopupWindow的offSetX
        float offsetX = activity.getResources().getDimension(R.dimen.DIMEN_65PX);
        // The casts truncate the float dimensions before they are subtracted.
        popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, xy[0] - (int) offsetX, xy[1] - (int) height);
    }

    /**
     * Bind copy target text view to this popup.
     *
     * @param textView 要拷贝文本内容的TextView
     */
    public void bindCopyTarget(final TextView textView) {
        // Replaces any earlier listener. The text is read when the button is clicked, not when it
        // is bound.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyToClipboard(activity, textView.getText());
                popupWindow.dismiss();
            }
        });
    }

}

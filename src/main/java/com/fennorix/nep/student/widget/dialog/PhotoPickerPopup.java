/*
 * Offers camera, file and cancel choices in a full-screen popup. The constructor inflates
 * choose_photo once. setClickListener gives one listener to all four clickable views, so that
 * listener has to tell them apart by id. show builds a new PopupWindow around the same content
 * view each time, and dismiss closes only the window from the latest show.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fennorix.nep.student.R;

public class PhotoPickerPopup {

    private Context context;
    private ImageView cancelImage;
    private Button fromCameraButton;
    private Button fromFileButton;
    private Button cancelButton;
    private PopupWindow popupWindow;
    private FrameLayout contentView;

    /**
     * @param context The context used to inflate the popup layout.
     */
    public PhotoPickerPopup(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.choose_photo, null);
        cancelImage = (ImageView) contentView.findViewById(R.id.choose_bg_cancel);
        fromCameraButton = (Button) contentView.findViewById(R.id.choose_from_camera);
        fromFileButton = (Button) contentView.findViewById(R.id.choose_from_file);
        cancelButton = (Button) contentView.findViewById(R.id.choose_cancel);
    }

    /**
     * Does nothing before the first show.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        cancelImage.setOnClickListener(listener);
        fromFileButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        fromCameraButton.setOnClickListener(listener);
    }

    /**
     * @param targetView The view whose window hosts the popup.
     */
    public void show(View targetView) {
        // MATCH_PARENT in both directions, so the popup covers the whole window. Gravity.BOTTOM
        // with zero offsets pins it to the bottom edge.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
    }

}

/*
 * Shows an inflated layout as a focusable drop-down below an anchor view, as wide as the screen.
 * An optional PopupListener gets the content view just before the window opens and just after it
 * closes.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennorix.android.util.ActivityUtil;
import com.fennorix.nep.student.R;

/**
 * 弹出式下拉列表
 */
public class DropDownPopup extends PopupWindow {
  private View contentView;
  private Context context;
  private PopupListener listener;

  public DropDownPopup(Context context, int layoutId) {
    this.context = context;
    this.contentView = View.inflate(this.context, layoutId, null);
    init();
  }

  private void init() {
    setContentView(contentView);
    setWidth(ActivityUtil.getScreenWidth(context));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setAnimationStyle(R.style.PopupAnimation);
    setBackgroundDrawable(new ColorDrawable(0xb0000000));
  }

  /**
   * Unchecked cast: this returns null when the id is not in the content view, and a wrong T fails
   * with ClassCastException where the caller assigns the result.
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    return (T) contentView.findViewById(id);
  }

  public void setClickListener(int viewId, View.OnClickListener l) {
    View view = findView(viewId);
    if (view != null) {
      view.setOnClickListener(l);
    }
  }

  /**
   * onShow runs before the window opens, so the listener can fill in the content view first.
   */
  public void showAt(View root) {
    if (listener != null) {
      listener.onShow(contentView);
    }
    showAsDropDown(root);
  }

  public void setListener(PopupListener listener) {
    // A null argument is ignored, so a listener cannot be cleared once it is set.
    if (listener != null) {
      this.listener = listener;
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    if (listener != null) {
      listener.onDismiss(contentView);
    }
  }

  public interface PopupListener {
    void onShow(View contentView);

    void onDismiss(View contentView);
  }

}

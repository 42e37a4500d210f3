/*
 * Dialog with a text field and two buttons. The positive button passes the typed text and a
 * request id to an OnConfirmListener, and both buttons close the dialog.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.dialog.GenericDialog;

/**
 * 包含有编辑框的输入对话框
 *
 */
public class EditDialog extends GenericDialog {

  private OnConfirmListener    confirmListener;
  private int        requestId;
  private EditText   mEdit;
  private Context    mContext;

  public EditDialog(Context context) {
    super(context);

    // The layout has to be set before the lookups below, because the buttons and the field come
    // from it.
    setContentLayout(R.layout.wcc_dialog_edit);

    Button positiveButton = (Button) findViewById(R.id.wcc_dialog_positive);
    Button backButton = (Button) findViewById(R.id.wcc_dialog_back);
    mEdit = (EditText) findViewById(R.id.wcc_dialog_edit);
    mContext = context;

    backButton.setOnClickListener(this);
    positiveButton.setOnClickListener(this);
  }

  public void setOnConfirmListener(OnConfirmListener mListener) {
    confirmListener = mListener;
  }

  @Override
  public void onClick(View view) {
    // The parent's click handling runs first for every view, and then the two dialog buttons are
    // matched by id.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.wcc_dialog_positive:
        String text = mEdit.getText().toString();
        if (confirmListener != null) {
          confirmListener.onConfirm(text, requestId);
        }
        // The dialog closes even when no listener is set, and the typed text is then lost.
        dismiss();
        break;
      case R.id.wcc_dialog_back:
        dismiss();
        break;
      default:
        break;
    }
  }

  public interface OnConfirmListener {
    public void onConfirm(String editString, int requestId);
  }

}

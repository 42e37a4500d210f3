/*
 * Robolectric tests that build a bare Activity, open one of the app's dialogs or popups, click a
 * button found by view id and check which listener ran and whether the window closed. Listener
 * calls are counted in elements of final arrays, since anonymous classes and lambdas can only
 * capture effectively final locals. Dialogs are fetched with ShadowDialog's latest dialog and
 * popups with the application shadow's latest popup window, so each fetch has to come right after
 * the show call it refers to.
 */
package com.fennorix.nep.student.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** The app's dialogs and popups: buttons reach their listeners and close the dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void managerDialogReportsTheChoiceAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 counts onPositive and index 1 counts onNegative, so each path can be checked on
        // its own.
        final int[] answers = new int[2];
        DialogManager manager = new DialogManager();
        manager.setCallback(new DialogManager.DialogCallback() {
            @Override
            public void onPositive() {
                answers[0]++;
            }

            @Override
            public void onNegative() {
                answers[1]++;
            }
        });
        manager.show(activity, R.layout.request_photo_dialog);
        // This returns whichever dialog was shown most recently, which is why it is fetched again
        // after the second show below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_active_sure).performClick();
        assertEquals(1, answers[0]);
        assertFalse(dialog.isShowing());
        // The same manager with another layout is used to reach the cancel button and the negative
        // path, which should move answers[1] from 0 to 1.
        manager.show(activity, R.layout.request_permission_dialog);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_native_cancel).performClick();
        assertEquals(1, answers[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contentDialogWithoutListenersClosesItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener is set on this builder, so the close image has to dismiss the dialog by
        // itself.
        ContentDialog dialog = new ContentDialog.Builder().build(activity, R.layout.dialog_video_faile);
        dialog.show();
        dialog.getContentView().findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contentDialogOnACallersLayoutConfirmsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] bought = {0};
        final ContentDialog dialog = new ContentDialog.Builder().build(activity, R.layout.plan_no_pre_dialog);
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                bought[0]++;
                // The listener cancels the dialog itself, so the closed check below relies on this
                // call rather than on any default dismissal.
                dialog.cancel();
            }
        });
        dialog.show();
        dialog.getContentView().findViewById(R.id.btn_native_cancel).performClick();
        assertEquals(1, bought[0]);
        assertFalse(dialog.isShowing());
        // setContent is called on the class before the back dialog is built, so the text is
        // already in place when build fills tv_des.
        ContentDialog.setContent(new android.text.SpannableStringBuilder("放弃激活？"));
        ContentDialog back = new ContentDialog.Builder().build(activity, R.layout.zz_back_dialog);
        back.show();
        assertEquals("放弃激活？", ((TextView) back.findViewById(R.id.tv_des)).getText().toString());
        back.findViewById(R.id.btn_active_sure).performClick();
        assertFalse(back.isShowing());
    }

    @Test
    public void confirmDialogTwoShowsTheMessageAndConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        final boolean[] confirmed = {false};
        dialog.setConfirmListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        });
        // The message is set before show, and the test reads the view only afterwards to see that
        // it was carried over.
        dialog.setMessage("确定退出登录？");
        dialog.show();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.dialog_button_ok).performClick();
        assertTrue(confirmed[0]);
    }

    @Test
    public void copyPopupCopiesTheMessageText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView message = new TextView(activity);
        message.setText("作业第3题");
        // Attaching the TextView gives the popup an anchor that sits inside a window.
        activity.setContentView(message);
        CopyDeleteRevokePopup popup = new CopyDeleteRevokePopup(activity);
        popup.bindCopyTarget(message);
        popup.showAt(message);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.choose_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item should hold exactly the TextView's text, and the click should
        // also close the popup.
        assertEquals("作业第3题", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(window.isShowing());
    }

    @Test
    public void photoPickerHandsTheChosenButtonOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.view.View anchor = new android.view.View(activity);
        activity.setContentView(anchor);
        final int[] chosen = {0};
        PhotoPickerPopup picker = new PhotoPickerPopup(activity);
        picker.setClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The clicked view's id is recorded. It starts at 0, which is never a valid
                // resource id, so a missed click leaves it unequal to the camera id.
                chosen[0] = v.getId();
            }
        });
        picker.show(anchor);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.choose_from_camera).performClick();
        assertEquals(R.id.choose_from_camera, chosen[0]);
        // Closing is done explicitly here. The assertion checks that dismiss reaches the window
        // found through the shadow.
        picker.dismiss();
        assertFalse(window.isShowing());
    }

    @Test
    public void eachConfirmDialogRunsItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] runs = new int[2];
        ConfirmDialog first = new ConfirmDialog.Builder().build(activity);
        first.setListener(() -> runs[0]++);
        // A second dialog gets its own listener but no reference is kept. runs[1] staying at 0
        // shows that a click on the first dialog does not trigger another instance's listener.
        new ConfirmDialog.Builder().build(activity).setListener(() -> runs[1]++);
        // The dialog is never shown, so the click goes straight to its view.
        first.findViewById(R.id.btn_active_sure).performClick();
        assertEquals(1, runs[0]);
        assertEquals(0, runs[1]);
    }
}

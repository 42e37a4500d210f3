/*
 * Base activity for screens paired with a presenter. onCreate runs initData (through
 * handleIntent), then creates and attaches the presenter, sets the layout, and calls initView,
 * initListener and initEvents before registering the activity with EduApplication. onDestroy
 * reverses this: it dismisses the loading dialog, detaches the presenter and unregisters. Touch
 * dispatch hides the soft keyboard when a press lands away from a focused EditText. The loading
 * dialog lives in one static field, so showing and cancelling act on whatever dialog any instance
 * last opened.
 */
package com.fennorix.android.base.mvpbase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.view.dialog.DialogFactory;

public abstract class MVPNewBaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements View.OnClickListener, BaseView {
    /**
     * This is static, so every instance shares one dialog. showLoadingDialog in any activity first
     * dismisses a dialog that another activity opened.
     */
    private static Dialog loadingDialog = null;
    protected P presenter;
    /**
     * Set to this in onCreate, so it is null before then; showToastMessage and showLoadingDialog
     * read it.
     */
    public Context context;
    /**
     * Captured in onCreate and used again in onDestroy, so onDestroy relies on onCreate having
     * run.
     */
    private EduApplication app;

    @Override
    public void onProgress(int stateFlag, int state) {
    }

    @Override
    public void showToastMessage(String toast) {
        ToastUtil.show(context, toast);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies neither inside it
     * nor to its right within the same row.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: an EditText at window position (100, 200) sized 300 by 50 gives left 100,
            // right 400, top 200, bottom 250. A touch at (450, 220) lies to its right in the same
            // row and yields false, while (50, 220) or (200, 300) yields true.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Both tests use strict comparisons, so a touch exactly on the left, right, top or
            // bottom edge counts as outside.
            if (!(event.getX() > right && event.getY() > top && event.getY() < bottom) && !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                return true;
            }
        }
        return false;
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initEvents() {
    }

    protected abstract void initView();

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    private void handleIntent() {
        // initData runs here, from onCreate, before createPresenter and setContentView, so an
        // override cannot yet use the presenter or any view.
        Intent data = getIntent();
        if (data != null) {
            initData();
        }
    }

    @Override
    public void showLoadingDialog(String title) {
        // This clears the shared field first, so the null check below always passes and each call
        // builds a new dialog from this activity's context.
        cancelLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(context);
        }
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {

        if (loadingDialog != null) {
            // Nulling after dismiss makes the next showLoadingDialog create a fresh dialog instead
            // of reusing the dismissed one.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void finish() {
        // This removes the activity from the application list when closing through finish(), as
        // onDestroy does again.
        ((EduApplication) getApplicationContext()).removeActivity(this);
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = true;
        // Only a press starts the keyboard check; moves and releases skip it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isTouchOutside returns true only for a non-null
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The press is still dispatched normally after the keyboard is hidden, so the touched
            // view still receives it.
            flag = super.dispatchTouchEvent(ev);
        } else {
            // Non-press events go straight to the window's view hierarchy instead of
            // super.dispatchTouchEvent, and fall back to onTouchEvent only when no view consumed
            // them.
            if (!getWindow().superDispatchTouchEvent(ev)) {
                flag = onTouchEvent(ev);
            }
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handleIntent();
        // The presenter is created and attached before setContentView, so initView and the
        // listener hooks can call it; a null return is allowed and leaves presenter null.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        setContentView(getLayoutId());
        initView();
        initListener();
        initEvents();

        app = (EduApplication) getApplicationContext();
        // Registration happens last, after every init hook has returned.
        app.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog field is static, so this dismisses whichever loading dialog is current,
        // including one that another instance showed.
        cancelLoadingDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        TopBarHelper.release();
        app.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, meaning no view consumed it, calls
        // ActivityUtil.hideSoftInput before the default handling.
        ActivityUtil.hideSoftInput(this);
        return super.onTouchEvent(event);
    }
}

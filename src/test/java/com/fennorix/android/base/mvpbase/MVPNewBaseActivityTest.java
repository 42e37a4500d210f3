/*
 * Builds a bare MVPNewBaseActivity subclass in Robolectric, then checks that the loading dialog
 * opens and closes and that the toast text arrives.
 */
package com.fennorix.android.base.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Presenters talk to MVPNewBaseActivity screens through BaseView: the loading dialog and toasts
 * they ask for appear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class MVPNewBaseActivityTest {

    /**
     * Minimal screen: a framework list-item layout satisfies the layout id, and a plain
     * BasePresenter is enough because only the view calls are exercised.
     */
    public static class Screen extends MVPNewBaseActivity<BaseView, BasePresenter<BaseView>> {
        @Override
        protected void initView() {
        }

        @Override
        protected BasePresenter<BaseView> createPresenter() {
            return new BasePresenter<BaseView>();
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Test
    public void presenterViewCallsReachTheScreen() {
        // setup() takes the activity through create, start and resume, so the presenter is
        // attached before getView is read.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        BaseView view = screen.presenter.getView();

        view.showLoadingDialog("loading");
        // The dialog is taken from Robolectric's record of the latest shown dialog, so the same
        // object is checked again after cancelling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        view.cancelLoadingDialog();
        assertFalse(dialog.isShowing());

        view.showToastMessage("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Base fragment for the presenter pattern. onCreate creates the presenter and attaches this
 * fragment as its view. onCreateView delegates to createView, and onActivityCreated then runs
 * initView and initData. onDestroy detaches the presenter and dismisses any dialog. Unlike the
 * activity base, each instance has its own loading dialog. Dialog and toast calls do nothing
 * unless isActive reports the fragment as added and not being removed.
 */
package com.fennorix.android.base.mvpbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseView;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.view.dialog.DialogFactory;

public abstract class MVPBaseFragment<V, T extends BasePresenter<V>> extends Fragment implements BaseView {
    public Context context;
    private MVPBaseActivity activity;
    protected T presenter;
    private Dialog loadingDialog;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag);

    public void initData() {
    }

    protected void sendActioncode(String actioncode) {
        EduApplication.setFunctionStatistics(actioncode, getActivity());
    }

    public void initView() {
    }

    protected abstract T createPresenter();

    /**
     * 隐藏加载对话框
     */
    @Override
    public void cancelLoadingDialog() {
        // A fragment that is detached or being removed leaves its dialog alone here; onDestroy
        // still dismisses it directly.
        if (!isActive()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected boolean isActive() {
        return isAdded() && !isRemoving();
    }

    public MVPBaseActivity getBaseActivity() {
        // Cached on first call and returned from then on. Throws ClassCastException if the host is
        // not an MVPBaseActivity.
        if (this.activity == null) {
            this.activity = (MVPBaseActivity) getActivity();
        }
        return this.activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is taken here and later used for the dialog and toast, so both rely on onCreate
        // having run.
        this.context = getContext();
        presenter = createPresenter();
        if (presenter != null) {
            // The cast to V relies on the subclass implementing V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView always receives the constant tag "MVPBaseFragment".
        return createView(inflater, container, savedInstanceState, "MVPBaseFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        TopBarHelper.release();
    }

    @Override
    public void onProgress(int total, int current) {

    }

    @Override
    public void showLoadingDialog(String message) {
        if (!isActive()) {
            return;
        }

        // Cancelling first leaves the field null, so a new dialog is always built from context.
        cancelLoadingDialog();

        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(context);
        }

        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToastMessage(String message) {
        if (!isActive()) {
            return;
        }
        RelativeTimeFormatter.showToast(context.getApplicationContext(), message);
    }
}

/*
 * Base fragment that attaches a presenter in onCreate, inflates getLayoutId() in onCreateView, and
 * runs lazyLoad only when two flags both hold. isViewCreated is set in onActivityCreated and
 * cleared in onDestroyView; isVisibleToUser is set by setUserVisibleHint. onResume replays a true
 * visibility hint, so lazyLoad runs on every resume while visible as well as on each switch to
 * visible, and overrides must tolerate repeated calls. The dialog and toast helpers act only while
 * the fragment is added and not being removed.
 */
package com.fennorix.android.base.mvpbase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.view.dialog.DialogFactory;

public abstract class MVPWithLazyBaseFragment<V, T extends BasePresenter<V>> extends Fragment implements BaseView {
    protected T presenter;
    /**
     * Taken from getContext() in onCreate; the toast and dialog helpers read it.
     */
    public Context context;
    /**
     * Each fragment has its own dialog, unlike the static one in MVPNewBaseActivity.
     */
    private Dialog loadingDialog;
    private boolean isViewCreated;
    private boolean isVisibleToUser;

    public void initData() {
    }

    public void initListeners() {
    }

    public void lazyLoad() {
    }

    @Override
    public void onProgress(int stateFlag, int state) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract T createPresenter();

    protected void onInvisible() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Raising the flag here does not load anything by itself; the first lazyLoad comes from
        // the next true visibility hint, which onResume supplies.
        isViewCreated = true;
        initData();
        initListeners();
    }

    // Loads only once the view exists and the fragment is visible to the user.
    private void lazyLoadIfReady() {
        if (isViewCreated && isVisibleToUser) {
            lazyLoad();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    private boolean isFragmentActive() {
        return isAdded() && !isRemoving();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Dismissed directly rather than through cancelLoadingDialog, which does nothing once the
        // fragment is being removed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != presenter) {
            presenter.detachView();
            // After detaching, later code sees null here rather than a detached presenter.
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a fragment added directly keeps the default hint of true. After
        // onActivityCreated, onResume calls setUserVisibleHint(true), which finds both flags set
        // and runs lazyLoad.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyLoadIfReady();
        } else {
            this.isVisibleToUser = false;
            // onInvisible runs on every false hint, even before the view exists.
            onInvisible();
        }
    }


    @Override
    public void showToastMessage(String toast) {
        // Skipped while the fragment is detached or being removed; the toast uses the application
        // context.
        if (isFragmentActive())
            ToastUtil.show(context.getApplicationContext(), toast);
    }

    @Override
    public void showLoadingDialog(String title) {
        if (isFragmentActive()) {
            // cancelLoadingDialog nulls the field, so each show creates a new dialog.
            cancelLoadingDialog();
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createDialog(context);
            }
            loadingDialog.show();
        }

    }

    @Override
    public void cancelLoadingDialog() {
        if (isFragmentActive()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}

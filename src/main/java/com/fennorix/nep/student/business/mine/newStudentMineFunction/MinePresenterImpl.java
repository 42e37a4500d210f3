/*
 * Sits between MineView and MineLoader: loadMine is passed to the loader, and each MineCallback
 * event the loader raises is forwarded to the matching view method, with errors shown as a toast.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.MineBean;

public class MinePresenterImpl extends BasePresenter implements MineCallback{
    private MinePresenter loader;
    private MineView mineView;
    public MinePresenterImpl(Context context, MineView view) {
        super(context, view);
        this.mineView = view;
        // Passing this works because MineLoader casts its callback to MineCallback, which this
        // class implements.
        loader = new MineLoader(context,this);
    }

    @Override
    public void hideLoading() {
        mineView.cancelLoadingDialog();
    }
    @Override
    public void updateProgress(int bytesWritten, int totalSize) {
        mineView.onProgress(bytesWritten,totalSize);
    }
    @Override
    public void showMine(MineBean bean) {
        mineView.showMine(bean);
    }

    @Override
    public void showLoading(String msg) {
        mineView.showLoadingDialog(msg);
    }

    /**
     * 获取个人信息
     */
    public void loadMine(){
        loader.loadMine();
    }

    @Override
    public void showError(String msg) {
        mineView.showToastMessage(msg);
    }
}

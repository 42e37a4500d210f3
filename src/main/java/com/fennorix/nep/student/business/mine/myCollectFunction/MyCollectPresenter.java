/*
 * Sits between a collect-list screen and its data source. The constructor casts the given view to
 * CollectView and builds a MyCollectDataSourceImpl that receives this presenter as its callback.
 * Requests from the screen go one way into the data source. Each callback the data source fires is
 * forwarded to a single CollectView method, so results reach the screen through these callbacks
 * and never as return values. The view passed in must also implement CollectView, or the cast in
 * the constructor throws.
 */
package com.fennorix.nep.student.business.mine.myCollectFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MyCollectBean;

import java.util.List;

/**
 * 收藏列表页面presenter
 */
public class MyCollectPresenter extends BasePresenter implements CollectListView {
    //声明视图层
    private CollectView collectView;
    //声明数据层
    private MyCollectDataSource model;

    public MyCollectPresenter(Context context, BaseView view) {
        super(context, view);
        collectView = (CollectView) view;
        model = new MyCollectDataSourceImpl(context, this);
    }

    @Override
    public void hideLoading() {
        collectView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int current, int total) {
        collectView.onProgress(current, total);
    }

    @Override
    public void showLoading(String s) {
        collectView.showLoadingDialog(s);
    }

    /**
     * 搜索收藏内容
     */
    public void searchCollects(String searchKey, String pageKey) {
        // Nothing is returned here; results come back later through onCollectsLoaded,
        // onMoreCollectsLoaded, onCollectsEmpty, onLoadResult or showError.
        model.queryCollects(searchKey,pageKey);
    }

    /**
     * 搜索到内容，回显
     */
    @Override
    public void onCollectsLoaded(List list) {
        // First-page results go to showCollectList, while later pages go to appendCollectList in
        // onMoreCollectsLoaded, so the view can tell a fresh list from an extension.
        collectView.showCollectList(list);
    }

    @Override
    public void onLoadResult(boolean setting) {
        collectView.showBottomBar(setting);
    }

    /**
     * 第一页没有收藏
     */
    @Override
    public void onCollectsEmpty() {
        collectView.showEmptyState();
    }

    /**
     * 滑屏中搜索到内容，回显
     */
    @Override
    public void onMoreCollectsLoaded(List list) {
        collectView.appendCollectList(list);
    }

    @Override
    public void showError(String message) {
        collectView.showToastMessage(message);
    }

    /**
     * 移除收藏的结果
     */
    @Override
    public void onRemoveResult(String message) {
        collectView.showDeleteResult(message);
    }

    /**
     * 保存收藏列表
     */
    public void saveCollects(List<MyCollectBean> collects){
        // The list goes to the data source's removeCheckedCollects; nothing is stored here.
        model.removeCheckedCollects(collects);
    }

    /**
     * 读取收藏列表
     */
    public void loadCollects(String searchKey){
        // The key is handed to removeCollect on the data source; no query is made and nothing is
        // shown here directly.
        model.removeCollect(searchKey);
    }
}

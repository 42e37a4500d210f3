/*
 * Shows the question entries of the current order in a pull-to-refresh list, built on the
 * BaseFragment template of createView, initView and initData. The adapter is made in the
 * constructor, createView inflates the layout, and initView finds the list in that layout, so
 * createView must run before initView. Whenever the fragment becomes visible, it reads the order
 * id from the activity intent and has a ZoneQuesLoader fetch page 1. Results come back through
 * showQuestions, appendQuestions and stopRefresh.
 */
package com.fennorix.nep.student.business.accompanystu.personal.myZoneQuesFunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZoneAccompanyBean;
import com.fennorix.nep.student.bean.MyZoneQuestionBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyZoneQuesFragment extends BaseFragment implements ZoneQuesCallback<MyZoneAccompanyBean> {

    String orderId;
    private List<MyZoneQuestionBean> questions = null;
    ZoneQuesLoader presenter;

    int pageIndex;

    Bundle extras;

    private ZoneQuesAdapter adapter;
    RefreshListView listView;
    String sessionKey;
    private View rootView;
    ImageService imageLoader;
    Context context;
    private int type;

    @SuppressLint("ValidFragment")
    public MyZoneQuesFragment(Context context, int type) {
        super();
        this.context = context;
        this.type = type;
        // Created here so the adapter already exists when initView attaches it to the list.
        adapter = new ZoneQuesAdapter(this, context, null, R.layout.item_myzone);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        rootView = View.inflate(getActivity(), R.layout.activity_myzonefragment, null);
        return rootView;
    }

    @Override
    protected void initView() {
        listView = (RefreshListView) rootView.findViewById(R.id.refresh_listview);
        //设置数据适配器
        listView.setAdapter(adapter);
        //设置可刷新
        listView.setEnabledModes(true, true);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        //设置刷新的监听器
        listView.setOnRefreshListener(new ZoneRefreshListener(this));
    }

    @Override
    public void showQuestions(List<MyZoneAccompanyBean> MyZoneAccompanyBeans) {

        if (MyZoneAccompanyBeans != null) {
            // Clearing first makes this a full replace; a null list keeps the rows already shown.
            adapter.clear();
            adapter.addData(MyZoneAccompanyBeans);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void stopRefresh() {
        // Uses the list found in initView, so it must not be called before the view is built.
        listView.finishRefresh();
    }

    @Override
    protected void initData() {
        //获取图片加载实例
        imageLoader = ImageManager.getInstance();
    }

    @Override
    public void appendQuestions(List<MyZoneAccompanyBean> MyZoneAccompanyBeans) {
        if (MyZoneAccompanyBeans != null) {
            // Adds a further page under the rows already shown; null is ignored.
            adapter.addData(MyZoneAccompanyBeans);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visit builds a new loader and resets paging to page 1 before loading.
        if (isVisibleToUser) {

            sessionKey = getActivity().getIntent().getStringExtra("");
            orderId = getActivity().getIntent().getStringExtra("orderID");
            extras = getActivity().getIntent().getExtras();

            extras.putString("sessionId", orderId);
            presenter = new ZoneQuesLoader(context, this);

            pageIndex = 1;
            presenter.load(orderId,
                    sessionKey,
                    pageIndex + "",
                    "1",
                    100);

        }
    }
}

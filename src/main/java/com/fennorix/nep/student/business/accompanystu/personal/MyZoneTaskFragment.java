/*
 * Lists the accompany tasks of the current order in a pull-to-refresh list inside a fragment.
 * onCreateView inflates the layout and wires up the list, adapter and refresh listener. Each time
 * the fragment becomes visible, it reads the order id from the hosting activity's intent and asks
 * a TaskLoader for page 1. The loader answers through the AccompanyCallback methods: showTasks
 * replaces the rows, appendTasks adds a further page, and stopRefresh ends the list's refresh
 * indicator.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.android.basic.BaseFragment;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZoneAccompanyTaskBean;
import com.fennorix.nep.student.bean.MyZoneQuestionBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

/**
 * The lint check is suppressed because the fragment is built through a constructor with arguments
 * instead of an empty one.
 */
@SuppressLint("ValidFragment")
public class MyZoneTaskFragment extends BaseFragment implements AccompanyCallback<MyZoneAccompanyTaskBean> {

    String orderId;

    TaskLoader taskPresenter;

    int pageIndex;

    Bundle extras;

    private TaskAdapter adapter;
    RefreshListView listView;
    String sessionKey;
    private View rootView;
    ImageService imageLoader;
    Context context;

    private int type;

    private TaskLoader presenter;//加载者

    @SuppressLint("ValidFragment")
    public MyZoneTaskFragment(Context context, int type) {
        super();
        // The context is kept for the TaskLoader instances built in initViews and
        // setUserVisibleHint.
        this.context = context;
        this.type = type;
    }


    private void initViews(View rootView) {
        listView = (RefreshListView) rootView.findViewById(R.id.refresh_listview);
        adapter = new TaskAdapter(this, getActivity(), null, R.layout.item_fragment_study_task);

        listView.setEnabledModes(true, true);
        listView.setAdapter(adapter);

        //设置监听器
        listView.setOnRefreshListener(new TaskRefreshListener(this));

        imageLoader = ImageManager.getInstance();

        presenter = new TaskLoader(context, this);
    }

    @Override
    public void stopRefresh() {
        // Uses the list found in initViews, so it is only valid after onCreateView has run.
        listView.finishRefresh();
    }

    @Override
    public void showTasks(List<MyZoneAccompanyTaskBean> MyZoneAccompanyTaskBeans) {
        // A null list leaves the current rows in place; otherwise the old rows are cleared so the
        // new list replaces them.
        if (MyZoneAccompanyTaskBeans != null) {
            adapter.clear();
            adapter.setData(MyZoneAccompanyTaskBeans);
        }
    }

    @Override
    public void appendTasks(List<MyZoneAccompanyTaskBean> MyZoneAccompanyTaskBeans) {
        if (MyZoneAccompanyTaskBeans != null) {
            // Adds a later page below the rows already shown; null is ignored.
            adapter.addData(MyZoneAccompanyTaskBeans);
        }
    }

    @Override
    public void showQuestions(List<MyZoneQuestionBean> MyZoneAccompanyTaskBeans) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.activity_myzonefragment, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment turns visible, a new loader is built and paging restarts at page
        // 1 for the order read from the intent.
        if (isVisibleToUser) {
            sessionKey = getActivity().getIntent().getStringExtra("");
            orderId = getActivity().getIntent().getStringExtra("orderID");
            extras = getActivity().getIntent().getExtras();
            extras.putString("orderID", orderId);
            taskPresenter = new TaskLoader(context, this);

            pageIndex = 1;
            taskPresenter.load(orderId,
                    sessionKey,
                    pageIndex + "",
                    "2",
                    100);

        }
    }


}

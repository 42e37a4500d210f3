/*
 * Lists recent wrong questions for one subject in a refreshable list. Pages are requested through
 * ShortBoardTitlePresenter, and results come back via onDataLoaded or onLoadFailed. Loading starts
 * only when the view exists and the fragment is visible; loadData converts the subject name to a
 * code, saves it under "subjectId" and asks for page 1. currentPage, totalPages and resultList are
 * shared by refresh, load-more and the result callbacks: page 1 replaces the adapter's items and
 * later pages append. A "refresh_shortboard_action" broadcast reads the stored code, maps it back
 * to a name and reloads page 1.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.bean.RecentlyErrorTitleBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

/**
 * 最近的错题
 */

public class HomeRecentlyErrorFragment extends BaseFragment implements ErrorTitleLoadCallback<RecentlyErrorTitleBean>, RefreshListener {
    private String subjectId;
    private View rootView;
    private ImageView emptyImage;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private Context context;
    private RefreshListView listView;
    private ErrorTitleAdapter adapter;
    /**
     * Default subject name, replaced by the "key" argument and by broadcasts.
     */
    private String subjectArg = "数学";
    private ShortBoardTitlePresenter presenter;
    /**
     * True from onViewCreated until onDestroyView. It keeps setUserVisibleHint from loading before
     * the list exists.
     */
    private boolean isViewCreated;
    private int currentPage = 1;
    /**
     * Parsed from the response only when a page has rows; an empty page leaves the previous value.
     */
    private int totalPages;
    private MyBroadcaset receiver;
    /**
     * Holds only the most recently loaded page, not the whole list; onLoadMore checks its size.
     */
    private List<RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean> resultList;
    private String subjectName;

    /**
     * Same last-match substring scan as elsewhere, but it returns "" when nothing matches.
     */
    private String getSubjectCode(String subjectName) {
        String subjectCode = "";
        int length = EducationDataUtils.subjectCodes.length;
        for (int i = 0; i < length; i++) {
            if (EducationDataUtils.subjectCodes[i].contains(subjectName)) {
                subjectCode = EducationDataUtils.subjectCodes[i].split(":")[0];
            }
        }
        return subjectCode;
    }

    /**
     * The reverse lookup tests the code against the whole entry, not only the part before ":". The
     * last match wins, and "" comes back when nothing matches.
     */
    private String getSubjectName(String subjectCode) {
        String name = "";
        int length = EducationDataUtils.subjectCodes.length;
        for (int i = 0; i < length; i++) {
            if (EducationDataUtils.subjectCodes[i].contains(subjectCode)) {
                name = EducationDataUtils.subjectCodes[i].split(":")[1];
            }
        }
        return name;
    }

    private void initViews() {
        emptyText = (TextView) rootView.findViewById(R.id.tv_text);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_msg);
        emptyImage.setImageResource(R.drawable.ic_collection_empty_img);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyImage.getLayoutParams();
        // Moves the empty-state image down by a fixed dimension.
        params.topMargin= (int) getResources().getDimension(R.dimen.DIMEN_202PX);
        emptyImage.setLayoutParams(params);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty_msg);
        listView = (RefreshListView) rootView.findViewById(R.id.listview);
        // The adapter starts without items; onDataLoaded fills it.
        adapter = new ErrorTitleAdapter(context, null, R.layout.item_recent_errortitle);
        listView.setEnabledModes(true, true);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        //注册刷新广播
        registerRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_shortboard_action");
        //注册监听
        receiver = new MyBroadcaset();
        // Registered on each createView and unregistered in onDestroyView, so registrations pair
        // with view lifetimes.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void loadIfVisible() {
        // Both conditions must hold. Whichever of onViewCreated or setUserVisibleHint comes last
        // starts the load.
        if (getUserVisibleHint() && isViewCreated) {
            loadData();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recently_errortitle, container, false);
        }
        //删除Root的父容器中的自己
        ViewGroup parent = (ViewGroup) rootView.getParent();
        //Root的父容器不为空时便将自己从父容器中删除
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The "key" value may be null; loadData then falls back to the default.
        Bundle arg = getArguments();
        if (arg != null) {
            subjectArg = arg.getString("key");
        }
        // Recreated with each view, with this fragment as the callback for results.
        presenter = new ShortBoardTitlePresenter(context, this);
        initViews();
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }

    /* 加载数据 */
    protected void loadData() {
        // A null or empty argument falls back to the default subject.
        if (!TextUtils.isEmpty(subjectArg)) {
            if ("数学".equals(subjectArg)) {
                subjectArg = "数学";
            }
        } else {
            subjectArg = "数学";
        }
        subjectName = subjectArg;

        //转换科目
        subjectId = getSubjectCode(subjectName);
        //保存科目ID
        PrefsHelper.putString(getActivity(), "subjectId", subjectId);

        // loadData always restarts from the first page.
        currentPage = 1;
        presenter.loadErrorTitles(subjectId, "" + currentPage);
    }

    /* 接口设置数据 */
    @Override
    public void onDataLoaded(RecentlyErrorTitleBean entity) {
        listView.finishRefresh();
        RecentlyErrorTitleBean.DataBean.ResultBean resultBean = entity.getData().getResult();
        if (resultBean != null) {
            resultList = resultBean.getList();
            if (resultList != null && resultList.size() > 0) { //有数据
                // totalPages keeps its previous value when the page has no rows.
                totalPages = Integer.parseInt(resultBean.getTotalPages());
                emptyLayout.setVisibility(View.GONE);

                adapter.setSubjectId(subjectId);
                // Page 1 replaces the list. For example, a refresh after three pages have loaded
                // clears those rows and shows only the new first page.
                if (currentPage == 1) {
                    adapter.clearItems();
                    adapter.setItems(resultList);
                } else {
                    adapter.addItems(resultList);
                    // A later page with fewer than 10 rows is taken as the last one, which marks
                    // the list as having no more data.
                    if (resultList.size() < 10) {
                        listView.setNoMoreData();
                    } else {
                        listView.resetFooter();
                    }
                }
            } else { //无数据
                // An empty later page leaves the rows already shown unchanged.
                if (currentPage == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null result on page 1 shows the empty view. On later pages it marks the end of the
            // list.
            if (currentPage == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                listView.setNoMoreData();
            }
        }
    }

    /* 无数据 */
    @Override
    public void onLoadFailed() {
        // A failure on a later page keeps the rows already shown.
        if (currentPage == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /* listView刷新回调 */
    @Override
    public void onRefresh() {
        currentPage = 1;
        // The code is recomputed from subjectName, which a broadcast may have changed.
        subjectId = getSubjectCode(subjectName);
        presenter.loadErrorTitles(subjectId, "" + currentPage);
        // Stops the indicator right away; onDataLoaded stops it again when the response arrives.
        listView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // If the last page fetched held fewer than 10 rows, nothing more is requested.
        if (resultList != null && resultList.size() < 10) {
            listView.setNoMoreData();
            listView.finishRefresh();
            return;
        }
        // With totalPages 3 and currentPage 2, page 3 is requested; at page 3 the list is marked
        // complete. The currentPage == 1 test allows page 2 even before totalPages has been set.
        if (currentPage < totalPages || currentPage == 1) {
            currentPage++;
            subjectId = getSubjectCode(subjectName);
            presenter.loadErrorTitles(subjectId, "" + currentPage);
            listView.finishRefresh();
        } else {
            listView.setNoMoreData();
            listView.finishRefresh();
        }
    }

    /**
     * 监听广播
     */
    private class MyBroadcaset extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The name comes from the stored code. subjectArg is updated too, so a later
                // loadData keeps the new subject.
                subjectId = PrefsHelper.getString(getActivity(), "subjectId", "");
                subjectName = getSubjectName(subjectId);
                subjectArg = subjectName;
                currentPage = 1;
                // This call bypasses loadData, so the preference is not written again.
                presenter.loadErrorTitles(subjectId, "" + currentPage);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

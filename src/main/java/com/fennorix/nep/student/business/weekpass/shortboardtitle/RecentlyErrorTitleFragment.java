/*
 * Lists the user's recent wrong questions in a paged, pull-to-refresh list. Requests go through
 * ShortBoardTitlePresenter, which reports back through onDataLoaded or onLoadFailed. The first
 * load waits until the view exists and the page is visible; later pages are requested from
 * onLoadMore. A "refresh_shortboard_action" broadcast reads the chosen subject code from prefs,
 * maps it back to a name for the activity title and reloads page 1. The receiver is registered
 * each time createView runs and unregistered in onDestroyView.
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
import com.fennorix.nep.student.bean.RecentlyErrorTitleBean;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

/**
 * 最近的错题
 */
public class RecentlyErrorTitleFragment extends BaseFragment implements ErrorTitleLoadCallback<RecentlyErrorTitleBean>, RefreshListener {

    private ShortBoardTitlePresenter presenter;
    /**
     * Parsed from each non-empty response and used by onLoadMore to decide whether another page
     * exists.
     */
    private int totalPages;
    private View rootView;
    private String subjectName;
    private String subjectId;
    private Context attachedContext;
    private MyBroadcaset myBroadcaset;
    private int currentPage = 1;
    private ErrorTitleAdapter adapter;
    private RefreshListView listView;
    /**
     * Set in onViewCreated and cleared in onDestroyView; lazyLoad checks it together with
     * visibility.
     */
    private boolean isViewCreated;
    private String _subjectKey = "";
    private ImageView img_empty;
    private TextView tv_empty;
    private RelativeLayout rl_empty;
    /**
     * Holds only the most recently received page, not the whole list; onLoadMore uses its size to
     * spot a short last page.
     */
    private List<RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean> resultList;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String level) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recently_errortitle, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            _subjectKey = arguments.getString("key");
        }
        // A new presenter is created on every createView, bound to this fragment as its callback.
        presenter = new ShortBoardTitlePresenter(attachedContext, this);
        initViews();
        return rootView;
    }

    private void initViews() {
        tv_empty = (TextView) rootView.findViewById(R.id.tv_text);
        img_empty = (ImageView) rootView.findViewById(R.id.img_msg);
        img_empty.setImageResource(R.drawable.ic_collection_empty_img);
        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) img_empty.getLayoutParams();
        ps.topMargin = (int) getResources().getDimension(R.dimen.DIMEN_202PX);
        img_empty.setLayoutParams(ps);
        rl_empty = (RelativeLayout) rootView.findViewById(R.id.rl_empty_msg);
        listView = (RefreshListView) rootView.findViewById(R.id.listview);
        // The adapter starts without items; onDataLoaded fills it.
        adapter = new ErrorTitleAdapter(attachedContext, null, R.layout.item_recent_errortitle);
        listView.setEnabledModes(true,true);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_shortboard_action");
        myBroadcaset = new MyBroadcaset();
        // Registered on each createView and removed in onDestroyView, so each view lifetime has
        // exactly one receiver.
        getActivity().registerReceiver(myBroadcaset,intentFilter);
    }

    @Override
    protected void initView() {

    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDataLoaded(RecentlyErrorTitleBean bean) {
        // Page 1 replaces the adapter contents, and later pages are appended. A later page with
        // fewer than 10 items marks the list as ended, so a page 2 of 7 items shows no-more-data.
        listView.finishRefresh();
        RecentlyErrorTitleBean.DataBean.ResultBean result = bean.getData().getResult();
        if (result != null){
            resultList = result.getList();
            if (resultList != null && resultList.size() > 0){
                // Throws NumberFormatException if totalPages is not an integer string.
                totalPages = Integer.parseInt(result.getTotalPages());
                rl_empty.setVisibility(View.GONE);
                adapter.setSubjectId(subjectId);
                if (currentPage == 1){
                    adapter.clearItems();
                    adapter.setItems(resultList);
                } else {
                    adapter.addItems(resultList);  //累加
                    if (resultList.size()<10) {
                        listView.setNoMoreData();
                    }else {
                        listView.resetFooter();
                    }
                }
            } else {//暂无错题
                // An empty later page changes nothing beyond closing the refresh.
                if (currentPage ==1) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (currentPage == 1){
                rl_empty.setVisibility(View.VISIBLE);
            } else {
                listView.setNoMoreData();
            }

        }

    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        //获取科目id
        subjectId = getSubjectId(subjectName);
        // The page number is sent as a string, e.g. "1".
        presenter.loadErrorTitles(subjectId, currentPage + "");
        // The refresh indicator is closed as soon as the request is issued, and closed again when
        // data arrives.
        listView.finishRefresh();
    }

    /**
     * 获取科目id
     */
    private String getSubjectId(String s) {
        // s must be non-null, because String.contains throws NullPointerException on null;
        // loadData sets subjectName first. Unlike the collect tab, there is no "0" fallback, so no
        // match gives "".
        String[] strings = EducationDataUtils.subjectCodes;
        String result = "";
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains(s)) {
                result = strings[i].split(":")[0];
            }
        }
        return result;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore() {
        // A last page of under 10 items ends paging without a request. An initial null resultList
        // skips this check.
        if (resultList != null && resultList.size()<10){
            listView.setNoMoreData();
            listView.finishRefresh();
        } else {
            // Page 1 always may advance. Otherwise currentPage is raised only below totalPages,
            // e.g. with totalPages 3 pages 2 and 3 load, and at 3 no-more-data is shown.
            // currentPage moves before the response, so onDataLoaded sees the requested page.
            if (currentPage < totalPages || currentPage == 1) {
                currentPage += 1;
                //获取科目id
                subjectId = getSubjectId(subjectName);
                presenter.loadErrorTitles(subjectId, currentPage + "");
                listView.finishRefresh();
            } else {
                listView.setNoMoreData();
                listView.finishRefresh();
            }

        }
    }

    @Override
    public void onLoadFailed() {
        // Only a failed first page shows the empty view; later failures leave the list as is.
        if (currentPage == 1) {
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    private class MyBroadcaset extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                subjectId = PrefsHelper.getString(getActivity(),"subjectId","");
                // The code is mapped back to a name, which becomes both the key and the lookup
                // name for later paging.
                String s = lookupSubjectName(subjectId);
                _subjectKey = s;
                subjectName = s;
                // The host must be ShortBoardTitleActivity, otherwise the cast on the next line
                // throws ClassCastException; it updates the subject shown in the title bar.
                currentPage = 1;
                ((ShortBoardTitleActivity) getActivity()).setSubjectText(_subjectKey);
                presenter.loadErrorTitles(subjectId, currentPage + "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        getActivity().unregisterReceiver(myBroadcaset);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    private void lazyLoad() {
        // Both checks are needed because ViewPager may set the visibility hint before the view
        // exists or create the view while the page is offscreen; whichever comes last triggers the
        // load.
        if (getUserVisibleHint() && isViewCreated) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected void loadData() {
        if (TextUtils.isEmpty(_subjectKey) || "".equals(_subjectKey)) {
            _subjectKey = "";
        }
        subjectName = _subjectKey;
        subjectId = getSubjectId(subjectName);
        // This overwrites the shared "subjectId" that the collect tab and the refresh broadcasts
        // read.
        PrefsHelper.putString(getActivity(), "subjectId", subjectId);
        currentPage = 1;
        presenter.loadErrorTitles(subjectId, currentPage + "");
    }
    /**
     * 获取科目名称
     */
    private String lookupSubjectName(String s) {
        // The reverse of getSubjectId: it returns the name part after ':' of the last entry
        // containing s, or "" if none does.
        String[] strings = EducationDataUtils.subjectCodes;
        String result = "";
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains(s)) {
                result = strings[i].split(":")[1];

            }
        }
        return result;
    }



}

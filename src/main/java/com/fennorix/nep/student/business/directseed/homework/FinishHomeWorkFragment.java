/*
 * Lists the completed homework courses: once the fragment is lazily shown, it asks its presenter
 * for homework with the argument "1". The result arrives in onHomeWorkLoaded, is filtered by
 * HomeWorkRecorder and is handed to an adapter in "finish" mode. When the list has no rows, the
 * recycler view shows the "暂无作业~" empty view.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.BanHomeWorkBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.widget.EmptyRecycleView;

import java.util.List;

/**
 * 已完成作业fragment
 */

public class FinishHomeWorkFragment extends MVPWithLazyBaseFragment implements FinishHomeWorkView {
    private List<BanCourseDetailsBean.DdcourseBean> courseList;
    private List<BanCourseDetailsBean.DdcourseBean> filteredCourseList;
    private HomeWorkCourseAdapter adapter;
    private LinearLayout emptyView;
    private EmptyRecycleView recyclerView;

    private void setupRecyclerView(){
        // The empty view must be registered before the adapter is set, so the empty state applies
        // from the first layout.
        recyclerView.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new HomeWorkCourseAdapter(context, "finish");
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finish_home_work;
    }

    @Override
    public BasePresenter createPresenter() {
        // Despite its name, lazyLoadIfReady only builds the presenter; the request itself is made
        // in lazyLoad.
        return lazyLoadIfReady();
    }

    @Override
    protected void initView(View view) {
        recyclerView = (EmptyRecycleView) view.findViewById(R.id.rv_content);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.ic_reward_detail_empty);
        TextView textView = (TextView) view.findViewById(R.id.empty_data);
        textView.setText("暂无作业~");
        setupRecyclerView();
    }

    public FinishHomeWorkPresenter lazyLoadIfReady() {
        return new FinishHomeWorkPresenter(context);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onHomeWorkLoaded(BanHomeWorkBean banHomeWorkBean) {
        if (banHomeWorkBean == null){
            return;
        }
        BanHomeWorkBean.DataBean homeWorkDataBean = banHomeWorkBean.getData();
        if (homeWorkDataBean == null){
            return;
        }
        courseList = homeWorkDataBean.getDdcourse();
        // A null or empty course list returns early and leaves the adapter's earlier rows in
        // place.
        if (courseList == null || courseList.size() == 0){
            return;
        }
        // The filtered list is kept in a field separate from the raw courseList, and only the
        // filtered one reaches the adapter.
        filteredCourseList = HomeWorkRecorder.filterCourses(courseList);
        adapter.setData(filteredCourseList);
    }

    @Override
    public void onExplanationLoaded(CourseExplanationBean courseExplanationBean) {

    }

    @Override
    public void lazyLoad() {
        // Runs when the base fragment decides to load lazily, so the request is not made until the
        // tab is visited.
        super.lazyLoad();
        ((FinishHomeWorkPresenter)presenter).loadHomeWork("1");
    }

    @Override
    public void refreshData() {

    }

}

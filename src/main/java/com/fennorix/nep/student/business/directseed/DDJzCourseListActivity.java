/*
 * Shows a paged course list for one fixed course group and opens a course's detail screen when a
 * row is tapped. initView builds the list and its listeners, then requests page 1 through
 * CoursePresenter. The presenter answers through showCourseList, which replaces the adapter
 * contents, or appendCourseList, which adds to them. The page field is the shared cursor: refresh
 * resets it to 1, load-more increments it, and loadCourses always sends its current value.
 */
package com.fennorix.nep.student.business.directseed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseItemBean;
import com.fennorix.nep.student.business.directseed.bandetails.BanCourseDetailsActivity;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

public class DDJzCourseListActivity extends MVPBaseActivity implements CourseListView {

    private RefreshListView refreshList;
    private CourseListAdapter courseAdapter;
    /**
     * Set only by showCourseList, so it holds the rows of the latest replacing load; item clicks
     * index into it.
     */
    private List<CourseItemBean.CourseListBean> courseList;
    private int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showCourseList(Object result) {
        if (result != null) {
            // A null result leaves the list as it is.
            courseList = ((CourseItemBean) result).getData().getCourseList();
            courseAdapter.setData(courseList);
        }
    }

    public void setLayout() {
        setContentView(R.layout.activity_dd_jz_list_layout);
    }

    @Override
    public void appendCourseList(Object result) {
        if (result != null) {
            CourseItemBean resultbean = (CourseItemBean) result;
            courseAdapter.addData(resultbean.getData().getCourseList());
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        setLayout();
        TopBarHelper.bind(this).setTitle("向日葵讲座");
        refreshList = (RefreshListView) findViewById(R.id.lv_taskdetaillist);
        // courseList is still null here, so the adapter starts without rows until the first result
        // arrives.
        courseAdapter = new CourseListAdapter(this, courseList, R.layout.item_dd_jz_list);
        refreshList.setAdapter(courseAdapter);
        refreshList.setEnabledModes(false, true);
        refreshList.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
                refreshList.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so that load-more asks for the next page, for
                // example going from 1 to 2.
                page++;
                loadCourses();
                refreshList.finishRefresh();
            }
        });
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted down by one, so the row at position 1 maps to index 0 of
                // courseList.
                BanCourseDetailsActivity.start(context, courseList.get(position - 1).getCourseId());
            }
        });
        loadCourses();
    }

    @Override
    protected void initData() {
    }

    protected CoursePresenter newPresenter() {
        return new CoursePresenter(this);

    }

    /**
     * The course group argument is fixed; only the page varies between calls.
     */
    private void loadCourses() {
        ((CoursePresenter) presenter).loadCourseList("741200", page);
    }
}

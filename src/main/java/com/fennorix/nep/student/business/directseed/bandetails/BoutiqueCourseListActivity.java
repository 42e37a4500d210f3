/*
 * Shows a paged list of boutique courses for the user's grade inside a pull-to-refresh scroll
 * view. initView inflates the list layout into the scroll view and wires up the empty view.
 * initEvents requests page 1, and each pull-up increments pageIndex and requests the next page
 * until totalPages is passed. showCourseList replaces the rows on page 1, appends them on later
 * pages, and steps pageIndex back when a response is null. The sign-up callbacks do nothing here;
 * tapping an item opens the course details.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.CourseItemBean;
import com.fennorix.nep.student.widget.EmptyRecycleView;
import com.fennorix.nep.student.widget.refreshscrollview.PullToRefreshBase;
import com.fennorix.nep.student.widget.refreshscrollview.PullToRefreshScrollView;

import java.util.List;

public class BoutiqueCourseListActivity extends MVPNewBaseActivity implements CourseView, CourseItemListener {

    private TextView titleView;
    private PullToRefreshScrollView refreshView;
    private ScrollView scrollView;
    private View contentView;
    private EmptyRecycleView recyclerView;
    private BoutiqueCourseAdapter adapter;

    // 第几页、总页数
    private int pageIndex = 1;
    /**
     * Set from each successful response and 0 until the first one arrives, so a pull-up before any
     * data shows the no-more-data toast.
     */
    private int totalPages;

    private void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoutiqueCourseListActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {
        // The RecyclerView does not scroll itself; the surrounding ScrollView does all the
        // scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动滑动
                return false;
            }
        });
        adapter = new BoutiqueCourseAdapter(false);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boutique_course_list;
    }

    @Override
    public void onSignUpClick(int position, CourseItemBean.CourseListBean data) {

    }

    @Override
    public void showCourseList(CourseItemBean courseItemBean) {
        if (courseItemBean == null) {
            Logger.logInfo("列表请求数据失败");
            // Undoes the pull-up increment so the next pull asks for the same page again. Page 1
            // is never decremented.
            if (pageIndex > 1) {
                pageIndex--;
            }
        } else {
            CourseItemBean.DataBean data = courseItemBean.getData();
            List<CourseItemBean.CourseListBean> courseList = data.getCourseList();
            // Updated on every page, so the pull-up limit follows the most recent response.
            totalPages = Integer.valueOf(data.getTotalPages());

            // Page 1 replaces the rows and later pages append. For example, after pages 1 and 2
            // with 10 courses each, the adapter holds 20.
            if (pageIndex == 1) {
                adapter.setData(courseList);
            } else {
                adapter.addData(courseList);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCoursePresenter();
    }

    protected CoursePresenter createCoursePresenter() {
        return new CoursePresenter(context);
    }

    @Override
    public void onItemClick(int position, CourseItemBean.CourseListBean data) {
        // 打开课程详情
        BanCourseDetailsActivity.start(context, data.getCourseId());
    }

    @Override
    public void onSignUpSuccess() {

    }

    @Override
    public void onSignUpFail(String errorString) {

    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) findViewById(R.id.tv_title);
        String gradeName = AccountUtils.getGradeName(AccountUtils.getGradeId());
        String s = gradeName + "精品课";
        titleView.setText(s);

        refreshView = (PullToRefreshScrollView) findViewById(R.id.prsv);
        // setFillViewport stretches the inflated content to the ScrollView's height when the list
        // is short.
        scrollView = refreshView.getRefreshableView();
        scrollView.setFillViewport(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.boutique_course_list, null);
        scrollView.addView(contentView);

        recyclerView = (EmptyRecycleView) contentView.findViewById(R.id.rv_content);
        // The empty view comes from the activity layout, not from the inflated content, so it is
        // found with the activity's findViewById.
        recyclerView.setEmptyView(findViewById(R.id.emptyView));

        // Runs after all views are found, because the recycler setup needs recyclerView to be
        // assigned.
        initToolbar(toolbar);
        initRecyclerView();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Sent here, not in initData: MVPNewBaseActivity runs initData before the presenter exists.
        ((CoursePresenter) presenter).requestData("", "741300", String.valueOf(pageIndex));
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only mode 2, marked in the code as pull-up loading, is handled; any other mode
                // does nothing.
                switch (refreshView.getCurrentMode()) {
                    // 上拉加载下一页
                    case 2:
                        // pageIndex is incremented before the check. For example, with totalPages
                        // 3 and pageIndex 3, it becomes 4, 4 > 3, and the toast shows; pageIndex
                        // stays at 4, so each later pull also exceeds the limit.
                        pageIndex++;
                        if (pageIndex > totalPages) {
                            showToastMessage(getResources().getString(R.string.no_more_data));
                            refreshView.onRefreshComplete();
                        } else {
                            ((CoursePresenter) presenter).requestData("", "741300", String.valueOf(pageIndex));
                            // The refresh indicator is closed right after the request is sent, not
                            // when the page arrives in showCourseList.
                            refreshView.onRefreshComplete();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

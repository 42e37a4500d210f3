/*
 * Shows the topic courses for the signed-in user's grade in a pull-to-refresh list and treats a
 * page of fewer than ten rows as the last one. initData reads the grade, wires the list and its
 * refresh callbacks, and asks the presenter for page 1. Replies return through showCourseList,
 * which replaces the rows for page 1 and appends them for later pages, depending on currentPage as
 * set by refresh or load-more before each request. The screen is also its own login callback: it
 * opens course details when permitted and shows the week-pass dialog when refused.
 */
package com.fennorix.nep.student.business.weekpass.professioncourselist;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ProfessionCourseListBean;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist.TheWeekProblemVideoActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.ProfessionCourseDetailActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

/**
 * Desction：专题课程列表Activity
 */

public class ProfessionCourseListActivity extends MVPBaseActivity implements CourseListView<ProfessionCourseListBean>, LoginManager.LoginCallback {

    /**
     * Assigned only in createListPresenter; loadCourses and the refresh callbacks use it, so
     * createPresenter must run before them.
     */
    private CourseListPresenter presenter;
    private MyRefreshListView listView;
    private CourseListAdapter adapter;
    private RelativeLayout emptyView;
    /**
     * Holds only the rows of the latest reply, not the whole list; onLoadMore uses its size to
     * decide whether more pages exist.
     */
    private List<ProfessionCourseListBean.DataBean.CourseInfoBean> courseList;
    /**
     * 1-based page of the latest request; showCourseList compares it with 1 to choose between
     * replacing and appending rows.
     */
    private int currentPage = 1;
    private ContentDialog dialog;
    private String gradeId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_professioncourse_list);
    }

    @Override
    protected void initData() {
        initGradeAndTitle();
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_msg);
        listView = (MyRefreshListView) findViewById(R.id.refresh_listview);

        initRefresh();

        // Starts with no items; the adapter's getCount counts the null list as zero rows until the
        // first reply arrives.
        adapter = new CourseListAdapter(this, null, R.layout.item_professioncourse);

        listView.setAdapter(adapter);
        loadCourses();
    }

    //默认加载当前登录用户的选课-学年
    private void initGradeAndTitle() {
        gradeId = UserSession.getGrade();
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.profession_course));
    }

    /**
     * 加载课程列表
     */
    private void loadCourses() {
        presenter.loadCourseList(gradeId, String.valueOf(currentPage));
    }
    private void initRefresh() {
        //初始不可以上拉加载，可以下拉刷新
        listView.setEnabledModes(false, true);
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next showCourseList replace the rows instead of
                // appending them.
                currentPage = 1;

                //重新请求下拉刷新
                presenter.loadCourseList(gradeId, String.valueOf(currentPage));
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // A latest reply of fewer than ten rows means the end was reached. After 7 rows,
                // load-more only marks no more data; after 10 rows, it requests page 2, then 3,
                // and so on. With no reply yet the list is null, and the next page is still
                // requested.
                if (courseList != null && courseList.size() < 10) {
                    listView.setNoMoreData();
                } else {
                    currentPage++;
                    presenter.loadCourseList(gradeId, String.valueOf(currentPage));
                    listView.finishRefresh();
                }
            }
        });
    }

    protected CourseListPresenter createListPresenter() {
        presenter = new CourseListPresenter(this);
        return presenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    public void showCourseList(ProfessionCourseListBean bean) {

        courseList = bean.getData().getList();
        if (courseList != null && courseList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Page 1 clears the old rows first, so a pull-to-refresh does not duplicate them.
            if (currentPage == 1) {
                adapter.clearItems();
                adapter.setItems(courseList);
            } else {
                adapter.addItems(courseList);
                // Only appended pages update the footer; a short page, such as 4 rows on page 3,
                // marks the list as finished.
                if (courseList.size() < 10) {
                    listView.setNoMoreData();
                } else {
                    listView.resetFooter();
                }
            }
        } else {
            // An empty later page changes nothing, so the rows already shown stay; the empty
            // message appears only for an empty first page.
            if (currentPage == 1) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPermitted(Class<?> target, String style) {
        // Opens the course detail screen in every case and adds the adapter's last tapped course
        // id when one exists.
        Intent intent = new Intent(context, ProfessionCourseDetailActivity.class);
        //获取到各个item对应对应数据的id;
        String courseId = adapter.getClickedCourseId();
        if (!TextUtils.isEmpty(courseId)) {
            intent.putExtra("courseId", courseId);
        }
        context.startActivity(intent);

    }

    @Override
    public void onRejected() {
        dialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent = new Intent();
                if (CommonUtils.isSpecialUserType()) {
                    intent.setClass(ProfessionCourseListActivity.this, BHBannerWeekPassInactivatedActivity.class);
                } else {
                    intent.setClass(ProfessionCourseListActivity.this, WeekPassInactivatedActivity.class);
                }
                startActivity(intent);
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 2 repeats the login check. This screen is the
        // callback, so the outcome arrives at onPermitted or onRejected here.
        if (requestCode == 1 && resultCode == 2) {
            LoginManager
                    .getInstance()
                    .startWithLoginCheck(this, TheWeekProblemVideoActivity.class,
                            "zhouPermissions", null,this);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the screen, and clearing the field
        // drops the reference this screen held.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

}

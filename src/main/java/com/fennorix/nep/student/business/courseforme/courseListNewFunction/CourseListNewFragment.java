/*
 * Course-list screen with three mode tabs, pull-to-refresh and load-more paging, split into view,
 * presenter and model. Tapping a tab highlights it, clears the rows and asks the presenter for
 * page 1 of that mode. Results arrive through showCourseList for normal or replacing pages and
 * through showMoreCourses for a short final page; both carry the same-day header marker across
 * page boundaries. A row's enter button requests room details, and onRoomReady then opens the live
 * screen, after a warning when the device is not on Wi-Fi. The first load waits until the view
 * exists and the fragment is visible to the user.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseListNewBean;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseListNewFragment extends BaseFragment implements OnEnterClassListener, CourseListView<CourseListNewBean>, RefreshListener {

    private View rootView;
    private CourseListAdapter adapter;
    /**
     * Static, so it holds the last activity that any instance of this class was attached to,
     * shared by every instance.
     */
    private static Activity hostActivity;
    private CourseListPresenter presenter;
    private RelativeLayout emptyView;
    private TextView tvFirstTab;
    private TextView tvSecondTab;
    private TextView tvThirdTab;
    private TextView tvOneToOne;
    private TextView tvCompany;
    private RelativeLayout rlOneToOne;
    private RelativeLayout rlCompany;
    private RelativeLayout rlClassCourse;
    private TextView tvClassCourse;
    /**
     * Page number starting at 1 and sent to the presenter. Refresh and tab changes reset it to 1;
     * load-more increments it.
     */
    private int pageIndex = 1;
    private RefreshListView listView;
    /**
     * True between onViewCreated and onDestroyView. loadIfVisible needs it, so no load runs while
     * there is no view.
     */
    private boolean visible;

    /**
     * The two arrays are paired by index, and index i matches the tab that calls selectTab(i).
     * Index 0 pairs tvSecondTab with tvCompany, index 1 pairs tvThirdTab with tvClassCourse, and
     * index 2 pairs tvFirstTab with tvOneToOne.
     */
    private View[] tabIndicators = null;
    private TextView[] tabTexts = null;

    private void startLiveActivity(String token) {
        Intent intent = new Intent(hostActivity, LiveNativeActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void loadIfVisible() {
        // setUserVisibleHint and onViewCreated can arrive in either order and both call this, so
        // whichever arrives second triggers the load.
        if (getUserVisibleHint() && visible) {
            loadCourses();
        }
    }

    /**
     * Mode sent with every list request. It starts as "4", the value the commpany tab sets, which
     * matches selectTab(0) in initView.
     */
    public String courseMode = "4";
    /**
     * The last list passed to showCourseList; onLoadMore uses its size to decide whether another
     * page exists.
     */
    private List<CourseListNewBean> courseList = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String flag) {
        // The inflated view is kept when the view is recreated. It is detached from any previous
        // parent first, because a view that already has a parent cannot be added to another.
        if (rootView == null) {
            rootView = View.inflate(hostActivity, R.layout.fragment_courselist, null);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // A new presenter, and with it a new model, is built on every createView.
        presenter = new CourseListPresenter(hostActivity, this);
        return rootView;
    }

    @Override
    protected void initView() {
        TopBarHelper.bind(rootView).setTitle(getResources().getString(R.string.course_list));
        TopBarHelper.bind(rootView).setBackButtonVisibility(View.GONE);

        tvFirstTab = (TextView) rootView.findViewById(R.id.view_first);
        tvSecondTab = (TextView) rootView.findViewById(R.id.view_second);
        tvThirdTab = (TextView) rootView.findViewById(R.id.view_third);
        tabIndicators = new View[]{tvSecondTab, tvThirdTab, tvFirstTab};

        rlOneToOne = (RelativeLayout) rootView.findViewById(R.id.rl_onetoone);
        rlOneToOne.setOnClickListener(this);
        tvOneToOne = (TextView) rootView.findViewById(R.id.tv_onetoone);

        rlClassCourse = (RelativeLayout) rootView.findViewById(R.id.rl_classcourse);
        rlClassCourse.setOnClickListener(this);
        tvClassCourse = (TextView) rootView.findViewById(R.id.tv_classcourse);

        rlCompany = (RelativeLayout) rootView.findViewById(R.id.rl_commpany);
        rlCompany.setOnClickListener(this);
        tvCompany = (TextView) rootView.findViewById(R.id.tv_commpany);

        tabTexts = new TextView[]{tvCompany, tvClassCourse, tvOneToOne};
        // Runs before the adapter is created, which is why selectTab checks the adapter for null.
        selectTab(0);

        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
        listView = (RefreshListView) rootView.findViewById(R.id.listview);
        // The adapter starts with no items; pages arrive through setItems or addItems.
        adapter = new CourseListAdapter(hostActivity, null, R.layout.item_new_courselist);
        listView.setEnabledModes(true, true);
        listView.setAdapter(adapter);
        adapter.setOnEnterClassListener(this);
        listView.setOnRefreshListener(this);
    }

    /**
     * Clears the current rows, shows only the indicator at index which, and recolours every tab
     * text. A which outside 0 to 2 hides every indicator.
     */
    public void selectTab(int which) {
        if (adapter != null) {
            adapter.clearItems();
        }
        for (int i = 0; i < tabIndicators.length; i++) {
            if (which == i) {
                tabIndicators[i].setVisibility(View.VISIBLE);
                tabIndicators[i].setBackgroundColor(Color.parseColor(""));
                tabTexts[i].setTextColor(Color.parseColor(""));
            } else {
                tabIndicators[i].setVisibility(View.INVISIBLE);
                tabTexts[i].setTextColor(Color.parseColor(""));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onRoomReady(String token, String roomURL) {

        // On Wi-Fi the live screen opens at once; on any other connection the user is asked first.
        if (NetworkUtils.isWifiConnected(hostActivity)) {
            startLiveActivity(token);
        } else {
            showWifiDialog(token);
        }
    }

    @Override
    public void showCourseList(List<CourseListNewBean> list, int type) {
        // courseList is replaced even when appending, so onLoadMore judges by the newest page
        // alone.
        courseList = list;
        // type 0 replaces all rows (first load, refresh, tab change). Any other type appends after
        // carrying the day marker over: the new first item gets "1" when it falls on the same day
        // as the last row already shown, which hides its header. Example: last row on day A and
        // new page starting on day A gives no header; a new page starting on day B gives a header.
        if (type == 0) {
            adapter.setItems(list);
        } else {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (list != null && list.size() > 0) {
                // Needs at least one existing row, because the last index is size minus one.
                CourseListNewBean prebean = adapter.getItems().get(adapter.getItems().size() - 1);
                CourseListNewBean bean = list.get(0);
                if (timeFormat.format(new Date(Long.parseLong(prebean.getStartTime())))
                        .equals
                                (timeFormat.format(new Date(Long.parseLong(bean.getStartTime()))))) {
                    list.get(0).setIsToday("1");
                } else {
                    list.get(0).setIsToday("0");
                }
                adapter.addItems(list);
            }
        }
        adapter.notifyDataSetChanged();
        listView.finishRefresh();
        // The empty view follows only the page just received: it shows when that page has no
        // items.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {

            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and replaces the rows through type 0.
        pageIndex = 1;
        presenter.loadCourseList(pageIndex + "", 0, courseMode);
        listView.finishRefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Warns that the connection is not Wi-Fi. The stop_playing button only closes the dialog,
     * while the continue_playing button closes it and opens the live screen with the token.
     * Because the dialog cannot be cancelled, neither Back nor a tap outside dismisses it, so the
     * user must pick a button.
     */
    public void showWifiDialog(final String token) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(hostActivity);
        // 设置对话框要显示的消息
        alertDialogBuilder.setMessage(R.string.connect_not_wifi);
        // 设置对话框取消按钮
        alertDialogBuilder.setPositiveButton(R.string.stop_playing,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 设置对话框消息框继续按钮
        alertDialogBuilder.setNegativeButton(R.string.continue_playing,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出
                        dialog.dismiss();
                        startLiveActivity(token);
                    }
                });
        // 创建显示对话框
        AlertDialog alertDialog = alertDialogBuilder.create();
        // 设置是否可以按对话框以外的地方取消对话框
        alertDialog.setCancelable(false);
        // 显示对话框
        alertDialog.show();

    }

    @Override
    public void showMoreCourses(List<CourseListNewBean> list, int type) {
        // Only type 1 pages are appended, with the same day-marker carry-over as showCourseList;
        // other types just end the refresh. courseList is not updated here, so a later onLoadMore
        // still sees the earlier page's size.
        if (type == 1) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (list != null && list.size() > 0) {
                CourseListNewBean prebean = adapter.getItems().get(adapter.getItems().size() - 1);
                CourseListNewBean bean = list.get(0);
                if (timeFormat.format(new Date(Long.parseLong(prebean.getStartTime())))
                        .equals
                                (timeFormat.format(new Date(Long.parseLong(bean.getStartTime()))))) {
                    list.get(0).setIsToday("1");
                } else {
                    list.get(0).setIsToday("0");
                }

            }
            adapter.addItems(list);
        }

        listView.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // A stored page smaller than 10 means there is no further page. A first page of 7 stops
        // load-more, while a page of 10 requests pageIndex + 1 as type 1. A null courseList also
        // leads to a request.
        if (courseList != null && courseList.size() < 10) {
            listView.finishRefresh();
        } else {
            pageIndex = pageIndex + 1;
            presenter.loadCourseList(pageIndex + "", 1, courseMode);
            listView.finishRefresh();
        }
    }

    @Override
    public void onEnterClass(String courseId) {
        // The room request's result comes back through onRoomReady. Mode "1" records an empty
        // tracking label, and every other mode records the other label.
        presenter.enterRoom(courseId);
        //埋点
        if ("1".equals(courseMode)) {
            trackFunction("");
        } else {
            trackFunction("440301:讲作业-讲作业-进入教室");
        }
    }

    protected void loadCourses() {
        // No request is made when the user identity is "-1".
        if (!"-1".equals(UserSession.getUserIdentity())) {
            presenter.loadCourseList(pageIndex + "", 0, courseMode);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored in the static field that inflation, the presenter, the adapter, the dialog and
        // the live-screen intent all use.
        hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab resets paging to 1, sets its mode and reloads as type 0, so the new rows
            // replace the old. selectTab has already cleared the rows, so they are empty until the
            // response arrives.
            case R.id.rl_commpany:
                selectTab(0);
                pageIndex = 1;
                courseMode = "4";
                presenter.loadCourseList(pageIndex + "", 0, courseMode);

                //统计
                trackFunction("440300:课程表-讲作业列表");
                break;
            case R.id.rl_classcourse:
                selectTab(1);
                pageIndex = 1;
                courseMode = "1";
                presenter.loadCourseList(pageIndex + "", 0, courseMode);
                //统计
                trackFunction("");
                break;
            case R.id.rl_onetoone:
                selectTab(2);
                pageIndex = 1;
                courseMode = "0";
                presenter.loadCourseList(pageIndex + "", 0, courseMode);
                //统计
                trackFunction("440100:课程表-一对一列表");
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, a visibility change cannot trigger a load until onViewCreated runs again.
        visible = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        visible = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);
        // Becoming hidden does nothing; only becoming visible can trigger the load.
        if (visibleToUser) {
            loadIfVisible();
        }
    }
}

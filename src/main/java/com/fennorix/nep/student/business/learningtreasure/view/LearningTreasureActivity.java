/*
 * Shows a paged, pull-to-refresh list of learning videos and lets the user sort it, filter it by
 * grade and subject through a side popup, and play an item. Every list request goes through
 * TreasurePresenter with the same twelve filter strings held in fields here, and results return
 * through the LearningTreasureListView callbacks that fill or extend the adapter. Playing a video
 * takes two steps: onVideoPlay records the id and asks for a token, then showMessage receives the
 * token, checks Wi-Fi and starts the player. initData must run its init steps in a fixed order,
 * and onResume reopens the double-tap guard.
 */
package com.fennorix.nep.student.business.learningtreasure.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassFilterAdapter;
import com.fennorix.nep.student.business.learningtreasure.adapter.LearningTreasureAdapter;
import com.fennorix.nep.student.business.learningtreasure.callback.PlayListener;
import com.fennorix.nep.student.business.learningtreasure.presenter.TreasurePresenter;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.schedule.bean.ScheduleBean;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class LearningTreasureActivity extends EduActivity implements PlayListener, LearningTreasureListView {

    /**
     * Keeps the activity reachable from anonymous listeners, where this would name the listener.
     */
    private Context context = this;

    private TextView synthesisTab;  //综合排序
    private TextView popularityTab;  //人气排序
    private LinearLayout selectLayout;  //筛选布局


    /**
     * Order code sent with every request; the tab clicks below toggle it between the two synthesis
     * codes or between the two popularity codes.
     */
    private String currentOrder = "100";  //综合排序
    private String synthesisOrderAlt = "99";
    private String synthesisOrderDefault = "100";
    private String popularityOrder = "105";
    private String popularityOrderAlt = "106";


    /**
     * Filters not set from the UI here are sent as the literal ignore, which the popup also uses
     * for an unselected grade or subject.
     */
    public String categoryId = "-1";
    public String typeFilter = "ignore";
    private String gradeCode;
    private String subjectCode;
    public String teacherFilter = "ignore";
    public String levelFilter = "ignore";
    public String areaFilter = "ignore";
    public String ageFilter = "ignore";
    public String stageFilter = "ignore";
    public String dateFilter = "ignore";
    public String timeFilter = "ignore";

    /**
     * Static so the presenter can set it; it starts at -1, so until a total arrives any page
     * counts as the last one in appendItems.
     */
    public static int totalPages = -1;

    private LinearLayout headerSelectLayout;

    private GridView gradeGrid;
    private GridView subjectGrid;
    private PopupWindow filterPopup;  //右边侧选项

    /**
     * One-based page number sent as a string; refresh, sorting and filter confirmation reset it to
     * 1, and load-more raises it.
     */
    private int pageIndex = 1;

    private LearningTreasureAdapter treasureAdapter;
    private String keywordFilter = "ignore";
    private String currentVideoId;
    private String currentToken;
    private View headerView;

    private TextView headerSynthesisTab;  //综合
    private TextView headerAgeTab;  //学龄
    private TextView headerSortTab;
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private RelativeLayout topBar;
    private TreasurePresenter treasurePresenter;
    private MyRefreshListView refreshListView;
    /**
     * Counts play attempts since the last onResume; see playVideo.
     */
    private int clickCount = 0;
    private List<ScheduleBean> treasureList = new ArrayList<ScheduleBean>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_learningtreasure);
    }

    /**
     * Resets both tabs to the normal colour, then colours only the chosen one: 0 selects
     * synthesis, and any other value selects popularity.
     */
    private void setTabSelected(int position) {
        synthesisTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
        popularityTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
        if (position == 0) {
            synthesisTab.setTextColor(getResources().getColorStateList(R.color.super_main_color));
        } else {
            popularityTab.setTextColor(getResources().getColorStateList(R.color.super_main_color));
        }
    }

    private void playVideo(String token) {
        // Guards against repeated starts: the first call after onResume raises the count to 1 and
        // launches the player, while a second call reaches 2 and only shows a toast until onResume
        // resets the count to 0.
        clickCount ++;
        if ( clickCount >= 2) {
            showToastMessage(getResources().getString(R.string.please_sllowly));
            return;
        }
        Intent intent = new Intent(this, PlaybackNativeActivity.class);
        // The player gets both the token and the id stored by onVideoPlay, so currentVideoId must
        // already be set.
        intent.putExtra("token", token);
        intent.putExtra("videoId", currentVideoId);
        startActivity(intent);
    }

    private void initTabs() {
        synthesisTab = (TextView)findViewById(R.id.tv_cleancourse_synthesis);
        synthesisTab.setOnClickListener(this);
        popularityTab = (TextView)findViewById(R.id.tv_cleancourse_highestrated);
        popularityTab.setText(getResources().getString(R.string.popularity));
        popularityTab.setOnClickListener(this);
        selectLayout = (LinearLayout)findViewById(R.id.ll_cleancourse_select);
        selectLayout.setOnClickListener(this);
    }

    private void initEmptyViews() {
        // Both text views sit inside the empty view; the title stays hidden until showEmpty, and
        // the message shows a loading text in the meantime.
        emptyTitle = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_1);
        emptyTitle.setVisibility(View.GONE);
        emptyMessage = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_2);
        emptyMessage.setText(GlobalApplication.getContext().getResources().getString(R.string.loading));
    }

    private void initListView() {
        topBar = (RelativeLayout)findViewById(R.id.topbar);
        topBar.setOnClickListener(this);
        emptyView = (View)findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        refreshListView = (MyRefreshListView) findViewById(R.id.refresh_listview);
        // Needs headerView, which is why initHeaderView runs before this method.
        refreshListView.addHeaderView(headerView);
        refreshListView.setEnabledModes(true, true);
        refreshListView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
            @Override
            public void onRefresh() {
                // Pull-down restarts at the first page with all current filters.
                pageIndex = 1;
                treasurePresenter.loadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);
                // finishRefresh is called right after the request is sent, without waiting for its
                // answer.
                refreshListView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Advances before the request, so appendItems compares the appended page with
                // totalPages.
                pageIndex ++;
                treasurePresenter.loadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);
                refreshListView.finishRefresh();
            }
        });
        treasureAdapter = new LearningTreasureAdapter(this);
        treasureAdapter.setListener(this);
        refreshListView.setAdapter(treasureAdapter);

        // The presenter is created only here, so every click path that uses it depends on this
        // method having run.
        treasurePresenter = new TreasurePresenter(this,this);
        // The first load goes through reloadPage, not loadPage, with page 1 and the ignore filters
        // set by initFilterPopup.
        treasurePresenter.reloadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);

    }

    private void initHeaderView() {
        TopBarHelper.bind((Activity) this).setTitle("把脉直播");
        headerView = LayoutInflater.from(this).inflate(R.layout.seaclass_list_title, null);
        headerSynthesisTab = (TextView)headerView.findViewById(R.id.tv_famous_synthesis);
        headerSortTab = (TextView)headerView.findViewById(R.id.comprehensive_sort);
        headerAgeTab = (TextView)headerView.findViewById(R.id.tv_famous_ofschoolage);
        headerSelectLayout = (LinearLayout)headerView.findViewById(R.id.ll_texcher_select);
        headerSelectLayout.setOnClickListener(this);

        headerSynthesisTab.setOnClickListener(this);
        headerSortTab.setOnClickListener(this);
        headerAgeTab.setOnClickListener(this);
    }

    private void normalizeFilters() {
        // Both an empty code and the text null fall back to ignore, the value sent for no filter.
        if (TextUtils.isEmpty(gradeCode) || "null".equals(gradeCode)) {
            gradeCode = "ignore";
        }
        if (TextUtils.isEmpty(subjectCode) || "null".equals(subjectCode)) {
            subjectCode = "ignore";
        }
    }


    @Override
    public void initData() {
        // Order matters: the header must exist before the list adds it, and the popup sets grade
        // and subject to ignore before the list's first request reads them. Any exception stops
        // the remaining steps and is only logged.
        try {
            initTabs();
            initEmptyViews();
            initHeaderView();
            initFilterPopup();
            initListView();
            setTabSelected(0);
        } catch (Exception e) {
            Log.e("error", "ScheduleActivity init()异常:" + e.toString());
        }
    }

    /**
     * Dims or restores the whole window: 0.5 while the filter popup is open, and 1 after it is
     * dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void showState(int state) {
        // State 0 offers a dialog that opens the activation card screen; any other value only
        // shows a busy-network toast.
        if (state == 0) {
            final ConfirmDialog confirmDialog = new ConfirmDialog.Builder().build(this);
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void onClick() {
                    confirmDialog.cancel();
                    Intent intent = new Intent(context, ActivationCardActivity.class);
                    startActivity(intent);
                }
            });
            confirmDialog.show();
        } else {
            showToastMessage("网络繁忙请稍后再试！");
        }
    }

    @Override
    public void onVideoPlay(String videoId) {
        //点击视频
        currentVideoId = videoId;
        treasurePresenter.requestVideoToken(videoId);
    }

    @Override
    public void showItems(List items) {
        // Replaces the whole list rather than appending to it; the empty view is hidden only for a
        // non-empty result, so an empty result leaves it as it was.
        treasureList = items;
        refreshListView.finishRefresh();
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        treasureAdapter.setItems(items);
        treasureAdapter.notifyDataSetChanged();

        // Resets the footer after a first page is shown, unlike appendItems, which may mark that
        // there is no more data.
        refreshListView.resetFooter();
    }

    @Override
    public void showMessage(String token) {
        // A non-null token plays at once on Wi-Fi or after the user confirms the warning dialog; a
        // null token offers the activation screen instead.
        currentToken = token;
        if (token != null) {
            //判断一下wifi，之后是不是允许播放
            if (NetworkUtils.isWifiConnected(this)) {
                playVideo(token);

            } else {
                showWifiWarning(token);
            }
        } else {
            //此处需要展示一个dialog
            final ConfirmDialog confirmDialog = new ConfirmDialog.Builder().build(this);
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void onClick() {
                    confirmDialog.cancel();
                    Intent intent = new Intent(context, ActivationCardActivity.class);
                    startActivity(intent);
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void appendItems(List list) {

        refreshListView.finishRefresh();
        // A null page leaves the adapter and footer untouched. For example, with totalPages 3,
        // loading page 2 resets the footer and loading page 3 marks no more data.
        if (list != null) {

            treasureAdapter.addItems(list);
            if (pageIndex >= totalPages) {
                refreshListView.setNoMoreData();
            } else {
                refreshListView.resetFooter();
            }
        }
    }

    protected void initFilterPopup() {

        View contentView = getLayoutInflater().inflate(R.layout.pop, null);
        // Hides four rows of the inflated layout so only the grade and subject grids remain in
        // use.
        contentView.findViewById(R.id.device_one).setVisibility(View.GONE);
        contentView.findViewById(R.id.device_two).setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_date).setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_subject_time).setVisibility(View.GONE);


        //  初始化年级数据
        final List gradeList = new ArrayList();
        gradeList.clear();
        // Position 0 is the all entry; each following label is the second colon-separated part of
        // an entry, so an entry without a colon throws here.
        gradeList.add(getResources().getString(R.string.all));
        String[] gradeNames = EducationDataUtils.gradeNames;
        for (int i=0; i<gradeNames.length; i++) {
            gradeList.add(gradeNames[i].split(":")[1]);
        }

        // 初始化科目数据
        final List subjectList = new ArrayList();
        subjectList.clear();
        String[] subjectCodes = EducationDataUtils.subjectCodes;
        subjectList.add(getResources().getString(R.string.all));
        for (int i=0; i<subjectCodes.length; i++) {
            subjectList.add(subjectCodes[i].split(":")[1]);
        }

        gradeGrid = (GridView) contentView.findViewById(R.id.gv_grade);
        final CoachClassFilterAdapter gradeAdapter = new CoachClassFilterAdapter(this, gradeList, R.layout.gridview_pop);
        gradeGrid.setAdapter(gradeAdapter);
        gradeGrid.setItemChecked(0, true);
        gradeAdapter.setSelectedPos(0);
        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped label back to a code; the choice takes effect only when the
                // complete button is pressed.
                gradeCode = EducationDataUtils.gradeCodeOf((String)gradeList.get(position));
                gradeAdapter.setSelectedPos(position);
                gradeAdapter.notifyDataSetChanged();
            }
        });

        subjectGrid = (GridView) contentView.findViewById(R.id.gv_subject);
        final CoachClassFilterAdapter subjectAdapter = new CoachClassFilterAdapter(this, subjectList, R.layout.gridview_pop);
        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setItemChecked(0, true);
        subjectAdapter.setSelectedPos(0);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                subjectCode = EducationDataUtils.subjectCodeOf((String)subjectList.get(position));
                subjectAdapter.setSelectedPos(position);
                subjectAdapter.notifyDataSetChanged();
            }
        });


        // Full height at the right edge; the true argument makes the popup focusable.
        filterPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopup.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable colordrawable = new ColorDrawable(Color.WHITE);
        filterPopup.setBackgroundDrawable(colordrawable);
        // ignore means no grade or subject filter until the user picks one and confirms.
        gradeCode = "ignore";
        subjectCode = "ignore";
        filterPopup.setOnDismissListener(new FilterDismissListener());
        // Returning false lets touches continue to the grids and buttons.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        contentView.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置
                gradeGrid.setItemChecked(0, true);
                gradeAdapter.setSelectedPos(0);
                subjectGrid.setItemChecked(0, true);
                subjectAdapter.setSelectedPos(0);
                // Reset clears the selection and the codes but sends no request; the list changes
                // only on complete.
                gradeCode = "ignore";
                subjectCode = "ignore";
                sendActioncode("410421:伴学宝列表-筛选重置");
            }
        });
        contentView.findViewById(R.id.bt_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleans the codes, scrolls to the top and reloads from page 1 before closing the
                // popup.
                normalizeFilters();
                treasureAdapter.notifyDataSetChanged();
                refreshListView.setSelection(0);
                pageIndex = 1;
                treasurePresenter.loadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);
                filterPopup.dismiss();
                // On SDK level 10 or lower, focus is switched off after closing and switched on
                // again when onClickEvent opens the popup.
                if (10 >= Integer.parseInt(Build.VERSION.SDK)) {
                    filterPopup.setFocusable(false);
                }
                sendActioncode("410420:伴学宝列表-年级科目筛选确定");
            }
        });
    }

    public void showWifiWarning(String token) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);

        dlg.setMessage(R.string.connect_not_wifi);
        // The positive button stops; continuing is the negative button, which plays with the same
        // token.
        dlg.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dlg.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                playVideo(token);
            }
        });
        AlertDialog dialog = dlg.create();
        // Not cancelable, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Restores full window opacity whichever way the popup is closed.
     */
    class FilterDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    public void showEmpty() {

        // Shows the title and swaps the loading text for another message; the list itself is not
        // cleared here.
        emptyTitle.setVisibility(View.VISIBLE);
        emptyMessage.setText(getResources().getString(R.string.other_look));
    }

    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.topbar:
                refreshListView.setSelection(0);
                break;
            case R.id.tv_cleancourse_synthesis:
                sendActioncode("410418:伴学宝列表-综合排序");
                // Toggles between the two synthesis codes: from the start value 100, the first tap
                // gives 99 and the next gives 100, and coming from a popularity code it gives 99.
                if (synthesisOrderAlt.equals(currentOrder)) {
                    currentOrder = synthesisOrderDefault;
                } else {
                    currentOrder = synthesisOrderAlt;
                }
                pageIndex = 1;
                setTabSelected(0);
                treasurePresenter.loadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);
                break;
            case R.id.tv_cleancourse_highestrated:
                // Toggles between the two popularity codes: from any synthesis code the first tap
                // gives 105, the next gives 106, then 105 again.
                if (popularityOrder.equals(currentOrder)) {
                    currentOrder = popularityOrderAlt;
                } else {
                    currentOrder = popularityOrder;
                }
                pageIndex = 1;
                setTabSelected(1);
                treasurePresenter.loadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);
                sendActioncode("410419:伴学宝列表-人气排序");
                break;
            case R.id.ll_cleancourse_select:
                // Dims the window before showing; FilterDismissListener undoes it.
                setWindowAlpha(0.5f);
                filterPopup.showAtLocation((View) findViewById(R.id.ll_top), Gravity.RIGHT, 0, 0);
                if (10 >= Integer.parseInt(Build.VERSION.SDK)) {
                    filterPopup.setFocusable(true);
                }
                break;
            case R.id.empty:
                // Tapping the empty view retries with the current page index, not page 1.
                treasurePresenter.loadPage(categoryId, typeFilter, gradeCode, subjectCode, areaFilter, ageFilter, stageFilter, currentOrder, pageIndex + "", keywordFilter, teacherFilter, levelFilter);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens playback on each return to this screen; see playVideo.
        clickCount = 0;
    }
}

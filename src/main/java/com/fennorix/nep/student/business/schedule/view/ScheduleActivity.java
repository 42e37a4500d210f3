/*
 * Shows a paged, sortable and filterable list of schedule items. initData builds a header with
 * three sort tabs and a filter trigger, then a drop-down filter popup with grade and subject grids
 * and price and sales inputs. Last it builds the refresh list and its ScheduleListPresenter, which
 * loads page 1. The filter state lives in public string fields in which "ignore" means no limit.
 * Every load passes teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex, salesRange
 * and teacherArea in that order. Results return through showItems and appendItems, and the static
 * totalPages decides when paging stops.
 */
package com.fennorix.nep.student.business.schedule.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.schedule.adapter.ScheduleItemAdapter;
import com.fennorix.nep.student.business.schedule.adapter.ScreenAdapter;
import com.fennorix.nep.student.business.schedule.bean.ScheduleFlags;
import com.fennorix.nep.student.business.schedule.presenter.ScheduleListPresenter;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

public class ScheduleActivity extends EduActivity implements ScheduleListView {

    private   TextView synthesisTab;
    private   TextView salesTab;
    private   TextView ratingTab;
    private   LinearLayout teacherSelectLayout;
    private LinearLayout teacherSelectMiddleLayout;
    /**
     * 首次显示筛选框所在linearlayout
     */
    private LinearLayout mainLayout;
    private Context context = this;
    //弹出框
    private DropDownPopup filterPopup;
    private ScheduleItemAdapter listAdapter;
    private RefreshListView listView;
    private View headerView;
    /**
     * Created in initListView; the tab, filter and refresh handlers all call it, so they depend on
     * that init step having run.
     */
    private ScheduleListPresenter presenter;
    /**
     * 图片
     */
    private TextView arrowView;
    /**
     * Static, so every instance shares it; it is written by ScheduleListPresenter.setTotalPages.
     * While it is still -1, appendItems treats every page as the last, because pageIndex never
     * drops below 1.
     */
    public static  int totalPages = -1;
    /**
     * Sort code sent with each load; "100" is the value the first tab sets, and initData
     * highlights that tab.
     */
    private String sortCode = "100";
    private TextView gradeText;
    private TextView subjectText;
    private TextView priceText;
    private TextView salesText;
    private RotateAnimation animation;
    private RotateAnimation animation2;
    /**
     * Each filter field starts at "ignore", the value sent when no limit is chosen; the price and
     * sales watchers restore it when their inputs are emptied.
     */
    public String priceRange="ignore";   //价格范围
    public String gradeId="ignore";     //年级Id
    public String subjectId="ignore";  //科目Id
    public String salesRange="ignore";
    private TextView subjectArrow;
    private TextView gradeArrow;
    private EditText priceEdit;
    private List<ScheduleFlags> gradeItems;
    private List<ScheduleFlags> subjectItems;
    private ScreenAdapter subjectAdapter;
    private ScreenAdapter gradeAdapter;
    private MyGridView subjectGrid;
    private MyGridView gradeGrid;
    private TextView priceIgnoreText;
    private TextView salesIgnoreText;
    private EditText salesEdit;
    public String teacherType="ignore";
    public String teacherArea="ignore";
    /**
     * 1-based page number sent as text with each load. Refresh, tab clicks and confirming the
     * filter reset it to 1, and load-more increments it.
     */
    private int pageIndex =1;
    /**
     * Remembered grid positions, passed back whenever the option lists are rebuilt so that each
     * rebuild receives the current selection index.
     */
    private int subjectIndex = 0;
    private int gradeIndex = 0;

    /**
     * Resets all three tabs to the default colour, then colours one. 0 and 1 pick the first two
     * tabs, and any other number, such as 2, picks the rating tab.
     */
    private void highlightTab(int tabNumber) {
        Resources resources = getBaseContext().getResources();
        synthesisTab.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        salesTab.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        ratingTab.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        if (tabNumber == 0) {
         synthesisTab.setTextColor(resources.getColorStateList(R.color.super_main_color));
        } else if (tabNumber == 1) {
            salesTab.setTextColor(resources.getColorStateList(R.color.super_main_color));

        } else {
            ratingTab.setTextColor(resources.getColorStateList(R.color.super_main_color));

        }

    }


    /**
     * 初始化ListView
     */
    private void initListView() {
        listView = ((RefreshListView) findViewById(R.id.refresh_listview));
        // Needs headerView, so initListHeader must run first.
        listView.addHeaderView(headerView);
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current filters and sort.
                pageIndex =1;
                presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more moves to the next page before asking for it: from page 1 this requests
                // "2".
                pageIndex++;
                presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
                listView.finishRefresh();
            }
        });
        listAdapter = new ScheduleItemAdapter(ScheduleActivity.this, this);
        listView.setAdapter(listAdapter);
        // The presenter is assigned after the listener is set, which is fine because the listener
        // reads the field only when a gesture fires. Page 1 is then requested with every filter at
        // its initial value.
        presenter = new ScheduleListPresenter(this, this);
        presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
    }

    /**
     * 初始化顶部筛选弹出框
     */
    private void  initFilterPopup() {
        filterPopup = new DropDownPopup(this, R.layout.new_schedule_filter);
        // Two 400 ms rotations about the arrow's centre: 0 to -180 degrees when the popup shows,
        // and -180 back to 0 when it hides. setFillAfter holds the arrow at each end angle in
        // between.
        animation = new RotateAnimation(0f,-180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation2 = new RotateAnimation(-180f,0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        animation2.setDuration(400);
        animation2.setFillAfter(true);
        filterPopup.setListener(new DropDownPopup.PopupListener() {
            @Override
            public void onShow(View anchor) {
                arrowView.startAnimation(animation);
            }

            @Override
            public void onDismiss(View anchor) {
                arrowView.startAnimation(animation2);

            }
        });
    }
    /**
     * onTextChanged stores the new text so that afterTextChanged can read it. The watcher is a
     * field initialiser built before initData, but it is attached only once the filter views
     * exist.
     */
    TextWatcher salesWatcher =new TextWatcher() {

        private CharSequence inputText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            inputText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty input becomes salesRange as typed and appears in the sales label.
            // Empty input restores "ignore" and gives the no-limit label the "#f8c15a" colour
            // again.
            if(inputText.length()>0){
                salesText.setText("大于"+inputText+"人(含)");
                salesRange = inputText.toString();
                salesIgnoreText.setTextColor(Color.parseColor("#959595"));
            }else{
                salesText.setText("不限");
                salesRange = "ignore";
                salesIgnoreText.setTextColor(Color.parseColor("#f8c15a"));
            }
        }
    };
    /**
     * Works like the sales watcher, but for priceRange and the price label.
     */
    TextWatcher priceWatcher = new TextWatcher() {

        private CharSequence inputText;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            inputText = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "50" sets priceRange to "50", and deleting back to empty
            // restores "ignore".
            if(inputText.length()>0){
                priceText.setText("高于"+inputText+"元(含)");
                priceRange = inputText.toString();
                priceIgnoreText.setTextColor(Color.parseColor("#959595"));
            }else{
                priceText.setText("不限");
                priceRange = "ignore";
                priceIgnoreText.setTextColor(Color.parseColor("#f8c15a"));
            }
        }
    };
    /**
     * 初始化筛选框中的控件
     */
    private void initFilterViews() {
        // Every view here comes from the popup's layout, so initFilterPopup must have run first.
        subjectGrid = (MyGridView) filterPopup.findView(R.id.grid_subject);
        gradeGrid = (MyGridView) filterPopup.findView(R.id.grid_grade);
        // The first argument 0 is the same one the collapse branch of the arrow clicks uses.
        gradeItems = EducationDataUtils.buildGradeOptions(0,gradeIndex);
        subjectItems = EducationDataUtils.buildSubjectOptions(0,subjectIndex);
        subjectAdapter = new ScreenAdapter(this,subjectItems);
        gradeAdapter = new ScreenAdapter(this,gradeItems);
        gradeGrid.setAdapter(gradeAdapter);
        subjectGrid.setAdapter(subjectAdapter);
        gradeText = (TextView) filterPopup.findView(R.id.tv_grade);
        subjectText = (TextView) filterPopup.findView(R.id.tv_subject);
        priceText = (TextView) filterPopup.findView(R.id.tv_price);
        salesText = (TextView)filterPopup.findView(R.id.tv_xiaoliang);
        priceIgnoreText = (TextView)filterPopup.findView(R.id.tv_price_ignor);
        salesIgnoreText = (TextView)filterPopup.findView(R.id.tv_xiaoliang_ignor);
        priceEdit = (EditText) filterPopup.findView(R.id.et_price);
        salesEdit = (EditText) filterPopup.findView(R.id.et_xiaoliang);
        // The no-limit labels, the two arrows and the confirm button all route to onClickEvent
        // through this activity as the listener.
        priceIgnoreText.setOnClickListener(this);
        salesIgnoreText.setOnClickListener(this);
        // The watchers are attached only after the labels they write to have been found.
        salesEdit.addTextChangedListener(salesWatcher);
        priceEdit.addTextChangedListener(priceWatcher);
        mainLayout = (LinearLayout) filterPopup.findView(R.id.ll_main);
        filterPopup.setClickListener(R.id.tv_sure, this);
        subjectArrow = (TextView) filterPopup.findView(R.id.tv_subject_down);
        gradeArrow = (TextView) filterPopup.findView(R.id.tv_grade_down);
        subjectArrow.setOnClickListener(this);
        gradeArrow.setOnClickListener(this);
        bindFilterListeners();
    }

    private void bindFilterListeners() {
        // Selecting a grade updates its label, gradeId and gradeIndex, marks only the clicked item
        // enabled and pushes the list back to the adapter. For example, clicking position 2 leaves
        // item 2 enabled and every other item disabled. No load starts here; nothing is fetched
        // until the confirm button is pressed.
        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // gradeItems is read from the field at click time, so positions still match after
                // an arrow click replaces the list.
                gradeText.setText(gradeItems.get(position).getRemark());
                gradeId = gradeItems.get(position).getValue();
                gradeIndex = position;
                for(int i = 0 ; i < gradeItems.size() ; i++){
                   if(i != position){
                       gradeItems.get(i).setEnabled(false) ;
                   }else{
                       gradeItems.get(i).setEnabled(true) ;
                   }
                }
                gradeAdapter.setSchedules(gradeItems);

            }
        });
        // Applies the same single-choice handling to subjects, updating subjectId and
        // subjectIndex.
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectText.setText(subjectItems.get(position).getRemark());
                subjectIndex = position;
                subjectId = subjectItems.get(position).getValue();
                for(int i = 0 ; i < subjectItems.size() ; i++){
                    if(i != position){
                        subjectItems.get(i).setEnabled(false) ;
                    }else{
                        subjectItems.get(i).setEnabled(true) ;
                    }
                }
                subjectAdapter.setSchedules(subjectItems);
            }
        });
    }

    private void toggleFilter() {
        showFilter();
    }

    private void showFilter() {
        // Makes the filter's main layout visible before showing the popup anchored at the middle
        // part of the header's filter row.
        mainLayout.setVisibility(View.VISIBLE);
        filterPopup.showAt(teacherSelectMiddleLayout);
    }

    /**
     * 初始化ListView的头部
     */
    private void initListHeader() {
        // Inflated without a parent because it is added to the list as a header, not into a
        // layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.schedule_list_title, null);
        arrowView = (TextView) headerView.findViewById(R.id.btn_arow_famteacher);
        synthesisTab = (TextView) headerView.findViewById(R.id.tv_famous_synthesis);
        salesTab = (TextView) headerView.findViewById(R.id.tv_famous_ofschoolage);
        ratingTab = (TextView) headerView.findViewById(R.id.tv_famous_highestrated);
        teacherSelectLayout = (LinearLayout) headerView.findViewById(R.id.ll_texcher_select);
        teacherSelectLayout.setOnClickListener(this);
        synthesisTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
        ratingTab.setOnClickListener(this);
        teacherSelectMiddleLayout = (LinearLayout) headerView.findViewById(R.id.ll_texcher_select_middle);
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.listen_side));
    }

    @Override
    public void initData() {
        // The order of the steps matters: the header must exist before the list adds it, and the
        // popup before its views are looked up. Any exception stops the remaining steps and is
        // only logged.
        try {
            initListHeader();
            initFilterPopup();
            initFilterViews();
            initListView();
        /* 默认选择第一个标签项 */
            highlightTab(0);

        } catch (Exception e) {
            Log.e("error","ScheduleActivity init()异常:"+e.toString());
        }
    }

    @Override
    public void showItems(List items) {
        // Replaces the whole adapter content and ends any refresh indicator.
        listAdapter.setItems(items);
        listAdapter.notifyDataSetChanged();
        listView.finishRefresh();
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_schedule);
    }

    @Override
    public void appendItems(List oItems) {
        // Null lists are ignored. Otherwise items are always added. With totalPages 3, page 2 only
        // ends the loading indicator, while page 3 or higher also marks the list as having no more
        // data.
        if (oItems != null) {
            if (pageIndex >= totalPages) {
                listAdapter.addItems(oItems);
                listView.setNoMoreData();
            } else {
                listAdapter.addItems(oItems);
                listView.finishRefresh();
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                showToastMessage("该功能暂未开放!");
                break;
            case R.id.tv_famous_synthesis:
                // Each sort tab resets paging to 1 and reloads at once with the current filters;
                // the action code is sent after the load starts.
                sortCode = "100";
                pageIndex = 1;
                highlightTab(0);
                presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
                sendActioncode("432005:点击课表 所有课程");
                break;
            case R.id.tv_famous_ofschoolage:
                sortCode = "101";
                pageIndex = 1;
                highlightTab(1);
                presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
                sendActioncode("432006:点击课表 销量");
                break;
            case R.id.tv_famous_highestrated:
                // Repeated clicks on the rating tab toggle between "103" and "104"; coming from
                // any other code, it starts at "103".
                if ("103".equals(sortCode)) {
                    sortCode = "104";
                } else {
                    sortCode = "103";
                }
                pageIndex = 1;
                highlightTab(2);
                presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
                sendActioncode("432007:点击课表 价格");
                break;
            case R.id.ll_texcher_select:
                toggleFilter();
                break;
            case R.id.tv_sure:
                // Starts again from page 1 with the filter fields as they are now.
                pageIndex = 1;
                presenter.loadSchedule(teacherType, priceRange, gradeId, subjectId, sortCode, pageIndex+"", salesRange, teacherArea);
                filterPopup.dismiss();
                sendActioncode("432008:点击课表 筛选");
                break;
            case R.id.tv_grade_down:
                // The arrow chooses a build by the current list size. More than 4 items rebuilds
                // with 0 and shows the close icon; otherwise it rebuilds with -1 and shows the
                // open icon. The saved index is passed to the rebuild either way.
                if(gradeItems.size()>4){
                    gradeArrow.setBackgroundResource(R.drawable.ic_arrow_close);
                    gradeItems = EducationDataUtils.buildGradeOptions(0,gradeIndex);
                }else{
                    gradeArrow.setBackgroundResource(R.drawable.ic_arrow_open);
                    gradeItems = EducationDataUtils.buildGradeOptions(-1,gradeIndex);
                }
              // The field now holds a new list, which the adapter and the grid's click listener
              // both use from here on.
              gradeAdapter.setSchedules(gradeItems);
                break;
            case R.id.tv_subject_down:
                if(subjectItems.size()>4){
                    subjectArrow.setBackgroundResource(R.drawable.ic_arrow_close);
                    subjectItems = EducationDataUtils.buildSubjectOptions(0,subjectIndex);
                }else{
                    subjectArrow.setBackgroundResource(R.drawable.ic_arrow_open);
                    subjectItems = EducationDataUtils.buildSubjectOptions(-1,subjectIndex);
                }
                subjectAdapter.setSchedules(subjectItems);
                break;
            case R.id.tv_price_ignor:
                priceText.setText("不限");
                // Clearing the input fires the price watcher with empty text, and that watcher
                // resets priceRange to "ignore"; this branch does not touch priceRange itself.
                priceEdit.setText("");
                priceIgnoreText.setTextColor(Color.parseColor("#f8c15a"));
                break;
            case R.id.tv_xiaoliang_ignor:
                salesText.setText("不限");
                // In the same way, clearing the input lets the sales watcher reset salesRange.
                salesEdit.setText("");
                salesIgnoreText.setTextColor(Color.parseColor("#f8c15a"));
                break;


        }
    }

}

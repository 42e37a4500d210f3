/*
 * Lists tutoring classes page by page, with two sort tabs, a filter popup of grade and subject
 * grids, and load-more paging. Every reload goes through loadCourses, which hands the current
 * filter fields and pageNo to the presenter. The presenter answers through showCourses for page
 * one, which replaces the list, and through appendCourses for later pages. Tabs, the popup's Done
 * button, pull-down refresh and the empty view's retry each reset or keep these fields and then
 * call loadCourses, so the fields must be set before the call.
 */
package com.fennorix.nep.student.business.coachclass.coachclasslist;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RemedialClassListBean;
import com.fennorix.nep.student.business.search.homesearch.HomePageSearch;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CoachClassListActivity extends MVPBaseActivity implements CoachClassListView {

    private MyRefreshListView listView;
    private PopupWindow filterPopup;
    private TextView synthesisTab;
    private TextView highestRatedTab;
    private LinearLayout selectLayout;
    private GridView gradeGrid, subjectGrid;
    private Resources resources;
    private TextView hintView;
    private TextView loadingView;
    private View emptyView;

    private CoachClassListPresenter presenter;
    private CoachClassListAdapter adapter;
    /**
     * 1-based page number; raised by load-more and set back to 1 by refresh, tab changes and the
     * filter Done button.
     */
    private int pageNo = 1;

    /**
     * Sent as a string; appendCourses uses the literal 10 as its full-page size, so the two go
     * together.
     */
    private String pageSize = "10";

    /**
     * "ignore" is the value sent for a filter or sort that is not set; reset, the synthesis tab
     * and normalizeFilters restore it.
     */
    private String compKey = "ignore"; // 综合
    private String gradeId = "ignore";// 年级
    private String subjectId = "ignore";// 科目
    private String salesSort = "ignore";

    /**
     * Initial backing list for the adapter; showCourses later repoints this field at each
     * first-page result.
     */
    private List<RemedialClassListBean> courseList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_remedialclasslist);
    }

    @Override
    protected void initData() {
        selectLayout = (LinearLayout) findViewById(R.id.ll_cleancourse_select);
        synthesisTab = (TextView) findViewById(R.id.tv_cleancourse_synthesis);
        synthesisTab.setOnClickListener(this);
        highestRatedTab = (TextView) findViewById(R.id.tv_cleancourse_highestrated);
        highestRatedTab.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        listView = (MyRefreshListView) findViewById(R.id.myrefershlistview);
        resources = getBaseContext().getResources();

        initEmptyView();
        initTitleBar();
        initRefreshList();
        // Order matters: the empty view, title bar and adapter must exist before loadCourses,
        // because a cached answer can be delivered before loadCourses even returns.
        selectTab(0);
        initFilterPopup();
        loadCourses();


    }

    protected CoachClassListPresenter newPresenter() {
        presenter = new CoachClassListPresenter(this);
        return presenter;
    }

    protected void initFilterPopup() {
        View v = getLayoutInflater().inflate(R.layout.pop, null);
        v.findViewById(R.id.device_one).setVisibility(View.GONE);
        v.findViewById(R.id.device_two).setVisibility(View.GONE);
        v.findViewById(R.id.ll_date).setVisibility(View.GONE);
        v.findViewById(R.id.ll_subject_time).setVisibility(View.INVISIBLE);

        // Position 0 is the "All" entry, and position p > 0 comes from array entry p - 1, taking
        // its second colon-separated part. For an entry "A:B" the label is B, and an entry with no
        // colon throws ArrayIndexOutOfBoundsException.
        List<String> gradeNames = new ArrayList<>();
        gradeNames.clear();
        gradeNames.add(getResources().getString(R.string.all));
        String[] array1 = EducationDataUtils.gradeNames;

        for (int i = 0; i < array1.length; i++) {
            String s = array1[i];
            gradeNames.add(s.split(":")[1]);
        }

        List<String> subjectNames = new ArrayList<>();
        subjectNames.clear();
        String[] array = EducationDataUtils.subjectCodes;
        subjectNames.add(getResources().getString(R.string.all));
        for (int i = 0; i < array.length; i++) {
            String s = array[i];
            subjectNames.add(s.split(":")[1]);
        }

        gradeGrid = (GridView) v.findViewById(R.id.gv_grade);
        CoachClassFilterAdapter adapter = new CoachClassFilterAdapter(this, gradeNames, R.layout.gridview_pop);
        gradeGrid.setAdapter(adapter);
        // Starts with the All cell checked and highlighted, to match gradeId being "ignore".
        gradeGrid.setItemChecked(0, true);
        adapter.setSelectedPos(0);
        gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code is looked up from the tapped label; no request is sent until Done is
                // pressed.
                gradeId = EducationDataUtils.gradeCodeOf(gradeNames.get(position));
                CoachClassFilterAdapter adapter = (CoachClassFilterAdapter) parent.getAdapter();
                adapter.setSelectedPos(position);
                adapter.notifyDataSetChanged();
            }
        });

        subjectGrid = (GridView) v.findViewById(R.id.gv_subject);
        CoachClassFilterAdapter adapter1 = new CoachClassFilterAdapter(this, subjectNames, R.layout.gridview_pop);
        subjectGrid.setAdapter(adapter1);
        subjectGrid.setItemChecked(0, true);
        adapter1.setSelectedPos(0);
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectId = EducationDataUtils.subjectCodeOf(subjectNames.get(position));
                CoachClassFilterAdapter adapter1 = (CoachClassFilterAdapter) parent.getAdapter();
                adapter1.setSelectedPos(position);
                adapter1.notifyDataSetChanged();
            }
        });

        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the popup takes its content's width and
        // the full height; true makes it focusable.
        filterPopup = new PopupWindow(v, -2, -1, true);
        filterPopup.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable drawable = new ColorDrawable(0xffffffff);
        filterPopup.setBackgroundDrawable(drawable);

        // Both filters start unset, matching the All cells checked above.
        gradeId = "ignore";
        subjectId = "ignore";

        // Restores the window alpha that showing the popup dims to 0.5.
        filterPopup.setOnDismissListener(new DismissListener());
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches go on to the popup's own views.
                return false;
            }
        });

        View reseBt = v.findViewById(R.id.bt_reset);// 重置按钮
        reseBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Puts both grids and both codes back to All without reloading; the list changes
                // only after Done.
                gradeGrid.setItemChecked(0, true);
                adapter.setSelectedPos(0);
                subjectGrid.setItemChecked(0, true);
                adapter1.setSelectedPos(0);
                gradeId = "ignore";
                subjectId = "ignore";
            }
        });

        View completeBt = v.findViewById(R.id.bt_complete);// 完成按钮
        completeBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turns empty or "null" codes, as a lookup may return, back into "ignore", then
                // reloads from page one before closing the popup.
                normalizeFilters();
                pageNo = 1;
                loadCourses();
                filterPopup.dismiss();
                sendActioncode("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {
        //搜索
            case R.id.et_search:
                intent = new Intent(this, HomePageSearch.class);
                startActivity(intent);
                sendActioncode("");
                break;
            case R.id.tv_cleancourse_synthesis:
                selectTab(0);
                // Scrolls the list to the top before a fresh first page replaces it.
                listView.setSelection(0);
                // This tab clears the grade, subject and sort filters before reloading.
                gradeId = "ignore";
                subjectId = "ignore";
                salesSort = "ignore";
                pageNo = 1;
                loadCourses();
                sendActioncode("");
                break;
            case R.id.tv_cleancourse_highestrated:
                selectTab(2);
                listView.setSelection(0);
                if ("".equals(salesSort)) {
                    salesSort = "";
                } else {
                    salesSort = "";
                }
                // Any sort change restarts at page one, so the result comes back through
                // showCourses and replaces the list.
                pageNo = 1;
                loadCourses();
                sendActioncode("");
                break;
            case R.id.ll_cleancourse_select:
                // Dims the activity behind the popup; DismissListener sets the alpha back to 1.
                setWindowAlpha(0.5f);
                filterPopup.showAtLocation((View) findViewById(R.id.remedial_root), Gravity.RIGHT, 0, 0);
                break;
            // Tapping the empty view retries the current query with the current filters and page.
            case R.id.empty:
                hintView.setVisibility(View.GONE);
                loadingView.setText(getResources().getString(R.string.load_in));
                loadCourses();
                break;
            default:
                break;
        }

    }

    private void selectTab(int pos) {
        // Both tabs are reset to the normal colour first, then one is highlighted: 0 picks the
        // synthesis tab, and any other value picks the highest-rated tab.
        synthesisTab.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        highestRatedTab.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        switch (pos) {
            case 0:
                synthesisTab.setTextColor(resources.getColorStateList(R.color.super_main_color));
                break;
            default:
                highestRatedTab.setTextColor(resources.getColorStateList(R.color.super_main_color));
                break;
        }
    }

    class DismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            CoachClassListActivity.this.setWindowAlpha(1f);
        }

    }

    private void initEmptyView() {
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.tv_1);
        loadingView = (TextView) findViewById(R.id.tv_2);
        hintView.setVisibility(View.GONE);
        loadingView.setText(getResources().getString(R.string.load_in));
    }

    private void initTitleBar() {
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.tutorial_class));
        TopBarHelper.bind(this).setSearchVisibility(View.VISIBLE);
        TopBarHelper.bind(this).setSearchClickListener(this);
    }

    private void initRefreshList() {
        listView.setEnabledModes(false, true);
        adapter = new CoachClassListAdapter(CoachClassListActivity.this, courseList, R.layout.activity_remedialclasslistitem);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onRefresh() {
                // Pull-down reloads page one; finishRefresh runs as soon as the request is
                // started, not when its data arrives.
                pageNo = 1;
                loadCourses();
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; the presenter appends it because the response's currPage
                // is not 1.
                pageNo++;
                loadCourses();
                listView.finishRefresh();
            }
        });
    }

    private void loadCourses() {
        // Reads the filter fields and pageNo at call time, so callers set them first.
        presenter.loadCourses(compKey, compKey, salesSort, gradeId, subjectId, pageNo, pageSize);
    }

    private void normalizeFilters() {
        // Empty and the literal string "null" both mean no filter was chosen.
        if (TextUtils.isEmpty(gradeId) || "null".equals(gradeId)) {
            gradeId = "ignore";
        }
        if (TextUtils.isEmpty(subjectId) || "null".equals(subjectId)) {
            subjectId = "ignore";
        }
    }

    public void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showCourses(List<RemedialClassListBean> remedialClassListBeen) {
        // A first page replaces everything shown. The empty view is hidden only when the page has
        // rows; an empty page leaves it as it was.
        adapter.clearItems();
        courseList=remedialClassListBeen;
        adapter.setItems(remedialClassListBeen);
        listView.resetFooter();
        if (remedialClassListBeen.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendCourses(List<RemedialClassListBean> remedialClassListBeen) {
        adapter.addItems(remedialClassListBeen);
        // A page shorter than 10 rows marks the end of the data; a full page resets the footer so
        // more can be loaded. A total that is an exact multiple of 10 needs one more, empty, page
        // to reach the end.
        if (remedialClassListBeen.size() < 10) {
            listView.setNoMoreData();
        } else {
            listView.resetFooter();
        }
    }
}

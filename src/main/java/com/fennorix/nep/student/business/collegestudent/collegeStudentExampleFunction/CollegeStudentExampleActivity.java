/*
 * Runs the college student model essay screen, a list that can be re-sorted by three tabs,
 * narrowed by a course type and grade filter popup, and searched by keyword. initView sets the
 * layout and initData wires the views, after which initListener creates TeacherPresenter and asks
 * for the first page. Every query sends the same five fields (pageIndex, courseType, gradeId,
 * sortType, keyword), so the click handlers change those fields and then call loadData again. The
 * presenter reports back through onTeachersLoaded, appendTeachers and showEmptyMessage. One
 * onClick handles the tabs, the search bar, the top bar, the empty view and the filter confirm
 * button.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction.CourseTypeAdapter;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.MyStickyHeadersListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大学生范文
 */

public class CollegeStudentExampleActivity extends BaseActivity implements CollegeStudentExampleView {

    /**
     * Holds the activity itself, for code that needs a Context.
     */
    private Context context = this;
    private TextView synthesisTab, ofSchoolAgeTab, highestRatedTab, emptyTextView, emptyHintView;
    private LinearLayout selectLayout, selectMiddleLayout, searchBar, filterMain;
    private View emptyView;
    private ImageView searchIcon;
    private RelativeLayout topBar;

    private ExampleAdapter teacherAdapter;
    private TextView forumCancel;
    RefreshListView refreshListView;
    private ImageService imageLoader = null;
    EditText keywordEdit;
    private List items = new ArrayList();
    /**
     * True until the course type groups have been built once; loadFilterData then clears it so
     * later openings reuse the same list.
     */
    private boolean loadPending = true;
    TextView famTeacherArrow;
    //下拉布局
    private MyStickyHeadersListView filterListView;
    private DropDownPopup filterPopup;
    private CourseTypeAdapter filterAdapter;
    TeacherPresenter teacherPresenter;


    //筛选
    int pageIndex = 1;
    /**
     * Sort code sent to the presenter: "1", "2" or "3" for the first, second and third tab.
     */
    String sortType = "1";
    public static int selectedIndex = -1;
    private List<CourseTypeBeans> courseTypes;
    /**
     * courseType, gradeId and keyword start empty, so the first request has no filter and no
     * search.
     */
    public String courseType = "";
    public String gradeId = "";
    public String keyword = "";
    RotateAnimation arrowUpAnimation;
    RotateAnimation arrowDownAnimation;

    /**
     * 修改标签栏颜色
     *
     * @param tabIndex(标签索引，从0开始)
     */
    private void updateTabColors(int tabIndex) {
        // All three tabs are reset to the normal color first, so only the chosen tab keeps the
        // highlight color.
        Resources res = getBaseContext().getResources();
        synthesisTab.setTextColor(res.getColorStateList(R.color.task_list_textcolor));
        ofSchoolAgeTab.setTextColor(res.getColorStateList(R.color.task_list_textcolor));
        highestRatedTab.setTextColor(res.getColorStateList(R.color.task_list_textcolor));

        if (tabIndex == 0) {
            synthesisTab.setTextColor(res.getColorStateList(R.color.super_main_color));
        } else if (tabIndex == 1) {
            ofSchoolAgeTab.setTextColor(res.getColorStateList(R.color.super_main_color));
        } else {
            highestRatedTab.setTextColor(res.getColorStateList(R.color.super_main_color));
        }
    }

    /**
     * 初始化空白页
     */
    private void initEmptyView() {
        // Both text views sit inside the R.id.empty layout. tv_1 stays hidden until
        // showEmptyMessage, and tv_2 shows the loading text meanwhile.
        emptyTextView = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_1);
        emptyTextView.setVisibility(View.GONE);
        emptyHintView = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_2);
        emptyHintView.setText(GlobalApplication.getInstance().getResources().getString(R.string.loading));
    }

    /**
     * 初始化列表数据
     */
    private void initListView() {
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        refreshListView.setEnabledModes(true, true);
        refreshListView
                .setOnRefreshListener(new ExampleRefreshListener(this));
        teacherAdapter = new ExampleAdapter(this);
        refreshListView.setAdapter(teacherAdapter);
    }

    /**
     * 筛选widget初始化
     */
    private void initFilterPopup() {
        filterPopup = new DropDownPopup(this, R.layout.new_teacher_filter);

        // Rotates the arrow from 0 to -180 degrees about its own center over 400 ms. setFillAfter
        // keeps it at the end angle once the animation stops; arrowDownAnimation turns it back.
        arrowUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(400);
        arrowUpAnimation.setFillAfter(true);
        arrowDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(400);
        arrowDownAnimation.setFillAfter(true);

        filterPopup.setListener(new ExampleFilterPopupListener(this));
    }

    /**
     * 筛选列表初始化
     */
    private void initFilterView() {
        // Looks up views inside the popup's layout, so this must run after initFilterPopup has
        // created filterPopup.
        filterListView = (MyStickyHeadersListView) filterPopup.findView(R.id.list);

        filterListView.setPullAndAutoLoad(false, false);
        filterAdapter = new CourseTypeAdapter(this);
        filterListView.setAdapter(filterAdapter);
        filterMain = (LinearLayout) filterPopup.findView(R.id.ll_main);
        // The confirm button's click goes to this activity's onClick, under the tv_sure case.
        filterPopup.setClickListener(R.id.tv_sure, this);
    }

    /**
     * 显示筛选
     */
    private void showFilter() {
        loadFilterData();
    }

    /**
     * 加载筛选数据
     */
    private void loadFilterData() {
        if (loadPending) {
            // The groups are built locally by EducationDataUtils, not fetched from the server.
            courseTypes = EducationDataUtils.buildCourseTypeGroups();
            loadPending = false;
        } else {
            courseTypes = courseTypes;
        }
        updateFilterData(courseTypes);
        filterMain.setVisibility(View.VISIBLE);
        // The popup is anchored to the middle select bar, below the sort tabs.
        filterPopup.showAt(selectMiddleLayout);
    }

    /**
     * 顶部栏初始化
     */
    private void initTopBar() {
        // TopBarHelper.bind is called again for each setting. The right image's clicks reach
        // onClick as R.id.layout_img.
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.example));
        TopBarHelper.bind(this).setRightImageResource(R.drawable.search_forum_press);
        TopBarHelper.bind(this).setImageClickListener(this);
        famTeacherArrow = (TextView) findViewById(R.id.btn_arow_famteacher);
        synthesisTab = (TextView) findViewById(R.id.tv_famous_synthesis);
        ofSchoolAgeTab = (TextView) findViewById(R.id.tv_famous_ofschoolage);
        highestRatedTab = (TextView) findViewById(R.id.tv_famous_highestrated);
        selectLayout = (LinearLayout) findViewById(R.id.ll_texcher_select);
        selectLayout.setOnClickListener(this);
        synthesisTab.setOnClickListener(this);
        ofSchoolAgeTab.setOnClickListener(this);
        highestRatedTab.setOnClickListener(this);
        selectMiddleLayout = (LinearLayout) findViewById(R.id.ll_texcher_select_middle);

        forumCancel = (TextView) findViewById(R.id.tv_forum_cancel);
        forumCancel.setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.lay_topbar_forum_search);

        searchIcon = (ImageView) findViewById(R.id.iv_search_forum);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.et_forum_keyword);
        // Handling of the keyboard's action key is left to ExampleEditorActionListener, which
        // receives this activity.
        keywordEdit.setOnEditorActionListener(new ExampleEditorActionListener(this));
    }

    @Override
    public void initView() {
        // initData looks up views with findViewById, so this layout has to be set before it runs.
        setContentView(R.layout.activity_findcollagestudent);
    }

    public void updateFilterData(List<CourseTypeBeans> courseTypeBeanList) {
        // A null list is ignored, so the adapter keeps showing whatever it had before.
        if (courseTypeBeanList == null) {
            return;
        }
        filterAdapter.setCourseTypes(courseTypeBeanList);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        topBar.setOnClickListener(this);

        imageLoader = ImageManager.getInstance();
        imageLoader.setDisplayOptions(UilImageService.defaultOptions);

        // Order matters: updateTabColors needs the tabs bound in initTopBar, and initFilterView
        // needs the popup from initFilterPopup.
        initTopBar();
        initFilterPopup();
        initFilterView();
        initListView();
        updateTabColors(0);
        initEmptyView();
    }

    @Override
    public void onTeachersLoaded(List items) {
        // Replaces the whole list. The empty view is hidden only when there are items; an empty
        // result leaves it as it was, and showEmptyMessage handles that case.
        this.items = items;
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        teacherAdapter.setData(items);
        // Jumps back to the top, so a new sort or filter is seen from its first item.
        refreshListView.setSelection(0);
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        teacherPresenter = new TeacherPresenter(this, this);
        // The first request uses page "1", sort "1" and empty course type, grade and keyword.
        teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
    }

    @Override
    public void appendTeachers(List items) {
        // A null page is ignored; any other list is added after the rows already shown.
        if (items != null) {
            teacherAdapter.appendData(items);
            if (pageIndex != 1 && items.size() < 10) {
            }
        }
    }

    @Override
    public void showEmptyMessage() {
        emptyTextView.setVisibility(View.VISIBLE);
        // Replaces the loading hint set in initEmptyView with the no-results text.
        emptyHintView.setText(getResources().getString(R.string.other_look));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_forum:
                pageIndex = 1;
                // The keyword is trimmed and the page is reset, so the search starts again from
                // the first page.
                keyword = keywordEdit.getText().toString().trim();
                teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
                break;

            case R.id.tv_forum_cancel:
                ActivityUtil.hideKeyboard(this);
                searchBar.setVisibility(View.GONE);
                TopBarHelper.bind(this).setTitleVisibility(View.VISIBLE);
                forumCancel.setVisibility(View.GONE);
                keywordEdit.setText("");
                // Clearing the search does not reload; the list keeps its current rows until the
                // next query.
                keyword = "";
                break;
            case R.id.topbar:
                refreshListView.setSelection(0);
                break;
            case R.id.empty://重新加载
                // Retries with the current page, filters, sort and keyword, unchanged.
                teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
                break;
            case R.id.layout_img://打开搜索
                searchBar.setVisibility(View.VISIBLE);
                TopBarHelper.bind(this).setTitleVisibility(View.GONE);
                TopBarHelper.bind(this).setViewVisibility(R.id.shopping_num, View.GONE);
                forumCancel.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The search bar is made visible first, so the keyboard opens for a field that can
                // be seen.
                imm.showSoftInput(keywordEdit, 0);
                break;
            case R.id.tv_famous_synthesis:
                // Each sort tab sets its code, goes back to page 1, highlights itself and reloads
                // with a loading dialog shown.
                sortType = "1";
                pageIndex = 1;
                updateTabColors(0);
                teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
                showLoadingDialog("");
                break;
            case R.id.tv_famous_ofschoolage:
                sortType = "2";
                pageIndex = 1;
                updateTabColors(1);
                teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
                showLoadingDialog("");
                break;
            case R.id.tv_famous_highestrated:
                sortType = "3";
                pageIndex = 1;
                updateTabColors(2);
                teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
                showLoadingDialog("");
                break;
            case R.id.ll_texcher_select:
                showFilter();
                break;
            case R.id.tv_sure:
                Map<String, String> selected = filterAdapter.getSelectedFilters();
                // Map.get returns null for a missing key, so courseType or gradeId may become null
                // here and be sent that way. pageIndex keeps its current value.
                courseType = selected.get("courseType");
                gradeId = selected.get("gradeId");
                teacherPresenter.loadData("" + pageIndex, courseType, gradeId, sortType, keyword);
                filterPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the image loader obtained in initData.
        imageLoader.stop();
    }
}

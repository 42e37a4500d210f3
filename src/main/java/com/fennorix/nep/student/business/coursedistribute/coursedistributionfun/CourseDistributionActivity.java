/*
 * Shows a paged list of one-to-one courses that the user can sort and filter, and opens a course's
 * details when a row is tapped. The query state lives in fields: the page index, the sort code and
 * the grade, subject and other filter codes. Every sort tab, filter confirmation, pull-to-refresh
 * and load-more passes that whole set to CourseListPresenter.requestCourseList. The presenter
 * answers through the CourseListView callbacks: showFirstPage replaces the rows, and
 * showMoreCourses appends them and decides whether paging continues. Filters are picked in a side
 * popup of grade and subject grids and take effect only when its confirm button is pressed.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedistributionfun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaoCourseBean;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassFilterAdapter;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the screen and as the view side of the presenter. It also handles its own clicks,
 * so the tabs, the filter trigger and the top bar register this activity as their listener in
 * initTopBar.
 */
public class CourseDistributionActivity extends BaseActivity implements CourseListView<TaoCourseBean> {
    private LinearLayout ll_select;
    private LinearLayout ll_select_middle;
    private TextView tv_synthesize;
    private TextView tv_sales;
    private TextView tv_price;
    private MyRefreshListView listView;
    private CourseListAdapter adapter;
    private RelativeLayout topbar = null;
    private CourseListPresenter presenter;
    private Context context = this;
    /**
     * Sent as the level argument of every request; no shown code changes it, so it stays
     * FILTER_IGNORE.
     */
    private String levelCode = FILTER_IGNORE;

    @Override
    public void onClick(View v) {
        // Each sort tab resets pageIndex to 1 before requesting, since a new ordering has to start
        // again from the first page.
        switch (v.getId()) {
            case R.id.topbar:
                // Tapping the top bar scrolls the list back to its first row.
                listView.setSelection(0);
                break;
            case R.id.tv_cleancourse_synthesis:
                sort = SORT_SYNTHESIZE;
                pageIndex = 1;
                updateTabColors(0);
                //重新加载数据
                presenter.requestCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
                trackFunction("410101:\u4e00\u5bf9\u4e00\u5217\u8868-\u70b9\u51fb\u7efc\u5408");
                break;
            case R.id.tv_cleancourse_coursesnum:
                sort = SORT_SALES;
                pageIndex = 1;
                updateTabColors(1);
                //重新加载数据
                presenter.requestCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
                trackFunction("410102:\u4e00\u5bf9\u4e00\u5217\u8868-\u70b9\u51fb\u9500\u91cf");
                break;
            case R.id.tv_cleancourse_highestrated:
                // isPrice starts true, so the first tap sorts high to low and flips the flag. The
                // second tap then sorts low to high and flips it back. Choosing another tab does
                // not reset the flag.
                if (isPrice) {
                    sort = SORT_PRICE_HIGHTOLOW;
                } else {
                    sort = SORT_PRICE_LOWTOHIGH;
                }
                isPrice = !isPrice;
                pageIndex = 1;
                updateTabColors(2);
                //重新加载数据
                presenter.requestCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
                trackFunction("410103:\u4e00\u5bf9\u4e00\u5217\u8868-\u70b9\u51fb\u4ef7\u683c");
                break;
            case R.id.ll_cleancourse_select:
                // Dims the window to half opacity while the filter popup is open;
                // PopupDismissListener restores it to 1.
                setWindowAlpha(0.5f);
                popupWindow.showAtLocation((View) findViewById(R.id.ll_header), 5, 0, 0);
                //旧版本系统需手动设置弹出框可获取焦点
                int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
                if (10 >= currentapiVersion) {
                    popupWindow.setFocusable(true);
                }
                break;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_cleancourse);
    }

    @Override
    public void showFirstPage(List<TaoCourseBean> results) {
        listView.finishRefresh();
        if (results != null) {
            adapter.clearItems();
            adapter.setItems(results);
        }
    }

    @Override
    public void initData() {
        initTopBar();
        initFilterDialog();
        initFilterPopup();
        initListView();
        updateTabColors(0);
    }

    @Override
    public void showMoreCourses(List<TaoCourseBean> items) {
        listView.finishRefresh();
        if (items != null) {
            adapter.addItems(items);
            if (items.size() < 10) {
                listView.setNoMoreData();
            } else {
                listView.resetFooter();
            }
        } else {
            listView.setNoMoreData();
        }
    }

    @Override
    public void initListener() {
        presenter = new CourseListPresenter(getApplicationContext(), this);
        presenter.loadCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
    }

    /**
     * Binds TaoCourseBean items into item_course_list rows. Each text field is written on every
     * bind, with empty text for missing values, so a recycled row does not keep the previous
     * course's text.
     */
    private class CourseListAdapter extends BaseListAdapter<TaoCourseBean> {
        /**
         * Shared by every row: course_default is shown while loading, for an empty URI and on
         * failure. Images are cached in memory and on disk and decoded as RGB_565, which uses two
         * bytes per pixel and has no alpha.
         */
        private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.course_default).showImageForEmptyUri(R.drawable.course_default).showImageOnFail(R.drawable.course_default).resetViewBeforeLoading(false)  // default
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)  // default
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        public CourseListAdapter() {
            // Starts with no items; rows arrive later through setItems and addItems.
            super(getApplicationContext(), null, R.layout.item_course_list);
        }

        @Override
        public void bindView(int position, ViewHolder viewHolder, final TaoCourseBean item) {

            // The listener captures this row's item, so a tap opens CourseDetailsActivity with
            // that course's id under the courseId extra.
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseDistributionActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("courseId", item.getCourseId());
                    startActivity(intent);
                    trackFunction("410111:\u67e5\u770b\u4e00\u5bf9\u4e00\u8bfe\u7a0b\u8be6\u60c5");
                }
            });
            ImageView imageView = viewHolder.findView(R.id.iv_course_image);
            String advertiseResId = item.getAdvertiseResId();
            // With an image id, ApiRequestHelper builds the URL from an imgId parameter and the
            // image loads asynchronously; without one, the bg_course_default drawable is set
            // directly.
            if (!TextUtils.isEmpty(advertiseResId)) {
                imageView.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("imgId", advertiseResId);
                String requestUrl = ApiRequestHelper.buildRequestUrl("", params);
                ImageLoader.getInstance().displayImage(requestUrl, imageView, imageOptions);
            } else {
                imageView.setImageResource(R.drawable.bg_course_default);
            }
            if (!TextUtils.isEmpty(item.getCourseTitle())) {
                viewHolder.setText(R.id.tv_course_name, item.getCourseTitle());
            } else {
                viewHolder.setText(R.id.tv_course_name, "");
            }
            if (!TextUtils.isEmpty(item.getGrade())) {
                viewHolder.setText(R.id.tv_grade, item.getGrade());
            } else {
                viewHolder.setText(R.id.tv_grade, "");
            }
            if (!TextUtils.isEmpty(item.getSubject())) {
                viewHolder.setText(R.id.tv_subject, item.getSubject());
            } else {
                viewHolder.setText(R.id.tv_subject, "");
            }
            // The course type field holds a level code, which EducationDataUtils.stageLabelOf
            // turns into its display label.
            String courseLevelCode = item.getCourseType();
            if (!TextUtils.isEmpty(courseLevelCode)) {
                viewHolder.setText(R.id.tv_course_type, EducationDataUtils.stageLabelOf(courseLevelCode));
            } else {
                viewHolder.setText(R.id.tv_course_type, "");
            }
            // The price string is parsed as a double and divided by 100 before formatting.
            // billMethod 1 and 2 append the RMB_min or RMB_day string after the amount; any other
            // value puts the renminbi string before it. A non-numeric price makes parseDouble
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(item.getPrice())) {
                double price = Double.parseDouble(item.getPrice());
                String billMethod = item.getBillMethod();
                if ("1".equals(billMethod)) {
                    viewHolder.setText(R.id.tv_course_price, String.format("", price / 100) + getResources().getString(R.string.RMB_min));
                } else if ("2".equals(billMethod)) {
                    viewHolder.setText(R.id.tv_course_price, String.format("", price / 100) + getResources().getString(R.string.RMB_day));
                } else {
                    viewHolder.setText(R.id.tv_course_price, getResources().getString(R.string.renminbi) + String.format("", price / 100));
                }
            } else {
                viewHolder.setText(R.id.tv_course_price, "");
            }
            if (!TextUtils.isEmpty(item.getDuration())) {
                // Duration and buy count are wrapped in fixed resource strings around the raw
                // value.
                viewHolder.setText(R.id.tv_course_duration, getResources().getString(R.string.common) + item.getDuration() + getResources().getString(R.string.time_));
            } else {
                viewHolder.setText(R.id.tv_course_duration, "");
            }
            if (!TextUtils.isEmpty(item.getBuyCount())) {
                viewHolder.setText(R.id.tv_buy_num, item.getBuyCount() + getResources().getString(R.string.person_purchased));
            } else {
                viewHolder.setText(R.id.tv_buy_num, "");
            }
            String courseMode = item.getCourseMode();
            // courseMode 0, 1 and 2 select the one_one, class_ and study_read labels; no other
            // value writes the tag.
            if ("0".equals(courseMode)) {
                viewHolder.setText(R.id.tv_course_type_tag, getResources().getString(R.string.one_one));
            } else if ("1".equals(courseMode)) {
                viewHolder.setText(R.id.tv_course_type_tag, getResources().getString(R.string.class_));
            } else if ("2".equals(courseMode)) {
                viewHolder.setText(R.id.tv_course_type_tag, getResources().getString(R.string.study_read));
            }
        }
    }

    /**
     * Resets all three sort tabs to the normal color, then highlights one. Index 0 is synthesize
     * and 1 is sales; any other index, such as 2 from the price tab, highlights price.
     */
    private void updateTabColors(int selectIndex) {

        tv_synthesize.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
        tv_sales.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
        tv_price.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));

        if (selectIndex == 0) {
            tv_synthesize.setTextColor(getResources().getColorStateList(R.color.super_main_color));
        } else if (selectIndex == 1) {
            tv_sales.setTextColor(getResources().getColorStateList(R.color.super_main_color));
        } else {
            tv_price.setTextColor(getResources().getColorStateList(R.color.super_main_color));
        }
    }

    //设置阴影
    public void setWindowAlpha(float value) {
        // The alpha is set on the attributes object and only takes effect once it is written back
        // with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        listView = (MyRefreshListView) findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with the current sort and filters.
                pageIndex = 1;
                presenter.requestCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with unchanged criteria; after pages 1 and 2 it
                // requests 3. pageIndex goes back to 1 only on a new sort, a refresh or a filter
                // confirmation.
                pageIndex++;
                presenter.requestCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
                listView.finishRefresh();
            }
        });
        adapter = new CourseListAdapter();
        listView.setAdapter(adapter);
        //设置空界面
        View inflate = View.inflate(this, R.layout.common_empty_msg, null);
        ((ViewGroup) listView.getParent()).addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setEmptyView only toggles visibility, so the empty layout is first added to the list's
        // parent at full size and is shown when the adapter has no rows.
        listView.setEmptyView(inflate);
    }

    //设置筛选弹出框
    protected void initFilterPopup() {
        // Inflates the shared pop layout, removing the device and date sections and making the
        // subject-time section invisible, so that the grade and subject grids are the visible
        // choices.
        View rootView = getLayoutInflater().inflate(R.layout.pop, null);
        rootView.findViewById(R.id.device_one).setVisibility(View.GONE);
        rootView.findViewById(R.id.device_two).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_date).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_subject_time).setVisibility(View.INVISIBLE);

        //获取年级列表
        final List<String> gradeList = new ArrayList<String>();
        // Index 0 of each list is the all entry. The remaining labels are the second
        // colon-separated part of each EducationDataUtils entry, so list positions sit one ahead
        // of the source arrays. An entry without a colon throws ArrayIndexOutOfBoundsException.
        gradeList.clear();
        gradeList.add(getResources().getString(R.string.all));
        String[] grades = EducationDataUtils.gradeNames;
        for (int i = 0; i < grades.length; i++) {
            gradeList.add(grades[i].split(":")[1]);
        }
        //获取学科列表
        final List<String> subjectList = new ArrayList<String>();
        subjectList.clear();
        String[] subjects = EducationDataUtils.subjectCodes;
        subjectList.add(getResources().getString(R.string.all));
        for (int i = 0; i < subjects.length; i++) {
            subjectList.add(subjects[i].split(":")[1]);
        }
        //初始化年级和学科筛选
        gv_grade = (GridView) rootView.findViewById(R.id.gv_grade);
        final CoachClassFilterAdapter filterAdapter = new CoachClassFilterAdapter(this, gradeList, R.layout.gridview_pop);
        gv_grade.setAdapter(filterAdapter);
        // Both grids start with the all entry checked in the grid and marked as selected in the
        // adapter.
        gv_grade.setItemChecked(0, true);
        filterAdapter.setSelectedPos(0);
        gv_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置年级
                filterGrade = EducationDataUtils.gradeCodeOf(gradeList.get(position));
                if (position==0){
                    filterGrade = FILTER_IGNORE;
                }
                filterAdapter.setSelectedPos(position);
                filterAdapter.notifyDataSetChanged();
            }
        });

        gv_subject = (GridView) rootView.findViewById(R.id.gv_subject);
        final CoachClassFilterAdapter filterAdapter2 = new CoachClassFilterAdapter(this, subjectList, R.layout.gridview_pop);
        gv_subject.setAdapter(filterAdapter2);
        gv_subject.setItemChecked(0, true);
        filterAdapter2.setSelectedPos(0);
        gv_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置学科
                filterSubject = EducationDataUtils.subjectCodeOf(subjectList.get(position));
                if (position==0){
                    filterSubject = FILTER_IGNORE;
                }
                filterAdapter2.setSelectedPos(position);
                filterAdapter2.notifyDataSetChanged();
            }
        });
        // The popup is as wide as its content, full height and focusable; it slides in with
        // AnimationRightFade over a white background.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        // The filters start at FILTER_IGNORE to match the all entries checked above.
        filterGrade = FILTER_IGNORE;
        filterSubject = FILTER_IGNORE;

        popupWindow.setOnDismissListener(new PopupDismissListener());
        // Returning false leaves the touch unconsumed, so the popup's child views still receive
        // it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        rootView.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only restores the all selections and the FILTER_IGNORE codes; the list is
                // not reloaded until confirm is pressed.
                gv_grade.setItemChecked(0, true);
                filterAdapter.setSelectedPos(0);
                gv_subject.setItemChecked(0, true);
                filterAdapter2.setSelectedPos(0);
                filterGrade = FILTER_IGNORE;
                filterSubject = FILTER_IGNORE;
            }
        });
        rootView.findViewById(R.id.bt_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm restarts at page 1 with the chosen grade and subject, then closes
                // filterDialog and the popup. Closing the popup fires PopupDismissListener, which
                // restores the window alpha.
                normalize();
                pageIndex = 1;
                presenter.requestCourseList(pageIndex + "", levelCode, filterSubject, filterOpen, sort, filterGrade, filterPrice);
                filterDialog.dismiss();
                trackFunction("410104:\u4e00\u5bf9\u4e00\u5217\u8868-\u70b9\u51fb\u7b5b\u9009");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Replaces an empty or literal "null" value in filterGrade1 and filterSubject1 with
     * FILTER_IGNORE.
     */
    private void normalize() {
        if (TextUtils.isEmpty(filterGrade1) || "null".equals(filterGrade1)) {
            filterGrade1 = FILTER_IGNORE;
        }
        if (TextUtils.isEmpty(filterSubject1) || "null".equals(filterSubject1)) {
            filterSubject1 = FILTER_IGNORE;
        }
    }

    //设置弹出框
    private void initFilterDialog() {
        // Creates the drop-down filter dialog and two 400 ms rotations of arrowView around its
        // center. fillAfter keeps the arrow at -180 degrees while the dialog is open and back at 0
        // after it closes.
        filterDialog = new DropDownPopup(this, R.layout.new_goods_filter);
        //伸缩动画效果
        expandAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setDuration(400);
        expandAnimation.setFillAfter(true);

        collapseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setDuration(400);
        collapseAnimation.setFillAfter(true);

        filterDialog.setListener(new DropDownPopup.PopupListener() {
            @Override
            public void onShow(View v) {
                // Showing the dialog dims the window to 0.6 alpha, and dismissing it restores 1.
                // arrowView is assigned in initTopBar, which initData runs first.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.6f;
                getWindow().setAttributes(params);
                arrowView.startAnimation(expandAnimation);
            }

            @Override
            public void onDismiss(View v) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                arrowView.startAnimation(collapseAnimation);
            }
        });
    }

    //添加ToolBar标题
    private void initTopBar() {
        // Looks up the sort tabs, the filter trigger and the top bar, and sets this activity as
        // their click listener so onClick can dispatch on their ids.
        TopBarHelper.bind(this)
                .setTitle(this.getResources().getString(R.string.one_one));
        TopBarHelper.bind(this).setBackButtonVisibility(View.VISIBLE);
        arrowView = (TextView) this.findViewById(R.id.btn_arow_cleancourse);
        ll_select = (LinearLayout) this.findViewById(R.id.ll_cleancourse_select);
        ll_select.setOnClickListener(this);
        ll_select_middle = (LinearLayout) this.findViewById(R.id.ll_cleancourse_select_middle);
        tv_synthesize = (TextView) this.findViewById(R.id.tv_cleancourse_synthesis);
        tv_sales = (TextView) this.findViewById(R.id.tv_cleancourse_coursesnum);
        tv_price = (TextView) this.findViewById(R.id.tv_cleancourse_highestrated);
        tv_synthesize.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        topbar = (RelativeLayout) findViewById(R.id.topbar);
        topbar.setOnClickListener(this);
    }

    //筛选框关闭时恢复窗口透明度
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs whenever the filter popup is dismissed, undoing the dimming set in onClick.
            setWindowAlpha(1.0F);
        }
    }


    private PopupWindow popupWindow;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;
    private GridView gv_grade;
    private GridView gv_subject;

    /**
     * Grade and subject codes sent with each request; FILTER_IGNORE means no restriction on that
     * criterion.
     */
    private String filterGrade = FILTER_IGNORE;
    private String filterSubject = FILTER_IGNORE;
    private TextView arrowView;
    //筛选dialog
    private DropDownPopup filterDialog;

    private boolean firstLoad = true;
    //一对一的综合、销量、价格的排序类型（false升序，true降序）
    private boolean isPrice = true;
    //分页
    private int pageIndex = 1;

    //传递一对一的筛选条件参数
    private String filterOpen = FILTER_IGNORE;
    private String filterAge = FILTER_IGNORE;
    private String filterClsType = FILTER_IGNORE;
    private String filterForm = FILTER_IGNORE;
    /**
     * filterPrice and filterOpen are sent with every request, but no shown code sets them, so they
     * stay FILTER_IGNORE.
     */
    private String filterPrice = FILTER_IGNORE;
    /**
     * Holds one of the SORT_ codes once a tab is tapped; the first load sends FILTER_IGNORE
     * instead.
     */
    private String sort = FILTER_IGNORE;

    //根据年级和阶段的筛选
    private String filterGrade1;   //年级筛选参数
    private String filterSubject1;   //学科筛选参数

    //固定参数
    private final static String FILTER_IGNORE = "ignore";  //筛选条件为全选的情况默认为ignore
    /**
     * Both price codes come from the single price tab, which alternates between them through
     * isPrice.
     */
    private static final String SORT_SYNTHESIZE = "000";   //综合排序
    private static final String SORT_SALES = "002";        //销量排序
    private static final String SORT_PRICE_HIGHTOLOW = "020";   //价格降序
    private static final String SORT_PRICE_LOWTOHIGH = "010";   //价格升序
}

/*
 * Shows a teacher's courses in a paged, pull-to-refresh list with three filter tabs. The teacher
 * id comes from the launching intent. initListener creates the presenter and requests page 1;
 * after that, tab clicks, refresh and load-more send further requests through it. Page 1 results
 * arrive in showCourses and replace the rows, while later pages arrive in showMoreCourses and are
 * appended. Each row opens the course details screen for its course id.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TeacherCourseBean;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师的课程列表
 */
public class TeacherCourseActivity extends BaseActivity implements TeacherCourseView<TeacherCourseBean>{

    private TextView allTab,oneToOneTab,companyTab;
    /**
     * Parallel to indicatorViews: slot i of each array belongs to the same tab.
     */
    private TextView[] tabViews;

    private View firstIndicator,secondIndicator,thirdIndicator;

    private View[] indicatorViews;

    private RefreshListView listView;
    private CourseListAdapter adapter;

    private TeacherCoursePresenter presenter;

    private String teacherId;

    /**
     * Page requested next; reset to 1 on a tab change or refresh, and incremented on load-more.
     */
    private int pageIndex=1;

    /**
     * Filter sent as courseMode. "ignore" is used for the all tab, as the model does for its
     * unused filters.
     */
    private String courseMode = "ignore";

    @Override
    public void initView() {
        setContentView(R.layout.layout_teachercourse);
    }

    /**
     * Restyles the tabs, derives courseMode and reloads page 1. onClick passes 0, 1 or 3, and 3
     * stands for the third tab even though the arrays only have slots 0 to 2.
     */
    public void selectTab(int index){
        for(int i=0;i<tabViews.length;i++){
            courseMode = index+"";
            if(i==index){
                tabViews[i].setTextColor(Color.parseColor(""));
                indicatorViews[i].setBackgroundColor(Color.parseColor(""));
            }else if(index==3 && i==tabViews.length-1){
                tabViews[i].setTextColor(Color.parseColor(""));
                indicatorViews[i].setBackgroundColor(Color.parseColor(""));
            } else {
                tabViews[i].setTextColor(Color.parseColor(""));
                indicatorViews[i].setBackgroundColor(Color.parseColor(""));
            }
        }

        // Maps the index to the filter value: 0 gives "ignore", 1 gives "0" and 3 gives "2".
        if(index == 0){
            courseMode = "ignore";
        }else{
            courseMode = index-1+"";
        }
        // Going back to page 1 makes the model deliver through onCoursesLoaded, so the new
        // filter's results replace the list instead of being appended.
        pageIndex = 1;
        presenter.loadCourses(pageIndex + "",teacherId,courseMode);
    }

    @Override
    public void showCourses(List courses) {
        // Called for first-page results; the list passed replaces the current rows.
        adapter.setItems(courses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

        // Read before any load so every request carries this teacher. A missing extra is null,
        // which the model sends as "ignore".
        teacherId = getIntent().getStringExtra("teacherId");

        initTitleBar();

        allTab = (TextView) findViewById(R.id.tv_all);
        allTab.setOnClickListener(this);

        oneToOneTab = (TextView) findViewById(R.id.tv_onetoone);
        oneToOneTab.setOnClickListener(this);

        companyTab = (TextView) findViewById(R.id.tv_company);
        companyTab.setOnClickListener(this);

        tabViews = new TextView[]{
                allTab,
                oneToOneTab,
                companyTab,
        };

        firstIndicator = findViewById(R.id.first);
        secondIndicator = findViewById(R.id.second);
        thirdIndicator = findViewById(R.id.third);
        indicatorViews = new View[]{
                firstIndicator,
                secondIndicator,
                thirdIndicator,
        };

        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                          int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Refresh starts again at page 1, keeping the current tab's filter.
                pageIndex = 1;
                presenter.loadCourses(pageIndex + "",teacherId,courseMode);
                // finishRefresh runs as soon as the request is queued, not when its response
                // arrives.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page. After page 1 this sends "2", which the
                // model delivers through onMoreCoursesLoaded.
                pageIndex++;
                presenter.loadCourses(pageIndex + "",teacherId,courseMode);
                listView.finishRefresh();
            }
        });

        adapter = new CourseListAdapter();
        listView.setAdapter(adapter);


        // The empty view is added over the whole content area with match-parent sizes (-1) and
        // registered as the list's empty view.
        View emptyView = View.inflate(this,R.layout.common_empty_msg,null);
        addContentView(emptyView, new ViewGroup.LayoutParams(-1,-1));
        listView.setEmptyView(emptyView);

    }

    @Override
    public void showMoreCourses(List courses) {
        // A null list changes nothing and leaves the footer as it was.
        if (courses != null) {
            // Ten rows count as a full page. A shorter page, for example 7 rows, ends paging with
            // setNoMoreData, while 10 or more re-arms the footer for another load.
            if (courses.size() < 10) {
                adapter.addItems(courses);
                listView.setNoMoreData();
            } else {
                adapter.addItems(courses);
                listView.resetFooter();
            }
        }
    }

    @Override
    public void initListener() {
        // presenter is only assigned here, so selectTab and the refresh callbacks depend on this
        // having run first. The first request uses page 1 and the all filter.
        presenter = new TeacherCoursePresenter(this,this);
        presenter.loadCourses(pageIndex + "",teacherId,courseMode);
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.teacher_project));
    }

    @Override
    public void onClick(View view) {
        // Tab clicks go to selectTab. The one-to-one and company clicks also record a tracking
        // event, and the back button finishes the activity.
        switch (view.getId()) {
            case R.id.tv_all:
                selectTab(0);
                break;
            case R.id.tv_onetoone:
                selectTab(1);
                trackFunction("431004:查看教师一对一");
                break;
            case R.id.tv_company:
                // The company tab passes 3, which selectTab maps to courseMode "2".
                selectTab(3);
                trackFunction("431006:查看教师陪读");
                break;
            case R.id.btn_new_back:
                finish();
                break;
        }
    }

    /**
     * Binds TeacherCourseBean rows into item_teachercourse; rows are supplied later through
     * setItems and addItems.
     */
    private class CourseListAdapter extends BaseListAdapter<TeacherCourseBean>{

        public CourseListAdapter() {
            // Starts with a null item list and the application context.
            super(getApplicationContext(), null, R.layout.item_teachercourse);
        }

        @Override
        public void bindView(int position, ViewHolder viewHolder, final TeacherCourseBean bean) {
            String iconAddress = bean.getImgUrl();
            ImageView ivIcon = viewHolder.findView(R.id.iv_img);
            // A non-empty image id becomes a request URL that ImageManager loads. Otherwise the
            // default image is set, which also replaces any image left over from a recycled row.
            if (!TextUtils.isEmpty(iconAddress)) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", iconAddress);
                ImageManager.getInstance().display(ivIcon, ApiRequestHelper.buildRequestUrl("", params));
            } else {
                ivIcon.setImageResource(R.drawable.default_image);
            }


            String title = bean.getTitle();
            viewHolder.setText(R.id.tv_title,!TextUtils.isEmpty(title)?title+"":"");


            String content="";
            String xueduan,grade,major;

            xueduan = bean.getUni();
            grade = bean.getGrade();
            major = bean.getMajor();

            // Each part that is present is followed by two spaces: with no stage, grade "G3" and
            // subject "Math" give "G3  Math  ". The getUni value is shown through
            // EducationDataUtils.stageLabelOf.
            if(!TextUtils.isEmpty(xueduan)){
                content=content+ EducationDataUtils.stageLabelOf(xueduan)+"  ";
            }
            if(!TextUtils.isEmpty(grade)){
                content=content+grade+"  ";
            }
            if(!TextUtils.isEmpty(major)){
                content=content+major+"  ";
            }
            viewHolder.setText(R.id.tv_content, content);


            String parner="";
            String name=bean.getName();
            String courseLength=bean.getTime();

            if(!TextUtils.isEmpty(name)){
                parner=parner+name+"  ";
            }

            if(!TextUtils.isEmpty(courseLength)){
                // Duration is divided by 60 with integer division, so "90" gives 1. A non-numeric
                // value throws NumberFormatException while the row is bound.
                parner=parner+getResources().getString(R.string.common)+Integer.parseInt(courseLength)/60+getResources().getString(R.string.time_);
            }
            viewHolder.setText(R.id.tv_name,parner);

            String balance = bean.getBalance();
            TextView tvBalance = viewHolder.findView(R.id.tv_balance);
            if(!TextUtils.isEmpty(balance)){
                // Price is divided by 100 and truncated, so "2599" shows 25 followed by the
                // currency string.
                tvBalance.setText(Integer.parseInt(balance)/100+getResources().getString(R.string.rmb));
            }else{
                tvBalance.setText(getResources().getString(R.string.no_price));
            }
            String buyCount = bean.getBuyCount();
            // An empty buy count shows the fixed zero-purchases text instead of a number.
            if(!TextUtils.isEmpty(buyCount)){
                viewHolder.setText(R.id.tv_buy_count,buyCount+getResources().getString(R.string.person_purchase));
            }else{
                viewHolder.setText(R.id.tv_buy_count,getResources().getString(R.string.zero_person_purchase));
            }

            // The listener is set again on every bind because rows are recycled. bean is final, so
            // the click opens details for the row's current course id.
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeacherCourseActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("courseId", bean.getCourseId());
                    startActivity(intent);
                }
            });

        }
    }
}

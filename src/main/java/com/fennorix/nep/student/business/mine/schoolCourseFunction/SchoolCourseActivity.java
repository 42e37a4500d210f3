/*
 * Screen listing courses in four tabs (all, one-to-one, lesson, open class) with pull-to-refresh
 * and paging. The tab index doubles as the courseMode sent to SchoolCoursePresenter, and page
 * tracks the last page requested. Selecting a tab, refreshing and loading more all call
 * loadCourses with these two values. Results arrive through showCourses, which replaces the
 * adapter's items, or appendCourses, which adds them and decides whether the footer offers more.
 * CourseAdapter fills each row, including up to five buyer avatars via showAvatars.
 */
package com.fennorix.nep.student.business.mine.schoolCourseFunction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TeacherCourseBean;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolCourseActivity extends BaseActivity implements SchoolCourseView{
    private TextView allTab;// 全部
    private TextView oneToOneTab;// 一对一
    private TextView lessonTab;// 课程
    private TextView companyTab;// 公开班

    private View firstIndicator;
    private View secondIndicator;
    private View thirdIndicator;
    private View forthIndicator;

    /**
     * tabs and indicators are parallel arrays; index i is both the tab position and the courseMode
     * value sent for it.
     */
    private TextView[] tabs;
    private View[] indicators;

    private RefreshListView listView;
    private CourseAdapter adapter;
    private SchoolCoursePresenter presenter;

    private ImageService imageLoader;

    /**
     * page is the last page requested, starting at 1; courseMode is the selected tab index as
     * text, starting at "0" for the first tab.
     */
    private int page = 1;
    private String courseMode = "0";

    @Override
    public void initView() {
        setContentView(R.layout.activity_browserecord);
    }

    // 切换课程分类
    public void selectTab(int position){
        //刷新列表样式
        listView.resetFooter();
        //课程类型
        courseMode = position + "";
        // Paging restarts at 1 for the newly chosen mode.
        page = 1;
        //加载数据
        presenter.loadCourses(page+"",courseMode);
        // Restyles every tab and indicator, giving the chosen index one style and all the others
        // another.
        for(int i = 0 ; i < tabs.length ;i++){
            if(i == position){
                tabs[i].setTextColor(Color.parseColor(""));
                indicators[i].setBackgroundColor(Color.parseColor(""));
            }else{
                tabs[i].setTextColor(Color.parseColor(""));
                indicators[i].setBackgroundColor(Color.parseColor(""));
            }
        }
    }

    @Override
    public void showCourses(List list) {
        // Replaces the whole item list, as for a first page.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public void showAvatars(UserHeadImage[] headImages, String[] avatars) {
        // Slot i is shown only if a matching non-null entry exists: with avatars {"a","b"} and
        // five slots, slots 0 and 1 show and 2 to 4 are hidden.
        for(int i = 0; i < headImages.length; i ++){
            // 头像数量可能少于头像控件数量
            if(i < avatars.length && avatars[i]!=null){
                headImages[i].setVisibility(View.VISIBLE);
                // An empty id shows the default user picture instead of loading a URL.
                if(avatars[i].equals("")){
                    headImages[i].setImageResource(R.drawable.img_def_user);
                    continue;
                }
                // The avatar id becomes the imgId query parameter of the image request URL.
                Map<String,String> params = new HashMap<>();
                params.put("imgId",avatars[i]);
                imageLoader.display(headImages[i], ApiRequestHelper.buildRequestUrl("",params));
            }else{
                headImages[i].setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initData() {
        setActionBarTitle();//标题栏
        // 全部
        allTab = (TextView) findViewById(R.id.tv_all);
        // The activity is the click listener for all four tabs; onClick maps their ids to tab
        // indices.
        allTab.setOnClickListener(this);
        // 一对一
        oneToOneTab = (TextView) findViewById(R.id.tv_onetoone);
        oneToOneTab.setOnClickListener(this);
        // 课程
        lessonTab = (TextView) findViewById(R.id.tv_lesson);
        lessonTab.setOnClickListener(this);
        // 公开班
        companyTab = (TextView) findViewById(R.id.tv_company);
        companyTab.setOnClickListener(this);

        tabs = new TextView[]{
                allTab,
                oneToOneTab,
                lessonTab,
                companyTab
        };

        firstIndicator = findViewById(R.id.first);
        secondIndicator = findViewById(R.id.second);
        thirdIndicator = findViewById(R.id.third);
        forthIndicator = findViewById(R.id.forth);

        indicators = new View[]{
                firstIndicator,
                secondIndicator,
                thirdIndicator,
                forthIndicator
        };
        //课程列表
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true, true);//上拉加载下拉刷新
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 for the current mode.
                page = 1;
                presenter.loadCourses(page+"",courseMode);
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page: after page 1 this requests "2".
                page++;
                presenter.loadCourses(page+"",courseMode);
                listView.finishRefresh();
            }
        });
        adapter = new CourseAdapter();
        listView.setAdapter(adapter);

        //空状态
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        // -1 is MATCH_PARENT for both sizes, so the empty message fills the content area; the list
        // shows it while the adapter has no items.
        this.addContentView(emptyView, new ViewGroup.LayoutParams(-1, -1));
        listView.setEmptyView(emptyView);
        imageLoader = ImageManager.getInstance();
    }

    @Override
    public void appendCourses(List courses) {
        if(courses!=null) {
            // A page of fewer than 10 items is taken as the last one and the footer stops offering
            // more: 7 items marks the end, while 10 keeps load-more on. A null list is ignored.
            if (courses.size() < 10) {
                adapter.addItems(courses);
                listView.setNoMoreData();
            } else {
                adapter.addItems(courses);
                listView.resetFooter();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        // The presenter is created here and page 1 of mode "0" is requested at once; the tab and
        // refresh handlers set up in initData call it, so they depend on this having run.
        presenter = new SchoolCoursePresenter(this,this);
        presenter.loadCourses(page+"",courseMode);
    }

    public void setActionBarTitle() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.school_course));
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to indices 0 to 3 in the same order as the tabs array.
        switch (v.getId()){
            case R.id.tv_all:
                selectTab(0);
                break;
            case R.id.tv_onetoone:
                selectTab(1);
                break;
            case R.id.tv_lesson:
                selectTab(2);
                break;
            case R.id.tv_company:
                selectTab(3);
                break;
            case R.id.btn_new_back:
                finish();
                break;
        }
    }

    //课程列表适配器
    private class CourseAdapter extends BaseListAdapter<TeacherCourseBean>{

        public CourseAdapter() {
            // Starts with no items; showCourses or appendCourses fill it later.
            super(getApplicationContext(), null, R.layout.item_schoolcourse);
        }

        // 填充课程列表信息
        @Override
        public void bindView(int position, ViewHolder holder, final TeacherCourseBean bean) {
            //课程详情
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens the course detail screen for that row's courseId.
                    Intent intent = new Intent(SchoolCourseActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("courseId", bean.getCourseId());
                    startActivity(intent);
                }
            });
            //课程图片
            String imgUrl = bean.getImgUrl();
            ImageView logo = holder.findView(R.id.iv_img);
            // A non-empty image id is loaded from the built image URL; otherwise the default
            // picture is set, so a recycled row does not keep an old image.
            if(!TextUtils.isEmpty(imgUrl)){
                //已上传课程图片
                Map<String,String> params = new HashMap<>();
                params.put("imgId",imgUrl);
                imageLoader.display(logo, ApiRequestHelper.buildRequestUrl("",params));
            }else{
                logo.setImageResource(R.drawable.default_image);
            }
            //课程标题
            String title = bean.getTitle();
            if(!TextUtils.isEmpty(title)){
                holder.setText(R.id.tv_title,title+"");
            }else{
                // Setting empty text clears any title left from a recycled row.
                holder.setText(R.id.tv_title,"");
            }
            //年级 科目 学段
            String major = "";
            // Stage label, grade and subject are joined, each followed by two spaces, skipping
            // empty parts; with only grade "7" and subject "Math" the line is "7  Math  ".
            String uni = bean.getUni();
            String gradeTmp = bean.getGrade();
            String majorTmp = bean.getMajor();
            if(!TextUtils.isEmpty(uni)){
                major = EducationDataUtils.stageLabelOf(uni) + "  ";
            }
            if(!TextUtils.isEmpty(gradeTmp)){
                major += gradeTmp + "  ";
            }
            if(!TextUtils.isEmpty(majorTmp)){
                major += majorTmp + "  ";
            }
            holder.setText(R.id.tv_content,major);
            //老师名字
            String nameDesc = "";
            String name = bean.getName();
            String time = bean.getTime();
            // The teacher line is the name plus two spaces, then the duration wrapped in the
            // common and time_ strings when present.
            if(!TextUtils.isEmpty(name)){
                nameDesc = name + "  ";
            }
            if(!TextUtils.isEmpty(time)){
                nameDesc += getResources().getString(R.string.common)+time+getResources().getString(R.string.time_);
            }
            holder.setText(R.id.tv_name,nameDesc);
            //课程价格
            String balance = bean.getBalance();
            TextView priceText = holder.findView(R.id.tv_balance);
            if(!TextUtils.isEmpty(balance)){
                // price is divided by 100 and must parse as a number: "1990" shows as 19.9
                // followed by the currency text.
                priceText.setText(Double.parseDouble(balance)/100+""+getResources().getString(R.string.RMB));
            }else{
                priceText.setText(getResources().getString(R.string.no_price));
            }
            //x人购买
            String buyCount = bean.getBuyCount();
            // A missing buy count shows the fixed zero-buyers text.
            if(!TextUtils.isEmpty(buyCount)){
                holder.setText(R.id.tv_buy_count,buyCount+getResources().getString(R.string.person_purchase));
            }else{
                holder.setText(R.id.tv_buy_count,getResources().getString(R.string.zero_person_purchase));
            }
            //购买用户头像
            UserHeadImage[] headImages = new UserHeadImage[]{
                    ((UserHeadImage)holder.findView(R.id.iv_avater_first)),
                    (UserHeadImage)holder.findView(R.id.iv_avater_second),
                    (UserHeadImage)holder.findView(R.id.iv_avater_third),
                    (UserHeadImage)holder.findView(R.id.iv_avater_forth),
                    (UserHeadImage)holder.findView(R.id.iv_avater_fifth)
            };
            View divider1 = holder.findView(R.id.divider);
            LinearLayout bottomLay = holder.findView(R.id.lay_bottom);
            // avaterUrls ends with a comma, as built by SchoolCourseRepository; split drops the
            // trailing empty piece, so "a,b," yields two avatars.
            String avaterUrls = bean.getAvaterUrls();
            if(!TextUtils.isEmpty(avaterUrls)){
                bottomLay.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                String[] avatars = avaterUrls.split(",");
                //显示头像
                showAvatars(headImages,avatars);
            }else{
                bottomLay.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            }
        }
    }

}

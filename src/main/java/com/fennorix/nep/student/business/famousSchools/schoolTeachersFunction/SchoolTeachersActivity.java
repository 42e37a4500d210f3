/*
 * Lists a school's teachers page by page in a pull-to-refresh list, with three sort tabs and a
 * drop-down filter popup. Every load goes through TeacherListPresenter to TeacherRepository. The
 * repository calls back replaceTeachers for page "1" and appendTeachers for any other page, and
 * both end in the inner TeacherAdapter. The activity keeps the current page, sort code, filter
 * values and school id as shared state. A sort tap, refresh or filter confirm resets the page to 1
 * before loading, while load-more increments it.
 */
package com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.bean.FamousTeacherBean;
import com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction.CourseTypeAdapter;
import com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction.HomePageOfTeacherActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.MyStickyHeadersListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolTeachersActivity extends BaseActivity implements TeacherListView {


	private Context context = this;
	//筛选控件
	private TextView synthesisView,ofSchoolAgeView,highestRatedView,arrowView;
	/**
	 * Popup inflated from new_teacher_filter in initFilter. initMain looks up its course list,
	 * main layout and confirm button inside it.
	 */
	private  DropDownPopup filterWindow;

	//加载头像
	private ImageService imageLoader = null;


	/**
	 * Course-type list inside the popup; initMain switches off its pull and auto-load.
	 */
	private MyStickyHeadersListView stickyListView;
	/**
	 * Arrow rotations played by the popup listener: up when the popup shows, down when it is
	 * dismissed.
	 */
	private RotateAnimation upAnimation;
	private RotateAnimation downAnimation;

	/**
	 * Adapter of the filter popup. tv_sure reads the chosen filters from it through
	 * getSelectedFilters.
	 */
	private CourseTypeAdapter teacherAdapter;
	/**
	 * Built once on the first popup open and reused on every later open.
	 */
	private List<CourseTypeBeans> courseTypes;

	private LinearLayout mainLayout;
	
	//记录是否是第一次打开选择框
	private boolean firstLoad = true;

	/**
	 * middleLayout is the anchor the popup is shown at; selectLayout is the row that opens the
	 * popup.
	 */
	private LinearLayout middleLayout,selectLayout;

    //老师列表适配器
	private TeacherAdapter adapter;
	/**
	 * Teacher list. Its refresh listener drives paging, and appendTeachers stops load-more on a
	 * short page.
	 */
	private RefreshListView listView;

	//当前页码
	private int pageIndex = 1;


	/**
	 * Created in initListener. Every tab, refresh and confirm handler calls it, so none of them
	 * may run before initListener.
	 */
	private TeacherListPresenter presenter;
	//筛选默认值。"000"记录当前排序的状态。即名师综合，名师授课期，名师好评
	private String sortType = "000";
	/**
	 * Filter values sent with each load. "ignore" is sent for any filter not chosen, and tv_sure
	 * resets a filter to it when the popup map has no entry for it.
	 */
	public String courseType = "ignore";
	public String gradeId = "ignore";
	public String subjectId = "ignore";
	public String highestDegree = "ignore";
	/**
	 * Read from the "schoolId" extra in initData and sent to the repository as orgId.
	 */
	private String schoolId;

	/**
     * 更新按钮颜色
     * @param index 索引
     */
    private void updateTabColors(int index){
        // Resets all three tabs to the normal color, then highlights one. Index 0 and 1 pick the
        // first two tabs, and any other value picks highestRatedView, so both 2 and 5 highlight
        // it.
        Resources resources = getBaseContext().getResources();
        synthesisView.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        ofSchoolAgeView.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));
        highestRatedView.setTextColor(resources.getColorStateList(R.color.task_list_textcolor));

        if(index == 0){
        	synthesisView.setTextColor(resources.getColorStateList(R.color.super_main_color));
        }else if(index == 1){
        	ofSchoolAgeView.setTextColor(resources.getColorStateList(R.color.super_main_color));
        }else{
        	highestRatedView.setTextColor(resources.getColorStateList(R.color.super_main_color));
        }
    }

    /**
     * 初始化老师列表
     */
    private  void initList(){
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new RefreshListener() {

			@Override
			public void onLoadMore() {
				// Advances one page. After the first load pageIndex is 1, so the first load-more
				// requests "2", which the repository appends.
				pageIndex++;
				 presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);
	             listView.finishRefresh();
			}

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1, so the repository replaces the list instead of
				// appending to it.
				pageIndex = 1;
				presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);
				listView.finishRefresh();

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
        // Starts with no items and replaceTeachers fills it, so initList must run before the first
        // response arrives.
        adapter = new  TeacherAdapter();
        listView.setAdapter(adapter);
    }
    private void initFilter(){
        filterWindow = new DropDownPopup(this,R.layout.new_teacher_filter);
        // Rotates 0 to -180 degrees about the view's own centre in 400 ms. setFillAfter keeps the
        // end angle, so the arrow stays flipped while the popup is open; downAnimation turns it
        // back the same way.
        upAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(400);
        upAnimation.setFillAfter(true);
        downAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(400);
        downAnimation.setFillAfter(true);


        filterWindow.setListener(new DropDownPopup.PopupListener() {
            @Override
            public void onShow(View view) {
                // arrowView comes from initViews, which initData runs before initFilter.
                arrowView.startAnimation(upAnimation);
            }

            @Override
            public void onDismiss(View view) {
                arrowView.startAnimation(downAnimation);
            }
        });
    }
    private void initMain(){
        // Every view here is looked up inside filterWindow, so initFilter must already have run.
        stickyListView = (MyStickyHeadersListView) filterWindow.findView(R.id.list);
        stickyListView.setPullAndAutoLoad(false, false);
        teacherAdapter = new CourseTypeAdapter(this);
        stickyListView.setAdapter(teacherAdapter);
        mainLayout = (LinearLayout) filterWindow.findView(R.id.ll_main);
        // Routes the popup's confirm button to this activity's onClick, case tv_sure.
        filterWindow.setClickListener(R.id.tv_sure, this);
    }

    /**
     * Always shows the popup. In this class, the only explicit close is the dismiss call under
     * tv_sure.
     */
    private void toggleFilter(){
        showFilter();
    }
    /**
	 * 首次加载显示布局
	 */
	private void showFilter() {
		// The course-type groups are built on the first open only. Later opens hand the same list
		// object back to the popup adapter instead of rebuilding it.
		if (firstLoad) { // 初次加载填充数据
			courseTypes = EducationDataUtils.buildCourseTypeGroups();
			firstLoad = false;
		} else { // 再次加载就用上次保存的位置
			courseTypes = courseTypes;
		}
		showCourseTypes(courseTypes);
		// mainLayout sits inside the popup, so it is made visible before the popup is shown at
		// middleLayout.
		mainLayout.setVisibility(View.VISIBLE);
		filterWindow.showAt(middleLayout);
	}
    private void initViews() {
    	// 0 and 8 are the platform values of View.VISIBLE and View.GONE: the back button is shown
    	// and the right button is hidden.
    	TopBarHelper.bind((Activity) this).setBackButtonVisibility(0);
        TopBarHelper.bind((Activity) this).setRightButtonVisibility(8);
        TopBarHelper.bind((Activity) this).setTitle(GlobalApplication.getContext().getResources().getString(R.string.school_teacher));
       
        arrowView = (TextView) findViewById(R.id.btn_arow_famteacher);
        synthesisView = (TextView) findViewById(R.id.tv_famous_synthesis);
        ofSchoolAgeView = (TextView) findViewById(R.id.tv_famous_ofschoolage);
        highestRatedView = (TextView) findViewById(R.id.tv_famous_highestrated);
        selectLayout = (LinearLayout) findViewById(R.id.ll_texcher_select);
        // The select row and the three sort tabs all go to this activity's onClick.
        selectLayout.setOnClickListener(this);
        synthesisView.setOnClickListener(this);
        ofSchoolAgeView.setOnClickListener(this);
        highestRatedView.setOnClickListener(this);
        
        middleLayout = (LinearLayout) findViewById(R.id.ll_texcher_select_middle);
        middleLayout.setVisibility(View.GONE);
    }
	@Override
	public void initView() {
		setContentView(R.layout.activity_famousteacher);
	}

	@Override
	public void replaceTeachers(List teachers) {
		// Swaps the whole list. This happens for page "1" results: the first load, a refresh, a
		// sort change or a filter confirm.
		adapter.setItems(teachers);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initData() {
		schoolId = getIntent().getStringExtra("schoolId");
		// Configures the instance returned by ImageManager.getInstance(), which bindView also
		// calls to show avatars.
		imageLoader = ImageManager.getInstance();
        imageLoader.setDisplayOptions(UilImageService.userHeadOptions);
		// Order matters here. initMain looks up views in the popup that initFilter creates. The
		// popup listener animates arrowView, which initViews finds. initList creates the adapter
		// that results are put into. updateTabColors(0) marks the tab of the default "000" sort.
		initViews();
		initFilter();
		initMain();
        initList();
        updateTabColors(0);
	}

	@Override
	public void appendTeachers(List teachers) {
		if(teachers!=null){
			// A page of fewer than 10 items is taken as the last one and stops load-more. For
			// example, 7 rows are appended and then setNoMoreData is called, while 10 rows are
			// appended and loading stays enabled. A null list is ignored.
			if(teachers.size()<10){
				adapter.addItems(teachers);
				listView.setNoMoreData();
			}else{
				adapter.addItems(teachers);
				listView.finishRefresh();
			}
		}
	}

	@Override
	public void initListener() {
		presenter = new TeacherListPresenter(getApplicationContext(), this);
		// The first load asks for page 1 with the default sort "000", every filter "ignore" and
		// the school id.
		presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);

	}

	public void showCourseTypes(List<CourseTypeBeans> courseTypes) {
        // A null list is ignored, so the popup keeps its previous content.
        if(courseTypes!=null){
        	teacherAdapter.setCourseTypes(courseTypes);
        	teacherAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_famous_synthesis:
                // Each sort tab sets its own code ("000", "001" or "003"). It restarts at page 1
                // so the results replace the list, and it keeps the current filters.
                sortType = "000";
                pageIndex = 1;
                updateTabColors(0);
                presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);
                break;
            case R.id.tv_famous_ofschoolage:
                sortType = "001";
                pageIndex = 1;
                updateTabColors(1);
                presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);

                break;
            case R.id.tv_famous_highestrated:
            	sortType = "003";
            	pageIndex = 1;
                updateTabColors(2);
                presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);
                break;
            case R.id.ll_texcher_select:
                toggleFilter();
                break;
          
            case R.id.tv_sure :
            	// Any filter missing from the map falls back to "ignore". Confirming with nothing
            	// chosen therefore clears all four filters, while sortType is kept.
            	Map<String, String> filterItem = teacherAdapter.getSelectedFilters();

            	courseType = filterItem.get("courseType") != null ? filterItem.get("courseType") : "ignore";
            	gradeId = filterItem.get("gradeId") != null ? filterItem.get("gradeId") : "ignore";
            	subjectId = filterItem.get("subjectId") != null ? filterItem.get("subjectId") : "ignore";
            	highestDegree = filterItem.get("highestDegree") != null ? filterItem.get("highestDegree") : "ignore";

            	// 新的筛选条件从第一页开始加载
            	pageIndex = 1;
                presenter.loadTeachers(pageIndex+"",courseType,gradeId,subjectId,highestDegree,sortType,schoolId);

            	// The popup closes after the load is issued, not after its result arrives.
            	filterWindow.dismiss();
            	break;
        }
	}
    /**
     * Binds one FamousTeacherBean per row: avatar, name, title, seniority, rating, subjects,
     * grades and a combined info line.
     */
    private class TeacherAdapter extends BaseListAdapter<FamousTeacherBean> {

        public TeacherAdapter() {
            // Starts with a null item list and inflates item_famousteacher_super for each row.
            super(SchoolTeachersActivity.this.getApplicationContext(), null, R.layout.item_famousteacher_super);
        }

        @Override
        public void bindView(int position, ViewHolder helper, final FamousTeacherBean bean) {
        	
            // Tapping a row opens HomePageOfTeacherActivity with the teacher's userId as
            // "teacherId" and records a tracking event.
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(SchoolTeachersActivity.this, HomePageOfTeacherActivity.class);
                    intent.putExtra("teacherId",bean.getUserId());
                    startActivity(intent);
                    trackFunction("431002:查看学校明星教师详情页");
                }
            });

            UserHeadImage headImage = helper.findView(R.id.uhi_famousteacher_image);
            // With a ppResId, the avatar is loaded from a URL that carries it as "imgId". Without
            // one, the default avatar drawable is set as the background. Both branches make the
            // view visible.
            if (!TextUtils.isEmpty(bean.getPpResId())) {
                headImage.setVisibility(View.VISIBLE);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("imgId", bean.getPpResId());
                ImageManager.getInstance().display(headImage, ApiRequestHelper.buildRequestUrl("", requestParams));
            } else {
                headImage.setVisibility(View.VISIBLE);
                headImage.setBackgroundResource(R.drawable.authentication_default_avater);
            }
            //姓名显示
            if (!TextUtils.isEmpty(bean.getName())){
                // An empty name shows an empty string rather than leaving the view untouched.
                helper.setText(R.id.tv_famousteacher_name, bean.getName());
            }else{
                helper.setText(R.id.tv_famousteacher_name, "");
            }
            //职称显示
            String title = bean.getProfessionalTitle();
            // The title code is looked up through DictInfo. An empty code, or an empty lookup
            // result, shows the title_zero text instead.
            String name = !TextUtils.isEmpty(title) ? DictInfo.getDictInfoVal(title) : null;
            if (!TextUtils.isEmpty(name)){
                helper.setText(R.id.tv_famousteacher_professionaltitle, getResources().getString(R.string.title)+name);
            }else{
                helper.setText(R.id.tv_famousteacher_professionaltitle,getResources().getString(R.string.title_zero));
            }

            //教龄显示
            if(!TextUtils.isEmpty(bean.getSeniority())){
                // A non-empty seniority is shown after the teach_birth prefix; an empty one shows
                // nothing.
                helper.setText(R.id.tv_famousteacher_seniority, getResources().getString(R.string.teach_birth)+bean.getSeniority());
            }else {
                helper.setText(R.id.tv_famousteacher_seniority,"");
            }
            //好评度显示
            RatingBar rb_courseScore= helper.findView(R.id.rb_courseScore);
            // The rating uses a 0 to 5 scale in 0.1 steps. A parsable teaScore such as "4.3" shows
            // 4.3; an empty or unparsable one, such as "n/a", shows 5.
            rb_courseScore.setMax(5);
            rb_courseScore.setStepSize((float)0.1);
            if(!TextUtils.isEmpty(bean.getTeaScore())){
                try{
                    rb_courseScore.setRating(Float.parseFloat(bean.getTeaScore()));

                }catch (NumberFormatException nf){
                    rb_courseScore.setRating(5);
                    nf.printStackTrace();
                }

            }else{
                rb_courseScore.setRating(5);
            }

            //擅长课程显示
            if(!TextUtils.isEmpty(bean.getCourseCode())){
                String subject="";
                // courseCode is a comma list mapped to names by subjectNamesOf. Blank names are
                // dropped and each remaining name gets a trailing space, so names A and B give "A
                // B ".
                String [] subjectCode= bean.getCourseCode().split(",");
                List<String> subjectList = new ArrayList<>(EducationDataUtils.subjectNamesOf(subjectCode));
                for(int i=0;i<subjectList.size();i++){
                    if(!TextUtils.isEmpty(subjectList.get(i))){
                        subject+=subjectList.get(i)+" ";
                    }
                }
                helper.setText(R.id.tv_subject, subject);
            }else {
                helper.setText(R.id.tv_subject, "");
            }

            //任教年级显示
            if(!TextUtils.isEmpty(bean.getClassCode())){
                String grade="";
                // classCode is split the same way. Every stage label gets a trailing space, and
                // the whole line is prefixed with train_classes.
                String [] gradeCode= bean.getClassCode().split(",");
                for(int i=0;i<gradeCode.length;i++){
                    grade +=EducationDataUtils.stageLabelOf(gradeCode[i])+" ";
                }
                helper.setText(R.id.tv_grades, getResources().getString(R.string.train_classes)+grade);
            }
            String teachTime=bean.getWorkHour();//课时
            String teachProject=bean.getTeachCourses();//课题
            String teachScore=bean.getEvaluateTotal();//评分
            // Each present part is added with its label; workHour and teachCourses also get two
            // trailing spaces. Absent parts are left out entirely, and the line may be empty.
            String label="";
            if(!TextUtils.isEmpty(teachTime)){
                // Integer division by 60: "150" shows 2 and "59" shows 0.
                teachTime=Integer.parseInt(teachTime)/60+"";
                label+=getResources().getString(R.string.teach_time)+teachTime+"  ";
            }
            if(!TextUtils.isEmpty(teachProject)){
                label+=getResources().getString(R.string.project_)+teachProject+"  ";
            }
            if(!TextUtils.isEmpty(teachScore)){
                label+=getResources().getString(R.string.evaluate)+teachScore;
            }
            helper.setText(R.id.tv_infos, label);
        }
    }
}

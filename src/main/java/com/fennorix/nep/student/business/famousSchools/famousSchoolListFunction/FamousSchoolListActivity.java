/*
 * Shows a paged, sortable, filterable list of schools and opens a school's home page when a row is
 * tapped. The activity holds the query state (page, course type, subject, address code and sort
 * type). It passes that state to SchoolListPresenter.loadSchools from the refresh listener, the
 * sort tabs, the empty view and the filter popup's confirm button. Results come back through
 * SchoolListCallback: onDataLoaded replaces the rows for page 1, onMoreLoaded appends later pages,
 * and onEmpty and onError update the list footer and the empty view. initData builds the views and
 * adapters, and initListener creates the presenter and sends the first request.
 */
package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.CourseTypeBeans;
import com.fennorix.nep.student.bean.FamousSchoolBean;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.DropDownPopup;
import com.fennorix.nep.student.widget.MyStickyHeadersListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名校列表界面
 *'000':综合排序; '001':开班数量; '003':最高评分
 *
 */
public class FamousSchoolListActivity extends BaseActivity implements SchoolListCallback {
	private Context activityContext = this;
	private ImageService imageService = null;
	/**
	 * Subject groups for the filter popup, built the first time the popup opens and reused after
	 * that.
	 */
	private List<CourseTypeBeans> courseTypes ;
	/**
	 * True until the filter panel has been opened once; it decides whether courseTypes is built.
	 */
	private boolean firstLoad = true;
	private RefreshListView listView;
	private DropDownPopup dropDownPopup;
    private MyStickyHeadersListView filterList;
    private FamousSchoolListAdapter filterAdapter;
    private TextView arrowView;
    private RotateAnimation arrowUpAnimation;
    private RotateAnimation arrowDownAnimation;
    private LinearLayout filterContent;
    private LinearLayout schoolSelectLayout;
    private LinearLayout schoolSelectMiddleLayout;
    private TextView synthesisText;
    private TextView coursesNumText;
    private TextView highestRatedText;
    private View emptyView;
    //初始化topbar
	private RelativeLayout topBarLayout;
    private SchoolListPresenter presenter;
    private SchoolListAdapter listAdapter;
    /**
     * Filter values sent with every request. "ignore" is the same value the requester puts in for
     * an empty filter, so the default means no filter.
     */
    public String courseType = "ignore";
    public String subjectId = "ignore";
    public String addressCode = "ignore";
    /**
     * Sort code sent with each request; each sort tab sets one of the three codes listed in the
     * class comment.
     */
    private  String sortType ="000";
    /**
     * Page number of the last request; 1 makes the list get replaced, and larger values make rows
     * get appended.
     */
    private int page = 1;
    private TextView emptyTitleText;
    private TextView emptyMessageText;

	

	//导航栏高亮事件
	private void setTabHighlight(int index) {
		// Every tab is first reset to the normal colour so only one stays highlighted; any index
		// other than 0 or 1 highlights the third tab.
		Resources res = getBaseContext().getResources();
		synthesisText.setTextColor(res.getColorStateList(R.color.task_list_textcolor));
		coursesNumText.setTextColor(res.getColorStateList(R.color.task_list_textcolor));
		highestRatedText.setTextColor(res.getColorStateList(R.color.task_list_textcolor));
		if (index == 0) {
			synthesisText.setTextColor(res
					.getColorStateList(R.color.super_main_color));
		} else if (index == 1) {
			coursesNumText.setTextColor(res
					.getColorStateList(R.color.super_main_color));
		} else {
			highestRatedText.setTextColor(res
					.getColorStateList(R.color.super_main_color));
		}
	}

	private void initEmptyView(){
		// Both text views sit inside the empty view. The title stays hidden and the message shows
		// the loading text until onError changes them.
		emptyTitleText = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_1);
		emptyTitleText.setVisibility(View.GONE);
		emptyMessageText = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_2);
		emptyMessageText.setText(GlobalApplication.getContext().getResources().getString(R.string.loading));
	}
	/**
	 * 初始化列表数据
	 */
	private void initListView(){

		listView = (RefreshListView) findViewById(R.id.refresh_listview);
		listView.setEnabledModes(true, true);
		listView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts over at page 1, which the requester sends to setData, so
				// the list is replaced.
				page  = 1;
				presenter.loadSchools("" + page , courseType, subjectId, addressCode, sortType);
				listView.finishRefresh();
			}

			@Override
			public void onLoadMore() {
				// Load-more asks for the next page. Any page other than 1 reaches onMoreLoaded
				// through appendData; for example, page 3 appends after the rows of pages 1 and 2.
				page++;
				presenter.loadSchools("" +  + page , courseType, subjectId, addressCode, sortType);
				listView.finishRefresh();
			}

			@Override
			public void onScroll(AbsListView view,
								 int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// Created with no rows; onDataLoaded fills it.
		listAdapter = new SchoolListAdapter();
		listView.setAdapter(listAdapter);
	}

	//初始化筛选弹窗及箭头动画
	private void initFilterPopup() {
		dropDownPopup = new DropDownPopup(this , R.layout.new_goods_filter);
		// Turns the arrow half a turn about its centre when the popup opens; fillAfter holds the
		// rotated pose until the down animation turns it back.
		arrowUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpAnimation.setDuration(400);
		arrowUpAnimation.setFillAfter(true);
		arrowDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownAnimation.setDuration(400);
		arrowDownAnimation.setFillAfter(true);

		dropDownPopup.setListener(new DropDownPopup.PopupListener() {
			@Override
			public void onShow(View contentView) {
				arrowView.startAnimation(arrowUpAnimation);
			}
			@Override
			public void onDismiss(View contentView) {
				arrowView.startAnimation(arrowDownAnimation);
			}
		});

	}
	//初始化筛选弹窗中的列表
	private void  initFilterList(){
		// Looks up views inside the popup, so dropDownPopup must already exist from
		// initFilterPopup.
		filterList = (MyStickyHeadersListView) dropDownPopup.findView(R.id.list);
		filterList.setPullAndAutoLoad(false, false);
		filterAdapter = new FamousSchoolListAdapter(this);
		filterList.setAdapter(filterAdapter);
		filterContent = (LinearLayout) dropDownPopup.findView(R.id.ll_main);
		// Clicks on the confirm button go to this activity's onClick under R.id.tv_sure.
		dropDownPopup.setClickListener(R.id.tv_sure,this);
	}

	/**
	 * 头部按钮打开筛选面板
	 */
	private void openFilterPanel() {
		showFilterPanel();
	}

	/**
	 * 显示筛选面板，首次打开时加载课程类型数据。
	 *
	 */
	private void showFilterPanel() {
		// Subject groups are built only on the first open; later opens show the same cached list.
		if(firstLoad){
			courseTypes = EducationDataUtils.buildSubjectGroups();
			firstLoad = false ;
		}else{
			courseTypes = this.courseTypes ;
		}
		showCourseTypes(courseTypes);
		filterContent.setVisibility(View.VISIBLE);
		// The popup is anchored to the middle row of the filter bar.
		dropDownPopup.showAt(schoolSelectMiddleLayout);
	}
	/**
	 * 初始化顶部栏及排序按钮
	 */
	private void initTopBarViews() {
		TopBarHelper.bind(((Activity) this)).setTitle(getResources().getString(R.string.list_of_schools));
		arrowView = (TextView) findViewById(R.id.btn_arow_famschool);
        schoolSelectLayout = (LinearLayout)findViewById(R.id.ll_school_select);
        schoolSelectLayout.setOnClickListener(this);
        schoolSelectMiddleLayout = (LinearLayout)findViewById(R.id.ll_school_select_middle);
        synthesisText = (TextView)findViewById(R.id.tv_famousxschool_synthesis);
        coursesNumText = (TextView)findViewById(R.id.tv_famousxschool_coursesnum);
        highestRatedText = (TextView)findViewById(R.id.tv_famousxschool_highestrated);
        synthesisText.setOnClickListener(this);
        coursesNumText.setOnClickListener(this);
        highestRatedText.setOnClickListener(this);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_famousschool);
	}

	public void showCourseTypes(List<CourseTypeBeans> courseTypes) {
		// A null list leaves the adapter's previous data in place.
		if (courseTypes != null) {
			filterAdapter.setData(courseTypes);
			filterAdapter.notifyDataSetChanged();

		}

	}
	@Override
	public void initData() {
		topBarLayout = (RelativeLayout) findViewById(R.id.topbar);
		topBarLayout.setOnClickListener(this);
		imageService = ImageManager.getInstance();
		imageService.setDisplayOptions(UilImageService.defaultOptions);
		// Order matters: initFilterList reads views from the popup that initFilterPopup creates,
		// and the list adapter must exist before any result reaches onDataLoaded.
		initTopBarViews();
		initFilterPopup();
		initFilterList();
		initListView();
		// Starts with the first tab highlighted, which matches the default sortType.
		setTabHighlight(0);
		initEmptyView();
	}

	/*
	 * 初始化之后的接callback接口回掉函数
	 */

	@Override
	public void onDataLoaded(List data) {
		// The empty view is hidden once rows arrive; an empty result leaves it as it is.
		if(data.size()>0){
			emptyView.setVisibility(View.GONE);
		}
		// Replaces every row, because this path only serves page 1.
		listAdapter.setItems(data);
		listAdapter.notifyDataSetChanged();

	}

	@Override
	public void initListener() {
		// The presenter is created here, so every loadSchools call in the listeners depends on
		// this having run. The first request uses page 1 with every filter set to ignore.
		presenter = new SchoolListPresenter(this , this);
		presenter.loadSchools("" + page,courseType, subjectId, addressCode, sortType);

	}

	@Override
	public void onMoreLoaded(List moreData) {
		//判断条目是否足够
		if(moreData!=null) {
			// Fewer than 10 rows is taken as the last page. For example, 7 rows are appended and
			// load-more is switched off, while exactly 10 rows keep it on.
			if (moreData.size() < 10) {
				listAdapter.addItems(moreData);
				listView.setNoMoreData();
			} else {
				listAdapter.addItems(moreData);
				listView.finishRefresh();
			}
		}else{
			// A null batch also ends load-more.
			listView.setNoMoreData();
		}
	}

	@Override
	public void onEmpty() {
		// Reached when the requested page is past the server's page count, so load-more is
		// switched off.
		listView.setNoMoreData();
	}

	@Override
	public void onError() {
		// After a failed request the hidden title appears and the loading message is swapped for
		// the fallback text.
		emptyTitleText.setVisibility(View.VISIBLE);
		emptyMessageText.setText(getResources().getString(R.string.other_look));
	}

	/*
	 * 监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar:
			// Tapping the top bar scrolls back to the first row.
			listView.setSelection(0);
			break;
		case R.id.btn_new_back:
			finish();
			break;
			case R.id.empty:
				// Tapping the empty view repeats the last request with the current page and
				// filters.
				presenter.loadSchools("" + page, courseType, subjectId, addressCode, sortType);
				break;
			//综合排序的处理
		case R.id.tv_famousxschool_synthesis:
			// Each sort tab restarts at page 1 and keeps the current filters, so the list is
			// replaced in the new order.
			sortType ="000";
			page = 1;
			setTabHighlight(0);
			presenter.loadSchools("" + page, courseType, subjectId, addressCode, sortType);
			trackFunction("");
			break;
			//课程数量的处理
		case R.id.tv_famousxschool_coursesnum:
			sortType = "001";
			page = 1;
			setTabHighlight(1);
			presenter.loadSchools("" + page, courseType, subjectId, addressCode, sortType);
			trackFunction("");
			break;
			//最高评分
		case R.id.tv_famousxschool_highestrated:
			sortType = "003";
			page = 1;
			setTabHighlight(2);
			presenter.loadSchools("" + page, courseType, subjectId, addressCode, sortType);
			trackFunction("");
			break;
			//地区筛选的点击事件
			case R.id.ll_school_select:
				openFilterPanel();
				break;
			//确认按钮触发事件
			case R.id.tv_sure:
				//获取控件返回的数据处理
				Map<String ,String> params = filterAdapter.buildQueryParams();
				// A key missing from the map gives null, which the requester turns into "ignore".
				// The page resets so the filtered result replaces the list.
				courseType = params.get("courseType");
				subjectId = params.get("subjectId");
				addressCode = params.get("addressCode");
				page = 1;
				presenter.loadSchools("" + page , courseType , subjectId , addressCode , sortType);
				dropDownPopup.dismiss();
				trackFunction("");
				break;
		}

	}

	/**
	 * 列表适配器
	 *
	 */
	private class SchoolListAdapter  extends BaseListAdapter<FamousSchoolBean> {

		public SchoolListAdapter(){
			// Starts with a null item list; rows arrive through setItems and addItems.
			super(FamousSchoolListActivity.this.getApplicationContext(),null,R.layout.item_famousschool_super);
			View headerView = View.inflate(context, R.layout.item_text, null);
		}

		@Override
		public void bindView(int position, ViewHolder get, final FamousSchoolBean entity) {
			// Each row opens the school's home page and passes its orgId as the schoolId extra.
			get.getItemView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FamousSchoolListActivity.this, HomePageOfSchoolActivity.class);
					intent.putExtra("schoolId", entity.getOrgId());
					startActivity(intent);
				}
			});
			ImageView imageView = get.findView(R.id.uhi_famoustschool_image_image);
			// When the row has an image resource id, the image is loaded from a URL that carries
			// it as imgId; otherwise the placeholder view is shown.
			if(!TextUtils.isEmpty(entity.getPpResId())){
				imageView.setVisibility(View.VISIBLE);
				get.findView(R.id.iv).setVisibility(View.GONE);
				Map<String ,String> map = new HashMap<String ,String>();
				map.put("imgId", entity.getPpResId());
				String url = ApiRequestHelper.buildRequestUrl("",map);
				ImageManager.getInstance().display(imageView, url);
			}else{
				get.findView(R.id.iv).setBackgroundResource(R.drawable.img_default_image_onfail);
				get.findView(R.id.iv).setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			}
			//检查数据是否为空的判断
			if(!TextUtils.isEmpty(entity.getOrgName())){
				get.setText(R.id.tv_famouschool_orgName,entity.getOrgName());
			}else{
				get.setText(R.id.tv_famouschool_orgName,"");
			}
			if(!TextUtils.isEmpty(entity.getCourseNum())){
				get.setText(R.id.tv_famousschool_courseNum,getResources().getString(R.string.projects)+ entity.getCourseNum());
			}else{
				get.setText(R.id.tv_famousschool_courseNum,"");
			}
			if(!TextUtils.isEmpty(entity.getTeacherNum())){
				get.setText(R.id.tv_famouschool_teacherNum, getResources().getString(R.string.teachers) + entity.getTeacherNum());
			}else{
				get.setText(R.id.tv_famouschool_teacherNum,"");
			}
			if(!TextUtils.isEmpty(entity.getStudentNum())){
				get.setText(R.id.tv_famouschool_studentNum, getResources().getString(R.string.students) + entity.getStudentNum());
			}else{
				get.setText(R.id.tv_famouschool_studentNum,"");
			}
			//用星星显示评分
			RatingBar ratingBarCourse = get.findView(R.id.rb_courseScore);
			// Five stars in steps of a tenth, so a score of 4.3 fills four stars and three tenths
			// of the fifth.
			ratingBarCourse.setMax(5);
			ratingBarCourse.setStepSize(0.1f);
			if(!TextUtils.isEmpty(entity.getOrgScore())){
				try {
					// An unparseable score is only logged, and the bar's current rating stays as
					// it is.
					ratingBarCourse.setRating(Float.parseFloat(entity.getOrgScore()));
				} catch(NumberFormatException e){
					e.printStackTrace();
				}
			}else{
				// A missing score shows all five stars.
				ratingBarCourse.setRating(5);
			}
			//判断年级是否为空的情况
			if(!TextUtils.isEmpty(entity.getTrainingCourseType())){
				get.findView(R.id.tv_grade).setVisibility(View.VISIBLE);
				// The type field is a comma-separated list of codes. Each code is mapped to its
				// label and followed by a space, so two codes give "label1 label2 ".
				String[] strings = entity.getTrainingCourseType().split(",");
				String typeStr = "";
				for (int i2 = 0; i2 < strings.length; i2++) {
					typeStr += EducationDataUtils.stageLabelOf(strings[i2])+ " " ;
				}
				get.setText(R.id.tv_grade,getResources().getString(R.string.train_type) + typeStr);
			}else{
				get.findView(R.id.tv_grade).setVisibility(View.GONE);
			}
			//判断科目是否为空的情况
			if(!TextUtils.isEmpty(entity.getTrainingCourse())){
				get.findView(R.id.tv_subject).setVisibility(View.VISIBLE);
				// Subject names that look up as empty are skipped when the names are joined.
				List<String> subjectList = EducationDataUtils.subjectNamesOf(entity.getTrainingCourse().split(","));
				String typeStr = "";
				for (int j = 0; j < subjectList.size(); j++) {
					if(!TextUtils.isEmpty(subjectList.get(j))){
						typeStr += subjectList.get(j) + " ";
					}
				}
				get.setText(R.id.tv_subject,getResources().getString(R.string.train_project) + typeStr);
			}else{
				get.findView(R.id.tv_subject).setVisibility(View.GONE);
			}

		}
	}
}

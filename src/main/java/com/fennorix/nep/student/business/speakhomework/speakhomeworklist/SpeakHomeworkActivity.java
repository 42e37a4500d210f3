/*
 * Runs a homework-lesson screen as the view half of an MVP pair. Tab taps, pull-down, pull-up, the
 * filter popup, the empty-view tap and onResume each set the page number, the load flag and four
 * filter strings, then call the presenter. The presenter replies through showHomeworkGroups,
 * showHomeworkList, showHomework or showMessage. Popup choices are staged in the *Temp fields and
 * copied into the live filters only when the complete button is pressed. A sign-up tap stores the
 * tapped row so showHomework can later move it into the signed-up list, and both lists are resized
 * to full content height after data changes.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.SpeakHomeworkBeanNew;
import com.fennorix.nep.student.business.coachclass.coachclasslist.CoachClassFilterAdapter;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.search.homesearch.HomePageSearch;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.widget.customlistview.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists homework lessons in two stacked lists, the lessons the student signed up for and all
 * lessons, with subject tabs, a filter popup and pull-to-refresh paging. Every load goes through
 * listPresenter.requestCourseList, and "ignore" marks a filter that is not applied.
 */
public class SpeakHomeworkActivity extends MVPBaseActivity implements SpeakHomeworkListView,PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener{
	private String directGuide;
    private LinearLayout selectLayout;

    /**
     * 1-based page sent to the presenter. Pull-down, onResume, the empty-view tap and filter
     * completion reset it to 1, and pull-up increments it.
     */
    private int pageNo =1;
    public String keyword="";

    /**
     * Set to "0" when GlobalApplication.mIsFirstLoading is 0 and "1" otherwise, except that the
     * complete button always sends "1".
     */
    private String loadFlag;
	private ListView signupListView,allListView;
	private TextView mathTab,chineseTab,englishTab;
	private EditText searchEdit;
	/**
	 * Static field, assigned in newPresenter and used by every load and click handler here.
	 */
	private static SpeakHomeworkListPresenter listPresenter;
	private View signupLayout, allLayout,emptyView,emptyAllView,signupHeader,allHeader,topBar;
	private PullToRefreshView refreshView;
	private Button rightButton;
	private SpeakHomeworkListAdapter2 signupAdapter;
	private SpeakHomeworkListAdapter allAdapter;
    private PopupWindow filterPopup;   // 筛选窗口
    private GridView gradeGrid;         // 年级
    private GridView subjectGrid;     // 科目
    private GridView subjectTimeGrid;  // 时间段
    private GridView dataGrid;  // 日期
    private CoachClassFilterAdapter subjectAdapter;
    private CoachClassFilterAdapter dataFilterAdapter;
    /**
     * These three are set together by a sign-up tap in the all-lessons list and read by
     * showHomework. showHomework dereferences clickedHolder, so it depends on such a tap having
     * happened first.
     */
    private int clickedSubPosition;
    private int clickedPosition;
    private ViewHolder clickedHolder;
    private String classId;
    /**
     * Live filters go with each request, and "ignore" means not filtered. gradeFilter starts as
     * the session grade and may be replaced by the directGuide extra in initData.
     */
    private String gradeFilter =UserSession.getGrade();   //年级过滤器

    private String subjectFilter="ignore";   //科目过滤器

    private String gradeTemp =UserSession.getGrade();   //年级过滤器

    private String subjectTemp="ignore";   //科目过滤器

    private String timeSlotFilter="ignore";   //时间段过滤器

    private String dataFilter="ignore";   //日期过滤器
    private String timeSlotTemp="ignore";   //时间段过滤器

    private String dataTemp="ignore";   //日期过滤器

	private TextView tv1, tv2;
	/**
	 * Starts at 0. The math, Chinese and English tabs set 3, 1 and 2, and the popup reset sets 10.
	 * restoreFilterSelection maps these to subject grid positions 2, 1, 3 and 0.
	 */
	private int selectedTab=0;
	private  List<SpeakHomeworkBeanNew> speakList;
	private List<SpeakHomeworkBeanNew> allList = new ArrayList<>();
	/**
	 * Passed as the first request argument and not reassigned anywhere in this class.
	 */
	private String listType = "ignore";


	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}


	/**
	 * Dims the whole window to 0.5f while the filter popup is shown, and PopupDismissListener sets
	 * it back to 1f.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}


	/**
	 * Forces a ListView to its full content height so it does not scroll on its own. Each row is
	 * measured unconstrained and the dividers between rows are added. Headers are added before
	 * setAdapter, so getAdapter returns the header-wrapping adapter and the header row is counted
	 * too. Example: a header plus two rows, each 120px, with a 2px divider gives 360 + 2*2 = 364.
	 */
	public void setListViewHeight(ListView listView){

        // 如果没有设置数据适配器，则ListView没有子项，返回。
        if(listView == null)
            return ;
        ListAdapter listAdapter = listView.getAdapter();
        if(listAdapter == null)
            return ;

        int totalHeight = 0;
        for(int index = 0, len2 = listAdapter.getCount(); index < len2; index++){
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight+listView.getDividerHeight()*(listAdapter.getCount()-1);
        listView.setLayoutParams(params);
    }

	@Override
	public void showHomework(SpeakHomeworkBeanNew homework) {
		// Re-enables the view at clickedSubPosition inside the holder of the tapped row.
		clickedHolder.findView(clickedSubPosition).setEnabled(true);
		// Marks the returned lesson as joined and appends it to the signed-up list. The tapped
		// entry is then removed from allList by index, so clickedPosition must still be a valid
		// index into the current allList.
		homework.setIsClass(true);
		speakList.add(homework);
		allList.remove(clickedPosition);
		// Both lists size themselves to their content, so their heights are recomputed whenever
		// rows move between them.
		setListViewHeight(signupListView);
		setListViewHeight(allListView);
		signupAdapter.notifyDataSetChanged();
		allAdapter.notifyDataSetChanged();

		if(speakList==null || speakList.size()==0){
			signupListView.setVisibility(View.GONE);
		}else{
			signupListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Keeps the filters and asks for the next page. For example, the first pull-up after a
		// reset requests page 2.
		pageNo++;
		keyword = searchEdit.getText().toString();
		// Both branches send the same request and differ only in loadFlag, which the global
		// mIsFirstLoading flag decides.
		if(GlobalApplication.mIsFirstLoading == 0){
                loadFlag = "0";
				listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,""+pageNo,loadFlag);
			}else{
                loadFlag = "1";
			    listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,""+pageNo,loadFlag);
			}
		// The footer indicator is closed right after the request is issued, not when its reply
		// arrives.
		view.onFooterRefreshComplete();
	}

	@Override
	public void showMessage(String token) {
		// On Wi-Fi the live room opens at once. On any other connection showWifiDialog asks first
		// and carries the token through.
		if (NetworkUtils.isWifiConnected(this)) {
			openLiveRoom(token);
		} else {
			showWifiDialog(token);
		}
	}

	@Override
	public void showHomeworkList(List<SpeakHomeworkBeanNew> speakList, List<SpeakHomeworkBeanNew> allList) {

		if (speakList != null) {
			for (int i = 0; i < speakList.size(); i++) {
				speakList.get(i).setIssign_up(true);
			}
			if (allList.size() == 0) {

				// An empty second list marks the end of paging: footer loading stops and a
				// no-more-data toast is shown.
				refreshView.onFooterNoMoreData();
				ToastUtil.showToast(SpeakHomeworkActivity.this, getResources().getString(R.string.no_more_datas));
			} else {
				allAdapter.addItems(speakList);
				setListViewHeight(allListView);
				refreshView.onFooterRefreshComplete();
			}
		}
	}


	@Override
	public void showHomeworkGroups(List<SpeakHomeworkBeanNew> speakList, List<SpeakHomeworkBeanNew> groupList, List<SpeakHomeworkBeanNew> classList) {
		mathTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
		//我报名的课
		if (speakList != null && speakList.size() > 0) {
			for (int i = 0; i < speakList.size(); i++) {
				speakList.get(i).setIssign_up(true);
			}
		} else {
			emptyView.setVisibility(View.GONE);

		}

		// A null first list becomes an empty one, so the signed-up adapter and later appends in
		// showHomework have a list to work on.
		if (speakList == null) {
			speakList = new ArrayList<>();
		}
		this.speakList = speakList;
		this.allList = groupList;
		if (classList.size() == 0) {
			emptyAllView.setVisibility(View.VISIBLE);
		} else {
			emptyAllView.setVisibility(View.GONE);
		}
		signupAdapter.setItems(this.speakList);

		if(speakList==null || speakList.size()==0){
			signupListView.setVisibility(View.GONE);
		}else{
			signupListView.setVisibility(View.VISIBLE);
		}

		allAdapter.setItems(groupList);
		setListViewHeight(signupListView);
		setListViewHeight(allListView);
		if (speakList.size() > 0) {
			emptyView.setVisibility(View.GONE);
		}
		//初始条件  数学/语文/英语
		if ("10011".equals(subjectFilter)) {
			updateTabColors(0);
		} else if ("10010".equals(subjectFilter)) {
			updateTabColors(1);
		} else if ("10012".equals(subjectFilter)) {
			updateTabColors(2);
		} else {
			resetTabColors();
		}
	}

    @Override
    public void initView() {

		// The layout must be set before initTopBar and initEmptyView, because both look up views
		// in it.
		setContentView(R.layout.activity_speak_operation_new);
		initTopBar();
        initEmptyView();

    }

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads page 1 with the current filters.
		pageNo = 1;
		keyword = searchEdit.getText().toString();
		if(GlobalApplication.mIsFirstLoading == 0){
                loadFlag = "0";
				listPresenter.requestCourseList(listType,gradeFilter,subjectFilter, dataFilter,timeSlotFilter,""+1,loadFlag);
			}else{
                loadFlag = "1";
				listPresenter.requestCourseList(listType,gradeFilter,subjectFilter, dataFilter,timeSlotFilter,""+1,loadFlag);
			}
		view.onHeaderRefreshComplete();
	}

	//进入直播课堂
	private void openLiveRoom(String token) {
		// classId holds the course id of the last tapped signed-up lesson. courseMode is always
		// sent as "21".
		Intent intent = new Intent(this, LiveNativeActivity.class);
		intent.putExtra("token", token);
		intent.putExtra("classId", classId);
		intent.putExtra("courseMode", "21");
		startActivity(intent);
	}
	/**
	 * Non-cancelable prompt. The positive button only closes it; the negative button closes it and
	 * opens the live room with the same token.
	 */
	public void showWifiDialog(final String token) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.connect_not_wifi);
		builder.setPositiveButton(R.string.stop_playing,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.continue_playing,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openLiveRoom(token);
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
    @Override
    protected void initData() {
        // Optional extra. When present it replaces the session grade as the starting grade filter.
        directGuide = getIntent().getStringExtra("directGuide");
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        topBar = findViewById(R.id.topbar);
        topBar.setOnClickListener(this);
        emptyAllView = findViewById(R.id.empty_all);
        emptyAllView.setVisibility(View.GONE);
        rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this);
        //signupListView 为我报名的视图
		signupListView = (ListView) findViewById(R.id.listview_signup);
		signupListView.setFocusable(false);  //处理焦点
		//allListView 为全部课程所以视图
		allListView = (ListView) findViewById(R.id.listview_all);
		allListView.setFocusable(false);
        searchEdit = (EditText) findViewById(R.id.et_forum_keyword);

		signupLayout = findViewById(R.id.ll_sign);
		allLayout = findViewById(R.id.ll_all);
		// A fresh list is assigned before the signed-up adapter is built on it. allList already
		// exists from its field initializer.
		speakList=new ArrayList<>();
        signupAdapter = new SpeakHomeworkListAdapter2(this, speakList, R.layout.activity_speak_item_new);
        allAdapter = new SpeakHomeworkListAdapter(this, allList, R.layout.activity_speak_operation_item_new);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Headers are inflated against a throwaway ListView parent without attaching, so their
		// layout params resolve. They are added before setAdapter below. The subject tabs and
		// filter trigger live in the signed-up list header.
		signupHeader = mInflater.inflate(R.layout.activity_signup, new ListView(this), false);
		allHeader = mInflater.inflate(R.layout.activity_all, new ListView(this),false );
		mathTab = (TextView) signupHeader.findViewById(R.id.tv_math);
		chineseTab = (TextView) signupHeader.findViewById(R.id.tv_chinese);
		englishTab = (TextView) signupHeader.findViewById(R.id.tv_english);
		selectLayout = (LinearLayout) signupHeader.findViewById(R.id.select);
		selectLayout.setOnClickListener(this);
		mathTab.setOnClickListener(this);
		chineseTab.setOnClickListener(this);
		englishTab.setOnClickListener(this);
		signupListView.addHeaderView(signupHeader);
		allListView.addHeaderView(allHeader);
		signupListView.setAdapter(signupAdapter);
		allListView.setAdapter(allAdapter);
		signupLayout.setVisibility(View.GONE);
		allLayout.setVisibility(View.GONE);
        refreshView = (PullToRefreshView)findViewById(R.id.pulltorefreshview);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
		//监听事件
		setListeners();
        //筛选过滤器初始化时值的设定
        if(directGuide!=null){
            gradeFilter=directGuide;
        }
        gradeTemp=gradeFilter;
		initFilterPopup();
    }

	/**
	 * Stores the presenter in the static field before handing it to the base class.
	 */
	protected SpeakHomeworkListPresenter newPresenter() {

		listPresenter = new SpeakHomeworkListPresenter( this);
        return listPresenter;
	}

    /**
     * 筛选窗口
     */
    protected void initFilterPopup(){

		final List<String> gradeList = new ArrayList<String>();     //年级list
		List<String> dataList = new ArrayList<String>();    //日期list
		View popup = getLayoutInflater().inflate(R.layout.pop, null);
		int defaultGradeIndexGroup = 0;

		// The grade section is hidden in the popup, but its grid is still built, preselected and
		// reset.
		popup.findViewById(R.id.ll_grade).setVisibility(View.GONE);
		gradeList.clear();
		gradeList.add(getResources().getString(R.string.all));
		String[] gradeLevels = EducationDataUtils.gradeLevels;
		// Each grade entry is split on ':' and the part after it is shown, so every entry must
		// contain ':'. Position 0 is the "all" item, so a match at array index i is preselected at
		// grid position i + 1. Example: if the third entry's code equals gradeTemp, i is 2 and
		// position 3 is checked.
		for(int i = 0 ; i < gradeLevels.length ; i++ ){
			String[] grade = gradeLevels[i].split(":");
			gradeList.add(grade[1]);
			if(EducationDataUtils.gradeCodeOf(grade[1]).equals(gradeTemp))
				defaultGradeIndexGroup = i + 1;
		}
		//科目
		final List<String> subjectList = new ArrayList<String>();
		subjectList.clear();
		String[] subjects = EducationDataUtils.allSubjects;
		subjectList.add(getResources().getString(R.string.all));

			// Subject entries are split on ':' like grades, while time and day entries are split
			// on ','. Each entry needs its separator, or index 1 is out of bounds.
			for(int i = 0 ; i < subjects.length ; i++ ){
				String[] subject = subjects[i].split(":");
				subjectList.add(subject[1]);
			}
			List<String> timeList = new ArrayList<String>();
			timeList.clear();
			String[] times = EducationDataUtils.timeSlots;
		timeList.add(getResources().getString(R.string.all));
		for(int i = 0 ; i < times.length ; i++ ){
			String[] time = times[i].split(",");
			timeList.add(time[1]);
		}
		// Unlike the other three lists, the day list gets no leading "all" item, so position 0 is
		// a real day.
		dataList.clear();
		String[] dayLabels = EducationDataUtils.dayLabels;
		for(int i = 0 ; i < dayLabels.length ; i++ ){
			String[] day = dayLabels[i].split(",");
			dataList.add(day[1]);
		}
		//年级
		gradeGrid = (GridView) popup.findViewById(R.id.gv_grade);
		final CoachClassFilterAdapter gradeAdapter = new CoachClassFilterAdapter(this, gradeList, R.layout.gridview_pop);
		gradeGrid.setAdapter(gradeAdapter);
		gradeGrid.setItemChecked(defaultGradeIndexGroup, true);
		gradeAdapter.setSelectedPos(defaultGradeIndexGroup);
		gradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For position 0, the "all" item, the looked-up code is replaced by "ignore".
				gradeTemp = EducationDataUtils.gradeCodeOf(gradeList.get(position));
				if(position == 0){
					gradeTemp ="ignore";
				}
				gradeAdapter.setSelectedPos(position);
				gradeAdapter.notifyDataSetChanged();
			}
		});



		//科目
        subjectGrid = (GridView) popup.findViewById(R.id.gv_subject);
		subjectAdapter = new CoachClassFilterAdapter(this,subjectList,R.layout.gridview_pop);
        subjectGrid.setAdapter(subjectAdapter);
        subjectGrid.setItemChecked(0, true);
		subjectAdapter.setSelectedPos(0);
		// Preselects the subject for the tab tapped before the popup was built.
		// restoreFilterSelection repeats this mapping each time the popup opens.
		if(selectedTab==3){
			subjectGrid.setItemChecked(2, true);
			subjectAdapter.setSelectedPos(2);
		}else if(selectedTab==1){
			subjectGrid.setItemChecked(1, true);
			subjectAdapter.setSelectedPos(1);
		}else  if(selectedTab==2){
			subjectGrid.setItemChecked(3, true);
			subjectAdapter.setSelectedPos(3);
		}else   if(selectedTab==10){
			subjectGrid.setItemChecked(0, true);
			subjectAdapter.setSelectedPos(0);
		}
		subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				subjectTemp = EducationDataUtils.subjectCodeOf(subjectList.get(position));
				if(position == 0){
					subjectTemp ="ignore";
				}
				subjectAdapter.setSelectedPos(position);
				subjectAdapter.notifyDataSetChanged();
			}
		});
		subjectTimeGrid = (GridView)popup.findViewById(R.id.gv_subject_time);
		final CoachClassFilterAdapter subjectTimeAdapter = new CoachClassFilterAdapter(this,timeList,R.layout.gridview_pop);
		subjectTimeGrid.setAdapter(subjectTimeAdapter);
		subjectTimeGrid.setItemChecked(0, true);
		subjectTimeAdapter.setSelectedPos(0);
		subjectTimeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Two specific labels become "0" and "1". Any other label is staged as its own
				// text, and position 0 is then replaced by "ignore".
				timeSlotTemp =timeList.get(position);
				if("上午".equals(timeSlotTemp))
					timeSlotTemp = "0";
				else if("下午".equals(timeSlotTemp))
					timeSlotTemp = "1";
				// If a time slot is picked while the staged day is "ignore", as after a reset, the
				// day grid highlights its first entry. dataTemp itself is not changed here.
				if(position !=0 &&  "ignore".equals(dataTemp)){
					dataGrid.setItemChecked(0, true);
					dataFilterAdapter.setSelectedPos(0);
				}
				if(position ==0){
					timeSlotTemp= "ignore";
				}
				subjectTimeAdapter.setSelectedPos(position);
				subjectTimeAdapter.notifyDataSetChanged();
			}

		});


		dataGrid = (GridView) popup.findViewById(R.id.gv_data);
		dataFilterAdapter = new CoachClassFilterAdapter(this, dataList, R.layout.gridview_pop);
		dataGrid.setAdapter(dataFilterAdapter);
		dataGrid.setItemChecked(0, true);
		dataFilterAdapter.setSelectedPos(0);
		// dataTemp starts at the first day's code, so a day filter is staged by default rather
		// than "ignore".
		dataTemp = EducationDataUtils.dayCodeOf(dataList.get(0));
		dataGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dataTemp = EducationDataUtils.dayCodeOf(dataList.get(position));
				dataFilterAdapter.setSelectedPos(position);
				dataFilterAdapter.notifyDataSetChanged();
			}
		});

		// Focusable popup with content width and full window height, shown sliding in from the
		// right in onClick.
		filterPopup = new PopupWindow(popup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		filterPopup.setAnimationStyle(R.style.AnimationRightFade);
		ColorDrawable localColorDrawable = new ColorDrawable(-1);
		filterPopup.setBackgroundDrawable(localColorDrawable);
		//关闭时恢复背景亮度
		filterPopup.setOnDismissListener(new PopupDismissListener());
		// Returning false leaves touch handling to the popup's own views.
		popup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		//重置
		popup.findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts every grid back on position 0 and every staged value back to "ignore". The
				// live filters stay untouched until Complete. selectedTab 10 makes the next
				// restoreFilterSelection select subject "all".
				gradeGrid.setItemChecked(0, true);
				gradeAdapter.setSelectedPos(0);
				subjectGrid.setItemChecked(0, true);
				subjectAdapter.setSelectedPos(0);
				subjectTimeGrid.setItemChecked(0, true);
				subjectTimeAdapter.setSelectedPos(0);
				dataGrid.setItemChecked(0, true);
				dataFilterAdapter.setSelectedPos(0);
				gradeTemp = "ignore";
				subjectTemp= "ignore";
				timeSlotTemp="ignore";
				dataTemp ="ignore";
				selectedTab=10;
			}
		});
		// 完成
		popup.findViewById(R.id.bt_complete).setOnClickListener(new View.OnClickListener() {
			@Override

			public void onClick(View v) {
				normalizeFilters();
				allAdapter.notifyDataSetChanged();
				signupAdapter.notifyDataSetChanged();
				pageNo = 1;
				loadFlag = "1";
				// Staged choices become live filters only here. Dismissing the popup any other way
				// keeps them staged for the next opening but leaves requests unchanged.
				gradeFilter = gradeTemp;
				subjectFilter = subjectTemp;
				timeSlotFilter = timeSlotTemp;
				dataFilter = dataTemp;
				listPresenter.requestCourseList(listType, gradeFilter, subjectFilter,dataFilter,timeSlotFilter,""+pageNo,loadFlag);
				// Build.VERSION.SDK is the API level as a string. On level 10 or lower, focus is
				// switched by hand here and in the tv_title_right case that opens the popup.
				if(10 >= Integer.parseInt(Build.VERSION.SDK)){
					filterPopup.setFocusable(false);
				}
				filterPopup.dismiss();
			}
		});

		// Sets the shared flag to 1. onResume sets it back to 0, and the other request paths read
		// it to choose loadFlag.
		GlobalApplication.mIsFirstLoading =1;
	}

    private void initEmptyView(){
        // Both empty-view lines come from the view with id empty. The first is hidden and the
        // second shows the loading text.
        tv1=  (TextView) findViewById(R.id.empty).findViewById(R.id.tv_1);
		tv1.setVisibility(View.GONE);
        tv2 = (TextView) findViewById(R.id.empty).findViewById(R.id.tv_2);
		String tips = GlobalApplication.getContext().getResources().getString(R.string.loading);
		tv2.setText(tips);
    }
    private void initTopBar(){
        // Sets the title and right-title text, and registers this activity as the right-title
        // click listener.
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.speak_operation));
        TopBarHelper.bind((Activity) this).setRightTitleText(R.string.select_course);
        TopBarHelper.bind((Activity) this).setRightTitleClickListener(this);
    }

	//筛选窗口关闭时恢复背景亮度
	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			 setWindowAlpha(1f);
		}
	}


	/**
	 * Resets all three tabs to the normal colour, then highlights one: 0 for math, 1 for Chinese,
	 * and any other value for English.
	 */
	private void updateTabColors(int position) {
		mathTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
		chineseTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
		englishTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
		switch (position) {
			case 0:
				mathTab.setTextColor(getResources().getColorStateList(R.color.super_main_color));
				break;
			case 1:
				chineseTab.setTextColor(getResources().getColorStateList(R.color.super_main_color));
				break;
			default:
				englishTab.setTextColor(getResources().getColorStateList(R.color.super_main_color));
				break;
		}
	}

	private void resetTabColors() {
		mathTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
		chineseTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
		englishTab.setTextColor(getResources().getColorStateList(R.color.task_list_textcolor));
	}

	private void setListeners() {
		// Start-class tap. A user identity of "-1" opens the login screen. Otherwise the presenter
		// is asked for an access token, and classId is kept for openLiveRoom.
		signupAdapter.setClickListener(new SpeakHomeworkListAdapter2.OnClassClickListener() {
			@Override
			public void onClassClick(int position, ViewHolder holder, SpeakHomeworkBeanNew item) {
				try {

					if (!("-1").equals(UserSession.getUserIdentity())) {
					listPresenter.fetchAccessToken(signupAdapter.getItem(position).getCourseId(), UserSession.getNickname());
					classId = signupAdapter.getItem(position).getCourseId();
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("FROM", "dangdanghome");
					startActivity(intent);
				}
				} catch (Exception e) {
					ToastUtil.showToast(SpeakHomeworkActivity.this, getResources().getString(R.string.please_repeat_try));
				} finally {
					sendActioncode("410303:讲作业列表-开始上课");
				}
			}
		});

		// Sign-up tap. Row index, holder and sub-position are saved before buyCourse so
		// showHomework can find and move that row when the reply arrives.
		allAdapter.setListener(new SpeakHomeworkListAdapter.OnItemButtonClickListener() {
			@Override
			public void onItemButtonClick(int position, ViewHolder holder, SpeakHomeworkBeanNew item, int subPosition) {
				try {
					if (!("-1").equals(UserSession.getUserIdentity())) {
					clickedSubPosition = subPosition;
					clickedHolder = holder;
					clickedPosition = position;
					listPresenter.buyCourse(allAdapter.getItem(position));
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("FROM", "dangdanghome");
					startActivity(intent);
				}
				} catch (Exception e) {
					ToastUtil.showToast(SpeakHomeworkActivity.this, getResources().getString(R.string.please_repeat_try));

				} finally {
					sendActioncode("410302:讲作业列表-马上报名");
				}
			}
		});
	}


    /**
     * Syncs the subject grid with the last tab choice. For selectedTab 0, the value before any tab
     * tap, the grid keeps whatever it shows.
     */
    private void restoreFilterSelection() {
        if (selectedTab == 3) {
            subjectGrid.setItemChecked(2, true);
            subjectAdapter.setSelectedPos(2);
        } else if (selectedTab == 1) {
            subjectGrid.setItemChecked(1, true);
            subjectAdapter.setSelectedPos(1);
        } else if (selectedTab == 2) {
            subjectGrid.setItemChecked(3, true);
            subjectAdapter.setSelectedPos(3);
        } else if (selectedTab == 10) {
            subjectGrid.setItemChecked(0, true);
            subjectAdapter.setSelectedPos(0);
        }
        subjectAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces blank or literal "null" filter strings: the grade falls back to the session grade,
     * and the other three to "ignore".
     */
    private void normalizeFilters() {
        if (TextUtils.isEmpty(gradeFilter) || "null".equals(gradeFilter)) {
            gradeFilter = UserSession.getGrade();
        }
        if (TextUtils.isEmpty(subjectFilter) || "null".equals(subjectFilter)) {
            subjectFilter = "ignore";
        }
        if (TextUtils.isEmpty(timeSlotFilter) || "null".equals(timeSlotFilter)) {
            timeSlotFilter = "ignore";
        }
        if (TextUtils.isEmpty(dataFilter) || "null".equals(dataFilter)) {
            dataFilter = "ignore";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(SpeakHomeworkActivity.this,HomePageSearch.class);
                startActivity(intent);
                break;
            //回到顶部
            case R.id.topbar:
                // Scrolls only the signed-up list back to its first row.
                signupListView.setSelection(0);
                break;
            //无网络  点击屏幕重新加载数据  刷新页面
            case R.id.empty:
				// Retry tap. Subject, day and time filters are cleared, and the grade filter too
				// when mIsFirstLoading is 0. Page 1 is then reloaded and the being-loaded text is
				// shown.
				if(GlobalApplication.mIsFirstLoading == 0){
                gradeFilter = "ignore";
                loadFlag = "0";
				}else{
					loadFlag = "1";
				}
				subjectFilter="ignore";
                dataFilter = "ignore";
				timeSlotFilter="ignore";
                pageNo = 1;
                listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,""+pageNo,loadFlag);
                tv1.setVisibility(View.GONE);
                String test = getResources().getString(R.string.being_loaded);
                tv2.setText(test);
                break;
            //筛选
            case R.id.tv_title_right:
				// Opening the popup clears the live grade filter at once, before any choice is
				// confirmed.
				gradeFilter="ignore";
				sendActioncode("410307:讲作业列表-多样筛选");
				setWindowAlpha(0.5f);
				// The window is dimmed before showing; PopupDismissListener undoes it when the
				// popup closes.
				filterPopup.showAtLocation( (View) findViewById(R.id.speakList_root), Gravity.RIGHT, 0, 0);
				if(10 >= Integer.parseInt(Build.VERSION.SDK)){
					filterPopup.setFocusable(true);
				}
				restoreFilterSelection();
                break;
			case R.id.tv_math:
				sendActioncode("410304:讲作业列表-数学筛选");
				updateTabColors(0);
				// Each subject tab requests page "1" as a literal string rather than through
				// pageNo.
				subjectFilter="10011";
				if(GlobalApplication.mIsFirstLoading == 0){
					loadFlag = "0";
					listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,"1",loadFlag);
				}else{
					loadFlag = "1";
					listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,"1",loadFlag);
				}
				// restoreFilterSelection turns 3 into subject grid position 2.
				selectedTab=3;
           		break;
			case R.id.tv_chinese:
				sendActioncode("410305:讲作业列表-语文筛选");
				updateTabColors(1);
				subjectFilter="10010";
				if(GlobalApplication.mIsFirstLoading == 0){
					loadFlag = "0";
					listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,"1",loadFlag);
				}else{
					loadFlag = "1";
					listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,"1",loadFlag);
				}
				// restoreFilterSelection turns 1 into subject grid position 1.
				selectedTab=1;
           		break;
			case R.id.tv_english:
				updateTabColors(2);
				subjectFilter="10012";
				if(GlobalApplication.mIsFirstLoading == 0){
					loadFlag = "0";
					listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,"1",loadFlag);
				}else{
					loadFlag = "1";
					listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,"1",loadFlag);
				}
				// restoreFilterSelection turns 2 into subject grid position 3.
				selectedTab=2;
				sendActioncode("410306:讲作业列表-英语筛选");
				break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null-checked before it is asked to dismiss its dialog.
        if(listPresenter != null)
            listPresenter.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Every resume sets the shared flag to 0 and reloads page 1 with the current filters. An
		// empty grade is sent as "ignore".
		GlobalApplication.mIsFirstLoading =0;
        pageNo=1;
		if(TextUtils.isEmpty(gradeFilter))
			gradeFilter = "ignore";
		if(GlobalApplication.mIsFirstLoading == 0){
            loadFlag = "0";
			listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,""+pageNo,loadFlag);
		}else{
            loadFlag = "1";
			listPresenter.requestCourseList(listType,gradeFilter,subjectFilter,dataFilter,timeSlotFilter,""+pageNo,loadFlag);
		}
    }


}

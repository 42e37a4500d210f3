/*
 * Shows the student's course schedule as a pull-to-refresh list with three tabs, and opens a live
 * classroom from a list item. coursePresenter is created in initListener and loads page 1 of type
 * "4". Each tab click resets pageNo to 1, sets courseType and reloads in mode 0, while pull-up
 * moves to the next page in mode 1. Results come back through showCourseList, which replaces the
 * adapter's items when page is 0, and showMoreCourses, which appends when page is 1. Entering a
 * class goes to the presenter, and onRoomReady opens LiveNativeActivity at once on Wi-Fi or after
 * a confirmation dialog otherwise.
 */
package com.fennorix.nep.student.business.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseListNewBean;
import com.fennorix.nep.student.business.courseforme.courseListNewFunction.CourseListAdapter;
import com.fennorix.nep.student.business.courseforme.courseListNewFunction.CourseListPresenter;
import com.fennorix.nep.student.business.courseforme.courseListNewFunction.CourseListView;
import com.fennorix.nep.student.business.courseforme.courseListNewFunction.OnEnterClassListener;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseListNewActivity extends BaseActivity implements OnEnterClassListener, CourseListView<CourseListNewBean>,RefreshListener{

	private RelativeLayout emptyLayout;
	private TextView firstTabView;
	private TextView secondTabView;
	private TextView thirdTabView;
	
	private RefreshListView refreshListView;
	private CourseListAdapter courseAdapter;
	private CourseListPresenter coursePresenter;
	/**
	 * Sent to the presenter as a string; reset to 1 on refresh and on tab change, and incremented
	 * only by onLoadMore.
	 */
	private int pageNo = 1;
	/**
	 * Sent with every load request; onEnterClass also picks its tracking label from it.
	 */
	public String courseType = "4";	//	0：一对一  1：班课  4：公司课程
	/**
	 * Replaced by each showCourseList result; onLoadMore checks its size to decide whether another
	 * page exists.
	 */
	private List<CourseListNewBean> courseList=new ArrayList<>();
	//公司课程，班课，1对1  切换
	// rl_commpany rl_classcourse rl_onetoone
	private RelativeLayout companyLayout,classLayout,onetooneLayout;
	private TextView companyText,classText,onetooneText;
	/**
	 * tabViews and tabTexts are indexed by the position passed to selectTab, and both must be
	 * filled by initData before selectTab runs.
	 */
	private View[] tabViews = null;
	private TextView[] tabTexts = null;
	
	private void initTitleBar() {
		TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.course_list));
		TopBarHelper.bind((Activity) this).setBackButtonVisibility(View.VISIBLE);
	}
	
	/**
	 * Hands the room token to LiveNativeActivity under the "token" extra.
	 */
	private void openLiveActivity(String token){
		Intent intent = new Intent(getApplicationContext(), LiveNativeActivity.class);
		intent.putExtra("token", token);
		startActivity(intent);
	}
	
	@Override
	public void initView() {
		setContentView(R.layout.fragment_courselist);
		// Marks the screen as live until onDestroy clears the flag.
		isActive=true;
	}

	
	/**
	 * 一对一、班课、公司课程切换
	 * @param position
	 */		
	public void selectTab(int position){
		// Clears the old tab's rows first, so the list is empty while the new type loads.
		if (courseAdapter != null) {
			courseAdapter.clearItems();
		}
		// Only the index equal to position gets a visible indicator and its own background; every
		// other indicator becomes INVISIBLE, which keeps its space so the tab row does not shift.
		for (int i = 0; i < tabViews.length; i++) {
			if (position == i) {
				tabViews[i].setVisibility(View.VISIBLE);
				tabViews[i].setBackgroundColor(Color.parseColor(""));
				tabTexts[i].setTextColor(Color.parseColor(""));
			} else {
				tabViews[i].setVisibility(View.INVISIBLE);	
				tabTexts[i].setTextColor(Color.parseColor(""));	
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onRoomReady(String token,String webcast_id) {
		// Opens the room at once on Wi-Fi; on any other connection the user must confirm through
		// showNotWifiDialog first. webcast_id is not used here.
		if (NetworkUtils.isWifiConnected(getApplicationContext())) {
			openLiveActivity(token);
		}
		else {
			showNotWifiDialog(token);
		}
	}

	@Override
	public void showCourseList(List<CourseListNewBean> datas, int page) {
		// Each result replaces courseList, even a later page, so onLoadMore always judges from the
		// latest batch.
		courseList=datas;
		//page为0时直接赋值；否则比较返回结果第一条与已有最后一条的日期，同一天设为"1"，否则设为"0"
		if(page==0){
			courseAdapter.setItems(datas);
		}else{
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	        if(datas!=null&&datas.size()>0){
				// Needs the adapter to hold at least one item already, because its last item is
				// compared with the first new one.
				CourseListNewBean courseListBean=(CourseListNewBean) courseAdapter.getItems().get(courseAdapter.getItems().size()-1);
				CourseListNewBean courseListBeans=datas.get(0);
				// Both startTime values are parsed as epoch milliseconds and formatted as
				// yyyy-MM-dd in the device time zone; two start times an hour apart on the same
				// local day give equal strings, so the new first item is flagged "1".
				if((sdf.format(new Date(Long.parseLong(courseListBean.getStartTime())))).equals(sdf.format(new Date(Long.parseLong(courseListBeans.getStartTime()))))){
					datas.get(0).setIsToday("1");
				}else{
					datas.get(0).setIsToday("0");
				}
				courseAdapter.addItems(datas);
			}
		}
		courseAdapter.notifyDataSetChanged();
		refreshListView.finishRefresh();
		// The empty view depends only on the size of this batch, not on what the adapter already
		// holds.
		if (datas.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// 刷新
		pageNo=1;
		// Mode 0 asks for a replacing load; finishRefresh is called straight away rather than when
		// results arrive.
		coursePresenter.loadCourseList(""+pageNo, 0,courseType);
		refreshListView.finishRefresh();
	}
	
	

	@Override
	public void initData() {
		initTitleBar();	
		
		firstTabView = (TextView) findViewById(R.id.view_first);	
		secondTabView = (TextView) findViewById(R.id.view_second);	
		thirdTabView = (TextView) findViewById(R.id.view_third);	
		
		// This order maps selectTab positions: 0 is secondTabView, 1 is thirdTabView, 2 is
		// firstTabView, each paired with tabTexts at the same index.
		tabViews = new View[] { secondTabView,thirdTabView,firstTabView};
		
		onetooneLayout=(RelativeLayout) findViewById(R.id.rl_onetoone);
		onetooneLayout.setOnClickListener(this);
		onetooneText=(TextView) findViewById(R.id.tv_onetoone);
		
		classLayout=(RelativeLayout) findViewById(R.id.rl_classcourse);
		classLayout.setOnClickListener(this);
		classText=(TextView) findViewById(R.id.tv_classcourse);
		
		companyLayout=(RelativeLayout) findViewById(R.id.rl_commpany);
		companyLayout.setOnClickListener(this);
		companyText=(TextView) findViewById(R.id.tv_commpany);
		// Index 0 is company, 1 is class and 2 is one-to-one, the same positions onClick passes to
		// selectTab.
		tabTexts=new TextView[]{companyText,classText,onetooneText};
		
		// Runs before courseAdapter is created, so the clearItems call in selectTab is skipped
		// here.
		selectTab(0);
		// 空数据视图
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		refreshListView = (RefreshListView) findViewById(R.id.listview);
		// 初始化adapter
		courseAdapter = new CourseListAdapter(getApplicationContext(), null,R.layout.item_new_courselist);
		// 绑定adapter
		refreshListView.setEnabledModes(true, true);
		refreshListView.setAdapter(courseAdapter);
		courseAdapter.setOnEnterClassListener(this);
		// Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
		refreshListView.setOnRefreshListener(this);
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick a button: positive only dismisses,
	 * while negative dismisses and opens the live room with the same token.
	 */
	public void showNotWifiDialog(final String token) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CourseListNewActivity.this);
		builder.setMessage(R.string.connect_not_wifi);
		builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openLiveActivity(token);
			}
		});
		AlertDialog ad = builder.create();
		ad.setCancelable(false);
		ad.show();
	}



	@Override
	public void showMoreCourses(List<CourseListNewBean> datas, int page) {
		
		// Only page 1 (append mode) changes items; any other value just finishes the refresh and
		// notifies the adapter.
		if(page==1){
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	        if(datas!=null&&datas.size()>0){
				// Uses the same same-day comparison as showCourseList and likewise needs a
				// non-empty adapter.
				CourseListNewBean courseListBean=(CourseListNewBean) courseAdapter.getItems().get(courseAdapter.getItems().size()-1);
				CourseListNewBean courseListBeans=datas.get(0);
				if((sdf.format(new Date(Long.parseLong(courseListBean.getStartTime())))).equals(sdf.format(new Date(Long.parseLong(courseListBeans.getStartTime()))))){
					datas.get(0).setIsToday("1");
				}else{
					datas.get(0).setIsToday("0");
				}
			}
			// courseList is not updated here, so onLoadMore keeps checking the batch last passed
			// to showCourseList.
			courseAdapter.addItems(datas);
		}
		refreshListView.finishRefresh();
		courseAdapter.notifyDataSetChanged();
	
	}


	@Override
	public void onLoadMore() {
		// Fewer than 10 items in the latest showCourseList batch counts as the last page, so no
		// request is made; a first page of 7 stops here, while a page of 10 moves on to page 2.
		if (courseList!=null&&courseList.size()<10) {
			refreshListView.finishRefresh();
		} else {
			pageNo++;
			// Mode 1 asks the presenter for an appending load of the next page.
			coursePresenter.loadCourseList(""+pageNo, 1,courseType);
			refreshListView.finishRefresh();
		}
	}
	@Override
	public void initListener() {
		coursePresenter =new CourseListPresenter(getApplicationContext(),this);
		pageNo=1;
		//0：一对一  1：班课  4：公司课程
		courseType="4";
		coursePresenter.loadCourseList(""+pageNo, 0,courseType);
	}

	@Override
	public void onEnterClass(String roomToken) {
		// Hands the token to the presenter; the tracking label chosen next depends on courseType,
		// and "1" gets a different label from the other types.
		coursePresenter.enterRoom(roomToken);
		
		if("1".equals(courseType)){
			trackFunction("");
		}else{
			trackFunction("440301:讲作业-讲作业-进入教室");
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab branch does the same four steps: highlight the tab, reset pageNo to 1, set
		// courseType, and reload in replace mode.
		switch (v.getId()) {
		case R.id.rl_commpany:
			selectTab(0);
			pageNo=1;
			courseType="4";
			coursePresenter.loadCourseList(""+pageNo, 0,courseType);	
			trackFunction("440300:课程表-讲作业列表");
			break;
		case R.id.rl_classcourse:
			selectTab(1);
			pageNo=1;
			courseType="1";
			coursePresenter.loadCourseList(""+pageNo, 0,courseType);	
			trackFunction("");
			break;
		case R.id.rl_onetoone:
			selectTab(2);
			pageNo=1;
			courseType="0";
			coursePresenter.loadCourseList(""+pageNo, 0,courseType);	
			trackFunction("440100:课程表-一对一列表");
			break;
		default:
			break;
		}
	}
	
	private boolean isActive;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isActive=false;
	}
}

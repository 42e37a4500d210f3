/*
 * Lists a course's class sessions for a student, lets the user check the ones not yet bought,
 * shows the running total, and opens the payment screen for the chosen sessions. Pages are loaded
 * through BuySchoolTimePresenter and come back in onCoursesLoaded (replace) or onMoreCoursesLoaded
 * (append), which fill CourseAdapter. Every change to a checkbox runs updateSelectedIds, which
 * rescans the adapter items. That method recomputes the count, the price and the check-all state,
 * and returns the checked class IDs. The buy button sends those IDs for order info, and the order
 * IDs that come back are passed to PaymentActivity.
 */
package com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ArrangeCourseBean;
import com.fennorix.nep.student.business.shoppingCart.paymentFunction.PaymentActivity;
import com.fennorix.nep.student.widget.CheckButton;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.swipemenulistview.SwipeMenuRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuySchoolTimeActivity extends BaseActivity implements BuySchoolTimeDisplay<ArrangeCourseBean>{
	/**全选/全不选*/
	private CheckButton checkAllButton;
	/**已选金额*/
	private TextView priceText;
	/**立即购买*/
	private TextView buyButton;
	/**列表*/
	private SwipeMenuRefreshListView courseListView;
	private BuySchoolTimePresenter presenter;
	private List<ArrangeCourseBean> courses;
	private RelativeLayout topBar;
	/**顶部Title*/
	private TextView titleText;
	/**返回按钮*/
	private Button backButton;
	private CourseAdapter adapter;
	/**全选*/
	private LinearLayout chooseAllLayout;
	/**
	 * Sum of checked, unbought prices; rebuilt from zero by every updateSelectedIds call.
	 */
	private double totalPrice = 0.00;
	private String newClassId = "";
	/**已选课程数量*/
	private int number = 0;
	private int pageIndex;
	private String courseId;
	private String studentId;
	private String classId;
	/**
	 * Comma-joined class IDs of checked items, with the trailing comma already trimmed by each
	 * caller.
	 */
	private String selectedIds;
	/**
	 * Time of the last click accepted by isDoubleClick.
	 */
	private long lastClickTime = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 20 is the one used to start PaymentActivity. Result code 22 reloads page 1
		// with flag 100, so the list is replaced and shows the new bought states, then scrolls
		// back to the top.
		if (requestCode == 20 && resultCode == 22) {
			pageIndex = 1;
			presenter.loadCourses(courseId, studentId, pageIndex + "", 100);
			courseListView.setSelection(0);
			courseListView.finishRefresh();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_buy_schooltime);
	}

	@Override
	public void initData() {
		courseId = getIntent().getStringExtra("courseId");
		studentId = getIntent().getStringExtra("studentId");
		classId = getIntent().getStringExtra("classId");

		// The top bar and list are set up only when both extras are non-blank, since every
		// loadCourses request sends both IDs.
		if(!TextUtil.isAnyBlank(courseId) && !TextUtil.isAnyBlank(studentId)){
			initTopBar();
			initViews();
		}
	}

	private void initTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		topBar.setBackgroundColor(Color.parseColor(""));

		View _backButton = findViewById(R.id.btn_back);
		_backButton.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.btn_new_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.btn_new_back_normal);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.purchase_listen));
	}

	private void initViews() {
		checkAllButton = (CheckButton) findViewById(R.id.btn_check);
		chooseAllLayout = (LinearLayout) findViewById(R.id.ll_buychoose_all);
		chooseAllLayout.setOnClickListener(this);
		priceText = (TextView) findViewById(R.id.tv_buycount);
		buyButton = (TextView) findViewById(R.id.tv_to_buy);
		buyButton.setOnClickListener(this);

		courseListView = (SwipeMenuRefreshListView) findViewById(R.id.list_buyschooltime);
		// Starts with no items; onCoursesLoaded fills it.
		adapter = new CourseAdapter(BuySchoolTimeActivity.this, null, R.layout.item_buy_schooltime);
		courseListView.setEnabledModes(false, false);
		courseListView.setAdapter(adapter);
		courseListView.setOnRefreshListener(new RefreshListener() {
			/**下拉刷新*/
			@Override
			public void onRefresh() {
				// Pull-down restarts at page 1 with flag 100 (replace); load-more bumps the page
				// and uses flag 101 (append). finishRefresh runs right away, without waiting for
				// the response.
				pageIndex = 1;
				presenter.loadCourses(courseId, studentId, pageIndex + "", 100);
				courseListView.finishRefresh();
			}
			/**上拉加载*/
			@Override
			public void onLoadMore() {
				pageIndex++;
				presenter.loadCourses(courseId, studentId, pageIndex + "", 101);
				courseListView.finishRefresh();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
						  int visibleItemCount, int totalItemCount) {
			}
		});

		priceText.setText(getResources().getString(R.string.zero_RMB));
	}

	@Override
	public void initListener() {
		// The presenter must exist before any load. selectClass runs before the first load so
		// that, when the requester parses the list, the matching class comes back already checked.
		presenter = new BuySchoolTimePresenter(BuySchoolTimeActivity.this, this);
		if(!TextUtil.isAnyBlank(classId)) {
			presenter.selectClass(classId);
		}
		pageIndex = 1;
		presenter.loadCourses(courseId, studentId, pageIndex + "", 100);
	}

	/**
	 * 全选/全不选
	 * */
	public void setAllChecked(boolean selectALl) {
		checkAllButton.setIsChecked(selectALl);
		if(courses != null){
			if (selectALl == true) {
				for (ArrangeCourseBean bean : courses) {
					if(!bean.isAlreadyBuy() && !bean.isChecked()){
						bean.setIsChecked(true);
					}
				}
			}else {
				for (ArrangeCourseBean bean : courses) {
					if(!bean.isAlreadyBuy() && bean.isChecked()){
						bean.setIsChecked(false);
					}
				}
			}
		}
	}

	@Override
	public void onCoursesLoaded(List<ArrangeCourseBean> courses) {
		// Items are cleared first, so a null result leaves the list empty, while the courses field
		// keeps the previous list.
		adapter.clearItems();
		if(courses != null){
			adapter.setItems(courses);
			this.courses = courses;
			selectedIds = updateSelectedIds();
			// Trims the trailing comma, for example "a,b," becomes "a,b".
			if(selectedIds.length() > 0){
				selectedIds = selectedIds.substring(0,
						selectedIds.length() - 1);
			}
		}
	}

	@Override
	public void onMoreCoursesLoaded(List<ArrangeCourseBean> courses) {
		// A null or empty page means the end; the requester sends an empty list when a page after
		// the first has no entries.
		if(courses != null && courses.size() > 0){
			adapter.addItems(courses);
			selectedIds = updateSelectedIds();
			if(selectedIds.length() > 0){
				selectedIds = selectedIds.substring(0,
						selectedIds.length() - 1);
			}
		}else{
			courseListView.setNoMoreData();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_to_buy) {
			// The selection is rebuilt here so that number is current before the check. The button
			// stays disabled until onOrderInfoLoaded enables it again.
			boolean is = isDoubleClick();
			if (is == false) {//点击立即购买按钮
				selectedIds = updateSelectedIds();
				if(selectedIds.length() > 0){
					selectedIds = selectedIds.substring(0,
							selectedIds.length() - 1);
				}
				if (number > 0) {
					buyButton.setEnabled(false);
					presenter.loadOrderInfo(selectedIds);
				}else {
					Toast.makeText(this, getResources().getString(R.string.select_), Toast.LENGTH_SHORT).show();
				}

			}
		} else if (id == R.id.ll_buychoose_all) {
			toggleSelectAll();

		} else if (id == R.id.btn_new_back) {
			finish();
		}
	}

	private void toggleSelectAll() {
		checkAllButton.toggle();
		setAllChecked(checkAllButton.isChecked());

		selectedIds = updateSelectedIds();
		if(selectedIds.length() > 0){
			selectedIds = selectedIds.substring(0,
					selectedIds.length() - 1);
		}
	}

	@Override
	public void onOrderInfoLoaded(List<ArrangeCourseBean> orderInfo) {
		buyButton.setEnabled(true);
		String orgids = "";
		if (orderInfo != null && orderInfo.size() > 0) {
			for(ArrangeCourseBean bean : orderInfo){
				String orgid = bean.getOrgid();
				if(!TextUtils.isEmpty(orgid)){
					orgids += orgid + ",";
				}
			}
		}
		if (!TextUtils.isEmpty(orgids)) {
			boolean network = NetworkUtils.isNetworkAvailable(getApplicationContext());
			if (!network) {
				Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Intent intent = new Intent(BuySchoolTimeActivity.this, PaymentActivity.class);
				intent.putExtra("idsParam", orgids.substring(0, orgids.length() - 1));
				intent.putExtra("idsParam2", orgids.substring(0,
						orgids.length() - 1));
				intent.putExtra("buyschool", "1");//购买校园时间标识
				startActivityForResult(intent, 20);
			}
		}
	}

	/**
	 * 防止快速点击操作，时间间隔0.5000秒
	 * */
	protected Boolean isDoubleClick() {
		Boolean is = true;
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			is = true;
		} else {
			lastClickTime = time;
			is = false;
		}
		return is;
	}

	/**
	 * Scans the adapter items. Bought items are only counted; each checked, unbought item adds its
	 * price divided by 100 (for example "1500" adds 15.0) and its class ID plus a comma. With no
	 * items, nothing is updated, number keeps its old value, and the result is "".
	 */
	public String updateSelectedIds() {
		int count = 0;
		totalPrice = 0.00;
		int alreadyBuyNumber = 0;
		String ids = "";
		List<ArrangeCourseBean> courses = adapter.getItems();
		if(courses != null && courses.size() > 0){
			for(ArrangeCourseBean bean : courses){
				String ptPrice = bean.getPtPrice();
				if(bean.isAlreadyBuy()){
					alreadyBuyNumber++;
				}else if(bean.isChecked()){
					count++;
					totalPrice += Double.parseDouble(ptPrice) / 100;
					ids += bean.getClassId() + ",";
				}
			}
			number = count;
			priceText.setText(String.format("", totalPrice) + getResources().getString(R.string.rmb));
			// Check-all is on only when every unbought item is checked and at least one is. For
			// example, with 5 items and 2 bought, 3 checked turns it on and 2 checked turns it
			// off. When all items are bought, count is 0 and it stays off.
			if (count < courses.size() - alreadyBuyNumber) {
				checkAllButton.setIsChecked(false);
			}else if (count == courses.size() - alreadyBuyNumber) {
				checkAllButton.setIsChecked(true);
				if(count == 0){
					checkAllButton.setIsChecked(false);
				}
			}
			// Redraws the rows so each checkbox matches its bean.
			adapter.notifyDataSetChanged();
		}
		return ids;
	}

	/**
	 * 适配器
	 * */
	class CourseAdapter extends BaseListAdapter<ArrangeCourseBean>{

		public CourseAdapter(Context context, List<ArrangeCourseBean> items, int itemLayoutResId) {
			super(context, items, itemLayoutResId);
		}

		@Override
		public void bindView(final int position, ViewHolder holder, final ArrangeCourseBean item) {
			//课程列表中，相应按钮
			final CheckButton checkButton = holder.findView(R.id.btn_check);
			if(!item.isAlreadyBuy()){
				checkButton.setIsChecked(item.isChecked());
			}
			holder.findView(R.id.ll_order_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!item.isAlreadyBuy()){
						// The new state is the opposite of what the checkbox shows.
						// updateSelectedIds then calls notifyDataSetChanged, which rebinds the row
						// to the new bean state.
						item.setIsChecked(!checkButton.isChecked());
						selectedIds = updateSelectedIds();
						if(selectedIds.length() > 0){
							selectedIds = selectedIds.substring(0,
									selectedIds.length() - 1);
						}
					}
				}
			});
			holder.findView(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!item.isAlreadyBuy()){
						// Same toggle as the row click, so tapping either the row or the box flips
						// the item.
						item.setIsChecked(!checkButton.isChecked());
						selectedIds = updateSelectedIds();
						if(selectedIds.length() > 0){
							selectedIds = selectedIds.substring(0,
									selectedIds.length() - 1);
						}
					}
				}
			});

			//主题
			String theme = item.getTheme();
			if(!TextUtils.isEmpty(theme)){
				holder.setText(R.id.tv, theme + "");
			} else {
				holder.setText(R.id.tv, " ");
			}
			//课程价格
			String ptPrice = item.getPtPrice();
			if(!TextUtils.isEmpty(ptPrice)){
				ptPrice = String.format("", (Double.parseDouble(ptPrice) / 100));
				holder.setText(R.id.tv_price, ptPrice + "" + "");
			}else{
				holder.setText(R.id.tv_price, getResources().getString(R.string.no_price_message));
			}
			String strTime = item.getClassStartTime();
			// classStartTime is read as epoch milliseconds and formatted as yyyy.MM.dd-HH:mm, with
			// the dash shown as a space.
			long time = Long.parseLong(strTime);
			String str =new SimpleDateFormat("yyyy.MM.dd-HH:mm").format(new Date(time));
			if(!TextUtils.isEmpty(str)){
				holder.setText(R.id.tv_coursetype, getResources().getString(R.string.project_time) + str.replace("-", " "));
			}
			if(item.isAlreadyBuy()){
				checkButton.setVisibility(View.INVISIBLE);
				holder.setText(R.id.tv_price, getResources().getString(R.string.purchased));
			}else{
				checkButton.setVisibility(View.VISIBLE);
			}
		}
	}

}

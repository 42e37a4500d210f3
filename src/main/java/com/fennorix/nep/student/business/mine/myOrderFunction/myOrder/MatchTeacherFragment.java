/*
 * Lists orders for one order category ("2") and pages through them with pull-to-refresh and
 * load-more. Gestures, the empty-view tap and initData ask the OrderPresenter for a page, using
 * mode 100 to start over or 101 to fetch the next page. The presenter calls back showOrders to
 * replace the adapter items or showMoreOrders to append them. The adapter fills each row from a
 * MyOrderBean, hiding optional fields that are empty.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyOrderBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchTeacherFragment extends BaseFragment implements OrderView<MyOrderBean> {

	private View rootView;
	private RefreshListView refreshListView;
	private OrderPresenter presenter;
	private ImageService imageLoader;
	/**
	 * The last page requested, starting at 1. Refresh and the empty-view tap reset it, and
	 * load-more increments it before asking for that page.
	 */
	private int pageIndex;
	private MatchTeacherAdapter adapter;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle arg2, String tag) {
		rootView = inflater.inflate(R.layout.frg_myorder, null);
		return rootView;
	}

	@Override
	protected void initView() {
		refreshListView = (RefreshListView) rootView.findViewById(R.id.refresh_listview);
		refreshListView.setEnabledModes(true, true);
		// These callbacks use the presenter, which initData creates, so a refresh only works after
		// initData has run.
		refreshListView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onRefresh() {
				pageIndex = 1;
				presenter.loadOrders(pageIndex, 100 , "2");
				// The refresh indicator is closed as soon as the request is sent, not when the
				// response arrives.
				refreshListView.finishRefresh();
			}

			@Override
			public void onLoadMore() {
				// The index grows before the request, so after the first page the first load-more
				// asks for page 2.
				pageIndex ++;
				presenter.loadOrders(pageIndex, 101, "2");
				refreshListView.finishRefresh();
			}
		});
		adapter = new MatchTeacherAdapter(activity, null , R.layout.item_frg_myorder_match_teacher);
		refreshListView.setAdapter(adapter);

		// The empty-state view is added to the list's own parent and set as its empty view, so it
		// takes the list's place while the adapter has no rows.
		View blank = View.inflate(activity, R.layout.common_empty_msg, null);
		blank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 外界点击刷新
				pageIndex = 1;
				presenter.loadOrders(pageIndex, 100, "2");
				// Disabling the view for 1000 ms stops repeated taps from sending several reload
				// requests at once.
				v.setEnabled(false);
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setEnabled(true);
					}
				}, 1000);
			}
		});
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((ViewGroup) refreshListView.getParent()).addView(blank, lp);
		refreshListView.setEmptyView(blank);
	}

	@Override
	public void showOrders(List<MyOrderBean> data) {
		// A null result leaves the current items in place, while a non-null list, even an empty
		// one, replaces them.
		if( data != null){
			adapter.setItems(data);
		}
	}

	@Override
	protected void initData() {
		presenter = new OrderPresenter(activity, this);
		imageLoader = ImageManager.getInstance();
		pageIndex = 1;
		presenter.loadOrders(pageIndex, 100 , "2");
	}

	@Override
	public void showMoreOrders(List<MyOrderBean> data) {
		// A short or empty page ends paging. For example, 4 orders are appended and the list is
		// then marked as having no more data, and an empty page only marks the end.
		if( data != null && data.size() > 0 ){
			adapter.addItems(data);
			if(data.size() < 10){
				finishLoading();
			}
		}else {
			finishLoading();
		}
	}

	public void finishLoading(){
		refreshListView.setNoMoreData();
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Saved in onAttach before the superclass runs, so the adapter and empty view created in
	 * initView have a context.
	 */
	private Activity activity;
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	class MatchTeacherAdapter extends BaseListAdapter<MyOrderBean>{

		public MatchTeacherAdapter(Context context, List<MyOrderBean> list, int layoutId) {
			super(context, list, layoutId);
		}

		@Override
		public void bindView(int viewType, ViewHolder helper, MyOrderBean data) {
			String courseMode = data.getCourseMode();
			// Rows whose course mode is "2" get no bindings at all, and every field below is set
			// only for other modes.
			if( !"2".equals(courseMode) ){
				UserHeadImage userHeadImage = helper.findView(R.id.user_headimage);

				Map<String, String> idMap = new HashMap<String, String>();
				idMap.put("imgId", data.getOrgResId());
				imageLoader.display(userHeadImage, ApiRequestHelper.buildRequestUrl("", idMap));
				
				String orgName = data.getOrgName();
				if( !TextUtils.isEmpty(orgName)){
					helper.setText(R.id.tv_org_name, orgName);
				}else{
					helper.setText(R.id.tv_org_name, "");
				}
				helper.setText(R.id.tv_order_status, getResources().getString(R.string.to_matching_teacher));

				String courseTitle = data.getCourseTitle();
				String lessonMode = "";
				// Mode "0" and mode "1" put a localized lesson-type prefix before the title, and
				// any other mode gets no prefix.
				if ("0".equals(courseMode)) {
					lessonMode = getResources().getString(R.string.one_and_one);
				}else if( "1".equals(courseMode)){
					lessonMode =  getResources().getString(R.string._class_);
				}
				if( !TextUtils.isEmpty(courseTitle)){
					helper.setText(R.id.tv_course_title, lessonMode + courseTitle);
				}else{
					helper.setText(R.id.tv_course_title, "");
				}

				String courseType = data.getCourseType();
				// Type, grade and subject follow one pattern: each is shown with its text when
				// non-empty and removed from layout (GONE) otherwise.
				if( !TextUtils.isEmpty(courseType)){
					helper.setVisibility(R.id.tv_course_type, View.VISIBLE);
					helper.setText(R.id.tv_course_type, courseType);
				}else{
					helper.setVisibility(R.id.tv_course_type, View.GONE);
				}

				String grade = data.getGrade();
				if( !TextUtils.isEmpty(grade)){
					helper.setVisibility(R.id.tv_course_grade, View.VISIBLE);
					helper.setText(R.id.tv_course_grade, grade);
				}else{
					helper.setVisibility(R.id.tv_course_grade, View.GONE);
				}

				String subject = data.getSubject();
				if( !TextUtils.isEmpty(subject)){
					helper.setVisibility(R.id.tv_subject, View.VISIBLE);
					helper.setText(R.id.tv_subject, subject);
				}else{
					helper.setVisibility(R.id.tv_subject, View.GONE);
				}

				helper.setVisibility(R.id.tv_course_price, View.GONE);

				String orderPrice = data.getOrderPrice();
				if( !TextUtils.isEmpty(orderPrice)){
					// The price string is parsed as a float and divided by 100 before formatting.
					// A value that cannot be parsed only prints a stack trace and is shown as 0.
					float orderPriceFloat = 0;
					try {
						orderPriceFloat = Float.parseFloat(orderPrice);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					helper.setText(R.id.tv_pay_price, getResources().getString(R.string.payed) + String.format("", orderPriceFloat / 100));
				}else{
					helper.setText(R.id.tv_course_price, "");
				}

				String note = data.getNote();
				// The note row is shown only when there is note text, with the remarks label
				// before it.
				if( !TextUtils.isEmpty(note)){
					helper.setText(R.id.tv_note, getResources().getString(R.string.remarks) + note);
					helper.setVisibility(R.id.ll_note, View.VISIBLE);
				}else{
					helper.setVisibility(R.id.ll_note, View.GONE);
				}
			}
		}
	}
}

/*
 * Shows one tab of orders in a pull-to-refresh list that OrderPresenter fills. initData and every
 * pull set pageIndex to 1 and ask for that page, while load-more increments pageIndex first and
 * then asks for the next page. The presenter answers through showOrders, which replaces the
 * adapter's rows, or showMoreOrders, which appends them and marks the end of data. The activity
 * captured in onAttach is the context for the presenter, the adapter and the empty view.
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
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyOrderBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

/**
 * Tab 1 of MyOrderActivity: the orders still to be paid (queryType "1"), paged like the
 * other order tabs: 100 refreshes the first page, 101 appends the next one.
 */
public class ToPayFragment extends BaseFragment implements OrderView<MyOrderBean> {

	private static final String QUERY_TYPE = "1";

	/**
	 * Inflated in createView and read in initView, so createView must run first.
	 */
	private View rootView;
	private RefreshListView refreshListView;
	private OrderPresenter presenter;
	/**
	 * One-based number of the last page requested. Load-more increments it before the request is
	 * sent.
	 */
	private int pageIndex;
	private ToPayAdapter adapter;
	/**
	 * Set in onAttach, which Android calls before the fragment's view is created, so initView and
	 * initData can use it.
	 */
	private Activity activity;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle arg2, String tag) {
		// Inflated with a null parent, so the layout_ attributes on the root of frg_myorder are
		// not applied against a container.
		rootView = inflater.inflate(R.layout.frg_myorder, null);
		return rootView;
	}

	@Override
	protected void initView() {
		refreshListView = (RefreshListView) rootView.findViewById(R.id.refresh_listview);
		// Enables both pull-to-refresh and load-more.
		refreshListView.setEnabledModes(true, true);
		refreshListView.setOnRefreshListener(new RefreshListener() {
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onRefresh() {
				pageIndex = 1;
				presenter.loadOrders(pageIndex, 100, QUERY_TYPE);
				// finishRefresh runs right after the request is posted, not when the reply
				// arrives.
				refreshListView.finishRefresh();
			}

			@Override
			public void onLoadMore() {
				pageIndex++;
				presenter.loadOrders(pageIndex, 101, QUERY_TYPE);
				refreshListView.finishRefresh();
			}
		});
		// Starts with no items; showOrders supplies the first page.
		adapter = new ToPayAdapter(activity, null, R.layout.item_frg_myorder_match_teacher);
		refreshListView.setAdapter(adapter);
		View blank = View.inflate(activity, R.layout.common_empty_msg, null);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((ViewGroup) refreshListView.getParent()).addView(blank, lp);
		refreshListView.setEmptyView(blank);
	}

	@Override
	protected void initData() {
		presenter = new OrderPresenter(activity, this);
		pageIndex = 1;
		presenter.loadOrders(pageIndex, 100, QUERY_TYPE);
	}

	@Override
	public void showOrders(List<MyOrderBean> data) {
		// A null page leaves the current rows in place, while an empty list clears them.
		if (data != null) {
			adapter.setItems(data);
		}
	}

	@Override
	public void showMoreOrders(List<MyOrderBean> data) {
		if (data != null && data.size() > 0) {
			adapter.addItems(data);
			// Ten is treated as the page size. A page of 7 orders stops further loading, while a
			// page of exactly 10 lets another load-more run.
			if (data.size() < 10) {
				refreshListView.setNoMoreData();
			}
		} else {
			refreshListView.setNoMoreData();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	class ToPayAdapter extends BaseListAdapter<MyOrderBean> {

		ToPayAdapter(Context context, List<MyOrderBean> list, int layoutId) {
			super(context, list, layoutId);
		}

		@Override
		public void bindView(int position, ViewHolder helper, MyOrderBean data) {
			// Null or empty names, titles and prices show as blank. The status text is always the
			// to-pay string on this tab.
			helper.setText(R.id.tv_org_name, TextUtils.isEmpty(data.getOrgName()) ? "" : data.getOrgName());
			helper.setText(R.id.tv_order_status, getResources().getString(R.string.to_pay));
			helper.setText(R.id.tv_course_title, TextUtils.isEmpty(data.getCourseTitle()) ? "" : data.getCourseTitle());
			helper.setText(R.id.tv_pay_price, TextUtils.isEmpty(data.getOrderPrice()) ? "" : data.getOrderPrice());
		}
	}
}

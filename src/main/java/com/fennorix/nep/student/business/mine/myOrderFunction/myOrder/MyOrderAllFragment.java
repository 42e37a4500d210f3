/*
 * Shows the current user's orders as a list with pull-to-refresh and load-more. initData builds an
 * OrderPresenter and asks for page 1. The presenter's model fetches the page, and the result comes
 * back through showOrders for a first page or showMoreOrders for a later one; the 100 or 101 code
 * passed with each request picks which. currentPage is shared by the refresh, load-more and
 * empty-view handlers, and all three reuse the presenter created in initData. OrderAdapter fills
 * each row from a MyOrderBean, and courseMode decides which fields it draws on.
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

/**
 * 全部订单列表
 */
public class MyOrderAllFragment extends BaseFragment implements OrderView<MyOrderBean> {
    private RefreshListView listView;
    private View rootView;
    /**
     * Host activity stored in onAttach; it is the context for the adapter, the empty view and the
     * presenter.
     */
    private Activity activity;
    private OrderAdapter adapter;
    private OrderPresenter presenter;
    /**
     * Page number of the last request. Refresh and an empty-view tap reset it to 1, and load-more
     * raises it by one before sending, so the first load-more after page 1 asks for page 2.
     */
    private int currentPage;
    private ImageService imageLoader;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String pageName) {
        rootView = inflater.inflate(R.layout.frg_myorder, null);
        return rootView;
    }

    @Override
    protected void initView() {
        listView = (RefreshListView) rootView.findViewById(R.id.refresh_listview);
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 and passes 100, so the result reaches
                // showOrders rather than being appended.
                currentPage = 1;
                presenter.loadOrders(currentPage, 100, "");
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // The counter moves forward before the request is sent, and 101 routes the result
                // to showMoreOrders to be appended.
                currentPage++;
                presenter.loadOrders(currentPage, 101, "");
                listView.finishRefresh();
            }

            @Override
            public void onScroll(AbsListView view, int scrollState, int totalCount, int currentPage) {

            }
        });
        // The adapter starts with no data; rows appear only once showOrders passes a list in.
        adapter = new OrderAdapter(activity,null,R.layout.item_frg_myorder_all);
        listView.setAdapter(adapter);

        // Shown in place of the list while the adapter has no rows; a tap reloads page 1.
        View noResultView = View.inflate(activity, R.layout.common_empty_msg, null);
        noResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View ev) {
                currentPage = 1;
                presenter.loadOrders(currentPage, 100, "");
                // Disabling the view for 1000 ms keeps rapid repeated taps from sending several
                // page-1 requests.
                ev.setEnabled(false);
                ev.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ev.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // The empty view is added to the list's own parent, filling it, because setEmptyView only
        // toggles the visibility of a view that is already in the layout.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) listView.getParent()).addView(noResultView, lp);
        listView.setEmptyView(noResultView);

    }

    @Override
    public void showOrders(List<MyOrderBean> orders) {
        // A null list leaves the current rows untouched; an empty list is still passed to
        // setItems.
        if (orders != null) {
            adapter.setItems(orders);
        }
    }


    @Override
    protected void initData() {
        // The refresh, load-more and empty-view handlers call the presenter directly, so it has to
        // exist before any of them fires.
        presenter = new OrderPresenter(activity, this);
        imageLoader  = ImageManager.getInstance() ;
        currentPage = 1;
        presenter.loadOrders(currentPage, 100, "");
    }

    @Override
    public void showMoreOrders(List<MyOrderBean> orders) {
        // A null or empty page, or one with fewer than 10 orders, is treated as the last one and
        // load-more is turned off through setNoMoreData. For example, a page of 7 orders is
        // appended and then paging stops.
        if (orders != null && orders.size() > 0) {
            adapter.addItems(orders);
            if (orders.size() < 10) {
                finishLoading();
            }
        } else {
            finishLoading();
        }

    }

    public void finishLoading() {
        listView.setNoMoreData();
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Binds one MyOrderBean to each row built from item_frg_myorder_all, using the fragment's
     * imageLoader and resources.
     */
    class OrderAdapter extends BaseListAdapter<MyOrderBean> {
        public OrderAdapter(Context context, List data, int resource) {
            super(context, data, resource);
        }

        @Override
        public void bindView(int position, ViewHolder holder, MyOrderBean order) {
            String  courseMode=order.getCourseMode();
            UserHeadImage userHeadImage = holder.findView(R.id.user_headimage);
            // courseMode picks one of two ways to fill the row. This branch takes the picture from
            // ppResId, builds the title from the name and fixed strings, and shows the duration in
            // months. The other branch draws on the course and organisation fields.
            if("".equals(courseMode)){
                Map<String ,String > imags=new HashMap<String,String>();
                imags.put("imgId", order.getPpResId());
                imageLoader.display(userHeadImage, ApiRequestHelper.buildRequestUrl("", imags));
                String readstr=getResources().getString(R.string.read_);
                String readname =order.getName();
                if (!TextUtils.isEmpty(readname)){
                    holder.setText(R.id.tv_name, readname);
                    // The title joins the read_ string, the name and the project_study_read
                    // string.
                    holder.setText(R.id.tv_course_title,
                            readstr+""+readname+""+getResources().getString(R.string.project_study_read));
                } else {
                    holder.setText(R.id.tv_name, "");
                }
                String courseDuration = order.getDuration();
                if (!TextUtils.isEmpty(courseDuration)) {
                    holder.setVisibility(R.id.tv_course_duration, View.VISIBLE);
                    // Duration is shown as the common string, the raw value and the month string;
                    // its view is hidden when the value is empty.
                    holder.setText(R.id.tv_course_duration,
                            getResources().getString(R.string.common)
                                    +courseDuration
                                    +getResources().getString(R.string.month));
                }else{
                    holder.setVisibility(R.id.tv_course_duration, View.GONE);
                }
                holder.setText(R.id.tv_course_type,""+getResources().getString(R.string.example_read));
            }else{
                String  courseName=order.getName();
                // When a name is present, the picture comes from ppResId. Otherwise the row falls
                // back to the organisation's picture from orgResId and to orgName, or blank text
                // if that is empty too.
                if (!TextUtils.isEmpty(courseName)) {
                    holder.setText(R.id.tv_name, courseName);
                    Map<String ,String > imags=new HashMap<String,String>();
                    imags.put("imgId", order.getPpResId());
                    imageLoader.display(userHeadImage, ApiRequestHelper.buildRequestUrl("", imags));
                } else {
                    holder.setText(R.id.tv_name, "");
                    Map<String ,String > imags=new HashMap<String,String>();
                    imags.put("imgId", order.getOrgResId());
                    imageLoader.display(userHeadImage, ApiRequestHelper.buildRequestUrl("", imags));
                    String orgName = order.getOrgName();
                    if (!TextUtils.isEmpty(orgName)) {
                        holder.setText(R.id.tv_name, orgName);
                    } else {
                        holder.setText(R.id.tv_name, "");
                    }
                }
                String courseTimeStr = order.getCourseTime();
                if (!TextUtils.isEmpty(courseTimeStr)) {
                    // An unparsable courseTime prints a stack trace and leaves 0, so the duration
                    // view is still shown.
                    float courseTime = 0;
                    try{
                        courseTime = Float.parseFloat(courseTimeStr);
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    holder.setVisibility(R.id.tv_course_duration, View.VISIBLE);
                    // The parsed time is divided by 60 before formatting, so a value of 90 gives
                    // 1.5.
                    holder.setText(R.id.tv_course_duration,
                            getResources().getString(R.string.common)
                                    +String.format("",courseTime/60f)
                                    +getResources().getString(R.string.time_));
                }else{
                    holder.setVisibility(R.id.tv_course_duration, View.GONE);
                }
                String courseModestr="";
                if("".equals(courseMode)){
                    courseModestr=getResources().getString(R.string.one_and_one);
                }else if("".equals(courseMode)){
                    courseModestr=getResources().getString(R.string._class_);
                }
                String courseTitleStr = order.getCourseTitle();
                if (!TextUtils.isEmpty(courseTitleStr)) {
                    holder.setText(R.id.tv_course_title, courseModestr+courseTitleStr);
                } else {
                    holder.setText(R.id.tv_course_title, "");
                }
                String courseTypeStr = order.getCourseType();
                if (!TextUtils.isEmpty(courseTypeStr)) {
                    holder.setText(R.id.tv_course_type, courseTypeStr);
                } else {
                    holder.setText(R.id.tv_course_type, "");
                }
            }
            // The status view is always made visible and filled from status, not orderStatus.
            holder.setVisibility(R.id.tv_order_status, View.VISIBLE);
            holder.setText(R.id.tv_order_status, order.getStatus());
            String courseGradeStr = order.getGrade();
            if (!TextUtils.isEmpty(courseGradeStr)) {
                holder.setText(R.id.tv_course_grade, courseGradeStr);
            } else {
                // Cleared rather than skipped, so a row view reused for another order does not
                // keep that order's grade.
                holder.setText(R.id.tv_course_grade, "");
            }
            String subjectStr = order.getSubject();
            if (!TextUtils.isEmpty(subjectStr)) {
                holder.setText(R.id.tv_subject, subjectStr);
            } else {
                holder.setText(R.id.tv_subject, "");
            }
            String orderPriceSTR = order.getOrderPrice();
            if (!TextUtils.isEmpty(orderPriceSTR)) {
                // An unparsable orderPrice prints a stack trace and falls back to 0.0, so the
                // price view is still shown.
                Double orderPrice = 0.0;
                try{
                    orderPrice = Double.parseDouble(orderPriceSTR);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
                holder.setVisibility(R.id.tv_course_price, View.VISIBLE);
                // The price is divided by 100.0 before formatting, so an orderPrice of 2550 gives
                // 25.5. The common and rmb strings frame it.
                holder.setText(R.id.tv_course_price, getResources().getString(R.string.common)
                        + String.format("",orderPrice/100.0)+
                        getResources().getString(R.string.rmb));
            }else{
                holder.setVisibility(R.id.tv_course_price, View.GONE);
            }
            // The note row ll_note is shown only for a non-empty note, prefixed with the remarks
            // string.
            if(!TextUtils.isEmpty(order.getNote())){
                holder.setText(R.id.tv_note,getResources().getString(R.string.remarks)+order.getNote());
                holder.setVisibility(R.id.ll_note, View.VISIBLE);
            }else{
                holder.setVisibility(R.id.ll_note, View.GONE);
            }
        }
    }
}

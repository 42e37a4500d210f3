/*
 * Shows the user's appointment records in a paged list that loads more on pull-up, with an empty
 * view that also works as a retry button. The activity keeps the current page number and asks
 * MyReservationPresenter for pages. The presenter answers through MyReservationView, replacing the
 * rows for the first page and appending rows for later pages. Resuming, refreshing and tapping the
 * empty view all go through presenter.loadPage. The title bar's right-side text opens
 * TakePhoteActivity.
 */
package com.fennorix.nep.student.business.weekpass.myreservation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyAppointmentBean;
import com.fennorix.nep.student.business.search.photosearch.TakePhoteActivity;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyReservationActivity extends MVPBaseActivity implements MyReservationView{
    private MyRefreshListView refreshList;;
    private TextView emptyTitle;//空页面提示
    private TextView emptyHint;//空页面第二行提示
    private MyReservationAdapter adapter;
    private View emptyView;
    /**
     * The 1-based page last requested: onResume and refresh reset it to 1, load-more increments
     * it, and the empty-view retry reuses it unchanged.
     */
    private int page = 1;
    private MyReservationPresenter presenter;
    /**
     * The starting list handed to the adapter; showAppointments later points this field at the new
     * list and also pushes that list into the adapter with setItems.
     */
    private List<MyAppointmentBean> appointments = new ArrayList<MyAppointmentBean>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showAppointments(List<MyAppointmentBean> appointments) {
        this.appointments =appointments;
        // A non-empty first page fills the adapter and hides the empty view; an empty or null list
        // shows the empty view with both lines and the other_look hint.
        if(!TextUtil.isListEmpty(appointments)){
            adapter.setItems(appointments);
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setVisibility(View.VISIBLE);
            emptyHint.setVisibility(View.VISIBLE);
            emptyHint.setText(getResources().getString(R.string.other_look));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_record);
        initTitleBar();
    }

    @Override
    public void appendAppointments(List<MyAppointmentBean> appointments) {
        if(!TextUtil.isListEmpty(appointments)){
            adapter.addItems(appointments);
        }
        // A page of fewer than 10 rows is treated as the last one. For example, 7 rows call
        // setNoMoreData so load-more stops, while exactly 10 rows call resetFooter so another page
        // can be requested.
        if (appointments.size() < 10) {
            refreshList.setNoMoreData();
        } else {
            refreshList.resetFooter();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        refreshList = (MyRefreshListView) findViewById(R.id.myrefershlistview);
        refreshList.setEnabledModes(false, true);
        refreshList.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onRefresh() {
                page =1;
                presenter.loadPage(page);
                refreshList.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before loading, so the presenter gets a page whose currPage
                // is not 1 and appends it.
                page++;
                presenter.loadPage(page);
                refreshList.finishRefresh();
            }
        });
        adapter = new MyReservationAdapter(getApplicationContext(),appointments,R.layout.activity_order_record_item);
        refreshList.setAdapter(adapter);
        initEmptyView();

    }
    private void initEmptyView(){
        emptyView =findViewById(R.id.empty);
        // The empty view is clickable, and its clicks go to onClick, which requests the current
        // page again.
        emptyView.setOnClickListener(this);
        emptyTitle=(TextView) findViewById(R.id.empty).findViewById(R.id.tv_1);
        emptyHint=(TextView) findViewById(R.id.empty).findViewById(R.id.tv_2);
        // Before the first response only the hint line shows, carrying the load_in text.
        emptyTitle.setVisibility(View.GONE);
        emptyHint.setText(getResources().getString(R.string.load_in));
    }
    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.VISIBLE);
        emptyHint.setText(getResources().getString(R.string.other_look));

    }

    protected MyReservationPresenter newPresenter() {
        // Keeps the presenter in a field as well as returning it, because onResume, the refresh
        // listener and the retry click all call it directly.
        presenter = new MyReservationPresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                startActivity(new Intent(getApplicationContext(), TakePhoteActivity.class));
                break;
            case R.id.empty:
                // On retry the title is hidden and the hint shows being_loaded until the
                // presenter's answer replaces it.
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.GONE);
                emptyHint.setText(getResources().getString(R.string.being_loaded));
                presenter.loadPage(page);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so the list is rebuilt instead of
        // continuing from the last page.
        page = 1;
        presenter.loadPage(page);

    }

    private void initTitleBar() {
        // The right button is hidden and the right-side text shows the appointment label; clicks
        // on that text reach onClick as tv_title_right.
        TopBarHelper.bind((Activity) this).setRightButtonVisibility(View.GONE);
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.my_appointment));
        TopBarHelper.bind((Activity) this).setRightTitleText(R.string.appointment);
        TopBarHelper.bind((Activity) this).setRightTitleClickListener(this);
    }
}

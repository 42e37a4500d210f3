/*
 * Shows the summaries for one order and teacher in a sticky-header list. initData reads the order
 * id, teacher name and teacher id from the launching Intent, then wires up the list, the adapter
 * and an empty view. initListener creates the presenter and makes the first load request. Results
 * come back through showSummaries, which hands the list to the adapter.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SummaryBean;
import com.fennorix.nep.student.widget.MyStickyHeadersListView;
import com.fennorix.nep.student.widget.OnListScrollListener;

import java.util.List;

public class SummaryActivity extends BaseActivity implements SummaryView<SummaryBean> {

    private MyStickyHeadersListView listView;
    private String orderId;
    private String teacherId;
    private String teacherName;
    private SummaryPresenter presenter;
    private SummaryAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_summary);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderID");
        teacherName = getIntent().getStringExtra("teachername");
        teacherId = getIntent().getStringExtra("teacherId");
        listView = (MyStickyHeadersListView) findViewById(R.id.list);
        listView.setPullAndAutoLoad(true, false);
        // Pulling to refresh asks the presenter to reload and then ends the refresh animation at
        // once, without waiting for the response; onScrollEnd also just ends it. Both rely on
        // presenter having been set in initListener.
        listView.setOnRefreshListener(new OnListScrollListener() {
            @Override
            public void onScrollStart() {
                presenter.loadSummaries(orderId,teacherId);
                listView.onRefreshComplete();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollEnd() {
                listView.onRefreshComplete();
            }
        });
        adapter = new SummaryAdapter(this, teacherName);
        listView.setAdapter(adapter);
        // The empty view is added on top of the content and registered with the list, so the list
        // shows it while the adapter count is zero; tapping its image retries the same load.
        View emptyView = View.inflate(this, R.layout.common_empty_msg, null);
        emptyView.findViewById(R.id.img_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSummaries(orderId,teacherId);
            }
        });
        this.addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        presenter = new SummaryPresenter(this, this);
        presenter.loadSummaries(orderId,teacherId);
    }

    @Override
    public void showSummaries(List<SummaryBean> summaries) {
        adapter.setSummaries(summaries);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes the activity and reports the key as handled; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

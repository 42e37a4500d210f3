/*
 * Lists the user's past weekly problem sets, loaded through WeekProblemListPresenter. Tapping an
 * entry opens TheWeekProblemListActivity with that entry's start and end dates. The QuestionSum
 * and WrongSum extras this screen receives are passed on unchanged. One empty view serves as both
 * loading indicator and error state. It shows loading text at first, switches to the error text
 * and icon when refreshList gets no items, and retries the load when tapped. Every onResume
 * reloads the list.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekHistoryBean;

import java.util.List;

public class HistoryGroupListActivity extends MVPBaseActivity implements WeekProblemListView {
    private ListView listView;
    private WeekProblemListPresenter presenter;
    private ProblemHistoryAdapter adapter;
    private List<WeekHistoryBean.DataEntity.ListEntity> items;
    /**
     * Never changed in this class, so each load requests page 1.
     */
    private int pageIndex = 1;

    private String questionSum;
    private String wrongSum;
    private View emptyView;
    private TextView emptyIcon;
    private TextView loadingText;

    /**
     * 显示头部
     */
    private void setupTitle(){
        TopBarHelper.bind((Activity) this).setTitleRes(R.string.history_list);
    }

    /**
     * 初始化加载视图
     */
    private void initEmptyView() {
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        emptyIcon = (TextView) findViewById(R.id.tv_1);
        loadingText = (TextView) findViewById(R.id.tv_2);
        emptyIcon.setVisibility(View.GONE);
        loadingText.setText(getResources().getString(R.string.being_loaded));
    }


    @Override
    protected BasePresenter createPresenter() {
        // Also keeps the presenter in a field for the loadHistory calls in onClick and onResume.
        return buildPresenter();
    }

    @Override
    public void refreshList(List<WeekHistoryBean.DataEntity.ListEntity> data) {
        // Stored so the item click handler can read the tapped entry by position.
        items = data;
        adapter.setItems(items);
        // A null result and an empty result both count as a load error.
        if (null == items || items.size() <= 0){
            showLoadError();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.week_program_history_layout);
        setupTitle();


    }

    @Override
    public void appendList(List<WeekHistoryBean.DataEntity.ListEntity> data) {
        adapter.addItems(data);
    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.lv_history);
        // items is still null here; the adapter gets its data later through refreshList.
        adapter = new ProblemHistoryAdapter(this,items,R.layout.week_history_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,TheWeekProblemListActivity.class);
                intent.putExtra("starttime",items.get(position).getStartDate());
                intent.putExtra("endtime",items.get(position).getEndDate());
                intent.putExtra("QuestionSum",questionSum);
                intent.putExtra("WrongSum",wrongSum);
                startActivity(intent);
            }
        });
        // Read after the click listener is installed; this works because the listener reads these
        // fields only when an item is tapped.
        questionSum = getIntent().getStringExtra("QuestionSum");
        wrongSum = getIntent().getStringExtra("WrongSum");

        initEmptyView();
    }

    protected WeekProblemListPresenter buildPresenter() {
        presenter = new WeekProblemListPresenter(this);
        return presenter;
    }

    @Override
    public void showLoadError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.VISIBLE);
        loadingText.setText(getResources().getString(R.string.in_treatment_ing));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty:
                // Returns the empty view to its loading look before retrying, undoing what
                // showLoadError set.
                emptyView.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.GONE);
                loadingText.setText(getResources().getString(R.string.being_loaded));
                presenter.loadHistory(pageIndex);
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one, so returning from the detail screen
        // refreshes the list.
        presenter.loadHistory(pageIndex);
    }

}

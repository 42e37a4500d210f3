/*
 * Lets the user search schools by name, page through the results and pick one to return to the
 * caller. Pulling down reloads page 1, reaching the bottom requests the next page, and the search
 * icon starts a new search. The presenter answers through the SearchSchoolView methods, which fill
 * the adapter. Tapping a row marks it chosen and posts its id and name through a Handler into
 * fields that the confirm button places in the result Intent.
 */
package com.fennorix.nep.student.business.mine.searchSchoolFunction;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SearchSchoolBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

public class SearchSchoolActivity extends BaseActivity implements SearchSchoolView {
    private Button backButton;
    private ImageView searchButton;
    private EditText keywordEdit;
    private TextView titleView;
    private TextView rightTitleView;
    private RefreshListView schoolListView;
    private RelativeLayout topBar;
    private SchoolSearchPresenter presenter;
    private SchoolAdapter schoolAdapter;
    private int pageSize = 10;
    /**
     * Page of the last request: set to 1 on the first load and on refresh, to 0 by the search
     * icon, and raised by one for each load-more.
     */
    private int pageNumber;
    /**
     * Set only from the row-tap message, so it stays null until a row is tapped; the confirm
     * button sends it back together with the name.
     */
    private String chosenSchoolId;
    private String chosenSchoolName;
    private String selectedSchoolName;
    /**
     * Education level this screen serves, read from the launching Intent; it only selects the
     * title.
     */
    private int type;
    /**
     * Carries a tapped row's id and name from the adapter into the chosen fields; message code 0
     * is the only one it acts on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    chosenSchoolId = bundle.getString("schoolId");
                    chosenSchoolName = bundle.getString("schoolName");
                    break;
            }
        }
    };
    @Override
    public void initView() {
        setContentView(R.layout.activity_searchschool);
    }
    @Override
    public void initData() {
        // A missing extra gives 0; values outside 0 to 3 leave the title untouched.
        type = getIntent().getIntExtra("type", 0);
        topBar = (RelativeLayout)findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));
        titleView = (TextView) findViewById(R.id.tv_title);
        switch (type) {
            case 0:
                titleView.setText(SearchSchoolActivity.this.getResources().getString(R.string.education_experience_high));
                break;
            case 1:
                titleView.setText(SearchSchoolActivity.this.getResources().getString(R.string.education_experience_mill));
                break;
            case 2:
                titleView.setText(SearchSchoolActivity.this.getResources().getString(R.string.education_experience_primary));
                break;
            case 3:
                titleView.setText(SearchSchoolActivity.this.getResources().getString(R.string.read_school));
                break;
        }
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        rightTitleView = (TextView) findViewById(R.id.tv_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(SearchSchoolActivity.this.getResources().getString(R.string.sure));
        rightTitleView.setOnClickListener(this);
        keywordEdit = (EditText) findViewById(R.id.et_keyword);
        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        schoolListView = (RefreshListView) findViewById(R.id.lv_schools);
        schoolAdapter = new SchoolAdapter();
        schoolListView.setAdapter(schoolAdapter);
        schoolListView.setEnabledModes(true, true);
        schoolListView.setEmptyView(findViewById(R.id.rl_empty_msg));
        schoolListView.setOnRefreshListener(new RefreshListener() {
            // 100: reload the first page, 101: append the next page
            @Override
            public void onRefresh() {
                // Refresh always starts again from page 1 with the trimmed keyword and asks for a
                // replacing first page.
                pageNumber = 1;
                presenter.searchSchools("20", "" + pageNumber, keywordEdit.getText().toString().trim(), 100);
                // Ends the pull indicator right after sending, without waiting for the reply.
                schoolListView.finishRefresh();
            }
            @Override
            public void onLoadMore() {
                // For example, after the first page pageNumber goes from 1 to 2, and the reply is
                // appended as type 101.
                pageNumber += 1;
                presenter.searchSchools("20", "" + pageNumber, keywordEdit.getText().toString().trim(), 101);
                schoolListView.finishRefresh();
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
    }
    @Override
    public void initListener() {
        // The refresh callbacks and click handlers all call presenter, so they depend on this
        // assignment having run first.
        presenter = new SchoolSearchPresenter(this, this);
        pageNumber = 1;
        // Initial load: page 1 with an empty keyword, shown as a replacing first page.
        presenter.searchSchools("20", "" + pageNumber, "", 100);
    }
    @Override
    public void showList() {
        schoolListView.setVisibility(View.VISIBLE);
        schoolListView.setNoMoreData();
    }
    @Override
    public void hideList() {
        schoolListView.setVisibility(View.GONE);
    }

    @Override
    public void showSchools(List list) {
        if(list != null) {
            schoolAdapter.clearItems();
            schoolAdapter.setItems(list);
            schoolListView.resetFooter();
        }
    }
    @Override
    public void showMoreSchools(List list) {
        schoolListView.setVisibility(View.VISIBLE);
        if(list != null) {
            // A page with fewer than 10 rows is treated as the last one. For example, 7 rows are
            // appended and the footer then shows no more data, while 10 or more rows re-enable
            // loading.
            if(list.size() < 10) {
                schoolAdapter.addItems(list);
                schoolListView.setNoMoreData();
            } else {
                schoolAdapter.addItems(list);
                schoolListView.resetFooter();
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_search:
                // A new search restarts the page count at 0 and asks for a replacing first page,
                // so the next load-more asks for page 1.
                pageNumber = 0;
                presenter.searchSchools("20", "" + pageNumber, keywordEdit.getText().toString(), 100);
                break;
            case R.id.tv_title_right:
                // If no row was tapped, both extras are null.
                Intent intent = new Intent();
                intent.putExtra("schoolId", chosenSchoolId);
                intent.putExtra("schoolName", chosenSchoolName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending row-tap message so that none is handled after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    private class SchoolAdapter extends BaseListAdapter<SearchSchoolBean> {
        public SchoolAdapter() {
            // Starts with no items; rows arrive through setItems and addItems from the result
            // callbacks.
            super(getApplicationContext(), null, R.layout.item_searchschool);
        }
        @Override
        public void bindView(final int position, ViewHolder holder, SearchSchoolBean searchSchoolBean) {
            holder.setText(R.id.tv_schoolname, searchSchoolBean.getSchoolname());
            if(searchSchoolBean.isChoose()) {
                holder.findView(R.id.iv_choosed).setVisibility(View.VISIBLE);
                // Records the name of the chosen row whenever that row is drawn.
                selectedSchoolName = searchSchoolBean.getSchoolname();
            } else {
                holder.findView(R.id.iv_choosed).setVisibility(View.GONE);
            }
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps exactly one row chosen: the tapped position is set and every other row
                    // is cleared. The list then redraws so that only the tapped row shows its
                    // check mark.
                    for(int i = 0; i < schoolAdapter.getItems().size(); i ++) {
                        if(i == position) {
                            schoolAdapter.getItem(i).setIsChoose(true);
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("schoolId", schoolAdapter.getItem(i).getSchoolid());
                            bundle.putString("schoolName", schoolAdapter.getItem(i).getSchoolname());
                            msg.setData(bundle);
                            // Handed to the Handler rather than stored directly; handleMessage
                            // copies the id and name into the chosen fields.
                            handler.sendMessage(msg);
                        } else {
                            schoolAdapter.getItem(i).setIsChoose(false);
                        }
                        schoolAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}

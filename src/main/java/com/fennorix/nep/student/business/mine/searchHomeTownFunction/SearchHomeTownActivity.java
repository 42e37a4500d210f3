/*
 * Area picker that steps from province to city to district, with one screen per level.
 * initListener creates the presenter and loads page 1 of the level named by the type extra, with
 * areaPid as the parent id. Refresh reloads page 1 and load-more appends the next page. Tapping a
 * row at level 0 or 1 starts a new instance one level down, passing the growing comma-joined names
 * and codes in the shared MyBean, and closes this one. At level 2 the finished bean is broadcast
 * with action getbean and the screen closes.
 */
package com.fennorix.nep.student.business.mine.searchHomeTownFunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.fennorix.nep.student.bean.MyBean;
import com.fennorix.nep.student.bean.SearchSchoolBean;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

/**
 * 搜索所在地
 */
public class SearchHomeTownActivity extends BaseActivity implements SearchHomeTownView {
    private RelativeLayout topBar, searchLayout;
    private TextView titleText, rightText;//title，所在地
    private Button backButton;// 返回按钮
    private SchoolAdapter adapter;//适配器
    private RefreshListView schoolList;//所在地列表
    private SearchHomeTownPresenter presenter;
    private EditText keywordInput;// 搜索框
    private ImageView searchIcon;//搜索图标
    /**
     * Holds the comma-joined names and codes picked so far; it is changed in place before being
     * passed to the next level.
     */
    private MyBean areaBean;//地址code

    /**
     * Set to 1 by the first load and by refresh, and incremented by load-more.
     */
    private int pageNumber;//页码
    private int pageSize = 10;//每页数量
    private String areaPid = "";//地址id

    private String chosenSchoolName;
    private String resultSchoolId;//所在地id
    private String resultSchoolName;//所在地Name
    private int type;//所在地类型(省0,市1,区2)

    @Override
    public void initView() {
        setContentView(R.layout.activity_searchschool);
    }

    /**
     * Replaces the list with a first-page result; a null list is ignored and the current rows
     * stay.
     */
    @Override
    public void showSchools(List data) {
        if (data != null) {
            adapter.clearItems();
            adapter.setItems(data);
            schoolList.finishRefresh();
        }
    }


    @Override
    public void initData() {


        type = getIntent().getIntExtra("type", 0);
        areaPid = getIntent().getStringExtra("areaPID");
        areaBean = (MyBean) getIntent().getSerializableExtra("bean");

        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));


        titleText = (TextView) findViewById(R.id.tv_title);

        // Level 0 lists top-level areas with an empty parent id. Level 1 uses the code the
        // previous screen stored in the bean, which is the single id tapped there.
        switch (type) {
            case 0:
                titleText.setText(getResources().getString(R.string.location));
                areaPid = "";
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.location));
                areaPid = areaBean.getAreaCode();
                break;
            case 2:
                titleText.setText(getResources().getString(R.string.location));
                // At level 2 the bean code holds two ids joined by a comma, so index 1 is the id
                // picked at level 1: "a,b" gives "b". The code must contain a comma, or this index
                // throws ArrayIndexOutOfBoundsException.
                areaPid = areaBean.getAreaCode().split(",")[1];
                break;
        }
        searchLayout = (RelativeLayout) findViewById(R.id.rl_searchhome);
        searchLayout.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.tv_title_right);
        rightText.setVisibility(View.GONE);
        rightText.setText(getResources().getString(R.string.sure));
        rightText.setOnClickListener(this);

        keywordInput = (EditText) findViewById(R.id.et_keyword);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
        schoolList = (RefreshListView) findViewById(R.id.lv_schools);
        adapter = new SchoolAdapter(this);
        schoolList.setAdapter(adapter);
        schoolList.setEnabledModes(true, true);
        schoolList.setEmptyView(findViewById(R.id.rl_empty_msg));
        schoolList.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with request code 100, so the result replaces the
                // list through showSchools.
                pageNumber = 1;
                presenter.searchSchools(pageNumber + "", "20",
                        keywordInput.getText().toString().trim(), 100, areaPid, type);
                schoolList.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with code 101; the result is appended through
                // showMoreSchools, or paging ends through showNoMoreData.
                pageNumber++;
                presenter.searchSchools(pageNumber + "", "20",
                        keywordInput.getText().toString().trim(), 101, areaPid, type);
                schoolList.finishRefresh();
            }
        });

    }

    /**
     * Appends a further page and makes the list visible again in case hideList hid it. A page of
     * fewer than 10 items counts as the last one: 7 items are appended and the footer switches to
     * no more data, while 10 or more leave load-more enabled.
     */
    @Override
    public void showMoreSchools(List data) {
        schoolList.setVisibility(View.VISIBLE);
        if (data != null) {
            if (data.size() < 10) {
                adapter.addItems(data);
                schoolList.setNoMoreData();
            } else {
                adapter.addItems(data);
                schoolList.finishRefresh();
            }
        }
    }

    @Override
    public void initListener() {
        // The presenter is created only here, and the refresh, load-more and search handlers set
        // up in initData all call it.
        presenter = new SearchHomeTownPresenter(this, this);
        pageNumber = 1;
        // The first load uses an empty keyword and code 100, so its result arrives through
        // showSchools.
        presenter.searchSchools(pageNumber + "", "20", "", 100, areaPid, type);
    }

    @Override
    public void showNoMoreData() {
        schoolList.setVisibility(View.VISIBLE);
        schoolList.setNoMoreData();
    }

    @Override
    public void hideList() {
        schoolList.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent();
                intent.putExtra("schoolId", resultSchoolId);
                intent.putExtra("schoolName", resultSchoolName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_search:
                // A search sends code 100, so its result replaces the current list.
                pageNumber = 0;
                presenter.searchSchools(pageNumber + "", "20",
                        keywordInput.getText().toString(), 100, areaPid, type);
                break;
            default:
                break;
        }
    }


    /**
     * 所在地列表适配器
     */
    private class SchoolAdapter extends BaseListAdapter<SearchSchoolBean> {
        private Context context;

        /**
         * The base adapter starts with no items and uses the application context. The activity
         * context kept here is used to start the next level.
         */
        public SchoolAdapter(Context context) {
            super(getApplicationContext(), null, R.layout.item_searchschool);
            this.context = context;
        }

        @Override
        public void bindView(final int position, ViewHolder holder, SearchSchoolBean data) {
            holder.setText(R.id.tv_schoolname, data.getSchoolname());
            if (data.isChoose()) {
                holder.findView(R.id.iv_choosed).setVisibility(View.VISIBLE);
                chosenSchoolName = data.getSchoolname();
            } else {
                holder.findView(R.id.iv_choosed).setVisibility(View.GONE);
            }
            holder.getItemView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SearchHomeTownActivity.class);
                    // At level 0 the tapped id becomes both the next screen's parent id and the
                    // whole bean code, and the bean name is reset to the tapped name.
                    if (type == 0) {
                        intent.putExtra("type", 1);
                        intent.putExtra("areaPID", ((SearchSchoolBean) adapter.getItem(position)).getSchoolid());
                        areaBean.setAreaName(((SearchSchoolBean) adapter.getItem(position)).getSchoolname());
                        areaBean.setAreaCode(((SearchSchoolBean) adapter.getItem(position)).getSchoolid());
                        intent.putExtra("bean", areaBean);
                        startActivity(intent);
                        finish();
                    } else if (type == 1) {
                        // At level 1 the tapped name and id are appended after a comma, so code
                        // "a" becomes "a,b", which the level 2 screen splits to get its parent id.
                        intent.putExtra("type", 2);
                        intent.putExtra("areaPID", ((SearchSchoolBean) adapter.getItem(position)).getSchoolid());
                        areaBean.setAreaName(areaBean.getAreaName() + "," + ((SearchSchoolBean) adapter.getItem(position)).getSchoolname());
                        areaBean.setAreaCode(areaBean.getAreaCode() + "," + ((SearchSchoolBean) adapter.getItem(position)).getSchoolid());
                        intent.putExtra("bean", areaBean);
                        startActivity(intent);
                        finish();
                    } else {
                        // Level 2 ends the chain: the third name and id are appended, so "a,b"
                        // becomes "a,b,c". The bean is then delivered by a broadcast with action
                        // getbean instead of as an activity result.
                        Intent backintent = new Intent();
                        backintent.setAction("getbean");
                        areaBean.setAreaName(areaBean.getAreaName() + "," + ((SearchSchoolBean) adapter.getItem(position)).getSchoolname());
                        areaBean.setAreaCode(areaBean.getAreaCode() + "," + ((SearchSchoolBean) adapter.getItem(position)).getSchoolid());
                        backintent.putExtra("bean", areaBean);
                        Logger.logInfo("");
                        SearchHomeTownActivity.this.sendBroadcast(backintent);
                        finish();
                    }
                }
            });

        }
    }

}

/*
 * Shows a paged list of live courses for the selected type, with a grid of the other types above
 * it. Tapping a type or pulling down resets page to 1 and calls loadData, which asks
 * DirectSeedingPresenter2 for ten rows for the user's grade and current typeCode. Pulling up moves
 * to the next page unless totalPages says the current page is the last. The presenter answers
 * through the DirectSeedingView methods, which replace the rows on page 1 or append them
 * otherwise, and toggle the empty view. A row tap opens DirectSeedingDitailActivity, and
 * getTypeCode lets rows read the type in force.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Live course list of one type, with the other types above it. Extras: "key" (type code),
 * "title" (type title) and "message" (the list of types to switch between).
 */
public class DirectSeedingActivity extends MVPBaseActivity implements DirectSeedingView<Object>, TypeCodeHost {

    private GridView typeGrid;
    private DirectTypeAdapter typeAdapter;
    private RefreshListView listView;
    private View emptyView;
    private DirectListAdapter listAdapter;
    private DirectSeedingPresenter2 presenter2;
    private ArrayList<DirectBean.DataEntity.TypeListEntity> typeList = new ArrayList<>();
    private List<DirectBean.DataEntity.ListEntity> courseList = new ArrayList<>();
    /**
     * typeCode and typeTitle follow the grid selection; totalPages is the last page count the
     * presenter reported, and stays null until one arrives.
     */
    private String typeCode, typeTitle, totalPages;
    /**
     * page is shared by the requests and the answer callbacks, which read it to choose between
     * replacing and appending.
     */
    private int page = 1;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is also kept under its own type so that loadData can call loadPage.
        presenter2 = new DirectSeedingPresenter2(this);
        return presenter2;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_direct_seeding);
        Intent intent = getIntent();
        typeCode = intent.getStringExtra("key");
        typeTitle = intent.getStringExtra("title");
        Object types = intent.getSerializableExtra("message");
        // The "message" extra is used only when it is a List; anything else leaves the type grid
        // empty. Its elements are taken to be TypeListEntity.
        if (types instanceof List) {
            typeList.addAll((List<DirectBean.DataEntity.TypeListEntity>) types);
        }
        // When the title extra is blank, the generic live title is used.
        TopBarHelper.bind(this).setTitle(TextUtil.isAnyBlank(typeTitle)
                ? getResources().getString(R.string.direct_seeding) : typeTitle);
        typeGrid = (GridView) findViewById(R.id.h_gridview);
        typeAdapter = new DirectTypeAdapter(this, typeList, R.layout.horizontal_gridview_item);
        typeGrid.setAdapter(typeAdapter);
        // The loop has no break, so if several types share the code the last one ends up selected;
        // with no match, nothing is selected.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getTypeCode() != null && typeList.get(i).getTypeCode().equals(typeCode)) {
                typeAdapter.setSelectedIndex(i);
            }
        }
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching type restarts at page 1, so the answer replaces the old type's rows.
                typeAdapter.setSelectedIndex(position);
                typeCode = typeAdapter.getItem(position).getTypeCode();
                typeTitle = typeAdapter.getItem(position).getTypeTitle();
                page = 1;
                loadData();
            }
        });
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        listView = (RefreshListView) findViewById(R.id.lv_direct);
        listAdapter = new DirectListAdapter(this, courseList, R.layout.direct_demand_item, "0");
        listAdapter.setItemClickListener(new SectionClickListener<DirectBean.DataEntity.ListEntity>() {
            @Override
            public void onSelected(DirectBean.DataEntity.ListEntity item) {
                // The detail screen gets the tapped row and the type code in force at tap time.
                Intent detail = new Intent(context, DirectSeedingDitailActivity.class);
                detail.putExtra("bean", item);
                detail.putExtra("key", typeCode);
                startActivity(detail);
            }

            @Override
            public void onSubSectionSelected(Object item, com.fennorix.nep.student.bean.ChapterBean.DataEntity.SectionsEntity.SubSectionEntity edition) {
            }
        });
        listView.setAdapter(listAdapter);
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
                // The indicator is finished as soon as the request is sent, not when the answer
                // arrives.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // With totalPages unset, the next page is always requested. Otherwise, e.g. with
                // totalPages "3", page 2 moves on to load page 3, while page 3 shows the toast and
                // sends nothing. totalPages must hold integer text here, or parseInt throws.
                if (totalPages != null && page >= Integer.parseInt(totalPages)) {
                    ToastUtil.showToast(context, "没有更多数据了！");
                } else {
                    page++;
                    loadData();
                }
                listView.finishRefresh();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        presenter2.loadPage(UserSession.getGrade(), page, 10, typeCode);
    }

    @Override
    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty) {
            // Tapping the empty view retries the current page.
            loadData();
        }
    }

    @Override
    public void showData(Object type) {
        // Rows are cleared and the empty view shown only for a first page; later pages keep what
        // is already loaded.
        if (page == 1) {
            listAdapter.setItems(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showList(List<Object> types) {
        // Both narrower callbacks reuse showListWithTypes with the totalPages already stored, so
        // they never change it.
        showListWithTypes((List) types, null, totalPages);
    }

    @Override
    public void showDataWithTypes(Object type1, Object type2) {
        showListWithTypes((List) type1, (List) type2, totalPages);
    }

    @Override
    public void showListWithTypes(List<DirectBean.DataEntity.ListEntity> types, List<DirectBean.DataEntity.TypeListEntity> type2, String totalPage) {
        totalPages = totalPage;
        if (page == 1) {
            // courseList is replaced rather than cleared, and a null first page becomes an empty
            // list, so the adapter always gets a list.
            courseList = types == null ? new ArrayList<DirectBean.DataEntity.ListEntity>() : types;
            listAdapter.setItems(courseList);
        } else if (types != null) {
            // A null later page is ignored and the loaded rows stay.
            listAdapter.addItems(types);
        }
        // The empty view follows the adapter's row count after either path; e.g. page 2 returning
        // rows after an empty page 1 hides it.
        emptyView.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTotalPage(String totalPage) {
        totalPages = totalPage;
    }

    @Override
    public void showEmpty() {
        ToastUtil.showToast(context, "暂无直播课程！");
        // The toast shows for every page, but only page 1 clears the rows.
        if (page == 1) {
            listAdapter.setItems(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}

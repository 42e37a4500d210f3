/*
 * Lists recorded lessons for a category chosen from a horizontal grid of six fixed categories,
 * with pull-down refresh and pull-up paging. initView wires the views, fills the category grid
 * with the first category selected, and calls loadData, which asks DirectSeedingPresenter for ten
 * items of the current page. The presenter reports back through onDemandLoaded, showEmpty,
 * setTotalPages and onDataLoaded; page, typeTitle, typeCode and totalPages are the state these
 * callbacks and the refresh handlers share. A category tap or a header refresh resets page to 1,
 * and a footer refresh advances it only while it is below totalPages.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.widget.customlistview.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DirectSeedingOldActivity extends MVPBaseActivity implements DemandListView, TypeCodeHost,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    // pull to refresh view
    private PullToRefreshView refreshView;


    // type grid view
    private GridView typeGrid;
    /**
     * Adapter for the category grid; it tracks which tab is selected.
     */
    private DirectTypeAdapter typeAdapter;

    // demand list
    private ListView listView;
    private View emptyView;
    /**
     * Adapter for the lesson rows: page 1 replaces its data, and later pages are appended to it.
     */
    private DirectDemandAdapter demandAdapter;
    
    // scroll view
    private ScrollView scrollView;

    /**
     * typeTitle and typeCode follow the selected category; loadData sends typeTitle and reads
     * typeCode, and getTypeCode returns it. totalPages arrives as text from the presenter and is
     * parsed when paging.
     */
    private String typeTitle, typeCode, totalPages;
    private int page = 1;
    /**
     * Also kept here with its concrete type so that loadData can call loadDemands without a cast;
     * it is assigned in newPresenter.
     */
    private DirectSeedingPresenter presenter;


    private String subjectId = "";
    /**
     * Starting backing list given to the lesson adapter before any data arrives.
     */
    private List<DirectBean.DataEntity.ListEntity> demandItems = new ArrayList<>();
    /**
     * Last list passed to onDataLoaded; a null result keeps the previous value.
     */
    private List<DirectBean.DataEntity.ListEntity> demandList;
    private ArrayList<DirectBean.DataEntity.TypeListEntity> typeList = new ArrayList<>();

    public void setLayout() {
        setContentView(R.layout.activity_direct_old_seedinglist);

    }

    @Override
    public void initView() {
        setLayout();
        listView = (ListView) findViewById(R.id.listView_demand);
        refreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        emptyView = findViewById(R.id.empty);
        // Tapping the empty view retries the current page through onClick.
        emptyView.setOnClickListener(this);
        setTitle();
        // initTypeGrid must run before loadData, because loadData reads typeCode and sends
        // typeTitle, and both are set there from the first category.
        initDemandList();
        initTypeGrid();
        loadData();
    }

    @Override
    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected DirectSeedingPresenter newPresenter() {
        presenter = new DirectSeedingPresenter(this);
        return presenter;
    }

    @Override
    public String getTypeCode() {
        return typeCode;
    }

    @Override
    public void showEmpty() {
        // The toast shows on every call, but the list is cleared and the empty view shown only on
        // page 1, so an empty later page keeps the rows already loaded.
        ToastUtil.showToast(context, "已无更多回放课程！");
        if (page == 1) {
            demandAdapter.setData(null);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the grid so that all categories sit in a single row, with a width scaled by screen
     * density from the title length and category count. Any exception is logged, and the grid
     * keeps its current layout.
     */
    public void adjustGridWidth() {
        try {
            int textLength = 0, maxLength = 0;
            int typeCount = typeList.size();
            for (int i = 0; i < typeCount; i++) {
                textLength = typeList.get(i).getTypeTitle().length();
                if (i == typeCount - 1) {
                    if (textLength > maxLength) {
                        maxLength = textLength;
                    }
                } else {
                    if (textLength > typeList.get(i + 1).getTypeTitle().length()) {
                        maxLength = textLength;
                    } else {
                        maxLength = typeList.get(i + 1).getTypeTitle().length();
                    }
                }
            }
            //根据屏幕密度计算实际宽度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // For example, a title length of 4, six categories and density 2 give a grid width of
            // (4*17+10)*6*2 = 936 px, and below, a column width of 4*17*2 = 136 px.
            int totalWidth = (int) (((maxLength * 17) + 10) * typeCount * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            typeGrid.setLayoutParams(params);
            int columnWidth = (int) (((maxLength * 17)) * density);
            typeGrid.setColumnWidth(columnWidth); // 设置列表项宽
            typeGrid.setHorizontalSpacing(3); // 设置列表项水平间距
            typeGrid.setStretchMode(GridView.NO_STRETCH);
            // One column per category, so the grid never wraps to a second row.
            typeGrid.setNumColumns(typeCount); // 设置列数量=列表总数  
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // totalPages is null until setTotalPages has run, and then no further page is requested.
        if (totalPages == null || page >= Integer.parseInt(totalPages)) {
            this.showToastMessage("没有更多数据了！");
            view.onFooterRefreshComplete();
        } else {
            // The page advances before loading so the request asks for the next page, for example
            // page 2 when totalPages is "5".
            page += 1;
            loadData();
            view.onFooterRefreshComplete();
        }
    }

    /**
     * Reloads from page 1 and signals completion right after loadData returns.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        this.resetAndLoad();
        view.onHeaderRefreshComplete();
    }

    @Override
    public void showData(Object result) {
        if (result != null) {
            if (((DirectBean) result).getData() != null) {
            }

        } else {
            // A null result turns the refresh view background white.
            refreshView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDataLoaded(Object result, Object total) {
        if (result != null) {
            // The result is cast unchecked to a list of lessons.
            demandList = (List) result;
        }
        refreshView.setBackgroundColor(getResources().getColor(R.color.white));
        // A missing or empty list is passed on to showData as null, which only sets the background
        // again.
        if (demandList == null || demandList.size() == 0) {
            this.showData(null);
        }
    }

    @Override
    public void onDemandLoaded(List demandList, List demandListRemind, String total) {
        // The list is made visible first; on page 1 it may be hidden again below when nothing came
        // back.
        listView.setVisibility(View.VISIBLE);
        refreshView.setBackgroundColor(getResources().getColor(R.color.white));
        if (demandList == null) {
            ToastUtil.showToast(context, "已无更多回放课程！");
        }
        // Page 1 replaces the rows, and a null list swaps in the empty view; later pages append
        // only when they carry at least one item.
        if (page == 1) {
            demandAdapter.setData(demandList);
            if (demandList == null) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else if (demandList != null && !demandList.isEmpty()) {
            // Marks the first new item with isToday "1" when it starts on the same calendar day as
            // the last loaded item, and "0" otherwise. Start times are parsed as epoch
            // milliseconds and formatted by day in the device time zone, so 09:00 and 18:00 of one
            // day give the same string and match.
            DirectBean.DataEntity.ListEntity demandEntity = (DirectBean.DataEntity.ListEntity) demandAdapter.getData().get(demandAdapter.getData().size() - 1);
            DirectBean.DataEntity.ListEntity demandEntity_ = (DirectBean.DataEntity.ListEntity) demandList.get(0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String time1 = dateFormat.format(new Date(Long.parseLong(demandEntity.getClassStartTime())));
            String time2 = dateFormat.format(new Date(Long.parseLong(demandEntity_.getClassStartTime())));
            if (time1.equals(time2)) {
                demandEntity_.setIsToday("1");
            } else {
                demandEntity_.setIsToday("0");
            }
            // Appends directly into the adapter's list, then notifies the adapter so the new rows
            // are drawn.
            demandAdapter.getData().addAll(demandList);
            demandAdapter.notifyDataSetChanged();
        }
        // The list height is recomputed after every load because the row count may have changed;
        // the grid width is recomputed as well.
        adjustListHeight(listView);
        adjustGridWidth();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty:
                // Retries with the current page and category.
                loadData();
                break;
        }
    }

    private void setTitle() {
        TopBarHelper.bind(this).setTitle(this.getResources().getString(R.string.direct_seeding));
    }


    private void initDemandList() {
        // The last argument is passed to the adapter as it stands.
        demandAdapter = new DirectDemandAdapter(this, demandItems, R.layout.direct_demand_item, "1");
        listView.setAdapter(demandAdapter);
        demandAdapter.setListener(new DemandItemListener() {
            @Override
            public void onItemClick(Object entity) {
                Intent intent = new Intent(context, DirectSeedingDitailActivity.class);
                DirectBean.DataEntity.ListEntity listEntity = (DirectBean.DataEntity.ListEntity) entity;
                // The detail screen receives the whole item, its course type under "key", a fixed
                // "demand" marker, and the video id.
                intent.putExtra("bean", listEntity);
                intent.putExtra("key", listEntity.getTbCourseType());
                intent.putExtra("demand", "demand");
                intent.putExtra("videoId",((DirectBean.DataEntity.ListEntity) entity).getVideoId());
                startActivity(intent);
            }

            @Override
            public void onSubSectionClick(Object entity, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {
            }
        });
    }

    private void loadData() {
        if (presenter != null) {
            // Only categories 5 and 6, the first two tabs, send the user's subject id; all others
            // send an empty one.
            if("5".equals(typeCode) || "6".equals(typeCode)){
                subjectId = AccountUtils.getSubjectId();
            }else{
                subjectId = "";
            }
            // Ten items per page.
            presenter.loadDemands(subjectId, page, 10,typeTitle);
        }
    }

    @Override
    protected void initData() {
    }

    private void resetAndLoad() {
        // Resets the page so the reload starts again from the first page.
        page = 1;
        loadData();
    }


    /**
     * 初始化水平类型选择器
     */
    private void initTypeGrid() {
        // fillTypes must run first: the first category becomes the default selection, so get(0)
        // needs the list already filled.
        fillTypes();
        typeTitle = typeList.get(0).getTypeTitle();
        typeCode = typeList.get(0).getTypeCode();
        typeGrid = (GridView) findViewById(R.id.h_gridview);
        typeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去点击效果
        typeAdapter = new DirectTypeAdapter(this, typeList, R.layout.horizontal_gridview_item);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setSelectedIndex(position);
                typeTitle = ((DirectBean.DataEntity.TypeListEntity) typeAdapter.getItem(position)).getTypeTitle();
                typeCode = ((DirectBean.DataEntity.TypeListEntity) typeAdapter.getItem(position)).getTypeCode();
                // A newly chosen category starts again at page 1.
                page = 1;
                loadData();
            }
        });
        adjustGridWidth();
    }

    /**
     * Makes the list as tall as all its rows, so it shows every row without scrolling itself. Each
     * row is built and measured with an unconstrained spec, the heights are summed, and one
     * divider is added between each pair: three rows of 100 px with 2 px dividers give 300 + 2*2 =
     * 304 px. A null list or adapter leaves the layout unchanged.
     */
    public void adjustListHeight(ListView list_item) {
        if (list_item == null) return;
        ListAdapter listAdapter = list_item.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, list_item);
            listItem.measure(0, 0);  //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = list_item.getLayoutParams();
        params.height = totalHeight + (list_item.getDividerHeight() * (listAdapter.getCount() - 1));
        list_item.setLayoutParams(params);
    }

    private void fillTypes() {
        // Cleared first so that repeated calls do not duplicate the six entries. Each entry's id
        // equals its type code, and the list order is the tab order.
        typeList.clear();
        DirectBean.DataEntity.TypeListEntity topic = new DirectBean.DataEntity.TypeListEntity();
        topic.setId("5");
        topic.setTypeTitle("1+1数学");
        topic.setTypeCode("5");
        typeList.add(topic);
        DirectBean.DataEntity.TypeListEntity topic2 = new DirectBean.DataEntity.TypeListEntity();
        topic2.setId("6");
        topic2.setTypeTitle("咪兔英语");
        topic2.setTypeCode("6");
        typeList.add(topic2);
        DirectBean.DataEntity.TypeListEntity topic3 = new DirectBean.DataEntity.TypeListEntity();
        topic3.setId("1");
        topic3.setTypeTitle("神笔作文");
        topic3.setTypeCode("1");
        typeList.add(topic3);
        DirectBean.DataEntity.TypeListEntity topic4 = new DirectBean.DataEntity.TypeListEntity();
        topic4.setId("2");
        topic4.setTypeTitle("外教口语");
        topic4.setTypeCode("2");
        typeList.add(topic4);
        DirectBean.DataEntity.TypeListEntity topic5 = new DirectBean.DataEntity.TypeListEntity();
        topic5.setId("3");
        topic5.setTypeTitle("向日葵讲座");
        topic5.setTypeCode("3");
        typeList.add(topic5);
        DirectBean.DataEntity.TypeListEntity topic6 = new DirectBean.DataEntity.TypeListEntity();
        topic6.setId("4");
        topic6.setTypeTitle("专题");
        topic6.setTypeCode("4");
        typeList.add(topic6);
    }


}

/*
 * Grouped article list for one category. initData reads the articleType and title extras, builds a
 * list with ReadDetailsAdapter and asks ReadDetailsPresenter for the groups; onLoaded hands them
 * to the adapter. A scroll listener keeps a floating header showing the grade of the first visible
 * group. As the next group's top rises into the header, the header slides up by the overlap, and
 * when the first visible position changes the header snaps back and its text is updated. Article
 * taps from inside the groups open ReadDetailsActivity.
 */
package com.fennorix.nep.student.business.readaloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ReadListBean;

import java.util.List;

/**
 * Extends the MVPBaseActivity in com.fennorix.android.base.mvpbase, like the other two screens.
 */
public class ReadListDetailsActivity extends com.fennorix.android.base.mvpbase.MVPBaseActivity implements LoadListener<ReadDetailsListBean>, ChildClickListener {

    private String articleType;
    private ReadDetailsAdapter adapter;
    private String title;
    private String studentId;
    private RecyclerView recyclerView;
    private TextView titleView;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the first visible group, also used as the list index for the header
     * text; it starts at the first group.
     */
    private int currentPosition = 0;
    /**
     * Measured on each scroll state change, so it is 0 until the first drag begins.
     */
    private int titleHeight;


    private void updateGrade(List<ReadDetailsListBean.DataBean.ArticleListBeanX> articleListBeanXList) {
        if (articleListBeanXList.isEmpty()) {
            return;
        }
        // Reads the group at currentPosition, which assumes list indexes match adapter positions.
        titleView.setText(articleListBeanXList.get(currentPosition).getGrade());
    }

    private void loadData() {
        studentId = UserSession.getUserId();
        ((ReadDetailsPresenter)presenter).loadDetails(studentId,articleType);
    }

    private void initTitleBar() {
        // The title comes from the title extra passed by ReadListActivity.
        TopBarHelper.bind((Activity) this).setTitle(title);
        TopBarHelper.bind((Activity) this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind((Activity) this).setBackButtonBackground(R.drawable.btn_new_back_black);
        TopBarHelper.bind((Activity) this).setTopBarColor(Color.WHITE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChildClick(RecyclerView.Adapter adapter, int position) {
        // Child clicks are assumed to come from an ArticleListAdapter nested inside the groups;
        // unlike the main list, no articleTextType is passed.
        ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean = ((ArticleListAdapter)adapter).getArticleList().get(position);
        Intent intent = new Intent(this, ReadDetailsActivity.class);
        intent.putExtra("articleId", articleListBean.getArticleId());
        intent.putExtra("articletype", true);
        intent.putExtra("coverAddress", articleListBean.getCoverAddress());
        intent.putExtra("articleTitle", articleListBean.getArticleTitle());
        startActivity(intent);
    }


    public void onLoaded(ReadDetailsListBean model){

        titleView.setVisibility(View.VISIBLE);
        // model.getData() must be non-null here.
        final List<ReadDetailsListBean.DataBean.ArticleListBeanX> articleListBeanXList = model.getData().getArticleList();
        adapter.setData(articleListBeanXList);

        // 让分组标题随列表滚动被下一组顶出
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Measured here because the header has been laid out by the time a scroll starts.
                titleHeight = titleView.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // nextView is null when the following group is not laid out, and the header's Y is
                // then left unchanged.
                View nextView = layoutManager.findViewByPosition(currentPosition+1);
                if (nextView != null) {
                    // Example: titleHeight 60 and next group top 40 give setY(-20), pushing the
                    // header up by 20 px; a top of 80 gives Y 0.
                    if (nextView.getTop() <= titleHeight) {
                        titleView.setY(-(titleHeight - nextView.getTop()));
                    } else {
                        titleView.setY(0);
                    }
                }

                // When a new group becomes first, the header is reset to Y 0 before its text
                // changes, so the new grade does not appear shifted.
                if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    titleView.setY(0);
                    updateGrade(articleListBeanXList);
                }

            }

        });

        // Shows the first group's grade at once, if the list holds any group.
        updateGrade(articleListBeanXList);

    }




    @Override
    public void initView() {
        setContentView(R.layout.activity_read_list_details);
    }

    @Override
    protected void initData() {

        // articleType is passed to both the adapter and the presenter.
        articleType = getIntent().getStringExtra("articleType");
        title = getIntent().getStringExtra("title");

        initTitleBar();

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        titleView = (TextView) findViewById(R.id.tv_item_title);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReadDetailsAdapter(context, articleType);
        adapter.setChildListener(this);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    /**
     * The loadDetails cast in loadData depends on this type.
     */
    protected ReadDetailsPresenter newPresenter() {
        return new ReadDetailsPresenter(this);
    }
}

/*
 * Main read-aloud list screen. initView sets the layout, and initData binds the title bar and
 * views, builds the adapter and asks the presenter for the list. The result comes back through
 * onLoaded, which fills the category list and decides whether the recommended-article banner is
 * shown. Taps route elsewhere: the right title opens ReadMyVoiceActivity, the banner and article
 * rows open ReadDetailsActivity, and category rows open ReadListDetailsActivity, each passing data
 * in intent extras. The title bar is rebuilt in onResume so its badge follows
 * UserSession.hasNewVoice.
 */
package com.fennorix.nep.student.business.readaloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ReadListBean;
import com.fennorix.nep.student.widget.CircleView;
import com.fennorix.nep.student.widget.EmptyRecycleView;

import java.util.List;

/**
 * Extends the MVPBaseActivity in com.fennorix.android.base.mvpbase, not the one in this package.
 */
public class ReadListActivity extends com.fennorix.android.base.mvpbase.MVPBaseActivity implements LoadListener<ReadListBean>, ChildClickListener {

    /**
     * userId is filled from the session grade and studentId from the session user id; they go to
     * loadReadList in the order (studentId, userId).
     */
    private String userId,studentId;
    private EmptyRecycleView emptyRecycleView;
    private CircleView coverView;
    private TextView titleView;
    private RelativeLayout recommendLayout;
    private ReadListAdapter adapter;
    private ReadListBean.DataBean data;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TopBarHelper titleBar;

    /**
     * The cast below depends on newPresenter returning a ReadListPresenter.
     */
    private void loadData() {
        userId = UserSession.getGrade();
        studentId = UserSession.getUserId();
        ((ReadListPresenter)presenter).loadReadList(studentId, userId);
    }

    /**
     * Called from both initData and onResume, so the badge is checked again each time the screen
     * returns.
     */
    private void initTitleBar() {
        titleBar = TopBarHelper.bind((Activity) this);
        titleBar.setTitle("朗读");
        titleBar.setTitleColor(getResources().getColor(R.color.text_666666));
        titleBar.setBackButtonBackground(R.drawable.btn_new_back_black);
        titleBar.setTopBarColor(Color.WHITE);
        titleBar.setRightTitleText(R.string.my_read_list);
        titleBar.setRightTitleColor(getResources().getColor(R.color.text_666666));
        titleBar.setRightTitleClickListener(this);
        if(UserSession.hasNewVoice()){
            titleBar.setBadgeVisibility(View.VISIBLE);
        } else {
            titleBar.setBadgeVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The new-voice flag is set to "-1" before the voice screen opens.
                UserSession.setHavenewvoice("-1");
                startActivity(new Intent(this, ReadMyVoiceActivity.class));
                break;
            case R.id.rv_recommend:
                // data stays null until the first onLoaded, so banner taps before that do nothing.
                if (data != null) {
                    Intent intent = new Intent(this, ReadDetailsActivity.class);
                    intent.putExtra("articleId", data.getRecommendArticle().getArticleId());
                    intent.putExtra("articleTitle", data.getRecommendArticle().getArticleTitle());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChildClick(RecyclerView.Adapter adapter, int position) {
        if (adapter instanceof  ReadListAdapter) {
            // The position indexes the adapter's category list directly.
            ReadListBean.DataBean.ArticleListBeanX articleListBean = ((ReadListAdapter) adapter).getArticleTypes().get(position);
            Intent intent = new Intent(this, ReadListDetailsActivity.class);
            intent.putExtra("articleType", articleListBean.getArticleType());
            intent.putExtra("title", articleListBean.getArticleTypeTitle());
            startActivity(intent);
        } else if (adapter instanceof  ArticleListAdapter) {
            ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean = ((ArticleListAdapter) adapter).getArticleList().get(position);
            Intent intent = new Intent(this, ReadDetailsActivity.class);
            intent.putExtra("articleId", articleListBean.getArticleId());
            // True here and on the details list, false from the voice screen; only this branch
            // also passes articleTextType.
            intent.putExtra("articletype", true);
            intent.putExtra("articleTextType",articleListBean.getArticleType());
            intent.putExtra("coverAddress", articleListBean.getCoverAddress());
            intent.putExtra("articleTitle", articleListBean.getArticleTitle());
            startActivity(intent);
        }
    }


    /**
     * Shows the banner only when data is non-null, the recommended id is not "0" and the category
     * list is non-empty. Example: id "12" with an empty list is shown and then hidden by the final
     * check. getRecommendArticle must be non-null whenever data is.
     */
    public void onLoaded(ReadListBean model){

        data = model.getData();
        if (data == null) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        List<ReadListBean.DataBean.ArticleListBeanX> articleList = data.getArticleList();

        // The adapter is updated before banner visibility is decided, so the list shows even when
        // the banner is hidden.
        adapter.setArticleTypes(articleList);
        if (!data.getRecommendArticle().getArticleId().equals("0")) {
            recommendLayout.setVisibility(View.VISIBLE);
            UilImageService uilImageService = new UilImageService();
            uilImageService.display(coverView, data.getRecommendArticle().getCoverAddress());
            titleView.setText(data.getRecommendArticle().getArticleTitle());
        } else {
            recommendLayout.setVisibility(View.GONE);
        }

        // Runs after the id check and overrides it, so a null or empty category list always hides
        // the banner.
        if (data == null || data.getArticleList() == null || data.getArticleList().size() == 0){
            recommendLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void initView() {
        // The view lookups in initData depend on this layout being set first.
        setContentView(R.layout.activity_read_list);
    }

    @Override
    protected void initData() {
        // The title bar is bound first, and loadData runs last so the adapter exists before any
        // result arrives.
        initTitleBar();
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        emptyImage.setImageResource(R.drawable.ic_read_list_empty);
        emptyText = (TextView) findViewById(R.id.empty_data);
        emptyText.setText("朗读课程精心准备中......");
        coverView = (CircleView) findViewById(R.id.cv_photo);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        recommendLayout = (RelativeLayout) findViewById(R.id.rv_recommend);
        recommendLayout.setOnClickListener(this);
        emptyRecycleView = (EmptyRecycleView) findViewById(R.id.read_rv);
        emptyRecycleView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ReadListAdapter(context);
        adapter.setItemClickListener(this);
        // The layout's emptyView is set up with the artwork and the "preparing" text before it is
        // handed to the list.
        emptyRecycleView.setEmptyView(emptyView);
        emptyRecycleView.setAdapter(adapter);
        loadData();
    }

    /**
     * Protected so a subclass can supply a different ReadListPresenter.
     */
    protected ReadListPresenter newPresenter() {
        return new ReadListPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding picks up badge changes made while another screen was open.
        initTitleBar();
    }
}

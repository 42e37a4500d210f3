/*
 * Shows the question list for one order and lets the user refresh it, page through it, open a
 * question and view its attached images. Loading goes from this activity to QuestionPresenter,
 * then to QuestionModelImpl, and the results come back through showList, appendList and
 * stopRefreshing. The page counter and orderId are shared by the pull-to-refresh listener, the
 * broadcast receiver and the first load. A "getxmpppush" broadcast with Tag "1", such as the one
 * EditTaskReportActivity sends after saving, reloads page 1. initData must run before
 * initListener, because the first load needs orderId and the adapter.
 */
package com.fennorix.nep.student.business.readChat.questionFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TextUtil;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AccompanyQuestionBean;
import com.fennorix.nep.student.business.readChat.questionDescFunction.QuestionDescActivity;
import com.fennorix.nep.student.common.aboutPicture.PicScanActivity;
import com.fennorix.nep.student.utils.ActivityUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BaseActivity implements QuestionView<AccompanyQuestionBean> {

    private QuestionPresenter presenter;

    private RefreshListView refreshListView;

    private QuestionAdapter questionAdapter;
    /**
     * Page number sent with each request, starting at 1. Refresh and push reloads reset it to 1,
     * and load-more increments it before requesting.
     */
    private int page = 1;
    private ImageService imageLoader;

    /**
     * Registered in initData and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private MyBroadcastReciver receiver;
    /**
     * Replaced in initData by the "orderID" intent extra and sent unchanged with every question
     * request.
     */
    private String orderId = "";
    @Override
    public void initView() {
        setContentView(R.layout.activity_question);

    }

    /**
     * Replaces the adapter contents with a fresh first page. A null list leaves the current items
     * in place.
     */
    @Override
    public void showList(List<AccompanyQuestionBean> questionList) {
        if (questionList != null) {
            questionAdapter.clearItems();
            questionAdapter.setItems(questionList);
        }
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderID");
        receiver = new MyBroadcastReciver();
        // The action string must match the one sent by EditTaskReportActivity.finishWithMessage
        // and the one checked in MyBroadcastReciver.
        IntentFilter filter = new IntentFilter("getxmpppush");
        // From Android 13 the receiver is registered as not exported, so it only gets broadcasts
        // from this app; the broadcast EditTaskReportActivity sends is addressed to this app's
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        refreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        // Starts with no items; rows arrive later through showList or appendList.
        questionAdapter = new QuestionAdapter(this, null, R.layout.item_question);
        refreshListView.setAdapter(questionAdapter);

        refreshListView.setEnabledModes(true, true);
        // The empty-message view is laid over the whole content area, and the list shows it while
        // the adapter has no items.
        View emptyView = View.inflate(this,R.layout.common_empty_msg,null);
        this.addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshListView.setEmptyView(emptyView);
        // Load type 100 tells QuestionModelImpl to replace the list and 101 to append to it.
        // finishRefresh is called as soon as loadQuestions returns, before the response has been
        // handled.
        refreshListView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadQuestions( orderId,"" + page,100);
                refreshListView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so after three load-mores the request asks for
                // page "4".
                page++;
                presenter.loadQuestions( orderId,"" + page,101);
                refreshListView.finishRefresh();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void appendList(List<AccompanyQuestionBean> questionList) {
        if (questionList != null) {
            questionAdapter.addItems(questionList);
        }

    }

    @Override
    public void initListener() {
        // The presenter is created here rather than in initData, so loadQuestions must not be
        // called before this point.
        presenter = new QuestionPresenter(this,this);
        imageLoader = ImageManager.getInstance();
        // First load, page 1, load type 100 (replace).
        presenter.loadQuestions( orderId,"" + page,100);//加载数据

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * QuestionModelImpl calls this through the presenter when a page comes back with fewer than 10
     * rows and is not a non-empty first page.
     */
    @Override
    public void stopRefreshing() {
        refreshListView.setNoMoreData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        QuestionActivity.this.unregisterReceiver(receiver);
    }

    /**
     * Reloads the first page when this app broadcasts "getxmpppush" with Tag "1". Other tags are
     * ignored.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("getxmpppush")) {
                // Resets paging so a later load-more continues from page 2.
                if ("1".equals(intent.getStringExtra("Tag"))) {
                    page = 1;
                    presenter.loadQuestions( orderId,"" + page,100);//加载数据
                }
            }
        }
    }

    class QuestionAdapter extends BaseListAdapter<AccompanyQuestionBean> {

        public QuestionAdapter(Context context, List<AccompanyQuestionBean> list, int layoutId) {
            super(context, list, layoutId);

        }

        /**
         * Binds one question row. Grade, content, time and answer count are set only when they are
         * non-empty, so an empty value leaves whatever text the view already holds.
         */
        @Override
        public void bindView(final int position, ViewHolder holder, final AccompanyQuestionBean item) {
            holder.setText(R.id.tv_subject, item.getSubject());
            String grade = item.getTitle();
            if (!TextUtils.isEmpty(grade)) {
                holder.setText(R.id.tv_grade, grade);
            }
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                holder.setText(R.id.tv_question_content, content);
            }
            String time = item.getCreateTime();
            if(!TextUtils.isEmpty(time)){
                holder.setText(R.id.tv_time, RelativeTimeFormatter.formatDate(time));
            }
            String answeraCount= item.getAnsNum();
            if(!TextUtils.isEmpty(answeraCount)){
                holder.setText(R.id.tv_answer_count, answeraCount);
            }

            // The listener reads the id from the adapter's current items at click time, using the
            // bound position, rather than from the bound item.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionActivity.this, QuestionDescActivity.class);
                    intent.putExtra("questionId", QuestionAdapter.this.items.get(position).getId());
                    intent.putExtra("isStudent", true);
                    startActivity(intent);
                }
            });

            // Each row gets its own image grid. Its adapter is rebuilt on every bind when the
            // first image id is non-blank; otherwise the grid is hidden.
            NoScrollGridView imgGridView = holder.findView(R.id.gv_post_image);
            imgGridView.setIsIntercept(false);
            String[] imgUrls = item.getImgID();
            if (imgUrls != null && imgUrls.length != 0 && !TextUtil.isAnyBlank(imgUrls[0])) {
                // Copied into a real ArrayList because ImageAdapter casts its items to ArrayList
                // when it builds the PicScanActivity intent.
                List<String> imgUrlList = new ArrayList<String>(Arrays.asList(imgUrls));
                imgGridView.setIsIntercept(false);
                imgGridView.setAdapter(new ImageAdapter(getApplicationContext(), imgUrlList, R.layout.item_image_question));
            } else {
                imgGridView.setVisibility(View.GONE);
            }
        }

        /**
         * Ignores a null observer and only passes non-null ones on to the superclass.
         */
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    class ImageAdapter extends BaseListAdapter<String> {

        public ImageAdapter(Context context, List<String> list, int layoutId) {
            super(context, list, layoutId);
        }

        /**
         * Binds one image id. The image URL is built from the id as an "imgId" request parameter.
         * An empty id hides the view.
         */
        @Override
        public void bindView(final int position, ViewHolder holder, String imgId) {
            ImageView iv = holder.findView(R.id.iv_imageContent);
            if (!TextUtils.isEmpty(imgId)) {
                iv.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("imgId", imgId);
                imageLoader.display(iv, ApiRequestHelper.buildRequestUrl("", params));
            } else {
                iv.setVisibility(View.GONE);
            }
            // Opens PicScanActivity with the whole id list and the tapped position, so the viewer
            // can start at the tapped image.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionActivity.this, PicScanActivity.class);
                    intent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    ActivityUtils.applyOpenAnimation(QuestionActivity.this);
                }
            });
        }
    }

    /**
     * Back finishes the activity. Every key event, back or not, is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            QuestionActivity.this.finish();
        }
        return true;
    }
}

/*
 * Shows one question with its answers: a header view holds the asker's name, avatar, grade,
 * subject, relative time, text and image grid, and a refreshable list below it holds the answers.
 * initData reads questionId and isStudent from the launching intent and wires the views.
 * initListener creates the presenter and asks for page 1, and the presenter calls back showDetail
 * and then either showAnswers or appendAnswers. The page field is shared by the refresh listener
 * and initListener, and the load code 100 or 101 decides whether answers replace or extend the
 * list. Non-students get a reply button that opens the answer screen, and this screen closes when
 * that one reports result code 300.
 */
package com.fennorix.nep.student.business.readChat.questionDescFunction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.QuestionDescBean;
import com.fennorix.nep.student.business.readChat.answerQuestionFunction.AnswerQuestionActivity;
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

public class QuestionDescActivity  extends BaseActivity implements QuestionDescView<QuestionDescBean.QuesAnswer, QuestionDescBean> {

    private TextView titleView,nameView,gradeView,subjectView,timeView,contentView;
    private RefreshListView listView;
    private NoScrollGridView tagsGrid;
    private UserHeadImage userHead;
    private View headView;
    private LayoutInflater inflater;
    private AnswerAdapter answerAdapter;
    private QuestionDescPresenterImpl presenter;
    private String questionId;
    /**
     * Current answer page, counting from 1; it is reset to 1 on the first load and on pull-down,
     * and incremented on load-more.
     */
    private int page;
    private TextView replyView;
    /**
     * Comes from the intent extra isStudent, defaulting to false; true hides the reply button.
     */
    private boolean isStudent;
    /**
     * Assigned at the end of initData; showDetail and all three adapters use it, so none of them
     * may run before that.
     */
    private ImageService imageLoader;
    /**
     * Question title from the latest showDetail; it stays null until the first detail arrives and
     * is forwarded to the answer screen.
     */
    private String title;
    /**
     * The launching intent's extras bundle, reused for the answer screen so that questionId and
     * isStudent travel along with the added title.
     */
    private Bundle extras;


    /**
     * Inflates the question header layout with no parent and caches its child views; initData
     * attaches the header to the list, and showDetail fills it later.
     */
    private void initHeadView() {

        // Fetched lazily so a later call reuses the same inflater.
        if (inflater == null)
            inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        headView = inflater.inflate(R.layout.headview_questiondetails,null);
        userHead = (UserHeadImage)headView.findViewById(R.id.ui_questiondetails);
        nameView = (TextView) headView.findViewById(R.id.tv_questiondetails_name);
        gradeView = (TextView) headView.findViewById(R.id.tv_questiondetails_grade);
        subjectView = (TextView) headView.findViewById(R.id.tv_questiondetails_subject);
        timeView = (TextView) headView.findViewById(R.id.tv_questiondetails_time);
        contentView = (TextView) headView.findViewById(R.id.tv_questiondetails_content);
        tagsGrid = (NoScrollGridView)headView. findViewById(R.id.tg_questiondetails);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_question_desc);
    }

    /**
     * Fills the header from a loaded question. It runs on every page load, including load-more,
     * and each field is set only when non-empty, so a blank value keeps whatever was shown before.
     */
    @Override
    public void showDetail(QuestionDescBean questDetail) {
        if (questDetail == null){
            return;
        }
        this.title = questDetail.getTitle();
        String stuName = questDetail.getStuName();
        if (!TextUtils.isEmpty(stuName)){
            nameView.setText(stuName);
        }

        // The avatar URL is built with the sender's user id as the userId parameter; refresh runs
        // whether or not a URL was loaded.
        if (!TextUtils.isEmpty(questDetail.getSendUserID())){
            Map<String, String> par = new HashMap<>();
            par.put("userId",questDetail.getSendUserID());
            imageLoader.display(userHead, ApiRequestHelper.buildRequestUrl("",par));
        }
        userHead.refresh();

        // Grade text comes from looking up companionLevelId in DictInfo; an empty id or an empty
        // lookup result leaves gradeView unchanged.
        String companionLevelId = questDetail.getCompanionLevelId();
        String dictInfoVal = null;
        if (!TextUtils.isEmpty(companionLevelId)){
            dictInfoVal = DictInfo.getDictInfoVal(companionLevelId);
        }
        if (!TextUtils.isEmpty(dictInfoVal)){
            gradeView.setText(dictInfoVal);
        }
        String subject = questDetail.getSubject();
        if (!TextUtils.isEmpty(subject)){
            subjectView.setText(subject);
        }
        String createTime = questDetail.getCreateTime();
        if (!TextUtils.isEmpty(createTime)){
            timeView.setText(RelativeTimeFormatter.formatDate(createTime));
        }
        String content = questDetail.getContent();
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
        // The grid is hidden for a null or empty array and also when the first element is empty,
        // which is what splitting an empty imgID string on commas gives.
        String[] imgID = questDetail.getImgID();
        if (imgID == null || imgID.length == 0 || "".equals(imgID[0])){
            tagsGrid.setVisibility(View.GONE);
        }else{
            // Copied into an ArrayList because the click handler casts the adapter items to
            // ArrayList for the picture viewer.
            List<String> images = new ArrayList<>(Arrays.asList(imgID));
            tagsGrid.setVisibility(View.VISIBLE);
            tagsGrid.setIsIntercept(false);
            QuestionImageAdapter adapter = new QuestionImageAdapter(getApplicationContext(), images, R.layout.item_image_schoolquestion);
            tagsGrid.setAdapter(adapter);
        }
    }


    /**
     * Binds each question image id to a thumbnail loaded by imgId, and opens the full-screen
     * picture viewer at the tapped index.
     */
    class QuestionImageAdapter extends BaseListAdapter<String> {

        public QuestionImageAdapter(Context context, List<String> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, String item) {
            ImageView imageView = holder.findView(R.id.iv_image_schoolquestion);
            // An empty id hides its cell instead of loading an image.
            if (!TextUtils.isEmpty(item)){
                imageView.setVisibility(View.VISIBLE);
                Map<String, String> par = new HashMap<>();
                par.put("imgId",item);
                imageLoader.display(imageView,ApiRequestHelper.buildRequestUrl("",par));
            }else{
                imageView.setVisibility(View.GONE);
            }

            // A tap passes the whole id list as img_urls plus the tapped position to
            // PicScanActivity; for example, tapping the second of three images passes position 1.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionDescActivity.this, PicScanActivity.class);
                    intent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    ActivityUtils.applyEnterAnimation(QuestionDescActivity.this);
                }
            });

        }


    }

    /**
     * Same binding as QuestionImageAdapter, but for an answer's images inside an answer row, using
     * that row layout's image view.
     */
    class ContentImageAdapter extends BaseListAdapter<String> {

        public ContentImageAdapter(Context context, List<String> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void bindView(final int position, ViewHolder holder, String item) {
            ImageView imageView = holder.findView(R.id.iv_imageContent);
            if (!TextUtils.isEmpty(item)){
                imageView.setVisibility(View.VISIBLE);

                Map<String, String> par = new HashMap<>();
                par.put("imgId",item);
                imageLoader.display(imageView,ApiRequestHelper.buildRequestUrl("",par));

            }else{
                imageView.setVisibility(View.GONE);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionDescActivity.this, PicScanActivity.class);
                    intent.putStringArrayListExtra("img_urls", (ArrayList<String>) items);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    ActivityUtils.applyEnterAnimation(QuestionDescActivity.this);
                }
            });

        }


    }

    /**
     * Replaces the whole answer list (load code 100); a null list leaves it untouched.
     */
    @Override
    public void showAnswers(List<QuestionDescBean.QuesAnswer> list) {
        if (list != null){
            answerAdapter.setItems(list);
        }
    }

    /**
     * Reads the intent extras and binds the views; it also registers this activity as the reply
     * click listener, so onClick handles the reply view.
     */
    @Override
    public void initData() {
        questionId = getIntent().getStringExtra("questionId");
        isStudent = getIntent().getBooleanExtra("isStudent", false);
        extras = getIntent().getExtras();
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        replyView = (TextView)findViewById(R.id.tv_question_details_reply);
        replyView.setOnClickListener(this);

        if (isStudent){
            replyView.setVisibility(View.GONE);
        }else{
            replyView.setVisibility(View.VISIBLE);
        }

        titleView.setText(getResources().getString(R.string.problem_message));
        initHeadView();
        //初始化上拉加载和下拉刷新属性
        listView.setEnabledModes(true, true);
        // The header is added before the adapter is set, so it sits above all answer rows.
        listView.addHeaderView(headView);
        // Starts with no items; showAnswers supplies them.
        answerAdapter = new AnswerAdapter(this,null,R.layout.item_questiondetails);
        listView.setAdapter(answerAdapter);

        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 with code 100, so the answers are replaced, not
                // appended.
                page = 1;
                presenter.loadQuestionDesc(questionId,""+page,100);
                //刷新状态改变
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page with code 101; for example, after page 1 the
                // page becomes 2, the request sends "2", and its rows are appended.
                page ++;
                presenter.loadQuestionDesc(questionId,""+page,101);
                //刷新状态改变
                listView.finishRefresh();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        imageLoader = ImageManager.getInstance();

    }

    /**
     * Adds a further page of answers after the existing ones (load code 101); a null list is
     * ignored.
     */
    @Override
    public void appendAnswers(List<QuestionDescBean.QuesAnswer> list) {
        if (list != null){
            answerAdapter.addItems(list);
        }
    }

    /**
     * Creates the presenter and requests page 1 in replace mode. questionId must already be set by
     * initData, and the refresh listener needs presenter to be non-null before any pull.
     */
    @Override
    public void initListener() {
        presenter = new QuestionDescPresenterImpl(this, this);
        page = 1;
        presenter.loadQuestionDesc(questionId,""+page,100);
    }

    /**
     * Request code 202 matches the reply launch in onClick; a result code of 300 from that screen
     * closes this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 202 && resultCode == 300){
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_question_details_reply:
                Intent intent = new Intent(QuestionDescActivity.this, AnswerQuestionActivity.class);
                // The title is written into the reused extras bundle; it is null if no detail has
                // loaded yet.
                extras.putString("title",title);
                intent.putExtras(extras);
                startActivityForResult(intent,202);
                break;
        }
    }

    /**
     * Binds one answer row: its text, relative time, teacher name and avatar, and an optional
     * nested image grid with its own ContentImageAdapter.
     */
    class AnswerAdapter extends BaseListAdapter<QuestionDescBean.QuesAnswer> {

        public AnswerAdapter(Context context, List<QuestionDescBean.QuesAnswer> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void bindView(int position, ViewHolder holder, QuestionDescBean.QuesAnswer item) {
            String content = item.getContent();
            if (!TextUtils.isEmpty(content)){
                holder.setText(R.id.tv_questiondetails_item_content,content);
            }
            String createTime = item.getCreateTime();
            if (!TextUtils.isEmpty(createTime)){
                holder.setText(R.id.tv_questiondetails_item_time, RelativeTimeFormatter.formatDate(createTime));
            }
            String teacherName = item.getTeacherName();
            UserHeadImage header = holder.findView(R.id.iv_user_headimage);
            // The avatar is loaded only when a teacher name is present, using the answer's PpResId
            // as imgId.
            if (!TextUtils.isEmpty(teacherName)){
                holder.setText(R.id.tv_questiondetails_item_name,teacherName);

                Map<String, String> par = new HashMap<>();
                par.put("imgId",item.getPpResId());
                imageLoader.display(header,ApiRequestHelper.buildRequestUrl("",par));
            }
            header.refresh();

            // Same empty-image rule as the question header; a new ContentImageAdapter is built on
            // each bind.
            String[] imgID = item.getImgID();
            NoScrollGridView tags = holder.findView(R.id.tg_questiondetails_item);
            if (imgID == null || imgID.length == 0 || "".equals(imgID[0])){
                tags.setVisibility(View.GONE);
            }else{
                List<String> images = new ArrayList<>(Arrays.asList(imgID));
                tags.setIsIntercept(false);
                ContentImageAdapter adapter = new ContentImageAdapter(getApplicationContext(),images,R.layout.item_ques_image);
                tags.setAdapter(adapter);

                tags.setVisibility(View.VISIBLE);
            }

        }
    }
}

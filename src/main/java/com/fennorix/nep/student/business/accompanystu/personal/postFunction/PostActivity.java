/*
 * Shows one topic post: a header with the author's avatar, name, relative time, text and images,
 * above a pull-to-refresh list of replies, with like and reply rows at the bottom. initView sets
 * the layout, and initData finds the views and builds the header and adapter. initListener then
 * creates a PostLoader and asks for page 1 of the topic; the loader answers through bindPost,
 * showPostItems, appendPostItems, onLikeSuccess and stopRefresh. Replies are written in
 * ResponsePostActivity, whose result code 300 makes this page reload. A CHANGE_POST_NUMBER
 * broadcast is sent with isshow false when the page opens and true when it is destroyed.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.accompanystu.taskDetailFunction.ImageGridAdapter;
import com.fennorix.nep.student.bean.PostBean;
import com.fennorix.nep.student.business.accompanystu.personal.MyZoneActivity;
import com.fennorix.nep.student.business.accompanystu.personal.reportFunction.ReportActivity;
import com.fennorix.nep.student.utils.PlusAnimation;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子页
 *
 */
public class PostActivity extends BaseActivity implements PostCallback<PostBean.PostItem> {


    /**
     * 用户名
     */
    private TextView nameText;
    /**
     * 创建时间
     */
    private TextView createTimeText;
    /**
     * 我的话题内容
     */
    private TextView myTopicText;

    /**
     * 点赞数
     */
    private TextView laudsText;
    /**
     * 回复数
     */
    private TextView responseCountText;
    /**
     * 回复
     */
    private TextView answerQuestionText;
    /**
     * 帖子图片
     */
    private NoScrollGridView imageGrid;

    /**
     * Read from the launching intent in initData, and used for loading, liking, reporting,
     * replying and the result sent back.
     */
    String topicId;

    private String createUserId;

    private UserHeadImage headImage;
    /**
     * 点赞
     */
    private RelativeLayout topRow;
    /**
     * 回复
     */
    private RelativeLayout responseRow;

    /**
     * Only when this is set does finishWithResult return code 401 with the topic id.
     */
    private boolean hasReplied = false;

    /**
     * Set after a successful like or reply; on exit it makes the page send the CHANGE_POST_NUMBER
     * broadcast with Tag 0 instead of calling finishWithResult.
     */
    private boolean replied = false;

    private TextView checkPlusText;
    /**
     * 刷新视图
     */
    RefreshListView listView;
    /**
     * 图片加载实例
     */
    ImageService imageLoader;
    private LayoutInflater inflater;
    PostLoader presenter;
    /**
     * Reset to 1 before every full reload of the reply list.
     */
    int pageIndex = 1;
    private PostAdapter adapter;
    private View headerView;
    private TextView contentText;
    /**
     * Author name of the topic, passed on to the reply screen when the response row is tapped.
     */
    String createUserName;
    private PlusAnimation loadingDialog;

    /**
     * 开始答复
     *
     * @param toCreateUserId
     * @param toCreateUserName
     */
    final void startResponseActivity(String targetId, String topicUserName, String topicUserId, String toCreateUserId, String toCreateUserName) {
        // The bundle keys differ from the parameter names: topicUserName goes under createUserName
        // and topicUserId under createUserId, and ResponsePostActivity passes this bundle to its
        // presenter when replying.
        Intent intent = new Intent(this, ResponsePostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("createUserName", topicUserName);
        bundle.putString("topicId", topicId);
        bundle.putString("createUserId", topicUserId);
        bundle.putString("toCreateUserId", toCreateUserId);
        bundle.putString("targetId", targetId);
        bundle.putString("toCreateUserName", toCreateUserName);
         intent.putExtras(bundle);
         // Request code 10 is matched in onActivityResult, where result 300 from the reply screen
         // triggers a reload.
         startActivityForResult(intent, 10);
    }

    //显示隐藏帖子数量
    private void sendPostNumberBroadcast(boolean isShow) {
        Intent intent1 = new Intent();
        // Sent with Tag 1 in both cases: isshow is false from initData and true from onDestroy.
        intent1.setAction("android.intent.action.CHANGE_POST_NUMBER");
        intent1.putExtra("Tag", "1");
        intent1.putExtra("isshow", isShow);
        sendBroadcast(intent1);
    }


    private void initHeader() {
        // The inflater is fetched once and reused if initHeader runs again.
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        headerView = inflater.inflate(R.layout.item_head_post, null);
        headImage = (UserHeadImage) headerView
                .findViewById(R.id.iv_user_headimage);
        nameText = (TextView) headerView.findViewById(R.id.tv_username);
        createTimeText = (TextView) headerView
                .findViewById(R.id.tv_create_time);
        myTopicText = (TextView) headerView.findViewById(R.id.tv_my_topic);
        contentText = (TextView) headerView.findViewById(R.id.tv_topic);
        answerQuestionText = (TextView) headerView
                .findViewById(R.id.tv_answer_quesition);
        imageGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_post_image);
        headImage.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * 进入个人空间
     */
    final void openUserZone() {
        Intent intent = new Intent(this, MyZoneActivity.class);
        // createUserId is only set by bindPost, so before the post has loaded this extra is null.
        intent.putExtra("userId", createUserId);
        startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_post);
    }

    @Override
    public void bindPost(PostBean postBean) {
        // A null post changes nothing. Each text field is only overwritten when its value is
        // non-empty, while the like and reply counts fall back to 0; for example, an empty lauds
        // string shows " 0".
        if (postBean != null) {
            String createUserName = postBean.getCreateUserName();
            if (!TextUtils.isEmpty(createUserName)) {
                nameText.setText(createUserName);
            }
            String lauds = postBean.getLauds();
            if (!TextUtils.isEmpty(lauds)) {
                laudsText.setText(" " + lauds);
            } else {
                laudsText.setText(" " + 0);
            }
            String createTime = postBean.getCreateTime();
            if (!TextUtils.isEmpty(createTime)) {
                createTime = RelativeTimeFormatter.formatDate(createTime);
                createTimeText.setText(createTime);
            }
            String topicContent = postBean.getContent();
            if (!TextUtils.isEmpty(topicContent)) {
                myTopicText.setText(topicContent);
            }
            String countSize = postBean.getCountSize();
            if (TextUtils.isEmpty(countSize)) {
                responseCountText.setText(" " + 0);
            } else {
                responseCountText.setText(" " + countSize);
            }

            // The local createUserName above shadows this field, so the field is assigned
            // explicitly here for the reply screen.
            this.createUserName = postBean.getCreateUserName();
            createUserId = postBean.getCreateUserId();
            String[] imgRes = postBean.getImgRes();
            // An empty array, or an empty first entry, hides the image grid. Otherwise the array
            // is copied into an ArrayList, which gives the adapter a resizable list, unlike the
            // fixed-size one from Arrays.asList.
            if (imgRes.length == 0 || "".equals(imgRes[0])) {
                imageGrid.setVisibility(View.GONE);
            } else {
                List<String> asList = Arrays.asList(imgRes);
                List<String> imgResList=new ArrayList<String>(asList);
                ImageGridAdapter imageAdapter = new ImageGridAdapter(this, this, imgResList, R.layout.item_image);
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setIsIntercept(false);
                imageGrid.setAdapter(imageAdapter);
            }
            Map<String, String> param = new HashMap<String, String>();
            param.put("userId", postBean.getCreateUserId());
            // The avatar URL is built with the author's id as the userId parameter; refresh then
            // redraws the head image view.
            imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", param));
            headImage.refresh();
            // 更新列表
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPostItems(List<PostBean.PostItem> postItems) {
        if (postItems != null) {
            // The page goes to the adapter through setData, while later pages use addData in
            // appendPostItems; null is ignored.
            adapter.setData(postItems);
        }
    }

    @Override
    public void onLikeSuccess(String lauds) {
        // Plays the plus animation on checkPlusText, shows the count passed by the loader, and
        // marks the page as changed for the exit broadcast.
        loadingDialog.start();
        laudsText.setText(" " + lauds);
        replied = true;
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicId");
        // Sends isshow false as soon as the page opens; onDestroy sends true.
        sendPostNumberBroadcast(false);
        // 初始化标题栏
        TopBarHelper.bind((Activity) this).setTitle(getResources()
                .getString(R.string.posts));
        TopBarHelper.bind((Activity) this).setRightButtonVisibility(View.GONE);
        TopBarHelper.bind((Activity) this).setRightTitleVisibility(View.VISIBLE);
        TopBarHelper.bind((Activity) this).setRightTitleText(
                R.string.report);
        TopBarHelper.bind((Activity) this).setRightTitleClickListener(this);
        TopBarHelper.bind((Activity) this).setBackButtonVisibility(0);
        TopBarHelper.bind((Activity) this).setViewVisibility(R.id.btn_company_study,
                View.GONE);
        // 获取控件对象
        laudsText = (TextView) findViewById(R.id.tv_top);
        responseCountText = (TextView) findViewById(R.id.tv_response);
        checkPlusText = (TextView) findViewById(R.id.tv_check_plus);
        this.loadingDialog=new PlusAnimation(this, checkPlusText);
        topRow = (RelativeLayout) findViewById(R.id.rl_top);
        responseRow = (RelativeLayout) findViewById(R.id.rl_response);
        // Both rows route to onClick, where rl_top likes the topic and rl_response opens the reply
        // screen.
        topRow.setOnClickListener(this);
        responseRow.setOnClickListener(this);
        // 查找列表
        listView = (RefreshListView) findViewById(R.id.refresh_listview);

        // 初始化头部
        initHeader();

        // 初始化数据适配器
        adapter = new PostAdapter(this);

        listView.setAdapter(adapter);
        // The header built by initHeader becomes the list's first row and scrolls with the
        // replies.
        listView.addHeaderView(headerView);

        // 设置刷新监听器
        listView.setEnabledModes(true, true);
        listView.setOnRefreshListener(new PostRefreshListener(this));

        // 初始化图片加载器
        imageLoader = ImageManager.getInstance();


    }

    @Override
    public void appendPostItems(List<PostBean.PostItem> postItems) {

        if (postItems != null) {
            adapter.addData(postItems);
        }
    }

    @Override
    public void initListener() {
        // 初始化加载器
        presenter = new PostLoader(this, this);
        // This first load must follow initData, because the loader callbacks use the views, header
        // and adapter set up there.
        pageIndex = 1;

        presenter.loadPosts(topicId,
                pageIndex + "",
                1);
    }

    @Override
    public void stopRefresh() {
        listView.finishRefresh();
    }


    public void finishWithResult() {
        // Without hasReplied, the page just closes without setting a result.
        if (hasReplied) {
            Intent intent = new Intent();
            intent.putExtra("topicId", topicId);
            setResult(401, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 300 is what ResponsePostActivity sets after a successful reply; the list then
        // reloads from page 1, jumps to the top and shows its refresh indicator.
        if (requestCode == 10 && resultCode == 300) {
            pageIndex = 1;
            presenter.loadPosts(topicId,
                    pageIndex
                            + "", 1);
            listView.setSelection(0);
            listView.startRefresh();
            replied = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. Then either the Tag 0 broadcast is sent for a liked or
        // replied post, or finishWithResult decides whether to return result 401.
        super.onBackPressed();
        if (replied) {
            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.CHANGE_POST_NUMBER");
            intent1.putExtra("Tag", "0");
            sendBroadcast(intent1);
            finish();
        } else {
            finishWithResult();
        }
    }

     @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Same exit rule as onBackPressed, but without the default back handling.
                if (replied) {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.CHANGE_POST_NUMBER");
                    intent1.putExtra("Tag", "0");
                    sendBroadcast(intent1);
                    finish();
                } else {
                    finishWithResult();
                }
                break;
            case R.id.tv_title_right:
                // 举报话题
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("contentID", topicId);
                intent.putExtra("informType", "1");
                startActivity(intent);
                break;
            case R.id.rl_top:
                presenter.like(topicId,UserSession.getUserId());
                break;
            // A reply to the topic itself uses target id 0, the topic author as createUser fields,
            // and the signed-in user's id and account as the toCreateUserId and toCreateUserName
            // extras.
            case R.id.rl_response:
                // 开始回复话题
                startResponseActivity("0", createUserName,
                        createUserId, UserSession.getUserId(), UserSession.getAccount());
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends isshow true, the counterpart of the false sent from initData.
        sendPostNumberBroadcast(true);
    }

    @Override
    protected void onStop() {
        imageLoader.stop();
        super.onStop();
    }

}

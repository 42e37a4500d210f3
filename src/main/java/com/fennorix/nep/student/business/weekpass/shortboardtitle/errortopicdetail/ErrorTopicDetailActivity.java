/*
 * Shows one question from a weak-point list: the question image, its answer as HTML or as an
 * image, two lists of videos, and a way to delete the question. initData reads the question from
 * the intent extras, finds the views, then calls showTopicContent to size and load the images. For
 * a question whose topicSource is "0", it also asks the presenter for details, which come back
 * through showTopicDetail. Tapping start-learn stores currentVideoId and requests an access token;
 * saveAccessToken then plays that id. Confirming the delete dialog submits through the presenter,
 * and the reply arrives in onSubmitResult.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ErrorTopicDetailBean;
import com.fennorix.nep.student.bean.WeakPointBean;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.MyListView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.ninegrid.ImagePreviewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:短板专题题目详情View
 */
public class ErrorTopicDetailActivity extends MVPBaseActivity implements ErrorTopicDetailView{
    /**
     * Kept in a field because the dialog and list callbacks call into it long after
     * createPresenter has returned.
     */
    private ErrorTopicDetailPresenter presenter;
    private WebView answerWebView;
    private ScrollView scrollView;
    private ContentDialog deleteDialog;
    private ImageService imageService;
    /**
     * Display width in pixels. initData sets it before showTopicContent uses it to scale image
     * heights.
     */
    private int screenWidth;
    private MyListView sameListView;
    private VideoListAdapter sameVideosAdapter;
    private MyListView explainListView;
    private VideoListAdapter explainVideosAdapter;
    private ImageView questionImage;
    private ImageView answerImage;
    /**
     * Rebuilt on each image tap to hold the single URL handed to the preview screen.
     */
    private String[] imageInfo;
    /**
     * Read from the "key" extra in initData. Most methods dereference it without a null check.
     */
    private WeakPointBean.DataEntity.ListEntity topic;//当前题目
    private TextView sourceView;
    private LinearLayout topicFromLayout;
    private View answerLayout;
    private String sourceDes;
    private LinearLayout explainContainer;//名师详解
    private LinearLayout knowledgeContainer;//关联知识点容器
    private String subjectId;
    /**
     * Null until showTopicDetail fills it. The start-learn callbacks index into this list and
     * explainVideos by row position.
     */
    private List<ErrorTopicDetailBean.DataEntity.SameVideosEntity> sameVideos;
    private List<ErrorTopicDetailBean.DataEntity.SameVideosEntity> explainVideos;
    /**
     * Must be set before requestAccessToken is called, because startPlayback reads it only when
     * the token comes back.
     */
    private String currentVideoId; //开始学习的视频ID
    /**
     * Builds the presenter with this activity passed for both arguments and returns the same
     * instance that the presenter field holds.
     */
    @Override
    protected BasePresenter createPresenter() {
        presenter = new ErrorTopicDetailPresenter(this, this);
        return presenter;
    }

    /**
     * Receives the outcome of the delete request sent from the dialog. Only a result of 1 counts
     * as success.
     */
    @Override
    public void onSubmitResult(int result) {
        if(result == 1){
            showToastMessage("");
            Intent intent = new Intent();
            // Broadcasts the refresh action with subjectId under "key", so a receiver registered
            // for it can reload that subject, and then closes this screen.
            intent.setAction("refresh_shortboard_action");
            intent.putExtra("key",subjectId);
            sendBroadcast(intent);
            finish();
        } else{
            // Any result other than 1 only shows a toast and leaves the screen open.
            showToastMessage("");
        }
    }

    /**
     * Applies the reply to loadTopicDetail, which showTopicContent sends only for topicSource "0".
     * A null model hides both video sections.
     */
    @Override
    public void showTopicDetail(Object model) {
        if(model != null){
            // Assumes the presenter passes an ErrorTopicDetailBean; any other type throws
            // ClassCastException here.
            ErrorTopicDetailBean bean = (ErrorTopicDetailBean) model;
            //关联知识点视频
            sameVideos = bean.getData().getSameVideos();
            //名师详解视频
            explainVideos = bean.getData().getExplainVideos();
            //将为0或者null的数据过滤掉
            if(sameVideos == null || sameVideos.size() <= 0){
                // Both sections were made VISIBLE in showTopicContent. A null or empty list hides
                // its section here, while a non-empty list leaves it as it was.
                knowledgeContainer.setVisibility(View.GONE);
            }
            if(explainVideos == null || explainVideos.size() <= 0){
                explainContainer.setVisibility(View.GONE);
            }
            //关联知识点视频列表
            sameVideosAdapter.setItems(sameVideos);
            //名师详解视频列表
            explainVideosAdapter.setItems(explainVideos);
            //正确答案
            answerLayout.setVisibility(View.VISIBLE);
            // Resets the answer area to web-view mode, since this path runs only for topicSource
            // "0".
            answerImage.setVisibility(View.GONE);
            answerWebView.setVisibility(View.VISIBLE);
            // The check uses the question's own user answer, not the reply's answer. If the user
            // answer is empty, the whole answer block hides whatever the reply carries.
            if(!TextUtils.isEmpty(topic.getUserAnswer())){
                // Replaces the HTML that showTopicContent loaded earlier with the reply's answer,
                // loaded with no base URL.
                answerWebView.loadDataWithBaseURL(null, ""+bean.getData().getAnswer(), "text/html", "UTF-8", null);
            } else{
                answerLayout.setVisibility(View.GONE);
            }
        }else {
            explainContainer.setVisibility(View.GONE);
            knowledgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only inflates the layout; all view lookups happen in initData.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_errortopic_detail);
    }

    /**
     * Receives the token requested for currentVideoId. A null token does nothing, Wi-Fi plays at
     * once, and any other connection asks the user first.
     */
    @Override
    public void saveAccessToken(String token) {
        if(token != null){
            if (NetworkUtils.isWifiConnected(this)) {
                startPlayback(token);
            } else {
                showWifiWarning(token);
            }
        }
    }

    /**
     * 启动视频播放
     * @param token
     */
    private void startPlayback(String token) {
        // Sends the token together with currentVideoId, the id stored when the start-learn button
        // was tapped.
        Intent intent = new Intent(ErrorTopicDetailActivity.this,PlaybackNativeActivity.class);
        intent.putExtra("token",token);
        intent.putExtra("videoId",currentVideoId);
        startActivity(intent);
    }

    /**
     * Order matters here: topic is read before sourceDes, every view is found before
     * showTopicContent touches it, and screenWidth is set before any height is computed.
     */
    @Override
    protected void initData() {
        // If the extra is missing, topic is null and the getSourceDes call below throws
        // NullPointerException.
        topic = (WeakPointBean.DataEntity.ListEntity) getIntent().getSerializableExtra("key");
        TopBarHelper.bind(this).setTitle("");
        TopBarHelper.bind(this).setRightImageResource(R.drawable.ic_delete_icon);
        // Sends clicks on the top bar image to this activity's onClick.
        TopBarHelper.bind(this).setImageClickListener(this);
        //来源描述
        sourceView = (TextView) findViewById(R.id.tv_prompt);
        subjectId = getIntent().getStringExtra("subjectId");
        sourceDes = topic.getSourceDes();
        topicFromLayout = (LinearLayout) findViewById(R.id.layout_topic_from);
        if (!TextUtils.isEmpty(sourceDes)) {
            showTopicSource();
        } else {
            topicFromLayout.setVisibility(View.GONE);
        }
        //名师详解视频
        explainContainer = (LinearLayout) findViewById(R.id.ll_explain);
        //关联知识点容器
        knowledgeContainer = (LinearLayout) findViewById(R.id.ll_knowledgevideo);
        //同知识点下的视频列表
        sameListView = (MyListView) findViewById(R.id.myrefershlistview);
        //名师详解视频列表
        explainListView = (MyListView) findViewById(R.id.myrefershlistview_explain);
        sameListView.setFocusable(false);
        explainListView.setFocusable(false);
        //同知识点下的视频列表
        sameVideosAdapter = new VideoListAdapter(this,sameVideos,R.layout.activity_videolist_item);
        sameListView.setAdapter(sameVideosAdapter);
        //名师详解视频列表
        explainVideosAdapter = new VideoListAdapter(this,explainVideos,R.layout.activity_videolist_item);
        explainListView.setAdapter(explainVideosAdapter);
        //作答下方正确答案
        answerWebView = (WebView) findViewById(R.id.tv_right_key);
        scrollView = (ScrollView) findViewById(R.id.scrol_root);
        //题目图片
        questionImage = (ImageView) findViewById(R.id.iv_image);
        //作答下方正确答案下的答案图片
        answerImage = (ImageView) findViewById(R.id.iv_right_key);
        answerImage.setOnClickListener(this);
        questionImage.setOnClickListener(this);
        //正确答案详情
        answerLayout = findViewById(R.id.layout_answer);
        //加载图片
        imageService = ImageManager.getInstance();
        // Reads the display width in pixels. Images are later sized to this width minus two
        // DIMEN_20PX margins.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Runs after screenWidth and all views are ready. bindListeners follows because it needs
        // the adapters created above.
        showTopicContent();
        bindListeners();
    }

    /**
     * 提示流量
     */
    public void showWifiWarning(final String token) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(R.string.connect_not_wifi);
        ab.setPositiveButton(R.string.stop_playing,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }

                });
        ab.setNegativeButton(R.string.continue_playing,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        startPlayback(token);
                    }
                });
        AlertDialog dialog = ab.create();
        // Not cancelable, so back and outside taps do nothing and the user must pick a button.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 显示试题本身的图片
     */
    private void showTopicContent(){
        // Does nothing without a topic. Both video sections start visible and are hidden later by
        // whichever branch or reply applies.
        if(topic != null){
            explainContainer.setVisibility(View.VISIBLE);
            knowledgeContainer.setVisibility(View.VISIBLE);
            // If resId is empty or "0", everything below is skipped, including the answer and the
            // detail request, and both sections stay visible.
            if(!TextUtils.isEmpty(topic.getResId()) && !"0".equals(topic.getResId())){
                ViewGroup.LayoutParams layoutParams = questionImage.getLayoutParams();
                int height;
                // If either dimension is missing or "0", the height falls back to DIMEN_260PX,
                // which also avoids dividing by a zero width.
                if((TextUtils.isEmpty(topic.getTWidth()) || TextUtils.isEmpty(topic.getTHeight()))
                        || "0".equals(topic.getTWidth())|| "0".equals(topic.getTHeight())){
                    height = (int) getResources().getDimension(R.dimen.DIMEN_260PX);
                } else{
                    int width = Integer.parseInt(topic.getTWidth());
                    // Keeps the aspect ratio across the width left after two DIMEN_20PX margins,
                    // and the float cast avoids integer division. Example: 600x300 on a 1080
                    // screen with a 20px margin gives 300/600 = 0.5, times 1040, so 520 pixels; in
                    // int math 300/600 would be 0. A non-numeric dimension throws
                    // NumberFormatException.
                    height = (int)((Integer.parseInt(topic.getTHeight()) / ((float)width)) * (screenWidth - getResources().getDimension(R.dimen.DIMEN_20PX) * 2));
                }
                layoutParams.height = height;
                questionImage.setLayoutParams(layoutParams);
                Map<String,String> params = new HashMap<>();
                params.put("imgId",topic.getResId());
                imageService.display(questionImage,ApiRequestHelper.buildRequestUrl("",params));
                //来源描述以及正确答案详情
                if("0".equals(topic.getTopicSource())){
                    //显示webview加载正确答案的内容
                    answerLayout.setVisibility(View.VISIBLE);
                    answerImage.setVisibility(View.GONE);
                    answerWebView.setVisibility(View.VISIBLE);
                    // For topicSource "0" the user answer is HTML. If it is empty the block hides;
                    // otherwise it shows until showTopicDetail replaces it with the reply's
                    // answer.
                    if(TextUtils.isEmpty(topic.getUserAnswer())){
                        answerLayout.setVisibility(View.GONE);
                    } else{
                        answerWebView.loadDataWithBaseURL(null, ""+topic.getUserAnswer(), "text/html", "UTF-8", null);
                    }
                    //进行网络请求，获取视频解析
                    presenter.loadTopicDetail(topic.getTopicId(),topic.getSourceId(),topic.getTopicSource());
                } else{
                    // Any other source hides both video sections and the web view, sends no detail
                    // request, and treats the user answer as an image id.
                    explainContainer.setVisibility(View.GONE);
                    knowledgeContainer.setVisibility(View.GONE);
                    answerWebView.setVisibility(View.GONE);
                    // An empty or "0" answer image id hides the whole answer block.
                    if(!TextUtils.isEmpty(topic.getUserAnswer()) && !"0".equals(topic.getUserAnswer())){
                        //加载正确答案图片
                        answerImage.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params1 = answerImage.getLayoutParams();
                        int height2;
                        if((TextUtils.isEmpty(topic.getAWidth()) || TextUtils.isEmpty(topic.getAHeight())) || "0".equals(topic.getAWidth())|| "0".equals(topic.getAHeight())){
                            height2 = (int) getResources().getDimension(R.dimen.DIMEN_260PX);
                        } else{
                            int  aWidth = Integer.parseInt(topic.getAWidth());
                            // Same scaling as the question image, but using the answer's own width
                            // and height.
                            height2 =(int)((Integer.parseInt(topic.getAHeight()) / ((float)aWidth)) * (screenWidth - getResources().getDimension(R.dimen.DIMEN_20PX) * 2));
                        }
                        params1.height = height2;
                        answerImage.setLayoutParams(params1);
                        Map<String,String> params2 = new HashMap<>();
                        params2.put("imgId",topic.getUserAnswer());
                        imageService.display(answerImage,ApiRequestHelper.buildRequestUrl("",params2));
                    } else{
                        //隐藏正确答案的布局
                        answerLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 显示试题来源
     */
    private void showTopicSource(){
        // Colors the range from index 5 to sourceDes length plus 5 with color_34ccf9. initData
        // calls this only when sourceDes is non-empty.
        topicFromLayout.setVisibility(View.VISIBLE);
        String b = "" + sourceDes + "";
        SpannableStringBuilder style = new SpannableStringBuilder(b);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_34ccf9)), 5, sourceDes.length() + 5, 33);
        sourceView.setText(style);
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog(){
        // Builds a new dialog on every call and replaces the field. Every button cancels it, and
        // only confirm goes on to submitAnswer, whose outcome reaches onSubmitResult.
        deleteDialog = new ContentDialog.Builder().build(context, R.layout.delete_dialog);
        deleteDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                deleteDialog.cancel();
                presenter.submitAnswer(topic.getSourceId(), topic.getTopicId());
            }
        });
        deleteDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                deleteDialog.cancel();
            }
        });
        deleteDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                deleteDialog.cancel();
            }
        });
        deleteDialog.show();
    }

    /**
     * 绑定各种点击事件
     */
    private void bindListeners(){
        //同知识点下列表点击事件
        sameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情播放页面
                Intent intent = new Intent(ErrorTopicDetailActivity.this,LearningTreasureDetailsActivity.class);
                // Tapping a row opens the details screen with that row's video id and system code.
                // Unlike the start-learn button, no code check happens here.
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, sameVideosAdapter.getItem(position).getVideoId());
                intent.putExtra("videosystemcode", sameVideosAdapter.getItem(position).getVideoSystemCode());
                startActivity(intent);
            }
        });
        //名师详解视频点击事件
        explainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情播放页面
                Intent intent = new Intent(ErrorTopicDetailActivity.this, LearningTreasureDetailsActivity.class);
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, explainVideosAdapter.getItem(position).getVideoId());
                intent.putExtra("videosystemcode", explainVideosAdapter.getItem(position).getVideoSystemCode());
                startActivity(intent);
            }
        });
        // Both start-learn handlers follow one flow: report the action code, allow only system
        // code "3", then store the id and request a token that saveAccessToken later uses. Here
        // the code is read from explainVideos by position, while the id comes from the adapter
        // item.
        explainVideosAdapter.setOnStartLearnListener(new VideoListAdapter.OnStartLearnListener() {
            @Override
            public void onStartLearn(int position, ViewHolder holder, ErrorTopicDetailBean.DataEntity.SameVideosEntity bean) {
                sendActioncode("470443:\u5f53\u5468\u95ee\u9898\u6e05\u5355\u89c6\u9891\u9875-\u70b9\u51fb\u5f00\u59cb\u5b66\u4e60\u6309\u94ae");
                String playableFromat = explainVideos.get(position).getVideoSystemCode();
                if (TextUtil.isAnyBlank(playableFromat) || !"3".equals(playableFromat)) {//只有视频格式代码为3时才能播放
                    ToastUtil.showToast(ErrorTopicDetailActivity.this, getResources().getString(R.string.the_video_not_play));
                } else {
                    // Stored before the request so that startPlayback knows which video the
                    // returned token belongs to.
                    currentVideoId = explainVideosAdapter.getItem(position).getVideoId();
                    presenter.requestAccessToken(explainVideosAdapter.getItem(position).getVideoId());
                }
            }
        });
        // Same flow as the handler above, for the related-knowledge list, reading sameVideos by
        // position.
        sameVideosAdapter.setOnStartLearnListener(new VideoListAdapter.OnStartLearnListener() {
            @Override
            public void onStartLearn(int position, ViewHolder holder, ErrorTopicDetailBean.DataEntity.SameVideosEntity bean) {
                sendActioncode("470443:\u5f53\u5468\u95ee\u9898\u6e05\u5355\u89c6\u9891\u9875-\u70b9\u51fb\u5f00\u59cb\u5b66\u4e60\u6309\u94ae");
                String playableFromat = sameVideos.get(position).getVideoSystemCode();
                if (TextUtil.isAnyBlank(playableFromat) || !"3".equals(playableFromat)) {//只有视频格式代码为3时才能播放
                    ToastUtil.showToast(ErrorTopicDetailActivity.this, getResources().getString(R.string.the_video_not_play));
                } else {
                    currentVideoId = sameVideosAdapter.getItem(position).getVideoId();
                    presenter.requestAccessToken(sameVideosAdapter.getItem(position).getVideoId());
                }
            }
        });
    }

    /**
     * Handles the two image taps and the delete trigger. Each image tap opens a one-item preview
     * starting at index 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image:
                Intent hose = new Intent(ErrorTopicDetailActivity.this, ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                Map<String,String> params = new HashMap<>();
                params.put("imgId",topic.getResId());
                imageInfo = new String[]{ApiRequestHelper.buildRequestUrl("", params)};
                bundle.putStringArray("IMAGE_INFO", imageInfo);
                bundle.putInt("CURRENT_ITEM", 0);
                hose.putExtras(bundle);
                startActivity(hose);
                // Passing zero for both animations opens the preview with no transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_right_key:
                Intent intentRight = new Intent(ErrorTopicDetailActivity.this, ImagePreviewActivity.class);
                Bundle bundleRight = new Bundle();
                Map<String,String> cParams = new HashMap<>();
                cParams.put("imgId",topic.getUserAnswer());
                imageInfo = new String[]{ApiRequestHelper.buildRequestUrl("", cParams)};
                bundleRight.putStringArray("IMAGE_INFO", imageInfo);
                bundleRight.putInt("CURRENT_ITEM", 0);
                intentRight.putExtras(bundleRight);
                startActivity(intentRight);
                overridePendingTransition(0, 0);
                break;
            // Only this id opens the delete confirmation dialog.
            case R.id.layout_img:
                //点击小垃圾桶弹出删除提示
                showDeleteDialog();
                break;
        }
    }


}

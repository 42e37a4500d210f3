/*
 * Shows one practice subsection as three steps: a preparation video, a lead-in video, and a basic
 * and promote exercise pair. Taps lead to video playback, a result web page, or a practice screen.
 * The subsection arrives as a serialized Intent extra and may be replaced by one the presenter
 * loads for classId; either way loadSection stores the section data and redraws every step. A
 * missing context locks every step and shows the subsection description instead. Exercise state
 * combines the server status with the check status stored locally through PracticeTopicBean; a
 * local broadcast refreshes it, and results from the preview screen update the video ids.
 */
package com.fennorix.nep.student.business.review.practicehome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.PracticeSubjectActivity;
import com.fennorix.nep.student.business.review.practice.PreviewPracticeActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the PracticeHomeView handed to PracticeHomePresenter in newPresenter. Its callbacks
 * onSubSectionLoaded, onVideoItemClick and startPractice write into the fields below, and the
 * render methods and onClick read the same fields.
 */
public class PracticeHomeActivity extends MVPBaseActivity implements PracticeHomeView{

    /**
     * 提升练习的视频id
     */
    private String promoteVideoId;

    /**
     * 布置练习的练习类型（基础，提升）
     */
    private String operationType;

    /**
     * 每一节的id
     */
    private String sectionId;
    /**
     *小节名字
     */
    private String sectionName;

    /**
     *课程id
     */
    private String classId;

    /**
     * 基础练习的视频id
     */
    private String basicVideoId;

    /**
     * 视频特点
     */
    private String videoFeaturesCode;


    /**
     *准备视频id
     */
    private String prepareVideoId;
    /**
     *先导视频id
     */
    private String explainVideoId;
    /**
     *当前用于播放的视频id（准备，先导，基础，提升）
     */
    private String playVideoId;
    /**
     *提升练习状态
     */
    private String promoteExerciseStatus;
    /**
     *基础练习状态
     */
    private String basicExerciseStatus;

    /**
     *基础练习作业
     */
    private ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity basicHomework;
    /**
     *提升练习作业
     */
    private ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity promoteHomework;


    /**
     *第一步图片
     */
    private ImageView stepOneImage;
    /**
     *准备练习对应的TextView
     */
    private TextView prepareOperationText;
    /**
     *看准备视频对应的TextView
     */
    private TextView prepareVideoText;
    /**
     *准备练习为空对应的TextView
     */
    private TextView prepareOperationEmptyText;

    /**
     *第二步图片
     */
    private ImageView stepTwoImage;
    /**
     *先导练习
     */
    private TextView explainOperationText;
    /**
     *看先导视频
     */
    private TextView explainVideoText;
    /**
     *先导为空
     */
    private TextView explainOperationEmptyText;



    /**
     *第三步图片
     */
    private ImageView stepThreeImage;
    /**
     *基础练习
     */
    private TextView basicOperaText;

    /**
     *基础练习布局
     */
    private LinearLayout basicOperationLayout;
    //练习
    private TextView basicOperationText;
    //视频
    private TextView basicVideoText;
    /**
     *空
     */
    private TextView baseOperationEmptyText;


    /**
     *提升练习
     */
    private TextView promoteOperaText;
    /**
     *提升练习布局
     */
    private LinearLayout promoteOperationLayout;
    /**
     * Entry that opens the promote exercise; it is hidden once either the server or the local
     * status reports "1".
     */
    private TextView promoteOperationText;
    //线
    private TextView basicOperationLineText;
    /**
     * Separator between the promote exercise and video entries; it is always hidden or shown
     * together with the exercise entry.
     */
    private TextView promoteOperationLineText;
    /**
     * Promote video entry; every visibility branch keeps it visible, and its click either plays
     * the video or opens the result web page.
     */
    private TextView promoteVideoText;
    /**
     *空
     */
    private TextView promoteOperationEmptyText;

    /**
     *presenter
     */
    private PracticeHomePresenter practiceHomePresenter;



    /**
     * Set in registerRefreshReceiver and used again in onDestroy to unregister refreshReceiver.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Subsection on screen; first taken from the Intent extra, then replaced by onSubSectionLoaded
     * when the presenter returns a non-null one.
     */
    private ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSection;
    /**
     *基础和提升练习的完成状态（false 未完成，true 完成）
     */
    private boolean basicFinished =false ;
    private boolean promoteFinished =false ;

    /**
     *刷新接收广播
     */
    private BroadcastReceiver refreshReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the refresh action. The extras name a video and a type in this
            // screen's numbering, "2" for basic and "3" for promote, which getCheckFinishedStatus
            // maps to the topic store's practice types.
            if (intent.getAction().equals("refurbishInterface")){
                String PrcaticeVideoId = intent.getStringExtra("PrcaticeVideoId");
                String PrcaticeType = intent.getStringExtra("PrcaticeType");
                String checkFinishedStatus = getCheckFinishedStatus(PrcaticeVideoId,PrcaticeType);

                // Only a local check status of "1" changes the view. For example, type "3" with a
                // stored topic reporting "1" hides the promote exercise entry and its separator,
                // leaving just the video entry; any other status leaves the layout as it is.
                if (!TextUtils.isEmpty(checkFinishedStatus) && "1".equals(checkFinishedStatus) ){
                    if ("2".equals(PrcaticeType)){
                        basicOperationText.setVisibility(View.GONE);
                        basicOperationLineText.setVisibility(View.GONE);
                        basicVideoText.setVisibility(View.VISIBLE);
                    }else if ("3".equals(PrcaticeType)){
                        promoteOperationText.setVisibility(View.GONE);
                        promoteOperationLineText.setVisibility(View.GONE);
                        promoteVideoText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Called by the base activity to obtain its presenter; delegates to newPresenter so the typed
     * reference is kept as well.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onSubSectionLoaded(ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSection) {
        // A null result is ignored, so the subsection from the Intent stays on screen; otherwise
        // it is replaced and all steps are redrawn through loadSection.
        if (subSection != null){
            this.subSection = subSection;
            loadSection();
        }
    }

    @Override
    public void onVideoItemClick(String URL, String videoId) {
        // Receives the playable address for the video requested in playVideo. On Wi-Fi playback
        // starts at once; on any other connection the user is asked first through showWifiWarning.
        if (NetworkUtils.isWifiConnected(this)) {
            startPlayback(URL);
        } else {
            showWifiWarning(URL);
        }
    }

    @Override
    public void initView() {
        // Sets the layout that the findViewById calls in initData depend on.
        setContentView(R.layout.activity_practice_home);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must pick a button;
     * only the continue button starts playback, using the address captured in playUrl.
     */
    public void showWifiWarning(final String playUrl){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayback(playUrl);
            }
        });
        AlertDialog alertDialog = builder.create();

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    protected void initData() {
        // Reads classId, binds every step view and routes the six tappable entries to onClick.
        // Views must be bound before loadSection runs, because the render methods write to them.
        classId = getIntent().getStringExtra("classId");
        stepOneImage = (ImageView) findViewById(R.id.iv_step_one);
        prepareOperationText = (TextView) findViewById(R.id.tv_prepare_operation);
        prepareVideoText = (TextView) findViewById(R.id.tv_prepare_video);
        prepareVideoText.setOnClickListener(this);
        prepareOperationEmptyText = (TextView) findViewById(R.id.tv_prepare_operation_empty);
        stepTwoImage = (ImageView) findViewById(R.id.iv_step_two);
        explainOperationText = (TextView) findViewById(R.id.tv_explain_operation);
        explainVideoText = (TextView) findViewById(R.id.tv_explain_video);
        explainVideoText.setOnClickListener(this);
        explainOperationEmptyText = (TextView) findViewById(R.id.tv_explain_operation_empty);
        stepThreeImage = (ImageView) findViewById(R.id.iv_step_three);
        basicOperaText = (TextView) findViewById(R.id.tv_basic_opera);
        basicOperationLayout = (LinearLayout) findViewById(R.id.ll_base_operation);
        basicOperationText = (TextView) findViewById(R.id.tv_basic_operation);
        basicOperationText.setOnClickListener(this);
        basicOperationLineText = (TextView) findViewById(R.id.tv_basic_operation_line);
        basicVideoText = (TextView) findViewById(R.id.tv_basic_video);
        basicVideoText.setOnClickListener(this);
        baseOperationEmptyText = (TextView) findViewById(R.id.tv_base_operation_empty);
        promoteOperaText = (TextView) findViewById(R.id.tv_promote_opera);
        promoteOperationLayout = (LinearLayout) findViewById(R.id.ll_promote_operation);
        promoteOperationText = (TextView) findViewById(R.id.tv_promote_operation);
        promoteOperationText.setOnClickListener(this);
        promoteOperationLineText = (TextView) findViewById(R.id.tv_promote_operation_line);
        promoteVideoText = (TextView) findViewById(R.id.tv_promote_video);
        promoteVideoText.setOnClickListener(this);
        promoteOperationEmptyText = (TextView) findViewById(R.id.tv_promote_operation_empty);
        // Renders the caller's subsection right away; a null extra leaves the layout untouched
        // until the presenter's answer arrives.
        subSection = (ChapterBean.DataEntity.SectionsEntity.SubSectionEntity) getIntent().getSerializableExtra("SectionBean");
        loadSection();
        registerRefreshReceiver();
        // With an empty classId no reload is requested, and the Intent subsection is the only data
        // shown.
        if (!TextUtils.isEmpty(classId)){
            ((PracticeHomePresenter) presenter).loadSubSection(classId);
        }
    }

    /**
     * Runs after the preview requested in onClick has loaded; operationType, set there, selects
     * the exercise: "1" basic, "2" promote. The first stored topic for the video id decides the
     * target. Old-version topics open PracticeSubjectActivity with this screen's numbering ("2"
     * basic, "3" promote); others open the preview with types "1" and "2". The paired exercise's
     * id and status or type go along. Element 0 is read directly, so a topic must exist for the
     * id.
     */
    @Override
    public void startPractice() {
        PracticeTopicBean myTopicBean;
        if ("1".equals(operationType)) {
            myTopicBean = (PracticeTopicBean) PracticeTopicBean.getTopicsByCheckListId(basicVideoId).get(0);
            Logger.logInfo("是否是老版本=="+myTopicBean.getIsOldVision());
            if ("1".equals(myTopicBean.getIsOldVision())){
                startPracticeSubject("2",basicVideoId,promoteVideoId,promoteExerciseStatus);
            }else{
                startPreviewPractice("1",basicVideoId,promoteVideoId,"2","",sectionId);
            }
        } else if ("2".equals(operationType)) {
            myTopicBean = (PracticeTopicBean) PracticeTopicBean.getTopicsByCheckListId(promoteVideoId).get(0);
            Logger.logInfo("提升是否是老版本=="+myTopicBean.getIsOldVision());
            if ("1".equals(myTopicBean.getIsOldVision())){
                startPracticeSubject("3",promoteVideoId,basicVideoId,basicExerciseStatus);
            }else{
                startPreviewPractice("2",promoteVideoId,basicVideoId,"1","",sectionId);
            }

        }
    }

    /**
     * Creates the presenter with this activity as its view and keeps it in practiceHomePresenter,
     * which onClick calls without a cast.
     */
    protected PracticeHomePresenter newPresenter() {
        practiceHomePresenter = new PracticeHomePresenter(this);
        return practiceHomePresenter;
    }


    /**
     * 显示第一步（准备）
     * @param data 小节内容
     * @param descr 无内容时显示的说明
     */
    private void showPrepareStep(ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity data
            ,String descr){
        // Unlocks step one only when the context holds preparation videos, keeping the first
        // video's id for playVideo. An empty video list with an empty description leaves the step
        // as it was; a null context always locks it.
        if (data != null && !"".equals(data)){
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.YxVideosEntity> yxVideos = data.getYxVideos();
            if (yxVideos !=null && yxVideos.size()>0){
                stepOneImage.setImageResource(R.drawable.ic_pr_step_one);
                prepareOperationText.setTextColor(Color.parseColor(""));
                prepareVideoText.setVisibility(View.VISIBLE);
                prepareOperationEmptyText.setVisibility(View.GONE);
                prepareVideoId = yxVideos.get(0).getVideoId();
            }else {
                if (!TextUtils.isEmpty(descr)){
                    showPrepareLocked(descr);
                }
            }
        }else {
            showPrepareLocked(descr);
        }



    }

    /**
     * The practice type is stored in UserSession before launching instead of being put in the
     * Intent. The screen is started without a request code, so onActivityResult gets nothing back
     * from it.
     */
    private void startPracticeSubject(String operationType,String videoId,String otherVideoId ,String isFinished){
        Intent intent = new Intent(this, PracticeSubjectActivity.class);
        intent.putExtra("mChecklistId", videoId);
        UserSession.setPracticeType(operationType);
        intent.putExtra("PrcaticeOtherVideoId",otherVideoId);
        intent.putExtra("PrcaticeOtherStatus",isFinished);
        startActivity(intent);
    }


    /**
     *监听结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1, the one startPreviewPractice uses. The preview may return a
        // different video id: type "1" replaces basicVideoId and "2" replaces promoteVideoId,
        // while empty extras or other types change nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String PrcaticeVideoId = data.getStringExtra("PrcaticeVideoId");
            String PrcaticeType = data.getStringExtra("PrcaticeType");
            if (!TextUtils.isEmpty(PrcaticeType) && !TextUtils.isEmpty(PrcaticeVideoId)){
                if ("1".equals(PrcaticeType)){
                    basicVideoId = PrcaticeVideoId;
                }else if ("2".equals(PrcaticeType)){
                    promoteVideoId = PrcaticeVideoId;
                }
            }
        }
    }


    /**
     * 进入预览界面
     * @param practiceType
     * @param checklistId
     * @param otherVideoId
     * @param otherPracticeType
     * @param videoFeaturesCode
     * @param sourceid
     */
    private void startPreviewPractice(String practiceType,String checklistId,String otherVideoId,
                                      String otherPracticeType,String videoFeaturesCode,String sourceid){
        Intent intent = new Intent(this, PreviewPracticeActivity.class);
        intent.putExtra("PrcaticeVideoId",checklistId);
        intent.putExtra("PrcaticeType",practiceType);
        intent.putExtra("PrcaticeOtherVideoId",otherVideoId);
        intent.putExtra("PrcaticeOtherType",otherPracticeType);
        // The feature code and source id travel through shared preferences, not the Intent; the
        // caller passes the current sectionId as sourceid.
        PrefsHelper.putString(this,"videofeaturescode",videoFeaturesCode);
        PrefsHelper.putString(this,"sourceid",sourceid);
        // Request code 1 is the value onActivityResult matches.
        startActivityForResult(intent,1);

    }

    /**
     * 显示基础练习
     * @param data 按作业类型分组的作业
     */
    private void showBasicStep(String descr,Map<String,ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity> data){
        // Homework type "0" is the basic exercise; showHomeworkSteps builds the map keyed by
        // homework type.
        if (data.containsKey("0")){
            basicOperaText.setTextColor(Color.parseColor(""));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_base_pr);
            basicOperaText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            basicOperaText.setCompoundDrawablePadding(5);
            basicOperationLayout.setVisibility(View.VISIBLE);
            baseOperationEmptyText.setVisibility(View.GONE);
            ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity tbHomeworksEntity = data.get("0");
            basicHomework = tbHomeworksEntity;
            // These fields are read later by onClick and startPractice.
            basicVideoId = tbHomeworksEntity.getVideoId();
            basicExerciseStatus = tbHomeworksEntity.getExerciseStatus();
            //再次判断看完视频时本地题目的状态
            if("0".equals(basicExerciseStatus)){
                basicFinished =false;
            }else {
                basicFinished =true ;
            }
            // basicFinished is true for any server status other than "0", null included. The local
            // status is read with this screen's basic type "2", which getCheckFinishedStatus maps
            // to topic practice type "1".
            String checkFinishedStatus = getCheckFinishedStatus(basicVideoId,"2");
            // Shows the exercise, separator and video when the server status is "0" and nothing
            // local says done, and hides the exercise entry when either source reports "1".
            // Example: server "0" with local "1" fails the first test and matches the second, so
            // only the video remains. Server "0" with a local value other than "", "0" or "1"
            // matches neither branch and keeps the current visibility.
            if (!TextUtils.isEmpty(basicExerciseStatus) && "0".equals(basicExerciseStatus) && (TextUtils.isEmpty(checkFinishedStatus) || "0".equals(checkFinishedStatus))){
                basicOperationText.setVisibility(View.VISIBLE);
                basicOperationLineText.setVisibility(View.VISIBLE);
                basicVideoText.setVisibility(View.VISIBLE);
            }else if ("1".equals(basicExerciseStatus) || "1".equals(checkFinishedStatus)){
                basicOperationText.setVisibility(View.GONE);
                basicOperationLineText.setVisibility(View.GONE);
                basicVideoText.setVisibility(View.VISIBLE);
            }
        }else {
            // No basic homework: the label gets the lock icon, and the exercise row is hidden with
            // the description shown in its place.
            basicOperaText.setTextColor(Color.parseColor(""));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_pr_lock);
            basicOperaText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            basicOperaText.setCompoundDrawablePadding(5);
            basicOperationLayout.setVisibility(View.GONE);
            baseOperationEmptyText.setVisibility(View.VISIBLE);
            baseOperationEmptyText.setText(descr);
        }

    }

    /**
     * 获取题目的做题状态
     */
    private String getCheckFinishedStatus(String checklistId ,String operationType){
        // Maps this screen's type to the topic store's practice type: "2" gives "1", "3" gives
        // "2", and any other value falls back to "2".
        String practiceType = "2";
        if ("2".equals(operationType)){//先导的布置状态是题库中的基础类型
            practiceType = "1";
        }else if ("3".equals(operationType)){//提升的布置状态是题库中的提升类型
            practiceType = "2";
        }
        PracticeTopicBean myTopicBean;
        List<PracticeTopicBean> mTopicsByCheckListId = PracticeTopicBean.getQuestionByVideoId(checklistId,practiceType);
        // Only the first matching topic counts. With no match, or a null or empty list, the result
        // is the empty string, which no caller treats as finished.
        if (mTopicsByCheckListId!= null && mTopicsByCheckListId.size()>0){
            myTopicBean = mTopicsByCheckListId.get(0) ;
        }else {
            myTopicBean = null ;
        }
        String isFinished = "";
        if (myTopicBean != null){
            isFinished = myTopicBean.getIsCheckFinished();
        }
        return isFinished;
    }

    /**
     * 显示第二步（先导）
     */
    private void showExplainStep(ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity data
            ,String descr){
        // Same rules as showPrepareStep, applied to the lead-in video list and the step-two views;
        // the first video's id becomes explainVideoId.
        if (data != null && !"".equals(data)){
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.JjVideosEntity> jjVideos = data.getJjVideos();
            if (jjVideos !=null && jjVideos.size()>0){
                stepTwoImage.setImageResource(R.drawable.ic_pr_step_two);
                explainOperationText.setTextColor(Color.parseColor(""));
                explainVideoText.setVisibility(View.VISIBLE);
                explainOperationEmptyText.setVisibility(View.GONE);
                explainVideoId = jjVideos.get(0).getVideoId();
            }else {
                if (!TextUtils.isEmpty(descr)){
                    showExplainLocked(descr);
                }
            }
        }else {
            showExplainLocked(descr);
        }


    }

    /**
     * 显示小节的各个步骤
     * @param subSection
     */
    private void showSubSectionSteps(ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSection){
        // Renders the three steps in a fixed order from the same context and description; each
        // step decides on its own whether it is locked.
        ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity data = subSection.getContext();
        String descr = subSection.getDes();
        //准备
        showPrepareStep(data,descr);
        //先导
        showExplainStep(data,descr);
        //基础和提升
        showHomeworkSteps(data,descr);
    }

    private void showPromoteStep(String descr,Map<String,ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity> data){
        // Mirror of showBasicStep for homework type "1". It stores the promote fields and reads
        // the local status with type "3", which maps to topic practice type "2".
        if (data.containsKey("1")){

            promoteOperaText.setTextColor(Color.parseColor(""));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_promote_pr);
            promoteOperaText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            promoteOperaText.setCompoundDrawablePadding(5);
            promoteOperationLayout.setVisibility(View.VISIBLE);
            promoteOperationEmptyText.setVisibility(View.GONE);
            ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity tbHomeworksEntity = data.get("1");
            promoteHomework = tbHomeworksEntity;
            promoteVideoId = tbHomeworksEntity.getVideoId();
            promoteExerciseStatus = tbHomeworksEntity.getExerciseStatus();
            //再次判断看完视频时本地题目的状态
            if("0".equals(promoteExerciseStatus)){
                promoteFinished =false;
            }else {
                promoteFinished =true ;
            }
            // promoteFinished, like basicFinished, is true for any server status but "0", null
            // included.
            String getCheckFinishedStatus = getCheckFinishedStatus(promoteVideoId,"3");
            // Same visibility rules as the basic step. Example: server status "1" with no local
            // topic skips the first test and matches the second, so the exercise entry and
            // separator are hidden.
            if (!TextUtils.isEmpty(promoteExerciseStatus) && "0".equals(promoteExerciseStatus) && (TextUtils.isEmpty(getCheckFinishedStatus) || "0".equals(getCheckFinishedStatus))){
                promoteOperationText.setVisibility(View.VISIBLE);
                promoteOperationLineText.setVisibility(View.VISIBLE);
                promoteVideoText.setVisibility(View.VISIBLE);
            }else if ("1".equals(promoteExerciseStatus) || "1".equals(getCheckFinishedStatus)){
                promoteOperationText.setVisibility(View.GONE);
                promoteOperationLineText.setVisibility(View.GONE);
                promoteVideoText.setVisibility(View.VISIBLE);
            }
        }else{
            promoteOperaText.setTextColor(Color.parseColor(""));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_pr_lock);
            promoteOperaText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            promoteOperaText.setCompoundDrawablePadding(5);
            promoteOperationLayout.setVisibility(View.GONE);
            promoteOperationEmptyText.setVisibility(View.VISIBLE);
            promoteOperationEmptyText.setText(descr);
        }

    }

    private void showHomeworkSteps(ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity data
            ,String descr){
        // Indexes homework by getHomeworkType so that the basic and promote steps each find theirs
        // by key; if two items share a type, the later one wins.
        if (data != null && !"".equals(data)){
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity> tbHomeworks = data.getTbHomeworks();
            int mapLength = tbHomeworks == null ? 0 : tbHomeworks.size();
            if (tbHomeworks != null && mapLength>0){
                Map<String ,ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.ContextEntity.TbHomeworksEntity> homeworkMap = new HashMap<>(mapLength);
                for (int i = 0; i < mapLength; i++) {
                   homeworkMap.put(tbHomeworks.get(i).getHomeworkType(),tbHomeworks.get(i));
                }

                // Step three unlocks whenever at least one homework exists, even if only one of
                // the two keys is present; the missing exercise is then locked on its own.
                stepThreeImage.setImageResource(R.drawable.ic_pr_step_three);
                showBasicStep(descr,homeworkMap);
                showPromoteStep(descr,homeworkMap);

            }else{
                // An empty or null homework list locks both exercise rows and the step-three
                // image.
                showAllLocked(descr);
            }
        }else{
            showAllLocked(descr);
        }

    }

    private void showPrepareLocked(String descr){
        // Locks step one: lock image, hidden video entry, and the description in place of the
        // content.
        stepOneImage.setImageResource(R.drawable.ic_pr_step_one_lock);
        prepareOperationText.setTextColor(Color.parseColor(""));
        prepareVideoText.setVisibility(View.GONE);
        prepareOperationEmptyText.setVisibility(View.VISIBLE);
        prepareOperationEmptyText.setText(descr);
    }
    private void showExplainLocked(String descr){
        // Step-two counterpart of showPrepareLocked, hiding the lead-in video entry.
        stepTwoImage.setImageResource(R.drawable.ic_pr_step_two_lock);
        explainOperationText.setTextColor(Color.parseColor(""));
        explainVideoText.setVisibility(View.GONE);
        explainOperationEmptyText.setVisibility(View.VISIBLE);
        explainOperationEmptyText.setText(descr);
    }

    private void showAllLocked(String descr){
        //第三步
        stepThreeImage.setImageResource(R.drawable.ic_pr_step_three_lock);
        basicOperaText.setTextColor(Color.parseColor(""));
        // One drawable instance is loaded and applied to both exercise labels.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_pr_lock);
        basicOperaText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        basicOperaText.setCompoundDrawablePadding(5);
        basicOperationLayout.setVisibility(View.GONE);
        baseOperationEmptyText.setVisibility(View.VISIBLE);
        baseOperationEmptyText.setText(descr);

        promoteOperaText.setTextColor(Color.parseColor(""));
        promoteOperaText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        promoteOperaText.setCompoundDrawablePadding(5);
        promoteOperationLayout.setVisibility(View.GONE);
        promoteOperationEmptyText.setVisibility(View.VISIBLE);
        promoteOperationEmptyText.setText(descr);
    }

    private void loadSection(){
        // Does nothing while subsection is null. The title is set only for a non-empty name.
        // sectionId is kept because it is sent as sourceid to playback, the preview and the result
        // web page.
        if (subSection != null){
            sectionName = subSection.getSection();
            if (!TextUtils.isEmpty(sectionName)){
                TopBarHelper.bind((Activity) this).setTitle(sectionName);
            }
            sectionId = subSection.getSectionId();
            showSubSectionSteps(subSection);
        }

    }

    /**
     * 请求播放视频
     * @param videoId
     */
    private void playVideo(String videoId){
        // An empty id means the step has no video yet, so only a toast is shown.
        if (TextUtils.isEmpty(videoId)) {
            showToastMessage(getResources().getString(R.string.zz_readying));
        } else {
            // Stored before the presenter request so that startPlayback can attach the id once
            // onVideoItemClick delivers the address.
            this.playVideoId = videoId;
            ((PracticeHomePresenter) presenter).loadVideoAuth(videoId);
        }
    }

    /**
     * 注册刷新广播
     */
    private void registerRefreshReceiver(){
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("refurbishInterface");
        mLocalBroadcastManager.registerReceiver(refreshReceiver,intentFilter);
    }
    private void startPlayback(String url) {
        // An empty address starts nothing. The token extra carries the address, and
        // videofeaturescode carries this field, which the shown code only ever sets to the empty
        // string.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(PracticeHomeActivity.this, PlaybackNativeActivity.class );
            intent.putExtra("token", url);
            intent.putExtra("videoId", this.playVideoId);
            intent.putExtra("videofeaturescode",this.videoFeaturesCode);
            intent.putExtra("sourceid",this.sectionId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except the two empty-id checks is guarded by CommonUtils.isFastClick, so a
        // tap it flags does nothing.
        switch (v.getId()){
            case R.id.tv_prepare_video://准备视频
                if(!CommonUtils.isFastClick()) {
                    playVideo(prepareVideoId);
                    // Cleared after the request; startPlayback reads this field when it builds the
                    // playback Intent.
                    videoFeaturesCode = "";
                }
                break;
            case R.id.tv_explain_video://看先导视频
                if(!CommonUtils.isFastClick()) {
                    playVideo(explainVideoId);
                    videoFeaturesCode = "";
                }
                break;
            case R.id.tv_basic_operation://基础练习
                if(!CommonUtils.isFastClick()) {
                    // operationType must be set before the request, because startPractice reads it
                    // to choose the exercise.
                    operationType = "1";
                    practiceHomePresenter.loadPracticePreview(basicVideoId,operationType);
                }
                break;
            case R.id.tv_basic_video://看基础练习的视频
                if (TextUtils.isEmpty(basicVideoId)){
                    showToastMessage("没有获取到视频信息！");
                }else {
                    if(!CommonUtils.isFastClick()) {
                        String checkFinishedStatus = getCheckFinishedStatus(basicVideoId,"2");
                        // Either the local topic store or the server status can mark the exercise
                        // done. The web page address is the request URL followed by "?" and the
                        // string form of the common parameters plus this videoId and type "1".
                        // Otherwise the video is played.
                        if ( "1".equals(checkFinishedStatus) || basicFinished) {
                            Intent intent = new Intent(PracticeHomeActivity.this, CustomWebviewActivity.class);
                            intent.putExtra("key", "");
                            RequestParams params = ApiRequestHelper.buildCommonParams();
                            params.put("videoId",basicVideoId);
                            params.put("type","1");
                            String url = ApiRequestHelper.getRequestUrl("") + "?" + params;
                            intent.putExtra("",url);
                            intent.putExtra("videofeaturescode","");
                            intent.putExtra("sourceid",sectionId);
                            Logger.logInfo(url + "");
                            startActivity(intent);
                        } else {
                            playVideo(basicVideoId);
                            videoFeaturesCode = "";
                        }

                    }
                }

                break;
            case R.id.tv_promote_operation://提升练习
                if(!CommonUtils.isFastClick()) {
                    // Same flow as the basic exercise, with operationType "2".
                    operationType = "2";
                    practiceHomePresenter.loadPracticePreview(promoteVideoId,operationType);
                }
                break;
            case R.id.tv_promote_video://看提升练习的视频
                if (TextUtils.isEmpty(promoteVideoId)){
                    showToastMessage("没有获取到视频信息！");
                }else {
                    if(!CommonUtils.isFastClick()) {
                        String checkFinishedStatus = getCheckFinishedStatus(promoteVideoId, "3");
                        // The done check for the promote exercise uses type "3" locally and sends
                        // type "2" to the web page.
                        if ( "1".equals(checkFinishedStatus) || promoteFinished) {

                            Intent intent = new Intent(PracticeHomeActivity.this, CustomWebviewActivity.class);
                            RequestParams params = ApiRequestHelper.buildCommonParams();
                            params.put("videoId",promoteVideoId);

                            intent.putExtra("key", "");
                            params.put("type","2");
                            String url = ApiRequestHelper.getRequestUrl("") + "?" + params;
                            intent.putExtra("",url);
                            intent.putExtra("videofeaturescode","");
                            intent.putExtra("sourceid",sectionId);
                            Logger.logInfo(url + "");
                            startActivity(intent);
                        } else {
                            playVideo(promoteVideoId);
                            videoFeaturesCode = "";
                        }
                    }
                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on registerRefreshReceiver having run in initData, so that mLocalBroadcastManager
        // is set.
        mLocalBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}

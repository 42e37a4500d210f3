/*
 * Shows the score report for a finished practice and offers to start the opposite practice type.
 * The practice type comes from UserSession, and the opposite type is derived from it ("2" becomes
 * "3", anything else becomes "2"). Stored topics are queried under a mapped type ("2" becomes "1",
 * anything else becomes "2"), and the same mapping is used for the finished check, the web report
 * URL and the challenge request. initData fills the grid through PracticeTopicAdapter and then
 * runs refreshOtherPractice and showScore. startPractice flips the session type and opens
 * PracticeSubjectActivity for the opposite checklist.
 */
package com.fennorix.nep.student.business.review.practicereport;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.PracticeSubjectActivity;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomePresenter;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeView;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the PracticeHomeView callbacks only startPractice does any work here; the other two are
 * empty.
 */
public class PreviewReportActivity extends MVPBaseActivity implements PracticeHomeView {

    private GridView resultGrid;
    private PracticeTopicAdapter resultAdapter;
    private List<PracticeTopicBean> topics;
    private Button lookSpeakButton, challengeButton;
    private ImageView topTagImage;
    private TextView percentText;
    private int screenWidth;
    private View otherPracticeLayout;
    private String practiceType;    //原练习的类型
    private String videoId;         //所属checklistId
    private String otherType;       //对立练习类型
    private String otherVideoId;    //对立练习的checklistId
    private PracticeHomePresenter homePresenter;
    private TextView answerSheetText;
    private String shareTitle;
    private String shareContent;
    private String caibeiCode;
    private String otherStatus;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrizeDrawDialog.create(PreviewReportActivity.this).showReward(shareTitle, shareContent, caibeiCode);
        }
    };

    /**
     * 获得对立的练习类型是否做完
     */
    private String getOtherCheckFinished(String videoId, String type) {
        // Maps the given type to the stored query type: "2" gives "1", and anything else, null
        // included, gives "2"; so an otherType of "3" is looked up as "2". Only the first topic's
        // flag is read, and "" is returned when none is found.
        List<PracticeTopicBean> topics = PracticeTopicBean.getQuestionByVideoId(videoId, "2".equals(type) ? "1" : "2");
        PracticeTopicBean exerciseBean = null;
        if (topics != null && topics.size() > 0) {
            exerciseBean = topics.get(0);
        }
        return exerciseBean == null ? "" : exerciseBean.getIsCheckFinished();
    }

    /**
     * 刷新其他的练习类型按钮框
     */
    private void refreshOtherPractice() {
        ViewGroup.LayoutParams params = lookSpeakButton.getLayoutParams();
        params.width = screenWidth / 3;
        lookSpeakButton.setLayoutParams(params);
        challengeButton.setLayoutParams(params);
        String isFinished = getOtherCheckFinished(otherVideoId, otherType);

        // The option shows only when otherStatus is "0" and the opposite practice is not finished
        // (an empty flag or "0"). A status of "1", which startPractice passes on, hides it.
        if (!TextUtils.isEmpty(otherStatus) && "0".equals(otherStatus) && (TextUtils.isEmpty(isFinished) || "0".equals(isFinished))) {
            if ("2".equals(practiceType)) {
                otherPracticeLayout.setVisibility(View.VISIBLE);
                challengeButton.setText("");
            } else {
                otherPracticeLayout.setVisibility(View.VISIBLE);
                challengeButton.setText("");
            }
        } else {
            otherPracticeLayout.setVisibility(View.GONE);
        }
    }

    private void showScore() {
        if (topics != null && !topics.isEmpty()) {
            int rightCnt = 0;
            for (int i = 0; i < topics.size(); i++) {
                if ("1".equals(topics.get(i).getIsRight())) {
                    rightCnt += 1;
                }
            }
            // This uses the same rounded percentage as the older report: 3 right out of 4 gives
            // 75, which falls in the 60 band. Here practiceType "2" chooses the jc images.
            float temp = (float) (rightCnt * 100) / (float) topics.size();
            BigDecimal bdQ = new BigDecimal(temp).setScale(0, BigDecimal.ROUND_HALF_UP);
            int intPercent = bdQ.intValue();
            percentText.setText(Html.fromHtml(getResources().getString(R.string.right_percent) + "" + intPercent + ""));
            if (intPercent == 100) {
                if ("2".equals(practiceType))
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_zhenxueba);
                else
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_zhenxueba);
            } else if (intPercent >= 80) {
                if ("2".equals(practiceType))
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_xueshen);
                else
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_xueshen);
            } else if (intPercent >= 60) {
                if ("2".equals(practiceType)) {
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_jinji);
                } else {
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_jinji);
                }
            } else {
                if ("2".equals(practiceType)) {
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_zhuifeng);
                } else {
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_zhuifeng);
                }
            }
        }
    }
    /**
     * Going through createHomePresenter also stores the presenter in homePresenter, which the
     * challenge click uses.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }
    @Override
    public void onSubSectionLoaded(ChapterBean.DataEntity.SectionsEntity.SubSectionEntity data) {
        //没有实现
    }
    @Override
    public void onVideoItemClick(String packetId, String packetType) {
        //没有实现
    }
    @Override
    public void initView() {
        setContentView(R.layout.activity_preview_pravtice_report);
    }
    @Override
    protected void initData() {
        // The type comes from the session rather than the intent, so whichever screen set it last
        // decides this report; startPractice changes it before leaving.
        practiceType = UserSession.getPracticeType();    //原练习的类型
        videoId = getIntent().getStringExtra("PrcaticeVideoId");
        otherVideoId = getIntent().getStringExtra("PrcaticeOtherVideoId");
        otherStatus = getIntent().getStringExtra("PrcaticeOtherStatus");
        otherType = "2".equals(practiceType) ? "3" : "2";
        caibeiCode = getIntent().getStringExtra("caibei_nlb");
        if ("2".equals(practiceType)) {
            TopBarHelper.bind((Activity) this).setTitle("");
        } else {
            TopBarHelper.bind((Activity) this).setTitle("");
        }

        shareTitle = getIntent().getStringExtra("");
        shareContent = getIntent().getStringExtra("");
        // If either share string is non-empty, message 1 is sent after 500 ms, and the handler
        // opens the reward dialog.
        if (!TextUtils.isEmpty(shareTitle) || !TextUtils.isEmpty(shareContent)) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageHandler.sendEmptyMessage(1);
                }
            }, 500);
        }

        answerSheetText = (TextView) findViewById(R.id.tv_answer_sheet);
        screenWidth = CommonUtils.getDisplayMetrics(this).widthPixels;
        // The query uses the mapped type, not practiceType itself: "2" queries "1", and any other
        // type queries "2".
        topics = PracticeTopicBean.getQuestionByVideoId(videoId, "2".equals(practiceType) ? "1" : "2");

        if (topics == null)
            topics = new ArrayList<PracticeTopicBean>();

        // A null lookup result has just been replaced with an empty list, so this shows 0 and the
        // grid stays empty.
        answerSheetText.setText("" + topics.size() + "");
        resultGrid = (GridView) findViewById(R.id.gv_answer_result);
        percentText = (TextView) findViewById(R.id.tv_percent);
        resultAdapter = new PracticeTopicAdapter(this, topics, R.layout.previewpracticeresultitem);
        resultGrid.setAdapter(resultAdapter);

        challengeButton = (Button) findViewById(R.id.btn_challenge);
        lookSpeakButton = (Button) findViewById(R.id.btn_look_speak);
        otherPracticeLayout = findViewById(R.id.layout_other_practice);
        challengeButton.setOnClickListener(this);
        lookSpeakButton.setOnClickListener(this);
        topTagImage = (ImageView) findViewById(R.id.iv_previewtop_tag);
        // These run last because they need the buttons, layout, texts, image and topics set up
        // above.
        refreshOtherPractice();
        showScore();
    }

    /**
     * Opens the practice for the opposite checklist. It flips the session type first and passes
     * this checklist as the pair with status "1", and in this class any status other than "0"
     * hides the challenge option.
     */
    @Override
    public void startPractice() {
        Intent intent = new Intent(this, PracticeSubjectActivity.class);    //开始练习
        intent.putExtra("mChecklistId", otherVideoId);
        if (practiceType.equals("2")) {
            UserSession.setPracticeType("3");  //打开对立的练习类型
        } else {
            UserSession.setPracticeType("2");
        }
        intent.putExtra("PrcaticeOtherVideoId", videoId);
        intent.putExtra("PrcaticeOtherStatus", "1");
        startActivity(intent);
        finish();
    }

    protected PracticeHomePresenter createHomePresenter() {
        homePresenter = new PracticeHomePresenter(this);
        return homePresenter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_look_speak:
                sendActioncode("");
                // A repeated tap inside the fast-click window only shows a toast.
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    break;
                }

                intent = new Intent(this, CustomWebviewActivity.class);
                if ("2".equals(practiceType)) {
                    intent.putExtra("key", "");
                } else {
                    intent.putExtra("key", "");
                }
                RequestParams params = ApiRequestHelper.buildCommonParams();
                params.put("videoId", videoId);
                // The type sent is the mapped query type, so practiceType "2" sends "1" and any
                // other type sends "2".
                params.put("type", "2".equals(practiceType) ? "1" : "2");

                String urlPath = ApiRequestHelper.getRequestUrl("") + "?" + params;
                intent.putExtra("", urlPath);
                Logger.logInfo("" + urlPath);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_challenge:
                sendActioncode("");
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    break;
                }
                if (!TextUtils.isEmpty(otherVideoId) && !TextUtils.isEmpty(otherType)) {
                    // otherType is mapped the same way, so an opposite type of "3" is sent as "2"
                    // and "2" is sent as "1".
                    homePresenter.loadPracticePreview(otherVideoId, "2".equals(otherType) ? "1" : "2");
                } else {
                    showToastMessage("无法获取该作业信息");
                }
                break;
        }
    }

}

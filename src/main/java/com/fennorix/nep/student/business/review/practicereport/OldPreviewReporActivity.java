/*
 * Shows the score report for a finished set of preview exercises and offers a way to switch to a
 * paired practice. initData reads this practice's id and type and the paired practice's id and
 * type from the launching intent. It loads the stored exercises, fills the answer grid through
 * PreviewExerciseAdapter, and then runs refreshOtherPractice and showScore, which both rely on the
 * views found just before them. A challenge click asks PracticeReportPresenter to load the paired
 * practice, and the answer arrives in onResult, which opens PreviewPracticeActivity with the two
 * practices swapped and closes this screen. When the intent carries share text, a reward dialog
 * pops up half a second after setup.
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
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.PreviewExerciseBean;
import com.fennorix.nep.student.business.review.practice.PreviewPracticeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.customwebview.CustomWebviewActivity;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultCallback with Integer so the report presenter can hand back the outcome of
 * loading the paired practice.
 */
public class OldPreviewReporActivity extends MVPBaseActivity implements ResultCallback<Integer> {
    private GridView resultGrid;
    private PreviewExerciseAdapter resultAdapter;
    private List<PreviewExerciseBean> exercises;
    private Button lookSpeakButton, challengeButton;
    private ImageView topTagImage;
    private TextView percentText;
    private int screenWidth;
    private View otherPracticeLayout;

    private String practiceType;
    private String videoId;
    private String otherType;
    private String otherVideoId;
    private PracticeReportPresenter reportPresenter;
    private TextView answerSheetText;
    private String shareTitle;
    private String shareContent;
    private String caibeiCode;

    /**
     * Any message this handler receives, whatever its what value, opens the prize draw dialog with
     * shareTitle, shareContent and caibeiCode as they stand when the message is handled.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrizeDrawDialog.create(OldPreviewReporActivity.this).showReward(shareTitle, shareContent, caibeiCode);
        }
    };

    /**
     * 刷新其他的练习类型按钮框
     */
    private void refreshOtherPractice() {
        // Both buttons share the one LayoutParams object taken from lookSpeakButton, so each is a
        // third of the screen wide; on a 1080-pixel screen that is 360 pixels. screenWidth must
        // already be set, which initData does before calling here.
        ViewGroup.LayoutParams params = lookSpeakButton.getLayoutParams();
        params.width = screenWidth / 3;
        lookSpeakButton.setLayoutParams(params);
        challengeButton.setLayoutParams(params);

        // Without both a paired id and a paired type there is nothing to switch to, so the option
        // is hidden and no lookup runs.
        if (TextUtils.isEmpty(otherVideoId)||TextUtils.isEmpty(otherType)){
            otherPracticeLayout.setVisibility(View.GONE);
            return;
        }
        // Reads the stored record for the paired practice; if it is marked checked-finished with
        // "1", the paired practice is done and the option stays hidden.
        PreviewExerciseBean exerciseBean = PreviewExerciseBean.getQuestionByQId(otherVideoId,otherType,"1");
        if (exerciseBean!=null&&"1".equals(exerciseBean.getIsCheckFinished())){
            otherPracticeLayout.setVisibility(View.GONE);
        }else{
            if ("1".equals(practiceType)){
                otherPracticeLayout.setVisibility(View.VISIBLE);
                challengeButton.setText("");
            }else{
                otherPracticeLayout.setVisibility(View.VISIBLE);
                challengeButton.setText("");
            }
        }
    }
    /**
     * 显示成绩
     */
    private void showScore() {
        // With a null or empty list nothing is drawn, so the percent text and tag image keep their
        // layout defaults; this check also prevents a division by a size of zero.
        if (exercises != null && !exercises.isEmpty()) {
            int rightCnt = 0;
            for (int i = 0; i < exercises.size(); i++) {
                if ("1".equals(exercises.get(i).getIsRight())) {
                    rightCnt += 1;
                }
            }
            // The percentage is right answers times 100 over the total, rounded half up to a whole
            // number. For example, 7 right out of 9 gives 77.78, which rounds to 78.
            float temp = (float) (rightCnt * 100) / (float) exercises.size();
            BigDecimal bdQ = new BigDecimal(temp).setScale(0, BigDecimal.ROUND_HALF_UP);
            int intPercent = bdQ.intValue();
            percentText.setText(Html.fromHtml(getResources().getString(R.string.right_percent) + "" + intPercent + ""));
            // The tag image is picked by band: exactly 100, then 80 to 99, then 60 to 79, then
            // below 60. Inside each band practiceType "1" chooses the jc image and any other type
            // chooses the ts image, so a score of 78 gets a jinji image.
            if (intPercent == 100) {
                if ("1".equals(practiceType))
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_zhenxueba);
                else
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_zhenxueba);
            } else if (intPercent >= 80) {
                if ("1".equals(practiceType))
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_xueshen);
                else
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_xueshen);
            } else if (intPercent >= 60) {
                if ("1".equals(practiceType)) {
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_jinji);
                } else {
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_jinji);
                }
            } else {
                if ("1".equals(practiceType)) {
                    topTagImage.setImageResource(R.drawable.ic_preview_jc_zhuifeng);
                } else {
                    topTagImage.setImageResource(R.drawable.ic_preview_ts_zhuifeng);
                }
            }
        }
    }

    /**
     * Going through createReportPresenter also stores the presenter in reportPresenter, which the
     * challenge click needs.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createReportPresenter();
    }
    @Override
    public void onResult(Integer integer) {
        if (integer!=-1){
            // The extras swap roles: the paired id and type become the practice to open, and this
            // report's own id and type become its pair. finish then drops this report from the
            // back stack.
            Intent intent = new Intent(this, PreviewPracticeActivity.class);
            intent.putExtra("PrcaticeVideoId", otherVideoId);
            intent.putExtra("PrcaticeType", otherType);
            intent.putExtra("PrcaticeOtherVideoId", videoId);
            intent.putExtra("PrcaticeOtherType", practiceType);
            startActivity(intent);
            finish();
        }else{
            showToastMessage("无法获取该作业信息");
        }
    }
    /**
     * initData finds its views in this layout, so the layout has to be set before initData runs.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_preview_pravtice_report);
    }

    @Override
    protected void initData() {
        // These intent keys, including the "Prcatice" spelling, must match exactly what the
        // launching screen puts in.
        practiceType = getIntent().getStringExtra("PrcaticeType");
        videoId = getIntent().getStringExtra("PrcaticeVideoId");
        otherVideoId = getIntent().getStringExtra("PrcaticeOtherVideoId");
        otherType = getIntent().getStringExtra("PrcaticeOtherType");
        caibeiCode=getIntent().getStringExtra("caibei_nlb");
        if ("1".equals(practiceType)) {
            TopBarHelper.bind((Activity) this).setTitle("");
        } else {
            TopBarHelper.bind((Activity) this).setTitle("");
        }
        shareTitle = getIntent().getStringExtra("");
        shareContent = getIntent().getStringExtra("");
        // If either share string is non-empty, the dialog is scheduled: the runnable fires after
        // 500 ms on the handler's thread and sends message 1, which handleMessage turns into the
        // dialog.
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
        // A null result from the lookup is replaced with an empty list, so the adapter, the count
        // text and showScore all work with zero items.
        exercises = PreviewExerciseBean.getQuestionByVideoId(videoId, practiceType);

        if (exercises == null)
            exercises = new ArrayList<PreviewExerciseBean>();
        answerSheetText.setText("" + exercises.size() + "");
        resultGrid = (GridView) findViewById(R.id.gv_answer_result);
        percentText = (TextView) findViewById(R.id.tv_percent);
        resultAdapter = new PreviewExerciseAdapter(this, exercises, R.layout.previewpracticeresultitem);
        resultGrid.setAdapter(resultAdapter);

        challengeButton = (Button) findViewById(R.id.btn_challenge);
        lookSpeakButton = (Button) findViewById(R.id.btn_look_speak);
        otherPracticeLayout = findViewById(R.id.layout_other_practice);
        // The activity is the click listener for both buttons, and its onClick tells them apart by
        // view id.
        challengeButton.setOnClickListener(this);
        lookSpeakButton.setOnClickListener(this);
        topTagImage = (ImageView) findViewById(R.id.iv_previewtop_tag);
        // These two calls come last because they use the buttons, the layout, the percent text,
        // the tag image and the loaded exercises, all set up above.
        refreshOtherPractice();
        showScore();
    }

    protected PracticeReportPresenter createReportPresenter() {
        reportPresenter = new PracticeReportPresenter(this);
        return reportPresenter;
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_look_speak:

                // The action code is sent before the fast-click check, so every tap is recorded,
                // including one that is then rejected.
                sendActioncode("");
                // A repeated tap inside the fast-click window only shows a toast and leaves the
                // screen as it is.
                if (CommonUtils.isFastClick()) {
                    showToastMessage("");
                    break;
                }

                intent = new Intent(this, CustomWebviewActivity.class);
                if ("1".equals(practiceType)) {
                    intent.putExtra("key", "");
                } else {
                    intent.putExtra("key", "");
                }
                // The page URL is the request URL, a "?", and the string form of the common params
                // plus videoId and type; it goes to the web view screen, and this report then
                // closes.
                RequestParams params = ApiRequestHelper.buildCommonParams();
                params.put("videoId", videoId);
                params.put("type", practiceType);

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
                // Both the paired id and type are needed; the presenter's answer comes back later
                // through onResult.
                if (!TextUtils.isEmpty(otherVideoId) && !TextUtils.isEmpty(otherType)) {
                    reportPresenter.loadPracticeReport(otherVideoId, otherType);
                } else {
                    showToastMessage("无法获取该作业信息");
                }
                break;
        }
    }
}

/*
 * Shows one homework's answer sheet. The title, upload time, question images and correct-rate line
 * come from the homeworksBean intent extra. The per-question answer list is fetched through
 * WorkPagerPresenter and comes back through showWorkPager into WorkPagerAnswerAdapter. Explanation
 * videos start from two places, the tv_explain button and a row's learn button via onAnswerClick;
 * both ask the presenter for a token for videoId, and the token returns through
 * onVideoTokenLoaded. The fields videoId and startTimePoint are state shared by the click handlers
 * and startPlayback, which passes them to PlaybackNativeActivity.
 */
package com.fennorix.nep.student.business.weekpass.bhworkpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BhWeekPassHomeBean;
import com.fennorix.nep.student.bean.WorkPagerBean;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.NoScrollListView;
import com.fennorix.nep.student.widget.ninegrid.NineGridView;
import com.fennorix.nep.student.widget.ninegrid.NineGridViewClickAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 作业答案(题号) Activity
 */
public class BhWorkPagerActivity extends MVPBaseActivity<BhWorkPagerView,WorkPagerPresenter> implements AnswerClickListener, BhWorkPagerView<WorkPagerBean> {

    private TextView tv_work_title;
    private TextView tv_work_time;
    private TextView tv_wrong_number;
    private TextView tv_explain;
    private NoScrollListView lv_refresh;
    private WorkPagerAnswerAdapter workPagerAnswerAdapter;

    private NineGridView gv_recent_course; // 题目图片

    private WorkPagerPresenter workPagerPresenter;
    /**
     * Both ids are set from the intent extra in bindHomework and are the only inputs of
     * loadWorkPager.
     */
    private String answerId;
    private String platformId;
    /**
     * Holds the list from the last showWorkPager call, including a null or empty one that did not
     * replace the rows.
     */
    private List<WorkPagerBean.DataBean.AnswerBean> answer;
    /**
     * Set from the extra; when it is null or empty, neither the tv_explain button nor a row click
     * requests a token.
     */
    private String videoId;

    /**
     * Start offset passed to playback. explainAnswer sets it from a row, and a tv_explain click
     * clears it to empty; startPlayback reads whatever value it holds when the token arrives.
     */
    private String startTimePoint;

    /**
     * 点击播放视频后开始播放解析视频的方法(给页面引用)
     *
     * @param token 视频token
     */
    private void startPlayback(String token) {
        // The token arrives from onVideoTokenLoaded, either directly on Wi-Fi or from the dialog's
        // continue button; an empty one only shows a failure toast.
        if (!TextUtils.isEmpty(token)) { // token不为空
            // 开始播放视频
            Intent intentplayback = new Intent(this, PlaybackNativeActivity.class);
            intentplayback.putExtra("token", token);
            intentplayback.putExtra("videoId", videoId); // 视频ID
            intentplayback.putExtra("sartTimePoint", startTimePoint); // 启动的时间点
            intentplayback.putExtra("videofeaturescode", ""); // 视频特征码
            // videoId is sent under both the videoId and sourceid keys.
            intentplayback.putExtra("sourceid", videoId); // 视频videoId
            startActivity(intentplayback);
        } else { // token为空
            ToastUtil.showToast(this, getString(R.string.failed_on_demand));
        }
    }

    private void loadWorkPager() {
        workPagerPresenter.loadWorkPager(answerId, platformId);
    }

    /**
     * Reads the homeworksBean extra and fills the header views, so it must run after initData has
     * looked those views up. A missing extra leaves every header view untouched and both ids null.
     */
    private void bindHomework() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.bh_work_pager));

        BhWeekPassHomeBean.DataBean.HomeworksBean parcelableExtra = getIntent().getParcelableExtra("homeworksBean");
        if (parcelableExtra != null) {
            answerId = parcelableExtra.getHomeworkAnswerID();
            platformId = parcelableExtra.getHomeworkPlatformId();
            // Without both ids nothing else is bound, so title, time, images and rate keep their
            // layout state; initData still calls loadWorkPager afterwards with these values.
            if (TextUtils.isEmpty(answerId) || TextUtils.isEmpty(platformId)) {
                return;
            }
            // 视频ID
            videoId = parcelableExtra.getVideoId();
            // 设置题目标题
            String homeworkTitle = parcelableExtra.getHomeworkTitle();
            if (!TextUtils.isEmpty(homeworkTitle)) {
                tv_work_title.setText(homeworkTitle);
            } else {
                tv_work_title.setText(getResources().getString(R.string.no_name_project));
            }

            // 设置题目时间
            String uploadTime = parcelableExtra.getUploadTime();
            if (!TextUtils.isEmpty(uploadTime)) {
                // uploadTime must be epoch milliseconds written as a decimal string;
                // Long.parseLong throws NumberFormatException for any other text.
                String substring = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(uploadTime)));
                tv_work_time.setVisibility(View.VISIBLE);
                tv_work_time.setText("" + substring);
            } else {
                tv_work_time.setVisibility(View.GONE);
            }

            // 设置题目图片
            String[] objectiveAnswers =  parcelableExtra.getObjectiveAnswers();
            // The objectiveAnswers array is handed straight to the nine-grid adapter as the
            // question images.
            NineGridViewClickAdapter  nineGridViewClickAdapter = new NineGridViewClickAdapter(this, objectiveAnswers);
            gv_recent_course.setAdapter(nineGridViewClickAdapter);
            gv_recent_course.setFocusable(false);


            // 作业正确率/错题数
            String correctRate = parcelableExtra.getCorrectRate();
            String errorNum = parcelableExtra.getErrorNum();

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            // The rate line is shown only when both values are present; if either is missing, the
            // line is hidden.
            if (!TextUtils.isEmpty(correctRate) && !TextUtils.isEmpty(errorNum)) {
                tv_wrong_number.setVisibility(View.VISIBLE);
                spannableStringBuilder.append("本次作业正确率：").append(correctRate).append("%").append("")
                        .append(errorNum).append("");
                // The label "本次作业正确率：" is eight characters long, so the first color and size spans
                // start at index 8, the first character of correctRate. The later spans are
                // shifted by correctRate.length() so they move with its width.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")), 8, 10+correctRate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_26PX)),8, 10 + correctRate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")), 16 + correctRate.length(), 16 + correctRate.length() + errorNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.DIMEN_26PX)),16+correctRate.length(), 16 + correctRate.length()+ errorNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_wrong_number.setText(spannableStringBuilder);
            } else {
                tv_wrong_number.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected WorkPagerPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bh_workpager);
    }

    /**
     * Handles a row's learn click: it asks the presenter for a token for the page-wide videoId and
     * records the row's start point. A row with no start point keeps whatever startTimePoint
     * already held, for example the empty value left by a tv_explain click. A null row does
     * nothing.
     */
    public void explainAnswer(WorkPagerBean.DataBean.AnswerBean answer) {
        if (answer != null) {
            String pointTime = answer.getStartTimePoint();

            if (!TextUtils.isEmpty(videoId)) {
                workPagerPresenter.loadVideoToken(videoId);
            }
            if (!TextUtils.isEmpty(pointTime)) {
                startTimePoint = pointTime;
            }
        }
    }

    @Override
    public void onAnswerClick(Object o) {
        explainAnswer((WorkPagerBean.DataBean.AnswerBean) o);
    }

    @Override
    // 显示作业答案
    public void showWorkPager(WorkPagerBean bean) {
        // Only a non-empty list replaces the rows, through clearItems then setItems; a null or
        // empty list leaves the rows shown before.
        answer = bean.getData().getAnswer();
        if (answer != null && answer.size() > 0) {
            if (workPagerAnswerAdapter != null) {
                workPagerAnswerAdapter.clearItems();
                workPagerAnswerAdapter.setItems(answer);
            }
        }
    }

    @Override
    public void onVideoTokenLoaded(String token, String code) {
        // Playback starts at once only on Wi-Fi; any other connection goes through the
        // confirmation dialog first.
        if (NetworkUtils.isWifiConnected(this)) {
            startPlayback(token);
        } else { // 取消、继续
            showWifiWarningDialog(token);
        }
    }


    /**
     * The positive button only dismisses. The negative button dismisses and then plays.
     * setCancelable(false) means one of the two must be tapped.
     */
    public void showWifiWarningDialog(final String token){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.connect_not_wifi);
        dialogBuilder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                startPlayback(token);//继续播放
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void initData() {
        tv_work_title = (TextView) findViewById(R.id.tv_work_title);// 作业标题
        gv_recent_course = (NineGridView) findViewById(R.id.gv_recent_course);// 题目图片
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);// 题目时间
        tv_explain = (TextView) findViewById(R.id.tv_explain);// 视频讲解
        // Clicks on the explain button go to this activity's onClick.
        tv_explain.setOnClickListener(this);
        tv_wrong_number = (TextView) findViewById(R.id.tv_wrong_number);// 作业正确率错题/道数

        lv_refresh = (NoScrollListView) findViewById(R.id.lv_refresh); // 作业答案
        lv_refresh.setFocusable(false);
        // The adapter starts with no items; its getCount treats null as zero rows until
        // showWorkPager fills it.
        workPagerAnswerAdapter = new WorkPagerAnswerAdapter(this, null, R.layout.item_bh_work_pager);
        // Row learn clicks come back through onAnswerClick.
        workPagerAnswerAdapter.setListener(this);
        lv_refresh.setAdapter(workPagerAnswerAdapter);
        // Runs after every findViewById call because it writes into the header views, and before
        // loadWorkPager because it sets answerId and platformId.
        bindHomework();

        loadWorkPager();
    }

    /**
     * Also stores the presenter in workPagerPresenter, the field every request here goes through,
     * so it must have run before initData calls loadWorkPager.
     */
    protected WorkPagerPresenter buildPresenter() {
        workPagerPresenter = new WorkPagerPresenter(this);
        return workPagerPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_explain:
                // Rapid repeats reported by CommonUtils.isFastClick are ignored, and with no
                // videoId the click does nothing.
                if (!CommonUtils.isFastClick()) {
                    if (TextUtils.isEmpty(videoId)) {
                        return;
                    }
                    workPagerPresenter.loadVideoToken(videoId);
                    // Cleared so that, when this token arrives, playback is sent an empty start
                    // point rather than one left by a row click.
                    startTimePoint = "";
                }
                break;
        }
    }
}

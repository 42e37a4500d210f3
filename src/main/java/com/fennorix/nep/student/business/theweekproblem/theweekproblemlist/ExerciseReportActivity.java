/*
 * Shows the result report for one checklist. The report has a rounded percent-correct progress
 * ring, one of four star ratings, a coloured summary of total, right and wrong counts, and a grid
 * of question numbers. Questions come from ExercisesBean.getQuestionByCheckListId using the
 * checklistId extra, and loadReport does all counting and formatting once, during initData.
 * Tapping a grid cell or the video button opens TheWeekProblemVideoActivity for that checklist in
 * finished mode, at the tapped position or at position 1. When reward extras are present, a prize
 * dialog appears shortly after the screen opens.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist.TheWeekProblemVideoActivity;
import com.fennorix.nep.student.widget.CircleProgressView;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;

import java.math.BigDecimal;
import java.util.List;

public class ExerciseReportActivity extends MVPBaseActivity {

    private CircleProgressView progressView;
    private TextView beatText;
    private ImageView oneImage;
    private ImageView twoImage;
    private ImageView threeImage;
    private ImageView fourImage;
    private TextView resultText;
    private TextView clickDescText;
    private GridView resultGrid;
    private Button videoButton;
    private ProblemNumberAdapter adapter;
    private String checklistId;
    private View layoutGrid;//灰白色背景
    private List<ExercisesBean> questions;
    private String firstReward;
    private String secondReward;
    private String caibeiReward;

    /**
     * Any message shows the prize draw dialog with the three reward strings; the message's what
     * value is not checked.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PrizeDrawDialog.create(ExerciseReportActivity.this).showReward(firstReward,secondReward,caibeiReward);
        }
    };

    /**
     * No presenter is used; the screen works only from intent extras and locally loaded questions.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_exersisereport_layout);

    }

    @Override
    protected void initData() {
        TopBarHelper.bind((Activity) this).setTitleRes(R.string.exercise_report);
        firstReward = getIntent().getStringExtra("");
        secondReward = getIntent().getStringExtra("");
        caibeiReward = getIntent().getStringExtra("caibei_nlb");
        // Only the first two rewards decide whether the dialog appears; caibeiReward alone does
        // not trigger it, though it is still passed to the dialog.
        if(!TextUtils.isEmpty(firstReward) || !TextUtils.isEmpty(secondReward)){
            // Waits 500 ms before queuing the message on the same handler, so the dialog shows
            // about half a second after initData runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            },500);
        }
        checklistId = getIntent().getStringExtra("checklistId");
        progressView = (CircleProgressView) findViewById(R.id.pic_progress);
        progressView.setmTxtHint1("");
        beatText = (TextView) findViewById(R.id.tv_beat);
        resultText = (TextView) findViewById(R.id.tv_result);
        clickDescText = (TextView) findViewById(R.id.tv_click_des);
        oneImage = (ImageView) findViewById(R.id.img_one);
        twoImage = (ImageView) findViewById(R.id.img_two);
        threeImage = (ImageView) findViewById(R.id.img_three);
        fourImage = (ImageView) findViewById(R.id.img_four);
        resultGrid = (GridView) findViewById(R.id.gv_result);
        layoutGrid = findViewById(R.id.layout_gride);
        // Created with no items; loadReport fills it later through setItems.
        adapter = new ProblemNumberAdapter(this, null, R.layout.correct_rate_item);
        adapter.setBackgroundRes(R.drawable.ic_option_normal);
        videoButton = (Button) findViewById(R.id.btn_for_video);
        videoButton.setOnClickListener(this);
        resultGrid.setAdapter(adapter);
        // Grid positions are 0-based, but the video screen receives position + 1, so the first
        // cell opens position 1, the same value the video button uses.
        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),TheWeekProblemVideoActivity.class);
                intent.putExtra("checklistId",checklistId);
                intent.putExtra("isfinished","1");
                intent.putExtra("Position",position+1);
                startActivity(intent);
            }
        });
        // Must stay after the findViewById calls above, since loadReport writes into the progress
        // ring, texts, star images and grid adapter.
        loadReport();
        layoutGrid.setBackgroundColor(Color.WHITE);
    }

    /**
     * 按星星数量显示星星样式
     */
    private void showStars(int count) {
        // Resets all four images to their default first, so exactly one image is highlighted for
        // counts 1 to 4 and none for any other count.
        oneImage.setImageResource(R.drawable.ic_one_default);
        twoImage.setImageResource(R.drawable.ic_two_default);
        threeImage.setImageResource(R.drawable.ic_three_default);
        fourImage.setImageResource(R.drawable.ic_four_default);
        switch (count) {
            case 1:
                oneImage.setImageResource(R.drawable.ic_one_selected);
                break;
            case 2:
                twoImage.setImageResource(R.drawable.ic_two_select);
                break;
            case 3:
                threeImage.setImageResource(R.drawable.ic_three_select);
                break;
            case 4:
                fourImage.setImageResource(R.drawable.ic_four_select);
                break;
        }
    }

    /**
     * 加载报告
     */
    private void loadReport() {
        // A null result skips the whole report and leaves the views as laid out.
        questions = ExercisesBean.getQuestionByCheckListId(checklistId);

        if (questions != null) {
            int rightCount = 0;
            int wrongCount = 0;
            for (int i = 0; i <questions.size() ; i++) {
                Log.i("info",questions.get(i).getQuestionPostion()+"");
                // Only questions whose isRight is exactly "1" count as right; every other question
                // counts as wrong in the summary below.
                if("1".equals(questions.get(i).getIsRight())){
                    rightCount++;
                    wrongCount = wrongCount + Integer.parseInt(questions.get(i).getWrongCount());
                }
            }
            // Multiplying by 100 before dividing keeps the fraction: 2 right out of 3 gives 66.67,
            // which rounds half-up to 67.
            float percent = (float) (rightCount * 100) / questions.size();
            BigDecimal bigDecimal = new BigDecimal(percent);
            // index is the whole-number percent shared by the progress ring and the star
            // thresholds below.
            int index = bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
            progressView.setProgress(index);
            String sumCount = questions.size() + "";
            String rightString = rightCount + "";
            // Wrong is derived as total minus right, so 10 questions with 7 right give 3.
            String wrongString = (questions.size() - rightCount) + "";
            String sumReportString =  "" + sumCount + "" + rightString + "" + wrongString + "";
            SpannableStringBuilder builder = new SpannableStringBuilder(sumReportString);
            builder.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_34cbfb)), 1, 1 + sumCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_34cbfb)), 5 + sumCount.length(), 5 + sumCount.length() + rightString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_34cbfb)), 9 + sumCount.length() + rightString.length(), 9 + sumCount.length() + rightString.length() + wrongString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultText.setText(builder);

            // The report_des resource is coloured at the fixed character ranges 2 to 6 and 25 to
            // the end, so these offsets must change whenever that string's wording changes.
            String text = getResources().getString(R.string.report_des);
            SpannableStringBuilder builder1 = new SpannableStringBuilder(text);
            builder1.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_34cbfb)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder1.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_34cbfb)), 25, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickDescText.setText(builder1);
            String beatString = wrongCount + "";
            SpannableStringBuilder builder2 = new SpannableStringBuilder(beatString);
            builder2.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_dc0100)), 4, 4 + beatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.DIMEN_30PX)), 4, 4 + beatString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            beatText.setText(builder2);
            // Exactly 100 gives four stars, 80 to 99 gives three, 60 to 79 gives two, and anything
            // lower gives one; the 67 from the example above gives two.
            if (index == 100) {
                showStars(4);
            } else if (index >= 80) {
                showStars(3);
            } else if (index >= 60) {
                showStars(2);
            } else {
                showStars(1);
            }
            // The grid gets the same list in the same order, so a cell's position lines up with
            // the position sent to the video screen.
            adapter.setItems(questions);
        }
    }

    /**
     * Only the video button is registered with this listener in initData, and it always opens the
     * video screen at position 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_for_video:
                Intent intent = new Intent(getApplicationContext(), TheWeekProblemVideoActivity.class);
                intent.putExtra("checklistId",checklistId);
                intent.putExtra("Position",1);
                intent.putExtra("isfinished","1");
                startActivity(intent);
                break;
        }
    }
}

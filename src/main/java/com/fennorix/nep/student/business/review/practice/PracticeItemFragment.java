/*
 * Shows one practice question of a video's exercise set as a fragment page. initData looks the
 * question up in the PreviewExerciseBean store by its 1-based position, and bindData renders the
 * stem HTML in a web view. It then builds one answer mode from the topic type: a single-choice
 * grid, a multiple-choice grid, or a self-judged subjective view with right and wrong buttons.
 * Choice taps are written back to the store as they change. Submitting serializes an
 * AnswerResultBean with Gson and sends it through PracticeResultPresenter; on success the page
 * shows the outcome, marks the stored question finished and broadcasts "jumptonext" one second
 * later. initView must have found the views before initData binds them, and onAttach must have
 * stored the context first.
 */
package com.fennorix.nep.student.business.review.practice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerResultBean;
import com.fennorix.nep.student.bean.PreviewExerciseBean;
import com.fennorix.nep.student.business.schedule.view.MyWebView;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.ScrollViewExtend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 练习
 */
public class PracticeItemFragment extends BaseFragment implements PracticeResultView {
    private RelativeLayout titleLayout;
    private RelativeLayout submitResultLayout;
    private LinearLayout radioExamLayout;
    private LinearLayout multipleChoiceLayout;
    private LinearLayout subjectiveLayout;
    private LinearLayout subjectiveResultLayout;
    private LinearLayout vignetteLayout;
    private LinearLayout webLayout;
    private TextView answerText;
    /**
     * The question shown on this page, read from the store in initData; when the lookup returns
     * null nothing is bound and no presenter is created.
     */
    private PreviewExerciseBean exercise;
    private TextView answerRightText;
    private TextView answerWrongText;
    private TextView sequenceText;
    private TextView readExplainText;
    private LinearLayout titleBodyLayout;
    private NoScrollGridView radioGrid;
    private TextView submitResultText;
    private TextView subjectiveText;
    private TextView submitText;
    private TextView totalCountText;
    private NoScrollGridView multipleGrid;
    private ScrollViewExtend scrollView;
    private RelativeLayout answerLayout, answerLayoutRightWrong;

    /*上下文*/
    private Context activityContext;
    private RelativeLayout submitLayout;

    /**
     * Static, so every instance of this fragment posts its delayed jump through this one handler.
     */
    public static Handler uiHandler = new Handler();
    private View rootView;


    /**
     * Zero-based page position from the arguments; store lookups and the displayed number both use
     * index + 1.
     */
    private int index;
    /**
     * Parsed from answerOptionNum; stays 0 when that string is empty, which leaves both option
     * grids with no rows.
     */
    private int optionCount;
    private String videoId;
    private String topicId;
    private String content;
    private String answer;
    private String answerOptionNum;
    /**
     * "1" for a correct answer and "0" for a wrong one, either loaded from a finished question or
     * computed on submit; showSubmitResult reads it.
     */
    private String isRight;
    private SingleChoiceAdapter radioAdapter;
    private MultipleChoiceAdapter multipleAdapter;
    /**
     * Reused between submissions; submitRadio empties it with setLength(0) before appending.
     */
    private StringBuffer answerBuffer = new StringBuffer();
    private Set<String> selectedSet = new HashSet<String>();
    /**
     * Holds 0 to optionCount - 1, one entry per option row; both choice adapters take it as their
     * items.
     */
    private List<Integer> optionIndices = new ArrayList<Integer>();
    private String topicType;
    /**
     * The subjective verdict the user last picked; onSubmitSuccess uses it to choose which button
     * to highlight.
     */
    private boolean answeredRight;
    private String resultJson;
    private String startTimePoint;
    private PracticeResultPresenter submitter;
    private LocalBroadcastManager broadcastManager;
    /**
     * Answer list placed in resultBean before serializing; each submit method appends answerEntity
     * to it.
     */
    private List<AnswerResultBean.AnswersEntity> answerList = new ArrayList<AnswerResultBean.AnswersEntity>();
    private List<Integer> selectedIndices = new ArrayList<Integer>();
    /**
     * One entity is filled in by every submit method, and onSubmitSuccess reads its answer and
     * verdict back to update the store.
     */
    private AnswerResultBean.AnswersEntity answerEntity = new AnswerResultBean.AnswersEntity();
    private AnswerResultBean resultBean = new AnswerResultBean();

    /**
     * True when the stored question has isFinished "1"; the setup methods then lock the options
     * and show the stored result.
     */
    private boolean isFinished = false;

    /**
     * Option position restored from a stored single-choice answer, where A is 0 and G is 6; -1
     * means none to restore.
     */
    private int radioCheckedIndex = -1;
    /**
     * Stored subjective verdict: 0 wrong, 1 right, -1 not yet judged.
     */
    private int judgeAnswer = -1;
    private int totalCount;

    /**
     * Use this factory so onCreate finds the "index" and "mTotalCount" arguments it reads.
     */
    public static PracticeItemFragment newInstance(int index, int totalQuestionCount) {
        PracticeItemFragment fragment = new PracticeItemFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("mTotalCount", totalQuestionCount);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns null for empty HTML so callers add nothing. Otherwise it inflates a web view and
     * appends a script that caps every image at the screen width (as given by ScreenUtils2.px2dip)
     * minus 70; for a value of 360 any image wider than 290 is set to 290.
     */
    @Nullable
    private MyWebView createWebView(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        MyWebView mywebview = null;
        mywebview = (MyWebView) LayoutInflater.from(activityContext).inflate(R.layout.mywebview, null);

        WebSettings localWebSettings = mywebview.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        int screenWidth = ScreenUtils2.px2dip(activityContext, ScreenUtils2.getScreenWidth(activityContext));
        String newContent = CommonUtils.wrapHtmlResetSize(str) + "<script>\n" +
                "    var script = document.createElement('script');\n" +
                "    script.type = 'text/javascript';\n" +
                "    script.text = function ResizeImages() {\n" +
                "        var myimg;\n" +
                "        var maxwidth = " + (screenWidth - 70) + ";\n" +
                "        for (i = 0; i < document.images.length; i++) {\n" +
                "                myimg = document.images[i];\n" +
                "                 if(myimg.width>maxwidth){ myimg.width=maxwidth};        }\n" +
                "    };\n" +
                "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                "    ResizeImages();\n" +
                "</script>";
        localWebSettings.setDefaultTextEncodingName("UTF-8");
        // The HTML is loaded as a data string with a null base URL, declared as UTF-8 like the
        // default encoding set above.
        mywebview.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setSupportZoom(false);
        localWebSettings.setDisplayZoomControls(false);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        localWebSettings.setLoadWithOverviewMode(true);
        // Not focusable, so the web view inside the scroll view does not take focus.
        mywebview.setFocusable(false);
        return mywebview;
    }

    /**
     * Does nothing for an empty token. The extra keys, including "sartTimePoint" as spelled, must
     * match what PlaybackNativeActivity reads; the feature code and source id come from saved
     * preferences and default to empty strings.
     */
    private void startVideo(String videoFullUrl) {
        if (TextUtils.isEmpty(videoFullUrl))
            return;
        Intent intent = new Intent(activityContext, PlaybackNativeActivity.class);
        intent.putExtra("token", videoFullUrl);
        intent.putExtra("videoId", videoId);
        intent.putExtra("sartTimePoint", startTimePoint);
        String videoFeatures = PrefsHelper.getString(activityContext, "videofeaturescode", "");
        intent.putExtra("videofeaturescode", videoFeatures);
        String sourceId = PrefsHelper.getString(activityContext, "sourceid", "");
        intent.putExtra("sourceid", sourceId);
        startActivity(intent);
    }

    /**
     * Needs exercise to be non-null and the views from initView. topicType is assigned before
     * parseUserAnswer because that method branches on it, and parseUserAnswer runs before the
     * setup methods because they read the indices and flags it sets.
     */
    private void bindData() { //指定数据
        sequenceText.setText("" + (index + 1)); //更新题目序号
        totalCountText.setVisibility(View.VISIBLE);
        totalCountText.setText("/" + totalCount);
        topicId = exercise.getTopicId();
        content = exercise.getContent();
        answer = exercise.getAnswer();
        topicType = exercise.getTopicType(); //1单选,2多选,其余按主观题处理
        answerOptionNum = exercise.getAnswerOptionNum();
        videoId = exercise.getVideoId();
        startTimePoint = exercise.getStartTimePoint();
        parseUserAnswer();
        vignetteLayout.removeAllViews();
        // Empty question content yields no web view, and then the whole answer area below is
        // skipped.
        MyWebView mywebview = createWebView(content);
        if (mywebview != null) {
            vignetteLayout.addView(mywebview);
            if (!TextUtils.isEmpty(answerOptionNum)) {
                // Integer.parseInt throws NumberFormatException if the option count is not a plain
                // number.
                optionCount = Integer.parseInt(answerOptionNum);
            }
            for (int i = 0; i < optionCount; i++) { //设置选项数量
                optionIndices.add(i);
            }
            if (!TextUtils.isEmpty(topicType)) {
                // Type 1 is single choice and 2 is multiple choice; only the types listed next get
                // the subjective view, and any other number, such as 4, sets up no answer area.
                switch (Integer.parseInt(topicType)) {
                    case 1:
                        setupRadioView();
                        break;
                    case 2:
                        setupMultipleView();
                        break;
                    case 3:
                    case 5:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        updateJudgeButtons();
                        break;
                }
            }
        }
    }

    /**
     * Sets the right and wrong buttons from judgeAnswer: a stored verdict highlights its button
     * and disables both, and -1 shows both plain and clickable. A finished question then shows the
     * reference answer at once; an unfinished one hides the choice and submit areas and shows the
     * view-answer entry with the tip text.
     */
    private void updateJudgeButtons() {
        if (judgeAnswer == 0) {
            answerWrongText.setBackgroundResource(R.drawable.ic_answer_result_wrong);
            answerRightText.setBackgroundResource(R.drawable.ic_answer_right);
            answerWrongText.setEnabled(false);
            answerRightText.setEnabled(false);
        } else if (judgeAnswer == 1) {
            answerRightText.setBackgroundResource(R.drawable.ic_answer_result_right);
            answerWrongText.setBackgroundResource(R.drawable.ic_answer_wrong);
            answerWrongText.setEnabled(false);
            answerRightText.setEnabled(false);
        } else {
            answerRightText.setBackgroundResource(R.drawable.ic_answer_right);
            answerWrongText.setBackgroundResource(R.drawable.ic_answer_wrong);
            answerWrongText.setEnabled(true);
            answerRightText.setEnabled(true);
        }
        if (isFinished) {
            webLayout.removeAllViews();
            subjectiveLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.GONE);
            subjectiveResultLayout.setVisibility(View.VISIBLE);
            answerLayoutRightWrong.setVisibility(View.VISIBLE);
            MyWebView mywebview = createWebView(answer);
            if (mywebview != null) {
                webLayout.addView(mywebview);
            }
        } else {
            radioExamLayout.setVisibility(View.GONE);
            multipleChoiceLayout.setVisibility(View.GONE);
            subjectiveLayout.setVisibility(View.VISIBLE);
            subjectiveResultLayout.setVisibility(View.GONE);

            submitLayout.setVisibility(View.GONE);
            submitResultLayout.setVisibility(View.GONE);

            answerLayout.setVisibility(View.VISIBLE);
            answerLayoutRightWrong.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getResources().getString(R.string.subjective_item_tip));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fdb413"));
            // Colors characters 25 to 30 of the tip string, so the subjective_item_tip resource
            // must be at least 30 characters long or setSpan throws IndexOutOfBoundsException.
            builder.setSpan(colorSpan, 25, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            subjectiveText.setText(builder);
        }
    }

    /**
     * Shows only the single-choice grid and submit bar. The check state is restored after the
     * adapter and choice mode are set, because setItemChecked needs them in place.
     */
    private void setupRadioView() { //设置单选题
        radioExamLayout.setVisibility(View.VISIBLE);
        multipleChoiceLayout.setVisibility(View.GONE);
        subjectiveLayout.setVisibility(View.GONE);
        subjectiveResultLayout.setVisibility(View.GONE);

        submitLayout.setVisibility(View.VISIBLE);
        submitResultLayout.setVisibility(View.GONE);

        answerLayout.setVisibility(View.GONE);
        answerLayoutRightWrong.setVisibility(View.GONE);

        radioAdapter = new SingleChoiceAdapter(activityContext, null, R.layout.item_radio_examination);
        radioAdapter.setItems(optionIndices);
        radioGrid.setAdapter(radioAdapter);
        radioGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        radioGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
                // Scans every row for the checked one, maps positions 0 to 6 to letters A to G and
                // saves that letter to the store at once. A checked position above 6 saves
                // whatever user answer the exercise already held.
                for (int i = 0; i < radioAdapter.getCount(); i++) {

                    if (radioGrid.isItemChecked(i)) {
                        switch (i) {
                            case 0:
                                exercise.setUserAnswer("A");
                                break;
                            case 1:
                                exercise.setUserAnswer("B");
                                break;
                            case 2:
                                exercise.setUserAnswer("C");
                                break;
                            case 3:
                                exercise.setUserAnswer("D");
                                break;
                            case 4:
                                exercise.setUserAnswer("E");
                                break;
                            case 5:
                                exercise.setUserAnswer("F");
                                break;
                            case 6:
                                exercise.setUserAnswer("G");
                                break;
                        }
                        PreviewExerciseBean.updataQuestionById(exercise.getVideoId(),
                                PreviewPracticeActivity.practiceType, exercise.getTopicId(), exercise.getUserAnswer());
                    }

                }

                // Refreshes the rows so the adapter redraws them with the new check state.
                radioAdapter.notifyDataSetChanged();
            }
        });
        radioAdapter.setGridView(radioGrid);
        radioGrid.setFocusable(false);
        // A finished question keeps its options disabled and shows the stored result from isRight
        // instead of the submit bar.
        if (isFinished) {
            radioAdapter.disableAll();
            showSubmitResult();
        }
        if (radioCheckedIndex != -1) {
            radioGrid.setItemChecked(radioCheckedIndex, true);
        }
    }

    /**
     * Shows only the multiple-choice grid and submit bar, starting with an empty selection and
     * enabled options. The stored selection is restored at the end, after the grid has its adapter
     * and multiple-choice mode.
     */
    private void setupMultipleView() { //设置多选题
        radioExamLayout.setVisibility(View.GONE);
        multipleChoiceLayout.setVisibility(View.VISIBLE);
        subjectiveLayout.setVisibility(View.GONE);
        subjectiveResultLayout.setVisibility(View.GONE);

        submitLayout.setVisibility(View.VISIBLE);
        submitResultLayout.setVisibility(View.GONE);

        answerLayout.setVisibility(View.GONE);
        answerLayoutRightWrong.setVisibility(View.GONE);

        multipleAdapter = new MultipleChoiceAdapter(activityContext, null, R.layout.item_multiple_choice);
        multipleAdapter.setItems(optionIndices);
        multipleGrid.setAdapter(multipleAdapter);
        multipleGrid.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        multipleAdapter.setGridView(multipleGrid);
        multipleAdapter.clearSelection();
        multipleAdapter.enableAll();
        multipleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                multipleAdapter.notifyDataSetChanged();
                // Builds the answer in row order, not tap order, and only for rows 0 to 5 (A to
                // F); for example, checking rows 2 and then 0 gives "AC". Unchecking everything
                // saves an empty string.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < multipleAdapter.getCount(); i++) {
                    if (multipleGrid.isItemChecked(i)) {
                        if (i == 0) {
                            stringBuffer.append("A");
                        }
                        if (i == 1) {
                            stringBuffer.append("B");
                        }
                        if (i == 2) {
                            stringBuffer.append("C");
                        }
                        if (i == 3) {
                            stringBuffer.append("D");
                        }
                        if (i == 4) {
                            stringBuffer.append("E");
                        }
                        if (i == 5) {
                            stringBuffer.append("F");
                        }
                    }
                }
                PreviewExerciseBean.updataQuestionById(exercise.getVideoId(),
                        PreviewPracticeActivity.practiceType, exercise.getTopicId(), stringBuffer.toString());

            }
        });
        multipleGrid.setFocusable(false);
        if (isFinished) {
            multipleAdapter.disableAll();
            showSubmitResult();
        }
        // Re-checks each option parsed from the stored answer, for example [0, 2, 3] for "ACD".
        if (selectedIndices.size() >= 1) {
            for (int i = 0; i < selectedIndices.size(); i++) {
                multipleGrid.setItemChecked(selectedIndices.get(i), true);
            }
        }
    }


    /**
     * Records the user's own verdict of correct ("1" as both answer and verdict) and sends it with
     * isFinished "0". onSubmitSuccess later reads the same entity to update the display and the
     * store.
     */
    private void submitRight() { //主观题选择认为答案正确
        answeredRight = true;
        answerEntity.setShowType(topicType); //设置包装类对象属性
        answerEntity.setIsRight("1");
        answerEntity.setTopicId(topicId);
        answerEntity.setUserAnswer("1");
        answerList.add(answerEntity);
        resultBean.setIsFinished("0"); //设置包装类对象属性
        resultBean.setAnswers(answerList);
        resultJson = new Gson().toJson(resultBean);
        // When CommonUtils.isFastClick reports a rapid repeat no request goes out, but the fields
        // set above keep their new values.
        if (!CommonUtils.isFastClick()) {
            submitter.submitAnswers(resultJson, PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType);
        }
    }

    private void submitWrong() { //主观题选择为答案错误
        answeredRight = false;
        answerEntity.setShowType(topicType); //设置包装类对象属性
        answerEntity.setIsRight("0");
        answerEntity.setTopicId(topicId);
        answerEntity.setUserAnswer("0");
        answerList.add(answerEntity);
        resultBean.setIsFinished("0"); //设置包装类对象属性
        resultBean.setAnswers(answerList);
        resultJson = new Gson().toJson(resultBean);
        if (!CommonUtils.isFastClick()) {
            submitter.submitAnswers(resultJson, PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType);
        }
    }

    /**
     * The adapter's selection only decides whether anything was chosen; the answer compared and
     * sent is the one the click listener saved to the store. Since that string is built in A to F
     * order, a key such as "A,C" becomes "AC" after commas are removed and matches the stored
     * "AC".
     */
    private void submitMultiple() { //提交选择的多选按钮的答案
        selectedSet = multipleAdapter.getSelected();
        PreviewExerciseBean cacheDate = PreviewExerciseBean.getQuestionByQId(PreviewPracticeActivity.videoId,
                PreviewPracticeActivity.practiceType, String.valueOf(index + 1));
        // With no exercise loaded, submitting does nothing.
        if (exercise == null) {

        } else if (selectedSet != null && selectedSet.size() > 0) {
            String selectedAnswer = cacheDate.getUserAnswer();

            answerEntity.setShowType("2"); //设置包装类对象属性
            answer = answer.replaceAll(",", ""); //替换分割符
            isRight = answer.equals(selectedAnswer) ? "1" : "0";
            answerEntity.setIsRight(isRight);
            answerEntity.setTopicId(topicId);
            answerEntity.setUserAnswer(selectedAnswer);
            answerList.add(answerEntity);

            multipleAdapter.disableAll(); //数据提交之后就禁用选项控件

            resultBean.setIsFinished("0"); //设置包装类对象属性
            resultBean.setAnswers(answerList);
            resultJson = new Gson().toJson(resultBean);
            if (!CommonUtils.isFastClick()) {
                submitter.submitAnswers(resultJson, PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType);
            }

        } else {
            ToastUtil.showToast(activityContext, "亲，请选择答案哦！");
        }
    }

    /**
     * Joins the strings returned by the adapter's getSelected and compares them with the answer
     * key after commas are removed; with nothing selected it only shows a prompt toast.
     */
    private void submitRadio() {
        selectedSet = radioAdapter.getSelected();
        if (selectedSet != null && selectedSet.size() > 0) {
            answerBuffer.setLength(0);
            for (String item : selectedSet) {
                answerBuffer.append(item);
            }
            answerEntity.setShowType("1");
            answer = answer.replaceAll(",", "");
            isRight = answer.equals(answerBuffer.toString()) ? "1" : "0";
            answerEntity.setIsRight(isRight);
            answerEntity.setTopicId(topicId);
            answerEntity.setUserAnswer(answerBuffer.toString());
            answerList.add(answerEntity);

            // Options are locked right away, before the server has replied.
            radioAdapter.disableAll(); //数据提交之后就禁用选项控件

            resultBean.setIsFinished("0"); //设置包装类对象属性
            resultBean.setAnswers(answerList);
            resultJson = new Gson().toJson(resultBean);
            if (!CommonUtils.isFastClick()) {
                submitter.submitAnswers(resultJson, PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType);
            }
        } else {
            ToastUtil.showToast(activityContext, "亲，请选择答案哦！");
        }
    }

    /**
     * Waits 1000 ms so the result stays visible, then sends the local broadcast action
     * "jumptonext"; a receiver registered elsewhere moves to the next question.
     */
    private void jumpToNext() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("jumptonext");
                broadcastManager.sendBroadcast(intent);
            }
        }, 1000);
    }

    /**
     * Replaces the submit bar with a right or wrong banner and enlarges the last four characters
     * of its message ("答错了！" at 3 to 7 or "答对了！" at 4 to 8). If isRight is neither "0" nor "1",
     * the layouts are left alone and the text is set empty.
     */
    private void showSubmitResult() { // 设置提交结果
        SpannableStringBuilder builder = new SpannableStringBuilder();
        AbsoluteSizeSpan sizeSpan;
        if ("0".equals(isRight)) {
            submitLayout.setVisibility(View.GONE);
            submitResultLayout.setVisibility(View.VISIBLE);
            submitResultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
            builder.append("抱歉,答错了！");
            sizeSpan = new AbsoluteSizeSpan((int) activityContext.getResources().getDimension(R.dimen.DIMEN_30PX));
            builder.setSpan(sizeSpan, 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if ("1".equals(isRight)) {
            submitLayout.setVisibility(View.GONE);
            submitResultLayout.setVisibility(View.VISIBLE);
            submitResultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
            builder.append("恭喜你,答对了！");
            sizeSpan = new AbsoluteSizeSpan((int) activityContext.getResources().getDimension(R.dimen.DIMEN_30PX));
            builder.setSpan(sizeSpan, 4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        submitResultText.setText(builder);
    }

    /**
     * Reads the stored state so the page can redraw a question answered before. isRight is copied
     * only for finished questions.
     */
    private void parseUserAnswer() {


        if ("1".equals(exercise.getIsFinished())) { //判断是否作答过
            isFinished = true;
            isRight = exercise.getIsRight();
        } else {
            isFinished = false;
        }

        // An empty stored answer resets only judgeAnswer; radioCheckedIndex and selectedIndices
        // keep their earlier values.
        String userAnswer = exercise.getUserAnswer();
        if (!TextUtils.isEmpty(userAnswer)) { //若有答案
            if ("1".equals(topicType)) {
                if ("A".equals(userAnswer)) {
                    radioCheckedIndex = 0;
                } else if ("B".equals(userAnswer)) {
                    radioCheckedIndex = 1;
                } else if ("C".equals(userAnswer)) {
                    radioCheckedIndex = 2;
                } else if ("D".equals(userAnswer)) {
                    radioCheckedIndex = 3;
                } else if ("E".equals(userAnswer)) {
                    radioCheckedIndex = 4;
                } else if ("F".equals(userAnswer)) {
                    radioCheckedIndex = 5;
                } else if ("G".equals(userAnswer)) {
                    radioCheckedIndex = 6;
                }
            } else if ("2".equals(topicType)) {
                // Each letter found anywhere in the answer adds its position, so "ACD" gives [0,
                // 2, 3]; letters after F are ignored.
                selectedIndices.clear();
                if (userAnswer.contains("A")) {
                    selectedIndices.add(0);
                }
                if (userAnswer.contains("B")) {
                    selectedIndices.add(1);
                }
                if (userAnswer.contains("C")) {
                    selectedIndices.add(2);
                }
                if (userAnswer.contains("D")) {
                    selectedIndices.add(3);
                }
                if (userAnswer.contains("E")) {
                    selectedIndices.add(4);
                }
                if (userAnswer.contains("F")) {
                    selectedIndices.add(5);
                }
            } else {
                // Subjective answers are stored as the verdict digit that submitRight and
                // submitWrong send.
                if ("0".equals(userAnswer)) {
                    judgeAnswer = 0;
                } else if ("1".equals(userAnswer)) {
                    judgeAnswer = 1;
                }

            }
        } else {
            judgeAnswer = -1;
        }

    }


    /**
     * Inflates without attaching, and detaches the root if it already has a parent so it can be
     * returned as the fragment's view.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        //加载自定义布局
        rootView = inflater.inflate(R.layout.fragment_practice_item, container, false);
        // 若布局已有父布局则先移除，避免重复添加
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    /**
     * Finds every view the other methods use, so it must run before initData. This fragment is the
     * click listener for the explanation, submit, view-answer, right and wrong buttons, and
     * onClick handles them.
     */
    @Override
    protected void initView() {
        //初始化控件
        scrollView = (ScrollViewExtend) rootView.findViewById(R.id.view_scrollView);
        // Starts the page scrolled to the top.
        scrollView.smoothScrollTo(0, 0);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title); //题目布局
        sequenceText = (TextView) rootView.findViewById(R.id.tv_sequence);
        totalCountText = (TextView) rootView.findViewById(R.id.tv_total_count);
        readExplainText = (TextView) rootView.findViewById(R.id.tv_read_explain);
        readExplainText.setOnClickListener(this);

        titleBodyLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_body);
        vignetteLayout = (LinearLayout) rootView.findViewById(R.id.ll_vignette);

        radioExamLayout = (LinearLayout) rootView.findViewById(R.id.ll_radio_examination); //单选选项布局
        radioGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_radio_examination);

        multipleChoiceLayout = (LinearLayout) rootView.findViewById(R.id.ll_multiple_choice);
        multipleGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_multiple_choice);

        subjectiveLayout = (LinearLayout) rootView.findViewById(R.id.ll_subjective_item);
        subjectiveText = (TextView) rootView.findViewById(R.id.tv_subjective_item);
        subjectiveResultLayout = (LinearLayout) rootView.findViewById(R.id.ll_subjective_item_result);

        webLayout = (LinearLayout) rootView.findViewById(R.id.ll_web);

        submitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_submit);
        submitText = (TextView) rootView.findViewById(R.id.tv_submit);
        submitText.setOnClickListener(this);

        submitResultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_submit_result);
        submitResultText = (TextView) rootView.findViewById(R.id.tv_submit_result);


        answerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Answer);
        answerText = (TextView) rootView.findViewById(R.id.tv_Answer);
        answerText.setOnClickListener(this);

        answerLayoutRightWrong = (RelativeLayout) rootView.findViewById(R.id.rl_answer_right_wrong);
        answerRightText = (TextView) rootView.findViewById(R.id.tv_answer_right);
        answerRightText.setOnClickListener(this);
        answerWrongText = (TextView) rootView.findViewById(R.id.tv_answer_wrong);
        answerWrongText.setOnClickListener(this);


    }

    /**
     * Choice questions get the result banner. Subjective questions highlight the button matching
     * answeredRight. Then the store gets the submitted answer and verdict with finished "1", so
     * parseUserAnswer restores this state later, and the delayed jump is scheduled. Nothing
     * happens when topicType is empty.
     */
    @Override
    public void onSubmitSuccess(Object info) { // 处理提交结果
        if (!TextUtils.isEmpty(topicType)) {
            switch (topicType) {
                case "1":
                case "2":
                    showSubmitResult();
                    break;
                default:
                    if (!answeredRight) {
                        answerWrongText.setBackgroundResource(R.drawable.ic_answer_result_wrong); //设置可选的认为是否正确布局
                        answerRightText.setBackgroundResource(R.drawable.ic_answer_right);
                    } else {
                        answerRightText.setBackgroundResource(R.drawable.ic_answer_result_right);
                        answerWrongText.setBackgroundResource(R.drawable.ic_answer_wrong);
                    }
                    break;
            }
            PreviewExerciseBean.updataResultById(exercise.getVideoId(), PreviewPracticeActivity.practiceType,
                    exercise.getTopicId(), answerEntity.getUserAnswer(), answerEntity.getIsRight(), "1");
            jumpToNext();
        }

    }

    /**
     * The token is passed to the player as its "token" extra. On Wi-Fi playback starts at once;
     * otherwise the user must confirm first.
     */
    @Override
    public void onAccessTokenLoaded(String encTm, String videoId) { //播放微课
        if (NetworkUtils.isWifiConnected(activityContext))
            startVideo(encTm);
        else {
            showMobileDataDialog(encTm);
        }
    }


    /**
     * Looks the question up with the same 1-based position as the rest of the store calls. The
     * presenter is created and attached only when a question exists, and its callbacks come back
     * to this fragment.
     */
    @Override
    protected void initData() {
        exercise = PreviewExerciseBean.getQuestionByQId(
                PreviewPracticeActivity.videoId, PreviewPracticeActivity.practiceType, String.valueOf(index + 1));
        if (exercise == null) {

        } else {
            broadcastManager = LocalBroadcastManager.getInstance(activityContext);
            submitter = new PracticeResultPresenter(activityContext);
            submitter.attachView(this);
            bindData(); //题目控件指定数据
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button: the positive "stop" button
     * only closes it, and the negative "continue" button closes it and starts playback.
     */
    public void showMobileDataDialog(final String encTm) {
        AlertDialog.Builder ab = new AlertDialog.Builder(activityContext);
        ab.setMessage(R.string.connect_not_wifi);
        ab.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        ab.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                startVideo(encTm);
            }
        });
        AlertDialog dialog = ab.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only shows a toast; the entity already added to answerList stays, and the options disabled
     * by a choice submit stay disabled.
     */
    @Override
    public void onSubmitFailed() {
        ToastUtil.showToast(activityContext, "提交失败");
    }


    /**
     * Stores the context that inflation, dialogs, toasts, preferences and the presenter all use;
     * it is set here, before onCreate and the view callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activityContext = context;
    }


    /**
     * Submit only acts for types 1 and 2; subjective questions are submitted through the right and
     * wrong buttons instead. Explanation requests are skipped on rapid repeat taps.
     */
    @Override
    public void onClick(View view) { //添加事件处理
        switch (view.getId()) {
            case R.id.tv_read_explain: //讲解
                if (!CommonUtils.isFastClick())
                    submitter.requestAccessToken(videoId);
                break;
            case R.id.tv_submit: //提交
                if (!TextUtils.isEmpty(topicType)) {
                    if ("1".equals(topicType)) {
                        submitRadio();
                    } else if ("2".equals(topicType)) {
                        submitMultiple();
                    }
                }

                break;
            case R.id.tv_Answer: //查看主观题答案
                // Reveals the reference answer the same way updateJudgeButtons does for a finished
                // question, exposing the right and wrong buttons for the user's own verdict.
                webLayout.removeAllViews();
                subjectiveLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                subjectiveResultLayout.setVisibility(View.VISIBLE);
                answerLayoutRightWrong.setVisibility(View.VISIBLE);
                MyWebView mywebview = createWebView(answer);
                if (mywebview != null) {
                    webLayout.addView(mywebview);
                }
                break;
            case R.id.tv_answer_right:  //认为是正确
                submitRight();
                break;
            case R.id.tv_answer_wrong:  //认为是错误
                submitWrong();
                break;
        }
    }

    /**
     * getArguments must be non-null, so the fragment has to be built with newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取索引值 与 题目总数
        index = getArguments().getInt("index");
        totalCount = getArguments().getInt("mTotalCount");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (submitter != null) {
            submitter.detachView();
        }
    }


}

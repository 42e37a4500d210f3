/*
 * Shows one question of a listening practice checklist, loads it from local LitePal storage
 * through ExercisesBean, and lets the user answer it and submit the answer. newInstance stores the
 * zero-based position and the total count in the arguments, and onCreate reads them back. initView
 * binds the views, then initData loads the question, restores any saved answer and sets up the
 * layout for the question type: "1" is single choice, "2" is multiple choice, and 3, 5 and 9–14
 * are graded by the user. Each selection is written straight to the database. Submitting builds a
 * JSON payload for PracticeListenPresenter, and a success stores the result and broadcasts
 * "jumptonext" one second later. Every query is scoped by the static
 * PracticeListenActivity.checklistId.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerResultBean;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.business.schedule.view.MyWebView;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.ScrollViewExtend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * 听力训练
 */
public class TitleItemsFragment extends BaseFragment implements SubmitView{
    /**
     * Zero-based position taken from the arguments. The code adds 1 to it both for the
     * ExercisesBean lookup and for the number shown on screen.
     */
    private int index;
    private TextView sequenceView;
    private TextView totalCountView;
    private TextView paperNameView;
    private ImageView titleBodyImage;
    private NoScrollGridView radioGrid;
    private NoScrollGridView multipleGrid;
    private TextView subjectiveView;
    private LinearLayout webLayout;
    private TextView submitView;
    private TextView submitResultView;
    private TextView answerView;
    private TextView answerRightView;
    private TextView answerWrongView;
    private LinearLayout titleBodyLayout;
    private LinearLayout radioLayout;
    private LinearLayout multipleLayout;
    private LinearLayout subjectiveLayout;
    private LinearLayout subjectiveResultLayout;
    private RelativeLayout submitLayout;
    private RelativeLayout submitResultLayout;
    private RelativeLayout answerLayout;
    private RelativeLayout answerRightWrongLayout;
    /**
     * Total number of questions, shown after a slash and sent as the "index" extra when the paper
     * name is clicked.
     */
    private int totalCount;
    private ScrollViewExtend scrollView;
    /**
     * Option positions 0..optionCount-1 that both grid adapters use as items. For example, an
     * answerOptionNum of "4" gives [0, 1, 2, 3].
     */
    private List<Integer> optionIndexes = new ArrayList<>();
    private int optionCount;
    /**
     * Single answer entry that each submit path fills in. onSubmitSuccess reads its user answer,
     * correctness and topic id back to store the result.
     */
    private AnswerResultBean.AnswersEntity currentAnswer = new AnswerResultBean.AnswersEntity();
    private StringBuffer answerBuffer = new StringBuffer();
    private List<AnswerResultBean.AnswersEntity> selectedAnswers = new ArrayList<>();
    /**
     * Receives the keys from the adapter's getSelectedKeys(). An empty or null set means nothing
     * is chosen, and submission is refused.
     */
    private Set<String> submitted = new HashSet<>();
    /**
     * Payload that Gson turns into the JSON passed to PracticeListenPresenter.submitAnswer.
     */
    private AnswerResultBean answerResult = new AnswerResultBean();
    private String answerJson;
    private PracticeListenPresenter answerUploader;
    private boolean answerSubmitted = false;
    /**
     * True when the stored row has isFinished "1". initData then locks the options and shows the
     * result instead of the submit button.
     */
    private boolean isFinished = false;
    /**
     * Grid position to check again for a single-choice question; -1 means nothing was chosen.
     */
    private int radioChoice = -1;
    private Context attachedContext;
    private String questionId;

    /**
     * Correct answer from the stored question. It is compared with the user's answer for choice
     * questions and rendered as HTML for self-graded ones.
     */
    private String answer;
    /**
     * "1" or "0". It is restored from storage or computed on submit, and showAnswerResult uses it
     * to pick the right or wrong banner.
     */
    private String isRight ;
    /**
     * Inserted into the result banner. Its length sizes a span, so it must not be null when
     * showAnswerResult runs on a finished question.
     */
    private String wrongCount;
    private String resId;

    private LocalBroadcastManager broadcastManager;
    /**
     * Question type as a numeric string. initData, onClick and onSubmitSuccess all branch on it.
     */
    private String showType;
    private String answerOptionNum;
    private RadioAnswerAdapter radioAdapter;
    private CheckboxAnswerAdapter multiChoiceAdapter;
    /**
     * Grid positions to check again for a multiple-choice question, filled by restoreAnswerState.
     */
    private List<Integer> multiChoices = new ArrayList<>();
    private View rootView;
    private ExercisesBean question;
    /**
     * Which self-grading button the user pressed. onSubmitSuccess uses it to highlight the chosen
     * icon.
     */
    private boolean isRightChosen;
    /**
     * Restored self-grade: -1 means none, 0 means "wrong" was chosen and 1 means "right". It comes
     * from a stored user answer of "0" or "1".
     */
    private int isRightChosenIndex = -1;

    /**
     * Factory that puts the position and total count into the arguments, so onCreate can read them
     * back after the fragment is recreated.
     */
    public static TitleItemsFragment newInstance(int index,int count){
        TitleItemsFragment titleItemsFragment = new TitleItemsFragment();
        Bundle args = new Bundle();  //创建一个Bundle对象
        args.putInt("index",index);  //保存item position
        args.putInt("mTotalCount",count);  //这里传递的是用来管理fragment数量
        titleItemsFragment.setArguments(args);
        return titleItemsFragment;
    }

    /**
     * Binds every view used later. It must run before initData, which dereferences these fields
     * without null checks.
     */
    @Override
    protected void initView() {

        scrollView = (ScrollViewExtend) rootView.findViewById(R.id.view_scrollView);
        // Scrolls each page to the top so a new question does not open partway down.
        scrollView.smoothScrollTo(0, 0);//滚动到顶部

        sequenceView = (TextView) rootView.findViewById(R.id.tv_sequence);//题号
        totalCountView= (TextView) rootView.findViewById(R.id.tv_total_count);//总题数
        paperNameView = (TextView) rootView.findViewById(R.id.tv_paper_name);//考试名称
        paperNameView.setOnClickListener(this);

        titleBodyLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_body);//题型总布局
        titleBodyImage = (ImageView) rootView.findViewById(R.id.iv_title_body);//题干

        radioLayout = (LinearLayout) rootView.findViewById(R.id.ll_radio_examination);//选择题
        radioGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_radio_examination);//选择题
        multipleLayout = (LinearLayout) rootView.findViewById(R.id.ll_multiple_choice);//多选像
        multipleGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_multiple_choice);//多选像

        subjectiveLayout = (LinearLayout) rootView.findViewById(R.id.ll_subjective_item);//主观题
        subjectiveView = (TextView) rootView.findViewById(R.id.tv_subjective_item);
        subjectiveResultLayout = (LinearLayout) rootView.findViewById(R.id.ll_subjective_item_result);//主观题结果
        webLayout = (LinearLayout) rootView.findViewById(R.id.ll_web);

        submitLayout  =(RelativeLayout) rootView.findViewById(R.id.rl_submit);//提交
        submitView = (TextView) rootView.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        submitResultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_submit_result);//提交结果
        submitResultView = (TextView) rootView.findViewById(R.id.tv_submit_result);

        answerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Answer);//解析
        answerView = (TextView) rootView.findViewById(R.id.tv_Answer);
        answerView.setOnClickListener(this);
        answerRightWrongLayout = (RelativeLayout) rootView.findViewById(R.id.rl_answer_right_wrong);//对错
        answerRightView = (TextView) rootView.findViewById(R.id.tv_answer_right);
        answerRightView.setOnClickListener(this);
        answerWrongView = (TextView) rootView.findViewById(R.id.tv_answer_wrong);
        answerWrongView.setOnClickListener(this);
    }

    /**
     * Loads the question for this position and sets up the views to match its type and its stored
     * progress.
     */
    @Override
    protected void initData() {
        try {
            // The lines below use question without a null check, so this lookup has to return a
            // row for position index+1 in the current checklist.
            question = ExercisesBean.getQuestionByPosition(index+1, PracticeListenActivity.checklistId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses attachedContext, which onAttach sets, so this only works once the fragment is
        // attached.
        broadcastManager= LocalBroadcastManager.getInstance(attachedContext);
        answerUploader = new PracticeListenPresenter(attachedContext);
        // Gives the presenter this fragment as its SubmitView, so the presenter can call
        // onSubmitSuccess and onSubmitFailed.
        answerUploader.setView(this);
        sequenceView.setText((index+1)+"");
        totalCountView.setText("/"+totalCount);
        questionId = question.getQuestionId();//题目id
        answer = question.getAnswer();//答案
        wrongCount = question.getWrongCount();
        resId = question.getResId();//图片id
        showType = question.getShowType();
        answerOptionNum = question.getAnswerOptionNum();//数量
        // This must come after showType is assigned, because the restore branches on it. It must
        // also come before the switch below, which reads isFinished, radioChoice, multiChoices and
        // isRightChosenIndex.
        restoreAnswerState();
        //判断图片高度
        String width = question.getWidth();
        String height = question.getHeight();
        ViewGroup.LayoutParams titleIamgeLp = titleBodyImage.getLayoutParams();
        int titleImageHeight;
        // A missing or zero size would break the aspect ratio, so the height falls back to a fixed
        // dimension.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || "0".equals(width) || "0".equals(height)) {
            titleImageHeight = (int) getResources().getDimension(R.dimen.DIMEN_260PX);
        } else {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metric);
            // Height is the screen width minus two side margins, scaled by h/w. For example, with
            // width 750, height 500, a 1080 px screen and a 20 px margin: (1080 − 40) × 500/750 ≈
            // 693 px.
            titleImageHeight = (int) ((metric.widthPixels - 2 * getResources().getDimension(R.dimen.DIMEN_20PX)) * ((float)h / (float)w));
        }
        titleIamgeLp.height = titleImageHeight;
        titleBodyImage.setLayoutParams(titleIamgeLp);
        //图片
        if (!TextUtils.isEmpty(resId) && !"0".equals(resId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("imgId", resId);
            String url = ApiRequestHelper.buildRequestUrl("", params);
            ImageManager.getInstance().display(titleBodyImage, url);
        }
        //创建选项索引
        if (!TextUtils.isEmpty(answerOptionNum)) {
            optionCount = Integer.parseInt(answerOptionNum);
        }
        for (int i = 0; i < optionCount; i++) {
            optionIndexes.add(i);
        }
        if (!TextUtils.isEmpty(showType)) {//题型
            //切换题型
            switch (Integer.parseInt(showType)) {
                // Single choice: show the radio grid and the submit button, and hide the other
                // sections.
                case 1:
                    radioLayout.setVisibility(View.VISIBLE);
                    multipleLayout.setVisibility(View.GONE);
                    subjectiveLayout.setVisibility(View.GONE);
                    subjectiveResultLayout.setVisibility(View.GONE);

                    submitLayout.setVisibility(View.VISIBLE);
                    submitResultLayout.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                    answerRightWrongLayout.setVisibility(View.GONE);
                    //设置选项
                    radioAdapter = new RadioAnswerAdapter(attachedContext, null, R.layout.item_radio_examination);
                    radioAdapter.setItems(optionIndexes);
                    radioGrid.setAdapter(radioAdapter);
                    radioGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    // On each tap, the listener scans every position for the checked one and sets
                    // its value as userAnswer. It then writes that value to every ExercisesBean
                    // row matching the question, checklist and current user, so the choice
                    // survives recreation and submit can read it back. A checked position above 3
                    // leaves userAnswer unchanged.
                    radioGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (int i= 0; i< radioAdapter.getCount(); i++) {
                                if (radioGrid.isItemChecked(i)) {
                                    switch (i) {
                                        case 0:
                                            question.setUserAnswer("");
                                            break;
                                        case 1:
                                            question.setUserAnswer("");
                                            break;
                                        case 2:
                                            question.setUserAnswer("");
                                            break;
                                        case 3:
                                            question.setUserAnswer("");
                                            break;
                                    }
                                    ContentValues values = new ContentValues();
                                    values.put("userAnswer", question.getUserAnswer());
                                    DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?", question.getQuestionId(), question.getChecklistId(), UserSession.getUserId());

                                }
                            }
                            radioAdapter.notifyDataSetChanged();
                        }
                    });
                    radioAdapter.setGridView(radioGrid);
                    radioGrid.setFocusable(false);

                    // A finished question is shown read-only with its stored result banner.
                    if (isFinished) {//已经完成
                        radioAdapter.disable();
                        showAnswerResult();
                    }
                    // Checks the saved choice again after the adapter is attached. Before that,
                    // the grid has no items to check.
                    if (radioChoice != -1) {//恢复选择
                        radioGrid.setItemChecked(radioChoice, true);
                    }
                    break;
                // Multiple choice: the same layout as single choice, but with the checkbox grid in
                // CHOICE_MODE_MULTIPLE.
                case 2:
                    radioLayout.setVisibility(View.GONE);
                    multipleLayout.setVisibility(View.VISIBLE);
                    subjectiveLayout.setVisibility(View.GONE);
                    subjectiveResultLayout.setVisibility(View.GONE);

                    submitLayout.setVisibility(View.VISIBLE);
                    submitResultLayout.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                    answerRightWrongLayout.setVisibility(View.GONE);
                    //设置选项
                    multiChoiceAdapter = new CheckboxAnswerAdapter(attachedContext, null, R.layout.item_multiple_choice);
                    multiChoiceAdapter.setItems(optionIndexes);
                    multipleGrid.setAdapter(multiChoiceAdapter);
                    multipleGrid.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                    multiChoiceAdapter.setGridView(multipleGrid);
                    // Clears and re-enables the adapter before any saved choices are applied
                    // below, so each setup starts from a fresh grid.
                    multiChoiceAdapter.clearSelection();
                    multiChoiceAdapter.enable();
                    multipleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int viewPosition, long id) {
                            // Rebuilds the answer in position order from every checked box, where
                            // only positions 0–5 add anything. It then stores the answer at once,
                            // because the submit path reads it back from the re-fetched question
                            // rather than from the grid.
                            multiChoiceAdapter.notifyDataSetChanged();
                            StringBuffer answers = new StringBuffer();
                            for (int i=0; i< multiChoiceAdapter.getCount(); i++) {
                                if (multipleGrid.isItemChecked(i)) {
                                    if (i == 0) {
                                        answers.append("");
                                    } else if (i == 1) {
                                        answers.append("");
                                    } else if (i == 2) {
                                        answers.append("");
                                    } else if (i == 3) {
                                        answers.append("");
                                    } else if (i == 4) {
                                        answers.append("");
                                    } else if (i == 5) {
                                        answers.append("");
                                    }
                                }
                            }
                            ContentValues values = new ContentValues();
                            values.put("userAnswer", answers.toString());
                            DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?", question.getQuestionId(), question.getChecklistId(), UserSession.getUserId());
                        }
                    });

                    multipleGrid.setFocusable(false);
                    if (isFinished) { //已经完成
                        multiChoiceAdapter.disable();
                        showAnswerResult();

                    }
                    // Checks every saved position again. An index at or beyond the option count
                    // would refer to a missing item.
                    if (multiChoices.size() >= 1) {//恢复选择
                        for (int i = 0; i < multiChoices.size(); i++) {
                            multipleGrid.setItemChecked(multiChoices.get(i), true);
                        }
                    }
                    break;
                // Self-graded types: the user reveals the answer and then marks it right or wrong.
                case 3:
                case 5:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    // Shows the stored self-grade. Both buttons are disabled once a grade exists,
                    // and enabled only when none is saved (-1).
                    if (isRightChosenIndex == 0) {
                        answerWrongView.setBackgroundResource(R.drawable.ic_answer_result_wrong);
                        answerRightView.setBackgroundResource(R.drawable.ic_answer_right);
                        answerWrongView.setEnabled(false);
                        answerRightView.setEnabled(false);
                    } else if (isRightChosenIndex == 1) {
                        answerRightView.setBackgroundResource(R.drawable.ic_answer_result_right);
                        answerWrongView.setBackgroundResource(R.drawable.ic_answer_wrong);
                        answerWrongView.setEnabled(false);
                        answerRightView.setEnabled(false);
                    } else {
                        answerRightView.setBackgroundResource(R.drawable.ic_answer_right);
                        answerWrongView.setBackgroundResource(R.drawable.ic_answer_wrong);
                        answerWrongView.setEnabled(true);
                        answerRightView.setEnabled(true);
                    }

                    // Finished question: the answer explanation is shown at once in place of the
                    // reveal button.
                    if (isFinished) {
                        webLayout.removeAllViews();
                        subjectiveLayout.setVisibility(View.GONE);
                        answerLayout.setVisibility(View.GONE);
                        subjectiveResultLayout.setVisibility(View.VISIBLE);
                        answerRightWrongLayout.setVisibility(View.VISIBLE);

                        // Wraps the answer HTML and adds a script that shrinks any image wider
                        // than the screen width in dp minus 70. For example, a 1080 px screen at
                        // density 3 gives 360 dp, so images are capped at 290.
                        String htmlContent = CommonUtils.wrapHtmlResetSize(answer) + "<script>\n" +
                                "    var script = document.createElement('script');\n" +
                                "    script.type = 'text/javascript';\n" +
                                "    script.text = function ResizeImages() {\n" +
                                "        var myimg;\n" +
                                "        var maxwidth = " + (ScreenUtils2.px2dip(attachedContext, ScreenUtils2.getScreenWidth(attachedContext))-70) + ";\n"+
                                "        for (i = 0; i < document.images.length; i++) {\n" +
                                "                myimg = document.images[i];\n" +
                                "                 if(myimg.width>maxwidth){ myimg.width=maxwidth};" +
                                "        }\n" +
                                "    };\n" +
                                "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                                "    ResizeImages();\n" +
                                "</script>";

                        if (!TextUtils.isEmpty(htmlContent)) {
                            // A new web view is added each time. The removeAllViews above keeps
                            // exactly one in the layout.
                            MyWebView webView = (MyWebView) LayoutInflater.from(attachedContext).inflate(R.layout.mywebview, null);
                            //设置Web视图
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setDefaultTextEncodingName("UTF-8");
                            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                            webView.getSettings().setBuiltInZoomControls(false);
                            webView.getSettings().setSupportZoom(false);
                            webView.getSettings().setDisplayZoomControls(false);
                            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.setFocusable(false);

                            webLayout.addView(webView);
                        }
                    } else {
                        // Unfinished: only the tip and the reveal button are shown, and the answer
                        // stays hidden until tv_Answer is clicked.
                        radioLayout.setVisibility(View.GONE);
                        multipleLayout.setVisibility(View.GONE);
                        subjectiveLayout.setVisibility(View.VISIBLE);
                        subjectiveResultLayout.setVisibility(View.GONE);
                        submitLayout.setVisibility(View.GONE);
                        submitResultLayout.setVisibility(View.GONE);
                        answerLayout.setVisibility(View.VISIBLE);
                        answerRightWrongLayout.setVisibility(View.GONE);

                        SpannableStringBuilder spb = new SpannableStringBuilder();
                        String itemTip = getResources().getString(R.string.subjective_item_tip);
                        spb.append(itemTip);
                        // Colors the five characters at offsets 25–30 of the tip text. The string
                        // resource must be at least 30 characters long, or setSpan throws.
                        int start = 25;
                        int end = start+5;
                        spb.setSpan(new ForegroundColorSpan(Color.parseColor("")), start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        subjectiveView.setText(spb);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Waits one second so the result stays visible, then broadcasts "jumptonext" through the local
     * broadcast manager to any receiver registered for that action.
     */
    private void jumpToNext() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent("jumptonext");
                broadcastManager.sendBroadcast(i);
            }
        },1000);
    }
    /**
     * Static and created with the no-argument constructor, so it posts to the Looper of the thread
     * that first loads this class, and all instances share it.
     */
    public static Handler handler = new Handler();

    /**
     * Hides the submit button and shows a banner with enlarged spans. If isRight is neither "0"
     * nor "1", the banner text is set to empty.
     */
    private void showAnswerResult() {
        SpannableStringBuilder spb = new SpannableStringBuilder();
        if ("0".equals(isRight)) {
            submitLayout.setVisibility(View.GONE);
            submitResultLayout.setVisibility(View.VISIBLE);
            submitResultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
            // The prefix has 10 characters, so span 3–7 enlarges "答错了！" and wrongCount starts at
            // offset 10.
            String kcc = "抱歉,答错了！本题有"+wrongCount+"";
            spb.append(kcc);
            spb.setSpan(new AbsoluteSizeSpan((int)attachedContext.getResources().getDimension(R.dimen.DIMEN_30PX)),3,7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spb.setSpan(new AbsoluteSizeSpan((int)attachedContext.getResources().getDimension(R.dimen.DIMEN_30PX)),10,10+wrongCount.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if ("1".equals(isRight)){
            submitLayout.setVisibility(View.GONE);
            submitResultLayout.setVisibility(View.VISIBLE);
            submitResultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
            // The prefix has 12 characters, so span 4–8 enlarges "答对了！" and wrongCount starts at
            // offset 12.
            String kcc = "恭喜你,答对了！你战胜了"+wrongCount+"";
            spb.append(kcc);
            spb.setSpan(new AbsoluteSizeSpan((int)attachedContext.getResources().getDimension(R.dimen.DIMEN_30PX)),4,8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spb.setSpan(new AbsoluteSizeSpan((int)attachedContext.getResources().getDimension(R.dimen.DIMEN_30PX)),12,12+wrongCount.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        submitResultView.setText(spb);
    }

    /**
     * Called when the presenter reports a successful upload. It updates the UI, marks the question
     * finished in storage and moves on.
     */
    @Override
    public void onSubmitSuccess(Object result) {
        // Choice questions show the banner built from the isRight value computed on submit.
        if (!TextUtils.isEmpty(showType) && ("1".equals(showType) || "2".equals(showType))) {
            showAnswerResult();
        }
        // Self-graded types highlight only the button that was pressed.
        if (!TextUtils.isEmpty(showType) && !"1".equals(showType) && !"2".equals(showType)) {
            if (!isRightChosen) {
                answerWrongView.setBackgroundResource(R.drawable.ic_answer_result_wrong);
                answerRightView.setBackgroundResource(R.drawable.ic_answer_right);
            } else {
                answerRightView.setBackgroundResource(R.drawable.ic_answer_result_right);
                answerWrongView.setBackgroundResource(R.drawable.ic_answer_wrong);
            }
        }
        // Stores the answer, its correctness and isFinished "1", so a later initData restores this
        // question as finished. The row is found by topic id, current user and checklist.
        ContentValues values = new ContentValues();
        values.put("userAnswer", currentAnswer.getUserAnswer());
        values.put("isRight", currentAnswer.getIsRight());
        values.put("isFinished", "1");
        DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and userId = ? and checklistId = ?", currentAnswer.getTopicId(), UserSession.getUserId(), PracticeListenActivity.checklistId);
        jumpToNext();
    }

    /**
     * A failed upload only shows a toast. The options already disabled on submit stay disabled.
     */
    @Override
    public void onSubmitFailed() {
        ToastUtil.showToast(attachedContext, "");
    }


    /**
     * Keeps the context, because initData and the toasts use it instead of getActivity().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    /**
     * Inflates the layout and detaches the view from any existing parent, so it can be returned
     * without an "already has a parent" error.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        rootView = inflater.inflate(R.layout.fragment_title_items, container, false);
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Handles submit, answer reveal, self-grading and paper-name clicks. All of them except the
     * reveal lead to an upload or a broadcast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit://提交
                // Re-reads the row so userAnswer includes the latest value written by the grid
                // listeners.
                question = ExercisesBean.getQuestionByPosition(index+1, PracticeListenActivity.checklistId);
                if (!TextUtils.isEmpty(showType)) {
                    if ("1".equals(showType)) {//单选
                        // Single choice: the selected keys are joined and compared with the
                        // correct answer to give "1" or "0".
                        submitted = radioAdapter.getSelectedKeys();
                        if (submitted != null && submitted.size() > 0) {
                            for (String answer: submitted) {
                                answerBuffer.append(answer);
                            }
                            currentAnswer.setShowType("1");
                            answer.replaceAll(",", "");
                            isRight = answer.equals(answerBuffer.toString()) ? "1" : "0";
                            currentAnswer.setIsRight(isRight);
                            currentAnswer.setTopicId(questionId);
                            currentAnswer.setUserAnswer(answerBuffer.toString());
                            selectedAnswers.add(currentAnswer);
                            radioAdapter.disable();
                            answerSubmitted = true;
                            answerResult.setIsFinished("0");
                            answerResult.setAnswers(selectedAnswers);
                            answerJson = new Gson().toJson(answerResult);//转换成json
                            // CommonUtils.isFastClick blocks rapid repeat taps. The options are
                            // already disabled and the payload already built even when the upload
                            // is skipped.
                            if (!CommonUtils.isFastClick()) {
                                answerUploader.submitAnswer(answerJson, PracticeListenActivity.checklistId);
                            }
                        } else {
                            ToastUtil.showToast(attachedContext, "");
                        }
                    } else if ("2".equals(showType)) {//多选
                        // Multiple choice: grading uses the stored userAnswer, not the selected
                        // keys, which are only checked to make sure at least one option is chosen.
                        submitted = multiChoiceAdapter.getSelectedKeys();
                        if (submitted != null && submitted.size() > 0) {
                            String us = question.getUserAnswer();
                            currentAnswer.setShowType("2");
                            // Strips commas from the correct answer before comparing. For example,
                            // "1,3" becomes "13", which matches a stored "13".
                            answer = answer.replaceAll(",", "");
                            isRight = answer.equals(us) ? "1" : "0";
                            currentAnswer.setIsRight(isRight);
                            currentAnswer.setTopicId(questionId);
                            currentAnswer.setUserAnswer(us);
                            selectedAnswers.add(currentAnswer);
                            multiChoiceAdapter.disable();
                            answerSubmitted = true;
                            answerResult.setIsFinished("0");
                            answerResult.setAnswers(selectedAnswers);
                            answerJson = new Gson().toJson(answerResult);
                            if (!CommonUtils.isFastClick()) {
                                answerUploader.submitAnswer(answerJson, PracticeListenActivity.checklistId);
                            }

                        } else {
                            ToastUtil.showToast(attachedContext, "");
                        }
                    }
                }
                break;
            // Reveals the answer explanation and swaps the reveal button for the self-grading
            // buttons, without uploading anything.
            case R.id.tv_Answer://回答
                    webLayout.removeAllViews();
                    subjectiveLayout.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                    subjectiveResultLayout.setVisibility(View.VISIBLE);
                    answerRightWrongLayout.setVisibility(View.VISIBLE);

                    String htmlContent = CommonUtils.wrapHtmlResetSize(answer) + "<script>\n" +
                            "    var script = document.createElement('script');\n" +
                            "    script.type = 'text/javascript';\n" +
                            "    script.text = function ResizeImages() {\n" +
                            "        var myimg;\n" +
                            "        var maxwidth = " + (ScreenUtils2.px2dip(attachedContext, ScreenUtils2.getScreenWidth(attachedContext))-70) + ";\n"+
                            "        for (i = 0; i < document.images.length; i++) {\n" +
                            "                myimg = document.images[i];\n" +
                            "                 if(myimg.width>maxwidth){ myimg.width=maxwidth};" +
                            "        }\n" +
                            "    };\n" +
                            "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                            "    ResizeImages();\n" +
                                "</script>";

                    if (!TextUtils.isEmpty(htmlContent)) {
                        MyWebView webView = (MyWebView) LayoutInflater.from(attachedContext).inflate(R.layout.mywebview, null);
                        //设置Web视图
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDefaultTextEncodingName("UTF-8");
                        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
                        webView.getSettings().setBuiltInZoomControls(false);
                        webView.getSettings().setSupportZoom(false);
                        webView.getSettings().setDisplayZoomControls(false);
                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.setFocusable(false);

                        webLayout.addView(webView);
                    }
                break;
            // User marks their answer correct: "1" is stored as both the answer and correctness,
            // and the buttons are locked before the upload.
            case R.id.tv_answer_right://回答正确
                isRightChosen = true;
                currentAnswer.setShowType(showType);
                currentAnswer.setIsRight("1");
                currentAnswer.setTopicId(questionId);
                currentAnswer.setUserAnswer("1");
                selectedAnswers.add(currentAnswer);
                answerResult.setIsFinished("0");
                answerResult.setAnswers(selectedAnswers);

                answerJson = new Gson().toJson(answerResult);
                answerWrongView.setEnabled(false);
                answerRightView.setEnabled(false);
                if (!CommonUtils.isFastClick()) {
                    answerUploader.submitAnswer(answerJson, PracticeListenActivity.checklistId);
                }
                break;
            // User marks their answer wrong: "0" is stored as both the answer and correctness, the
            // mirror of the right-button path.
            case R.id.tv_answer_wrong:
                isRightChosen = false;
                currentAnswer.setShowType(showType);
                currentAnswer.setIsRight("0");
                currentAnswer.setTopicId(questionId);
                currentAnswer.setUserAnswer("0");
                selectedAnswers.add(currentAnswer);
                answerResult.setIsFinished("0");
                answerResult.setAnswers(selectedAnswers);

                answerJson = new Gson().toJson(answerResult);
                answerWrongView.setEnabled(false);
                answerRightView.setEnabled(false);
                if (!CommonUtils.isFastClick()) {
                    answerUploader.submitAnswer(answerJson, PracticeListenActivity.checklistId);
                }
                break;
            // Broadcasts "jumptopage" with the total count as the index extra. A fast repeat click
            // is ignored.
            case R.id.tv_paper_name://点击名字
                if (!CommonUtils.isFastClick()) {
                    Intent i = new Intent("jumptopage");
                    i.putExtra("index", totalCount);
                    broadcastManager.sendBroadcast(i);
                    trackFunction("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the values that newInstance stored. getArguments() must be non-null, so the fragment
     * has to be created through newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        index=getArguments().getInt("index");
        totalCount=getArguments().getInt("mTotalCount");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Turns the stored row into view state. A finished flag of "1" restores correctness, and the
     * stored userAnswer is mapped to a radio position, to checkbox positions or to a self-grade
     * index, depending on showType.
     */
    private void restoreAnswerState() {
        if ("1".equals(question.getIsFinished())) {//已经完成
            isFinished = true;
            isRight = question.getIsRight();
        } else {
            isFinished = false;
        }
        String ua = question.getUserAnswer();//用户答案
        if (!TextUtils.isEmpty(ua)) {
            if ("1".equals(showType)) {//单选
                if ("".equals(ua)) {
                    radioChoice = 0;
                } else if ("".equals(ua)) {
                    radioChoice = 1;
                } else if ("".equals(ua)) {
                    radioChoice = 2;
                } else if ("".equals(ua)) {
                    radioChoice = 3;
                }
            } else if ("2".equals(showType)) {//多选
                // Clears first so that a repeated restore does not add duplicate positions.
                multiChoices.clear();
                if (ua.contains("")) {
                    multiChoices.add(0);
                }
                if (ua.contains("")) {
                    multiChoices.add(1);
                }
                if (ua.contains("")) {
                    multiChoices.add(2);
                }
                if (ua.contains("")) {
                    multiChoices.add(3);
                }
                if (ua.contains("")) {
                    multiChoices.add(4);
                }
                if (ua.contains("")) {
                    multiChoices.add(5);
                }
            } else if ("0".equals(ua)) {
                isRightChosenIndex = 0;
            } else if ("1".equals(ua)) {
                isRightChosenIndex = 1;
            }
        } else {//用户答案为空，恢复init状态
            // With no stored answer, the self-grade goes back to -1 so both grading buttons start
            // enabled.
            isRightChosenIndex = -1;
        }
    }

}

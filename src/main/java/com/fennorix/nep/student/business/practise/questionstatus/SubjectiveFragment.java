/*
 * Shows one subjective, self-graded practice question: the stem in one WebView, and a reference
 * answer chosen by resolveAnalysis in a second WebView that stays hidden until the commit button
 * is tapped. The user then marks their own answer right or wrong. saveAnswer writes that grade to
 * the local PracticeTopicBean and ExercisesBean rows, buildAnswer packs the updated row, and the
 * base class submits it. A 200 result marks the row finished, switches to the graded layout and
 * jumps to the next page. updateResultState and openVideoPlayer share the layout switching, driven
 * by the stored isFinished and isRight values.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.JsonAnswerBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.AnswerQuestionBean;
import com.fennorix.nep.student.business.practise.PractiseQuestionBase;
import com.fennorix.nep.student.business.practise.UserAnswerBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SubjectiveFragment extends PractiseQuestionBase implements View.OnClickListener{

    private TextView hintView;
    private LinearLayout answerResultLayout;
    private LinearLayout contentLayout;
    private LinearLayout rightAnswerLayout;

    private WebView answerWebView;
    private WebView resultWebView;

    /**
     * Created only by resolveAnalysis, and only when the topic has no plain answer text.
     */
    private Gson answerGson;

    private RelativeLayout submitLayout;

    private TextView rightAnswerView;
    private TextView wrongAnswerView;
    private TextView totalQuestionText;
    private TextView currentQuestionText;
    private TextView submitText;
    private TextView answerTabView;

    private ImageView toggleIcon;

    /**
     * Whether contentLayout is expanded; the iv_show toggle flips it.
     */
    private boolean contentVisible = true;
    private UserAnswerBean userAnswer;
    private int index;
    private Context hostContext;
    private PracticeTopicBean topic;



    public SubjectiveFragment(Context context, PracticeTopicBean Bean,int index) {
        super(context, Bean);
        this.hostContext = context;
        this.index = index;
        this.topic = Bean;
    }

    /**
     * Sets the two grading buttons from a status string. Empty leaves both enabled with their
     * plain backgrounds; "1" or "3" highlights the right button; any other value highlights the
     * wrong button. Both non-empty cases disable the buttons. "1" and "3" both count as right
     * because initData passes the saved cor ("3" or "0"), while updateResultState passes isRight
     * ("1" or "0").
     */
    private void openVideoPlayer(String isRight) {
        if (TextUtils.isEmpty(isRight)) {
            wrongAnswerView.setBackgroundResource(R.drawable.ic_answer_wrong);
            rightAnswerView.setBackgroundResource(R.drawable.ic_answer_right);
            wrongAnswerView.setEnabled(true);
            rightAnswerView.setEnabled(true);
        } else if ("1".equals(isRight) || "3".equals(isRight)) {
            rightAnswerView.setBackgroundResource(R.drawable.ic_answer_result_right);
            wrongAnswerView.setBackgroundResource(R.drawable.ic_answer_wrong);
            wrongAnswerView.setEnabled(false);
            rightAnswerView.setEnabled(false);
        } else {
            rightAnswerView.setBackgroundResource(R.drawable.ic_answer_right);
            wrongAnswerView.setBackgroundResource(R.drawable.ic_answer_result_wrong);
            wrongAnswerView.setEnabled(false);
            rightAnswerView.setEnabled(false);
        }
    }

    /**
     * cor "3" records id "1" and isRight "1"; any other cor records id "0" and isRight "0". The
     * new answer is set on topic as well as in both tables, and buildAnswer relies on that when it
     * reads topic.getUserAnswer.
     */
    private void saveAnswer(String cor) {
        if("3".equals(cor)){
            userAnswer = new UserAnswerBean("1","",cor);
        }else{
            userAnswer = new UserAnswerBean("0","",cor);
        }
        List<AnswerQuestionBean.AnswersBean.UserAnswerBean> info = new ArrayList<>();
        AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
        userAnswerBean.setId(userAnswer.getId());
        userAnswerBean.setRet(userAnswer.getRet());
        userAnswerBean.setCor(userAnswer.getCor());
        info.add(userAnswerBean);
        topic.setUserAnswer(info.toString());
        ContentValues values = new ContentValues();
        values.put("userAnswer",topic.getUserAnswer());
        values.put("isRight",("3".equals(cor) ? "1" : "0"));
        DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
        DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
    }

    /**
     * Packs the current row as one AnswersBean with the given isRight, and sets isFinished "0" on
     * the request. Call saveAnswer first so that the userAnswer it carries is the new one.
     */
    @NonNull
    private AnswerQuestionBean buildAnswer(String cor) {
        List<AnswerQuestionBean.AnswersBean> answersBeanList = new ArrayList<AnswerQuestionBean.AnswersBean>();
        AnswerQuestionBean.AnswersBean answersBean = new AnswerQuestionBean.AnswersBean();
        answersBean.setIsRight(cor);
        answersBean.setMainId(topic.getMainQusId());
        answersBean.setShowType(topic.getShowType());
        answersBean.setTopicId(topic.getQuestionId());
        answersBean.setUserAnswer(topic.getUserAnswer());
        Log.i("info", "onClick: " + topic.getUserAnswer());
        answersBeanList.add(answersBean);
        AnswerQuestionBean answerQuestionBean = new AnswerQuestionBean();
        answerQuestionBean.setIsFinished("0");
        answerQuestionBean.setAnswers(answersBeanList);
        return answerQuestionBean;
    }

    /**
     * Picks the reference answer in this order. First comes the topic's answer text if it is
     * non-empty. Failing that, with no answer JSON, the analytical text is used for every
     * showType, since default falls through to the "11"/"13" branch. Otherwise showType 12, 15 or
     * 16 gets empty text. Any other type gets each left entry's aw, joined by newlines with none
     * after the last. showType must be non-null, because a switch on a null String throws.
     */
    private String resolveAnalysis() {
        String analysisText;
        if (!TextUtils.isEmpty(topic.getAnswer())) {
            analysisText = topic.getAnswer();
        } else {
            answerGson = new Gson();
            String jsonAnswer = topic.getJsonAnswer();
            if (TextUtils.isEmpty(jsonAnswer)) {
                switch (topic.getShowType()) {
                    default:
                    case "11":
                    case "13":
                        analysisText = topic.getAnalytical();
                        break;
                }
            } else {
                JsonAnswerBean.JsonAnswerEntity jsonAnswer1 = answerGson.fromJson(jsonAnswer, JsonAnswerBean.JsonAnswerEntity.class);
                List<JsonAnswerBean.JsonAnswerEntity.LeftEntity> entities = jsonAnswer1.getLeft();
                switch (topic.getShowType()) {
                    case "12":
                    case "15":
                    case "16":
                        analysisText = "";
                        break;
                    default:
                        analysisText = "";
                        for (int i = 0; i < entities.size(); i++) {
                            JsonAnswerBean.JsonAnswerEntity.LeftEntity leftBean = entities.get(i);
                            // The last entry gets no newline, so entries "A" and "B" give "A\nB".
                            if (i == (entities.size() - 1)) {
                                analysisText += leftBean.getAw();
                            } else {
                                analysisText += (leftBean.getAw() + "\n");
                            }
                        }
                        break;
                }
            }
        }
        return analysisText;
    }


    @Override
    protected void bindViews(View view) {
        hintView = (TextView) view.findViewById(R.id.tv_question_hint);
        rightAnswerView = (TextView) view.findViewById(R.id.tv_answer_right);
        wrongAnswerView = (TextView) view.findViewById(R.id.tv_answer_error);
        currentQuestionText = (TextView) view.findViewById(R.id.tv_currentQuestion);
        totalQuestionText = (TextView) view.findViewById(R.id.tv_totalQuestion);
        answerWebView = (WebView) view.findViewById(R.id.wv_question);
        answerResultLayout = (LinearLayout) view.findViewById(R.id.ll_answer_result);
        submitText = (TextView) view.findViewById(R.id.tv_commit);
        submitLayout = (RelativeLayout) view.findViewById(R.id.rl_commit);

        rightAnswerLayout = (LinearLayout) view.findViewById(R.id.ll_right_answer);
        resultWebView = (WebView) view.findViewById(R.id.wv_result_question);

        answerTabView = (TextView) view.findViewById(R.id.tv_answer_tab);
        toggleIcon = (ImageView) view.findViewById(R.id.iv_show);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        // Any practice type other than "1" relabels the tab to "看讲解"; onClick tests the same value
        // to pick goToNextPage or submitAnswerText.
        if(!UserSession.getPracticeType().equals("1")){
            answerTabView.setText("看讲解");
        }
    }

    /**
     * Code 200 marks the row finished in both tables; updateResultState then re-reads it and shows
     * the graded layout before the jump to index+1. Code 404 only shows a failure toast and leaves
     * the layout as it was.
     */
    @Override
    public void onResultReceived(Object resultData, int requestCode) {
        switch (requestCode) {  //网络请求
            case 200:
                ContentValues values = new ContentValues();
                values.put("isFinished", "1");
                DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
                DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
                updateResultState();
                sendJumpToPage(hostContext,index+1);
                break;
            case 404:
                ToastUtil.showToast(hostContext,"答题失败！");
                break;
            default:
                break;
        }
    }

    @Override
    protected View inflateView() {

        return LayoutInflater.from(hostContext).inflate(R.layout.question_subjectity, null);
    }

    @Override
    public void initData() {

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(hostContext.getResources().getString(R.string.subjective_item_tip));
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fdb413")), 25, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        hintView.setText(spannableString);
        // String.valueOf of an int is never empty, so index itself is always shown.
        String txt = String.valueOf(index);
        currentQuestionText.setText(TextUtils.isEmpty(txt) ? "" : txt);
        String totalText = String.valueOf(PracticeTopicBean.getTopicsCount(topic.getChecklistId()));
        totalQuestionText.setText("/" + totalText);
        answerWebView.getSettings().setJavaScriptEnabled(true);
        answerWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        String html = buildHtml();
        answerWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        Logger.logInfo("主观题内容==" + buildHtml());
        resultWebView.getSettings().setJavaScriptEnabled(true);
        resultWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        String analysis = resolveAnalysis();
        // The analysis text goes through the two CommonUtils wrappers, with a width taken from the
        // screen width less DIMEN_40PX, before it loads into the result WebView.
        analysis = CommonUtils.wrapHtmlResetSize(analysis);
        analysis= CommonUtils.buildHtmlWithWidth(analysis, ScreenUtils2.getContentWidth(hostContext, CommonUtils.getDisplayMetrics(hostContext).widthPixels - hostContext.getResources().getDimension(R.dimen.DIMEN_40PX)));
        resultWebView.loadDataWithBaseURL(null, analysis, "text/html", "UTF-8", null);

        // A saved answer means the question was graded earlier, so the hint and commit bar are
        // hidden and the reference answer and grading buttons are shown.
        if (!TextUtils.isEmpty(topic.getUserAnswer())) {
            hintView.setVisibility(View.GONE);
            answerResultLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
            rightAnswerLayout.setVisibility(View.VISIBLE);
            String info = topic.getUserAnswer();
            Logger.logInfo(info);
            Logger.logInfo("用户答案==" + info);
            Gson gson = new Gson();
            try {
                List<UserAnswerBean> userAnswerBeen = gson.fromJson(info, new TypeToken<List<UserAnswerBean>>() {
                }.getType());
                userAnswer = userAnswerBeen.get(0);
            } catch (Exception e) {
                // If the saved text is not a JSON list, the method returns here, before
                // updateResultState runs and before any click listener is set.
                return;
            }
            // The saved cor ("3" or "0" from saveAnswer) decides which grading button is
            // highlighted.
            openVideoPlayer(userAnswer.getCor());
        }
        // Runs when a saved answer parsed or when none exists; the stored isFinished flag then
        // decides the layout and can override the one set above.
        updateResultState();
        submitText.setOnClickListener(this);
        rightAnswerView.setOnClickListener(this);
        wrongAnswerView.setOnClickListener(this);
        answerTabView.setOnClickListener(this);
        toggleIcon.setOnClickListener(this);
    }

    @Override
    public void refreshAnswer() {
        initData();
    }

    public void updateResultState() {
        // Re-reads the row because onResultReceived has just written isFinished to the database,
        // not to this object.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(),topic.getQuestionId());
        String isFinished = topic.getIsFinished();
        // Only a non-empty isFinished other than "1" gives the ungraded layout. Empty or "1" shows
        // the graded layout, with the buttons set from isRight.
        if (!TextUtils.isEmpty(isFinished) && !"1".equals(isFinished)) {
            hintView.setVisibility(View.VISIBLE);
            answerResultLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
            rightAnswerLayout.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            answerResultLayout.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.GONE);
            rightAnswerLayout.setVisibility(View.VISIBLE);
            openVideoPlayer(topic.getIsRight());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Commit only reveals the reference answer and the grading buttons; nothing is saved
            // or sent until one of those buttons is tapped.
            case R.id.tv_commit:
                answerResultLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.GONE);
                hintView.setVisibility(View.GONE);
                rightAnswerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_answer_right:
                // The database gets cor "3" while the request gets isRight "1"; saveAnswer turns
                // "3" into isRight "1" locally, so the two agree.
                saveAnswer("3");
                AnswerQuestionBean answerQuestionBean = buildAnswer("1");
                submitAnswer(answerQuestionBean);
                break;
            case R.id.tv_answer_tab:
                if(UserSession.getPracticeType().equals("1")){
                    goToNextPage();
                }else{
                    submitAnswerText(topic.getVideoId());
                }
                break;
            case R.id.tv_answer_error:
                // Wrong uses "0" for both the saved cor and the request's isRight.
                saveAnswer("0");
                AnswerQuestionBean answerQuestionBean1 = buildAnswer("0");
                submitAnswer(answerQuestionBean1);
                break;
            case R.id.iv_show:
                // Collapsed content shows the up arrow and expanded content the down arrow.
                if (contentVisible) {
                    toggleIcon.setImageResource(R.drawable.ic_question_up_arrow);
                    contentLayout.setVisibility(View.GONE);
                    contentVisible = false;
                } else {
                    toggleIcon.setImageResource(R.drawable.ic_question_down_arrow);
                    contentLayout.setVisibility(View.VISIBLE);
                    contentVisible = true;
                }
                break;
        }
    }

}

/*
 * Shows one single-choice practice question: the stem in a WebView, the options in a four-column
 * grid, and a result banner once the question is finished. Tapping an option (answerLetter) grades
 * it against the stored answer JSON and writes the answer and isRight to the local
 * PracticeTopicBean and ExercisesBean rows for the current user. The commit button then re-reads
 * that row and submits it through the base class. A 200 result marks the row finished, locks the
 * grid and jumps to the next page. initData must run before the other methods, because it creates
 * optionAdapter and reloads topic.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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
import com.fennorix.nep.student.business.practise.PageJumpListener;
import com.fennorix.nep.student.business.practise.PractiseQuestionBase;
import com.fennorix.nep.student.business.practise.UserAnswerBean;
import com.fennorix.nep.student.business.practise.adapter.SingleChoiceAdapter;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SingleChoiceFragment extends PractiseQuestionBase implements View.OnClickListener,PageJumpListener {
    private Context hostContext;
    private RecyclerView optionList;
    private RelativeLayout resultLayout;
    private RelativeLayout submitLayout;

    private TextView resultText;
    private TextView totalQuestionText;
    private TextView submitText;
    private TextView currentQuestionText;
    private TextView answerTabView;

    private ImageView toggleIcon;
    private LinearLayout contentLayout;
    private PracticeTopicBean topic;
    private UserAnswerBean userAnswer;
    private WebView questionWebView;
    private SingleChoiceAdapter optionAdapter;
    /**
     * Whether contentLayout is expanded; the iv_show toggle flips it, and it starts expanded.
     */
    private boolean contentVisible = true;
    /**
     * Shown as the current question number, and used to ask for a jump to page index+1 after a
     * successful submit.
     */
    private int index;

    public SingleChoiceFragment(Context context, PracticeTopicBean bean,int index) {
        super(context, bean);
        this.hostContext = context;
        this.topic = bean;
        this.index = index;
    }

    /**
     * Grades the option at position by its aw flag in the parsed answer JSON: aw "1" gives cor "3"
     * and isRight "1", and anything else gives cor "1" and isRight "0". For example, tapping
     * position 2 whose aw is "0" stores id "2", cor "1" and isRight "0". position must lie inside
     * the left list, or get throws.
     */
    @Override
    public void answerLetter(int position) {
        String json = topic.getJsonAnswer();//接口中json答案格式
        Gson gson = new Gson();
        JsonAnswerBean.JsonAnswerEntity jsonAnswer = gson.fromJson(json, JsonAnswerBean.JsonAnswerEntity.class);
        String aw = ((JsonAnswerBean.JsonAnswerEntity.LeftEntity) jsonAnswer.getLeft().get(
                position)).getAw();

        // The id is the option position as text, which initData later turns back into the selected
        // grid cell.
        userAnswer = new UserAnswerBean(position + "", "", aw.equals("1") ? "3" : "1");
        List<AnswerQuestionBean.AnswersBean.UserAnswerBean> info = new ArrayList<>();
        AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
        userAnswerBean.setId(userAnswer.getId());
        userAnswerBean.setRet(userAnswer.getRet());
        userAnswerBean.setCor(userAnswer.getCor());
        info.add(userAnswerBean);
        // The stored text is List.toString of the one bean, so its format rests on that bean's
        // toString; initData reads it back with Gson, first as a list and then as a single object.
        topic.setUserAnswer(info.toString());
        topic.setIsRight(userAnswer.getCor().equals("3") ? "1" : "0");
        ContentValues values = new ContentValues();
        values.put("userAnswer",info.toString());
        values.put("isRight",topic.getIsRight());
        // Both the practice table and the exercises table get the same values, keyed by question,
        // checklist and signed-in user, so the two stay in step.
        DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
        DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
        Log.e("info", "onItemClickListener: " + userAnswer.getId());
        // The choice is highlighted only after the database write; nothing goes to the server
        // until the commit button is tapped.
        optionAdapter.setSelectedPosition(position);
    }

    /**
     * 绑定控件
     * @param view
     */
    @Override
    protected void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_question_content);
        currentQuestionText = (TextView) view.findViewById(R.id.tv_currentQuestion);
        totalQuestionText = (TextView) view.findViewById(R.id.tv_totalQuestion);
        optionList = (RecyclerView) view.findViewById(R.id.rv_option);
        submitText = (TextView) view.findViewById(R.id.tv_commit);
        toggleIcon = (ImageView) view.findViewById(R.id.iv_show);
        questionWebView = (WebView) view.findViewById(R.id.wv_question);
        resultLayout = (RelativeLayout) view.findViewById(R.id.rl_result);
        resultText = (TextView) view.findViewById(R.id.tv_result);
        submitLayout = (RelativeLayout) view.findViewById(R.id.rl_commit);
        answerTabView = (TextView) view.findViewById(R.id.tv_answer_tab);
        // Any practice type other than "1" relabels the tab to "看讲解" (view explanation); onClick
        // uses the same test to choose between goToNextPage and submitAnswerText.
        if(!UserSession.getPracticeType().equals("1")){
            answerTabView.setText("看讲解");
        }
    }

    /**
     * Request code 200 marks the question finished (isFinished "1") in both tables;
     * updateResultState then re-reads the row and locks the grid before the jump to index+1. Code
     * 404 only shows a failure toast and leaves the row as it was, and other codes are ignored.
     */
    @Override
    public void onResultReceived(Object resultData, int requestCode) {
        switch (requestCode) {  //网络请求
            case 200:
                ContentValues values1 = new ContentValues();
                values1.put("isFinished", "1");
                DataSupport.updateAll(PracticeTopicBean.class, values1, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
                DataSupport.updateAll(ExercisesBean.class, values1, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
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

    /**
     * 初始化布局
     * @return
     */
    @Override
    protected View inflateView() {

        return LayoutInflater.from(hostContext).inflate(R.layout.question_single_selection, null);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Reloads the row from the database so that a saved answer and finished flag are seen,
        // rather than the copy passed to the constructor.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(),topic.getQuestionId());
        String json = topic.getJsonAnswer();//接口中json答案格式
        Gson gson1 = new Gson();
        JsonAnswerBean.JsonAnswerEntity entity = gson1.fromJson(json, JsonAnswerBean.JsonAnswerEntity.class);
        // String.valueOf of an int is never empty, so the number shown is always index itself.
        String txt = String.valueOf(index);
        currentQuestionText.setText(TextUtils.isEmpty(txt) ? "" : txt);
        String totalText = String.valueOf(PracticeTopicBean.getTopicsCount(topic.getChecklistId()));
        totalQuestionText.setText("/" + totalText);
        optionList.setLayoutManager((new GridLayoutManager(hostContext, 4)));
        // The option count is the size of the answer JSON's left list, so each entry there becomes
        // one grid cell.
        optionAdapter = new SingleChoiceAdapter(hostContext, entity.getLeft().size(),0);

        optionList.setAdapter(optionAdapter);
        optionAdapter.setOptionListener(this);
        questionWebView.getSettings().setJavaScriptEnabled(true);
        questionWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        String html = buildHtml();

        questionWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // Restores an earlier answer. The saved text is parsed as a JSON list and its first entry
        // used; if that parse throws, the text is read as a single object, rewritten as a
        // one-element list and saved back to the practice table only, with isRight "1" only when
        // cor is "3".
        if (!TextUtils.isEmpty(topic.getUserAnswer())) {
            String info = topic.getUserAnswer();
            Logger.logInfo(info);
            Logger.logInfo("用户答案==" + info);
                try {
                List<UserAnswerBean> userAnswerBeen = gson1.fromJson(info, new TypeToken<List<UserAnswerBean>>() {
                }.getType());
                userAnswer = userAnswerBeen.get(0);
            } catch (Exception e) {
                    userAnswer = gson1.fromJson(info,UserAnswerBean.class);
                    List<AnswerQuestionBean.AnswersBean.UserAnswerBean> info1 = new ArrayList<>();
                    AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
                    userAnswerBean.setId(userAnswer.getId());
                    userAnswerBean.setRet(userAnswer.getRet());
                    userAnswerBean.setCor(userAnswer.getCor());
                    info1.add(userAnswerBean);
                    topic.setUserAnswer(info1.toString());
                    ContentValues values = new ContentValues();
                    values.put("userAnswer",topic.getUserAnswer());
                    values.put("isRight","3".equals(userAnswer.getCor()) ? "1" : "0");
                    DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?",topic.getQuestionId(),topic.getChecklistId(), UserSession.getUserId());
                }
            Log.e("info", "operateView: " + userAnswer.getId());
            String id = userAnswer.getId();
            try {
                // The id is the option position saved by answerLetter. An empty value or the
                // literal text "null" selects nothing, and a non-numeric id is caught and only
                // logged.
                if (!TextUtils.isEmpty(id) && !"null".equals(id)) {
                    optionAdapter.setSelectedPosition(Integer.valueOf(id));
                }
            } catch (Exception e) {
                Logger.logError(e.toString());

            }
        }
        // Runs on every load, with or without a saved answer, so the grid's clickability follows
        // the stored isFinished flag.
        updateResultState();
        toggleIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        answerTabView.setOnClickListener(this);
    }

    @Override
    public void refreshAnswer() {
        initData();
    }

    /**
     * 更新提交后的答案显示
     */
    public void updateResultState() {
        // Re-reads the row because onResultReceived has just changed isFinished in the database,
        // not in this object.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(),topic.getQuestionId());
        String isFinished = topic.getIsFinished();
        // An empty isFinished counts the same as "1": the grid is locked and the banner shown.
        // Only some other non-empty value leaves the options clickable.
        if (TextUtils.isEmpty(isFinished)||"1".equals(isFinished)) {
            optionAdapter.setClickable(false);
            String isSuccess = topic.getIsRight();
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // Any isRight other than "1", including empty, shows the wrong-answer banner. The span
            // 3..7 covers the last four characters of the seven-character message (答错了！), which
            // are enlarged and bolded.
            if (TextUtils.isEmpty(isSuccess) ||! "1".equals(isSuccess)) {
                spannableString.append("抱歉,答错了！");
                spannableString.setSpan(new AbsoluteSizeSpan((int) hostContext.getResources().getDimension(R.dimen.DIMEN_30PX)), 3, 7,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, 7,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                resultLayout.setVisibility(View.VISIBLE);
                resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
            } else {
                resultLayout.setVisibility(View.VISIBLE);
                resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
                spannableString.append("恭喜你,答对了！");
                // Here the message has eight characters, and the span 4..8 likewise covers its
                // last four (答对了！).
                spannableString.setSpan(new AbsoluteSizeSpan((int) hostContext.getResources().getDimension(R.dimen.DIMEN_30PX)), 4, 8,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 8,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }
            resultText.setText(spannableString);
            // Returning skips the final setClickable(true), so finished questions stay read-only.
            return;
        }
        optionAdapter.setClickable(true);
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show:
                // Collapsed content shows the up arrow and expanded content the down arrow;
                // contentVisible keeps the state between taps.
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
            case R.id.tv_answer_tab:
                if(UserSession.getPracticeType().equals("1")){
                    goToNextPage();
                }else{
                    submitAnswerText(topic.getVideoId());
                }
                break;
            //提交答案
            case R.id.tv_commit:
                // -1 means no option has been chosen yet, so nothing is submitted and a reminder
                // toast appears.
                if (optionAdapter.getSelectedPosition()!=-1) {
                    // The row is re-read so that the answer and isRight written by answerLetter
                    // are the ones sent.
                    topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(),
                            topic.getQuestionId());
                    List<AnswerQuestionBean.AnswersBean> answersBeanList = new ArrayList<AnswerQuestionBean.AnswersBean>();
                    AnswerQuestionBean.AnswersBean answersBean = new AnswerQuestionBean.AnswersBean();
                    answersBean.setIsRight(topic.getIsRight());
                    answersBean.setMainId(topic.getMainQusId());
                    answersBean.setShowType(topic.getShowType());
                    answersBean.setTopicId(topic.getQuestionId());
                    answersBean.setUserAnswer(topic.getUserAnswer());
                    Log.i("info", "onClick: " + topic.getUserAnswer());
                    answersBeanList.add(answersBean);
                    AnswerQuestionBean answerQuestionBean = new AnswerQuestionBean();
                    // The request carries isFinished "0"; the local finished flag is only set when
                    // a 200 result arrives.
                    answerQuestionBean.setIsFinished("0");
                    answerQuestionBean.setAnswers(answersBeanList);
                    submitAnswer(answerQuestionBean);
                } else {
                    ToastUtil.showToast(hostContext, "亲，请选择答案哦！");
                }
                break;

        }
    }



}

/*
 * A true/false question page. initData reloads the topic from the local LitePal tables, builds a
 * right/wrong option grid with one cell per "left" entry of the JSON answer, loads the question
 * HTML, and restores any saved answer. A tap in answerLetter scores the choice and writes it to
 * both PracticeTopicBean and ExercisesBean rows. Commit sends the stored answer through the base
 * class, and a 200 result marks the question finished, locks the options, and jumps to the next
 * page. Grid rows and answer indices are swapped: row 0 matches answer index 1, and row 1 matches
 * index 0.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * @Description 判断题
 */
public class JudgeQuestionFragment extends PractiseQuestionBase implements View.OnClickListener, PageJumpListener {

    private LinearLayout contentLayout;
    private TextView currentNumberText, totalNumberText;
    private RecyclerView optionList;
    private SingleChoiceAdapter optionAdapter;
    private TextView commitButton;
    private ImageView showToggleIcon;
    private WebView webView;
    private UserAnswerBean userAnswer;
    private RelativeLayout resultLayout;
    private TextView resultText, answerTabText;
    private RelativeLayout commitLayout;
    /**
     * true while the question content is shown; the iv_show toggle flips it.
     */
    private boolean expanded = true;
    private Context context;
    private PracticeTopicBean topic;
    /**
     * Shown as the current number, and questionIndex + 1 is the page jumped to after a successful
     * submit.
     */
    private int questionIndex;

    public JudgeQuestionFragment(Context context, PracticeTopicBean topic, int questionIndex) {
        super(context, topic);
        this.context = context;
        this.topic = topic;
        this.questionIndex = questionIndex;
    }

    @Override
    protected View inflateView() {
        return LayoutInflater.from(context).inflate(R.layout.question_judge, null);
    }

    @Override
    protected void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_question_content);
        currentNumberText = (TextView) view.findViewById(R.id.tv_currentQuestion);
        totalNumberText = (TextView) view.findViewById(R.id.tv_totalQuestion);
        optionList = (RecyclerView) view.findViewById(R.id.rv_option);
        commitButton = (TextView) view.findViewById(R.id.tv_commit);
        showToggleIcon = (ImageView) view.findViewById(R.id.iv_show);
        webView = (WebView) view.findViewById(R.id.wv_question);
        resultLayout = (RelativeLayout) view.findViewById(R.id.rl_result);
        resultText = (TextView) view.findViewById(R.id.tv_result);
        answerTabText = (TextView) view.findViewById(R.id.tv_answer_tab);
        commitLayout = (RelativeLayout) view.findViewById(R.id.rl_commit);
        // Any practice type other than "1" relabels this tab, and onClick uses the same check to
        // decide what the tab does.
        if (!UserSession.getPracticeType().equals("1")) {
            answerTabText.setText("看讲解");
        }
    }

    @Override
    public void initData() {
        // Reloads the topic from the database so the stored answer and state are used, not the
        // object passed to the constructor.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        String json = topic.getJsonAnswer();
        Gson gson = new Gson();
        JsonAnswerBean.JsonAnswerEntity jsonObject = gson.fromJson(json, JsonAnswerBean.JsonAnswerEntity.class);
        String questionIndex2 = String.valueOf(questionIndex);
        currentNumberText.setText(TextUtils.isEmpty(questionIndex2) ? "" : questionIndex2);
        String totalCount = String.valueOf(PracticeTopicBean.getTopicsCount(topic.getChecklistId()));
        totalNumberText.setText("/" + totalCount);

        optionList.setLayoutManager(new GridLayoutManager(context, 4));
        // answerType 1 gives the right/error icons, with one grid cell per entry in the answer's
        // left list.
        optionAdapter = new SingleChoiceAdapter(context, jsonObject.getLeft().size(), 1);
        optionList.setAdapter(optionAdapter);
        optionAdapter.setOptionListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "UTF-8", null);

        if (!TextUtils.isEmpty(topic.getUserAnswer())) {
            String userAnswerStr = topic.getUserAnswer();
            Logger.logInfo(userAnswerStr);
            Logger.logInfo("用户答案==" + userAnswerStr);
            try {
                // A saved answer is first read as a JSON list, and only its first element is used.
                List<UserAnswerBean> listAnswer = gson.fromJson(userAnswerStr, new TypeToken<List<UserAnswerBean>>() {
                }.getType());
                userAnswer = listAnswer.get(0);
                Logger.logInfo("用户答案转换第一步==" + userAnswer);
            } catch (Exception e) {
                // Fallback for an answer stored as a single object: it is rewritten as a
                // one-element list and saved with isRight, so later loads can take the list path.
                userAnswer = gson.fromJson(userAnswerStr, UserAnswerBean.class);
                List<AnswerQuestionBean.AnswersBean.UserAnswerBean> newListAnswer = new ArrayList<>();
                AnswerQuestionBean.AnswersBean.UserAnswerBean newBean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
                newBean.setId(userAnswer.getId());
                newBean.setRet(userAnswer.getRet());
                newBean.setCor(userAnswer.getCor());
                newListAnswer.add(newBean);
                topic.setUserAnswer(newListAnswer.toString());

                ContentValues values2 = new ContentValues();
                values2.put("userAnswer", topic.getUserAnswer());
                // A cor of "3" means correct and gives isRight "1"; any other value gives "0".
                String isRight2 = "3".equals(userAnswer.getCor()) ? "1" : "0";
                values2.put("isRight", isRight2);
                DataSupport.updateAll(PracticeTopicBean.class, values2, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                Logger.logInfo("用户答案转换异常==" + userAnswer.getCor());
            }
            String userAnswerSelect = userAnswer.getId();
            Logger.logInfo("用户答案id==" + userAnswerSelect);
            try {
                if (!TextUtils.isEmpty(userAnswerSelect) && !"null".equals(userAnswerSelect)) {
                    // Turns the saved answer id into a grid row: id "0" selects row 1, and any
                    // other id selects row 0. For example, id "1" gives row 0, the right icon.
                    String orderId = "0".equals(userAnswerSelect) ? "1" : "0";
                    optionAdapter.setSelectedPosition(Integer.valueOf(orderId));
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
                Logger.logInfo("用户答案异常==" + e.toString());
            }
        }

        // Runs on every initData, with or without a saved answer, so the lock state and banner
        // always match the stored isFinished.
        updateAnswerState();

        showToggleIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        answerTabText.setOnClickListener(this);
    }

    @Override
    public void refreshAnswer() {
        initData();
    }

    /**
     * 更新答题状态
     */
    public void updateAnswerState() {
        // Reloads again so it sees an isFinished value that onResultReceived may have just
        // written.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        String isfinished = topic.getIsFinished();
        // An empty isFinished counts as finished, the same as "1": options are locked and the
        // banner shows. Any other value unlocks the options and shows the commit area.
        if (TextUtils.isEmpty(isfinished) || "1".equals(isfinished)) {
            optionAdapter.setClickable(false);

            String isRight = topic.getIsRight();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(isRight) && "1".equals(isRight)) {
                resultLayout.setVisibility(View.VISIBLE);
                resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
                //设置字体大小
                builder.append("恭喜你,答对了！");
                // Span ends are exclusive. In the correct text the comma is at index 3, so 4..8
                // covers the last four characters; in the wrong text 3..7 covers the same part.
                builder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_30PX)), 4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                builder.append("抱歉,答错了！");
                builder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_30PX)), 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                resultLayout.setVisibility(View.VISIBLE);
                resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
            }
            resultText.setText(builder);
        } else {
            optionAdapter.setClickable(true);

            resultLayout.setVisibility(View.GONE);
            commitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void answerLetter(int position) {
        int answer;
        // Row 0, the right icon, reads left entry 1, and row 1 reads entry 0, which matches the
        // swap used when restoring in initData.
        if (position == 0) {
            answer = 1;
        } else {
            answer = 0;
        }

        String json = topic.getJsonAnswer();
        Gson gson = new Gson();
        JsonAnswerBean.JsonAnswerEntity jsonObject = gson.fromJson(json, JsonAnswerBean.JsonAnswerEntity.class);
        JsonAnswerBean.JsonAnswerEntity.LeftEntity option = jsonObject.getLeft().get(answer);
        String optionAnswer = option.getAw();
        // The answer is correct when the chosen entry's aw is "1", and it is then recorded with
        // cor "3"; otherwise cor is "1".
        userAnswer = new UserAnswerBean(answer + "", "", (optionAnswer.equals("1") ? "3" : "1"));
        List<AnswerQuestionBean.AnswersBean.UserAnswerBean> listAnswer = new ArrayList<>();
        AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
        userAnswerBean.setId(userAnswer.getId());
        userAnswerBean.setRet(userAnswer.getRet());
        userAnswerBean.setCor(userAnswer.getCor());
        listAnswer.add(userAnswerBean);
        // The answer is saved as the list's toString(), the same form that initData's fallback
        // writes.
        topic.setUserAnswer(listAnswer.toString());

        String isRight = userAnswer.getCor().equals("3") ? "1" : "0";
        topic.setIsRight(isRight);

        ContentValues values = new ContentValues();
        values.put("userAnswer", listAnswer.toString());
        values.put("isRight", topic.getIsRight());
        // Both tables get the same answer and isRight for this question, checklist and user;
        // isFinished is not changed until the server confirms.
        DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
        DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
        // Maps the answer index back to the row that was tapped, so the tapped cell shows as
        // checked.
        int selectAnswer = answer == 0 ? 1 : 0;
        optionAdapter.setSelectedPosition(selectAnswer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show:
                if (expanded) {
                    showToggleIcon.setImageResource(R.drawable.ic_question_up_arrow);
                    contentLayout.setVisibility(View.GONE);
                    expanded = false;
                } else {
                    showToggleIcon.setImageResource(R.drawable.ic_question_down_arrow);
                    contentLayout.setVisibility(View.VISIBLE);
                    expanded = true;
                }
                break;
            case R.id.tv_commit:
                // -1 means no option has been tapped yet, so the user is warned and nothing is
                // sent.
                if (optionAdapter.getSelectedPosition() != -1) {
                    AnswerQuestionBean.AnswersBean answerBean = new AnswerQuestionBean.AnswersBean();
                    List<AnswerQuestionBean.AnswersBean> answerList = new ArrayList<>();
                    // Sends what answerLetter stored on the topic, not the adapter's selection.
                    answerBean.setIsRight(topic.getIsRight());
                    answerBean.setMainId(topic.getMainQusId());
                    answerBean.setShowType(topic.getShowType());
                    answerBean.setTopicId(topic.getQuestionId());
                    answerBean.setUserAnswer(topic.getUserAnswer());
                    Log.i("info", "onClick: "+topic.getUserAnswer());
                    answerList.add(answerBean);

                    AnswerQuestionBean answerQuestionBean = new AnswerQuestionBean();
                    // The outer isFinished is sent as "0".
                    answerQuestionBean.setIsFinished("0");
                    answerQuestionBean.setAnswers(answerList);
                    super.submitAnswer(answerQuestionBean);
                } else {
                    ToastUtil.showToast(context, "亲，请选择答案哦！");
                }
                break;
            case R.id.tv_answer_tab:
                // Mirrors the label check in bindViews: for types other than "1" the tab opens the
                // explanation, and for type "1" it moves to the next page.
                if (!UserSession.getPracticeType().equals("1")) {
                    super.submitAnswerText(topic.getVideoId());
                } else {
                    super.goToNextPage();
                }
                break;
        }
    }

    /**
     * 回调函数，获取回调数据
     *
     * @param data    回调数据
     * @param success 结果码，200成功，404失败
     */
    @Override
    public void onResultReceived(Object data, int success) {
        // Any code other than 200 or 404 is ignored.
        switch (success) {
            case 200:
                ContentValues values = new ContentValues();
                // Marks both tables finished first, so updateAnswerState reads "1" and locks the
                // options before the page jump.
                values.put("isFinished", "1");
                DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                updateAnswerState();
                super.sendJumpToPage(context, questionIndex + 1);
                break;
            case 404:
                ToastUtil.showToast(context, "答题失败！");
                break;
        }
    }

}

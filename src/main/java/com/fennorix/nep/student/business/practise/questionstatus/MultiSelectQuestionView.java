/*
 * Shows one multiple-choice practice question and keeps the user's picks in the local database.
 * inflateView creates the root layout, bindViews looks up views inside it, and initData reloads
 * the topic row, renders the question HTML, and fills a checkbox grid with one entry per option.
 * initData also works out the correct-answer key. Each grid tap rewrites userAnswer and isRight in
 * both the PracticeTopicBean and ExercisesBean rows for this question, checklist and user. The
 * submit button sends the stored answer through the base class, and a 200 result marks both rows
 * finished, moves to the next page and shows the right or wrong banner.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import android.content.ContentValues;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.fennorix.nep.student.business.theweekproblem.practicelisten.CheckboxAnswerAdapter;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MultiSelectQuestionView extends PractiseQuestionBase implements View.OnClickListener {
    private Gson gson;
    private View rootView;
    private int questionIndex;
    private PracticeTopicBean topic;
    private TextView totalQuestionView;
    private TextView currentQuestionView;
    private WebView questionWebView;
    private Context context;
    private ImageView showToggleView;
    private View multipleChoiceLayout;
    private GridView choiceGridView;
    private CheckboxAnswerAdapter choiceAdapter;
    private JsonAnswerBean answerBean;

    /**
     * Indices of the correct options joined in ascending order with no separator, e.g. "02" when
     * options 0 and 2 are correct; a selection is right only if its own joined indices match this
     * exactly.
     */
    private String correctAnswer;
    private RelativeLayout submitResultLayout;
    private TextView submitResultText;
    private TextView answerTabView;
    /**
     * Option indices 0..n-1 used as the grid's items; the same list object is handed to the
     * adapter, then cleared and refilled on every initData call.
     */
    private List<Integer> positions=new ArrayList<Integer>();
    /**
     * Parsed from the topic's jsonAnswer; its left list holds one entry per option, and an aw of
     * "1" marks a correct option.
     */
    private JsonAnswerBean.JsonAnswerEntity answerEntity;

    public MultiSelectQuestionView(Context context, PracticeTopicBean topic, int questionIndex) {
        super(context, topic);
        this.context = context;
        gson = new Gson();
        this.topic = topic;
        this.questionIndex = questionIndex;
    }

    @Override
    protected void bindViews(View view) {
        // The first lookups go through the rootView field, so inflateView must have run before
        // bindViews; the last three use the view passed in.
        questionWebView = (WebView) rootView.findViewById(R.id.wv_question);
        totalQuestionView = (TextView) rootView.findViewById(R.id.tv_totalQuestion);
        currentQuestionView = (TextView) rootView.findViewById(R.id.tv_currentQuestion);
        showToggleView = (ImageView) rootView.findViewById(R.id.iv_show);
        multipleChoiceLayout = rootView.findViewById(R.id.ll_multiple_choice);
        choiceGridView = (GridView) rootView.findViewById(R.id.gv_multiple_choice);
        rootView.findViewById(R.id.tv_Answer).setOnClickListener(this);
        rootView.findViewById(R.id.layout_sumit).setVisibility(View.VISIBLE);
        submitResultLayout = (RelativeLayout) view.findViewById(R.id.rv_submit_result);
        submitResultText = (TextView) view.findViewById(R.id.tv_submit_result);
        answerTabView = (TextView) view.findViewById(R.id.tv_answer_tab);
        //练习类型不为 1 时显示看讲解
        if (!UserSession.getPracticeType().equals("1")) {
            answerTabView.setText("看讲解");
        }
    }

    @Override
    public void onResultReceived(Object data, int tag) {
        switch (tag) {
            case 200:
                // Both tables get isFinished "1" with the same key, and this must come before
                // showSubmitResult, which rereads the row to decide what to show.
                ContentValues values = new ContentValues();
                values.put("isFinished", "1");
                DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                // Asks for the page after this one, questionIndex + 1.
                sendJumpToPage(context, questionIndex + 1);
                showSubmitResult();
                break;
            // On failure only a toast is shown and nothing is written, so the question stays
            // unfinished and the user can submit again.
            case 404:
                ToastUtil.showToast(context, "答题失败！");
                break;
            default:
                break;
        }
    }

    @Override
    protected View inflateView() {
        // The result is kept in rootView so that bindViews and showSubmitResult can find views in
        // it later.
        rootView = LayoutInflater.from(context).inflate(R.layout.question_multi_selection, null);
        return rootView;
    }

    @Override
    public void initData() {
        //从数据库重新读取题目
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        Logger.logInfo("用户答案==" + topic.getJsonAnswer());
        showToggleView.setOnClickListener(this);
        questionWebView.getSettings().setJavaScriptEnabled(true);
        questionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        questionWebView.loadDataWithBaseURL(null, buildHtml(), "text/html", "UTF-8", null);
        answerBean = gson.fromJson(topic.getJsonAnswer(), JsonAnswerBean.class);
        // Shows the position as "current" beside "/total", where total is the number of topics in
        // this checklist.
        currentQuestionView.setText(String.valueOf(questionIndex));
        totalQuestionView.setText("/" + PracticeTopicBean.getTopicsCount(topic.getChecklistId()));
        choiceAdapter = new CheckboxAnswerAdapter(context,null,R.layout.item_multiple_choice);
        choiceAdapter.setItems(positions);
        choiceGridView.setAdapter(choiceAdapter);
        // Multiple-choice mode makes the GridView track a checked state per position, which the
        // tap handler reads back with isItemChecked.
        choiceGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        choiceAdapter.setGridView(choiceGridView);
        // Starts with nothing checked; saved picks are put back further down.
        choiceAdapter.clearSelection();
        choiceAdapter.enable();

        String jsonAnswer = topic.getJsonAnswer();
        answerEntity = gson.fromJson(jsonAnswer,JsonAnswerBean.JsonAnswerEntity.class);

        correctAnswer="";
        positions.clear();

        // Example: four options with aw "1" at 0 and 2 give positions [0,1,2,3] and correctAnswer
        // "02".
        for (int i = 0; i < answerEntity.getLeft().size(); i++) {
            positions.add(i);
            if("1".equals(answerEntity.getLeft().get(i).getAw())){
                correctAnswer=correctAnswer+i;
            }
        }
        Logger.logInfo("多选答案=="+correctAnswer);
        // Set again now that positions holds the indices for this topic; the earlier setItems call
        // ran before the list was cleared and refilled.
        choiceAdapter.setItems(positions);

        choiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Redraws the cells so their checkboxes follow the GridView's new check state.
                choiceAdapter.notifyDataSetChanged();

                // The answer list is rebuilt from scratch on every tap from all checked positions,
                // not only the one just tapped.
                List<AnswerQuestionBean.AnswersBean.UserAnswerBean> jsonAnswerlist=new ArrayList<AnswerQuestionBean.AnswersBean.UserAnswerBean>();
                jsonAnswerlist.clear();
                for (int i = 0; i < choiceAdapter.getCount(); i++) {
                    if(choiceGridView.isItemChecked(i)){
                        String jsonAnswer=topic.getJsonAnswer();
                        JsonAnswerBean.JsonAnswerEntity jsonAnswerEntity= gson.fromJson(jsonAnswer, JsonAnswerBean.JsonAnswerEntity.class);
                        // Reads the aw flag of option i from a fresh parse of the current topic's
                        // JSON.
                        String resultChoice = jsonAnswerEntity.getLeft().get(i).getAw();
                        AnswerQuestionBean.AnswersBean.UserAnswerBean answerTemp = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
                        answerTemp.setId("" + i);
                        answerTemp.setRet("");
                        // cor is "3" when the chosen option is correct and "1" when it is not.
                        answerTemp.setCor(resultChoice.equals("1") ? "3" : "1");
                        jsonAnswerlist.add(answerTemp);
                    }
                }

                ContentValues values = new ContentValues();
                // With nothing checked, userAnswer becomes empty and isRight keeps its old value;
                // the submit button then refuses with a toast.
                if(jsonAnswerlist.size()>0){
                    values.put("userAnswer", jsonAnswerlist.toString());
                    String temp="";
                    for (int i = 0; i < jsonAnswerlist.size(); i++) {
                        temp=temp+jsonAnswerlist.get(i).getId();
                    }
                    // The loop visits positions in ascending order, so temp is ascending like
                    // correctAnswer: checking 0 and 2 gives "02", a match, while checking only 0
                    // gives "0" and isRight "0".
                    if(temp.equals(correctAnswer)){
                        values.put("isRight", "1");
                    }else{
                        values.put("isRight", "0");
                    }
                }else{
                    values.put("userAnswer", "");
                }
                // Both tables are kept in step on every tap, so the answer is saved before any
                // submit.
                DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?", topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
            }
        });
        // Keeps the grid from taking focus.
        choiceGridView.setFocusable(false);

        //恢复用户已选的答案
        if (!TextUtils.isEmpty(topic.getUserAnswer())) {
            String userAnswer = topic.getUserAnswer();
            try {
                // The saved string must parse as a JSON list; if parsing or an id's integer
                // conversion throws, the error is logged and any ids already re-checked stay
                // checked.
                List<UserAnswerBean> userAnswerBeen = gson.fromJson(userAnswer, new TypeToken<List<UserAnswerBean>>() {
                }.getType());
                for (int i = 0; i < userAnswerBeen.size(); i++) {
                    // Each saved id is a grid position and is checked again.
                    choiceGridView.setItemChecked(Integer.parseInt(userAnswerBeen.get(i).getId()), true);
                }
            } catch (Exception e) {
                Logger.logError("多选解析数据异常");
            }
        }
        //已完成时直接显示对错
        if ("1".equals(topic.getIsFinished())) {
            // A finished question is locked and its verdict shown at once.
            choiceAdapter.disable();
            showSubmitResult();
        } else {
            choiceAdapter.enable();
        }
        answerTabView.setOnClickListener(this);
    }

    @Override
    public void refreshAnswer() {
        // Reruns the whole setup, which rebuilds the adapter and the listeners and reloads the
        // topic from the database.
        initData();
    }

    /**
     * 显示提交答案的结果
     */
    public void showSubmitResult() {
        // Rereads the row so a just-written isFinished or isRight is seen.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        String finishStatus = topic.getIsFinished();
        // An empty isFinished counts as finished, the same as "1".
        if (TextUtils.isEmpty(finishStatus) || "1".equals(finishStatus)) {
            choiceAdapter.disable();
            String rightStatus = topic.getIsRight();
            SpannableStringBuilder style = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(rightStatus) && "1".equals(rightStatus)) {
                submitResultLayout.setVisibility(View.VISIBLE);
                submitResultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
                style.append("恭喜你,答对了！");
                // Indices 4 to 8 cover the last four characters of this eight-character message,
                // which are drawn larger and bold.
                style.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.DIMEN_30PX)),4,8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // 设置粗体
                style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                style.append("抱歉,答错了！");
                // Indices 3 to 7 cover the last four characters of this seven-character message.
                style.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.DIMEN_30PX)),3,7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // 设置粗体
                style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                submitResultLayout.setVisibility(View.VISIBLE);
                submitResultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
            }
            submitResultText.setText(style);
            // Hides the submit bar that bindViews made visible, so a shown result cannot be
            // submitted again.
            rootView.findViewById(R.id.layout_sumit).setVisibility(View.GONE);
        } else {
            choiceAdapter.enable();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show:
                // Rapid repeat taps are dropped with a toast.
                if (CommonUtils.isFastClick()) {
                    ToastUtil.showToast(context, "亲，点慢点吧！");
                    return;
                }
                // Toggles the choice panel and flips the arrow to match.
                if (multipleChoiceLayout.getVisibility() == View.VISIBLE) {
                    multipleChoiceLayout.setVisibility(View.GONE);
                    showToggleView.setImageResource(R.drawable.ic_question_up_arrow);
                } else {
                    multipleChoiceLayout.setVisibility(View.VISIBLE);
                    showToggleView.setImageResource(R.drawable.ic_question_down_arrow);
                }
                break;
            case R.id.tv_Answer:
                if (CommonUtils.isFastClick()) {
                    ToastUtil.showToast(context, "亲，点慢点吧！");
                    return;
                }
                //从数据库重新读取题目
                topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
                // Only what grid taps already saved is sent, so nothing is submitted until at
                // least one option has been checked.
                if (!TextUtils.isEmpty(topic.getUserAnswer())) {
                    List<AnswerQuestionBean.AnswersBean> answers = new ArrayList<>();
                    AnswerQuestionBean.AnswersBean answersBean = new AnswerQuestionBean.AnswersBean();
                    answersBean.setIsRight(topic.getIsRight());
                    answersBean.setMainId(topic.getMainQusId());
                    answersBean.setShowType(topic.getShowType());
                    answersBean.setTopicId(topic.getQuestionId());
                    answersBean.setUserAnswer(topic.getUserAnswer());
                    answers.add(answersBean);
                    AnswerQuestionBean data = new AnswerQuestionBean();
                    // The request carries one answer for this question, with isFinished "0".
                    data.setIsFinished("0");
                    data.setAnswers(answers);
                    submitAnswer(data);
                } else {
                    ToastUtil.showToast(context, "亲，请选择答案哦！");
                }
                break;
            case R.id.tv_answer_tab:
                // The same practice-type check as bindViews, where a type other than "1" relabels
                // this tab and here submits with the topic's video id instead of going to the next
                // page.
                if (!UserSession.getPracticeType().equals("1")) {
                    submitAnswerText(topic.getVideoId());
                } else {
                    goToNextPage();
                }
                break;
            default:
                break;
        }
    }
}

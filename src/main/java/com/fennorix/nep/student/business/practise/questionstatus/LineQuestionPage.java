/*
 * Runs one line-matching practice question inside a WebView that loads a bundled HTML page and is
 * driven by calls to its JavaScript functions showQuestion and showResult. Each time the page
 * finishes loading, saved answers are read from the topic and passed back into the page. A local
 * broadcast whose action equals questionKey brings the user's lines back in as JSON. Each line is
 * graded against the answer key and written with isRight to both the PracticeTopicBean and
 * ExercisesBean tables. The commit button re-reads the topic, checks that every left-hand item is
 * answered, and submits it; a 200 reply marks the question finished and switches the page to the
 * result view. bindViews must run before initData because it sets questionKey and the views, while
 * initData creates the Gson used by every later step.
 */
package com.fennorix.nep.student.business.practise.questionstatus;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.JsonAnswerBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.AnswerQuestionBean;
import com.fennorix.nep.student.business.practise.OptionalWebAppInterface;
import com.fennorix.nep.student.business.practise.PractiseQuestionBase;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 连线题
 */

public class LineQuestionPage extends PractiseQuestionBase implements View.OnClickListener{
    /**
     * Re-read from the database in initData, submitAnswer and isAnswerComplete, so it holds the
     * last saved answer rather than the copy passed to the constructor.
     */
    private PracticeTopicBean topic;
    private TextView currentQuestionText;
    private TextView totalQuestionText;
    private WebView lineWebView;
    private LocalBroadcastManager broadcastManager;
    /**
     * Checklist id followed by question id as one string; for example "12" and "7" give "127". It
     * is both the broadcast action this page listens for and the key handed to the JavaScript
     * interface.
     */
    private String questionKey;
    private RelativeLayout submitLayout;
    private TextView commitView;
    private int selectedIndex = -1;
    private TextView answerTabView;
    private RelativeLayout resultLayout;
    private TextView resultText;
    /**
     * Shown as the current question number and used as the base for the next-page jump (position +
     * 1).
     */
    private int position;
    private Gson gson;
    private OptionalWebAppInterface appInterface;
    private Context context;
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in bindViews already limits delivery to this action, so this
            // check only passes intents meant for this question. The extra holds a JSON array of
            // LineResultBean.
            if (intent.getAction().equals(questionKey)) {
                String result = intent.getStringExtra("practice_line_result");
                openVideoPlayer(result);
            }
        }
    };

    public LineQuestionPage(Context context, PracticeTopicBean topic, int position) {
        super(context, topic);
        this.context = context;
        this.topic = topic;
        this.position = position;
    }


    /**
     * Grades each reported line by using its id as an index into the answer key's left list and
     * comparing its result with that entry's aw. For example, id "2" is checked against
     * getLeft().get(2). A match stores cor "3" and a mismatch stores "1". The answers and the
     * overall verdict are then saved to both tables for this user. A null or empty JSON array
     * leaves the list empty, so isRight becomes "0".
     */
    private void openVideoPlayer(String result) {
        List<AnswerQuestionBean.AnswersBean.UserAnswerBean> userAnswerList = new ArrayList<>();
        List<LineResultBean> list = gson.fromJson(result, new TypeToken<List<LineResultBean>>() {
        }.getType());
        JsonAnswerBean.JsonAnswerEntity jsonAnswerBean = gson.fromJson(topic.getJsonAnswer(), JsonAnswerBean.JsonAnswerEntity.class);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = new AnswerQuestionBean.AnswersBean.UserAnswerBean();
                LineResultBean lineResultBean = list.get(i);
                userAnswerBean.setId(lineResultBean.getId());
                String correct = "1";
                // Integer.parseInt throws NumberFormatException on a non-numeric id, and get
                // throws if the id is past the end of the left list.
                if (lineResultBean.getResult().equals(jsonAnswerBean.getLeft().get(Integer.parseInt(lineResultBean.getId())).getAw())) {
                    correct = "3";
                }
                userAnswerBean.setCor(correct);
                userAnswerBean.setRet(lineResultBean.getResult());
                userAnswerList.add(userAnswerBean);
            }
        }
        // right only when every line is answered and none of them is wrong
        boolean isCorrect = false;
        if (userAnswerList.size() > 0) {
            // Answering fewer lines than the key has left items keeps isCorrect false even when
            // every answered line matches.
            if (userAnswerList.size() >= jsonAnswerBean.getLeft().size()) {
                isCorrect = true;
                for (int m = 0; m < userAnswerList.size(); m++) {
                    if ("1".equals(userAnswerList.get(m).getCor())) {
                        isCorrect = false;
                        break;
                    }
                }
            }

        }
        if (isCorrect) {
            topic.setIsRight("1");
        } else {
            topic.setIsRight("0");
        }
        ContentValues values = new ContentValues();
        values.put("userAnswer", userAnswerList.toString());
        values.put("isRight", topic.getIsRight());
        // The same values go to both tables with the same question, checklist and user filter, so
        // the two stay in step.
        DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?",
                topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
        DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?",
                topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
    }

    private String escapeQuotes(String content) {
        String quoted = gson.toJson(content);
        String s = quoted.substring(1, quoted.length() - 1);
        Logger.logInfo("连线题标题=="+s);
        return s;
    }

    /**
     * Parses and re-serialises the stored answer key so it can be inserted into the script as a
     * JavaScript value. A null or empty string parses to null and yields the literal null.
     * Malformed JSON makes Gson throw.
     */
    private String toJsonLiteral(String json) {
        JsonElement element = gson.fromJson(json, JsonElement.class);
        return element == null ? "null" : gson.toJson(element);
    }

    /**
     * Re-reads the topic first so the request carries the userAnswer and isRight that
     * openVideoPlayer just saved. It sends exactly one answer entry with isFinished "0" through
     * the base class's submitAnswer overload.
     */
    private void submitAnswer() {
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        AnswerQuestionBean answerQuestionBean = new AnswerQuestionBean();
        List<AnswerQuestionBean.AnswersBean> answersBeanList = new ArrayList<>();
        AnswerQuestionBean.AnswersBean answersBean = new AnswerQuestionBean.AnswersBean();
        answersBean.setIsRight(topic.getIsRight());
        answersBean.setMainId(topic.getMainQusId());
        answersBean.setShowType(topic.getShowType());
        answersBean.setTopicId(topic.getQuestionId());
        answersBean.setUserAnswer(topic.getUserAnswer());
        answersBeanList.add(answersBean);
        answerQuestionBean.setIsFinished("0");
        answerQuestionBean.setAnswers(answersBeanList);
        submitAnswer(answerQuestionBean);
    }

    /**
     * Complete means the stored answer list is non-null and has at least as many entries as the
     * key's left list. For example, 3 answers against 4 left items returns false.
     */
    private boolean isAnswerComplete() {
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        String answer = topic.getUserAnswer();
        List<AnswerQuestionBean.AnswersBean.UserAnswerBean> list = gson.fromJson(answer, new TypeToken<List<AnswerQuestionBean.AnswersBean.UserAnswerBean>>() {
        }.getType());
        JsonAnswerBean.JsonAnswerEntity jsonAnswerBean = gson.fromJson(topic.getJsonAnswer(), JsonAnswerBean.JsonAnswerEntity.class);
        return list == null ? false : list.size() < jsonAnswerBean.getLeft().size() ?
                false : true;
    }

    @SuppressLint("JavascriptInterface")
    private void loadQuestion() {
        String style = "<style> html{font-size:16px;}*{max-width:100%!important;white-space:nowrap!import!} .handle tr{display:block;margin:1rem 0}\n" +
                "\t\t  .handle p {padding:0; margin:0} \n" +
                "\t\t  .handle img{vertical-align:middle;} .roundSelect{border-radius:1.2rem;border:1px solid #25a7fe;height:1.2rem;line-height:1.2rem;width:1.2rem;text-align:center;font-size:12px;color:#25a7fe;margin-right:0.3rem} \n" +
                "\t\t  span[style*='text-decoration:underline'] \n" +
                "\t\t  {border-bottom: 1px solid currentColor!important;text-decoration: none!important;}\n" +
                "\t\t  </style>";
        final String content = style + topic.getContent();
        // The interface is added before the page loads so the page's scripts can reach it as
        // appInterface.
        lineWebView.addJavascriptInterface(appInterface, "appInterface");
        lineWebView.getSettings().setJavaScriptEnabled(true);
        lineWebView.loadUrl("file:///android_asset/line/line.html");
        // Any WebViewClient set later replaces this one, so when showLineResult runs next, only
        // its showResult callback fires.
        lineWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Earlier answers are turned back into id/result/correct objects so the page can
                // redraw the lines already drawn.
                String dbAnswer = topic.getUserAnswer();
                List<AnswerQuestionBean.AnswersBean.UserAnswerBean> answerList = gson.fromJson(dbAnswer, new TypeToken<List<AnswerQuestionBean.AnswersBean.UserAnswerBean>>() {
                }.getType());
                List<LineResultBean> resultList = new ArrayList<>();
                if (answerList != null) {
                    for (int i = 0; i < answerList.size(); i++) {
                            AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = answerList.get(i);
                            LineResultBean lineResultBean = new LineResultBean();
                            lineResultBean.setId(userAnswerBean.getId());
                            lineResultBean.setResult(userAnswerBean.getRet());
                            lineResultBean.setCorrect(userAnswerBean.getCor());
                            resultList.add(lineResultBean);

                    }
                }
                String result = gson.toJson(resultList);
                if (result == null) {
                    result = "[]";
                }
                // Calls showQuestion with three arguments: the previous answers array, the answer
                // key, and an object whose c field is the escaped question content.
                lineWebView.loadUrl("JavaScript:showQuestion(" +  result + "," + toJsonLiteral(topic.getJsonAnswer()) + ",{\"c\" : \"" + escapeQuotes(topic.getContent())+ "\"\n" +
                        "            })");
                Logger.logInfo("连线题题目=="+result + "," + toJsonLiteral(topic.getJsonAnswer()) + ",{\"c\" : \"" + escapeQuotes(topic.getContent())+ "\"\n" +
                        "            }");
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        // The ids are joined as strings, not added as numbers, since they are also passed as
        // String arguments to updateAll.
        questionKey = topic.getChecklistId() + topic.getQuestionId();
        appInterface = new OptionalWebAppInterface(context, questionKey);
        currentQuestionText = (TextView) view.findViewById(R.id.tv_currentQuestion);
        totalQuestionText = (TextView) view.findViewById(R.id.tv_totalQuestion);
        lineWebView = (WebView) view.findViewById(R.id.wv_line);
        commitView = (TextView) view.findViewById(R.id.tv_commit);
        commitView.setOnClickListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter(questionKey);
        // Registered here and removed only in onRelease, so the page owner must call onRelease or
        // the receiver stays registered.
        broadcastManager.registerReceiver(resultReceiver, filter);
        submitLayout = (RelativeLayout) view.findViewById(R.id.rl_commit);
        answerTabView = (TextView) view.findViewById(R.id.tv_answer_tab);
        // For any practice type other than "1" the tab shows an explanation label, matching
        // onClick, where it opens the explanation instead of moving to the next page.
        if (!UserSession.getPracticeType().equals("1")) {
            answerTabView.setText("看讲解");
        }
        answerTabView.setOnClickListener(this);
        resultLayout = (RelativeLayout) view.findViewById(R.id.rl_result);
        resultText = (TextView) view.findViewById(R.id.tv_result);
    }

    @Override
    public void onResultReceived(Object o, int requestType) {
        // Only 404 and 200 are handled; any other request type is ignored and leaves the page
        // unchanged.
        switch (requestType) {
            case 404:
                ToastUtil.showToast(context, "答题失败！");
                break;
            case 200:
                // A successful submit marks the question finished in both tables, jumps to the
                // following question, and switches this page to its result view.
                ContentValues values = new ContentValues();
                values.put("isFinished", "1");
                DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?",
                        topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and checklistId = ? and userId = ?",
                        topic.getQuestionId(), topic.getChecklistId(), UserSession.getUserId());
                sendJumpToPage(context, position+1);
                showLineResult();
                break;
        }
    }

    @Override
    protected View inflateView() {
        return LayoutInflater.from(context).inflate(R.layout.question_linetoline_items, null);
    }

    @Override
    public void initData() {
        // gson is created here, so no earlier method that parses or serialises can run before
        // initData.
        topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topic.getChecklistId(), topic.getQuestionId());
        gson = new Gson();
        String currentQuestion = String.valueOf(position);
        currentQuestionText.setText(TextUtils.isEmpty(currentQuestion) ? "" : currentQuestion);
        String totalQuestion = String.valueOf(PracticeTopicBean.getTopicsCount(topic.getChecklistId()));
        totalQuestionText.setText("/" + totalQuestion);
        loadQuestion();
        // A finished question reloads straight into the result view, and its client replaces the
        // one set by loadQuestion.
        if ("1".equals(topic.getIsFinished())) {
            submitLayout.setVisibility(View.GONE);
            showLineResult();
        } else {
            submitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAnswer() {
        this.initData();
    }

    @Override
    public void onRelease() {
        // broadcastManager is null if bindViews never ran, and then nothing was registered.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Reloads the page and, once it finishes, calls showResult with the same arguments as
     * showQuestion, except that a closing paragraph tag is added to the content. It is written as
     * <\/p> so the slash is escaped inside the JavaScript string. It then hides the commit bar and
     * shows a right or wrong banner based on isRight.
     */
    public void showLineResult() {
        lineWebView.loadUrl("file:///android_asset/line/line.html");
        lineWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String dbAnswer = topic.getUserAnswer();
                List<AnswerQuestionBean.AnswersBean.UserAnswerBean> answerList = gson.fromJson(dbAnswer, new TypeToken<List<AnswerQuestionBean.AnswersBean.UserAnswerBean>>() {
                }.getType());
                List<LineResultBean> resultList = new ArrayList<>();
                if (answerList != null) {
                    for (int i = 0; i < answerList.size(); i++) {
                        AnswerQuestionBean.AnswersBean.UserAnswerBean userAnswerBean = answerList.get(i);
                        LineResultBean lineResultBean = new LineResultBean();
                        lineResultBean.setId(userAnswerBean.getId());
                        lineResultBean.setResult(userAnswerBean.getRet());
                        lineResultBean.setCorrect(userAnswerBean.getCor());
                        resultList.add(lineResultBean);
                    }
                }
                lineWebView.loadUrl("JavaScript:showResult(" +  gson.toJson(resultList) + "," + toJsonLiteral(topic.getJsonAnswer()) + ",{\"c\" : \"" + escapeQuotes(topic.getContent())+ "<\\/p>\"\n" +
                        "            })");
            }
        });
        submitLayout.setVisibility(View.GONE);
        String isRight = topic.getIsRight();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if ("1".equals(isRight)) {
            spannableStringBuilder.append("恭喜你,答对了！");
            // The span 4 to 8 covers the last four characters of the eight-character message, so
            // those four are enlarged and bolded.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_30PX)), 4, 8,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 4, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            resultLayout.setVisibility(View.VISIBLE);
            resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_right);
        } else {
            spannableStringBuilder.append("抱歉,答错了！");
            // This message is seven characters long, so the span 3 to 7 again enlarges and bolds
            // its last four characters.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_30PX)), 3, 7,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            resultLayout.setVisibility(View.VISIBLE);
            resultLayout.setBackgroundResource(R.drawable.ic_answer_submit_wrong);
        }
        resultText.setText(spannableStringBuilder);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_answer_tab:
                // Practice type "1" treats the tab as a next-page button; any other type asks the
                // base class to open the explanation for the topic's video id.
                if (UserSession.getPracticeType().equals("1")) {
                    goToNextPage();
                } else {
                    submitAnswerText(topic.getVideoId());
                }
                break;
            case R.id.tv_commit:
                // Reads the saved answer from the database, not from the page, so lines the page
                // has not yet broadcast do not count.
                if (isAnswerComplete()) {
                    submitAnswer();
                } else {
                    Toast.makeText(context, "请完善答案！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}

/*
 * Shows the explanation for one homework question in a WebView. The WebView loads a bundled HTML
 * page, and when the page finishes loading the fragment calls the page's showQues script with
 * seven values: the topic as JSON, the correct answer, the knowledge-point name, the right/wrong
 * flag, the student's chosen option letters, and this question's position and the total count. The
 * topic, total and index come from the arguments bundle built by newInstance, and initView reads
 * them before the page content is set up. refreshTopic reloads the topic from local storage and
 * reruns the script with the new data.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPWithLazyBaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.UserAnswerBean;

import java.util.List;

public class HomeWorkExplanationItemFragment extends MVPWithLazyBaseFragment
        implements View.OnClickListener, ExchangeDialog {

    /**
     * TAG is also the bundle key for the serialized topic, so newInstance and readArguments must
     * both keep using it.
     */
    private static final String TAG = HomeWorkExplanationItemFragment.class.getSimpleName();

    private WebView webView;
    private PracticeTopicBean topicBean;

    private int totalCount;
    private int index;

    private TextView correctCountView;
    private TextView reportView;

    /**
     * Puts the topic, the question count and this question's index into the fragment arguments so
     * they survive fragment recreation; readArguments reads them back with the same keys.
     */
    public static HomeWorkExplanationItemFragment newInstance(
            PracticeTopicBean bean, int totalCount, int index) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, bean);
        bundle.putInt("total", totalCount);
        bundle.putInt("index", index);

        HomeWorkExplanationItemFragment fragment = new HomeWorkExplanationItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView(View view) {
        correctCountView = view.findViewById(R.id.tv_right);
        reportView = view.findViewById(R.id.tv_report);

        // setupContent reads topicBean and uses webView, so it must run after both readArguments
        // and initWebView.
        readArguments();
        initWebView(view);
        setupContent();

    }

    private void initWebView(View view) {
        webView = view.findViewById(R.id.wb_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page must define showQues, because onPageFinished calls it once this load completes,
        // and JavaScript must be enabled for that call to run.
        webView.loadUrl("file:///android_asset/courseExplanation/index.html");
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Relies on the bundle built by newInstance; the total and index default to 0 if their
        // keys are missing.
        topicBean = (PracticeTopicBean) bundle.getSerializable(TAG);
        totalCount = bundle.getInt("total");
        index = bundle.getInt("index");
    }

    private void setupContent() {

        // Once the local page is ready, hand the topic data to its showQues script
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String json = HomeWorkRecorder.toJsonString(topicBean);

                // The JSON is placed inside a single-quoted script argument without
                // escapeJsString, so any single quotes in it are turned into double quotes to keep
                // them from ending the literal early.
                json = json.replace("'","\"");
                Log.e(TAG, "onPageFinished: " + json);

                Log.e(TAG, "onPageFinished: " + topicBean.getShowType());
                String userAnswer = getUserAnswerText();
                Log.e(TAG, "userAnswer: " + userAnswer);

                String courseName;
                // A knowledge-point name that is empty or is the literal text "null" is sent as an
                // empty string instead.
                if(TextUtils.isEmpty(topicBean.getKpName()) || "null".equals(topicBean.getKpName())){
                    courseName="";
                } else {
                    courseName = topicBean.getKpName();
                }

                // The arguments are positional single-quoted strings, so their order must match
                // showQues. Every value except the JSON goes through escapeJsString, and
                // String.valueOf turns a null answer or flag into the text "null". index and
                // totalCount are ints and need no escaping.
                webView.loadUrl("JavaScript:showQues('" + json + "','" +
                        escapeJsString(String.valueOf(topicBean.getAnswer())) + "','" +
                        escapeJsString(courseName) + "','" +
                        escapeJsString(String.valueOf(topicBean.getIsRight())) + "','" +
                        escapeJsString(userAnswer) + "','"+index+"','"+totalCount+"')");
            }
        });
        // The correct count is shown in a native TextView, not in the page, and it is set right
        // away rather than after the page loads.
        String text = "本题作答正确"+topicBean.getCorrectNumber()+"人";
        correctCountView.setText(text);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns "" when no answer is stored or when the show type is neither "1" nor "2". For "1",
     * only the first entry's id is used, so [{"id":"1"}] gives "B". For "2", every entry is joined
     * by buildAnswerLetters.
     */
    private String getUserAnswerText(){
        String userAnswerJson = topicBean.getUserAnswer();
        if (!TextUtils.isEmpty(userAnswerJson)){
            Gson gson = new Gson();
            List<UserAnswerBean> userAnswerBeanList = gson.fromJson(
                    userAnswerJson,new TypeToken<List<UserAnswerBean>>(){}.getType());
            Log.e(TAG, "getUserAnswer:-" + topicBean.getShowType() + "-");
            String showType = topicBean.getShowType();
            switch (showType){
                case "1":
                   return toOptionLetter(userAnswerBeanList.get(0).getId());
                case "2":
                    return buildAnswerLetters(userAnswerBeanList);
            }
        }
        return "";
    }

    /**
     * Joins the letters with commas and leaves no trailing comma: ids "0","2","3" give "A,C,D",
     * and an empty list gives "".
     */
    private String buildAnswerLetters(List<UserAnswerBean> answerBeanList){
        StringBuilder answerBuilder = new StringBuilder();
        for(int i=0;i<answerBeanList.size();i++){
            UserAnswerBean bean = answerBeanList.get(i);
            if(i == answerBeanList.size() - 1){
                answerBuilder.append(toOptionLetter(bean.getId()));
            } else {
                answerBuilder.append(toOptionLetter(bean.getId())+",");
            }
        }
        return answerBuilder.toString();
    }

    /**
     * Maps a numeric option id to its letter, from 0 as A up to 12 as M; for example, "4" gives
     * "E". An empty or null id gives "". Integer.parseInt throws NumberFormatException if the id
     * is not a number.
     */
    private String toOptionLetter(String id){
        String letter=null;
        if(TextUtils.isEmpty(id)){
            letter="";
        } else {
            int index = Integer.parseInt(id);
            switch (index){
                case 0:
                    letter="A";
                    break;
                case 1:
                    letter="B";
                    break;
                case 2:
                    letter="C";
                    break;
                case 3:
                    letter="D";
                    break;
                case 4:
                    letter="E";
                    break;
                case 5:
                    letter="F";
                    break;
                case 6:
                    letter="G";
                    break;
                case 7:
                    letter="H";
                    break;
                case 8:
                    letter="I";
                    break;
                case 9:
                    letter="J";
                    break;
                case 10:
                    letter="K";
                    break;
                case 11:
                    letter="L";
                    break;
                case 12:
                    letter="M";
                    break;
            }
        }

        return letter;
    }

    @Override
    public void initData() {
        super.initData();
        // A main question id of "0" means nothing is requested. Any other id asks the presenter
        // for the main content, but only if the topic does not already carry it.
        if (!"0".equals(topicBean.getMainQusId())
                && TextUtils.isEmpty(topicBean.getMainContent())) {
            ((HomeWorkExplanationPresenter) presenter)
                    .loadMainContent(topicBean.getMainQusId(),
                            topicBean.getChecklistId(),
                            topicBean.getQuestionId());
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        reportView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_work_explanation_item;
    }


    @Override
    public BasePresenter createPresenter() {
        return lazyLoadIfReady();
    }

    public HomeWorkExplanationPresenter lazyLoadIfReady() {
        return new HomeWorkExplanationPresenter(context);
    }

    /**
     * Looks the topic up again by checklist, question and section. setupContent then updates the
     * correct-count text and installs the client again, and reload fires onPageFinished, which
     * reads the updated topicBean field and sends it to showQues.
     */
    @Override
    public void refreshTopic() {
        topicBean = PracticeTopicBean.getTopicByCheckListIdAndTopicIdSection(
                topicBean.getChecklistId(),
                topicBean.getQuestionId(),
                topicBean.getSection());
        setupContent();
        webView.reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                onReportClick();
                break;
        }
    }

    /**
     * Opens the report screen only when both the checklist id and the main question id are
     * present. Only the section and checklist id are passed on; the main question id is just
     * checked.
     */
    private void onReportClick() {
        if (!TextUtils.isEmpty(topicBean.getChecklistId())
                && !TextUtils.isEmpty(topicBean.getMainQusId())) {
            BanCourseReportActivity.start(
                    context,
                    topicBean.getSection(),
                    topicBean.getChecklistId());

        }
    }
}

/*
 * Shows the answer card for one checklist. refreshResults reads the checklist's topics from the
 * local database and splits them into answered entries, shown as tags with a readable answer, and
 * unanswered question numbers, shown in a grid. Tapping either, or pressing the button while
 * questions remain, sends a "jumptopage" local broadcast carrying the question number. Once every
 * topic is answered, the button submits the answers through PracticeListenPresenter, and
 * onSubmitSuccess marks the rows finished, adds reward totals and opens the report screen.
 */
package com.fennorix.nep.student.business.practise;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerBean;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.ExercisesReward;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.review.practicereport.PreviewReportActivity;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.AnswerTagAdapter;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.NumberedAnswerAdapter;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.PracticeListenPresenter;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.SubmitView;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.ExerciseReportActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.flowlayout.FlowLayout;
import com.fennorix.nep.student.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PracticeResultsFragment extends BaseFragment implements AdapterView.OnItemClickListener, SubmitView {

    private TagFlowLayout tagLayout;
    private LinearLayout hasReplyLayout;
    private LinearLayout noAnswerLayout;
    private GridView noAnswerGrid;
    private NumberedAnswerAdapter noAnswerAdapter;
    private AnswerTagAdapter answerAdapter;
    private View layoutBg;
    private PracticeListenPresenter submitter;
    private TextView submitButton;
    /**
     * Set in onAttach, which runs before the view is built, so it is ready for the presenter, the
     * adapters and the toasts.
     */
    private Context context;
    private View rootView;
    /**
     * Read from the arguments in createView; it is the key for the database query, the submission,
     * the database updates and the refresh broadcast.
     */
    private String checkListId;
    private List<AnswerBean> answeredList = new ArrayList<>();
    /**
     * Question positions kept as strings in topic order, rebuilt on every refreshResults; the
     * first entry is the jump target when the button is pressed early.
     */
    private List<String> unansweredNums = new ArrayList<>();
    /**
     * Set only by refreshResults; decides whether the button submits or jumps to the first
     * unanswered question.
     */
    private boolean allAnswered;
    /**
     * Kept as a field, so it holds the last PRI00004 amount seen in the most recent reward list.
     */
    private String nlbReward;
    /**
     * Despite its name, this argument key holds the checklist id string passed to newInstance.
     */
    private static final String TOPIC_BEAN = "practiceTopicBean";
    private LocalBroadcastManager broadcastManager;

    public static PracticeResultsFragment newInstance(String topicId) {
        Bundle args = new Bundle();
        args.putString(TOPIC_BEAN, topicId);
        PracticeResultsFragment fragment = new PracticeResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSate, String titleContent) {
        rootView = inflater.inflate(R.layout.item_practice_result, container, false);

        checkListId = getArguments().getString(TOPIC_BEAN);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The presenter reports back through the SubmitView callbacks onSubmitSuccess and
        // onSubmitFailed.
        submitter = new PracticeListenPresenter(context);
        submitter.setView(this);
    }

    /**
     * Both gson and topics are assigned only in refreshResults; the submit branch in onClick can
     * run only after allAnswered was set there, so both are non-null by then.
     */
    private Gson gson;
    private List<PracticeTopicBean> topics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one get a toast and are dropped.
        if (CommonUtils.isFastClick()) {
            ToastUtil.showToast(context, "亲，点慢点吧！");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit_result:
                trackFunction("470499:答题卡界面点击提交按钮");
                if (allAnswered) {
                    List<AnswerQuestionBean.AnswersBean> answers = new ArrayList<>();
                    for (int i = 0; i < topics.size(); i++) {
                        PracticeTopicBean bean = topics.get(i);
                        // Only topics not already marked finished ("1") and that have a stored
                        // answer are sent, e.g. of three answered topics with one finished
                        // earlier, two entries go out.
                        if (!"1".equals(bean.getIsFinished())&&!TextUtils.isEmpty(bean.getUserAnswer())) {
                            AnswerQuestionBean.AnswersBean itemBean = new AnswerQuestionBean.AnswersBean();
                            itemBean.setShowType(bean.getShowType());
                            itemBean.setTopicId(bean.getQuestionId());
                            itemBean.setUserAnswer(bean.getUserAnswer());
                            itemBean.setMainId(bean.getMainQusId());
                            itemBean.setIsRight(bean.getIsRight());
                            Log.i("info", "onClick: "+bean.getUserAnswer());
                            answers.add(itemBean);
                        }
                    }
                    AnswerQuestionBean bean = new AnswerQuestionBean();
                    // The whole batch is flagged finished regardless of how many entries it holds,
                    // including zero.
                    bean.setIsFinished("1");
                    bean.setAnswers(answers);
                    String beanString = gson.toJson(bean);
                    // The JSON is posted for this checklist, and the result arrives in
                    // onSubmitSuccess or onSubmitFailed.
                    submitter.submitAnswer(beanString, checkListId);
                    return;
                }

                if (unansweredNums != null && unansweredNums.size() > 0) {
                    // The positions come from integer question positions, so parseInt succeeds;
                    // positions below 1 send no jump.
                    int pageIndex = Integer.parseInt(unansweredNums.get(0));
                    if (pageIndex >= 1) {
                        Intent intent = new Intent("jumptopage");
                        intent.putExtra("page_index", pageIndex); // 跳转标记
                        broadcastManager.sendBroadcast(intent);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tags hold AnswerBean items with a position string, while the unanswered grid holds the
        // plain position strings, so both map to a number, e.g. "4" becomes page 4.
        Adapter adapter = parent.getAdapter();
        Object item = adapter.getItem(position);
        int pageIndex;
        if (item instanceof AnswerBean) {
            pageIndex = Integer.parseInt(((AnswerBean) item).getPosition());
        } else {
            pageIndex = Integer.parseInt(String.valueOf(adapter.getItem(position)));
        }

        if (pageIndex >= 1) {
            Intent intent = new Intent("jumptopage");
            intent.putExtra("page_index", pageIndex); // 跳转标记
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Maps "0" to "0" and "1" to "1"; empty input gives "", any other integer gives null, and
     * non-numeric text throws NumberFormatException.
     */
    private String toJudgeAnswer(String ret) {
        if (TextUtils.isEmpty(ret)) {
            return "";
        }
        String judge = null;
        switch (Integer.parseInt(ret)) {
            case 0:
                judge = "0";
                break;
            case 1:
                judge = "1";
                break;
        }
        return judge;
    }

    /**
     * Maps 0 through 12 to the letters A through M, e.g. "2" gives "C"; empty input gives "", and
     * an integer outside the range gives null.
     */
    private String toOptionLetter(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String letter = null;
        switch (Integer.parseInt(id)) {
            case 0:
                letter = "A";
                break;
            case 1:
                letter = "B";
                break;
            case 2:
                letter = "C";
                break;
            case 3:
                letter = "D";
                break;
            case 4:
                letter = "E";
                break;
            case 5:
                letter = "F";
                break;
            case 6:
                letter = "G";
                break;
            case 7:
                letter = "H";
                break;
            case 8:
                letter = "I";
                break;
            case 9:
                letter = "J";
                break;
            case 10:
                letter = "K";
                break;
            case 11:
                letter = "L";
                break;
            case 12:
                letter = "M";
                break;
        }
        return letter;
    }

    /**
     * Treats both 1 and 3 as "1" and 0 as "0"; empty gives "", and any other integer gives null.
     */
    private String toRightFlag(String right) {
        if (TextUtils.isEmpty(right)) {
            return "";
        }
        String flag = null;
        switch (Integer.parseInt(right)) {
            case 0:
                flag = "0";
                break;
            case 1:
                flag = "1";
                break;
            case 3:
                flag = "1";
                break;
        }
        return flag;
    }

    /**
     * Concatenates the letter of each selected id in list order, e.g. ids "0" and "2" give "AC"; a
     * null letter is appended as the text null.
     */
    private String joinIdLetters(List<AnswerQuestionBean.AnswersBean.UserAnswerBean> userAnswers) {
        StringBuilder resultsBuilder = new StringBuilder();
        for (int i = 0; i < userAnswers.size(); i++) {
            AnswerQuestionBean.AnswersBean.UserAnswerBean retBean = userAnswers.get(i);
            resultsBuilder.append(toOptionLetter(retBean.getId()));
        }
        return resultsBuilder.toString();
    }

    /**
     * Same as joinIdLetters but converts each ret value, e.g. rets "1" and "3" give "BD".
     */
    private String joinRetLetters(List<AnswerQuestionBean.AnswersBean.UserAnswerBean> userAnswers) {
        StringBuilder resultsBuilder = new StringBuilder();
        for (int i = 0; i < userAnswers.size(); i++) {
            AnswerQuestionBean.AnswersBean.UserAnswerBean bean = userAnswers.get(i);
            resultsBuilder.append(toOptionLetter(bean.getRet()));
        }
        return resultsBuilder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the card reflects answers saved while other pages were
        // showing.
        refreshResults();
    }

    /**
     * Looks up every view, sizes the background and builds fresh adapters on each call, so
     * repeated calls replace rather than add to the previous state.
     */
    private void refreshResults() {
        gson = new Gson();
        // 从数据库中获取答题记录
        topics = PracticeTopicBean.getTopicsByCheckListId(checkListId);

        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
        hasReplyLayout = (LinearLayout) rootView.findViewById(R.id.ll_hava_reply);
        noAnswerLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_answer);
        noAnswerGrid = (GridView) rootView.findViewById(R.id.gv_no_answer);
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit_result);
        submitButton.setOnClickListener(this);
        layoutBg = rootView.findViewById(R.id.layout_bg);

        ViewGroup.LayoutParams layoutParams = layoutBg.getLayoutParams();
        // The background width is the screen width minus twice DIMEN_30PX, and its height keeps
        // the 994:720 ratio, e.g. a 1080 px screen with a 30 px dimension gives 1020 wide and
        // (int)(1020*994/720f) = 1408 high.
        float width = CommonUtils.getDisplayMetrics(getActivity()).widthPixels;
        width = width - 2 * getActivity().getResources().getDimension(R.dimen.DIMEN_30PX);
        int height = (int) (width * 994 / 720f);
        layoutParams.height = height;
        layoutBg.setLayoutParams(layoutParams);

        // Created empty and filled through setItems only when some questions are unanswered.
        noAnswerAdapter = new NumberedAnswerAdapter(context, null, R.layout.item_no_answer);
        noAnswerGrid.setAdapter(noAnswerAdapter);
        noAnswerGrid.setOnItemClickListener(this);

        // Cleared first so that a second refresh does not duplicate entries.
        answeredList.clear();
        unansweredNums.clear();
        for (int i = 0; i < topics.size(); i++) {
            PracticeTopicBean topicBean = topics.get(i);
            AnswerBean answerBean = new AnswerBean();
            if (!TextUtils.isEmpty(topicBean.getUserAnswer())) {
                String answerStr = topicBean.getUserAnswer();
                List<AnswerQuestionBean.AnswersBean.UserAnswerBean> userAnswers = null;
                //有可能不是一个集合返回
                try {
                    // If the stored answer is not a JSON array, the whole refresh stops here,
                    // leaving the lists partly filled and the visibility, allAnswered and button
                    // text as they were before.
                    userAnswers = gson.fromJson(answerStr, new TypeToken<List<AnswerQuestionBean.AnswersBean.UserAnswerBean>>() {
                    }.getType());
                } catch (Exception exception) {
                    return;
                }
                // Types "1" and "9" read only the first parsed entry, so they need a non-empty
                // list; "2" and "11" join every entry, and any other type shows the topic's
                // isRight flag instead of the answer.
                switch (topicBean.getShowType()) {
                    case "1":
                        Logger.logInfo(answerStr);
                        Logger.logInfo("用户答案==" + answerStr);
                        AnswerQuestionBean.AnswersBean.UserAnswerBean ret2 = userAnswers.get(0);
                        answerBean.setAnswer(toOptionLetter(ret2.getId()));
                        break;
                    case "2":
                        answerBean.setAnswer(joinIdLetters(userAnswers));
                        break;
                    case "9":
                        AnswerQuestionBean.AnswersBean.UserAnswerBean ret = userAnswers.get(0);
                        answerBean.setAnswer(toJudgeAnswer(ret.getId()));
                        break;
                    case "11":
                        answerBean.setAnswer(joinRetLetters(userAnswers));
                        break;
                    default:
                        answerBean.setAnswer(toRightFlag(topicBean.getIsRight()));
                        break;
                }
                // The position stored here is what a tag click later parses into the jump target.
                answerBean.setPosition("" + topicBean.getQuestionPostion());
                answeredList.add(answerBean);
            } else {
                unansweredNums.add("" + topicBean.getQuestionPostion());
                Logger.logInfo("未答题目号==" + topicBean.getQuestionPostion());
            }
        }

        // With nothing unanswered the grid is hidden and the button becomes the submit action;
        // otherwise the grid lists the missing numbers and the button continues answering.
        if (unansweredNums.size() == 0) {
            noAnswerLayout.setVisibility(View.GONE);
            allAnswered = true;
            submitButton.setText("提交结果");
        } else {
            noAnswerLayout.setVisibility(View.VISIBLE);
            noAnswerAdapter.setItems(unansweredNums);
            allAnswered = false;
            submitButton.setText("继续作答");
        }


        // The answered section is hidden when no topic has an answer yet.
        if (answeredList.size() == 0) {
            hasReplyLayout.setVisibility(View.GONE);
        } else {
            hasReplyLayout.setVisibility(View.VISIBLE);
        }
        answerAdapter = new AnswerTagAdapter(answeredList, context);
        tagLayout.setAdapter(answerAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int pageIndex = Integer.parseInt(answeredList.get(position).getPosition());
                if (pageIndex >= 1) {
                    Intent intent = new Intent("jumptopage");
                    intent.putExtra("page_index", pageIndex); // 跳转标记
                    broadcastManager.sendBroadcast(intent);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visibility change after the view is destroyed does not call
        // refreshResults on stale views.
        viewCreated = false;
    }

    /**
     * Tells other screens to refresh the given checklist and practice type; it is sent only on the
     * branch for practice types other than "1".
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("refurbishInterface");
        intent.putExtra("PrcaticeVideoId", checkListId);
        intent.putExtra("PrcaticeType", UserSession.getPracticeType());
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onSubmitSuccess(Object data) {
        ContentValues values = new ContentValues();
        values.put("isFinished", "1");
        values.put("isCheckFinished", "1");
        DataSupport.updateAll(PracticeTopicBean.class, values, "checklistId = ? and userId = ?",
                checkListId, UserSession.getUserId());
        DataSupport.updateAll(ExercisesBean.class, values, "checklistId = ? and userId = ?",
                checkListId, UserSession.getUserId());

        Intent intent;
        if (UserSession.getPracticeType().equals("1")) { // 本周练习
            intent = new Intent(context, ExerciseReportActivity.class);
            intent.putExtra("checklistId", checkListId);
            if (data!=null){
                // Data must be an ExercisesReward for this cast to succeed.
                ExercisesReward rewardBean = (ExercisesReward) data;
                int rewardYd = 0;
                int rewardCx = 0;
                // PRI00001 and PRI00002 amounts are summed while the last PRI00004 amount wins,
                // e.g. [PRI00001:5, PRI00001:3, PRI00004:2] gives "8", "0" and "2"; all three
                // extras are added only when one of the two sums is positive.
                if (rewardBean!=null&&rewardBean.getData()!=null&&rewardBean.getData().getAwards()!=null&&rewardBean.getData().getAwards().size()>0) { //计算奖励数
                    List<ExercisesReward.DataEntity.AwardsEntity> awardsEntityList = rewardBean.getData().getAwards();
                    for (int i = 0; i < awardsEntityList.size(); i++) {
                        if (awardsEntityList.get(i).getRewardCode().equals("PRI00001")) {
                            rewardYd = rewardYd + Integer.parseInt(awardsEntityList.get(i).getRewardNum());
                        } else if (awardsEntityList.get(i).getRewardCode().equals("PRI00002")) {
                            rewardCx = rewardCx + Integer.parseInt(awardsEntityList.get(i).getRewardNum());
                        } else if ("PRI00004".equals(awardsEntityList.get(i).getRewardCode())){
                            nlbReward = awardsEntityList.get(i).getRewardNum();
                        }
                    }
                    if (rewardYd > 0 || rewardCx > 0) {
                        intent.putExtra("PRI00001", rewardYd + "");
                        intent.putExtra("PRI00002", rewardCx + "");
                        intent.putExtra("caibei_nlb", nlbReward);
                    }

                }
            }
        } else {
            // This branch requires the host to be a PracticeSubjectActivity, which supplies the
            // video id and the optional status.
            PracticeSubjectActivity activity = (PracticeSubjectActivity) getActivity();
            intent = new Intent(context, PreviewReportActivity.class);
            intent.putExtra("PrcaticeVideoId", checkListId);
            intent.putExtra("PrcaticeOtherVideoId", activity.getVideoId());
            String prcStatus = activity.getOtherStatus();
            if (!TextUtils.isEmpty(prcStatus)) {
                intent.putExtra("PrcaticeOtherStatus", prcStatus);
            }
            if (data!=null){
                ExercisesReward rewardBean = (ExercisesReward) data;
                int rewardYd = 0;
                int rewardCx = 0;
                if (rewardBean!=null&&rewardBean.getData()!=null&&rewardBean.getData().getAwards()!=null&&rewardBean.getData().getAwards().size()>0) { //计算奖励数
                    List<ExercisesReward.DataEntity.AwardsEntity> awardsEntityList = rewardBean.getData().getAwards();
                    for (int i = 0; i < awardsEntityList.size(); i++) {
                        if (awardsEntityList.get(i).getRewardCode().equals("PRI00001")) {
                            rewardYd = rewardYd + Integer.parseInt(awardsEntityList.get(i).getRewardNum());
                        } else if (awardsEntityList.get(i).getRewardCode().equals("PRI00002")) {
                            rewardCx = rewardCx + Integer.parseInt(awardsEntityList.get(i).getRewardNum());
                        } else if ("PRI00004".equals(awardsEntityList.get(i).getRewardCode())){
                            nlbReward = awardsEntityList.get(i).getRewardNum();
                        }
                    }

                    if (rewardYd > 0 || rewardCx > 0) {
                        intent.putExtra("PRI00001", rewardYd + "");
                        intent.putExtra("PRI00002", rewardCx + "");
                        intent.putExtra("caibei_nlb",nlbReward);
                    }
                }
            }
            sendRefreshBroadcast();
        }
        // The host activity finishes right after the report starts, so the user does not return to
        // the answer card.
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void onSubmitFailed() {
        ToastUtil.showToast(context, "提交失败");
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; together with the visible hint it gates
     * loadWhenVisible.
     */
    private boolean viewCreated;

    /**
     * Refreshes only when the fragment is both visible and has a view, because the hint can arrive
     * before createView has run.
     */
    private void loadWhenVisible() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (!viewCreated) {
            return;
        }
        refreshResults();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // A visible fragment refreshes here as well as in onResume; each run rebuilds everything,
        // so the repeat is harmless.
        loadWhenVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refreshes the card, but only through the loadWhenVisible guard, since
        // this can be called before the view exists.
        if (isVisibleToUser) {
            loadWhenVisible();
        }
    }
}

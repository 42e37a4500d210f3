/*
 * Shows the answer sheet on the pager's last page. Whenever the page becomes visible and its view
 * exists, it re-reads the checklist's exercises and sorts them into answered questions, shown as
 * tags, and unanswered ones, shown as numbers in a grid. It also sets the button either to submit
 * or to continue answering. Tapping a tag, a grid number or the continue button broadcasts
 * "jumptopage" with a zero-based page index. Submitting sends the new answers as JSON through
 * PracticeListenPresenter. On success the results are written to the local LitePal database,
 * rewards are totalled into extras, the report screen opens and the practice activity finishes.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerBean;
import com.fennorix.nep.student.bean.AnswerResultBean;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.ExercisesReward;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.ExerciseReportActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.flowlayout.FlowLayout;
import com.fennorix.nep.student.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PracticeResultsFragment extends BaseFragment implements SubmitView, AdapterView
        .OnItemClickListener {
    private View rootView;
    private TagFlowLayout answerFlowLayout;

    private AnswerTagAdapter answerAdapter;

    /**
     * Cleared and refilled on each load. The tag click listener indexes into this list, so tag
     * positions match its order.
     */
    private List<AnswerBean> answeredList = new ArrayList<>();
    /**
     * Holds the 1-based question numbers, as strings, of exercises with an empty user answer, in
     * exercise order.
     */
    private List<String> unansweredPositions = new ArrayList<>();
    private TextView submitButton;
    private NoScrollGridView noAnswerGrid;
    private LinearLayout hasAnswerLayout;
    private LinearLayout noAnswerLayout;

    private PracticeListenPresenter reportPresenter;

    /**
     * Built in onClick just before submitAnswer and read back in onSubmitSuccess, which depends on
     * it being set.
     */
    private AnswerResultBean resultBean;
    private NumberedAnswerAdapter noAnswerAdapter;
    private List<ExercisesBean> exercises;
    private View bgLayout;
    /**
     * True between onViewCreated and onDestroyView.
     */
    private boolean viewCreated;
    private LocalBroadcastManager broadcastManager;
    private Context context;
    /**
     * Decides whether the button submits answers or jumps to the first unanswered question.
     */
    private boolean allAnswered;
    /**
     * Keeps the last PRI00004 reward count seen in the reward response.
     */
    private String caibeiNum;

    /**
     * Visibility can arrive before the view exists, because the pager prefetches pages, and the
     * view can exist while the page is hidden. Loading only when both hold means the sheet
     * refreshes each time it is shown.
     */
    private void loadDataIfVisible() {
        if (getUserVisibleHint() && viewCreated) {
            loadData();
        }
    }

    private void loadData() {
        // The exercises are re-queried on every load, so answers given on question pages since the
        // last visit appear here.
        exercises = ExercisesBean.getQuestionByCheckListId(PracticeListenActivity.checklistId);
        answerFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
        hasAnswerLayout = (LinearLayout) rootView.findViewById(R.id.ll_hava_reply);
        noAnswerLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_answer);
        noAnswerGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_no_answer);
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit_result);
        submitButton.setOnClickListener(this);
        bgLayout = rootView.findViewById(R.id.layout_bg);
        ViewGroup.LayoutParams layoutParams = bgLayout.getLayoutParams();
        int screenWidth = CommonUtils.getDisplayMetrics(getActivity()).widthPixels;
        float padding = 2.0f * getActivity().getResources().getDimension(R.dimen.DIMEN_30PX);
        // Keeps a 720:994 width-to-height ratio inside the side padding. Example: a 720 px screen
        // with a 30 px dimen gives (720 - 60) * 994 / 720 = 911.17, truncated to 911 px.
        int layoutHeight = (int) ((screenWidth - padding) * 994.0f / 720.0f);
        layoutParams.height = layoutHeight;
        bgLayout.setLayoutParams(layoutParams);
        // The adapter is created without items; setItems fills it only in the not-all-answered
        // branch below.
        noAnswerAdapter = new NumberedAnswerAdapter(context, null, R.layout.item_no_answer);
        noAnswerGrid.setAdapter(noAnswerAdapter);
        noAnswerGrid.setOnItemClickListener(this);

        answeredList.clear();
        unansweredPositions.clear();
        // An exercise counts as answered when its user answer is non-empty. Example: answers "A",
        // "" and "0" for questions 1 to 3 give tags 1 and 3 (3 showing the wrong icon) and
        // unanswered ["2"], so the button reads "继续作答".
        for (int i = 0; i < exercises.size(); i++) {
            ExercisesBean bean = exercises.get(i);
            AnswerBean answerBean = new AnswerBean();
            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                answerBean.setAnswer(bean.getUserAnswer());
                answerBean.setPosition("" + bean.getQuestionPostion());
                answeredList.add(answerBean);
                continue;
            }
            unansweredPositions.add("" + bean.getQuestionPostion());
        }
        if (unansweredPositions.size() == 0) {//全部回答
            noAnswerLayout.setVisibility(View.GONE);
            allAnswered = true;
            submitButton.setText("提交结果");
        } else {//未全部回答
            noAnswerLayout.setVisibility(View.VISIBLE);
            noAnswerAdapter.setItems(unansweredPositions);
            allAnswered = false;
            submitButton.setText("继续作答");
        }

        if (answeredList.size() == 0) {//未有作答
            hasAnswerLayout.setVisibility(View.GONE);
        } else {//有作答
            hasAnswerLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on each load over the same list object, which was just
        // refilled.
        answerAdapter = new AnswerTagAdapter(answeredList, context);
        answerFlowLayout.setAdapter(answerAdapter);

        answerFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tags hold 1-based question numbers and pages are 0-based, so tag "4" jumps to
                // page 3. Numbers below 1 are ignored.
                int jumpNumber = Integer.parseInt(answeredList.get(position).getPosition());
                if (jumpNumber < 1) {
                    return false;
                }
                Intent intent = new Intent("jumptopage");
                intent.putExtra("index", jumpNumber - 1);
                broadcastManager.sendBroadcast(intent);
                return false;
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String name) {
        rootView = inflater.inflate(R.layout.item_practice_result, container, false);

        // Inflating with attachToRoot false normally leaves no parent; the check detaches the view
        // if one is present anyway.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onSubmitSuccess(Object data) {
        // Writes each answer that was sent to the rows matching its questionId and the current
        // user, marking them finished. The whole checklist is then flagged finished and
        // check-finished.
        List<AnswerResultBean.AnswersEntity> dataAnswers = resultBean.getAnswers();
        if (dataAnswers != null) {
            for (int dataNumber = 0; dataNumber < dataAnswers.size(); dataNumber++) {
                AnswerResultBean.AnswersEntity dataBean = dataAnswers.get(dataNumber);
                ContentValues detailValues = new ContentValues();
                detailValues.put("userAnswer", dataBean.getUserAnswer());
                detailValues.put("isRight", dataBean.getIsRight());
                detailValues.put("isFinished", "1");
                DataSupport.updateAll(ExercisesBean.class, detailValues,
                        "questionId = ? and userId = ?", dataBean.getTopicId(), UserSession.getUserId());
            }
        }
        ContentValues exercisesValues = new ContentValues();
        exercisesValues.put("isFinished", "1");
        exercisesValues.put("isCheckFinished", "1");
        DataSupport.updateAll(ExercisesBean.class, exercisesValues, "checklistId = ? and userId = ?", PracticeListenActivity.checklistId, UserSession.getUserId());
        Intent intent = new Intent(context, ExerciseReportActivity.class);
        intent.putExtra("checklistId", PracticeListenActivity.checklistId);
        // Example: awards PRI00001 "5", PRI00001 "3" and PRI00002 "2" give PRI00001 = 8 and
        // PRI00002 = 2. Reward numbers must parse as integers. The extras are added only when
        // either sum is positive, so a reward that contains only PRI00004 adds none.
        if (data != null) {
            ExercisesReward exercisesReward = (ExercisesReward) data;
            if (exercisesReward != null && exercisesReward.getData() != null && exercisesReward
                    .getData().getAwards() != null && exercisesReward.getData().getAwards().size
                    () > 0) {
                List<ExercisesReward.DataEntity.AwardsEntity> awards = exercisesReward.getData()
                        .getAwards();
                int pri00002 = 0;
                int pri00001 = 0;
                for (int awardNumber = 0; awardNumber < awards.size(); awardNumber++) {
                    if (awards.get(awardNumber).getRewardCode().equals("PRI00001")) {
                        pri00001 += Integer.parseInt(awards.get(awardNumber).getRewardNum());
                        continue;
                    }

                    if (awards.get(awardNumber).getRewardCode().equals("PRI00002")) {
                        pri00002 += Integer.parseInt(awards.get(awardNumber).getRewardNum());
                        continue;
                    }

                    if ("PRI00004".equals(awards.get(awardNumber).getRewardCode())) {
                        caibeiNum = awards.get(awardNumber).getRewardNum();
                    }
                }
                if (pri00001 > 0 || pri00002 > 0) {
                    intent.putExtra("PRI00001", "" + pri00001);
                    intent.putExtra("PRI00002", "" + pri00002);
                    intent.putExtra("caibei_nlb", caibeiNum);
                }
            }
        }
        // The hosting activity finishes after the report opens, so going back does not return to
        // the practice pages.
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected void initData() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The presenter reports back through this fragment's onSubmitSuccess and onSubmitFailed.
        // The context used here was stored by onAttach, which runs before this.
        reportPresenter = new PracticeListenPresenter(context);
        reportPresenter.setView(this);
    }

    @Override
    public void onSubmitFailed() {
        ToastUtil.showToast(context, "提交失败");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context feeds the adapters, the toasts and the presenter.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils flags as too fast are rejected with a toast before any submit or
        // jump.
        if (CommonUtils.isFastClick()) {
            ToastUtil.showToast(context, "亲，点慢点吧！");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_submit_result:
                trackFunction("470499:答题卡界面点击提交按钮");
                if (allAnswered) {//提交结果
                    List<AnswerResultBean.AnswersEntity> answers = new ArrayList<>();
                    // Rows already finished or still unanswered are skipped, so only new answers
                    // are sent. Commas are stripped from the correct answer before comparing: a
                    // stored answer "A,C" matches a user answer "AC" and is marked "1".
                    for (ExercisesBean dbBean : exercises) {
                        if ("1".equals(dbBean.getIsFinished()) || TextUtils.isEmpty(dbBean
                                .getUserAnswer())) {
                            continue;
                        }
                        AnswerResultBean.AnswersEntity answerBean = new AnswerResultBean
                                .AnswersEntity();
                        answerBean.setUserAnswer(dbBean.getUserAnswer());
                        String answer = dbBean.getAnswer();
                        answer = answer.replaceAll(",", "");
                        String isRight = answer.equals(dbBean.getUserAnswer()) ? "1" : "0";
                        if ("1".equals(isRight)) {
                            // This sets isRight only on the in-memory bean; the database is
                            // updated in onSubmitSuccess from resultBean.
                            dbBean.setIsRight("1");
                        } else {
                            dbBean.setIsRight("0");
                        }
                        answerBean.setIsRight(dbBean.getIsRight());
                        answerBean.setShowType(dbBean.getShowType());
                        answerBean.setTopicId(dbBean.getQuestionId());
                        answers.add(answerBean);
                    }
                    resultBean = new AnswerResultBean();
                    resultBean.setAnswers(answers);
                    resultBean.setIsFinished("1");
                    Gson gson = new Gson();
                    String json = gson.toJson(resultBean);
                    reportPresenter.submitAnswer(json, PracticeListenActivity.checklistId);
                } else {//继续作答
                    if (unansweredPositions != null && unansweredPositions.size() > 0) {
                        // Jumps to the first unanswered question in exercise order: number "2"
                        // goes to page 1. Numbers below 1 do nothing.
                        int position = Integer.parseInt(unansweredPositions.get(0));
                        if (position < 1) {
                            return;
                        }
                        Intent intent = new Intent("jumptopage");
                        intent.putExtra("index", position - 1);
                        broadcastManager.sendBroadcast(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a re-created view waits for onViewCreated before loading again.
        viewCreated = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items may be AnswerBean objects or plain values, whose string form is parsed. Item
        // "7" jumps to page 6, and numbers below 1 are ignored.
        Adapter adapter = parent.getAdapter();
        Object item = adapter.getItem(position);
        int jumpNumber;
        if (item instanceof AnswerBean) {
            jumpNumber = Integer.parseInt(((AnswerBean) item).getPosition());
        } else {
            jumpNumber = Integer.parseInt(String.valueOf(adapter.getItem(position)));
        }
        if (jumpNumber < 1) {
            return;
        }
        Intent intent = new Intent("jumptopage");
        intent.putExtra("index", jumpNumber - 1);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a load; being hidden changes nothing.
        if (isVisibleToUser) {
            loadDataIfVisible();
        }
    }
}

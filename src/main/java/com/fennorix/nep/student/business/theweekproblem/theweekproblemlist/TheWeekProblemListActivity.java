/*
 * Screen that shows the current week's most-missed questions and lets the student start the
 * matching practice, or open its report or history once it is done. The presenter loads data and
 * calls back showAnswerList, showErrorList, appendErrorList, showDialogMessage, showSubjectResult,
 * showEmpty and showErrorCount. These callbacks fill shared state that the click handlers,
 * onMoveHeight and onResume later read, mainly checklistId, finishedFlag, the sums and the date
 * range. Header and footer actions first pass through LoginManager.startWithLoginCheck with an
 * action string, and onPermitted routes on that string while onRejected shows the pass dialog.
 * readIntentExtras must run before the first request, because the request uses the area code,
 * grade and dates it fills in.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AnswerListBean;
import com.fennorix.nep.student.bean.AreaBean;
import com.fennorix.nep.student.bean.ErrorMostBean;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.PracticeSubjectActivity;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.PracticeListenActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist.TheWeekProblemVideoActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 当周问题列表中间页面
 */
public class TheWeekProblemListActivity extends MVPBaseActivity implements WrongProblemView, LoginManager.LoginCallback, MyRefreshListView.OnMoveHeightListener {
    // 用于完成题目的提示框
    private View noFinishLayout;
    // 巨幅展示我的当周错题
    private RelativeLayout bigNoFinishLayout;
    // 练习结束之后的界面
    private RelativeLayout finishLayout;

    /**
     * 该练习已完成底部控件
     **/
    private Button reportButton;
    /**
     * 开始作答底部控件
     **/
    private TextView promptText, promptBigText;

    /**
     * The two views added in initData sit at the top of this list as header views, ahead of the
     * adapter's rows.
     */
    private MyRefreshListView listView;
    private View emptyView;
    private TextView emptyTitleText, emptySubText;
    /**
     * Holds the last full list from showErrorList, so the finished branch of showAnswerList can
     * hand it back to the adapter.
     */
    private List<ErrorMostBean> errorMostList = new ArrayList<ErrorMostBean>();
    private ErrorMostAdapter errorMostAdapter;

    /**
     * Totals from the intent, replaced later by showSubjectResult. updateTitleCounts only writes
     * the prompts when both are non-blank.
     */
    private String wrongSum, questionSum;

    /**
     * Null until showAnswerList runs. After that, "0" means unfinished, and onResume uses any
     * non-empty value as the sign that answers have loaded.
     */
    private String finishedFlag = null;
    private String answerListJson;
    private boolean isLoading = false;
    /**
     * Set once onMoveHeight swaps the big header for the small prompt, so later answer-list
     * callbacks keep the big header hidden.
     */
    private boolean hasLoadError = false;//上滑后不再显示巨幅提示

    /**
     * Action keys passed to startWithLoginCheck and compared again in onPermitted to pick the
     * destination.
     */
    private final String historyType = "history";
    private final String reportType = "report";
    private final String challengeType = "challenge";

    /**
     * Same object that createPresenter returns, kept with its concrete type so its request methods
     * can be called.
     */
    private WeekProblemListPresenter2 presenter;
    /**
     * 页号
     */
    private int pageIndex = 1;
    /**
     * 用户的地区编号
     */
    private String codeNumber = "";
    /**
     * 用户的年级id
     */
    private String gradeId = "";
    /**
     * Checklist id returned by the server in showAnswerList. Every later lookup of cached
     * questions and topics uses it.
     */
    private String checklistId;
    /**
     * Kept so onDestroy can cancel a dialog that is still showing.
     */
    private ContentDialog planDialog;
    private String titleText;
    /**
     * Raw JSON from the last answer-list callback, passed on to the older practice screen.
     */
    private String listJson;
    private List<AnswerListBean> answerList;
    // 从Intent传递过来的checklistid
    private String intentChecklistId;
    // 上一个Activity穿过来的开始时间
    private String intentStartTime;
    // 上一个Activity穿过来的结束时间
    private String intentEndTime;
    // 练习结果文本
    private TextView examResultText;
    private TextView examRankingText;
    /**
     * Week range from the server, used only when the intent brought no end time.
     */
    private String startTime, endTime;

    /**
     * Sends the current page together with the intent's checklist and dates and the resolved area
     * code and grade.
     */
    private void requestErrorList() {
        presenter.requestErrorList(pageIndex + "", intentStartTime, intentEndTime, intentChecklistId, codeNumber, gradeId);
    }

    /*
     * 错题列表页面跳转到解析页面点击事件
     */
    private void initListClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every click carries the checklist id, finished flag and area code to the video
                // screen.
                Intent intent = new Intent(getApplicationContext(), TheWeekProblemVideoActivity.class);
                intent.putExtra("checklistId", checklistId);
                intent.putExtra("isfinished", finishedFlag);
                intent.putExtra("codenumber", codeNumber);

                // With the two header views at positions 0 and 1, the first adapter row arrives as
                // i = 2 and is sent as Position 1. Clicks on the headers open the screen without a
                // Position extra.
                if (i >= 2) {
                    intent.putExtra("Position", i - 1);
                }
                startActivity(intent);
                sendActioncode("470441:当周问题清单页-点击某个题目");
            }
        });


    }

    /*
     * 判断是否为老版本
     */
    private boolean isOldVision(PracticeTopicBean topicBean) {
        // A flag of "0" marks the older topic format and sends the student to the listen-style
        // practice screen.
        if ("0".equals(topicBean.getIsOldVision())) {
            return true;
        }
        return false;
    }

    /**
     * Title text followed by the server's date range in brackets, with the two parts styled
     * separately. Passing -1 falls back to the plain title with no dates.
     */
    private void setTitleWithDate(int mulseStrId) {
        if (mulseStrId != -1) {
            String baseStr = getResources().getString(mulseStrId);
            String suffixStr = "(" + DateUtils.getDateRangeBetween(startTime, endTime) + ")";
            String wholeStr = baseStr + suffixStr;
            SpannableString spannableString = new SpannableString(wholeStr);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.titleNomoreStyle), 0, baseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.titleSmallStyle), baseStr.length(), wholeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TopBarHelper.bind(this).setStyledTitle(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            TopBarHelper.bind(this).setTitle(getResources().getString(R.string.current_week_error_));
        }
        TopBarHelper.bind(this).setRightTitleText(R.string.history);
    }

    private void setDefaultTitle() {
        String baseStr = getResources().getString(R.string.current_week_error_);
        // The session's service time is parsed as epoch milliseconds, so a non-numeric value makes
        // Long.parseLong throw.
        String suffixStr = "(" + DateUtils.getWeekRangeFromMillis(Long.parseLong(UserSession.getServiceTime())) + ")";
        String wholeStr = baseStr + suffixStr;
        SpannableString spannableString = new SpannableString(wholeStr);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.titleNomoreStyle), 0, baseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.titleSmallStyle), baseStr.length(), wholeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TopBarHelper.bind(this).setStyledTitle(spannableString, TextView.BufferType.SPANNABLE);
        TopBarHelper.bind(this).setRightTitleText(R.string.history);
        // This activity is the click listener, so the right-hand title action is handled in
        // onClick.
        TopBarHelper.bind(this).setRightTitleClickListener(this);
    }

    private void readIntentExtras() {
        intentChecklistId = getIntent().getStringExtra("mChecklistId");
        /** 获取传进来的地区号 */
        codeNumber = getIntent().getStringExtra("codenumber");
        //以防codeNumber为空的情况
        if (TextUtils.isEmpty(codeNumber)) {
            // If the intent brings no area code, the session's full, possibly comma-separated,
            // value is used.
            codeNumber = UserSession.getCodeNum();
        }
        questionSum = getIntent().getStringExtra("QuestionSum");
        wrongSum = getIntent().getStringExtra("WrongSum");
        /** 获取传进来的年级编号 */
        gradeId = getIntent().getStringExtra("gradeId");
        intentStartTime = getIntent().getStringExtra("starttime");
        intentEndTime = getIntent().getStringExtra("endtime");
        // An end time in the intent means a specific past week is shown. That hides the history
        // entry and titles the page with the given range, which showDialogMessage then leaves
        // alone.
        if (!TextUtils.isEmpty(intentEndTime)) {
            TopBarHelper.bind(this).setRightTitleVisibility(View.GONE);
            String baseStr = getResources().getString(R.string.current_week_error_);
            String suffixStr = "(" + DateUtils.getDateRangeBetween(intentStartTime, intentEndTime) + ")";
            titleText = baseStr + suffixStr;
            SpannableString spannableString = new SpannableString(titleText);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.titleNomoreStyle), 0, baseStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.titleSmallStyle), baseStr.length(), titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TopBarHelper.bind(this).setStyledTitle(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Starts in the "loading" state with the title line hidden. The click listener lets the
     * student tap to retry.
     */
    private void initEmptyView() {
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(this);
        emptyTitleText = ((TextView) emptyView.findViewById(R.id.tv_1));
        emptySubText = ((TextView) emptyView.findViewById(R.id.tv_2));
        emptyTitleText.setVisibility(View.GONE);
        emptySubText.setText(getResources().getString(R.string.being_loaded));
    }

    private void jumpToPracticePage() {
        // Uses the topics already cached for this checklist. Without any, it only shows a toast.
        final List<PracticeTopicBean> ques = PracticeTopicBean.getTopicsByCheckListId(checklistId);
        if (ques != null && ques.size() > 0) {
            if (isOldVision(ques.get(0))) {
                final Intent intent = new Intent(TheWeekProblemListActivity.this, PracticeListenActivity.class);
                intent.putExtra("listJson", listJson);
                intent.putExtra("mChecklistId", checklistId);
                intent.putExtra("answerListJson", answerListJson);
                // The intent's dates win only when both are present. Otherwise the server's range
                // from showDialogMessage is forwarded.
                if (!TextUtils.isEmpty(intentEndTime) && !TextUtils.isEmpty(intentStartTime)) {
                    intent.putExtra("starttime", intentStartTime);
                    intent.putExtra("endtime", intentEndTime);
                } else {
                    intent.putExtra("starttime", startTime);
                    intent.putExtra("endtime", endTime);
                }
                // The practice type is stored in the session before the screen starts, so the
                // practice page can read it on launch.
                UserSession.setPracticeType("1");
                startActivity(intent);
            } else {
                final Intent intent = new Intent(TheWeekProblemListActivity.this, PracticeSubjectActivity.class);
                intent.putExtra("mChecklistId", checklistId);
                if (!TextUtils.isEmpty(intentEndTime) && !TextUtils.isEmpty(intentStartTime)) {
                    intent.putExtra("starttime", intentStartTime);
                    intent.putExtra("endtime", intentEndTime);
                } else {
                    intent.putExtra("starttime", startTime);
                    intent.putExtra("endtime", endTime);
                }
                UserSession.setPracticeType("1");
                startActivity(intent);
            }
        } else {
            showToastMessage("");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createWeekProblemPresenter();
    }

    @Override
    public void showErrorCount(int size) {
        // Only a count of 1 opens the practice page, and any other value is ignored.
        switch (size) {
            case 1:
                jumpToPracticePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermitted(Class<?> destin, String action) {
        if (historyType.equals(action)) {
            Intent intent = new Intent(this, HistoryGroupListActivity.class);
            intent.putExtra("QuestionSum", questionSum);
            intent.putExtra("WrongSum", wrongSum);
            startActivity(intent);
            sendActioncode("");//第一个页面的历史练习
        } else if (reportType.equals(action)) {
            Intent intent = new Intent(this, ExerciseReportActivity.class);
            intent.putExtra("checklistId", checklistId);
            startActivity(intent);
            sendActioncode("");//练习报告
        } else if (challengeType.equals(action)) {
            // When topics are already cached it jumps at once. Otherwise it asks the presenter to
            // fetch them by question id.
            final List<PracticeTopicBean> ques = PracticeTopicBean.getTopicsByCheckListId(checklistId);
            if (ques != null && ques.size() > 0) {
                jumpToPracticePage();
            } else {
                List<ExercisesBean> listQ = ExercisesBean.getQuestionByCheckListId(checklistId);
                if (listQ != null) {
                    String questionIds = "";
                    for (ExercisesBean item : listQ) {
                        questionIds += item.getQuestionId() + ",";
                    }
                    // Drops the trailing comma. Ids 11, 12 and 13 build "11,12,13," and become
                    // "11,12,13".
                    questionIds = questionIds.substring(0, questionIds.length() - 1);
                    presenter.requestTopics(questionIds, checklistId);
                }
            }
            sendActioncode("470495:先练后听跳转到答题界面");
        }
    }

    @Override
    public void showSubjectResult(String wrongSum, String questionSum) {
        this.wrongSum = wrongSum;
        this.questionSum = questionSum;
        updateTitleCounts();
    }

    @Override
    public void showErrorList(List<ErrorMostBean> errorList) {
        // The reference is replaced even when the list is empty, so a later finished-state refresh
        // shows nothing.
        this.errorMostList = errorList;
        if (errorList != null && errorList.size() > 0) {
            errorMostAdapter.setItems(errorList);
            emptyView.setVisibility(View.GONE);
        } else {
            // An empty result keeps the empty view up and switches it from "loading" to the
            // in-progress message.
            emptyView.setVisibility(View.VISIBLE);
            emptyTitleText.setVisibility(View.GONE);
            emptySubText.setText(getResources().getString(R.string.in_treatment_ing));
        }
        errorMostAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAnswerList(List<AnswerListBean> array, String checkListId, String isFinished, String listJson, String answerListJson) {
        // Null or empty arguments keep the earlier values, but the checklist id and finished flag
        // are always overwritten.
        if (array != null) {
            answerList = array;
        }
        if (!TextUtils.isEmpty(listJson)) {
            this.listJson = listJson;
        }
        if (!TextUtils.isEmpty(answerListJson)) {
            this.answerListJson = answerListJson;
        }
        this.checklistId = checkListId;
        finishedFlag = isFinished;
        // Unfinished: the big prompt header is shown unless the student has already scrolled it
        // away.
        if ("0".equals(isFinished)) {// 未完成状态
            if (!hasLoadError) {
                bigNoFinishLayout.setVisibility(View.VISIBLE);
            }

            updateTitleCounts();
        } else {// 已完成状态
            // Users whose identity is "-1" get no finished view, and the headers stay as they
            // were.
            if (!"-1".equals(UserSession.getUserIdentity())) {
                bigNoFinishLayout.setVisibility(View.GONE);
                noFinishLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                // Switches the adapter to show right or wrong marks and gives it back the full
                // list held from showErrorList.
                errorMostAdapter.setShowCorrectness(true);
                errorMostAdapter.setSubjectId(checkListId);
                errorMostAdapter.setItems(errorMostList);
                List<ExercisesBean> listq = ExercisesBean.getQuestionByCheckListId(checkListId);
                if (listq != null && listq.size() > 0) {
                    int answer_count = 0;
                    int wrongCount = 0;
                    // answer_count counts questions whose isRight is "1". wrongCount adds up
                    // getWrongCount for only those questions, and a non-numeric value is skipped.
                    // With 5 cached questions of which 3 are right, errorCount is 2.
                    for (int i = 0; i < listq.size(); i++) {
                        ExercisesBean item = listq.get(i);
                        if ("1".equals(item.getIsRight())) {
                            answer_count++;
                            try {
                                int answerTimes = Integer.parseInt(item.getWrongCount());
                                wrongCount += answerTimes;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    int errorCount = listq.size() - answer_count;
                    String examResultStr = "您已练习完毕:答对" + answer_count + "" + errorCount + "";
                    SpannableString spanExResult = new SpannableString(examResultStr);
                    // The 9-character prefix puts the first number at index 9. Flag 33 is
                    // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
                    int st_answer_index = 9;
                    spanExResult.setSpan(new StyleSpan(Typeface.BOLD), st_answer_index, st_answer_index + ("" + answer_count).length(), 33);
                    int st_error_index = 13 + ("" + answer_count).length();
                    spanExResult.setSpan(new StyleSpan(Typeface.BOLD), st_error_index, st_error_index + ("" + errorCount).length(), 33);
                    examResultText.setText(spanExResult);
                    String examRank = "在参与练习的人员中,您击败了" + wrongCount + "";
                    SpannableString spanExRank = new SpannableString(examRank);
                    // Bolds the number that follows the 14-character prefix of the ranking
                    // sentence.
                    spanExRank.setSpan(new StyleSpan(Typeface.BOLD), 14, 14 + ("" + wrongCount).length(), 33);
                    examRankingText.setText(spanExRank);
                }
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_error);
        // Sets the current-week title from the server time. readIntentExtras may replace it later
        // with an explicit range.
        setDefaultTitle();
    }

    @Override
    public void onMoveHeight(int moveHeight) {
        // Only while unfinished: a move of more than 200 swaps the big header for the small prompt
        // and blocks the big one from coming back.
        if (moveHeight > 200 && "0".equals(finishedFlag)) {
            noFinishLayout.setVisibility(View.VISIBLE);
            bigNoFinishLayout.setVisibility(View.GONE);
            updateTitleCounts();
            hasLoadError = true;
        }
    }


    /**
     * 得到开始时间和结束时间
     */
    @Override
    public void showDialogMessage(String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Dates from the server are applied only when both are present and the intent did not
            // already fix the range.
            if (TextUtils.isEmpty(intentEndTime)) {
                this.endTime = endTime;
                this.startTime = startTime;
                setTitleWithDate(R.string.current_week_error_);
            }
        }

    }

    @Override
    public void appendErrorList(List<ErrorMostBean> errorList) {
        if (!TextUtil.isListEmpty(errorList)) {
            errorMostAdapter.addItems(errorList);
        }

        // Fewer than 10 items is treated as the last page. For example, a page of 7 marks no more
        // data, while a full page of 10 resets the footer for more loading.
        if (errorList.size() < 10) {
            listView.setNoMoreData();
        } else {
            listView.resetFooter();
        }
        errorMostAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        // Must come first, because the request at the end of this method uses the values read
        // here.
        readIntentExtras();

        noFinishLayout = findViewById(R.id.layout_no_finish);
        promptText = (TextView) findViewById(R.id.tv_prompt);
        findViewById(R.id.tv_challenge).setOnClickListener(this);

        listView = (MyRefreshListView) findViewById(R.id.myrefershlistview);
        initEmptyView();
        // Both modes are turned off here, and refresh and page loading go through the listener
        // below.
        listView.setEnabledModes(false, false);
        listView.setOnMoveHeightLister(this);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onRefresh() {
                // A refresh starts again from page 1. The refresh indicator is closed at once
                // rather than when the reply arrives.
                pageIndex = 1;
                requestErrorList();
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        errorMostAdapter = new ErrorMostAdapter(getApplicationContext(), errorMostList, R.layout.activity_error_item);
        /** 添加头部 */
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_error_no_finish, listView, false);
        bigNoFinishLayout = (RelativeLayout) headerView.findViewById(R.id.layout_no_finish_big);
        bigNoFinishLayout.setVisibility(View.GONE);
        promptBigText = (TextView) headerView.findViewById(R.id.tv_prompt_big);
        headerView.findViewById(R.id.tv_challenge_big).setOnClickListener(this);

        /** 添加头部练习完毕 */
        View footView = LayoutInflater.from(this).inflate(R.layout.activity_error_finish, listView, false);
        finishLayout = (RelativeLayout) footView.findViewById(R.id.layout_finish);
        finishLayout.setVisibility(View.GONE);
        examResultText = (TextView) footView.findViewById(R.id.tv_ex_result);
        examRankingText = (TextView) footView.findViewById(R.id.tv_ex_ranking);
        reportButton = (Button) footView.findViewById(R.id.btn_exerise_report);
        reportButton.setOnClickListener(this);
        // Both views are added as headers, and both before setAdapter, an order older Android
        // ListView versions require.
        listView.addHeaderView(headerView);
        listView.addHeaderView(footView);

        listView.setAdapter(errorMostAdapter);
        initListClick();
        // First load of page 1. The reply comes back through the presenter callbacks above.
        requestErrorList();
    }

    @Override
    public void showEmpty() {
        // Unlike the empty-list case, this shows the title line as well.
        emptyView.setVisibility(View.VISIBLE);
        emptyTitleText.setVisibility(View.VISIBLE);
        emptySubText.setText(getResources().getString(R.string.other_look));
    }

    @Override
    public void onRejected() {
        // Confirm and close only dismiss the dialog. The cancel action opens the pass-activation
        // page, and special user types get the other variant.
        planDialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
        planDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
                Intent intent = new Intent();
                if (CommonUtils.isSpecialUserType()) {
                    intent.setClass(TheWeekProblemListActivity.this, BHBannerWeekPassInactivatedActivity.class);
                } else {
                    intent.setClass(TheWeekProblemListActivity.this, WeekPassInactivatedActivity.class);
                }
                startActivity(intent);
            }
        });
        planDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.show();
    }

    protected WeekProblemListPresenter2 createWeekProblemPresenter() {
        presenter = new WeekProblemListPresenter2(this);
        return presenter;
    }

    /**
     * 题量
     */
    public void updateTitleCounts() {
        // Runs only when both totals are non-blank, so the prompts keep their old text until both
        // have arrived.
        if (!TextUtil.isAnyBlank(new String[]{questionSum}) && !TextUtil.isAnyBlank(new String[]{wrongSum})) {
            String tmpCodeNumber = "";
            if (!TextUtils.isEmpty(codeNumber)) {
                // Only the first area code is used for the area-name lookup. For example,
                // "3301,3302" looks up "3301".
                String[] codeArray = codeNumber.split(",");
                if (codeArray != null && codeArray.length > 0) {
                    tmpCodeNumber = codeArray[0];
                }
            }
            // One builder serves both prompts. If both layouts are visible, the big prompt's text
            // starts with the small prompt's count.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            List<ExercisesBean> listQ = ExercisesBean.getQuestionByCheckListId(checklistId);
            if (noFinishLayout.getVisibility() == View.VISIBLE) {
                builder.append("" + (listQ != null ? listQ.size() : 0) + "");
                promptText.setText(builder.toString());
            }
            if (bigNoFinishLayout.getVisibility() == View.VISIBLE) {
                AreaBean areaBean = LocalDatabaseHelper.getAreaById(this, tmpCodeNumber);
                // Joins the area name, the question total, the adapter's row count and the number
                // of cached questions.
                builder.append(areaBean != null ? areaBean.getAreaName() : "").append("").append(questionSum).append("人出现过错题，" + "\n" + "错最多的前" + errorMostAdapter.getCount() + "" + (listQ != null ? listQ.size() : 0) + "小题) 等你挑战 !");
                promptBigText.setText(builder.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 2 reruns the login check, and it passes the stored
        // permission key as the action.
        if (requestCode == 1 && resultCode == 2) {
            String permitKey = LoginManager.getInstance().getPermissionKey();
            LoginManager.getInstance().startWithLoginCheck(this, TheWeekProblemVideoActivity.class, "zhouPermissions", permitKey, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                LoginManager.getInstance().startWithLoginCheck(this, TheWeekProblemVideoActivity.class, "zhouPermissions", historyType, this);//跳转到历史练习页面
                break;
            case R.id.empty:
                // Tapping the empty view returns it to "loading" and asks for the current page
                // again.
                emptyView.setVisibility(View.VISIBLE);
                emptyTitleText.setVisibility(View.GONE);
                emptySubText.setText(getResources().getString(R.string.being_loaded));
                requestErrorList();
                break;
            case R.id.tv_challenge:       //提醒完成
            case R.id.tv_challenge_big:   //巨幅提醒完成
                LoginManager.getInstance().startWithLoginCheck(this, TheWeekProblemVideoActivity.class, "zhouPermissions", challengeType, this);//答题页面
                break;
            case R.id.btn_exerise_report:  //练习报告
                LoginManager.getInstance().startWithLoginCheck(this, TheWeekProblemVideoActivity.class, "zhouPermissions", reportType, this);//调转到当周练习报告
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so a showing dialog isn't left attached to a destroyed activity.
        if (planDialog != null) {
            planDialog.cancel();
            planDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty flag means the answer list has loaded and checklistId is set.
        if (!TextUtils.isEmpty(finishedFlag)) {
            List<ExercisesBean> listQ = ExercisesBean.getQuestionByCheckListId(checklistId);
            if (listQ != null) {
                boolean flag = true;
                for (ExercisesBean item : listQ) {
                    // The page reloads only when every cached question has isCheckFinished set to
                    // "1". An empty list passes this check as well.
                    if (!"1".equals(item.getIsCheckFinished())) {
                        flag = false;
                    }
                }
                if (flag) {
                    requestErrorList();
                }
            }
        }
    }
}

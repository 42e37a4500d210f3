/*
 * Shows a class homework report: the report screen launched by start fetches a report through its
 * presenter and receives it in showReport, which fills the score, the accuracy rate, a mastery
 * message, a five-column answer sheet and a ranking list. Both intent ids are read in initData and
 * must be non-empty before initListener asks the presenter for the report. The class title arrives
 * only with the report, and the answer-sheet click and the explanation link open
 * HomeWorkExplanationActivity only once it is set. The rank text and the arrow icon both expand or
 * collapse the bottom sheet that holds the ranking.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BanReportBean;

import java.util.List;

/**
 * 班级课程报告
 */

public class BanCourseReportActivity extends MVPNewBaseActivity implements TopicGridAdapter.OnItemClickListener,BanCourseReportView{

    private TopicGridAdapter sheetAdapter;
    private Toolbar toolbar;
    private TextView titleTextView;
    private RecyclerView sheetRecycler;
    private RecyclerView rankRecycler;
    private TextView rankTextView;
    private RankingAdapter rankAdapter;
    private LinearLayout bottomSheetLayout;
    private String classId;
    private String homeWorkId;

    private TextView rightNumTextView;
    private TextView rightRateTextView;
    private TextView desTextView;
    private TextView sheetHintTextView;
    private ImageView showImageView;
    private TextView lookExplainTextView;
    private String classTitle;

    /**
     * Mastery tiers are chosen against the server's rate: below 60, 60 to 79, 80 to 99, and 100 or
     * more.
     */
    int lowRateThreshold = 60;
    int midRateThreshold = 80;
    int highRateThreshold = 100;
    /**
     * Must stay one character long, because buildWrongKnowledgeNames trims a trailing separator by
     * dropping exactly one character.
     */
    String separator = ",";

    /**
     * Extras are read back under the same keys in initData; if either id is empty, no report is
     * requested.
     */
    public static void start(Context context,String classId,String homeWorkId){
        Intent intent = new Intent(context,BanCourseReportActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("homeWorkId",homeWorkId);
        context.startActivity(intent);
    }

    /**
     * 设置部分文字选中
     * @param text 需显示的完整的文字
     * @param start 选中开始位置
     * @param end 选中结束位置
     */
    private void highlightText(String text,int start,int end) {
        // The colour and size spans cover [start, end); for example, 4 to 7 in the low tier covers
        // "未掌握".
        SpannableString spanString =new SpannableString(text);
        ForegroundColorSpan span =new ForegroundColorSpan(Color.parseColor("#FCB314"));
        //改变选中文字的颜色
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_28PX),false);
        //选中部分放大
        spanString.setSpan(sizeSpan,start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desTextView.setText(spanString);
    }

    //拼接答错题目的知识点名称
    private String buildWrongKnowledgeNames(List<BanReportBean.DataBean.ReportBean.TopicsBean> topics){
        if (topics == null || topics.size() == 0){
            return "";
        }
        StringBuilder wrongKnowledgeNameBuilder = new StringBuilder();
        for (int i = 0 ; i < topics.size() ; i ++){
            BanReportBean.DataBean.ReportBean.TopicsBean topicsBean = topics.get(i);
            String kpNames = topicsBean.getKpName();
            // A name is skipped if it is empty, if the topic is marked correct ("1"), or if it
            // already appears anywhere in the text built so far; the check is a substring match,
            // so "ab" is skipped after "abc".
            if (!TextUtils.isEmpty(kpNames) && !wrongKnowledgeNameBuilder.toString().contains(kpNames) && !"1".equals(topicsBean.getIsTrue())){
                // The last topic gets no separator, but an earlier one can still leave a trailing
                // comma when later topics are skipped, which the trim below removes. Example: A
                // wrong, B wrong, C right gives "A,B," and then "A,B".
                if (i == topics.size() - 1){
                    wrongKnowledgeNameBuilder.append(kpNames);
                }else{
                    wrongKnowledgeNameBuilder.append(kpNames + separator);
                }
            }
        }
        String knowledgeNames = wrongKnowledgeNameBuilder.toString();
        if (knowledgeNames.endsWith(separator)){
            knowledgeNames = knowledgeNames.substring(0,knowledgeNames.length() - 1);
        }
        return knowledgeNames;
    }

    private void initRecyclerViews(){
        // The answer sheet shows five topic cells per row; clicks come back through onItemClick
        // with the cell position.
        GridLayoutManager sheetLayoutManager = new GridLayoutManager(context,5);
        sheetRecycler.setLayoutManager(sheetLayoutManager);
        sheetAdapter = new TopicGridAdapter(context);
        sheetAdapter.setOnItemClickListener(this);
        sheetRecycler.setAdapter(sheetAdapter);
        LinearLayoutManager rankLayoutManager = new LinearLayoutManager(context);
        rankRecycler.setLayoutManager(rankLayoutManager);
        rankAdapter = new RankingAdapter();
        rankRecycler.setAdapter(rankAdapter);
    }

    private void openExplanation(){
        if (!TextUtils.isEmpty(homeWorkId) && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(classTitle)){
            HomeWorkExplanationActivity.startExplanation(context,classId,homeWorkId,classTitle);
        }
    }

    //设置显示隐藏bottomSheet
    private void toggleBottomSheet(){
        // Any state other than expanded, such as collapsed or hidden, is turned into expanded.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ban_course_report;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built here, before initData has read the intent extras.
        return handleIntent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        sheetRecycler = (RecyclerView) findViewById(R.id.rv_sheet);
        rankRecycler = (RecyclerView) findViewById(R.id.rv_rank);
        rankTextView = (TextView) findViewById(R.id.tv_rank);
        bottomSheetLayout = (LinearLayout) findViewById(R.id.cl_bottomSheet);
        rightNumTextView = (TextView) findViewById(R.id.tv_rightNum);
        rightRateTextView = (TextView) findViewById(R.id.tv_right);
        desTextView = (TextView) findViewById(R.id.tv_des);
        sheetHintTextView = (TextView) findViewById(R.id.tv_sheet_hint);
        showImageView = (ImageView) findViewById(R.id.iv_show);
        lookExplainTextView = (TextView) findViewById(R.id.tv_lookExplain);
        initRecyclerViews();
    }

    @Override
    public void initData() {
        super.initData();
        classId = getIntent().getStringExtra("classId");
        homeWorkId = getIntent().getStringExtra("homeWorkId");
    }

    @Override
    public void initListener() {
        super.initListener();
        // With a missing id nothing is requested, and the screen keeps its empty layout.
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(homeWorkId)){
            ((BanCourseReportPresenter) presenter).loadReport(classId,homeWorkId);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        rankTextView.setOnClickListener(this);
        showImageView.setOnClickListener(this);
        lookExplainTextView.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected BanCourseReportPresenter handleIntent() {
        return new BanCourseReportPresenter(context);
    }

    @Override
    public void onClick(View v) {
        // The rank hint and the arrow icon do the same thing, so either one can open the ranking
        // sheet.
        switch (v.getId()){
            //显示隐藏bottomSheet
            case R.id.tv_rank:
                toggleBottomSheet();
                break;
            case R.id.iv_show:
                toggleBottomSheet();
                break;
            case R.id.tv_lookExplain:
                openExplanation();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // classTitle is set only by showReport, so clicks before the report loads do nothing. The
        // position is the answer-sheet index, which the explanation pager uses as its starting
        // page.
        if (!TextUtils.isEmpty(homeWorkId) && !TextUtils.isEmpty(classId) && !TextUtils.isEmpty(classTitle)){
            HomeWorkExplanationActivity.startExplanationAtPosition(context,classId,homeWorkId,classTitle,position);
        }
    }

    @Override
    public void showReport(BanReportBean banReportBean) {
        // Each level of the response is checked, and the screen stays unchanged if any of them is
        // missing.
        if (banReportBean == null){
            return;
        }
        BanReportBean.DataBean dataBean = banReportBean.getData();
        if (dataBean == null){
            return;
        }
        BanReportBean.DataBean.ReportBean reportBean = dataBean.getReport();
        if (reportBean == null){
            return;
        }
        classTitle = reportBean.getClassTitle();
        titleTextView.setText(classTitle);
        List<BanReportBean.DataBean.ReportBean.TopicsBean> topics = reportBean.getTopics();
        // Counts and the answer sheet use the filtered topic list, not the raw one from the
        // server.
        topics = HomeWorkRecorder.filterTopics(topics);
        //答对数目
        int right = HomeWorkRecorder.countCorrect(topics);
        String rightNum = right + "/" + topics.size() + "\n答对";
        if(!TextUtils.isEmpty(reportBean.getCorrectNumber())){
            SpannableString spannableString = new SpannableString(rightNum);
            // The enlarged part covers as many leading characters as the server's correct-number
            // string has, e.g. "7" enlarges the "7" of "7/9".
            spannableString.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.DIMEN_58PX),false),0,reportBean.getCorrectNumber().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightNumTextView.setText(spannableString);
        }
        //正确率
        int rate = topics.size() == 0 ? 0 : right * 100 / topics.size();
        String rateText = rate + "%\n正确率";
        SpannableString rateString = new SpannableString(rateText);
        rateString.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.DIMEN_58PX),false),0,reportBean.getCorrectRate().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightRateTextView.setText(rateString);
        String wrongKnowledgeName = buildWrongKnowledgeNames(topics);
        // The tier message follows the server's rate string, not the rate computed above.
        int rateValue = Integer.valueOf(reportBean.getCorrectRate());
        if (rateValue < lowRateThreshold){
            // The text after the line break lists the knowledge points that were answered wrongly,
            // and may be empty.
            highlightText("课程内容未掌握,建议先复习本次课程,再练习一遍题目\n" + wrongKnowledgeName,4,7);
        }else if (rateValue >= lowRateThreshold && rateValue < midRateThreshold){
            highlightText("课程内容已基本掌握,但仍需加强以下知识点的学习\n" + wrongKnowledgeName,5,9);
        }else if (rateValue >= midRateThreshold && rateValue < highRateThreshold){
            highlightText("课程内容已熟练掌握,但仍需加强以下知识点的学习\n" + wrongKnowledgeName,5,9);
        }else if (rateValue >= highRateThreshold){
            highlightText("课程内容已完全掌握,建议加强综合题目练习\n" + wrongKnowledgeName,5,9);
        }
        String hintText = "答题卡" + "\t" + "(" +topics.size() + "题)";
        sheetHintTextView.setText(hintText);
        // An empty topic or ranking list leaves the adapter with whatever data it already had.
        if (topics.size() !=0){
            sheetAdapter.setData(topics);
        }
        List<BanReportBean.DataBean.RankingBean> rankingBeen = dataBean.getRanking();
        if (rankingBeen != null && rankingBeen.size() != 0){
            rankAdapter.setData(rankingBeen);
        }
        //本次答题，我排第*名，查看排行榜
        String rankHint = "本次答题，我排第" + reportBean.getMyRank() + "名，" + "查看排行榜";
        SpannableString rankHintWithLink = new SpannableString(rankHint);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#35cafb"));
        // The last five characters are the link text "查看排行榜"; they get the accent colour and a
        // URLSpan, and clicks on the whole text view toggle the ranking sheet.
        rankHintWithLink.setSpan(colorSpan,rankHint.length() - 5,rankHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankHintWithLink.setSpan(new URLSpan(""),rankHint.length() - 5,rankHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankTextView.setText(rankHintWithLink);
    }
}

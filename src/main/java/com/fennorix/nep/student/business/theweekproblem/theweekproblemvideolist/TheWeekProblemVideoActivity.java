/*
 * Shows a swipeable pager of video pages, one per exercise in a checklist, and keeps the top-bar
 * title in step with the visible page. On data setup it reads the checklist id, a 1-based start
 * position, a finished flag and a code number from the launching intent. It then builds one
 * fragment per exercise with those values as arguments and opens the pager at the tapped item.
 * Each page change turns the pager's 0-based index back into the 1-based number shown in the
 * title.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ExercisesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放主类
 */
public class TheWeekProblemVideoActivity extends MVPBaseActivity implements ViewPager.OnPageChangeListener {

    private List<TheWeekProblemVideoFragment> fragments;
    private VideoFragmentAdapter adapter;
    private ViewPager viewPager;
    private int position;//点击的位置
    private String checklistId;
    private String isFinished;//是否练完
    private String codeNumber;//任务知识点编号

    @Override
    protected BasePresenter createPresenter() {
        return createAccessTokenPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_theweek_video);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // Position is 1-based and defaults to 1 when absent, so a missing extra opens the first
        // page.
        position = getIntent().getIntExtra("Position", 1);
        checklistId = getIntent().getStringExtra("checklistId");
        isFinished = getIntent().getStringExtra("isfinished");
        codeNumber = getIntent().getStringExtra("codenumber");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Fragments must exist before the adapter is built, because the adapter is handed this
        // list.
        loadFragments();
        adapter = new VideoFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Converts the 1-based position to the pager's 0-based index, e.g. Position 3 selects page
        // 2.
        viewPager.setCurrentItem(position - 1);
        showTitle(position);
    }

    protected AccessTokenPresenter createAccessTokenPresenter(){
        return null;
    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * index is a 1-based question number; for index 2 the text is the 5-character prefix plus
     * "(第2题)", so the first style covers characters 0 to 5 and the smaller style covers 5 to 10.
     */
    private void showTitle(int index){
        String back = "(第"+index+"题)";
        String text = "易错题讲解"+back;
        SpannableString str = new SpannableString(text);
        str.setSpan(new TextAppearanceSpan(this,R.style.titleNomoreStyle),0,"易错题讲解".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(this,R.style.titleSmallStyle),"易错题讲解".length(),text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TopBarHelper.bind((Activity) this).setStyledTitle(str, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager reports 0-based pages, so page 0 is titled as question 1.
        showTitle(position+1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A null exercise list returns early, leaving an empty fragment list and therefore an empty
     * pager.
     */
    private void loadFragments() {
        fragments = new ArrayList<>();
        List<ExercisesBean> exerciseslist = ExercisesBean.getQuestionByCheckListId(checklistId);
        if(exerciseslist == null)
            return;
        for (int i = 0; i < exerciseslist.size(); i++) {
            TheWeekProblemVideoFragment fragment = new TheWeekProblemVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("checklistId", checklistId);
            // i+1 keeps each fragment's Position 1-based, matching the numbering of the intent
            // extra.
            bundle.putInt("Position", i+1);
            bundle.putString("isfinished", isFinished);
            bundle.putString("codenumber", codeNumber);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }
}

/*
 * Shows worked explanations for a homework, one ViewPager page per topic. It is opened either at
 * the first topic or at a chosen answer-sheet position, and it loads only when both classId and
 * homeWorkId are present. onExplanationLoaded saves the explanation list through HomeWorkRecorder
 * and then reads it back as PracticeTopicBean records for this homework and class. The pages are
 * built from that stored copy, not from the response itself.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.adapter.PracticeSubjectVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级作业详解
 */

public class HomeWorkExplanationActivity extends MVPNewBaseActivity implements HomeWorkExplanationView {
    private ViewPager viewPager;
    private Toolbar toolbar;
    private List<Fragment> fragments;
    private String classId;
    private String title;
    private TextView titleTextView;
    private String homeWorkId;
    private int position;

    /**
     * No position extra is set, so initData falls back to 0 and the pager opens on the first
     * topic.
     */
    public static void startExplanation(Context context,String classId,String homeWorkId,String title){
        Intent intent = new Intent(context,HomeWorkExplanationActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("title",title);
        intent.putExtra("homeWorkId",homeWorkId);
        context.startActivity(intent);
    }

    /**
     * The position is a zero-based page index, as used by the report's answer-sheet grid.
     */
    public static void startExplanationAtPosition(Context context,String classId,String homeWorkId,String title,int position){
        Intent intent = new Intent(context,HomeWorkExplanationActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("title",title);
        intent.putExtra("homeWorkId",homeWorkId);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    /**
     * Each page gets its topic, the total count and a 1-based number. With 10 topics, the third
     * page receives (topic, 10, 3). The current item is set after the adapter, so the pager can
     * open on the requested page; ViewPager clamps an out-of-range index.
     */
    private void setupFragments(List<PracticeTopicBean> topicsPager,List<PracticeTopicBean> mTopics){
        for (int i  = 0 ; i < mTopics.size() ; i ++){
            HomeWorkExplanationItemFragment itemFragment = HomeWorkExplanationItemFragment.newInstance(mTopics.get(i),topicsPager.size(),i + 1);
            fragments.add(itemFragment);
        }
        PracticeSubjectVPAdapter adapter = new PracticeSubjectVPAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work_explanation;
    }

    @Override
    protected BasePresenter createPresenter() {
        return handleIntent();
    }

    @Override
    protected void initView() {
        // The list is created here because setupFragments appends to it and needs it to exist
        // before any explanation loads.
        fragments = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        titleTextView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        super.initData();
        classId = getIntent().getStringExtra("classId");
        title = getIntent().getStringExtra("title");
        homeWorkId = getIntent().getStringExtra("homeWorkId");
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A missing title shows as blank rather than as text from the layout.
        titleTextView.setText(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(homeWorkId)){
            ((HomeWorkExplanationPresenter) presenter).loadExplanation(classId,homeWorkId);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected HomeWorkExplanationPresenter handleIntent() {
        return new HomeWorkExplanationPresenter(context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onExplanationLoaded(CourseExplanationBean courseExplanationBean) {
        if (courseExplanationBean == null){
            return;
        }
        CourseExplanationBean.DataBean dataBean = courseExplanationBean.getData();
        if (dataBean == null){
            return;
        }
        List<CourseExplanationBean.ListBean> explanations = dataBean.getList();
        if (explanations == null || explanations.size() == 0){
            return;
        }
        // The explanations are stored with type "2" and read back immediately, so the pages
        // reflect what was saved for this homework and class.
        HomeWorkRecorder.saveExplanations(explanations,homeWorkId,classId,"2");
        List<PracticeTopicBean> pages = PracticeTopicBean.getTopicsByCheckListIdandSection(homeWorkId,classId);
        // The same list serves both as the topics to page through and as the source of the total
        // count.
        setupFragments(pages,pages);
    }
}

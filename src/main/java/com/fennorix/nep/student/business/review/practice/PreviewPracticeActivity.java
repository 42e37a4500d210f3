/*
 * Hosts the practice questions in a ViewPager, one page per question loaded from the local store
 * for the video id and practice type in the launch intent. The ids are kept in public static
 * fields so the result fragment can read them. Pages ask for navigation with "jumptonext" and
 * "jumptopage" local broadcasts; the receiver is registered in initData and unregistered in
 * onDestroy. The back key, the top-bar back button and iv_back all open an exit dialog, and
 * confirming it returns the video id and type as the activity result.
 */
package com.fennorix.nep.student.business.review.practice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.PreviewExerciseBean;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.ExerciseGuideActivity;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @className PreviewPracticeActivity.java
 * @description 类功能描述: 视频旁边的练习界面
 */
public class PreviewPracticeActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private ViewPager viewPager;
    private PracticeItemAdapter pagerAdapter;
    private LocalBroadcastManager broadcastManager;
    /**
     * Shared static state, overwritten on each launch. If a launch has no video id, the other
     * three fields keep the values from the previous launch.
     */
    public static String videoId;
    public static String practiceType;
    public static String otherVideoId;
    public static String otherType;
    private ContentDialog exitDialog;
    /**
     * Stays null when no video id was passed, and is then replaced by an empty list.
     */
    private List<PreviewExerciseBean> questions;
    @Override
    public void initView() {
        setContentView(R.layout.activity_practice_study);
    }

    public void goToPage(int index){
        viewPager.setCurrentItem(index);
        // The adapter is notified after switching so the pages refresh to the chosen index.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

        readIntentExtras();
        // 设置ActionBar
        setupTitleBar();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setCurrentItem(0);
        if (questions==null){
            questions= new ArrayList<>();
        }
        // The page count is fixed here from the question list loaded in readIntentExtras.
        pagerAdapter = new PracticeItemAdapter(getSupportFragmentManager(), questions.size());
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive, so their state
        // survives paging.
        viewPager.setOffscreenPageLimit(questions.size());
        viewPager.addOnPageChangeListener(this);

        // Registered before the guide may open, so broadcasts from pages are received from the
        // start.
        registerReceivers();
        showGuideIfFirstTime();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void back(View btn) {
        showExitDialog();
    }

    /**
     * 跳转到下一页
     * */
    public void showNextPage(){
        int currentIndex=viewPager.getCurrentItem();
        // Switches without animation. ViewPager clamps an index past the last page.
        viewPager.setCurrentItem(currentIndex+1, false);
    }

    @Override
    public void onClick(View btn) {

        switch (btn.getId()){
            case R.id.iv_back:
                // 返回
                showExitDialog();
                break;
            case R.id.btn_right:
                // 跳到引导
                Intent toExercise = new Intent(this, ExerciseGuideActivity.class);
                startActivity(toExercise);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
        if(null != exitDialog){
            exitDialog.cancel();
            exitDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
        // A positive offset means a page is moving, so pending tasks on the shared
        // PracticeItemFragment handler are dropped.
        if (v > 0) {
            // 取消handler的所有任务
            PracticeItemFragment.uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    //////////////////////////私有辅助方法///////////////////////

    private void showGuideIfFirstTime() {
        //  检查是否是第一次显示做题引导
        if ("-1".equals(UserSession.getQuestionGuideFirst()))
        {
            // The flag is stored before opening the guide, so it is shown only once for this
            // session value.
            UserSession.setQuestionGuideFirst("1");
            Intent toExercise = new Intent(this, ExerciseGuideActivity.class);
            startActivity(toExercise);
        }
    }

    /**
     *  注册广播
     */
    private void registerReceivers() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("jumptonext");
        filter.addAction("jumptopage");
        broadcastManager.registerReceiver(receiver, filter);
    }


    private BroadcastReceiver receiver =  new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("jumptonext")) {
                // 跳转到下一页
                showNextPage();
            } else if (intent.getAction().equals("jumptopage")) {
                // A missing index defaults to 0, the first page.
                int page= intent.getIntExtra("index", 0);
                goToPage(page);
            }
        }

    };



    /**
     *  获取传过来的数据
     */
    private void readIntentExtras() {
        /*
         * 获取传过来的参数，videoId和类型
         */
        videoId = getIntent().getStringExtra("PrcaticeVideoId");
        // An empty id stops reading here, so questions stays null and the page count becomes zero.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        practiceType = getIntent().getStringExtra("PrcaticeType");
        otherVideoId = getIntent().getStringExtra("PrcaticeOtherVideoId");
        otherType = getIntent().getStringExtra("PrcaticeOtherType");
        // Questions are loaded after the static ids are set.
        questions = PreviewExerciseBean.getQuestionByVideoId(videoId, practiceType);
    }
    /**
     *  初始化ActionBar
     */
    private void setupTitleBar() {
        // Only practice types "1" and "2" set a title; any other type keeps the default.
        if ("1".equals(practiceType)){
            TopBarHelper.bind((Activity) this).setTitle("");
        }else if ("2".equals(practiceType)){
            TopBarHelper.bind((Activity) this).setTitle("");
        }
        TopBarHelper.bind((Activity) this).setRightButtonBackground(R.drawable.ic_help);
        TopBarHelper.bind((Activity) this).setRightButtonClickListener(this);
    }

    private void showExitDialog() {
        // Any open dialog is cancelled first, so only one exit dialog exists at a time.
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
        exitDialog = new ContentDialog.Builder().build(this, R.layout.dialog_practice_lesten);
        exitDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                // 传值
                Intent intent = new Intent();
                intent.putExtra("PrcaticeVideoId", videoId);
                intent.putExtra("PrcaticeType", practiceType);
                // Returns RESULT_OK with the video id and type so the caller knows which practice
                // was left.
                setResult(RESULT_OK,intent);
                exitDialog.cancel();
                finish();
            }
        });
        exitDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                exitDialog.cancel();
            }
        });
        exitDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                exitDialog.cancel();
            }
        });
        exitDialog.show();
    }
}

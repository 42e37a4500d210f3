/*
 * Hosts a practice session as a swipeable pager. initData reads the checklist id and other extras
 * from the launching intent. It then builds one question fragment per stored topic, numbered from
 * 1, and appends a results fragment as the last page. Question pages move the pager by sending a
 * local broadcast with action jumptopage and a 1-based page_index, which the receiver turns into a
 * zero-based pager item. The receiver is registered in initData and unregistered in onDestroy.
 * Both the top bar back button and the hardware back key open a confirmation dialog instead of
 * closing the screen directly.
 */
package com.fennorix.nep.student.business.practise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.practise.adapter.ViewPagerFragmentAdapter;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.ExerciseGuideActivity;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyViewPager;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习页面
 */
public class PracticeSubjectActivity extends BaseActivity {
    private MyViewPager viewPager;
    private ViewPagerFragmentAdapter questionAdapter;
    LocalBroadcastManager broadcastManager;
    private String checklistId;
    private ContentDialog exitDialog;
    private String startTime;
    private String endTime;
    private String videoId;
    private String otherStatus;

    /**
     * Handles the jump broadcast. A missing page_index defaults to 0, which setCurrentPage treats
     * as the first page.
     */
    private BroadcastReceiver jumpReceiver =new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if(intent.getAction().equals("jumptopage")){
                int  pageCount=intent.getIntExtra("page_index",0);
                setCurrentPage(pageCount);
            }
        }
    };

    /**
     * Converts a 1-based page number to a pager index: page 3 selects item 2, and 0 or negative
     * values select item 0. Sending the topic count plus one therefore lands on the results
     * fragment; for example, 5 topics give page 6 and item 5.
     */
    private void setCurrentPage(int page) {
        if (page > 0) {
            viewPager.setCurrentItem(page - 1);
            questionAdapter.notifyDataSetChanged();
        } else {
            viewPager.setCurrentItem(0);
            questionAdapter.notifyDataSetChanged();
        }
    }


    private void initViewPager(List<Fragment> fragments) {
        viewPager = (MyViewPager) findViewById(R.id.vp_question);
        questionAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), viewPager, fragments);
    }

    private void initTitleBar() {
        StringBuilder buf = new StringBuilder(100);
        String title = "";
        // The practice type comes from the session. Only type 1 gets the localized title plus an
        // optional date range; type 2 and all other types get fixed text and leave title empty.
        if (UserSession.getPracticeType().equals("1")) {
            title = getResources().getString(R.string.current_week_practice);
            String time = "";
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                time = "(" + DateUtils.getDateRangeBetween(startTime, endTime) + ")";
            }
            buf.append(title).append(time);
        } else if(UserSession.getPracticeType().equals("2")){
            buf.append("基础练习");
        } else {
            buf.append("提升练习");
        }
        SpannableString ss = new SpannableString(buf.toString());
        // The first span covers only title. For types other than 1, title is empty, so the whole
        // text takes the small style; for type 1, the date range in parentheses gets the small
        // style.
        ss.setSpan(new TextAppearanceSpan(this, R.style.titleNomoreStyle), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(this, R.style.titleSmallStyle), title.length(), buf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TopBarHelper.bind(PracticeSubjectActivity.this).setStyledTitle(ss, TextView.BufferType.SPANNABLE);
        TopBarHelper.bind(PracticeSubjectActivity.this).setTitleColor(getResources().getColor(R.color.text_666666));
        TopBarHelper.bind(this).setBackButtonBackground(R.drawable.btn_new_back_black);
        TopBarHelper.bind(this).setTopBarColor(Color.WHITE);
        TopBarHelper.bind(this).setRightButtonBackground(R.drawable.ic_help_black);
        // Clicks on the right button land in onClick, which reopens the guide.
        TopBarHelper.bind(this).setRightButtonClickListener(this);
    }

    private void showExitDialog() {
        // Cancels any earlier dialog first, so at most one exit dialog is showing.
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
        exitDialog = new ContentDialog.Builder()
                .build(this, R.layout.dialog_practice_lesten);
        exitDialog.setConfirmListener(new ContentDialog.ActionListener() {//退出
            @Override
            public void onClick() {
                // Confirming ends the activity; the other two listeners only close the dialog and
                // keep the practice open.
                exitDialog.cancel();
                finish();
            }
        });
        exitDialog.setCancelListener(new ContentDialog.ActionListener() {//继续练习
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


    private void showGuideIfFirstTime() {//第一次问答题，显示引导层
        String questionGuideFirst = UserSession.getQuestionGuideFirst();
        // The value -1 marks a first visit. The flag is set to 1 before the guide starts, so the
        // guide is shown only once.
        if ("-1".equals(questionGuideFirst)) {
            UserSession.setQuestionGuideFirst("1");
            startActivity(new Intent(this,ExerciseGuideActivity.class));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_practice_subject);
    }

    @Override
    public void initData() {
        // Registration happens before the fragments exist, so jumps sent by question pages are
        // received; onDestroy removes the registration.
        broadcastManager= LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumptopage");
        // 注册广播
        broadcastManager.registerReceiver(jumpReceiver,intentFilter);
        checklistId = getIntent().getStringExtra("mChecklistId");
        startTime = getIntent().getStringExtra("starttime");
        endTime = getIntent().getStringExtra("endtime");
        otherStatus = getIntent().getStringExtra("PrcaticeOtherStatus");
        videoId = getIntent().getStringExtra("PrcaticeOtherVideoId");
        initTitleBar();
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Pages follow the stored topic order and each fragment gets its 1-based number. The
        // results fragment is always added last, so the pager has topic count plus one pages.
        List<PracticeTopicBean> practiceTopicBeanList = PracticeTopicBean.getTopicsByCheckListId(checklistId);
        for (int i = 0; i < practiceTopicBeanList.size(); i++) {
            Fragment PracticeActionsFragment = PractiseTitleItemsFragment.newInstance(practiceTopicBeanList.get(i), i+1);
            fragments.add(PracticeActionsFragment);
        }
        Fragment resultsFragment = PracticeResultsFragment.newInstance(checklistId);
        fragments.add(resultsFragment);
        initViewPager(fragments);
        showGuideIfFirstTime();
    }


    @Override
    public void back(View view) {
        showExitDialog();
    }

    @Override
    public void initListener() {

    }

    /**
     * Returns the PrcaticeOtherVideoId extra read in initData; it is null before that call or when
     * the extra is absent.
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * Returns the PrcaticeOtherStatus extra read in initData; it is null before that call or when
     * the extra is absent.
     */
    public String getOtherStatus() {
        return otherStatus;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_right:
                startActivity(new Intent(this,ExerciseGuideActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the receiver added in initData; the null check covers destruction before
        // initData ran.
        if(broadcastManager!=null&&jumpReceiver!=null) {
            broadcastManager.unregisterReceiver(jumpReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the activity closes only through the
            // dialog's confirm action. All other keys keep their default handling.
            case KeyEvent.KEYCODE_BACK:
                        showExitDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

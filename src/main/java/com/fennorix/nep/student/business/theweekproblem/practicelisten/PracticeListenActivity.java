/*
 * Hosts the weekly listening practice. It reads the checklist id and date range from the intent,
 * loads that checklist's exercises and pages through them with PracticeItemsAdapter. Pages reach
 * it through local broadcasts: "jumptonext" advances one page and "jumptopage" moves to a given
 * index. In return it broadcasts "PageScrolled" while a swipe is nearly complete. checklistId and
 * scrollState are static so that fragments can read them directly. The back key, the back view and
 * the top-bar back all lead to an exit confirmation dialog, and first-time users are shown the
 * guide screen once.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

public class PracticeListenActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private String startTime;
    private String endTime;
    /**
     * Static and overwritten by each new instance in readIntentExtras; PracticeResultsFragment
     * reads it both to query exercises and to submit answers.
     */
    public static String checklistId;

    private ViewPager viewPager;
    private PracticeItemsAdapter pagerAdapter;

    private List<ExercisesBean> exercises;
    /**
     * Mirrors the pager's latest scroll state (0 means idle) for other classes to read.
     */
    public static int scrollState = 0;
    private ContentDialog exitDialog;
    private LocalBroadcastManager broadcastManager;

    private void readIntentExtras() {
        checklistId = getIntent().getStringExtra("mChecklistId");
        startTime = getIntent().getStringExtra("starttime");
        endTime = getIntent().getStringExtra("endtime");
        // Must run before the adapter is built, because initData uses exercises.size() as the page
        // count.
        exercises = ExercisesBean.getQuestionByCheckListId(checklistId);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_practice_listen);
    }

    private void initTitleBar() {
        StringBuilder stringBuilder = new StringBuilder(100);
        String tile = getResources().getString(R.string.current_week_practice);
        String date = "";
        // The date suffix is added only when both times are present; otherwise the title stands
        // alone and the second span covers an empty range.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            date = "(" + DateUtils.getDateRangeBetween(startTime, endTime) + ")";
        }
        stringBuilder.append(tile).append(date);
        SpannableString spanString = new SpannableString(stringBuilder.toString());
        // The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The title text gets one style and the
        // bracketed date range a smaller style.
        spanString.setSpan(new TextAppearanceSpan(this, R.style.titleNomoreStyle),
                0, tile.length(), 33);
        spanString.setSpan(new TextAppearanceSpan(this, R.style.titleSmallStyle),
                tile.length(), stringBuilder.length(), 33);
        TopBarHelper.bind((Activity) this).setStyledTitle(spanString, TextView.BufferType.SPANNABLE);
        TopBarHelper.bind((Activity) this).setRightButtonBackground(R.drawable.ic_help);
        TopBarHelper.bind((Activity) this).setRightButtonClickListener(this);
    }

    @Override
    public void initData() {
        readIntentExtras();
        initTitleBar();
        // "-1" marks that the guide has not been shown yet. The flag is set to "1" before the
        // guide starts, so it appears only once.
        if ("-1".equals(UserSession.getQuestionGuideFirst())) {
            UserSession.setQuestionGuideFirst("1");
            Intent intent = new Intent(this, ExerciseGuideActivity.class);
            startActivity(intent);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setCurrentItem(0);
        pagerAdapter = new PracticeItemsAdapter(getSupportFragmentManager(), exercises.size());
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the question count, every question page and the results page
        // stay alive instead of being destroyed off-screen.
        viewPager.setOffscreenPageLimit(exercises.size());
        viewPager.addOnPageChangeListener(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jumptonext");
        intentFilter.addAction("jumptopage");
        // Registered here and unregistered in onDestroy, so jumps work only while this activity
        // exists.
        broadcastManager.registerReceiver(jumpReceiver, intentFilter);
    }

    @Override
    public void back(View view) {
        showExitDialog();
    }

    @Override
    public void initListener() {

    }

    private BroadcastReceiver jumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("jumptonext")) {
                jumpToNext();
            } else if(intent.getAction().equals("jumptopage")) {
                int index = intent.getIntExtra("index", 0);
                jumpToPage(index);
            }
        }
    };

    public void jumpToPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
        // Because the adapter returns POSITION_NONE, this call re-creates the pages, so the target
        // page and the results sheet are rebuilt from current data.
        pagerAdapter.notifyDataSetChanged();
    }

    public void jumpToNext() {
        int currentPage = viewPager.getCurrentItem();
        // The ViewPager clamps the index, so calling this on the results page stays there; false
        // switches pages without a smooth scroll.
        viewPager.setCurrentItem(currentPage + 1, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, ExerciseGuideActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(jumpReceiver);
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown;
        // The back key is consumed by returning true, so the activity only finishes through the
        // dialog's confirm action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            isDown = true;
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }


    private void showExitDialog() {
        // Any existing dialog is cancelled first, so repeated back presses never stack dialogs.
        if (exitDialog != null) {
            exitDialog.cancel();
            exitDialog = null;
        }
        exitDialog = new ContentDialog.Builder().build(this, R.layout.dialog_practice_lesten);
        exitDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires on every scroll callback above 0.9, so one swipe can send the broadcast
        // several times. The index extra is the question count, which is also the results page
        // index (5 for 5 questions).
        if (positionOffset > 0.9) {//向右滑动过程positionOffset逐渐增大，但不会达到1
            Intent intent = new Intent("PageScrolled");
            intent.putExtra("index", exercises.size());
            broadcastManager.sendBroadcast(intent);
        }
        if (positionOffset > 0) {
            // Any movement at all clears every pending callback and message on
            // TitleItemsFragment's static handler, so queued work stops as soon as a swipe starts.
            TitleItemsFragment.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}

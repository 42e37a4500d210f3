/*
 * Hosts the wrong-question book as two ViewPager pages, collected (index 0) and recent (index 1),
 * switched by a radio group. Both fragments receive the starting subject name from the intent's
 * "key" extra as an argument. A popup grid lets the user pick a subject. That writes the subject
 * code to prefs as "subjectId", then sends "refresh_shortboard_action", which each fragment's
 * receiver handles to reload. The recent tab also calls setSubjectText to update the title bar.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.SubjectBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 错题本的activity
 */
public class ShortBoardTitleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    private RadioGroup tabHeader;
    private ShortBoardTitleAdapter pagerAdapter;
    private List<Fragment> fragments;
    private CollectErrorTitleFragment collectFragment;
    private RecentlyErrorTitleFragment recentFragment;
    private TextView tv_subject;
    private LinearLayout bt_screen;
    private FrameLayout screen_dialog;
    private GridView subjectGv;
    private ImageView screen_dismiss;
    private SubjectAdapter subjectAdapter;
    private List<SubjectBean> subjects;
    public PopupWindow popup;
    /**
     * Starting subject name from the intent; normalized to "" in initScreenDialog when missing.
     */
    private String subjectName = "";

    @Override
    public void initView() {
        // initData looks up views, so this layout must be set before it runs.
        setContentView(R.layout.activity_shortboard_title);

    }

    @Override
    public void initData() {
        bt_screen = (LinearLayout) findViewById(R.id.layout_screen);
        bt_screen.setOnClickListener(this);
        tv_subject = (TextView) findViewById(R.id.tv_screen_subject);
        tabHeader = (RadioGroup) findViewById(R.id.rg_error_title);
        tabHeader.setOnCheckedChangeListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        subjectName = getIntent().getStringExtra("key");
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager is set up before the popup, so both fragments get subjectName as it came from
        // the intent, possibly null.
        initPager();
        initScreenDialog();
    }

    /**
     * 初始化dialog
     */
    private void initScreenDialog() {
        screen_dialog = (FrameLayout) LayoutInflater.from(this)
                .inflate(R.layout.screen_dialog, null);
        subjectGv = (GridView) screen_dialog
                .findViewById(R.id.gv_screen);

        screen_dismiss = (ImageView) screen_dialog
                .findViewById(R.id.sort_dismiss);
        subjects = new ArrayList<SubjectBean>();
        initSubjects();
        subjectAdapter = new SubjectAdapter(this, subjects, R.layout.screen_subject_item);
        subjectGv.setAdapter(subjectAdapter);

        subjectAdapter.setSubjectClickListener(new SectionClickListener<SubjectBean>() {

            @Override
            public void onSelected(SubjectBean data) {
                Intent intent = new Intent();
                intent.putExtra("key", data.getName());
                intent.setAction("refresh_shortboard_action");
                // The code is stored before sendBroadcast, because both fragment receivers read
                // "subjectId" from prefs when they handle it.
                PrefsHelper.putString(ShortBoardTitleActivity.this, "subjectId", CommonUtils.getSubjectCodeByName(data.getName()));
                sendBroadcast(intent);
                tv_subject.setText(data.getName());
                popup.dismiss();
            }

            @Override
            public void onSubSectionSelected(Object obj,
                                             ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {

            }
        });

        screen_dismiss.setOnClickListener(this);
        if (TextUtils.isEmpty(subjectName)) {
            subjectName = "";
        }
        tv_subject.setText(subjectName);
        DisplayMetrics dm = CommonUtils.getDisplayMetrics(this);
        // The popup fills the width. Its height is the screen minus the header dimension and the
        // status bar, e.g. 1920 − 91 − 60 = 1769 px if the dimension resolves to 91 px. The final
        // false makes it not focusable.
        popup = new PopupWindow(screen_dialog,
                LayoutParams.MATCH_PARENT,
                (int) (dm.heightPixels - getResources().getDimension(R.dimen.DIMEN_91PX) - CommonUtils.getStatusBarHeight(this)), false
        );
    }

    //学科列表
    private void initSubjects() {
        // Builds the five picker entries, each with an icon, a name and a code looked up from that
        // name; list order is grid order.
        SubjectBean subject = new SubjectBean();
        subject.setIcon(R.drawable.ic_yuwen_book_icon);
        subject.setName("");
        subject.setCode(CommonUtils.getSubjectCodeByName(""));
        subjects.add(subject);
        SubjectBean subject2 = new SubjectBean();
        subject2.setIcon(R.drawable.ic_shuxue_book_icon);
        subject2.setName("");
        subject2.setCode(CommonUtils.getSubjectCodeByName(""));
        subjects.add(subject2);
        SubjectBean subject3 = new SubjectBean();
        subject3.setIcon(R.drawable.ic_english_book_icon);
        subject3.setName("");
        subject3.setCode(CommonUtils.getSubjectCodeByName(""));
        subjects.add(subject3);
        SubjectBean subject4 = new SubjectBean();
        subject4.setIcon(R.drawable.ic_wuli_book_icon);
        subject4.setName("");
        subject4.setCode(CommonUtils.getSubjectCodeByName(""));
        subjects.add(subject4);
        SubjectBean subject5 = new SubjectBean();
        subject5.setIcon(R.drawable.ic_huaxue_book_icon);
        subject5.setName("");
        subject5.setCode(CommonUtils.getSubjectCodeByName(""));
        subjects.add(subject5);
    }

    private void initPager() {
        fragments = new LinkedList<>();
        // Add order fixes the page indices: collect is 0 and recent is 1, matching the radio
        // buttons in onCheckedChanged.
        addCollectFragment();
        addRecentFragment();
        pagerAdapter = new ShortBoardTitleAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both fragments alive, so both registered receivers
        // react to subject changes.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0, false);
    }

    private void addRecentFragment() {
        recentFragment = new RecentlyErrorTitleFragment();
        Bundle args = new Bundle();
        args.putString("key", subjectName);
        recentFragment.setArguments(args);
        fragments.add(recentFragment);

    }

    private void addCollectFragment() {
        collectFragment = new CollectErrorTitleFragment();
        Bundle args = new Bundle();
        args.putString("key", subjectName);
        collectFragment.setArguments(args);
        fragments.add(collectFragment);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_screen:
                if (popup != null) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    } else {

                        // Toggles the subject picker, shown anchored below the header.
                        popup.showAsDropDown(findViewById(R.id.rl_head_title));
                    }
                }

                break;

            case R.id.sort_dismiss:
                if (popup != null) {
                    popup.dismiss();
                }
                break;
        }
    }

    /**
     * Called by the recent tab after a subject broadcast, with the name it mapped back from the
     * code.
     */
    public void setSubjectText(String subjectText) {
        tv_subject.setText(subjectText);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any open picker is closed before the page switches.
        if (popup != null) {
            popup.dismiss();
        }
        switch (checkedId) {
            case R.id.rb_collect_error_title:
                viewPager.setCurrentItem(0, false);
                trackFunction("");
                break;
            case R.id.rb_recently_error_title:
                viewPager.setCurrentItem(1, false);
                trackFunction("");
                break;
        }
    }

}

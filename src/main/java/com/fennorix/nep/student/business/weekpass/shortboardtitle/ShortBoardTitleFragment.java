/*
 * Header for the wrong-questions area. A radio group switches a ViewPager between the collected
 * page (position 0) and the recent page (position 1), and a popup grid picks the subject. Picking
 * a subject stores its code under "subjectId", updates the header label and sends
 * "refresh_shortboard_action"; both child pages and this fragment's own receiver react to it.
 * Setup runs from initData in this order: views, pager, popup, then receiver registration. When
 * this fragment becomes visible while the collected page is showing, that page is refreshed.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.SubjectBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 短板科目头部部分（最近的错题，我标记的错题）
 */

public class ShortBoardTitleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private SubjectAdapter subjectAdapter;
    private ViewPager viewPager;
    private ShortBoardFragmentTitleAdapter pagerAdapter;
    private List<Fragment> fragments;
    private View rootView;

    private LinearLayout screenLayout;
    private FrameLayout popupContent;
    private TextView subjectText;
    private ImageView dismissButton;
    private GridView subjectGrid;
    private List<SubjectBean> subjects;

    /**
     * Created in initPopup. The null checks cover calls made before initData has run.
     */
    public PopupWindow subjectPopup;
    private String subjectArg;
    /**
     * Passed as "key" to both child pages and shown in the header label.
     */
    private String subjectName = "数学";

    private HomeRecentlyErrorFragment recentlyErrorFragment;
    private HomeCollectErrorFragment collectErrorFragment;

    /**
     * Registered and unregistered (in onDestroy) on getActivity().
     */
    private void registerSubjectReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_shortboard_action");
        getActivity().registerReceiver(subjectChangeReceiver, intentFilter);
    }

    private BroadcastReceiver subjectChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The label comes from the stored code, not from the intent's "key" extra.
                String subjectId = PrefsHelper.getString(getActivity(), "subjectId", "");
                String s = CommonUtils.getSubjectName(subjectId);
                subjectText.setText(s);
            }
        }
    };

    private void initPopup() {
        //创建view
        popupContent = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.screen_dialog, null);

        subjectGrid = (GridView) popupContent.findViewById(R.id.gv_screen);
        dismissButton = (ImageView) popupContent.findViewById(R.id.sort_dismiss);

        subjects = new ArrayList<>();
        loadSubjects();
        subjectAdapter = new SubjectAdapter(getActivity(), subjects, R.layout.screen_subject_item);
        subjectGrid.setAdapter(subjectAdapter);
        subjectAdapter.setSubjectClickListener(new SectionClickListener() {
            @Override
            public void onSubSectionSelected(Object o, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {

            }

            @Override
            public void onSelected(Object o) {
                // The adapter hands over the tapped SubjectBean as an Object.
                onSubjectSelected((SubjectBean) o);
            }

            public void onSubjectSelected(SubjectBean bean) {
                Intent intent = new Intent();
                intent.putExtra("key", bean.getName());
                intent.setAction("refresh_shortboard_action");
                String subjectId = CommonUtils.getSubjectCodeByName(bean.getName());
                // Written before the broadcast so that every receiver reading "subjectId" sees the
                // new code.
                PrefsHelper.putString(getActivity(), "subjectId", subjectId);
                // Delivery is asynchronous, so receivers run after this method has updated the
                // label and closed the popup.
                getActivity().sendBroadcast(intent);
                subjectText.setText(bean.getName());
                subjectPopup.dismiss();
            }
        });
        dismissButton.setOnClickListener(this);

        // subjectName starts with a default, so this only applies if it has been cleared.
        if (TextUtils.isEmpty(subjectName)) {
            subjectName = "数学";
        }
        subjectText.setText(subjectName);

        // The popup fills the screen below the header. With a screen height of 1920, a dimension
        // resolving to 120 and a 60-pixel status bar, the height is 1740.
        int deviceHeight = CommonUtils.getDisplayMetrics(getActivity()).heightPixels;

        // Not focusable. It closes through the header toggle, the dismiss button, a subject pick
        // or a tab change.
        subjectPopup = new PopupWindow(popupContent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (deviceHeight - getResources().getDimension(R.dimen.DIMEN_91PX) - CommonUtils.getStatusBarHeight(getActivity())),
                false);
    }

    /**
     * Five subjects in a fixed order, each with its code looked up by name.
     */
    private void loadSubjects() {
        SubjectBean subjectBean = new SubjectBean();
        subjectBean.setIcon(R.drawable.ic_yuwen_book_icon);
        subjectBean.setName("语文");
        subjectBean.setCode(CommonUtils.getSubjectCodeByName("语文"));
        subjects.add(subjectBean);

        SubjectBean subjectBean2 = new SubjectBean();
        subjectBean2.setIcon(R.drawable.ic_shuxue_book_icon);
        subjectBean2.setName("数学");
        subjectBean2.setCode(CommonUtils.getSubjectCodeByName("数学"));
        subjects.add(subjectBean2);

        SubjectBean subjectBean3 = new SubjectBean();
        subjectBean3.setIcon(R.drawable.ic_english_book_icon);
        subjectBean3.setName("英语");
        subjectBean3.setCode(CommonUtils.getSubjectCodeByName("英语"));
        subjects.add(subjectBean3);

        SubjectBean subjectBean4 = new SubjectBean();
        subjectBean4.setIcon(R.drawable.ic_wuli_book_icon);
        subjectBean4.setName("物理");
        subjectBean4.setCode(CommonUtils.getSubjectCodeByName("物理"));
        subjects.add(subjectBean4);

        SubjectBean subjectBean5 = new SubjectBean();
        subjectBean5.setIcon(R.drawable.ic_huaxue_book_icon);
        subjectBean5.setName("化学");
        subjectBean5.setCode(CommonUtils.getSubjectCodeByName("化学"));
        subjects.add(subjectBean5);

    }

    /**
     * 填充页面
     */
    private void initPager() {
        // The order of the adds sets the pager positions: collected is 0 and recent is 1.
        // onCheckedChanged and setUserVisibleHint rely on this.
        fragments = new LinkedList<>();

        //我标记的错题
        addCollectErrorPage();
        //最近的错题
        addRecentlyErrorPage();

        pagerAdapter = new ShortBoardFragmentTitleAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages alive together.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Starts on the collected page. A non-empty subjectArg switches to the recent page and
        // checks its radio, which goes through onCheckedChanged.
        viewPager.setCurrentItem(0, false);
        if (!TextUtils.isEmpty(subjectArg)) {
            viewPager.setCurrentItem(1, false);
            radioGroup.check(R.id.rb_recently_error_title);
        }
    }

    /**
     * 最近的错题
     */
    private void addRecentlyErrorPage() {
        recentlyErrorFragment = new HomeRecentlyErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", subjectName);
        recentlyErrorFragment.setArguments(bundle);
        fragments.add(recentlyErrorFragment);
    }

    /**
     * 我标记的错题
     */
    private void addCollectErrorPage() {
        collectErrorFragment = new HomeCollectErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", subjectName);
        collectErrorFragment.setArguments(bundle);
        fragments.add(collectErrorFragment);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        if (rootView == null) {
            // Inflated without a parent and reused on later calls.
            rootView = inflater.inflate(R.layout.fragment_shortboard_title, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initView() {

    }

    public void initViews() {
        screenLayout = (LinearLayout) rootView.findViewById(R.id.layout_screen);
        screenLayout.setOnClickListener(this);
        subjectText = (TextView) rootView.findViewById(R.id.tv_screen_subject);

        radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_error_title);
        // Set before initPager, so the check made there reaches onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        //填充页面
        initPager();

        //科目筛选
        initPopup();

        //注册广播
        registerSubjectReceiver();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Changing tabs closes the subject popup.
        if (subjectPopup != null) {
            subjectPopup.dismiss();
        }

        switch (checkedId) {
            case R.id.rb_collect_error_title:
                viewPager.setCurrentItem(0, false);
                trackFunction("470450:学苑最近错题页-点击数学筛选按钮");
                break;
            case R.id.rb_recently_error_title:
                viewPager.setCurrentItem(1, false);
                trackFunction("470449:错题短板页-点击学苑最近错题按钮");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_screen:
                if (subjectPopup != null) {
                    if (subjectPopup.isShowing()) {
                        subjectPopup.dismiss();
                    } else {
                        // Opens below the rl_head_title view.
                        subjectPopup.showAsDropDown(rootView.findViewById(R.id.rl_head_title));
                    }
                }
                break;
            case R.id.sort_dismiss:
                if (subjectPopup != null) {
                    subjectPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initViews.
        getActivity().unregisterReceiver(subjectChangeReceiver);
    }

    //显示时刷新收藏错题页
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the collected page is refreshed here. The recent page loads through its own
        // visibility hint.
        if (isVisibleToUser) {
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == 0) {
                    if (collectErrorFragment != null) {
                        collectErrorFragment.refreshPage();
                    }
                }
            }
        }
    }
}

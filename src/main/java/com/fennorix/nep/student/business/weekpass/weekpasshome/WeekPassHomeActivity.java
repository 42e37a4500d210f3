/*
 * Week-pass home screen that shows the user's avatar, name and remaining privilege days, a
 * highlighted wrong-question summary and a grid of courses, and links to the week-problem, study,
 * course, short-board and purchase pages. initData binds views and fills the header from
 * UserSession. It then either sends the user to complete their profile or asks the presenter for
 * home data, which comes back through onHomeLoaded. Every onResume requests privilege data, and
 * that callback refreshes the day count. The presenter field is set in initPresenter via
 * createPresenter, so that must run before initData and onResume use it.
 */
package com.fennorix.nep.student.business.weekpass.weekpasshome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.StringValidator;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekPassHomeBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.homepage.superhomepage.GuideHintActivity;
import com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.professioncourselist.ProfessionCourseListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;
import com.fennorix.nep.student.widget.ScrollViewExtend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekPassHomeActivity extends MVPBaseActivity implements WeekPassHomeView<WeekPassHomeBean> {
    private WeekPassHomePresenter presenter;
    private ScrollViewExtend scrollRoot;
    private UserHeadImage avatarView;
    private TextView nameView, dateView, buyCardView;
    private TextView wrongTitleView;
    private ImageView solveIcon;
    private RelativeLayout courseContainer;
    private NoScrollGridView courseGrid;
    private WeekPassCourseAdapter courseAdapter;
    private ImageService imageLoader;
    /**
     * questionSum and wrongSum are passed as extras to the week-problem list and stay null until
     * onHomeLoaded receives error info; subjectId and userId are filled by checkProfileComplete.
     */
    private String weekNumber, questionSum, wrongSum, userId, subjectId;

    /**
     * 显示用户还剩多少天
     */
    private void showDayCount(String diffDay) {
        // An empty diffDay hides the date line; otherwise diffDay must be an integer string
        // because it is parsed. Values below 1 get the plain text. Larger values have the number
        // colored and sized by spans from index 4 to 4 plus its length, so "15" covers 4 to 6.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(diffDay)) {
            dateView.setVisibility(View.VISIBLE);
            if (Integer.parseInt(diffDay) < 1) {
                ssb.append("");
            } else {
                ssb.append("").append(diffDay).append("");
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("")), 4,
                        diffDay.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.DIMEN_30PX)), 4,
                        diffDay.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            dateView.setText(ssb);
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取电话号码
     */
    private String extractPhone(String account) {
        // An empty account gives an empty string, and an account starting with a letter is
        // returned unchanged. Otherwise an 11-character mobile number, or the digits picked out of
        // the account when exactly 11 remain, goes through replaceAll; anything else yields null.
        // For example, an account with 11 digits separated by dashes keeps just the digits, while
        // 10 or 12 digits give null.
        String phone = account;
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        } else {
            if (!StringValidator.startsWithLetter(phone)) {
                if (StringValidator.isMobileNumber(phone)) {
                    if (!TextUtils.isEmpty(account) && account.length() == 11) {
                        phone = account.replaceAll("", "");
                    } else {
                        phone = null;
                    }
                } else {
                    char[] chars = account.toCharArray();
                    String numeric = "";
                    for (char c : chars) {
                        if (c >= '0' && c <= '9') {
                            numeric += String.valueOf(c);
                        }
                    }
                    if (!TextUtils.isEmpty(numeric) && numeric.length() == 11) {
                        phone = numeric.replaceAll("", "");
                    } else {
                        phone = null;
                    }
                }
            }
        }
        return phone;
    }

    /**
     * 加载用户信息头像昵称
     */
    private void loadUserHeader() {
        // The avatar prefers the session's resource id, turned into a request URL, and falls back
        // to the getWxHeadImgUrl value; with neither, the avatar view is left as it is.
        imageLoader = ImageManager.getInstance();

        String resId = UserSession.getPpResId();
        if (!TextUtils.isEmpty(resId)) {
            Map<String, String> map = new HashMap<>();
            map.put("", resId);
            String url = ApiRequestHelper.buildRequestUrl("", map);
            imageLoader.display(avatarView, url);
        } else if (!TextUtils.isEmpty(UserSession.getWxHeadImgUrl())) {
            imageLoader.display(avatarView, UserSession.getWxHeadImgUrl());
        }
        // The display name falls back in order: true name, nickname, the account filtered through
        // extractPhone, then the R.string.another text.
        String wxName = UserSession.getNickname();
        String trueName = UserSession.getTrueName();
        if (!TextUtils.isEmpty(trueName))
            nameView.setText(trueName);
        else if (!TextUtils.isEmpty(wxName)) nameView.setText(wxName);
        else if (!TextUtils.isEmpty(UserSession.getAccount())) nameView.setText(extractPhone(UserSession.getAccount()));
        else nameView.setText(getResources().getString(R.string.another));
        // 显示用户特权剩余天数
        showDayCount(CommonUtils.getPrivilegeDiffDay(""));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initPresenter, so the presenter field is set when the base class asks for
        // its presenter.
        return initPresenter();
    }

    @Override
    public void onHomeLoaded(WeekPassHomeBean bean) {
        // A null bean leaves every view as it was, including the buy-card button.
        if (null == bean) {
            return;
        }
        // The buy-card button is made visible and clickable only once home data has arrived.
        buyCardView.setVisibility(View.VISIBLE);
        buyCardView.setOnClickListener(this);

        WeekPassHomeBean.DataBean.ErrInfoBean info = bean.getData().getErrInfo();
        String zzInfo = UserSession.getCodeName();
        // The summary line needs both error info and a session code name. weekNumber is the first
        // piece of the code name, and empty counts become empty strings so the span offsets below
        // can still be computed.
        if (null != info && !TextUtils.isEmpty(zzInfo)) {
            // 显示错题标题和未提交周次信息
            String[] zzWeek = zzInfo.split("");
            weekNumber = TextUtils.isEmpty(zzWeek[0]) ? "" : zzWeek[0];
            questionSum = TextUtils.isEmpty(info.getQuestionSum()) ? "" : info.getQuestionSum();
            wrongSum = TextUtils.isEmpty(info.getWrongSum()) ? "" : info.getWrongSum();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(getString(R.string.no_longer_commit)).append(weekNumber).append(getResources().getString(R.string.last))
                    .append(getString(R.string.week_hava)).append(questionSum).append(getString(R.string.people_miss))
                    .append("").append(getString(R.string.short_board_title))
                    .append(wrongSum).append(getResources().getString(R.string.errored));
            // Span offsets count the fixed characters of the appended resource strings plus the
            // variable lengths, so editing any of those strings shifts the highlights. With
            // weekNumber "12", questionSum "35" and wrongSum "8", the count is highlighted over 18
            // to 20, a two-character run over 32 to 34 and the wrong count over 36 to 37.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("")), 16 + weekNumber.length(),
                    16 + weekNumber.length() + questionSum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 16 + weekNumber.length(),
                    16 + weekNumber.length() + questionSum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("")), 28 + weekNumber.length() + questionSum.length(),
                    30 + weekNumber.length() + questionSum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 28 + weekNumber.length() + questionSum.length(),
                    30 + weekNumber.length() + questionSum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("")), 32 + weekNumber.length() + questionSum.length(),
                    32 + weekNumber.length() + questionSum.length() + wrongSum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 32 + weekNumber.length() + questionSum.length(),
                    32 + weekNumber.length() + questionSum.length() + wrongSum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            wrongTitleView.setText(ssb);
        }

        List<WeekPassHomeBean.DataBean.ListInfoBean> list = bean.getData().getZtList();
        // A null or empty course list hides the whole course block rather than showing an empty
        // grid.
        if (null != list && list.size() > 0) {
            courseContainer.setVisibility(View.VISIBLE);
            courseAdapter.setItems(list);
        } else {
            courseContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The bean is not read; the day count is recomputed from CommonUtils.getPrivilegeDiffDay.
     */
    @Override
    public void onPrivilegeLoaded(WeekPassPrivilegeBean bean) {
        // 显示用户特权剩余天数
        showDayCount(CommonUtils.getPrivilegeDiffDay(""));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_weekpass_home);
    }

    @Override
    public void back(View v) {
        // Opens MainActivity without finishing this activity, unlike the iv_back click.
        startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void initData() {
        // 初始化控件
        scrollRoot = findViewById(R.id.sc_root);
        // Starts the page at the top of the scroll view.
        scrollRoot.smoothScrollTo(0, 0);
        findViewById(R.id.iv_back).setOnClickListener(this);
        avatarView = findViewById(R.id.iv_user_avatar);
        nameView = findViewById(R.id.tv_user_name);
        dateView = findViewById(R.id.tv_user_date);
        buyCardView = findViewById(R.id.tv_buy_card);
        findViewById(R.id.tv_week_problem).setOnClickListener(this);
        findViewById(R.id.tv_learn_knowhow).setOnClickListener(this);
        findViewById(R.id.tv_special_title).setOnClickListener(this);
        findViewById(R.id.tv_shortboard_title).setOnClickListener(this);
        wrongTitleView = findViewById(R.id.tv_wrong_title);
        findViewById(R.id.rl_wrong_title).setOnClickListener(this);
        solveIcon = findViewById(R.id.iv_to_solve);
        solveIcon.setOnClickListener(this);
        courseContainer = findViewById(R.id.ll_profession_course);
        courseGrid = findViewById(R.id.gv_profession_course);
        // The adapter starts with no items; onHomeLoaded supplies the list.
        courseAdapter = new WeekPassCourseAdapter(this, null, R.layout.item_weekpass_profession);
        courseGrid.setAdapter(courseAdapter);
        courseGrid.setFocusable(false);

        // The header is filled from the session before the profile check, which either leaves for
        // the profile editor or starts the home request.
        loadUserHeader();
        checkProfileComplete();
    }

    public void checkProfileComplete() {
        // userId holds the session grade. subjectId is the first piece of the code number and
        // keeps its earlier value (null on the first call) when that is empty.
        userId = UserSession.getGrade();
        String zzInfo = UserSession.getCodeNum();
        if (!TextUtils.isEmpty(zzInfo))
            subjectId = zzInfo.split("")[0];

        // If either value is missing, the profile editor opens with a false "key" extra and a
        // toast, and home data is not loaded.
        if (TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(userId)) {
            //进入用户信息完善界面
            Intent intent = new Intent(this, PersonInfoEditorActivity.class);
            intent.putExtra("key", false);
            startActivity(intent);
            ToastUtil.showToast(this, getString(R.string.user_info));
        } else {
            presenter.loadHome(subjectId, userId);
        }
    }

    protected WeekPassHomePresenter initPresenter() {
        presenter = new WeekPassHomePresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        // Each navigation is guarded by CommonUtils.isFastClick, which drops repeated taps.
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            case R.id.tv_week_problem:// 周周问题页
            // The tab, the wrong-title row and the solve icon all open the week-problem list with
            // the two counts from onHomeLoaded; here the tracking call runs only when the tap is
            // not dropped.
            case R.id.rl_wrong_title:
            case R.id.iv_to_solve:
                if (!CommonUtils.isFastClick()) {
                    Intent intent = new Intent(this, TheWeekProblemListActivity.class);
                    intent.putExtra("", questionSum);
                    intent.putExtra("", wrongSum);
                    startActivity(intent);
                    // 统计页面
                    sendActioncode("");
                }
                break;
            // Here the tracking call sits outside the fast-click guard, so it runs even when the
            // tap is dropped; the short-board case below works the same way.
            case R.id.tv_learn_knowhow:// 高效学知识
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(this, LearnKnowledgeActivity.class));
                }
                // 统计页面
                sendActioncode("");
                break;
            case R.id.tv_special_title:// 专业课Tab页
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(this, ProfessionCourseListActivity.class));
                }
                break;
            case R.id.tv_shortboard_title:
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(this, ShortBoardTitleActivity.class));
                }
                // 统计页面
                sendActioncode("");
                break;
            // The course tab and this buy-card case send no tracking code.
            case R.id.tv_buy_card:// 买周周通卡
                if (!CommonUtils.isFastClick()) {
                    startActivity(new Intent(this, BuyZzFromHtmlActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so MainActivity opens while this activity stays
        // alive instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, MainActivity.class));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入周周通的引导页
        if ("".equals(UserSession.getGuideZhou())) {
            GuideHintActivity.start(context, "");
        }
        presenter.loadPrivilege();
    }
}

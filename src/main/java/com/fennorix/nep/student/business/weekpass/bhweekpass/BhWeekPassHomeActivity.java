/*
 * Runs a student's week-pass home screen: a profile header, a list of recent homework, a list of
 * recent error knowledge points, and shortcut buttons to other screens. initView sets the layout,
 * and initData binds the views and registers a broadcast receiver. Every onResume asks the
 * WeekPassInactivatedPresenter for home data, week-pass data and recent error titles. The
 * presenter answers through the show* callbacks, which fill or hide sections. A homework tap
 * either requests a video token and then plays the video after a Wi-Fi check, or opens the
 * worksheet screen. The receiver registered in initData is unregistered in onDestroy.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BhWeekPassHomeBean;
import com.fennorix.nep.student.bean.RecentlyErrorTitleBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.homepage.consultation.ConsultationActivity;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.review.LearnKnowledgeActivity;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.TheWeekProblemListActivity;
import com.fennorix.nep.student.business.weekpass.bhworkpaper.BhWorkPagerActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.homeworksituation.HomeworkSituationActivity;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.business.weekpass.professioncourselist.ProfessionCourseListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.ShortBoardTitleActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errorlist.ErrorListFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassHomeActivity;
import com.fennorix.nep.student.common.camera.permission.CameraPermissionUtils;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.NoScrollListView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.numberprogressbar.NumberProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for WeekPassInactivatedPresenter, as the item-click target of the homework
 * adapter and as the single click handler for header and shortcut views.
 */
public class BhWeekPassHomeActivity extends MVPBaseActivity implements ItemClickListener,
        WeekPassInactivatedView {
    /**
     * Assigned only in createWeekPassPresenter; every load and callback path in this activity
     * calls it directly.
     */
    private WeekPassInactivatedPresenter presenter;
    /**
     * Stored by openHomework before the token request starts, so playVideo can add it to the
     * playback intent once the token comes back; showVideoToken's own videoId argument is not used
     * for that.
     */
    private String currentVideoId;
    /**
     * Defaults to true and is replaced in initData by the "key" extra; back, the back icon and the
     * hardware back key all check it before starting MainActivity.
     */
    private boolean backToMain = true;
    private UserHeadImage avatarView;
    private ImageService imageLoader;
    private TextView nameView;
    private TextView classView;
    private TextView teacherLabel; // 班主任标签
    private TextView teacherNameView; // 班主任名字
    private TextView lineView; // 班主任学校竖线
    private TextView schoolView;
    private TextView privilegeView;
    private TextView buyView;
    private TextView weekProblemView;
    private TextView learnKnowhowView;
    private TextView specialTitleView;
    private TextView shortboardTitleView;

    private RelativeLayout recentWorkLayout;
    private TextView recentWorkTitleView;
    private WeekPassHomeworkAdapter recentWorkAdapter;
    private NoScrollListView recentWorkList;
    private TextView recentWorkMoreView;

    /**
     * Hidden by showHomeData when there is no homework and shown again by showRecentErrors when
     * error rows exist, so the order of those two callbacks decides the final state.
     */
    private RelativeLayout recentShortboardContainer;
    private TextView yuwenView;
    private TextView recentShortboardTitleView;
    private TextView shuxueView;
    private TextView yinyuView;
    private TextView shortboardView;
    /**
     * Holds one inflated row per error knowledge point; showRecentErrors clears it before each
     * refill.
     */
    private LinearLayout recentShortboardLayout;
    /**
     * Created and registered by registerRecentReceiver from initData, and released in onDestroy.
     */
    private MyBroadcaset receiver;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the protected factory so the same instance is both handed to the base class
        // and kept in presenter.
        return createWeekPassPresenter();
    }

    /**
     * 首页更新知识点掌握度广播接收器
     */
    private class MyBroadcaset extends BroadcastReceiver {
        /**
         * Reacts to the "refresh_shortboard_action" broadcast registered in
         * registerRecentReceiver; a null intent is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String subjectName;
                // Reads the subject code that the error-row click stores in preferences under
                // "subjectId".
                String subjectCode = PrefsHelper.getString(BhWeekPassHomeActivity.this,
                        "subjectId", "");
                // Maps the stored code to a display name through findSubjectName, and that name
                // decides whether the reload below runs.
                subjectName = findSubjectName(subjectCode);
                if (!TextUtils.isEmpty(subjectName) && "".equals(subjectName)) {
                    presenter.loadRecentErrorTitles(subjectCode, "1");
                }
            }
        }
    }

    // 检查有无需要展示的课程
    private boolean hasKnowledgePoints(BhWeekPassHomeBean bhWeekPassHomeBean) {
        boolean hasVideo = false;
        // Returns true only when the data, its knowledge-point list and at least one entry are all
        // present; a null at any level gives false.
        if (bhWeekPassHomeBean.getData() != null
                && bhWeekPassHomeBean.getData().getKnowledgePoints() != null
                && bhWeekPassHomeBean.getData().getKnowledgePoints().size() > 0) {
            hasVideo = true;
        }
        return hasVideo;
    }

    /**
     * 剩余特权时长
     *
     * @param diffDay
     */
    private void showRemainingPrivilege(String diffDay) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty value hides the privilege line entirely instead of showing stale text.
        if (!TextUtils.isEmpty(diffDay)) {
            privilegeView.setVisibility(View.VISIBLE);
            // diffDay must parse as an int, or parseInt throws NumberFormatException. Any value
            // below 1, such as 0 or a negative count, shows the fixed message instead of the day
            // count.
            if (Integer.parseInt(diffDay) < 1) {
                builder.append("\u5269\u4f59\u7279\u6743\u4e0d\u8db31\u5929");
            } else {
                String str = "" + diffDay + "";
                builder.append(str);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                        4, 4 + diffDay.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(
                        R.dimen.DIMEN_30PX)), 4, 4
                        + diffDay.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            privilegeView.setText(builder);
        } else {
            privilegeView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives taps routed from the adapter through onItemClick, and a null bean does nothing.
     */
    public void openHomework(BhWeekPassHomeBean.DataBean.HomeworksBean homeworksBean) {
        if (homeworksBean != null) {
            String errorNum = homeworksBean.getErrorNum();
            String videoId = homeworksBean.getVideoId();
            // With no video id, it shows a toast and stops, so neither the video nor the worksheet
            // opens.
            if (TextUtils.isEmpty(videoId)) {
                ToastUtil.showToast(this, "\u5468\u5468\u6b63\u5728\u8bb2\u89e3\u6b64\u4f5c\u4e1a\uff0c\u5373\u5c06\u5f00\u653e\uff01");
                return;
            }
            // Only an error count of exactly "0" goes to the video path; null, empty or any other
            // count opens the worksheet. The fast-click guard applies only to the video path.
            if (!TextUtils.isEmpty(errorNum) && "0".equals(errorNum)) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Set before the asynchronous token request so that playVideo can read it when
                // showVideoToken fires.
                currentVideoId = videoId;
                presenter.loadVideoToken(videoId);
            } else {
                Intent i = new Intent(this, BhWorkPagerActivity.class);
                // The whole bean travels as an extra, so HomeworksBean has to be Serializable or
                // Parcelable for this putExtra call.
                i.putExtra("homeworksBean", homeworksBean);
                startActivity(i);
            }
        }
    }

    /**
     * 显示用户信息
     *
     * @param userInfoBean
     */
    public void showUserInfo(BhWeekPassHomeBean.DataBean.UserInfoBean userInfoBean) {
        // 头像
        String imgId = UserSession.getPpResId();
        // The avatar prefers the session's resource id, passed as the "imgId" query parameter of a
        // built request URL. It falls back to getWxHeadImgUrl, and if both are empty the avatar is
        // left unchanged.
        if (!TextUtils.isEmpty(imgId)) {
            Map<String, String> param = new HashMap<>();
            param.put("imgId", imgId);
            imageLoader.display(avatarView,
                    ApiRequestHelper.buildRequestUrl("", param));
        } else if (!TextUtils.isEmpty(UserSession.getWxHeadImgUrl())) {
            imageLoader.display(avatarView, UserSession.getWxHeadImgUrl());
        }

        // 姓名
        String trueName = userInfoBean.getTrueName();
        // The name also prefixes both section titles. With no name, only nameView changes and the
        // two titles keep whatever text they had.
        if (!TextUtils.isEmpty(trueName)) {
            nameView.setText(trueName);
            recentWorkTitleView.setText(trueName + "\u7684\u8fd1\u671f\u4f5c\u4e1a\u60c5\u51b5");
            recentShortboardTitleView.setText(trueName + "" + "");
        } else {
            nameView.setText(getResources().getString(R.string.another));
        }

        // Both trims measure the text that is currently set, so they must run after the titles are
        // filled in above.
        trimRecentWorkTitle();
        trimShortboardTitle();
        // Uses the same CommonUtils day lookup that showPrivilege uses, so either callback
        // refreshes the privilege line.
        showRemainingPrivilege(CommonUtils.getPrivilegeDiffDay(""));

        // 班级
        StringBuilder classBuilder = new StringBuilder();
        // The grade id is resolved to a name through DictInfo; an id with no entry adds nothing to
        // the class text.
        String gradeId = userInfoBean.getGradeId();
        if (!TextUtils.isEmpty(gradeId)) {
            String gradeName = DictInfo.getDictInfoVal(gradeId);
            if (!TextUtils.isEmpty(gradeName)) {
                classBuilder.append(gradeName);
            }
        }
        // The class name is appended after the grade name; when it contains the marker, only the
        // part after the marker's first occurrence is kept.
        String grade = userInfoBean.getClassName();
        if (!TextUtils.isEmpty(grade)) {
            if (grade.contains("")) {

                classBuilder.append(grade.substring(grade.indexOf("") + 1, grade.length()));
            } else {
                classBuilder.append(grade);
            }
        }
        String classStr = classBuilder.toString();
        // The class line is hidden when neither the grade name nor the class name produced text.
        if (!TextUtils.isEmpty(classStr)) {
            classView.setVisibility(View.VISIBLE);
            classView.setText(classStr);
        } else {
            classView.setVisibility(View.GONE);
        }

        // 班主任
        String teacherName = userInfoBean.getTeacherName();
        // The label, the name and the divider are shown or hidden together, so the divider never
        // appears without a teacher.
        if (!TextUtils.isEmpty(teacherName)) {
            teacherLabel.setVisibility(View.VISIBLE);
            teacherNameView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            teacherNameView.setText(teacherName);
        } else {
            teacherLabel.setVisibility(View.GONE);
            teacherNameView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // 学校
        String schoolName = userInfoBean.getSchoolName();
        if (!TextUtils.isEmpty(schoolName)) {
            schoolView.setVisibility(View.VISIBLE);
            schoolView.setText(schoolName);
        } else {
            schoolView.setVisibility(View.GONE);
        }
    }

    public void showHomeData(BhWeekPassHomeBean bhWeekPassHomeBean) {
        // A null bean leaves the whole screen unchanged, including the buy button.
        if (bhWeekPassHomeBean != null) {
            BhWeekPassHomeBean.DataBean data = bhWeekPassHomeBean.getData();

            // The buy button is shown and wired only once home data arrives, not in initData.
            buyView.setVisibility(View.VISIBLE);
            buyView.setOnClickListener(this);

            // 获取班级相关信息
            BhWeekPassHomeBean.DataBean.UserInfoBean user = data != null ? data.getUser() : null;
            if (user != null) {
                showUserInfo(user);
            }

            // 获取近期作业情况
            List<BhWeekPassHomeBean.DataBean.HomeworksBean> homeWorksList = data != null ? data.getHomeworks() : null;
            // With no homework, both the homework block and the error-point container are hidden.
            // A later showRecentErrors with rows can show the container again.
            if (homeWorksList != null && homeWorksList.size() > 0) {
                recentWorkLayout.setVisibility(View.VISIBLE);
                recentWorkAdapter.setItems(homeWorksList);
            } else {
                recentWorkLayout.setVisibility(View.GONE);
                recentShortboardContainer.setVisibility(View.GONE);
            }

            // 也没有可看的课程
            if ((homeWorksList == null || homeWorksList.size() <= 0)
                    && !hasKnowledgePoints(bhWeekPassHomeBean)) {
                showWeekPassDialog();
            }
        }
    }

    /**
     * 展示近期错题数据
     *
     * @param errorTitleBean 错题知识点
     */
    public void showRecentErrors(RecentlyErrorTitleBean errorTitleBean) {
        // Expects errorTitleBean and its data to be non-null; only the result object is
        // null-checked.
        RecentlyErrorTitleBean.DataBean.ResultBean resultBean = errorTitleBean.getData().getResult();
        if (resultBean != null) {
            final List<RecentlyErrorTitleBean.DataBean.ResultBean.ListInfoBean> list = resultBean
                    .getList();
            if (list != null && list.size() > 0) {
                recentShortboardContainer.setVisibility(View.VISIBLE);
                recentShortboardLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps a repeated load from stacking duplicate rows under the old
                // ones.
                recentShortboardLayout.removeAllViews();
                findViewById(R.id.layout_empty).setVisibility(View.GONE);
                LayoutInflater landscapeInflater = LayoutInflater.from(this);
                for (int i = 0; i < list.size(); i++) {
                    View landscapeView;
                    // The row is inflated with no parent, so its layout parameters are set
                    // explicitly further down.
                    landscapeView = landscapeInflater.inflate(R.layout.item_banhai_short_slab, null);
                    final TextView mLookbread = (TextView) landscapeView
                            .findViewById(R.id.tv_look_wrong);
                    // A final copy of the loop index lets both click listeners read the matching
                    // list entry later.
                    final int position = i;
                    mLookbread.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Both row actions need an available network and a click that is not
                            // too fast; otherwise the tap is silently ignored.
                            if ((CommonUtils.isNetworkAvailable(context))
                                    && !CommonUtils.isFastClick()) {
                                Intent intent1 = new Intent(context,
                                        ErrorListFromHtmlActivity.class);
                                // The error-list screen receives the knowledge id, the point name
                                // as "titleid", a subject code and the wrong-question count.
                                intent1.putExtra("knowledgeId", list.get(position).getKid());
                                intent1.putExtra("titleid", list.get(position).getKpointname());
                                intent1.putExtra("subjectId", CommonUtils.getSubjectCodeByName(""));
                                intent1.putExtra("codenumber", list.get(position)
                                        .getWrongQuestionNum());
                                // Saves the subject code that MyBroadcaset later reads back from
                                // preferences, and the knowledge id is saved just after the screen
                                // starts.
                                PrefsHelper.putString(BhWeekPassHomeActivity.this, "subjectId",
                                        CommonUtils.getSubjectCodeByName(""));
                                startActivity(intent1);
                                PrefsHelper.putString(BhWeekPassHomeActivity.this, "knowledgeId",
                                        list.get(position).getKid());
                            }
                        }
                    });
                    final TextView mBreadarrow = (TextView) landscapeView
                            .findViewById(R.id.tv_arrow);
                    mBreadarrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((CommonUtils.isNetworkAvailable(context))
                                    && !CommonUtils.isFastClick()) {
                                // The arrow opens the knowhow list for the same knowledge point,
                                // with "learnknowhow_from_short" set to "1".
                                Intent intent = new Intent(context, LearnKnowhowListActivity.class);
                                intent.putExtra("learnknowhowkeyid", list.get(position).getKid());
                                intent.putExtra("learnknowhowkeyname", list.get(position)
                                        .getKpointname());
                                intent.putExtra("learnknowhowopt", "");
                                intent.putExtra("learnknowhow_from_short", "1");
                                startActivity(intent);
                            }
                        }
                    });
                    TextView titleTextView = (TextView) landscapeView
                            .findViewById(R.id.tv_errortitle_title);
                    titleTextView.setText(list.get(i).getKpointname());
                    NumberProgressBar mNumberProgresbar = (NumberProgressBar) landscapeView
                            .findViewById(R.id.numberProgressBar);
                    mNumberProgresbar.setDesText(getResources().getString(R.string.error_)
                            + list.get(i).getWrongQuestionNum()
                            + getResources().getString(R.string.subject_));
                    // Progress is the wrong-question count times 10, capped at 100. For example, 7
                    // gives 70, 12 gives 120 and is capped to 100, and 0 gives 0. A non-numeric
                    // count throws NumberFormatException.
                    mNumberProgresbar
                            .setProgress(Integer.parseInt(list.get(i).getWrongQuestionNum()) * 10 > 100 ? 100
                                    : Integer.parseInt(list.get(i).getWrongQuestionNum()) * 10);
                    // Each row fills the parent's width at a fixed DIMEN_120PX height, with a
                    // DIMEN_20PX gap below it.
                    LinearLayout.LayoutParams landscapeParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.DIMEN_120PX));
                    landscapeParams.bottomMargin = (int) getResources().getDimension(
                            R.dimen.DIMEN_20PX);
                    landscapeView.setLayoutParams(landscapeParams);
                    recentShortboardLayout.addView(landscapeView);
                }
            } else {
                // An empty list shows the same empty state as a missing result and as
                // showLoadFailed.
                findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
                recentShortboardLayout.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
            recentShortboardLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPrivilege(WeekPassPrivilegeBean weekPassPrivilegeBean) {
        String privilegeDay = "";
        privilegeDay = CommonUtils.getPrivilegeDiffDay(privilegeDay);
        showRemainingPrivilege(privilegeDay);
    }

    @Override
    public void showRecentErrorTitle(Object recentylErrorTitle) {
        showRecentErrors((RecentlyErrorTitleBean) recentylErrorTitle);
    }

    @Override
    public void showVideoToken(String videoToken, String videoId) {
        if (NetworkUtils.isWifiConnected(this)) {
            playVideo(videoToken);
        } else {
            showWifiWarning(videoToken);
        }
    }

    /**
     * An empty token shows a failure toast instead of opening the player.
     */
    private void playVideo(String token) {
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", currentVideoId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.failed_on_demand));
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_banhai_weekpass);
    }

    @Override
    public void showHomeData(Object homeData) {
        showHomeData((BhWeekPassHomeBean) homeData);
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user has to pick a button.
     * The positive button, labelled stop_playing, only dismisses, and the negative one, labelled
     * continue_playing, dismisses and then plays with the captured token.
     */
    public void showWifiWarning(final String videoToken) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(R.string.continue_playing,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                        playVideo(videoToken);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void back(View view) {
        if (backToMain) {
            startActivity(new Intent(context, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        // The back icon is routed to onClick rather than to back.
        findViewById(R.id.iv_back).setOnClickListener(this);
        Intent intent = getIntent();
        // A missing "key" extra keeps the default of true, so back navigation returns to
        // MainActivity.
        backToMain = intent.getBooleanExtra("key", true);

        avatarView = (UserHeadImage) findViewById(R.id.iv_user_avatar);
        imageLoader = ImageManager.getInstance();
        nameView = (TextView) findViewById(R.id.tv_user_name);
        classView = (TextView) findViewById(R.id.tv_user_class);
        teacherLabel = (TextView) findViewById(R.id.tv_user_teacher);
        teacherNameView = (TextView) findViewById(R.id.tv_user_teacher_name);
        schoolView = (TextView) findViewById(R.id.tv_user_school);
        lineView = (TextView) findViewById(R.id.tv_line);
        privilegeView = (TextView) findViewById(R.id.tv_user_privilege);
        buyView = (TextView) findViewById(R.id.tv_user_buy);
        weekProblemView = (TextView) findViewById(R.id.tv_week_problem);
        weekProblemView.setOnClickListener(this);
        learnKnowhowView = (TextView) findViewById(R.id.tv_learn_knowhow);
        learnKnowhowView.setOnClickListener(this);
        specialTitleView = (TextView) findViewById(R.id.tv_special_title);
        specialTitleView.setOnClickListener(this);
        shortboardTitleView = (TextView) findViewById(R.id.tv_shortboard_title);
        shortboardTitleView.setOnClickListener(this);

        recentWorkLayout = (RelativeLayout) findViewById(R.id.rl_recent_work);
        recentWorkTitleView = (TextView) findViewById(R.id.tv_recent_work);
        recentWorkMoreView = (TextView) findViewById(R.id.tv_recent_work_more);
        recentWorkMoreView.setOnClickListener(this);
        recentWorkList = (NoScrollListView) findViewById(R.id.lv_recent_work);
        // The adapter starts with no items and is filled by showHomeData. Item taps return through
        // onItemClick to openHomework.
        recentWorkAdapter = new WeekPassHomeworkAdapter(this, null, R.layout.item_banhai_recent_work);
        recentWorkAdapter.setOnItemClickListener(this);
        recentWorkList.setAdapter(recentWorkAdapter);
        recentWorkList.setFocusable(false);

        recentShortboardContainer = (RelativeLayout) findViewById(R.id.rl_recent_shortboard);
        yuwenView = (TextView) findViewById(R.id.tv_yuwen);
        recentShortboardTitleView = (TextView) findViewById(R.id.tv_recent_shortboard);
        yuwenView.setOnClickListener(this);
        shuxueView = (TextView) findViewById(R.id.tv_shuxue);
        shuxueView.setOnClickListener(this);
        yinyuView = (TextView) findViewById(R.id.tv_yinyu);
        yinyuView.setOnClickListener(this);
        shortboardView = (TextView) findViewById(R.id.tv_shortboard);
        shortboardView.setOnClickListener(this);

        recentShortboardLayout = (LinearLayout) findViewById(R.id.lv_recent_shortboard);

        // 注册广播
        registerRecentReceiver();
    }

    // 调整标题宽度，解决标题过长的问题
    private void trimRecentWorkTitle() {
        int width = ScreenUtils2.getScreenWidth(this);
        Logger.logInfo("width==" + width);
        int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recentWorkTitleView.measure(w1, h1);
        int mmTvRecentWorkWidth = recentWorkTitleView.getMeasuredWidth();
        Logger.logInfo("mmTvRecentWorkWidth==" + mmTvRecentWorkWidth);
        int mTvRecentWorkfixedW = (int) getResources().getDimension(R.dimen.DIMEN_130PX);
        Logger.logInfo("mTvRecentWorkfixedW==" + mTvRecentWorkfixedW);
        if ((width - mmTvRecentWorkWidth) <= mTvRecentWorkfixedW) {
            String title = recentWorkTitleView.getText().toString();
            String result = title.substring(0, title.length() - 5) + "..";
            Logger.logInfo("" + result);
            recentWorkTitleView.setText(result);
            trimRecentWorkTitle();
        }
    }

    /**
     * Uses the same shrink-and-remeasure loop as trimRecentWorkTitle, but with a DIMEN_350PX
     * margin.
     */
    private void trimShortboardTitle() {
        int width = ScreenUtils2.getScreenWidth(this);
        int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recentShortboardTitleView.measure(w1, h1);
        int mmTvRecentWorkWidth = recentShortboardTitleView.getMeasuredWidth();
        int mTvRecentWorkfixedW = (int) getResources().getDimension(R.dimen.DIMEN_350PX);
        if ((width - mmTvRecentWorkWidth) <= mTvRecentWorkfixedW) {
            String title = recentShortboardTitleView.getText().toString();
            String result = title.substring(0, title.length() - 5) + "..";
            recentShortboardTitleView.setText(result);
            trimShortboardTitle();
        }
    }

    @Override
    public void onItemClick(Object data) {
        openHomework((BhWeekPassHomeBean.DataBean.HomeworksBean) data);
    }

    /**
     * The presenter loads the home data for the user id held in UserSession.
     */
    public void loadHomeData() {
        presenter.loadHomeData(UserSession.getUserId());
    }

    /**
     * Subclasses that override this must still assign presenter, because the activity calls that
     * field directly throughout.
     */
    protected WeekPassInactivatedPresenter createWeekPassPresenter() {
        presenter = new WeekPassInactivatedPresenter(this);
        return presenter;
    }

    @Override
    public void showLoadFailed() {
        findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        recentShortboardLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon always finishes this screen, and starts MainActivity first when
                // backToMain is set.
                if (backToMain) {
                    startActivity(new Intent(context, MainActivity.class));
                }
                finish();
                break;
            case R.id.tv_week_problem:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, TheWeekProblemListActivity.class);
                    startActivity(intent);
                    sendActioncode("");
                }
                break;
            case R.id.tv_learn_knowhow:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, LearnKnowledgeActivity.class);
                    startActivity(intent);
                }
                sendActioncode("");
                break;
            case R.id.tv_special_title:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, ProfessionCourseListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shortboard_title:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, ShortBoardTitleActivity.class);
                    // Every ShortBoardTitleActivity entry passes a "key" extra.
                    intent.putExtra("key", "");
                    startActivity(intent);
                }
                sendActioncode("");
                break;
            case R.id.tv_recent_work_more: // 全部作业
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, HomeworkSituationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_yuwen:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, ShortBoardTitleActivity.class);
                    intent.putExtra("key", "");
                    startActivity(intent);
                }
                break;
            case R.id.tv_shuxue:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, ShortBoardTitleActivity.class);
                    intent.putExtra("key", "");
                    startActivity(intent);
                }
                sendActioncode("");
                break;
            case R.id.tv_yinyu:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, ShortBoardTitleActivity.class);
                    intent.putExtra("key", "");
                    startActivity(intent);
                }
                sendActioncode("");
                break;
            case R.id.tv_shortboard:
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, ShortBoardTitleActivity.class);
                    intent.putExtra("key", "");
                    startActivity(intent);
                }
                sendActioncode("");
                break;
            case R.id.tv_user_buy:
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
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && backToMain) {
            startActivity(new Intent(context, MainActivity.class));
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHomeData();
        presenter.loadWeekPass();
        presenter.loadRecentErrorTitles(CommonUtils.getSubjectCodeByName(""), "1");
    }

    /**
     * 没有近期作业和知识点时的提示框
     */
    private void showWeekPassDialog() {
        // All three handlers cancel the dialog first. Confirm opens WeekPassHomeActivity and
        // finishes this screen; close only dismisses.
        final ContentDialog promptDialog = new ContentDialog.Builder().build(context,
                R.layout.dialog_banhai_weekpass);
        promptDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                promptDialog.cancel();
                Intent i = new Intent(BhWeekPassHomeActivity.this, WeekPassHomeActivity.class);
                startActivity(i);
                BhWeekPassHomeActivity.this.finish();
            }
        });
        promptDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                promptDialog.cancel();
                // Cancel opens anything only when CameraPermissionUtils.checkPermission passes. It
                // then starts WeekPassHomeActivity followed by ConsultationActivity, and this
                // activity stays in the back stack.
                if (CameraPermissionUtils.checkPermission(BhWeekPassHomeActivity.this)) {
                    Intent i = new Intent(BhWeekPassHomeActivity.this, WeekPassHomeActivity.class);
                    startActivity(i);
                    Intent j = new Intent(BhWeekPassHomeActivity.this, ConsultationActivity.class);
                    startActivity(j);
                }
            }
        });
        promptDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                promptDialog.cancel();
            }
        });
        promptDialog.show();
    }

    /**
     * Subscribes MyBroadcaset to the "refresh_shortboard_action" broadcast; the reference is kept
     * so onDestroy can unregister the same instance.
     */
    private void registerRecentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_shortboard_action");
        receiver = new MyBroadcaset();
        registerReceiver(receiver, filter);
    }

    /**
     * Scans EducationDataUtils.subjectCodes for entries containing the code, and returns the text
     * after the first ':' of the last match, or "" if nothing matches. For example, entries
     * "A1:Foo" and "A12:Bar" with code "A1" both match, so "Bar" is returned. A matching entry
     * without a ':' throws ArrayIndexOutOfBoundsException.
     */
    private String findSubjectName(String subjectCode) {
        String[] subjectArray = EducationDataUtils.subjectCodes;
        String subjectName = "";
        for (int i = 0; i < subjectArray.length; i++) {
            if (subjectArray[i].contains(subjectCode)) {
                subjectName = subjectArray[i].split(":")[1];
            }
        }
        return subjectName;
    }
}

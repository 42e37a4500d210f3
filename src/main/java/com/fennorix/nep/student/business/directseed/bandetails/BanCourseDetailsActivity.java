/*
 * Shows one course: its cover, title, tags, sign-up count, class list, teachers, description and a
 * panel for the current class and its homework. onResume asks the presenter for the course
 * details, and onCourseLoaded hands them to showCourseDetails, which fills every view and sets the
 * signedUp flag. Clicks check signedUp first: before sign-up they call signUp, and after it they
 * ask the presenter for the live room or the playback. Before each such request the class's code
 * and title go into contentCode and classTitle, because openLiveRoom and openPlayback read them
 * when the presenter calls back. selectClass stores classId and checkListId, and
 * checkPracticeAndStart and onExplanationLoaded later use them to open the practice screen.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.bean.StatisticsBean;
import com.fennorix.nep.student.business.directseed.homework.HomeWorkActivity;
import com.fennorix.nep.student.business.directseed.homework.HomeWorkRecorder;
import com.fennorix.nep.student.business.homepage.superhomepage.SpacingItemDecoration;
import com.fennorix.nep.student.business.homepage.superhomepage.SuperHomeIconAdapter;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.practise.PracticeSubjectActivity;
import com.fennorix.nep.student.business.vipcenter.MemberCenterActivity;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for BanCourseDetailsPresenter and as the class-click listener of
 * SectionAdapter. The activity itself is the click listener for the views wired in initEvents, and
 * onClick routes them by view id.
 */
public class BanCourseDetailsActivity extends MVPNewBaseActivity implements BanCourseDetailsView, ClassSelectListener {

    private ImageView bgImage;
    private ImageView homeWorkIcon;
    private TextView finishNumText;
    private TextView gotoVideoText;
    private TextView descText;
    private TextView sectionNumText;
    private TextView timeText;
    private TextView bottomTitleText;
    private TextView topTitleText;
    private TextView unSignUpText;
    private TextView currentNumText;
    private TextView currentTitleText;
    private TextView currentTimeText;
    private TextView allText;
    private TextView unFinishCountText;
    private RecyclerView iconRecycler;
    private RecyclerView sectionRecycler;
    private RecyclerView teacherRecycler;
    private RecyclerView descImgRecycler;
    private FlowLayout tagFlowLayout;
    private LinearLayout auditionLayout;
    private LinearLayout peopleNumLayout;
    private ConstraintLayout signUpLayout;
    private View dividerLine;
    private TextView homeWorkHintText;
    private LinearLayout homeLayout;
    private LinearLayout homeWorkLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private SectionAdapter sectionAdapter;
    private TeacherAdapter teacherAdapter;
    private SuperHomeIconAdapter iconAdapter;
    private DescImageAdapter descImgAdapter;
    private TextView descTitleText;
    private TextView autoText;

    /**
     * courseId comes from the "courseId" intent extra and is used for every load and sign-up call.
     * classId is set only by selectClass.
     */
    private String courseId, classId;
    /**
     * Gates every class, homework and video click. showCourseDetails sets it from the course's
     * sign-up status on each load, and showSignedUpState sets it to true after a sign-up.
     */
    private boolean signedUp = false;
    /**
     * Makes sure the icon list's spacing decoration is added only once for this activity instance.
     */
    private boolean itemDecorationAdded = false;

    // 当前课程信息
    private BanCourseDetailsBean.DdcourseBean courseBean;
    /**
     * Homework id of the class last passed to selectClass. It is used with classId to find stored
     * practice topics and explanations.
     */
    private String checkListId;

    /**
     * One field serves both the permission dialog and the time-not-arrived dialog, so showing
     * either one cancels whichever is open.
     */
    private ContentDialog failDialog = null;
    /**
     * contentCode and classTitle hold the class chosen by the last click. openLiveRoom and
     * openPlayback read them later, so they must be set before the presenter's enter call.
     */
    private String contentCode;
    /**
     * Kept in a field so that onDestroy can cancel it if it is still showing.
     */
    private ContentDialog followWechatDialog;
    private String classTitle;

    /**
     * Entry point for other screens. With a null or empty course id nothing is started, and no
     * error is shown.
     */
    public static void start(Context context, String courseId) {
        if (!TextUtils.isEmpty(courseId)) {
            Intent intent = new Intent(context, BanCourseDetailsActivity.class);
            intent.putExtra("courseId", courseId);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ban_course_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Builds the presenter through handleIntent, so a subclass can override that method to
        // supply its own. Every presenter call in this class casts to BanCourseDetailsPresenter,
        // and the return type of handleIntent keeps that cast valid.
        return handleIntent();
    }

    @Override
    protected void initView() {
        // Views must be bound before setupRecyclerViews and initEvents use the fields.
        bindViews();
        setupRecyclerViews();
    }

    @Override
    public void showPermissionError(String tip) {
        showNoPermissionDialog(tip);
    }

    @Override
    public void initData() {
        super.initData();
        // onResume passes this id to loadCourseDetails, so it must be read before the first
        // resume.
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initEvents() {
        super.initEvents();
        allText.setOnClickListener(this);
        unSignUpText.setOnClickListener(this);
        gotoVideoText.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        auditionLayout.setOnClickListener(this);
        // The top toolbar title shows only when the app bar is fully collapsed and hides when it
        // is fully expanded. Intermediate states leave its visibility as it was.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    topTitleText.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    topTitleText.setVisibility(View.VISIBLE);
                }
            }
        });
        homeLayout.setOnClickListener(this);
    }

    protected BanCourseDetailsPresenter handleIntent() {
        return new BanCourseDetailsPresenter(context);
    }

    // 绑定布局中的控件
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        iconRecycler = findViewById(R.id.rv_icon);
        sectionRecycler = findViewById(R.id.rv_section);
        teacherRecycler = findViewById(R.id.rv_teacher);
        descImgRecycler = findViewById(R.id.rv_desImg);
        bottomTitleText = findViewById(R.id.tv_bottomTitle);
        sectionNumText = findViewById(R.id.tv_sectionNum);
        bgImage = findViewById(R.id.iv_bg);
        allText = findViewById(R.id.tv_all);
        timeText = findViewById(R.id.tv_time);
        finishNumText = findViewById(R.id.tv_finishNum);
        descText = findViewById(R.id.tvDes);
        signUpLayout = findViewById(R.id.cl_signUp);
        unSignUpText = findViewById(R.id.tv_unSignUp);
        currentNumText = findViewById(R.id.tv_currentNum);
        currentTitleText = findViewById(R.id.tv_currentTitle);
        currentTimeText = findViewById(R.id.tv_currentTime);
        gotoVideoText = findViewById(R.id.tv_gotoVideo);
        tagFlowLayout = findViewById(R.id.fl_tab);
        auditionLayout = findViewById(R.id.ll_audition);
        peopleNumLayout = findViewById(R.id.ll_peopleNum);
        appBarLayout = findViewById(R.id.appBarLayout);
        topTitleText = findViewById(R.id.tv_topTitle);
        homeWorkIcon = findViewById(R.id.iv_homeWorkIcon);
        homeLayout = findViewById(R.id.ll_home);
        unFinishCountText = findViewById(R.id.tv_unFinishCount);
        homeWorkHintText = findViewById(R.id.tv_homeWorkHint);
        descTitleText = findViewById(R.id.tvDesTile);
        dividerLine = findViewById(R.id.line3);
        homeWorkLayout = findViewById(R.id.ll_homeWork);
        autoText = findViewById(R.id.tv_auto);
        iconRecycler.setFocusable(false);
        teacherRecycler.setFocusable(false);
        descImgRecycler.setFocusable(false);
        sectionRecycler.setFocusable(false);
    }

    /**
     * Sets up the four lists: avatar icons and teachers scroll sideways, while the class list and
     * the description images are vertical lists whose own scrolling is turned off.
     */
    private void setupRecyclerViews() {
        iconRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iconAdapter = new SuperHomeIconAdapter(context);
        if (!itemDecorationAdded) {
            // Passes a spacing of -25 dp, converted to pixels, to the icon decoration.
            iconRecycler.addItemDecoration(new SpacingItemDecoration(ScreenUtils2.dip2px(context, -25.0F)));
            itemDecorationAdded = true;
        }
        iconRecycler.setAdapter(iconAdapter);
        iconRecycler.setNestedScrollingEnabled(false);

        // Because this list cannot scroll by itself, all its rows are laid out and the outer page
        // does the scrolling. The description image list uses the same setup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 禁止 RecyclerView 垂直滚动
                return false;
            }
        };

// 设置布局管理器
        sectionRecycler.setLayoutManager(layoutManager);
        sectionAdapter = new SectionAdapter();
        // Class taps from the adapter come back to onClassClicked and selectClass in this
        // activity.
        sectionAdapter.setClassSelectListener(this);
        sectionRecycler.setAdapter(sectionAdapter);
        sectionRecycler.setNestedScrollingEnabled(false);

        teacherRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        teacherAdapter = new TeacherAdapter();
        teacherRecycler.setAdapter(teacherAdapter);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 禁止 RecyclerView 垂直滚动
                return false;
            }
        };

        descImgRecycler.setLayoutManager(layoutManager2);
        descImgAdapter = new DescImageAdapter(context);
        descImgRecycler.setAdapter(descImgAdapter);
        teacherRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_audition:
                tryAudition();
                break;
            case R.id.ll_home:
                goToHomework();
                break;
            case R.id.tv_all:
                // The section list starts with the filtered classes from showCourseDetails.
                // Tapping "all" swaps in the full class list and hides the button, so it works
                // only once per load, and the next onResume reload filters the list again.
                if (courseBean != null && courseBean.getDdclass() != null && courseBean.getDdclass().size() > 0) {
                    sectionAdapter.setData(courseBean.getDdclass());
                }
                allText.setVisibility(View.GONE);
                break;
            case R.id.tv_unSignUp:
                ((BanCourseDetailsPresenter) presenter).signUp(courseId);
                break;
            case R.id.tv_gotoVideo:
                gotoVideo();
                break;
        }
    }

    private void goToHomework() {
        // Before sign-up, the homework entry starts a sign-up instead of opening the homework
        // screen.
        if (!signedUp) {
            ((BanCourseDetailsPresenter) presenter).signUp(courseId);
        } else {
            Intent intent = new Intent(context, HomeWorkActivity.class);
            startActivity(intent);
        }

    }

    private void gotoVideo() {
        // Picks the current class from AppUtils, or the first class as the panel shows, and stores
        // its code and title. The class then goes through the same path as a tapped class, so the
        // sign-up and login rules apply.
        int index = AppUtils.getCurrentClassIndex(courseBean.getDdclass());
        if (index == -1) {
            index = 0;
        }
        // Precondition: courseBean has been loaded and holds at least one class, because index 0
        // is read without a size check.
        BanCourseDetailsBean.DdclassBean bean = courseBean.getDdclass().get(index);
        contentCode = bean.getSubContentCode();
        classTitle = bean.getClassTitle();
        onClassClicked(index, bean);

    }

    /**
     * Plays the course's audition class, not the class that was tapped. The order of checks is:
     * classes present, user logged in, then audition class found.
     */
    private void tryAudition() {
        if (courseBean == null || courseBean.getDdclass() == null || courseBean.getDdclass().size() == 0) {
            Toast.makeText(context, "暂时无法试听", Toast.LENGTH_SHORT).show();
            return;
        }
        // A user id of "-1" is treated as logged out. The login screen is opened with request code
        // 1, and when it closes, onResume reloads the course.
        if ("-1".equals(UserInfo.getUserId())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("loginFrom", 101);
            startActivityForResult(intent, 1);
            return;
        }
        // 获取试听课
        if (-1 != AppUtils.getAuditionClassIndex(courseBean.getDdclass())) {
            // Takes the audition class's code and title for the later callback. A start status
            // equal to "700105" goes to the live room, and any other value goes to the playback.
            BanCourseDetailsBean.DdclassBean bean = courseBean.getDdclass().get(AppUtils.getAuditionClassIndex(courseBean.getDdclass()));
            contentCode = bean.getSubContentCode();
            classTitle = bean.getClassTitle();
            if ("700105".equals(bean.getStartStatus())) {
                ((BanCourseDetailsPresenter) presenter).enterLiveRoom(bean.getClassId());
            } else {
                ((BanCourseDetailsPresenter) presenter).enterPlayback(bean.getClassId());
            }
        } else {
            Toast.makeText(context, "获取试听课失败", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onCourseLoaded(BanCourseDetailsBean courseData) {
        showCourseDetails(courseData);

    }

    @Override
    public void onExplanationLoaded(CourseExplanationBean bean) {

        // Each level of the response is checked for null. An empty explanation list does nothing
        // at all: nothing is saved and the practice screen is not opened.
        if (bean != null) {
            CourseExplanationBean.DataBean data = bean.getData();
            if (data != null) {
                List<CourseExplanationBean.ListBean> list = data.getList();
                if (list != null && list.size() != 0) {
                    // Stores the explanations under the current checkListId and classId with the
                    // value "2", then opens the practice screen for that class.
                    HomeWorkRecorder.saveExplanations(list, checkListId, classId, "2");
                    openPracticeSubject();
                }

            }

        }

    }

    @Override
    public void openLiveRoom(String videoToken, String classId) {
        // In this method, classId is the parameter, not the field. A non-empty token opens the
        // live screen with contentCode and classTitle from the last click. An empty token shows
        // the time-not-arrived dialog only when the parameter equals "107", and does nothing
        // otherwise.
        if (!TextUtils.isEmpty(videoToken)) {
            Intent liveNativeIntent = new Intent(context, LiveNativeActivity.class);
            liveNativeIntent.putExtra("dd_ContentCode", contentCode);
            liveNativeIntent.putExtra("token", videoToken);
            liveNativeIntent.putExtra("error_title_des", classTitle);
            liveNativeIntent.putExtra("courseMode", "25");
            liveNativeIntent.putExtra("plan_coursmode", "25");
            liveNativeIntent.putExtra("classId", classId);
            startActivity(liveNativeIntent);
        } else {
            if ("107".equals(classId)) {
                showTimeNotArrivedDialog();
            }
        }

    }

    @Override
    public void openPlayback(String videoToken, String classId, String videoId) {
        // The playback screen receives the token and ids, plus a statistics payload serialised to
        // JSON with Gson. Its content code comes from the contentCode field, so the click handler
        // must set that field first.
        Intent intent = new Intent(context, PlaybackNativeActivity.class);
        intent.putExtra("token", videoToken);
        intent.putExtra("classId", classId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("from_dd_detail", "1");
        intent.putExtra("plan_coursmode", "7");
        StatisticsBean builder = new StatisticsBean.Builder()
                .setVideoId(videoId)
                .setChannelCode("DDP001")
                .setContentCode(contentCode)
                .setCourseMode("25")
                .builder();
        String gson = new Gson().toJson(builder);
        intent.putExtra("statistics_action_content", gson);
        startActivity(intent);
    }

    @Override
    public void onClassClicked(int classIndex, BanCourseDetailsBean.DdclassBean classBean) {
        // Unsigned-up users always get a sign-up call, whichever class they tapped. For signed-up
        // users, an audition flag of 1 goes to tryAudition, a logged-out user goes to login, and
        // otherwise the tapped class is entered. The audition flag must be a numeric string,
        // because Integer.valueOf throws on anything else.
        if (signedUp) {
            if (Integer.valueOf(classBean.getAuditionFlag()).intValue() == 1) {
                tryAudition();
            } else if ("-1".equals(UserInfo.getUserId())) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginFrom", 101);
                startActivityForResult(intent, 1);
            } else {
                contentCode = classBean.getSubContentCode();
                classTitle = classBean.getClassTitle();
                // Same live-or-playback choice as in tryAudition, keyed on the same start status
                // value.
                if ("700105".equals(classBean.getStartStatus())) {
                    ((BanCourseDetailsPresenter) presenter).enterLiveRoom(classBean.getClassId());
                } else {
                    ((BanCourseDetailsPresenter) presenter).enterPlayback(classBean.getClassId());
                }
            }
        } else {
            ((BanCourseDetailsPresenter) presenter).signUp(courseId);
        }
    }

    @Override
    public void selectClass(int classIndex, BanCourseDetailsBean.DdclassBean classBean) {
        // Remembers the class and its homework id before the load, so the practice callbacks that
        // follow use this class.
        classId = classBean.getClassId();
        checkListId = classBean.getHomeworkId();

        ((BanCourseDetailsPresenter) presenter).loadClassInfo(classId);

    }

    /**
     * Shrinks a text after a 500 ms delay, which gives the view time to be laid out. For example,
     * a text that measures 300 px in a 240 px wide view at 40 px gives a factor of 0.8, so the new
     * size is 32 px. Text that already fits keeps its size.
     */
    public void autoFitText(final TextView textView, final String text) {
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextPaint paint = textView.getPaint();
                float originalTextSize = paint.getTextSize();
                float desiredWidth = paint.measureText(text);

                // 只有在测量后可用
                float availableWidth = textView.getWidth();
                if (desiredWidth > availableWidth) {
                    float scaleFactor = availableWidth / desiredWidth;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * scaleFactor);
                }
            }
        }, 500);

    }

    /**
     * Any open failDialog is cancelled first, so at most one of the two fail dialogs is showing.
     */
    private void showTimeNotArrivedDialog() {
        if (failDialog != null) {
            failDialog.cancel();
            failDialog = null;
        }
        failDialog = new ContentDialog.Builder().build(context, R.layout.dd_time_no_arrived_dialog);

        failDialog.show();
    }

    private void showNoPermissionDialog(String errorMsg) {
        if (failDialog != null) {
            failDialog.cancel();
            failDialog = null;
        }
        // Reuses the sign-up fail layout with a no-permission title and the message the presenter
        // passed in.
        failDialog = new ContentDialog.Builder().build(context, R.layout.dd_sign_fail_dialog);
        TextView de = failDialog.getContentView().findViewById(R.id.tv_de);
        TextView tv_fail_title = failDialog.getContentView().findViewById(R.id.tv_fail_title);
        tv_fail_title.setText("没有权限！");
        de.setText(errorMsg);

        // The action registered with setCancelListener opens the member centre.
        failDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {

                Intent intent = new Intent(context, MemberCenterActivity.class);
                startActivity(intent);
            }
        });
        failDialog.show();
    }

    /**
     * Shown after a successful sign-up. It reuses the sign-up fail layout, with a success title, a
     * follow prompt, a "关注" button label and a different icon.
     */
    private void showFollowWechatDialog() {
        if (followWechatDialog != null) {
            followWechatDialog.cancel();
            followWechatDialog = null;
        }

        followWechatDialog = new ContentDialog.Builder().build(context, R.layout.dd_sign_fail_dialog);
        ImageView iv_icon = followWechatDialog.getContentView().findViewById(R.id.iv_icon);
        TextView de = followWechatDialog.getContentView().findViewById(R.id.tv_de);
        TextView tv_fail_title = followWechatDialog.getContentView().findViewById(R.id.tv_fail_title);
        Button btn_native_cancel = followWechatDialog.getContentView().findViewById(R.id.btn_native_cancel);
        tv_fail_title.setText("报名成功！");
        de.setText("请关注\"示例课堂\"微信公众号，获取上课提醒！");
        btn_native_cancel.setText("关注");
        iv_icon.setImageResource(R.drawable.ic_dd_head_icon);
        followWechatDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
//               跳转到微信，打开微信
                if (AppUtils.isWeChatInstalled(context)) {
                    // 微信已安装，打开启微信
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } else {
                    // 微信未安装，提示安装微信
                    Toast.makeText(BanCourseDetailsActivity.this, "请安装微信", Toast.LENGTH_SHORT).show();

                }

            }
        });
        followWechatDialog.show();
    }

    @Override
    public void showSignedUpState() {
        // The dialog is shown first. The flag and the views are then switched to the signed-up
        // state without waiting for a reload.
        showFollowWechatDialog();

        signedUp = true;
        sectionAdapter.setSignedUp(signedUp);
        unSignUpText.setVisibility(View.GONE);
        signUpLayout.setVisibility(View.VISIBLE);
        // Without loaded classes there is nothing for the panel to show.
        if (courseBean == null || courseBean.getDdclass() == null || courseBean.getDdclass().size() == 0) {
            signUpLayout.setVisibility(View.GONE);
            return;
        }
        // Unlike the same step in showCourseDetails, an index of -1 falls back to the first class
        // here, so the panel stays visible.
        int index = AppUtils.getCurrentClassIndex(courseBean.getDdclass());
        if (index == -1) {
            index = 0;
        }
        BanCourseDetailsBean.DdclassBean banCurrentSectionBean = courseBean.getDdclass().get(index);
        // For a class index of 3 the text reads "第\t3\t节", with tabs around the number.
        currentNumText.setText("第\t" + banCurrentSectionBean.getClassIndex() + "\t节");
        currentTitleText.setText(banCurrentSectionBean.getClassTitle());
        currentTimeText.setText(AppUtils.formatTimeRange(banCurrentSectionBean.getStartTime(), banCurrentSectionBean.getClassDuration())
        );


        autoFitText(currentTimeText, AppUtils.formatTimeRange(banCurrentSectionBean.getStartTime(), banCurrentSectionBean.getClassDuration()));

        homeLayout.setBackgroundResource(R.drawable.ic_plan_course_homework_bg);
        homeWorkIcon.setImageResource(R.drawable.ic_course_homework_icon);

        // The count is taken from all the course's classes, not only the filtered ones in the
        // list.
        unFinishCountText.setText("未完成作业" + AppUtils.getUnfinishedCount(courseBean.getDdclass()) + "份");
        homeWorkHintText.setText("点击写作业");
    }

    @Override
    public void checkPracticeAndStart() {


        // Proceeds if either id is set. openPracticeSubject needs both, so with one of them empty
        // nothing opens.
        if (!TextUtils.isEmpty(classId) || !TextUtils.isEmpty(checkListId)) {
            //根据classid,查询数据库中的题目
            List<PracticeTopicBean> list = PracticeTopicBean.getTopicsByCheckListIdandSection(checkListId, classId);
            // Topics already stored for this homework and class open the practice screen at once.
            // Otherwise the presenter loads explanations, and onExplanationLoaded opens the screen
            // once they arrive.
            if (list != null && list.size() > 0) {
                openPracticeSubject();
            } else {
                ((BanCourseDetailsPresenter) presenter).loadExplanation(classId, checkListId);
            }
        }
    }


    private void openPracticeSubject() {
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(checkListId)) {
            Intent intent = new Intent(context, PracticeSubjectActivity.class);
            // Records the practice start with the current time in milliseconds. classId is then
            // passed as both the section id and the class id, and the entry source is stored as
            // "4".
            AccountUtils.recordPractice(checkListId
                    , String.valueOf(System.currentTimeMillis())
                    , null
                    , null,
                    classId);
            intent.putExtra("mChecklistId", checkListId);
            intent.putExtra("sectionId", classId);
            intent.putExtra("classId", classId);
            UserInfo.saveEntrySource("4");
            startActivity(intent);

        }
    }

    private void showCourseDetails(BanCourseDetailsBean courseData) {
        BanCourseDetailsBean.DataBean dataBean = courseData.getData();
        // A null data or course object returns early and leaves whatever an earlier load showed.
        // getSignupStatus must not be null here, and only "1" counts as signed up.
        if (dataBean == null) {
            return;
        } else {
            courseBean = dataBean.getDdcourse();
            if (courseBean == null) {
                return;
            }
            signedUp = courseBean.getSignupStatus().equals("1");
            // 设置背景图片
            String hCourseCoverResId = courseBean.getHCourseCoverResId();
            // The cover resource id is the only request parameter.
            Map<String, String> pairs = new HashMap<>(16);
            pairs.put("imgId", hCourseCoverResId);
            // The cover resource id is passed as imgId to ApiRequestHelper.buildRequestUrl. The result goes to
            // ImageLoader with the default background given to both option setters a and b.
            String file = ApiRequestHelper.buildRequestUrl("528005", pairs);
            // Glide shows the default background while the image loads and again if it fails.
            RequestOptions default_bg = new RequestOptions().placeholder(R.drawable.ic_course_h_default_bg).error(R.drawable.ic_course_h_default_bg);
            com.bumptech.glide.Glide.with(bgImage).load(file).apply(default_bg).into(bgImage);


//        课程名称
            String courseTitle = courseBean.getCourseTitle();
            bottomTitleText.setText(courseTitle);
//        节数
            String num = "共" + courseBean.getNumber() + "节";
            sectionNumText.setText(num);
//        标签
            tagFlowLayout.removeAllViews();
            String courseFeatures = courseBean.getCourseFeatures();
            if (!TextUtils.isEmpty(courseFeatures)) {
                // The features are split on commas, so "a,b,c" gives three tags. Each tag has 10
                // px-dimen padding, a 20 px-dimen top margin and a 10 px-dimen right margin.
                String[] splits = courseFeatures.split(",");
                for (int i = 0; i < splits.length; i++) {
                    TextView tagText = new TextView(context);
                    tagText.setText(splits[i]);
                    tagText.setBackgroundResource(R.drawable.ic_plan_course_tab_bg);
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.DIMEN_24PX));
                    tagText.setGravity(Gravity.CENTER);
                    tagText.setTextColor(Color.parseColor("#ffffff"));
                    int padding = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
                    int margin = (int) getResources().getDimension(R.dimen.DIMEN_20PX);
                    tagText.setPadding(padding, padding, padding, padding);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, margin, padding, 0);
                    tagText.setLayoutParams(layoutParams);
                    tagFlowLayout.addView(tagText);
                }
            }

//        上课时间
            String timeArrange = courseBean.getTimeArrange();
            timeText.setText(timeArrange);

//        已有xx人报名
            String signupNumber = courseBean.getSignupNumber();
            // Only the exact string "0" hides the count row; any other value, null included, shows
            // the avatars and the count.
            if ("0".equals(signupNumber)) {
                peopleNumLayout.setVisibility(View.GONE);
            } else {
                peopleNumLayout.setVisibility(View.VISIBLE);
                iconAdapter.setData(dataBean.getAvatars());
                finishNumText.setText(signupNumber + "人已报名");
            }

            // The list starts with the filtered classes. "All" is offered only when the course has
            // more than five classes, counted before filtering.
            List<BanCourseDetailsBean.DdclassBean> filterClasses = AppUtils.filterClasses(courseBean.getDdclass());

            if (courseBean.getDdclass().size() <= 5) {
                allText.setVisibility(View.GONE);
            } else {
                allText.setVisibility(View.VISIBLE);

            }

            sectionAdapter.setData(filterClasses);
            sectionAdapter.setSignedUp(signedUp);
            teacherAdapter.setData(dataBean.getTeachers());

            String courseDescResIds = courseBean.getCourseDescResIds();
            //        判断是否显示课程描述
            if (TextUtils.isEmpty(courseBean.getCourseDesc()) && TextUtils.isEmpty(courseDescResIds)) {
                descText.setVisibility(View.GONE);
                descTitleText.setVisibility(View.GONE);
                descImgRecycler.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descTitleText.setVisibility(View.VISIBLE);
                descImgRecycler.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
//                课程描述
                if (TextUtils.isEmpty(courseBean.getCourseDesc())) {
                    descText.setVisibility(View.GONE);
                } else {
                    // The course description is rendered as HTML.
                    descText.setText(Html.fromHtml(courseBean.getCourseDesc()));
                    descText.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(courseDescResIds)) {
                    // The image ids are comma-separated, and each one becomes one entry in the
                    // image list.
                    String[] split = courseDescResIds.split(",");
                    descImgAdapter.setImages(split);
                }
            }


            //        判断是否已经报名
            if (signedUp) {
                sectionAdapter.setSignedUp(true);
                unSignUpText.setVisibility(View.GONE);
                signUpLayout.setVisibility(View.VISIBLE);
                // In this path an index of -1 hides the current-class panel instead of falling
                // back to the first class.
                int index = AppUtils.getCurrentClassIndex(courseBean.getDdclass());
                if (index == -1) {
                    signUpLayout.setVisibility(View.GONE);
                } else {
                    BanCourseDetailsBean.DdclassBean banCurrentSectionBean = courseBean.getDdclass().get(index);
                    currentNumText.setText("第\t" + banCurrentSectionBean.getClassIndex() + "\t节");
                    currentTitleText.setText(banCurrentSectionBean.getClassTitle());
                    currentTimeText.setText(AppUtils.formatTimeRange(banCurrentSectionBean.getStartTime(), banCurrentSectionBean.getClassDuration()));
                    autoFitText(currentTimeText, AppUtils.formatTimeRange(banCurrentSectionBean.getStartTime(), banCurrentSectionBean.getClassDuration()));
                }

                homeLayout.setBackgroundResource(R.drawable.ic_plan_course_homework_bg);
                homeWorkIcon.setImageResource(R.drawable.ic_course_homework_icon);
                unFinishCountText.setText("未完成作业" + AppUtils.getUnfinishedCount(courseBean.getDdclass()) + "份");
                homeWorkHintText.setText("点击写作业");
            } else {
                sectionAdapter.setSignedUp(false);

                // With no classes the sign-up button stays hidden, so the only other sign-up paths
                // are the homework entry and tapping a class.
                if (courseBean == null || courseBean.getDdclass() == null || courseBean.getDdclass().size() == 0) {
                    unSignUpText.setVisibility(View.GONE);
                } else {
                    unSignUpText.setVisibility(View.VISIBLE);
                }
                signUpLayout.setVisibility(View.GONE);
                homeLayout.setBackgroundResource(R.drawable.ic_plan_course_homework_normal_bg);
                homeWorkIcon.setImageResource(R.drawable.ic_course_homework_normal_icon);
                unFinishCountText.setText("未完成作业0份");
                homeWorkHintText.setText("先报名再学习");
            }
            // Runs after all texts are set, so the delayed measuring sees the final homework text.
            autoSizeTexts();


        }

    }

    /**
     * After 500 ms, if the homework count text is at least as wide as its layout, the size becomes
     * the layout width divided by the character count. For example, "未完成作业3份" has 7 characters, so
     * a 280 px layout gives 40 px. Integer division drops any remainder. The same size goes to
     * autoText so the two texts match.
     */
    public void autoSizeTexts() {
        unFinishCountText.postDelayed(new Runnable() {
            @Override
            public void run() {
//                未完成作业x份的问题
                int length = unFinishCountText.getText().toString().length();
                float desiredWidth = unFinishCountText.getPaint().measureText(unFinishCountText.getText().toString());
                int availableWidth = homeWorkLayout.getWidth();
                if (availableWidth <= desiredWidth) {
                    int size = availableWidth / length;
                    unFinishCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    unFinishCountText.setText(unFinishCountText.getText().toString());
                    autoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                    autoText.setText(autoText.getText().toString());
                }
            }
        }, 500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the follow dialog so it is not left attached to a destroyed activity.
        if (followWechatDialog != null) {
            followWechatDialog.cancel();
            followWechatDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((BanCourseDetailsPresenter) presenter).loadCourseDetails(courseId);
    }

}

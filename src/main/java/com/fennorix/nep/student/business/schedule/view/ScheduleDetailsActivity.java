/*
 * Shows the details of one scheduled course: the activity reads a course id from its launching
 * intent and hands it to a ScheduleDetailPresenter. The presenter delivers a ScheduleDetailBean
 * through showDetail, which fills the widgets. initData must run initViews before loadSchedule,
 * because every widget field is looked up there and showDetail writes to them. The course
 * description and each question are rendered as HTML in MyWebView instances, with the questions
 * paged in a ViewPager, and related arranged courses are listed as rows that reopen this same
 * activity. The courseware file can be downloaded to external storage after the user confirms in a
 * popup; a shared downloaded flag, set by the download callback or by finding the file on disk,
 * keeps that popup from opening again.
 */
package com.fennorix.nep.student.business.schedule.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction.HomePageOfSchoolActivity;
import com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction.HomePageOfTeacherActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.schedule.adapter.ViewPagerAdapter;
import com.fennorix.nep.student.business.schedule.bean.ArrangeCourseListItem;
import com.fennorix.nep.student.business.schedule.bean.QuestionItem;
import com.fennorix.nep.student.business.schedule.bean.ScheduleData;
import com.fennorix.nep.student.business.schedule.bean.ScheduleDetailBean;
import com.fennorix.nep.student.business.schedule.presenter.ScheduleDetailPresenter;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.DownloadCallback;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.FileDownloadHandler;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.StorageUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程详情
 *
 */
public class ScheduleDetailsActivity extends EduActivity implements ScheduleDetailView {
    /**
     * Intent extra key holding the course id; loadSchedule reads it, and arranged-course rows use
     * it to launch another instance of this activity, so both sides depend on this one key.
     */
    public static String EXTRA_COURSE_ID = "ScheduleDetailsActivity";

    /**
     * Pages handed to the question ViewPager, one MyWebView per question; bindDynamicViewPage
     * rebuilds it.
     */
    private List<View> mViewpages; // 布局
    private ViewPagerAdapter pagerAdapter; // 适配器

    private ScheduleDetailPresenter mPresenter;
    /**
     * Course detail from the last showDetail call; it is null until the presenter delivers it,
     * which is why the click handlers check it before use.
     */
    private ScheduleData data;
    private ImageService mImageManager = null;
    private TextView mTitleText;
    private MyViewPager mViewpage;
    private LinearLayout mKnowledgepointLayout;
    private TextView mPriceText;
    private TextView mTeachernameText;
    private TextView mStudentnameText;
    private TextView mSchoolnameText;
    private TextView mKowpointText;
    private TextView mCountText;
    private TextView mTimeText;
    private TextView mItmetitleText;
    private MyLinearLayout mArrallayout;
    private LinearLayout mCitemLayout;
    private ImageView mCourseImage;
    private ImageView mCourseurl;
    private LinearLayout mDownLayout;
    private TextView mShopcartText;
    private Context mContext;
    private UserHeadImage mTeacherImage;
    private UserHeadImage mStudentImage;
    private UserHeadImage mSchoolImage;
    private TextView mGradeText;
    private ScrollView mScrollView;
    private LinearLayout mWebLayout;
    private LinearLayout mSubjectlayout;
    private View mDownCLayout;
    private View mMoreLayout;
    private ImageView mCancelImage;
    private AlertDialog mAlertdialog;
    private Button mSurebutton;
    private Button mCancelbutton;

    private String courseId;
    private LinearLayout mDownParent;
    private LinearLayout mSubjectDisplayPaputs;
    private LinearLayout mSchoolLayout;
    private LinearLayout mStudentLayout;
    private LinearLayout mTeacherLayout;
    private View mKowPanview;
    private View mCourseWareDivider;
    private TextView mDownloadText;
    private ImageView mDownloadCircle;
    /**
     * Raw courseware type code taken from the course; showDetail maps the codes "0" to "6" onto an
     * icon resource.
     */
    private String mCourseWareFileType;
    private int mResId = R.drawable.word_icon;

    /**
     * 设置WebView
     */
    private String htmlFormat(String htmlText) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + htmlText + end;
    }

    /**
     * 绑定动态Viewpage
     */
    private void bindDynamicViewPage(List<QuestionItem> bean) {
        // Reuses the page list across calls but empties it first, so a second call replaces the
        // pages instead of appending to them.
        if (mViewpages == null) {
            mViewpages = new ArrayList<View>();
        } else {
            mViewpages.clear();
        }
        // One page per question, in list order, so a page index equals its question index.
        for (int i = 0; i < bean.size(); i++) {
            MyWebView webView = (MyWebView) LayoutInflater.from(this).inflate(R.layout.mywebview, null);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // This setting is replaced just below by the API-level branch: TEXT_AUTOSIZING on
            // KitKat and later, NORMAL before that.
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            final String mimeType = "text/html";
            final String encoding = "UTF-8";
            String html = htmlFormat(bean.get(i).getQuestion());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // While a finger is on a question page, the enclosing ScrollView is told not to
            // intercept, so gestures reach the page; lifting the finger (ACTION_UP) hands control
            // back. Returning false leaves the event to the WebView's own handling.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        mScrollView.requestDisallowInterceptTouchEvent(true);// 禁止ScrollView拦截事件
                    }
                    return false;
                }
            });
            webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
            mViewpages.add(webView);
        }
        pagerAdapter = new ViewPagerAdapter(mViewpages);
        // The support ViewPager raises limits below 1 to its default of 1, so one page on each
        // side of the current one stays built.
        mViewpage.setOffscreenPageLimit(0);
        mViewpage.setAdapter(pagerAdapter);
        mViewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page numbers shown to the user are 1-based; e.g. position 0 in a five-question
                // list reads "1/5". The total comes from data, which matches bean when called from
                // showDetail.
                int index = position + 1;
                String tvTitle = "" + index + "/" + data.getQuestions().size() + "";
                SpannableStringBuilder style = new SpannableStringBuilder(tvTitle);
                int end = 0;
                // The end of the colored span is chosen by the number of digits in the page
                // number: 2 for pages 1 to 9, and 3 for pages 10 to 99.
                if (position < 9) {
                    end = 2;
                } else if (position >= 9 && position < 99) {
                    end = 3;
                }
                style.setSpan(new ForegroundColorSpan(Color.GREEN), 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCountText.setText(style);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置下载按钮是否显示
     */
    private void setDownloadVisible(boolean bSet) {
        // Shows or hides the download icon and its status text together, so the two always share
        // the same visibility.
        if (bSet) {
            mDownloadCircle.setVisibility(View.VISIBLE);
            mDownloadText.setVisibility(View.VISIBLE);
        } else {
            mDownloadCircle.setVisibility(View.GONE);
            mDownloadText.setVisibility(View.GONE);
        }
    }

    /**
     * 加载日程数据
     */
    private void loadSchedule() {
        // The presenter receives this activity as its view, so the loaded detail comes back
        // through showDetail.
        mPresenter = new ScheduleDetailPresenter(this, this);
        Intent intent = getIntent();
        // The id is passed to the presenter as is, including when the launcher omitted the extra.
        courseId = intent.getStringExtra(EXTRA_COURSE_ID);
        mPresenter.loadDetail(courseId);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 设置顶部
        mContext = this;
        // Binds the shared top bar and sets its title from string resources.
        TopBarHelper.bind(this)
                .setTitle(getResources().getString(R.string.listen_side_detail));
        mTitleText = (TextView) findViewById(R.id.tv_course_title);
        mViewpage = (MyViewPager) findViewById(R.id.viewpager);
        mKnowledgepointLayout = (LinearLayout) findViewById(R.id.layout_knowled_point);
        mDownParent = (LinearLayout) findViewById(R.id.lv_down_parent);
        mSubjectDisplayPaputs = (LinearLayout) findViewById(R.id.layout_subject_display);

        // Claims the touch stream for the pager while the finger moves, so a parent cannot take
        // over a horizontal swipe, and releases it on UP or CANCEL. Returning false lets the pager
        // still handle the event itself.
        mViewpage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mViewpage.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mViewpage.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mViewpage.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.sv_first);
        mGradeText = (TextView) findViewById(R.id.tv_course_grade);
        mPriceText = (TextView) findViewById(R.id.tv_course_price);
        mTeachernameText = (TextView) findViewById(R.id.tv_teacher_realname);
        mStudentnameText = (TextView) findViewById(R.id.tv_student_realname);
        mSchoolnameText = (TextView) findViewById(R.id.tv_school_realname);
        mKowpointText = (TextView) findViewById(R.id.tv_knowledge_point);
        mCountText = (TextView) findViewById(R.id.tv_subject_count);
        mTimeText = (TextView) findViewById(R.id.tv_time_title);
        mItmetitleText = (TextView) findViewById(R.id.tv_courseitme_title);
        mDownLayout = (LinearLayout) findViewById(R.id.lv_down);
        mWebLayout = (LinearLayout) findViewById(R.id.web_layout);

        mCourseImage = (ImageView) findViewById(R.id.img_course);
        mImageManager = ImageManager.getInstance();
        mTeacherImage = (UserHeadImage) findViewById(R.id.iv_teacher_headimage);
        mStudentImage = (UserHeadImage) findViewById(R.id.iv_student_headimage);
        mSchoolImage = (UserHeadImage) findViewById(R.id.iv_school_headimage);
        mArrallayout = (MyLinearLayout) findViewById(R.id.list_subject_plan);
        mCourseurl = (ImageView) findViewById(R.id.iv_course_image);
        mShopcartText = (TextView) findViewById(R.id.tv_shopping_cart);
        // This activity is the click listener for the cart, the download row, the popup controls
        // and the info rows; all of them land in onClickEvent by view id.
        mShopcartText.setOnClickListener(this);
        mDownLayout.setOnClickListener(this);

        mSubjectlayout = (LinearLayout) findViewById(R.id.layout_subject);
        // The confirmation layout is inflated once; its sure, cancel and close controls route to
        // onClickEvent.
        mDownCLayout = LayoutInflater.from(this)
                .inflate(R.layout.dlg_download, null);
        mSurebutton = (Button) mDownCLayout.findViewById(R.id.btn_sure);
        mCancelbutton = (Button) mDownCLayout.findViewById(R.id.btn_cancel);
        mCancelImage = (ImageView) mDownCLayout.findViewById(R.id.image_cancel);
        mSurebutton.setOnClickListener(this);
        mCancelbutton.setOnClickListener(this);
        mCancelImage.setOnClickListener(this);
        mAlertdialog = new AlertDialog.Builder(this).setView(mDownCLayout)
                .create();

        mAlertdialog.setInverseBackgroundForced(true);
        // Full-screen, focusable popup around the confirmation layout; onClickEvent shows it at
        // the bottom of lv_layout and dismisses it from the cancel button or the close icon.
        popupWindowAnnouncmeent = new PopupWindow(mDownCLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowAnnouncmeent
                .setAnimationStyle(R.style.popwin_anim_style);

        mSchoolLayout = (LinearLayout) findViewById(R.id.lv_school);
        mStudentLayout = (LinearLayout) findViewById(R.id.lv_student);
        mTeacherLayout = (LinearLayout) findViewById(R.id.lv_teacher);

        mDownloadText = (TextView) findViewById(R.id.tv_download);
        mDownloadCircle = (ImageView) findViewById(R.id.img_course_down);

        // Same id as mKowPanview, so both fields hold one view. In showDetail the knowledge-point
        // branch sets its visibility first, and the courseware branch then overrides it whenever a
        // course is present.
        mCourseWareDivider = findViewById(R.id.view_subject_intro);
        mKowPanview = findViewById(R.id.view_subject_intro);
        mMoreLayout = findViewById(R.id.view_knowled_point);
        mSchoolLayout.setOnClickListener(this);
        mStudentLayout.setOnClickListener(this);
        mTeacherLayout.setOnClickListener(this);
    }

    private PopupWindow popupWindowAnnouncmeent;

    /**
     * Receives progress and the final status from FileDownloadHandler and updates the download
     * text; it shares the downloaded flag with onClickEvent.
     */
    private class CourseWareDownloadListener implements DownloadCallback {
        @Override
        public void onProgress(int progress) {
            // Marks the file as downloaded as soon as progress arrives, so tapping the download
            // row during a transfer does not reopen the confirmation popup.
            downloaded = true;
            mDownloadText.setVisibility(View.VISIBLE);
            mDownloadText.setText(progress + "%");
        }

        @Override
        public void onResult(int statuscode, String errorinfo) {
            // Status code 0 counts as success; any other code clears the flag and shows the
            // download controls again so the user can retry.
            if (statuscode == 0) {
                Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
                mDownloadText.setVisibility(View.VISIBLE);
                mDownloadText.setText("");
                downloaded = true;
            } else {
                downloaded = false;
                setDownloadVisible(true);
                Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the courseware download after the user confirms in the popup, checking in this order:
     * storage is present, the course has a courseware name, and the target path stays inside the
     * download directory. Only then does it issue an async GET whose FileDownloadHandler writes
     * into downloadDir/ptId/. Each failed check shows a message and returns without sending a
     * request.
     */
    private void downloadCourseWare() {
        CourseWareDownloadListener downloadListener = new CourseWareDownloadListener();
        // Response content types that FileDownloadHandler is given to accept for the file.
        String[] contentTypes = new String[] {
                "text/html; charset=ISO-8859-1", "application/json;charset=UTF-8",
                "text/plain", "application/vnd.ms-excel", "video/mpeg4",
                "application/msword", "application/octet-stream",
                "application/vnd.ms-powerpoint", "application/x-ppt", "application/pdf",
                "image/png", "image/jpeg" };
        if (StorageUtils2.getSdCardRoot() != null) {
            if (null == data || data.getPtCourse() == null || TextUtils.isEmpty(data.getPtCourse().getCourseWare())) {
                showToastMessage("该文件不存在"); // 文件名为空
                return ;
            }
            String downloadDir = String.valueOf(StorageUtils2.getDownloadDir());
            // The courseware name comes from the server, so the joined path is resolved before
            // use; a name like "../../x" that lands outside the download directory is refused.
            if (!isWithinDir(downloadDir, downloadDir + data.getPtCourse().getPtId() + "/" + data.getPtCourse().getCourseWare())) {
                showToastMessage("该文件不存在");
                return ;
            }
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            // The file is fetched by its courseware resource id, not by its name.
            String url = ApiRequestHelper.getRequestUrl("")+data.getPtCourse().getCourseWareResId()+"";
            asyncHttpClient.get(url,
                    new FileDownloadHandler(contentTypes, StorageUtils2.getDownloadDir() + data.getPtCourse().getPtId()+"/", data.getPtCourse().getCourseWare(), downloadListener, this));
            showToastMessage("");
            // Hides the icon and text until the callback reports progress or failure.
            setDownloadVisible(false);
        } else {
            showToastMessage("没有内存卡！"); // 没有内存卡
        }
    }

    /**
     * Resolves both paths canonically, collapsing "..", "." and links, then checks that the target
     * begins with the base plus a separator; the separator stops a sibling such as "/sd/dlx/a"
     * from matching base "/sd/dl". Any IOException while resolving counts as outside.
     */
    private static boolean isWithinDir(String baseDir, String targetPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void initData() {
        try {
            initViews();
            loadSchedule();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }

    }

    @Override
    public void showDetail(ScheduleDetailBean bean) {
        try {
            data = bean.getData();
            if (data.getPtCourse() != null) {
                mTitleText.setText(data.getPtCourse().getTheme());// 主题
            }
            if (data.getPtCourse() != null) {
                // Price is stored in hundredths and scaled by whole hours: courseTime / 60 is
                // integer division, so ptPrice "5000" with courseTime "90" gives 50.0 × 1 =
                // "50.0", and a course under 60 minutes shows 0.0. Non-numeric strings throw into
                // the catch block.
                mPriceText.setText(Float.parseFloat(data.getPtCourse().getPtPrice())
                        / 100f * (Integer.parseInt(data.getPtCourse().getCourseTime()) / 60) + "");// 价格
            }
            //知识点
            if (data.getPtCourse() != null && !TextUtils.isEmpty(data.getPtCourse().getKnowledgePoints())) {
                // The stored point codes are trimmed and then mapped to display names through the
                // local database.
                mKowpointText.setText(LocalDatabaseHelper.getKnowledgePointNames(mContext, data.getPtCourse().getKnowledgePoints().trim()));//知识点
                mKnowledgepointLayout.setVisibility(View.VISIBLE);
                mKowPanview.setVisibility(View.VISIBLE);
            } else {
                mKnowledgepointLayout.setVisibility(View.GONE);
                mKowPanview.setVisibility(View.GONE);
                mKowpointText.setText("");
            }

            if (data.getTeaMap() != null) {
                mTeachernameText.setText(data.getTeaMap().getName());//教师姓名
            }
            // Only the first student in the list is shown.
            if (data.getStuinfo() != null && data.getStuinfo().size() > 0) {
                mStudentnameText.setText(data.getStuinfo().get(0).getNickName());//学生姓名
            } else {
                mStudentnameText.setText("");
            }
            if (data.getOrgInfo() != null) {
                mSchoolnameText.setText(data.getOrgInfo().getOrgName());//学校名字
            }

            if (data.getPtCourse() != null) {//课件标题
                if (!TextUtils.isEmpty(data.getPtCourse().getCourseWare())) {
                    mItmetitleText.setText(data.getPtCourse().getCourseWare());
                    mDownParent.setVisibility(View.VISIBLE);
                    mSubjectDisplayPaputs.setVisibility(View.VISIBLE);
                    mCourseWareDivider.setVisibility(View.VISIBLE);
                } else {
                    mCourseWareDivider.setVisibility(View.GONE);
                    mDownParent.setVisibility(View.GONE);
                    mSubjectDisplayPaputs.setVisibility(View.GONE);
                    mItmetitleText.setText("");
                    mDownloadCircle.setVisibility(View.GONE);
                    mDownloadText.setVisibility(View.GONE);
                }
            }
            // The question pager, its section and the "more" view are shown only when at least one
            // question exists.
            if (data.getQuestions() != null && data.getQuestions().size() > 0) {//试题数量
                String tvTitle = "" + data.getQuestions().size() + "";
                SpannableStringBuilder style = new SpannableStringBuilder(tvTitle);
                style.setSpan(new ForegroundColorSpan(Color.GREEN), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCountText.setText(style);
                mViewpage.setVisibility(View.VISIBLE);
                mSubjectlayout.setVisibility(View.VISIBLE);
                mMoreLayout.setVisibility(View.VISIBLE);
            } else {
                mCountText.setText("");
                mViewpage.setVisibility(View.GONE);
                mMoreLayout.setVisibility(View.GONE);
                mSubjectlayout.setVisibility(View.GONE);
            }
            if (data.getPtCourse() != null) {//上课时间
                // classStartTime is a string of epoch milliseconds.
                mTimeText.setText("" + DateUtils.formatMillisToDateTime(Long.valueOf(data.getPtCourse().getClassStartTime())));
            }
            //加载头像
            Map<String, String> params = new HashMap<>();
            if (data.getTeaMap() != null) {
                params.put("imgId", data.getTeaMap().getPpResId());
                Logger.logInfo("教师头像地址=="+ ApiRequestHelper.buildRequestUrl("", params));
                mImageManager.display(mTeacherImage,
                        ApiRequestHelper.buildRequestUrl("", params));
            }
            if (data.getStuinfo() != null && data.getStuinfo().size() > 0) {
                params.put("imgId", data.getStuinfo().get(0).getPpResId());
                Logger.logInfo("学生头像地址=="+ ApiRequestHelper.buildRequestUrl("", params));
                mImageManager.display(mStudentImage,
                        ApiRequestHelper.buildRequestUrl("", params));
            }
            if (data.getOrgInfo() != null) {
                params.put("imgId", data.getOrgInfo().getPpResId());
                Logger.logInfo("学校头像地址=="+ ApiRequestHelper.buildRequestUrl("", params));
                mImageManager.display(mSchoolImage,
                        ApiRequestHelper.buildRequestUrl("", params));
            }
            if (data.getPtCourse() != null) {
                Map<String, String> param = new HashMap<>();
                param.put("imgId", data.getPtCourse().getCourseResId());//课程图片的资源Id
                mImageManager.display(mCourseurl,
                        ApiRequestHelper.buildRequestUrl("", param));
                // Expected local path of the courseware, laid out the same way downloadCourseWare
                // writes it; if the file already exists, downloaded is set so the download row no
                // longer opens the popup.
                courseWareFile = new File(StorageUtils2.getDownloadDir()
                        + data.getPtCourse().getPtId()+"/"+ data.getPtCourse().getCourseWare());
                if (courseWareFile.exists()) {
                    mDownloadCircle.setVisibility(View.GONE);
                    mDownloadText.setText("");
                    downloaded = true;
                }
            }
            if (data.getPtCourse() != null) {
                String classType ="";
                // pushType codes "0" to "2" select the class-type text appended after grade and
                // subject; any other value leaves it empty.
                if ("0".equals(data.getPtCourse().getPushType())) {
                    classType = "";
                } else if ("1".equals(data.getPtCourse().getPushType())) {
                    classType = "";
                } else if ("2".equals(data.getPtCourse().getPushType())) {
                    classType = "";
                }
                // Each lookup takes an array and returns a list, so the single id is wrapped and
                // the first result is taken.
                String gradeName  = EducationDataUtils.gradeNamesFor(new String[]{data.getPtCourse().getGradeId()}).get(0);
                String subjectName = EducationDataUtils.subjectNamesOf(new String[]{data.getPtCourse().getSubjectId()}).get(0);
                mGradeText.setText(gradeName+" "
                        + subjectName+" " +
                        classType); // 年级 学科
            }

            if (data.getPtCourse() != null) {
                mCourseWareFileType = data.getPtCourse().getCourseWareFileType();
            }
            // "课件类型 0：doc文档,1：ppt文档,2:excel文档,3:pdf文档,4:txt文档,5:音视频6:图片"
            if ("0".equals(mCourseWareFileType)) {
                mResId = R.drawable.word_icon;
            } else if ("1".equals(mCourseWareFileType)) {
                mResId = R.drawable.ppt_icon;
            } else if ("2".equals(mCourseWareFileType)) {
                mResId = R.drawable.excel_icon;
            } else if ("3".equals(mCourseWareFileType)) {
                mResId = R.drawable.pdf_icon;
            } else if ("4".equals(mCourseWareFileType)) {
                mResId = R.drawable.txt_ico;
            } else if ("5".equals(mCourseWareFileType)) {
                mResId = R.drawable.video_icon;
            } else if ("6".equals(mCourseWareFileType)) {
                mResId = R.drawable.photo_icon;
            }
            // mResId keeps its previous value when the type code is null or unknown, so on the
            // first load it falls back to the Word icon.
            mCourseImage.setImageResource(mResId);
            // 排课列表
            if (data.getArrangeCourseList() != null
                    && data.getArrangeCourseList().size() > 0) {
                // Each arranged course gets its own inflated row appended to mArrallayout; rows
                // already present are not removed.
                for (int i = 0; i < data.getArrangeCourseList().size(); i++) {
                    // Captured as final so each row's click listener opens the course it was built
                    // for.
                    final ArrangeCourseListItem item = data.getArrangeCourseList().get(i);
                    LinearLayout arrallLayout = (LinearLayout) LayoutInflater
                            .from(this).inflate(R.layout.schedule_list_arrane,
                                    null);

                    arrallLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-checks data at click time, since the listener runs long after
                            // showDetail has returned.
                            if (data == null || data.getArrangeCourseList() == null || data.getArrangeCourseList().size() <= 0) {
                                showToastMessage("没有该课程详情！");
                                return;
                            }
                            Intent intent = new Intent(mContext,
                                    ScheduleDetailsActivity.class);
                            // Opens a fresh instance of this activity for the arranged course,
                            // using the same extra key that loadSchedule reads.
                            intent.putExtra(EXTRA_COURSE_ID, item.getPtId());
                            startActivity(intent);
                        }
                    });
                    TextView themeText = (TextView) arrallLayout
                            .findViewById(R.id.tv_course_title);
                    themeText.setText(data.getArrangeCourseList().get(i)
                            .getTheme());// 主题
                    TextView kwownedText = (TextView) arrallLayout
                            .findViewById(R.id.tv_title_point);
                    String knowledge = data.getArrangeCourseList().get(i)
                            .getKnowledgePoints();// 知识点
                    kwownedText.setText("" + LocalDatabaseHelper.getKnowledgePointNames(mContext, knowledge));
                    TextView timeText = (TextView) arrallLayout
                            .findViewById(R.id.tv_time_title);
                    timeText.setText("" + DateUtils.formatMillisToDateTime(Long.parseLong(data
                            .getArrangeCourseList().get(i).getClassStartTime())));
                    mArrallayout.addView(arrallLayout);
                }
            }

            // Web网页设置
            String courseDescription = data.getPtCourse().getCourseDespText();
            // The description is loaded as it arrives, without the viewport wrapper that
            // htmlFormat adds to the questions.
            if (!TextUtils.isEmpty(courseDescription)) {
                MyWebView webview = (MyWebView) LayoutInflater.from(this)
                        .inflate(R.layout.mywebview, null);
                webview.getSettings().setDefaultTextEncodingName("UTF-8");

                webview.loadDataWithBaseURL(null, courseDescription, "text/html", "UTF-8", null);
                mWebLayout.addView(webview);
            }
            // Built last, so the pager gets its adapter only after the other sections and the
            // pager's visibility are set.
            bindDynamicViewPage(data.getQuestions());
        } catch (Exception e) {
            Log.e("error", e.toString());
        }

    }

    // 登录状态,未登录提示登录
    public boolean checkLogin() {
        // Identity "-1" is treated as not logged in: it shows a prompt, opens LoginActivity with
        // isintent set, and returns false so the caller skips the action.
        boolean isLogin = false;
        if ("-1".equals(UserSession.getUserIdentity())) {
            Toast.makeText(this, "对不起，您尚未登录，请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isintent", true);
            startActivity(intent);
        } else {
            isLogin = true;
        }

        return isLogin;
    }

    @Override
    public void initView() {
        // Sets the layout whose ids initViews looks up.
        setContentView(R.layout.activity_schedule_detail);
    }

    /**
     * Shared by the download callback, showDetail's file check and the lv_down click; true means
     * the confirmation popup must not open.
     */
    private boolean downloaded = false;

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_shopping_cart:
                if (checkLogin()) { // 登录状态,未登录提示登录
                    if (data != null && data.getPtCourse() != null) { // 课程详情是否存在
                        // Disabled and re-enabled around the message, so the button ends up
                        // enabled again.
                        mShopcartText.setEnabled(false);
                        showToastMessage("该功能暂未开放");
                        mShopcartText.setEnabled(true);
                    } else {

                        showToastMessage("课程信息为空！");
                    }
                }
                // Sent whether or not the user is logged in or the course data exists.
                sendActioncode("");
                break;
            case R.id.lv_teacher:
                if (data != null && data.getPtCourse() != null) {
                    Intent intent = new Intent(mContext, HomePageOfTeacherActivity.class);
                    // The teacher id comes from the course rather than from teaMap.
                    intent.putExtra("teacherId", data.getPtCourse().getTeacherId());
                    startActivity(intent);
                } else {
                    showToastMessage("没有该教师信息");
                }
                break;
            case R.id.lv_school:
                if (data != null && data.getOrgInfo() != null) {
                    Intent intent = new Intent(mContext, HomePageOfSchoolActivity.class);
                    intent.putExtra("schoolId", data.getOrgInfo().getOrgId());
                    startActivity(intent);
                } else {
                    showToastMessage("没有该学校信息");
                }
                break;
            case R.id.lv_down: // 课件文档
                // Opens the confirmation only while no download is finished or running.
                if (!downloaded) {
                    popupWindowAnnouncmeent.showAtLocation((View) findViewById(R.id.lv_layout), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_cancel: // 取消
                popupWindowAnnouncmeent.dismiss();
                break;
            case R.id.btn_sure: // 确定

                // The popup stays open here; downloadCourseWare only updates the download
                // controls.
                downloadCourseWare();
                break;
            case R.id.image_cancel: // 取消图标
                popupWindowAnnouncmeent.dismiss();
                break;
        }
    }


    /**
     * Set by showDetail to the expected local courseware path.
     */
    File courseWareFile;


    @Override
    protected void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }
}

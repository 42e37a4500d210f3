/*
 * Shows a professional course: a header with image, title, grade and subject, then either an HTML
 * introduction or a chapter video list in one shared container, chosen by two tabs. Every tab
 * click asks ProfessionCourseDetailPresenter for the course again, and showCourse draws the tab
 * stored in selectedTab. Playback runs as a chain. requestPlayPermission passes the token to
 * LoginManager's login check with this activity as callback. onPermitted stores the video id and
 * asks the presenter for access. onPlayRequested then plays at once on Wi-Fi or asks first on
 * other networks, and onRejected offers a week-pass page instead.
 */
package com.fennorix.nep.student.business.weekpass.professioncoursedetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ProfessionCourseDetailBean;
import com.fennorix.nep.student.business.schedule.view.MyWebView;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.widget.ScrollViewExtend;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessionCourseDetailActivity extends MVPBaseActivity implements CourseDetailView<ProfessionCourseDetailBean>, PlayPermissionCallback, LoginManager.LoginCallback {
    private ImageService imageLoader;
    private ContentDialog planDialog;
    private ProfessionCourseDetailPresenter presenter;
    private ProfessionCourseDetailAdapter chapterAdapter;


    //控件
    private ImageView courseImage;
    private TextView courseTitle;
    private TextView gradeText;
    private TextView subjectText;
    private RelativeLayout introTab;
    private TextView introTabText;
    private TextView introIndicator;
    private RelativeLayout chapterTab;
    private TextView chapterTabText;
    private TextView chapterIndicator;
    private LinearLayout container;
    /**
     * Parallel arrays indexed by tab, 0 for the introduction and 1 for chapters; initData fills
     * them before the first selectTab call, which loops over both.
     */
    private View[] indicators = null;
    private TextView[] tabTexts = null;
    private MyWebView webView;
    //变量
    private String courseId;
    private String adResIds;
    private String description;
    /**
     * The tab to draw: 0 draws the introduction, and any other value draws the video list.
     */
    private int selectedTab;
    private List<ProfessionCourseDetailBean.DataBean.CourseInfoBean.VideoListBean> videoList;

    /**
     * Set in onPermitted and read by playVideo, so the player receives the video that passed the
     * permission step.
     */
    private String videoId;

    private void showVideoList(List<ProfessionCourseDetailBean.DataBean.CourseInfoBean.VideoListBean> videoList) {
        // The container holds one tab's content at a time, so it is cleared first.
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-empty list gets a full-size ListView whose adapter has this activity as listener.
        // A null or empty list gets the empty-data view, stretched to the screen height.
        if (videoList != null && videoList.size() > 0) {
            ListView listView = new ListView(this);
            chapterAdapter = new ProfessionCourseDetailAdapter(this, videoList, R.layout.item_professioncourse_chapter);
            chapterAdapter.setListener(this);
            listView.setAdapter(chapterAdapter);
            listView.setBackgroundColor(Color.parseColor(""));
            listView.setVerticalScrollBarEnabled(false);
            listView.setDividerHeight(0);
            container.addView(listView, params);
        } else {
            params.height = this.getWindowManager().getDefaultDisplay().getHeight();
            View emptyView = View.inflate(this, R.layout.activity_empty_data_view, null);
            container.addView(emptyView, params);
        }
    }

    private void showIntroduction(String description, String resId) {
        container.removeAllViews();
        if (!TextUtils.isEmpty(description)) {
            String img = "";
            // A resId that is empty or "0" means no picture; any other value appends an img tag
            // for that image after the description.
            if (!TextUtils.isEmpty(resId) && !"0".equals(resId)) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", resId);
                img = "<img src=\"" + ApiRequestHelper.buildRequestUrl("", params) + "\"/>";
            }
            // The viewport meta fixes the page to the device width with user scaling off, and the
            // style stops images from growing wider than the page.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + description + img + "</body></html>";
            View view = LayoutInflater.from(this).inflate(R.layout.activity_professioncourse_introduce, null);
            ScrollViewExtend scrollView = (ScrollViewExtend) view.findViewById(R.id.view_scrollView);
            // This field is replaced on each visit to the introduction tab; onDestroy releases
            // only the one held last.
            webView = (MyWebView) view.findViewById(R.id.wv_des);
            ImageView ivCourseIntroduce = (ImageView) view.findViewById(R.id.iv_course_introduce);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // With a null base URL, the built HTML string is loaded directly as UTF-8 text.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            container.addView(scrollView);

        } else {
            View emptyView = View.inflate(this, R.layout.activity_empty_data_view, null);
            container.addView(emptyView);
        }
    }


    private void playVideo(final String token) {
        // An empty token shows the failed_on_demand toast instead of starting the player.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.failed_on_demand));
        }
    }

    private void initIntentData() {
        TopBarHelper.bind((Activity) this).setTitle(getString(R.string.profession_course_detail));

        // Without a courseId the stay_tuned toast appears and the image loader stays unset; with a
        // courseId the loader is fetched for showCourse.
        courseId = getIntent().getStringExtra("courseId");
        if (TextUtils.isEmpty(courseId)) {
            ToastUtil.showToast(context, context.getString(R.string.stay_tuned));
        } else {
            imageLoader = ImageManager.getInstance();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 头部点击事件
     *
     * @param index
     */
    public void selectTab(int index) {
        // The course is fetched again on every tab change; which content to draw is decided later
        // in showCourse from selectedTab.
        presenter.loadCourseDetail(courseId);
        selectedTab = index;
        // Only the selected tab's indicator is visible; the others become INVISIBLE, so they keep
        // their layout space.
        for (int i = 0; i < indicators.length; i++) {
            if (index == i) {
                indicators[i].setVisibility(View.VISIBLE);
                indicators[i].setBackgroundColor(Color.parseColor(""));
                tabTexts[i].setTextColor(Color.parseColor(""));
            } else {
                indicators[i].setVisibility(View.INVISIBLE);
                tabTexts[i].setTextColor(Color.parseColor(""));
            }
        }
    }

    public void showCourse(ProfessionCourseDetailBean response) {
        //网络请求回来的课程基础信息
        ProfessionCourseDetailBean.DataBean.CourseInfoBean courseBean = response.getData().getCourse();
        if (courseBean != null) {
            String responseCourseResId = courseBean.getAdvertiseResId();
            // Both "0" and an empty resource id mean there is no header image.
            if (!TextUtils.isEmpty(responseCourseResId) && !"0".equals(responseCourseResId)) {
                Map<String, String> imageParams = new HashMap<>();
                imageParams.put("imgId", responseCourseResId);
                imageLoader.display(courseImage, ApiRequestHelper.buildRequestUrl("", imageParams));
            }
            String responseCourseTitle = courseBean.getCourseTitle();
            if (!TextUtils.isEmpty(responseCourseTitle)) {
                courseTitle.setText(responseCourseTitle.trim());
            }
            String gradeCode = courseBean.getGradeId();
            if (!TextUtils.isEmpty(gradeCode)) {
                // Grade and subject arrive as dictionary codes and are shown only when DictInfo
                // maps them to non-empty text; otherwise the earlier text stays.
                String gradeDesc = DictInfo.getDictInfoVal(gradeCode);
                if (!TextUtils.isEmpty(gradeDesc)) {
                    gradeText.setText(gradeDesc);
                }
            }
            String subjectCode = courseBean.getSubjectId();
            if (!TextUtils.isEmpty(subjectCode)) {
                String subjectDesc = DictInfo.getDictInfoVal(subjectCode);
                if (!TextUtils.isEmpty(subjectDesc)) {
                    subjectText.setText(subjectDesc);
                }
            }
            description = courseBean.getDes();
            adResIds = courseBean.getAdvertiseResIds();
            videoList = courseBean.getVideoList();
            // The content is picked from selectedTab, so a response that arrives after tapping
            // chapters (index 1) draws the video list.
            if (selectedTab == 0) {
                //初始进入界面展示课程简介界面
                showIntroduction(description, adResIds);
            } else {
                showVideoList(videoList);
            }
        }
    }

    @Override
    public void onPermitted(Class<?> targetClass, String targetVideoId) {
        // Stored before the access request, so playVideo can send the same id once a URL comes
        // back.
        this.videoId = targetVideoId;
        presenter.loadVideoAccess(videoId);
    }

    @Override
    public void onPlayRequested(String url, String videoDefinition) {
        // On Wi-Fi the video plays at once; on any other connection the confirmation dialog opens
        // first. In both cases the URL is passed on as the player's token.
        if (NetworkUtils.isWifiConnected(this)) {
            playVideo(url);
        } else {
            showNotWifiDialog(url);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_professioncourse_detail);

    }

    @Override
    public void requestPlayPermission(String token) {
        // Runs LoginManager's login check for PlaybackNativeActivity with the given token, passing
        // this activity as its LoginCallback.
        LoginManager.getInstance().startWithLoginCheck(context, PlaybackNativeActivity.class,
                "zhouPermissions", token, this);
    }

    @Override
    protected void initData() {
        // Must run first: it sets courseId, which the selectTab(0) call at the end passes to the
        // presenter.
        initIntentData();
        courseImage = (ImageView) findViewById(R.id.iv_course_image);
        courseTitle = (TextView) findViewById(R.id.tv_course_title);
        gradeText = (TextView) findViewById(R.id.tv_course_grade);
        subjectText = (TextView) findViewById(R.id.tv_course_subject);

        introTab = (RelativeLayout) findViewById(R.id.rl_course_introduction);
        introTab.setOnClickListener(this);
        introTabText = (TextView) findViewById(R.id.tv_course_introduction);
        introIndicator = (TextView) findViewById(R.id.view_course_introduction);


        chapterTab = (RelativeLayout) findViewById(R.id.rl_chapter);
        chapterTab.setOnClickListener(this);
        chapterTabText = (TextView) findViewById(R.id.tv_chapter);
        chapterIndicator = (TextView) findViewById(R.id.view_chapter);

        tabTexts = new TextView[]{introTabText, chapterTabText};
        indicators = new View[]{introIndicator, chapterIndicator};

        container = (LinearLayout) findViewById(R.id.ll_container);
        // Called last so both tabs' views, the arrays and the container already exist; the screen
        // opens on the introduction.
        selectTab(0);

    }

    public void showNotWifiDialog(final String token) {
        AlertDialog.Builder notWifi = new AlertDialog.Builder(this);
        notWifi.setMessage(R.string.connect_not_wifi);
        // The stop_playing button only dismisses the dialog; the continue_playing button dismisses
        // it and plays with the same token.
        notWifi.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        notWifi.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                playVideo(token);
            }
        });
        AlertDialog dialog = notWifi.create();
        // Not cancelable, so back presses and outside taps can't close it; the user must choose
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    protected ProfessionCourseDetailPresenter newPresenter() {
        // Keeps the presenter in a field, because tab clicks and onPermitted call it directly.
        presenter = new ProfessionCourseDetailPresenter(this);
        return presenter;
    }

    @Override
    public void onRejected() {
        // A new dialog is built on every rejection and kept in planDialog, so onDestroy can cancel
        // it.
        planDialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
        planDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
                Intent intent = new Intent();
                // The cancel action opens BHBannerWeekPassInactivatedActivity when
                // CommonUtils.isSpecialUserType() is true, and WeekPassInactivatedActivity
                // otherwise.
                if (CommonUtils.isSpecialUserType()) {
                    intent.setClass(context, BHBannerWeekPassInactivatedActivity.class);
                } else {
                    intent.setClass(context, WeekPassInactivatedActivity.class);
                }
                startActivity(intent);
            }
        });
        planDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                planDialog.cancel();
            }
        });
        planDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1 with result code 2, the login check runs again with the permission
        // key LoginManager holds, so the playback chain continues.
        if (requestCode == 1 && resultCode == 2) {
            LoginManager.getInstance().startWithLoginCheck(this, PlaybackNativeActivity.class,
                    "zhouPermissions", LoginManager.getInstance().getPermissionKey(), this);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_course_introduction:
                selectTab(0);
                break;
            case R.id.rl_chapter:
                selectTab(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last introduction WebView by clearing its children, destroying it and
        // dropping the reference; any open plan dialog is cancelled below.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (null != planDialog) {
            planDialog.cancel();
            planDialog = null;
        }

    }

}

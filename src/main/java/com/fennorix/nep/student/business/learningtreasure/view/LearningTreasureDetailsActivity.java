/*
 * Shows one learning-treasure course and plays its video. initView sets the layout, then initData
 * binds the views and asks QuestionPresenter for the course whose id came in the launching Intent.
 * showDetail receives the loaded bean, fills the header and opens the question tab when there are
 * questions, or the description tab otherwise. Both tabs render HTML into one shared container
 * that is emptied before each render. Tapping play runs a login check with this activity as
 * callback: onPermitted requests the video by id when the system code is "3", and onPlayClick then
 * starts playback, warns when not on Wi-Fi, or offers card activation, while onRejected offers a
 * week pass.
 */
package com.fennorix.nep.student.business.learningtreasure.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.android.basic.EduActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.QuestionBean;
import com.fennorix.nep.student.business.learningtreasure.presenter.QuestionPresenter;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.schedule.view.MyWebView;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist.TheWeekProblemVideoActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 伴学宝详情界面
 */
public class LearningTreasureDetailsActivity extends EduActivity implements LearningTreasureView, LoginManager.LoginCallback{

    /**
     * Created in loadQuestions with this activity as both context and view; used for the course
     * request and for the per-video request in onPermitted.
     */
    private QuestionPresenter presenter;
    /**
     * 所选项的ID
     */
    private String courseId;
    /**
     * 视频ID
     */
    private String videoId;
    /** Extra Key */
    public static String extraKey = "ScheduleDetailsActivity";

    private TextView courseTitleView;           //课程标题
    private TextView priceView;                 //课程价格
    private TextView timeView;                  //购买人数
    private ImageView courseImage;              //课程图片
    private TextView gradeView;
    /**
     * 播放按钮
     */
    private TextView shoppingCartView;
    private String videoSystemCode;//播放类型，为3时可播放
    /**
     * 图片加载器
     */
    private ImageService imageLoader = null;
    private DisplayMetrics displayMetrics;
    private int densityDpi;
    /**
     * The single container shared by both tabs; showQuestionList and showCourseDescription clear
     * it before adding a webview, so only one tab's content is ever present.
     */
    private LinearLayout webLayout;
    private TextView courseDesView;
    private TextView questionDesView;
    /**
     * 咨询客服
     */
    private View consultationView;
    /**
     * 收藏
     */
    private View collectionView;
    /**
     * Only the week-pass dialog is kept in a field, so that onDestroy can cancel it; the
     * activation dialogs are local variables.
     */
    private ContentDialog dialog;
    private LinearLayout questionLayout;
    /**
     * Null until showDetail runs, which is why the renderers and onPermitted check it before use.
     */
    private QuestionBean.DataEntity courseData;
    private Context context;
    private String currentTime;//当前时间
    private String videoFeaturesCode;
    /**
     * Counts playback starts since the last onResume; startPlayback lets only the first one
     * through.
     */
    private int playClickCount = 0;
    private ScrollView scrollView;
    /**
     * Read from the launch Intent and passed to the player as the sourceid extra.
     */
    private String learnKnowHowId;
    private View questionIcon;
    private String noTopicExplain;

    /**
     * Both tabs are reset to grey with hidden indicators first; position 0 then highlights the
     * question tab and 1 the description tab, so any other value leaves neither selected.
     */
    private void setTabSelected(int posation) {
        courseDesView.setTextColor(getResources().getColor(R.color.textcolor_44));
        questionDesView.setTextColor(getResources().getColor(R.color.textcolor_44));
        findViewById(R.id.iv_question).setVisibility(View.GONE);
        findViewById(R.id.iv_des).setVisibility(View.GONE);
        switch (posation) {
            case 0:
                questionDesView.setTextColor(getResources().getColor(R.color.color_fbb513));
                findViewById(R.id.iv_question).setVisibility(View.VISIBLE);
                break;
            case 1:
                courseDesView.setTextColor(getResources().getColor(R.color.color_fbb513));
                findViewById(R.id.iv_des).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The question branch is the only place the question tab gets its click listener, so that tab
     * does nothing when the course has no questions.
     */
    private void switchContent(boolean isdes) {
        if (isdes) {
            questionLayout.setVisibility(View.GONE);
            showCourseDescription();
            setTabSelected(1);
        } else {
            setTabSelected(0);
            showQuestionList();
            questionLayout.setVisibility(View.VISIBLE);
            questionDesView.setOnClickListener(this);
        }
    }

    /**
     * 添加描述信息
     *
     * @param courseDescription
     */
    private void addDescription(String courseDescription) {

        // If the wrapped HTML comes back empty, no webview is added and the description area stays
        // blank.
        String html = CommonUtils.wrapHtmlResetSize(courseDescription);
        if (!TextUtils.isEmpty(html)) {
            MyWebView webView = (MyWebView) LayoutInflater.from(this).inflate(R.layout.mywebview, null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The HTML is loaded from the string with no base URL; zoom is then turned off and the
            // single-column layout fits the text to the view width.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // Not focusable, so the webview does not take focus inside the enclosing ScrollView.
            webView.setFocusable(false);
            webLayout.addView(webView);
        }
    }


    private void loadQuestions() {
        // All launch extras are read before the request; courseId uses the key held in extraKey,
        // and the system code, feature code and source id are kept for the play flow.
        presenter = new QuestionPresenter(this, this);
        courseId = getIntent().getStringExtra(extraKey);
        videoSystemCode = getIntent().getStringExtra("videosystemcode");
        videoFeaturesCode = getIntent().getStringExtra("videofeaturescode");
        learnKnowHowId = getIntent().getStringExtra("learnknowhowkeyid");
        presenter.requestQuestions(courseId);
    }

    private void addQuestionHtml(String courseDescription) {
        String html = courseDescription;
        // Caps image width at the screen width in dp minus 100; for example, if px2dip turns a
        // 1080-pixel width into 360, the cap is 260px.
        int maxWidth = ScreenUtils2.px2dip(this, ScreenUtils2.getScreenWidth(this) ) - 100    ;//内容最大宽度
        Logger.logInfo("图片最大宽度=="+maxWidth);
        // The suffix carries the width cap into a script block placed after the question content.
        html = html + "<script>\n" +
                "    var script = document.createElement('script');\n" +
                "    script.type = 'text/javascript';\n" +
                "    script.text = function ResizeImages() {\n" +
                "        var myimg;\n" +
                "        for (i = 0; i < document.images.length; i++) {\n" +
                "                myimg = document.images[i];\n" +
                "                myimg.style.maxWidth = \"" + maxWidth + "px\";" +
                "        }\n" +
                "    };\n" +
                "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                "    ResizeImages();\n" +
                "</script>";
        // Because of the script suffix, this string is never empty, so a webview is added whenever
        // this method runs.
        if (!TextUtils.isEmpty(html)) {
            MyWebView webView = (MyWebView) LayoutInflater.from(this).inflate(R.layout.mywebview, null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setFocusable(false);
            webLayout.addView(webView);
        }
    }


    /**
     * The counter is incremented before the check, so after the first start every further tap
     * shows the slow-down toast until onResume resets it.
     */
    private void startPlayback(String outletCode) {
        playClickCount++;
        if (playClickCount >= 2) {  //防连点
            showToastMessage(getResources().getString(R.string.please_sllowly));
        } else {
            // Passes the outlet code as token, the video id set in onPermitted, and the feature
            // code and source id read at launch.
            Intent intent = new Intent(getApplicationContext(), PlaybackNativeActivity.class);
            intent.putExtra("token", outletCode);
            intent.putExtra("videoId", videoId);
            intent.putExtra("videofeaturescode", videoFeaturesCode);
            intent.putExtra("sourceid", learnKnowHowId);
            startActivity(intent);

        }
    }

    /**
     * Must run before showDetail, because it binds every view that showDetail and the tab switches
     * write to; only the description tab gets a click listener here.
     */
    private void initViews() {
        context = this;
        TopBarHelper.bind((Activity)this).setTitle(getResources().getString(R.string.class_sea_detail));
        noTopicExplain =  getIntent().getStringExtra("noTopicExplain");
        courseTitleView = (TextView) findViewById(R.id.tv_course_title);
        scrollView = (ScrollView)findViewById(R.id.sv_first);
        gradeView = (TextView) findViewById(R.id.tv_course_grade);
        priceView = (TextView) findViewById(R.id.tv_course_price);
        timeView = (TextView) findViewById(R.id.tv_time_title);
        webLayout = (LinearLayout) findViewById(R.id.web_layout);
        imageLoader = ImageManager.getInstance();
        courseImage = (ImageView) findViewById(R.id.iv_course_image);
        shoppingCartView = (TextView) findViewById(R.id.tv_shopping_cart);
        shoppingCartView.setOnClickListener(this);
        shoppingCartView.setText(getString(R.string.play));
        courseDesView = (TextView) findViewById(R.id.course_des);
        questionDesView = (TextView) findViewById(R.id.question_des);
        courseDesView.setOnClickListener(this);
        consultationView = findViewById(R.id.iv_consultation);
        collectionView = findViewById(R.id.layout_collection_course);
        consultationView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        displayMetrics = getResources().getDisplayMetrics();
        densityDpi = displayMetrics.densityDpi;

        questionIcon = findViewById(R.id.iv_question);
        questionLayout = (LinearLayout) findViewById(R.id.layout_question);
    }

    /**
     * 显示课程介绍
     */
    private void showCourseDescription() {
        // Clears whatever tab was shown, then renders nothing if the course, its video entity or
        // the description text is missing.
        webLayout.removeAllViews();
        if (courseData == null || courseData.getVideoEntity() == null || TextUtils.isEmpty(courseData.getVideoEntity().getCourseDespText())) {
            return;
        }
        addDescription(courseData.getVideoEntity().getCourseDespText());
    }



    /**
     * 显示题目列表
     */
    private void showQuestionList() {
        // Clears the container and leaves it empty when there are no questions.
        webLayout.removeAllViews();
        if (courseData == null || courseData == null || courseData.getList() == null || courseData.getList().size() <= 0) {
            return;
        }
        String html = "";
        // Each question becomes a numbered block (index 0 gives "1)") with its content, followed
        // by a script that strips font-size declarations such as "font-size:16px;" from the styles
        // of elements under the element with id topic.
        for (int i = 0; i < courseData.getList().size(); i++) {
            html += "" + (i + 1) + ")" + "</div>\n " +
                    "<div style='padding:0 4px'>" + courseData.getList().get(i).getContent() + "" +
                    "</div></div><br/>" +
                    "<script type=\"text/javascript\">\n" +
                    "\t\tvar ele =document.getElementById('topic').getElementsByTagName('*');\n" +
                    "\t\tfor(var i=0;i<ele.length;i++){\n" +
                    "\t\t\tif (typeof ele[i].getAttribute('style') == \"string\") {\n" +
                    "\t                        var str = ele[i].getAttribute('style');\n" +
                    "\t                        var box = /font-size:.{2,5}p[xt];{0,1}/;" +
                    "\t                        ele[i].setAttribute(\"style\", str.replace(box, \"\"));\n" +
                    "\t                    }\n" +
                    "\t\t}\n" +
                    "\n" +
                    "\n" +
                    "\t</script>";
        }

        html = html.replaceAll("", ScreenUtils2.px2dip(this, ScreenUtils2.getScreenWidth(this) - 130) + "");
        // Quoted width values of "650" are replaced by the screen width less 130 pixels, converted
        // to dp.
        html = html.replaceAll("\"650\"", "\"" + ScreenUtils2.px2dip(this, ScreenUtils2.getScreenWidth(this) - 130) + "\"");
        addQuestionHtml(html);
    }

    @Override
    public void initData() {
        // Any exception from binding views or starting the request is only logged, which can leave
        // the screen partly set up.
        try {
            initViews();
            loadQuestions();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    @Override
    public void showDetail(QuestionBean bean) {
        try {
            // Each header field needs the video entity, so it is checked per field; courseData
            // itself is used here without a null check.
            currentTime = bean.getCurrTime();
            courseData = bean.getData();
            if (courseData.getVideoEntity() != null) {
                courseTitleView.setText(courseData.getVideoEntity().getTheme());
            }
            if (courseData.getVideoEntity() != null && courseData.getVideoEntity().getPrice() != null) {
                // The price string is divided by 100 as a float, so "1990" shows as 19.9; a
                // non-numeric price throws, and the catch below then skips every later step,
                // including the tab choice.
                priceView.setText(Float.parseFloat(courseData.getVideoEntity().getPrice()) / 100 + "");
            }
            if (courseData.getVideoEntity() != null) {
                timeView.setText("" + courseData.getVideoEntity().getBuyCount() + "");//购买人数
            }
            if (courseData.getVideoEntity() != null) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", courseData.getVideoEntity().getCourseResId());
                imageLoader.display(courseImage, ApiRequestHelper.buildRequestUrl("", params));
            }
            if (courseData.getVideoEntity() != null) {
                // Grade and subject ids are mapped to names one at a time; without a feature code
                // the label is grade, tab, subject, and with one it is only the subject.
                String title = EducationDataUtils.gradeNamesFor(new String[]{courseData.getVideoEntity().getGradeId()}).get(0);
                String subjectName = EducationDataUtils.subjectNamesOf(new String[]{courseData.getVideoEntity().getSubjectId()}).get(0);
                if(TextUtils.isEmpty(videoFeaturesCode)){
                   gradeView.setText(title + "\t" + subjectName);
               }else{
                   gradeView.setText(subjectName);
                }
            }
            // A course with at least one question opens on the question tab; otherwise it opens on
            // the description tab.
            if (courseData != null && courseData.getList() != null && courseData.getList().size() > 0) {
                switchContent(false);
            } else {
                switchContent(true);
            }
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    @Override
    public void onPermitted(Class<?> cls, String memberType) {
        // Only system code "3" allows playback; the video id is stored in a field for
        // startPlayback and also sent to the presenter.
        if ("3".equals(videoSystemCode)) {
            if (courseData != null && courseData.getVideoEntity() != null && courseData.getVideoEntity().getVideoId() != null) {
                videoId = courseData.getVideoEntity().getVideoId();
                presenter.requestQuestion(videoId);
            } else {
                showToastMessage("数据正在加载，请稍后");
            }
        } else {
            showToastMessage(getResources().getString(R.string.no_suport_play_now));
        }
    }

    @Override
    public void onPlayClick(String outletCode) {

        // A non-null outlet code plays at once on Wi-Fi and otherwise goes through the warning
        // dialog; a null code leads to the activation prompt.
        if (outletCode != null) {
            if (NetworkUtils.isWifiConnected(this)) {//检测网络
                startPlayback(outletCode);
            } else {
                showWifiWarning(outletCode);
            }
        } else {
            //弹窗提示点击激活
            final ConfirmDialog confirmDialog = new ConfirmDialog.Builder().build(this);
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    // The dialog is cancelled before the activation screen opens.
                    confirmDialog.cancel();
                    //跳转激活听课卡界面
                    Intent intent = new Intent(context, ActivationCardActivity.class);
                    startActivity(intent);
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void initView() {

        // Only inflates the layout; initViews looks up its views and needs this layout to be in
        // place.
        setContentView(R.layout.activity_learningtreasure_detail);
    }


    /**
     * Not cancelable, so the user must pick a button: stop only dismisses, while continue
     * dismisses and goes through startPlayback, so the tap limit still applies.
     */
    public void showWifiWarning(final String outletCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                startPlayback(outletCode);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void showActivationDialog() {//弹出激活弹窗

        // The same activation prompt as the null-outlet branch of onPlayClick.
        final ConfirmDialog confirmDialog = new ConfirmDialog.Builder().build(this);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.cancel();
                //跳转激活听课卡界面
                Intent intent = new Intent(context, ActivationCardActivity.class);
                startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onRejected() {//无周练通，去买周练通
        // Kept in the field that the listeners below and onDestroy use to cancel it.
        dialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        // Of the three actions only the cancel one navigates, opening the week-pass page that
        // matches the user type.
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent = new Intent();
                if (CommonUtils.isSpecialUserType()) {
                    intent.setClass(LearningTreasureDetailsActivity.this, BHBannerWeekPassInactivatedActivity.class);
                } else {
                    intent.setClass(LearningTreasureDetailsActivity.this, WeekPassInactivatedActivity.class);
                }
                startActivity(intent);
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 finishing with result code 2 runs the login check again, this time targeting
        // the weekly-problem video screen.
        if (requestCode == 1 && resultCode == 2) {
            LoginManager.getInstance().startWithLoginCheck(LearningTreasureDetailsActivity.this, TheWeekProblemVideoActivity.class, "zhouPermissions",
                    null, LearningTreasureDetailsActivity.this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_shopping_cart:
                // Logs the action code, then runs the login check with this activity passed as the
                // LoginCallback.
                sendActioncode("410427:伴学宝-伴学宝详情-点击播放视频");
                //跳转播放视频
                LoginManager.getInstance().startWithLoginCheck(context, LearningTreasureDetailsActivity.class, "zhouPermissions",
                        null, LearningTreasureDetailsActivity.this);
                break;
            case R.id.question_des:
                // The question tab renders before it is selected and the description tab after;
                // both orders end in the same state.
                showQuestionList();
                setTabSelected(0);
                break;
            case R.id.course_des:
                setTabSelected(1);
                showCourseDescription();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the week-pass dialog if one was shown and drops the reference.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms playback after returning from the player or any other screen.
        playClickCount = 0;
    }
}

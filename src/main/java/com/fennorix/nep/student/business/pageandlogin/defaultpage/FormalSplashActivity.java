/*
 * Shows a splash screen with a cached or built-in background, lets SplashPresenter run the
 * start-up work, and reacts through the SplashView and LoadingView callbacks. initData picks the
 * background, reads the launch extras and posts startupRunnable once the window is laid out. That
 * runnable starts the presenter and, outside the first-run state, starts AppWellComeService to
 * refresh the cached splash image. Later callbacks show an update dialog, route by login state in
 * checkLoginState, or dispatch on the intentType extra in showResponse. Most routes start the next
 * screen and then finish this one.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.pageandlogin.welcomepage.WelcomePageActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BhWeekPassHomeActivity;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzFromHtmlActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.numberprogressbar.NumberProgressBar;
import com.fennorix.sync.LoadingView;
import com.fennorix.sync.SplashView;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public class FormalSplashActivity extends MVPBaseActivity implements SplashView, LoadingView {

    private NumberProgressBar progressBar;
    private ProgressBar loadingBar;
    private ImageView backgroundImage;
    private TextView syncStatusText;

    private SplashPresenter splashPresenter;

    private LocalBroadcastManager broadcastManager;

    private String userId;//用户ID
    private String intentType;//意图
    private String homeworkPlatformId;
    private String videoId;
    private String startTimePoint;

    private Handler handler = new Handler();

    private String defaultFlag;
    private String sizeLevel;
    private DisplayImageOptions imageOptions;

    /**
     * Does nothing if no presenter has been created. An app-first value of "-1" suppresses the
     * service here; checkLoginState starts the service in that case instead, so the cache refresh
     * is requested on either path.
     */
    private Runnable startupRunnable = new Runnable() {
        @Override
        public void run() {
            if (splashPresenter != null) {
                splashPresenter.start(UserSession.getUserId());
                String first=UserSession.getAppIsFirst();
                if(!"-1".equals(first)) {
                    //启动页缓存到本地
                    Intent intent = new Intent(FormalSplashActivity.this, AppWellComeService.class);
                    startService(intent);
                }
            }
        }
    };

    /**
     * 弹出版本更新提示框
     */
    private void showUpdateAlert(final AppVersion version, final Response response, String message) {
        // Shared by both update dialogs. A getSyc value of "1" marks a forced update: it changes
        // the title and makes the later button close the activity instead of continuing start-up.
        // The dialog cannot be cancelled, so the user has to press a button, and each button
        // either starts the download or continues with checkLoginState or finish.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        if ("1".equals(version.getSyc())) {
            builder.setTitle(R.string.newversion_user);
        } else {
            builder.setTitle(GlobalApplication.getContext().getResources()
                    .getString(R.string.update_yes_no));///版本升级
        }
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(GlobalApplication.getContext().getResources().getString(R.string.update),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // With a non-blank URL the loading bar and status text are hidden
                                // and SplashPresenter downloads the version; without a URL a toast
                                // is shown and start-up continues as if the user had deferred.
                                dialog.cancel();
                                // 现在更新
                                if (!TextUtil.isAnyBlank(new String[]{version.getUrl()})) {
                                    loadingBar.setVisibility(View.GONE);
                                    syncStatusText.setVisibility(View.GONE);
                                    splashPresenter.startUpdate(version);
                                } else {
                                    ToastUtil.showToast(getApplicationContext(),
                                            getResources().getString(R.string.get_more_url_fail));
                                    checkLoginState();
                                }
                            }
                        });
        builder.setNegativeButton(R.string.later_on, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (version.getSyc() != null && "1".equals(version.getSyc())) {
                    finish();
                } else {
                    checkLoginState();
                    // 稍后更新
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        alert.show();
    }

    /**
     * 弹出版本更新提示框
     */
    private void showWifiUpdateDialog(final AppVersion version, final Response response) {
        // Message lines in order: Wi-Fi reminder, version name, feature heading, description;
        // showUpdate uses this variant when Wi-Fi is not connected.
        StringBuffer stringBuff = new StringBuffer();
        stringBuff.append(this.getString(R.string.wifi_remind)).append("\n")
                .append(getResources().getString(R.string.newversion_name))
                .append(version.getVersionName()).append("\n")
                .append(getResources().getString(R.string.newversion_characteristic))
                .append("\n").append(version.getVersionDes());

        showUpdateAlert(version, response, stringBuff.toString());
    }

    /**
     * Returns null when the file is missing (the exception is printed) or when BitmapFactory
     * cannot decode the stream; initData passes the result straight to setImageBitmap.
     */
    public static Bitmap decodeLocalBitmap(String mCurrentPhotoPath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory
                    .decodeStream(new FileInputStream(mCurrentPhotoPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 弹出版本更新提示框（wifi下用户选择）
     */
    private void showUpdateDialog(final AppVersion version, final Response response) {
        // Same message as showWifiUpdateDialog without the leading reminder line; showUpdate picks
        // it when Wi-Fi is connected.
        StringBuffer stringBuff = new StringBuffer();
        stringBuff.append(getResources().getString(R.string.newversion_name))
                .append(version.getVersionName()).append("\n")
                .append(getResources().getString(R.string.newversion_characteristic))
                .append("\n").append(version.getVersionDes());

        showUpdateAlert(version, response, stringBuff.toString());
    }

    /**
     * True when some privilegeInfo entry has the matching privilegeCode and a privilegeValue
     * greater than the response's current time. Both values are parsed as longs, so non-numeric
     * text throws NumberFormatException. Example: currTime 1000 with privilegeValue 2000 gives
     * true, and privilegeValue 900 gives false. An empty or absent list gives false without
     * parsing currTime.
     */
    private boolean hasPrivilege(Response response) {
        List<Map<String, String>> privileges = response.getListData("privilegeInfo");
        boolean hasPrivi = false;
        if (privileges != null && privileges.size() > 0) {
            long currentTime = Long.parseLong(response.getCurrTime());
            for (Map<String, String> StringStringMap : privileges) {
                if ("".equals(StringStringMap.get("privilegeCode"))
                        && currentTime < Long.parseLong(StringStringMap.get("privilegeValue"))) {
                    hasPrivi = true;
                    break;
                }
            }
        }
        return hasPrivi;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The concrete presenter is kept so the callbacks here can call its start-up, login,
        // update and video methods; this activity is passed as both the SplashView and the
        // LoadingView.
        splashPresenter = new SplashPresenter(this, this, this);
        return splashPresenter;
    }

    //------------------------------------------------------------------------------------
    //更新操作
    //------------------------------------------------------------------------------------

    @Override
    public void updateProgress(long read, long count) {
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the bar hides once read reaches count.
        // The float division yields a percentage, e.g. 512 read of 2048 gives 25; a count of 0
        // also hides the bar.
        int visible = read >= count ? 4 : 0;
        progressBar.setVisibility(visible);
        progressBar.setProgress((int) (((float) read / count) * 100));
    }

    @Override
    public void showUpdate(AppVersion version, Response response) {
        // On Wi-Fi the plain dialog is shown; on other connections the message is prefixed with
        // the Wi-Fi reminder.
        if (com.fennorix.http.net.NetworkUtils.isWifiConnected(this)) {
            showUpdateDialog(version, response);
        } else {
            showWifiUpdateDialog(version, response);
        }
    }

    @Override
    public void onTokenError(Response response) {
        // Sets islogin to "0" and clears the session before opening login. A next launch without a
        // userId extra therefore goes to the welcome or main screen in checkLoginState instead of
        // logging in again.
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("tokenErrorCode", "200");
        PrefsHelper.putString(this, "islogin", "0");
        UserSession.clearAll(this);
        startActivity(login);
        finish();
    }

    @Override
    public void onLoginSuccess(String userId) {
        // A blank id ignores the callback and leaves the splash on screen. Otherwise the main
        // screen opens and a toast greets the user by nickname, falling back to the true name and
        // then to no name.
        if (TextUtil.isAnyBlank(new String[]{userId})
                || userId == null) {
            return;
        }
        Intent intent = new Intent(FormalSplashActivity.this, MainActivity.class);
        startActivity(intent);

        String trueName = UserSession.getTrueName();
        String NickName = UserSession.getNickname();
        if (TextUtils.isEmpty(NickName)) {
            if (!TextUtils.isEmpty(trueName)) {
                NickName = trueName + "";
            } else {
                NickName = "";
            }
        }
        Toast.makeText(getApplicationContext(), NickName
                + getResources().getString(R.string.success_sign_in), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
        String custemKeys = "onCreate";
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, custemKeys, "");
    }

    @Override
    public void showResponse(Response hmsResponse) {
        // Sends a local pay-success broadcast and stores a platform id from the response in
        // UserSession before routing. intentType comes from the launch intent; when it is empty or
        // matches no branch, nothing is started and the splash stays open.
        broadcastManager.sendBroadcast(new Intent("android.intent.action_PAY_SUCCESS"));
        String platformId = String.valueOf(hmsResponse.getData().get(""));
        UserSession.setPpResId(platformId);
        // 根据跳转类型打开对应的页面
        if (!TextUtils.isEmpty(intentType)) {
            if ("myinfo_zzt_buy".equals(intentType)) {
                // startActivities places the week-pass home beneath the purchase screen, so
                // backing out of the purchase screen lands on the week-pass home.
                Intent weekPass = new Intent(this, BhWeekPassHomeActivity.class);
                weekPass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent buyWeekpass = new Intent(this, BuyZzFromHtmlActivity.class);
                startActivities(new Intent[]{weekPass, buyWeekpass});
                sendActioncode("470492:班海跳转-想要购买周周通卡片");
                finish();
            } else if ("myinfo_zzt_video".equals(intentType)) {
                sendActioncode("470491:班海跳转-想要查看作业对应视频");
                if (!TextUtils.isEmpty(String.valueOf(homeworkPlatformId))) {
                    // The homework query runs asynchronously through
                    // SplashPresenter.openHomeworkVideo; its result arrives in onHomeworkLoaded,
                    // and a failure arrives in goToBhWeekPassHome through onHomeworkFailed.
                    if (hasPrivilege(hmsResponse)) {
                        splashPresenter.openHomeworkVideo(String.valueOf(homeworkPlatformId));
                    } else {
                        Intent unactivated = new Intent(this, BHWeekPassInactivatedActivity.class);
                        startActivity(unactivated);
                        finish();
                    }
                } else {
                    Intent unactivated = new Intent(this, BHWeekPassInactivatedActivity.class);
                    startActivity(unactivated);
                    finish();
                }
            } else if ("to_kehai_video_homework".equals(intentType)) {
                // With a privilege, a homework id plus a start time leads to video authorization
                // for that id, and the token returns in setVideoToken. An id alone opens the
                // learning-treasure details over the week-pass home, and neither value opens the
                // week-pass home. Without a privilege the inactivated screen opens.
                if (hasPrivilege(hmsResponse)) {
                    if (!TextUtils.isEmpty(homeworkPlatformId) && !TextUtils.isEmpty(startTimePoint)) {
                        if (!TextUtils.isEmpty(homeworkPlatformId)) {
                            splashPresenter.playVideo(homeworkPlatformId);
                        } else {
                            Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
                            bhWeekPassHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(bhWeekPassHome);
                            finish();
                        }
                    } else if (!TextUtils.isEmpty(String.valueOf(homeworkPlatformId))) {
                        Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
                        bhWeekPassHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent LearningTreasureDetail = new Intent(this, LearningTreasureDetailsActivity.class);
                        LearningTreasureDetail.putExtra(LearningTreasureDetailsActivity.extraKey,
                                String.valueOf(homeworkPlatformId));
                        LearningTreasureDetail.putExtra("videosystemcode", "3");
                        startActivities(new Intent[]{bhWeekPassHome, LearningTreasureDetail});
                        finish();
                    } else {
                        Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
                        startActivity(bhWeekPassHome);
                        finish();
                    }
                } else {
                    Intent unactivated = new Intent(this, BHWeekPassInactivatedActivity.class);
                    startActivity(unactivated);
                    finish();
                }
            } else if ("home_zzthome".equals(intentType)) {
                sendActioncode("");
                Intent home = new Intent(this, MainActivity.class);
                //判断用户是否申请过周周通体验,申请返回的文案
                String msg = String.valueOf(hmsResponse.getData().get("applyExperienceMsg"));
                if (!TextUtils.isEmpty(msg)) {
                    PrefsHelper.putString(this, "applyExperienceMsg", String.valueOf(hmsResponse.getData().get("applyExperienceMsg")));
                }
                PrefsHelper.putString(this, "com.kehai.banhai.homepage", "1");
                startActivity(home);
                finish();
            } else if ("".equals(intentType)) {
                Intent unactivated = new Intent(this, BHWeekPassInactivatedActivity.class);
                sendActioncode("470494:班海跳转-登录获取两天特权");
                startActivity(unactivated);
                finish();
            } else if ("myinfo_zzt_video_play".equals(intentType)) {
                // Same privilege check as the homework case, but it authorizes the videoId extra;
                // without that extra the week-pass home opens.
                if (hasPrivilege(hmsResponse)) {
                    if (!TextUtils.isEmpty(videoId)) {
                        splashPresenter.playVideo(videoId);
                    } else {
                        Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
                        bhWeekPassHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(bhWeekPassHome);
                        finish();
                    }
                } else {
                    Intent unactivated = new Intent(this, BHWeekPassInactivatedActivity.class);
                    startActivity(unactivated);
                    finish();
                }
            }
        }
    }

    @Override
    public void setVideoToken(String token) {
        // An empty token falls back to the week-pass home. Otherwise the player opens above the
        // week-pass home with the token, the videoId field read from the launch intent (not the id
        // given to playVideo) and startTimePoint.
        if (TextUtils.isEmpty(token)) {
            Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
            startActivity(bhWeekPassHome);
            finish();
        } else {
            Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
            bhWeekPassHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent playVideo = new Intent(getApplicationContext(), PlaybackNativeActivity.class);
            playVideo.putExtra("token", token);
            playVideo.putExtra("videoId", videoId);
            playVideo.putExtra("videofeaturescode", "");
            playVideo.putExtra("sourceid", "");
            playVideo.putExtra("sartTimePoint", startTimePoint);
            startActivities(new Intent[]{bhWeekPassHome, playVideo});
            // Finishing waits 1000 ms through handler; if the activity is destroyed first,
            // onDestroy removes this callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void initData() {
        // Needs the layout set by initView, since the views are looked up here and later used by
        // the sync, progress and update callbacks.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        progressBar = (NumberProgressBar) findViewById(R.id.numberProgressBar);
        loadingBar = (ProgressBar) findViewById(R.id.progress_horizontal_color);
        backgroundImage = (ImageView) findViewById(R.id.imag_wellcom_bg);
        syncStatusText = (TextView) findViewById(R.id.tv_showsynchronousdata);
        initImageOptions();

        //判断用户本地是否保存有编号
        if (!TextUtils.isEmpty(UserSession.getAppSplashResId())
                && !"0".equals(UserSession.getAppSplashResId())) {
            //获取本地缓存的图片文件地址
            File splashImage = new File(ImageFileHelper.getImagePath(UserSession.getAppSplashResId()));
            // The image cached by AppWellComeService is shown only if a file exists for the saved
            // id; a saved id of "0", an empty id or a missing file all fall back to ic_default_bg.
            if (splashImage.exists()) {
                //如果文件存在
                Bitmap localBitmap = decodeLocalBitmap(splashImage.getAbsolutePath());
                Logger.logInfo("本地图片地址==" + splashImage.getAbsolutePath());
                backgroundImage.setImageBitmap(localBitmap);
            } else {
                //如果文件不存在,那么直接显示默认的内部图片
                backgroundImage.setImageResource(R.drawable.ic_default_bg);
            }
        } else {
            //如果本地没有保存编号,则直接显示默认资源
            backgroundImage.setImageResource(R.drawable.ic_default_bg);
        }

        //界面显示后再执行启动任务
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Posting to the decor view delays start-up until the window has been laid out, so
                // the background is visible first. handler is recreated here if onDestroy has
                // already cleared it.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.post(startupRunnable);
            }
        });

        // JPush is initialized once here and paired with the onPause and onResume hooks below.
        cn.jpush.android.api.JPushInterface.init(getApplicationContext());

        // The extras are read after the start-up post but before it runs, because the posted
        // runnable waits on the main thread until initData returns; checkLoginState and
        // showResponse depend on these fields.
        userId = getIntent().getStringExtra("userId");
        intentType = getIntent().getStringExtra("intentType");
        homeworkPlatformId = getIntent().getStringExtra("homeworkPlatformId");
        videoId = getIntent().getStringExtra("videoId");
        startTimePoint = getIntent().getStringExtra("startTimePoint");
    }

    @Override
    public void onHomeworkLoaded(Response hmsResponse) {
        String videoId2 = String.valueOf(hmsResponse.getData().get("videoId"));
        if (!TextUtils.isEmpty(videoId2)) {
            Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
            bhWeekPassHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent LearningTreasureDetail = new Intent(this, LearningTreasureDetailsActivity.class);
            LearningTreasureDetail.putExtra(LearningTreasureDetailsActivity.extraKey,
                    String.valueOf(videoId2));
            LearningTreasureDetail.putExtra("videosystemcode", "3");
            startActivities(new Intent[]{bhWeekPassHome, LearningTreasureDetail});
            finish();
        } else {
            Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
            startActivity(bhWeekPassHome);
            finish();
        }
    }

    @Override
    public void checkLoginState() {
        //如果是第一次访问或者本地的启动页资源编号为空
        String first=UserSession.getAppIsFirst();
        // The cache refresh starts here when the app-first value is "-1" (the case startupRunnable
        // skips) or no usable splash id is saved. The app-first value then becomes "1", so later
        // launches refresh from startupRunnable. Starting a service that is already running does
        // not call its onCreate again.
        if("-1".equals(first)||"0".equals(UserSession.getAppSplashResId())
                ||TextUtils.isEmpty(UserSession.getAppSplashResId())) {
            //启动页缓存到本地
            Intent intent = new Intent(FormalSplashActivity.this, AppWellComeService.class);
            startService(intent);
            //将第一次访问节点标记为"1"
            UserSession.setAppIsFirst("1");
        }
        // Routing order: a userId extra loads that user's home. Otherwise, with islogin "0", a
        // first visit (isFirstEnterApp still "0") goes to the welcome pages and any other visit to
        // the main screen. In the remaining case the stored account and password log the user in
        // again.
        if (!TextUtils.isEmpty(userId)) {
            splashPresenter.loadUserHome(userId);
        } else if (PrefsHelper.getString(this, "islogin", "0").equals("0")) {
            String isFirstEnterApp = "isFirstEnterApp";

            /**判断用户是不是第一次进入应用*/
            String isFirst = PrefsHelper.getString(this,
                    "isFirstEnterApp", "0");
            Intent loginIntent = null;
            if (isFirst != null && "0".equals(isFirst)) {
                //第一次
                PrefsHelper.putString(this,
                        isFirstEnterApp, "1");
                loginIntent = new Intent(this,
                        WelcomePageActivity.class);
            } else {
                //第二次
                loginIntent = new Intent(this, MainActivity.class);
            }
            startActivity(loginIntent);
            finish();
        } else {
            String userName = PrefsHelper.getString(this,
                    "account", "");
            String pwd = PrefsHelper.getString(this,
                    "password", "");
            // The account name comes first and the account id last; SplashPresenter.autoLogin
            // forwards them in this order to the flow's login.
            String userId = UserSession.getAccountId();
            splashPresenter.autoLogin(userName, pwd, userId);
        }
    }

    //------------------------------------------------------------------------------------
    //数据同步
    //------------------------------------------------------------------------------------

    @Override
    public void showSyncing() {
        // All three sync states share the indeterminate bar and the visible status text; they
        // differ only in the text and its colour.
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.setIndeterminate(true);
        syncStatusText.setVisibility(View.VISIBLE);
        syncStatusText.setText(getResources().getString(R.string.update_data));
    }

    @Override
    public void showSyncDone() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.setIndeterminate(true);
        syncStatusText.setVisibility(View.VISIBLE);
        syncStatusText.setText(getResources().getString(R.string.update_ok));
        syncStatusText.setTextColor(Color.parseColor(""));
    }

    @Override
    public void showSyncError() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.setIndeterminate(true);
        syncStatusText.setVisibility(View.VISIBLE);
        syncStatusText.setText(getResources().getString(R.string.checkout_int));
        syncStatusText.setTextColor(Color.RED);
    }

    @Override
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginFailed() {
        // Opens login with the same tokenErrorCode extra as onTokenError, and marks
        // isFirstEnterApp so a later launch that is not logged in goes to the main screen rather
        // than the welcome pages.
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.putExtra("tokenErrorCode", "200");
        startActivity(loginIntent);
        PrefsHelper.putString(this,
                "isFirstEnterApp", "1");
        PrefsHelper.putString(this,
                "isNetworkAvailable", "0");
        ToastUtil.showToast(this,
                getString(R.string.network_available));
        finish();
    }

    @Override
    public void onLoadComplete() {
        /*进homePage*/
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void goToBhWeekPassHome() {
        Intent bhWeekPassHome = new Intent(this, BhWeekPassHomeActivity.class);
        startActivity(bhWeekPassHome);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 根据屏幕高度设置图片尺寸等级,并初始化图片显示选项
     */
    private void initImageOptions() {
        // Same height thresholds as AppWellComeService: exactly 1280 gives "2", smaller "1",
        // larger "3".
        defaultFlag = "0";

        //获取屏幕的高度像素
        int height = CommonUtils.getDisplayMetrics(this).heightPixels;

        /**设置压缩的大小*/
        if (height == 1280) {
            sizeLevel = "2";
        } else if (height < 1280) {
            sizeLevel = "1";
        } else {
            sizeLevel = "3";
        }

        // ic_default_bg is shown while loading, for an empty URI and on failure; images are cached
        // in memory and on disk, subsampled by powers of two and decoded as RGB_565 (two bytes per
        // pixel), with corners rounded at a 6-pixel radius.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_bg) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_default_bg) // resource or drawable
                .showImageOnFail(R.drawable.ic_default_bg) // resource or drawable
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(100)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback keeps a queued startupRunnable or the delayed finish
        // from setVideoToken from running on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(getApplicationContext());
    }
}

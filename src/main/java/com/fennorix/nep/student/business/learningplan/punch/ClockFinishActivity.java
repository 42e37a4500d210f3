/*
 * Shows one finished check-in record, lets the viewer like it, and shares or saves a rendered
 * check-in card. initListener asks the presenter to load the record; onClockInfoLoaded then fills
 * the header, statistics, like count and barrage, and may open the card dialog. State shared
 * across callbacks lives in fields: clockData and likeUsers from the last load, danmakuManager for
 * the barrage, bitmapLayout for card snapshots, and showShare and hasPraised. Taps, permission
 * results and the share broadcast all route through onClick and the permission callbacks.
 * hasPraised is handed back to the caller in sendResult on exit.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPNewBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.BitmapUtils;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.AccountUtils;
import com.fennorix.nep.student.utils.ClockView;
import com.fennorix.android.util.DateUtil;
import com.fennorix.nep.student.utils.PermissionRequester;
import com.fennorix.nep.student.util.SpannableBuilder;
import com.fennorix.nep.student.utils.WeChatShareHelper;
import com.fennorix.nep.student.bean.ClockFinishBean;
import com.fennorix.nep.student.bean.ClockPraiseBean;
import com.fennorix.nep.student.common.audio.AudioController;
import com.fennorix.nep.student.widget.BubbleView;
import com.fennorix.nep.student.widget.CustomProgress;
import com.fennorix.nep.student.widget.NewCircleImageView;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 打卡完成页面
 *
 */

public class ClockFinishActivity extends MVPNewBaseActivity implements ClockView,ClockFinishView, AudioController.AudioStateListener {


    private TextView dayCountView;//打卡天数
    /**
     * Replaced on every load and handed to a new DanmakuManager; it is null or empty when nobody
     * has liked the record.
     */
    private List<ClockFinishBean.LikeUsersBean> likeUsers;//点赞列表
    private NewCircleImageView iconView;//头像
    private TextView timeView;//打卡时间
    private TextView studyTimeView;//学习时间
    private TextView practiceView;//练习数量
    private TextView classView;//课程数量
    private TextView noDanmaView;//暂无点赞时的提示
    private DanmakuView barrageView;//弹幕动画
    private TextView praiseView;//点赞数量
    private TextView shareView;//分享按钮
    private Toolbar titleToolbar;
    private CustomProgress progressView;
    /**
     * Stays null until a load returns at least one liker or the first like arrives; the lifecycle
     * methods check for null before using it.
     */
    private DanmakuManager danmakuManager;
    private BubbleView praiseAnim;//点赞动画
    /**
     * Compared with getIsLike() to decide whether the viewer has already liked the record.
     */
    private String LIKE_FLAG_YES = "1";//点过赞
    /**
     * Also compared with getLikeNumber() in onPraised, where a count of "0" marks the first like.
     */
    private String LIKE_FLAG_NO = "0";//未点过赞
    private long maxDuration = 3600;
    private String resourceId;//录音节点的资源ID
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set only by showSignDialog, so it is null until the card dialog has been built once; it is
     * the source for both the shared and the saved snapshot.
     */
    private RelativeLayout bitmapLayout;
    private String clockId;//打卡码
    private String clockUserId;//打卡者ID
    private ContentDialog signDialog;//制作标签;
    private TextView hintView;
    private PermissionRequester permissionHelper;
    /**
     * The record from the last load; null until a load returns clock data, and while null, share
     * and hint taps do nothing.
     */
    private ClockFinishBean.ClockDataBean clockData;
    /**
     * Read from the intent; while true, bindClockData opens the card dialog, and showSignDialog
     * resets it so later reloads don't reopen it.
     */
    private boolean showShare;
    /**
     * Set by the first successful like and returned through sendResult.
     */
    private boolean hasPraised;
    private AudioController recorder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clock_finish;
    }


    //分享成功接收广播
        private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        // Only the "share_friends_circle_success" action reaches the presenter; other actions and
        // a missing action are ignored.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("share_friends_circle_success")) {
                ((ClockFinishPresenter) presenter).onShareSuccess();
            }
            }
        };

    @Override
    public void onEmpty() {

    }

    @Override
    public void onPraised(ClockPraiseBean bean) {
        // Set before any null check, so the result reports the like even when no record has
        // loaded.
        hasPraised = true;
        if (noDanmaView.getVisibility() != View.GONE) {
            noDanmaView.setVisibility(View.GONE);
        }

        if (barrageView.getVisibility() != View.VISIBLE) {
            barrageView.setVisibility(View.VISIBLE);
        }

        if (clockData != null) {
            int likeNumber;
            // A count of "0" means this is the first like: the label shows 1, the record is
            // reloaded so the barrage gets the server's like list, and a barrage is built here
            // over the current likeUsers.
            if (LIKE_FLAG_NO.equals(clockData.getLikeNumber())) {
                likeNumber = 1;
                praiseView.setText(likeNumber + "个赞");
                ((ClockFinishPresenter) presenter).loadClockInfo(clockId, clockUserId);
                danmakuManager = new DanmakuManager(ClockFinishActivity.this, barrageView, likeUsers);
                danmakuManager.setFilter(new DanmakuManager.Filter() {
                    @Override
                    public boolean accept() {
                        return true;
                    }
                });
            }else {
                // For any other count the label is the local count plus one: "4" becomes "5个赞".
                // The count must be a decimal string, since Integer.valueOf throws on anything
                // else.
                likeNumber = Integer.valueOf(clockData.getLikeNumber()) + 1;
                String s = String.valueOf(likeNumber + "个赞");
                praiseView.setText(s);
            }
        }

        //显示点赞动画
        praiseAnim.useDefaultDrawables();
        // Bubbles are emitted across the view's full measured size; the last argument is passed
        // straight to BubbleView.
        praiseAnim.emitBubbles(praiseAnim.getWidth(),praiseAnim.getHeight(),7);

        //添加弹幕
        ClockPraiseBean.DataBean data = bean.getData();
        // The barrage item is built from the current user's own profile plus the text the server
        // returned; an empty text adds no item.
        if (data != null) {
            String likeIntroduce = data.getLikeIntroduce();
            if (!TextUtils.isEmpty(likeIntroduce)) {
                ClockFinishBean.LikeUsersBean t = new ClockFinishBean.LikeUsersBean();
                t.setLikeIntroduce(likeIntroduce);
                t.setPpResId(UserInfo.getPpResId());
                t.setUserId(UserInfo.getUserId());
                t.setWxHeadImgUrl(UserInfo.getWxHeadImgUrl());
                danmakuManager.addLike(t);
            }
        }

    }

    @Override
    public void onProgress(long progress, String voicePath) {
        // The progress view takes an int, so the long from AudioController is narrowed.
        progressView.setProgress((int) progress);
    }

    @Override
    public void onTotalProgress(long progress, String voicePath) {
        progressView.setmTotalProgress((int) progress);
    }

    @Override
    public void onClockInfoLoaded(ClockFinishBean clockFinishBean) {
        ClockFinishBean.DataBean data = clockFinishBean.getData();
        //设置打卡数据
        if (data != null) {
            ClockFinishBean.ClockDataBean clockDataBean = data.getClockData();
            // Assigned even when null, which clears any earlier record, so share taps stop until a
            // later load brings data.
            this.clockData = clockDataBean;
            if (clockDataBean != null) {
                bindClockData(clockData);
                //弹幕数据
                likeUsers = clockDataBean.getLikeUsers();
                // With no likers the barrage is hidden and a text hint shows instead; the owner
                // sees an invitation, anyone else an encouragement to like.
                if (likeUsers == null || likeUsers.isEmpty()) {
                    noDanmaView.setVisibility(View.VISIBLE);
                    barrageView.setVisibility(View.GONE);

                    //没有点赞的时候，若是自己的打卡，显示邀请文字
                    if (UserInfo.getUserId().equals(clockDataBean.getUserId())) {
                        noDanmaView.setText(getResources().getText(R.string.InvitationFriends));
                    }else {
                        noDanmaView.setText("赶紧给Ta点赞，加油吧！");
                    }

                }else {
                    noDanmaView.setVisibility(View.GONE);
                    barrageView.setVisibility(View.VISIBLE);
                    // A new manager is built on every load that has likers, over the freshly
                    // loaded list.
                    danmakuManager = new DanmakuManager(ClockFinishActivity.this,barrageView,likeUsers);
                    danmakuManager.setFilter(new DanmakuManager.Filter() {
                        @Override
                        public boolean accept() {
                            return true;
                        }
                    });
                }
                // Kept for playback; the permission callbacks play it only when it is non-empty.
                resourceId = clockDataBean.getResourceId();

                //设置点赞数量
                if (LIKE_FLAG_YES.equals(clockDataBean.getIsLike())) {
                    praiseView.setText(clockDataBean.getLikeNumber()+"个赞");
                    praiseView.setClickable(false);

                }else {
                    praiseView.setText("点赞");
                    praiseView.setClickable(true);
                }

            }
            //设置统计数据
            ClockFinishBean.LearnDataBean learnDataBean = data.getLearnData();
            if (learnDataBean != null) {
                bindLearnData(learnDataBean);
            }
        }
    }

    /**
     * Passes the type straight to WeChatShareHelper; onClick uses 1 for the card snapshot. Without
     * WeChat installed, only a toast is shown.
     */
    private void shareBitmap(int type, Bitmap bitmap) {
        if (WeChatShareHelper.getInstance(context).isWeChatInstalled()) {
            WeChatShareHelper.getInstance(context).shareImage(bitmap,type);
        } else {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.weixinHint));
        }
    }

    /**
     * 页面跳转
     * @param context
     * @param isShowShare  是否展示分享挂件
     * @param clockId       打卡码
     * @param clockUserId  打卡者ID
     */
    public static void start(Context context, boolean isShowShare,String clockId,String clockUserId) {
        // The three extras are read back in initData under the same keys.
        Intent intent = new Intent(context, ClockFinishActivity.class);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("clockId", clockId);
        intent.putExtra("clockUserId", clockUserId);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, but the context is cast to Activity, so it must be one; the result
     * comes from sendResult.
     */
    public static void startForResult(Context context, boolean isShowShare,String clockId,String clockUserId, int requestCode) {
        Intent intent = new Intent(context, ClockFinishActivity.class);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("clockId", clockId);
        intent.putExtra("clockUserId", clockUserId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPermissionGranted(String action, int requestCode) {
        // Request code 2 is the storage request from the card's save button and saves the
        // snapshot; 10 is the audio request from the progress view and plays the record's audio if
        // a resource ID is known.
        if (requestCode == 2) {
            saveLayoutAsImage();
        }else if (requestCode == 10 ){
            if (!TextUtils.isEmpty(resourceId)) {
                handleRecordStatus(resourceId);
            }
        }
    }

    // PermissionRequester reports without the request code: storage is asked for with 2, RECORD_AUDIO with 10
    @Override
    public void onPermissionGranted(String permission) {
        onPermissionGranted(permission, Manifest.permission.RECORD_AUDIO.equals(permission) ? 10 : 2);
    }

    @Override
    public void onPermissionAutoGranted(String permission) {
        // An already granted permission follows the same path as one granted at the prompt.
        onPermissionGranted(permission);
    }

    private void saveBitmap(Bitmap bitmap) {
        // BitmapUtils reports success as a boolean, and each outcome gets its own toast.
        boolean save = BitmapUtils.saveToGallery(context, bitmap);
        if (save) {
            Toast.makeText(context, "保存图片成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createClockFinishPresenter();
    }

    @Override
    public void onPermissionResult(String action, int requestCode) {
        // Routes by request code exactly as onPermissionGranted(String, int) does.
        if (requestCode == 2) {
            saveLayoutAsImage();
        }else if (requestCode == 10 ){
            if (!TextUtils.isEmpty(resourceId)) {
                handleRecordStatus(resourceId);
            }
        }
    }

    /**
     * Avatar choice: the server image ID first, then the WeChat head URL, then the bundled
     * default.
     */
    private void bindClockData(ClockFinishBean.ClockDataBean clockDataBean) {
        clockData = clockDataBean;
        dayCountView.setText(clockData.getClockDays());

        //头像
        if (!TextUtils.isEmpty(clockDataBean.getPpResId())){
            Map<String, String> params = new HashMap<>();
            params.put("imgId",clockData.getPpResId());
            // The image URL is built by ApiRequestHelper from the image ID under the same request
            // code the dialog uses.
            String picUrl = ApiRequestHelper.buildRequestUrl("528005", params);
            ImageManager.getInstance().display(iconView, picUrl);


        }else if(!TextUtils.isEmpty(clockDataBean.getWxHeadImgUrl())){
            ImageManager.getInstance().display(iconView,clockDataBean.getWxHeadImgUrl());

        }else {
            iconView.setImageResource(R.drawable.head_icon);
        }

        Date clockDate = new Date();
        //打卡时间
        if (!TextUtils.isEmpty(clockData.getClockDate()) && Long.valueOf(clockData.getClockDate()) > 0) {
            clockDate.setTime(Long.parseLong(clockDataBean.getClockDate()));
            String str = "打卡时间(" + DateUtil.formatDate(clockDate.getTime(), "yyyy.MM.dd HH:mm") + ")";
            hintView.setText(str);
        }

        //打卡时长
        if (!TextUtils.isEmpty(clockData.getDuration()) && Long.valueOf(clockData.getDuration()) > 0) {
            String str = clockData.getDuration() +"秒";
            timeView.setText(str);
        }

        // The dialog opens automatically only while showShare is still true, which is the first
        // bind after launch with isShowShare set.
        if (showShare){
            showSignDialog(clockData);
        }

    }

    /**
     * Statistics are hidden only when all checks fail. Class count "0" with exercises "3" shows
     * them. An empty class count with study time "0" hides them even if exercises is "3", because
     * exercises are tested only when the class count is non-empty.
     */
    private void bindLearnData(ClockFinishBean.LearnDataBean learnDataBean) {
        //flag为true时隐藏统计数据
        boolean flag = true;
        if (!TextUtils.isEmpty(learnDataBean.getClassNumber())
                && (!"0".equals(learnDataBean.getClassNumber())
                || !TextUtils.isEmpty(learnDataBean.getExercisesNumber()) && !"0".equals(learnDataBean.getExercisesNumber()))){
            flag = false;
        }else if(!TextUtils.isEmpty(learnDataBean.getStudyTime()) && !"0".equals(learnDataBean.getStudyTime())){
            flag = false;
        }
        if (flag){
            classView.setVisibility(View.GONE);
            practiceView.setVisibility(View.GONE);
            studyTimeView.setVisibility(View.GONE);
        }else {
            classView.setVisibility(View.VISIBLE);
            practiceView.setVisibility(View.VISIBLE);
            studyTimeView.setVisibility(View.VISIBLE);
            studyTimeView.setText(SpannableBuilder.create("学习\n", context)
                                .setColor(Color.parseColor("#999999"))
                                .append((TextUtils.isEmpty(AccountUtils.formatStudyTime(learnDataBean.getStudyTime())))? "0分" : AccountUtils.formatStudyTime(learnDataBean.getStudyTime()), context)
                                .setProportion(1.2f)
                                .setColor(Color.parseColor("#222222")).build());
            practiceView.setText(SpannableBuilder.create("练习\n", context)
                                .setColor(Color.parseColor("#999999"))
                                .append(learnDataBean.getExercisesNumber() + "题", context)
                                .setProportion(1.2f)
                                .setColor(Color.parseColor("#222222")).build());
            classView.setText(SpannableBuilder.create("学课程\n", context  )
                                .setColor(Color.parseColor("#999999"))
                                .append(learnDataBean.getClassNumber() + "节课",context )
                                .setProportion(1.2f)
                                .setColor(Color.parseColor("#222222")).build());
        }

    }

    @Override
    protected void initView() {

        dayCountView = (TextView) findViewById(R.id.tv_day);
        iconView = (NewCircleImageView) findViewById(R.id.iv_icon);
        hintView = (TextView) findViewById(R.id.tv_hint);
        timeView = (TextView) findViewById(R.id.tv_time);
        studyTimeView = (TextView) findViewById(R.id.tv_studyTime);
        practiceView = (TextView) findViewById(R.id.tv_studyPractice);
        classView = (TextView) findViewById(R.id.tv_studyClass);
        noDanmaView = (TextView) findViewById(R.id.tv_noDanma);
        barrageView = (DanmakuView) findViewById(R.id.dv_barrage);
        titleToolbar = (Toolbar) findViewById(R.id.tl_title);
        progressView = (CustomProgress) findViewById(R.id.custom_progress);
        shareView = (TextView) findViewById(R.id.tv_share);
        praiseView = (TextView) findViewById(R.id.tv_zan);
        praiseAnim = (BubbleView) findViewById(R.id.praise_anim);
        // The activity is both host and callback, so results arrive in onPermissionGranted,
        // onPermissionDenied and onPermissionAutoGranted.
        permissionHelper = new PermissionRequester(this, this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered here and unregistered in onDestroy. Local broadcasts only reach receivers
        // inside this app process.
        localBroadcastManager.registerReceiver(shareReceiver, new IntentFilter("share_friends_circle_success"));
    }

    @Override
    public void onPermissionDenied(String action) {
        // Only storage and audio denials get a message; any other permission is ignored.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(action)) {
            showToastMessage("没有存储权限，请去手机设置中打开本应用存储权限！");
        }else if (Manifest.permission.RECORD_AUDIO.equals(action)){
            showToastMessage("没有录音权限，请去手机设置中打开本应用录音权限！");
        }
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // Missing extras give false for showShare and null for the two IDs.
        showShare = intent.getBooleanExtra("isShowShare", false);
        clockId = intent.getStringExtra("clockId");
        clockUserId = intent.getStringExtra("clockUserId");
    }

    @Override
    public void initListener() {
        super.initListener();
        // initEvents calls setListener on this instance, so this step must run before initEvents.
        recorder = AudioController.getInstance(this);

        ((ClockFinishPresenter) presenter).loadClockInfo(clockId,clockUserId);
        // Status 2 makes the next tap start playback in handleRecordStatus, and status 1 makes it
        // stop.
        progressView.setStatus(2);
        progressView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        praiseView.setOnClickListener(this);

    }

    @Override
    public void initEvents() {
        super.initEvents();
        titleToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so the caller receives the like flag.
                sendResult();
                finish();
            }
        });

        recorder.setListener(this);
        noDanmaView.setOnClickListener(this);

    }

    /**
     * Resets the progress view so the next tap starts playback again.
     */
    public void handleIntent() {
        progressView.setStatus(2);
    }

    protected ClockFinishPresenter createClockFinishPresenter() {
        return new ClockFinishPresenter(context);
    }

    private void handleRecordStatus(String resourceId) {

        // Dispatches on the progress view's own state: 1 stops playback, 2 starts it, and any
        // other value does nothing.
        int STATUS = progressView.getSTATUS();
        switch (STATUS) {
            case 1:
                toggleRecording();
                break;
            case 2:
                this.submitRecord(resourceId);
                break;
            default:
                break;
        }
    }

    private void submitRecord(String resourceId) {
        // After play is requested the view switches to 1, so the next tap goes to toggleRecording
        // and stops.
        recorder.play(resourceId);
        progressView.setStatus(1);
    }

    /**
     * 准备打卡完成数据
     */
    private void sendResult() {
        // Always RESULT_OK; the caller learns from EXTRA_IS_LIKE whether a like was given during
        // this visit.
        Intent intent = new Intent();
        intent.putExtra(DayClockActivity.EXTRA_IS_LIKE, hasPraised);
        this.setResult(RESULT_OK, intent);
    }

    private void toggleRecording() {
        // Status goes back to 2 even when playback has already ended, so the next tap plays again
        // instead of stopping nothing.
        progressView.setStatus(2);

        if (recorder.isPlaying()) {
            recorder.stop();
            progressView.setStatus(2);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the barrage is cleared and the result set before
        // finish.
        if(danmakuManager != null){
            danmakuManager.clear();
        }

        sendResult();

        finish();
    }

    /**
     * 点击分享或者点赞
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:

                if (clockData != null) {
                    showSignDialog(clockData);
                }
                break;
            case R.id.tv_wechat:
                if (signDialog != null) {
                    signDialog.dismiss();
                }
                //分享给朋友
                Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_clock_sign_pic_default);
                shareToFriends(iconBitmap);

                break;
            case R.id.tv_friends:
                if (signDialog != null) {
                    signDialog.dismiss();
                }
                // These buttons exist only inside the dialog, which sets bitmapLayout before it is
                // shown. createBitmap copies the drawing cache so the shared image doesn't depend
                // on the cache afterwards.
                bitmapLayout.setDrawingCacheEnabled(true);
                bitmapLayout.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(bitmapLayout.getDrawingCache());
                shareBitmap(1,bitmap);
                break;
            case R.id.tv_photo:
                if (signDialog != null) {
                    signDialog.dismiss();
                }

                // The save happens in the permission callback for request code 2, not here.
                permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                break;
            case R.id.tv_zan:
                //点赞
                praise(clockId);

                break;

            case R.id.tv_noDanma://动画背景

                // The hint opens the card only for the record's owner; any other viewer's tap
                // returns at once.
                if (clockData != null && !UserInfo.getUserId().equals(clockData.getUserId())) {
                    return;
                }
                if (clockData != null) {
                    showSignDialog(clockData);
                }
                break;

            case R.id.custom_progress:
                // Playback waits for RECORD_AUDIO; the grant callback with code 10 calls
                // handleRecordStatus.
                permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO, 10);

                break;

        }
    }

    private void praise(String clockId) {
        // The field is checked but the parameter is sent; onClick passes the field, so both hold
        // the same value.
        if (!TextUtils.isEmpty(this.clockId)) {
            ((ClockFinishPresenter) presenter).praiseClock(clockId);
        }
    }

    /**
     * 以小程序形式分享给微信好友
     *
     * @param bitmap 预览图
     */
    private void shareToFriends(Bitmap bitmap) {
        if (WeChatShareHelper.getInstance(context).isWeChatInstalled()) {
            // The record's clockId goes into the mini-program page path, so the shared link opens
            // this record.
            WeChatShareHelper.getInstance(context).shareMiniProgram(bitmap,
                    "pages/clock/friendShare/friendShare?clockid=" + clockId,
                    "https://app.example/promotion/clock/friendShare",
                    0,
                    "YOUR_MINI_PROGRAM_ID", "点赞，点赞，点赞，别犹豫！\n让我知道你在关心我！", "打卡集赞赢会员");
        } else {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.weixinHint));
        }
    }


    /**
     * @param clockDataBean 要显示的打卡数据
     */
    private void showSignDialog(ClockFinishBean.ClockDataBean clockDataBean) {

        // An existing dialog is cancelled before a new one is built, so only one card is on screen
        // and bitmapLayout points at the visible one.
        if (signDialog != null) {
            signDialog.cancel();
            signDialog = null;
        }

        signDialog = new ContentDialog.Builder().build(context, R.layout.student_dialog_clock_sign);


        //打卡天数
        TextView signDayCount = (TextView) signDialog.getContentView().findViewById(R.id.tv_dialog_clock_day_count);
        // A day count of "7" reads "已打卡7 天".
        String hint = "已打卡" + clockDataBean.getClockDays() + " 天";
        signDayCount.setText(hint);

        //标签内容
        TextView dess = (TextView) signDialog.getContentView().findViewById(R.id.tv_dess);
        // The introduction is parsed as HTML, so markup sent by the server is rendered rather than
        // shown as text.
        dess.setText(Html.fromHtml(clockDataBean.getClockIntroduce()));

        //用户昵称
        TextView userName = (TextView) signDialog.getContentView().findViewById(R.id.tv_user_name);
        String name = "佚名";
        if (!TextUtils.isEmpty(clockDataBean.getNickName())) {
            name = clockDataBean.getNickName();
        } else if (!TextUtils.isEmpty(clockDataBean.getName())) {
            name = clockDataBean.getName();
        }
        //最多显示5个字符
        if (name.length() >= 5) {
            name = name.substring(0, 5);
        }
        userName.setText(name);

        //标签打卡时间
        TextView signDateTime = (TextView) signDialog.getContentView().findViewById(R.id.tv_clock_date_time);
        Date clockTime = new Date();
        // Unlike bindClockData there is no positive check here: any non-empty value is parsed as
        // milliseconds, and parseLong throws on non-numeric text.
        if (!TextUtils.isEmpty(clockDataBean.getClockDate())) {
            clockTime.setTime(Long.parseLong(clockDataBean.getClockDate()));
            signDateTime.setText(DateUtil.formatDate(clockTime.getTime(), "yyyy.MM.dd HH:mm"));
        }

        //头像
        ImageView headImageView = (ImageView) signDialog.findViewById(R.id.iv_head);
        if (!TextUtils.isEmpty(clockDataBean.getPpResId())){
            Map<String, String> params = new HashMap<>();
            params.put("imgId",clockDataBean.getPpResId());
            String picUrl = ApiRequestHelper.buildRequestUrl("528005", params);
            ImageManager.getInstance().display(headImageView, picUrl);


        }else if(!TextUtils.isEmpty(clockDataBean.getWxHeadImgUrl())){
            ImageManager.getInstance().display(headImageView,clockDataBean.getWxHeadImgUrl());

        }else {
            headImageView.setImageResource(R.drawable.head_icon);
        }

        // Stored so the snapshot buttons and saveLayoutAsImage capture this card.
        bitmapLayout = (RelativeLayout) signDialog.getContentView().findViewById(R.id.layout_bitmap);

        //二维码
        ImageView code = (ImageView) signDialog.getContentView().findViewById(R.id.iv_code);
        String wxAppletCode = clockDataBean.getWxAppletCode();
        // A code that can't be decoded gives null, and the image keeps whatever the layout sets.
        Bitmap bitmap = decodeBase64Bitmap(wxAppletCode);
        if (bitmap != null) {
            code.setImageBitmap(bitmap);
        }

        //每日标签图片
        ImageView userAvatarView = (ImageView) signDialog.getContentView().findViewById(R.id.iv_user_avatar);
        // An empty ID or "0" means there is no daily label image, so the bundled default is used.
        if (!TextUtils.isEmpty(clockDataBean.getDailyLabelImgId()) && !"0".equals(clockDataBean.getDailyLabelImgId())) {
            Map<String, String> params = new HashMap<>(1);
            params.put("imgId", clockDataBean.getDailyLabelImgId());
            String picUrl = ApiRequestHelper.buildRequestUrl("528005", params);
            ImageManager.getInstance().display(userAvatarView, picUrl);
        } else {
            userAvatarView.setImageResource(R.drawable.ic_clock_sign_pic_default);
        }

        //内容来源
        TextView signDessFrom = (TextView) signDialog.getContentView().findViewById(R.id.tv_dess_from);
        // A source is shown with a leading dash; without one the view is set to empty text,
        // replacing any layout text.
        String introduceSouse = "";
        if (!TextUtils.isEmpty(clockDataBean.getIntroduceSource())) {
            introduceSouse = "——" + clockDataBean.getIntroduceSource();
            signDessFrom.setText(introduceSouse);
        } else {
            signDessFrom.setText(introduceSouse);
        }

        //发给微信好友
        TextView wechatView = (TextView) signDialog.getContentView().findViewById(R.id.tv_wechat);

        TextView friendsView = (TextView) signDialog.getContentView().findViewById(R.id.tv_friends);

        //保存到相册
        TextView photoView = (TextView) signDialog.getContentView().findViewById(R.id.tv_photo);

        // All three buttons call this activity's onClick, which tells them apart by view ID.
        wechatView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        photoView.setOnClickListener(this);

        signDialog.show();

        // Cleared after the first showing so the reload that follows a first like doesn't reopen
        // the card.
        if (showShare) {
            showShare = false;
        }

    }


    @Override
    protected void onDestroy() {

        // The barrage is released, the player stopped only if it is playing, and the receiver
        // unregistered after super.onDestroy.
        super.onDestroy();
        if(danmakuManager != null){
            danmakuManager.release();
        }

        if (recorder != null && recorder.isPlaying()) {
            recorder.stop();
            recorder = null;
        }
        localBroadcastManager.unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onPause() {
        // The barrage is paused with the page and resumed in onResume, each only when a manager
        // exists.
        super.onPause();
        if(danmakuManager != null){
            danmakuManager.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper turns the raw grant arrays into calls to onPermissionGranted or
        // onPermissionDenied.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuManager != null) {
            danmakuManager.resume();
        }
    }


    /**
     * 将base64字符串解码为图片
     *
     * @param imageBase64 base64字符串
     * @return 解码后的图片，失败时为null
     */
    private Bitmap decodeBase64Bitmap(String imageBase64) {
        // Any exception while decoding is caught and gives null. BitmapFactory also returns null
        // when the bytes are not an image, so callers must check the result.
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(imageBase64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将标签布局截图并保存
     */
    private void saveLayoutAsImage() {
        // Does nothing until the card dialog has been built once; otherwise the card's drawing
        // cache is copied and saved to the gallery.
        if (bitmapLayout != null) {
            bitmapLayout.setDrawingCacheEnabled(true);
            bitmapLayout.buildDrawingCache();
            Bitmap bmp = Bitmap.createBitmap(bitmapLayout.getDrawingCache());
            saveBitmap(bmp);
        }
    }

}

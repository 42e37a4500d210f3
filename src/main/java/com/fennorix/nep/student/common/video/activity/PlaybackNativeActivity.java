/*
 * Runs the native screen for watching a recorded class. It binds the views, starts the HtSdk
 * playback player inside containers from the parent activity, and reacts to that SDK's callbacks.
 * onCreate reads the intent extras, builds the tab fragments and the SDK, and then registers this
 * activity as the SDK's playback, status, video-change and error listener. initSuccess later sizes
 * the seek bar from PlaybackInfo and adds an album tab when needed. One SeekController, shared by
 * the seek bar, the play and pause controls, refresh and the lifecycle methods, drives progress,
 * and onPause reports the seconds watched through VideoTimeUploader.
 */
package com.fennorix.nep.student.common.video.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.common.util.ConfigManager;
import com.fennorix.common.util.TimeFormatter;
import com.fennorix.core.HttpManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.RewardBean;
import com.fennorix.nep.student.common.video.adapter.FragmentListAdapter;
import com.fennorix.nep.student.common.video.util.SeekController;
import com.fennorix.nep.student.common.video.dialog.SwitchLineFragment;
import com.fennorix.nep.student.common.video.fragment.PlaybackAlbumFragment;
import com.fennorix.nep.student.common.video.fragment.PlaybackChatFragment;
import com.fennorix.nep.student.common.video.fragment.PlaybackQuestionFragment;
import com.fennorix.nep.student.common.video.fragment.PlaybackSectionFragment;
import com.fennorix.nep.student.common.video.listener.FinishListener;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ResponseHandler;
import com.fennorix.nep.student.widget.dialog.ContentDialog;
import com.fennorix.nep.student.widget.dialog.PrizeDrawDialog;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.data.PlaybackDataManage;
import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PlaybackNativeActivity extends BasicHtActivity implements View.OnTouchListener,
        PlaybackSectionFragment.OnSeekListener, ErrorEvent.OnErrorListener, OnVideoStatusChangeListener, PlaybackListener {

    /**
     * Used only as the log tag in onInitFail.
     */
    private static final String logTag = PlaybackNativeActivity.class.getName();
    /**
     * The videoId comes from the intent and is sent by the reward request, the access check and
     * the watch time upload.
     */
    private String videoId;
    /**
     * The bound fields are package-private so the generated ViewBinder can assign them directly;
     * they stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.operation_btn_container)
    LinearLayout operationContainer;
    @Bind(R.id.notice_tab)
    TextView sectionTv;

    @Bind(R.id.video_visibility_iv)
    ImageView videoVisibleIv;
    @Bind(R.id.tab_layout)
    ViewGroup tabLayout;

    @Bind(R.id.chat_tab_layout)
    RelativeLayout chatTabLayout;
    @Bind(R.id.question_tab_layout)
    RelativeLayout questionTabLayout;
    @Bind(R.id.notice_tab_layout)
    RelativeLayout noticeTabLayout;
    @Bind(R.id.chat_red_dot)
    ImageView chatRedDot;
    @Bind(R.id.iv_chat)
    ImageView ivChat;
    @Bind(R.id.iv_ask)
    ImageView ivAsk;
    @Bind(R.id.iv_broadcast)
    ImageView ivBroadcast;
    @Bind(R.id.iv_album)
    ImageView ivAlbum;
    @Bind(R.id.album_tab_layout)
    RelativeLayout albumLayout;

    @Bind(R.id.question_red_dot)
    ImageView questionRedDot;
    @Bind(R.id.notice_red_dot)
    ImageView noticeRedDot;

    @Bind(R.id.chat_tab)
    TextView chatTab;
    @Bind(R.id.question_tab)
    TextView questionTab;
    @Bind(R.id.album_tab)
    TextView albumTab;

    @Bind(R.id.seek_bar_layout)
    LinearLayout seekbarLayout;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.controller_iv)
    ImageView controlIv;
    @Bind(R.id.total_duration)
    TextView totalDuration;
    @Bind(R.id.current_duration)
    TextView currentDuration;
    @Bind(R.id.iv_go_back)
    ImageView goBack;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.ll_tablayout)
    LinearLayout ll_tablayout;
    @Bind(R.id.tv_speed)
    TextView tvSpeed;
    @Bind(R.id.fl_classroom_paly)
    FrameLayout mFlClassroomPaly;
    @Bind(R.id.fl_gift_box)
    FrameLayout mFlGiftBox;
    @Bind(R.id.iv_gift_box)
    ImageView mIvGiftBox;
    @Bind(R.id.layout_classroom_guide)
    ViewGroup mLayoutClassroomGuide;

    /**
     * The token is passed to HtSdk init; an empty token only shows a toast in initIntentData, and
     * init is still attempted.
     */
    private String token;
    /**
     * Tracks which icon controlIv shows: true with the pause icon, false with the play icon;
     * showPauseIcon and showPlayIcon keep it in step.
     */
    private boolean isPlaying = true;
    private List<Fragment> fragments;
    private FragmentListAdapter fragmentAdapter;
    /**
     * Holds the same object as fragments index 2; onTabSelected calls its onFinish whenever tab 2
     * becomes current.
     */
    private FinishListener sectionFragment;//回看课件页面
    private SwitchLineFragment switchLineDialog;
    private SeekController playerController;
    private ListPopupWindow speedPopup;
    //播放速度标签
    private final String[] speedLabels = {"", "", "", ""};
    private final float[] speedValues = {0.75f, 1.0f, 1.2f, 1.5f};
    //回看专辑页面
    private PlaybackAlbumFragment albumFragment;
    /**
     * True after an odd number of exchangeVideoAndPpt calls; toggleVideo swaps back before hiding
     * the video so the slides return to their place.
     */
    private boolean pptVideoSwapped = false; //ppt 和 video 位置交换
    /**
     * Starts at 2 to match the section page that initFragments and initViews show first.
     */
    private int currentTabIndex = 2;//当前选中的tab页索引（默认显示回看目录）

    private VideoTimeUploader playbackReporter;
    /**
     * Stays -1 until onResume stores the time that onPause subtracts from.
     */
    private long resumeTime = -1; // 恢复播放时间
    private String fromDdDetail;

    private ContentDialog errorDialog;//播放错误提示dialog
    private String functionCode;//玩法code
    private String sourceId;//来源id
    private String classId;//班级id
    private String courseMode;//课程类型
    private String startTimePoint;//开始时间
    private String rewardNum;//奖励拨速值
    private String secondRewardNum;//奖励拨速值
    /**
     * Records the user's last choice from toggleVideo, so onCameraShow does not bring back a
     * camera the user hid.
     */
    private boolean videoShown = true;//视频是否设为显示
    /**
     * 玩法倒计时，结束后领取奖励
     */
    CountDownTimer countDownTimer = new CountDownTimer(4 * 60 * 1000, 10 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //领红包
            if (!TextUtils.isEmpty(functionCode)) {
                loadRewards();
            }
        }
    }
            ;

    /**
     * 获取玩法拨速列表，奖励拨速列表
     *
     */
    private void loadRewards() {
        // All three puts are guarded by videoId being non-empty, so without a videoId the request
        // carries only the common params.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(videoId))
            params.put("functionCode", functionCode);

        if (!TextUtils.isEmpty(videoId))
            params.put("sourceId", sourceId);

        if (!TextUtils.isEmpty(videoId))
            params.put("context", videoId);

        HttpManager.getInstance().post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A null response is ignored; an unsuccessful one is handed to ResponseHandler,
                // and the gift box stays hidden.
                if (response != null) {
                    if (!response.isSucceed()) {
                        ResponseHandler.handleResponse(PlaybackNativeActivity.this, response);
                    } else {
                        RewardBean bean = new Gson().fromJson(response.getJson(), RewardBean.class);
                        // The chain of null checks and the size check mean the gift box appears
                        // only when at least one reward came back.
                        if (null != bean && null != bean.getData() && null != bean.getData().getRewards() && bean.getData().getRewards().size() > 0) {
                            // The box is made visible before pulseView because pulseView animates
                            // only views that are already visible.
                            mFlGiftBox.setVisibility(View.VISIBLE);
                            pulseView(mIvGiftBox);
                            // Each reward whose code matches sets rewardNum or secondRewardNum,
                            // and a later match overwrites an earlier one; both values go to
                            // PrizeDrawDialog when the box is tapped.
                            for (int i = 0; i < bean.getData().getRewards().size(); i++) {
                                if ("".equals(bean.getData().getRewards().get(i).getRewardCode())) {
                                    rewardNum = bean.getData().getRewards().get(i).getRewardNum();
                                } else if ("".equals(bean.getData().getRewards().get(i).getRewardCode())) {
                                    secondRewardNum = bean.getData().getRewards().get(i).getRewardNum();
                                }
                            }
                        }
                    }
                }
            }

            // A network failure is silent, so the gift box simply never appears.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 倍速弹出框
     */
    private void showSpeedPopup(View view) {
        // The parent's scheduler stays stopped while the menu is open and is restarted on each
        // path that closes it.
        stopScheduler();//停止定时器
        //播放速度选择菜单
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
            speedPopup = null;
            startScheduler();//从新启动控制器
        } else {
            if (speedPopup == null) {
                speedPopup = new ListPopupWindow(this);
                speedPopup.setAdapter(new ArrayAdapter<>(this, R.layout.speed_popup_window_item, R.id.list_pop_item, speedLabels));

                speedPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The label and the speed use the same index i, which keeps the text and
                        // the playback speed in agreement.
                        tvSpeed.setText(speedLabels[i]);
                        //设置回看视频播放速度
                        HtSdk.getInstance().setPlaybackPlaySpeed(speedValues[i]);
                        speedPopup.dismiss();
                        speedPopup = null;
                        startScheduler();//从新启动控制器
                    }
                });

                // Dismissal by an outside touch also restarts the scheduler; after an item click
                // startScheduler runs both there and here.
                speedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        startScheduler(); //从新启动控制器
                    }
                });

                speedPopup.setBackgroundDrawable(null);
            }

            // The menu is 100 dp wide and 150 dp tall. The vertical offset of -150 dp lifts it
            // above the anchor, and the horizontal offset centres it: at density 2 with an 80 px
            // anchor, -(200 - 80) / 2 = -60 px.
            int paddingWidth = ScreenUtils.dip2px(this, 100);
            int paddingHeight = ScreenUtils.dip2px(this, 150);
            if (view != null) {
                speedPopup.setAnchorView(view);
                speedPopup.setVerticalOffset(-paddingHeight);
                speedPopup.setHorizontalOffset(-(paddingWidth - view.getWidth()) / 2);
            }
            // A modal menu takes outside touches for dismissal, so they do not reach the player
            // views below.
            speedPopup.setModal(true);
            speedPopup.setWidth(paddingWidth);
            speedPopup.setHeight(paddingHeight);
            speedPopup.show();
        }
    }

    /**
     * 礼物心跳动画
     *
     */
    private void pulseView(final View view) {
        // A null view is ignored, and an invisible view never starts the loop.
        if (null == view) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            // Squashes the view to 1.2 times its width and 0.6 times its height over 600 ms,
            // pivoting at the horizontal centre of its bottom edge so it stays grounded.
            final ScaleAnimation sa1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 0.6f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            sa1.setDuration(600);

            Animation.AnimationListener animationListener = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                // When sa1 ends, sa2 restores the size over 600 ms and its end restarts sa1, so
                // the pulse repeats every 1,200 ms for as long as the view keeps the animation.
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // 第二个缩放动画
                    ScaleAnimation sa2 = new ScaleAnimation(1.2f, 1.0f, 0.6f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 1.0f);
                    sa2.setDuration(600);
                    // 监听器
                    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // 重新执行第一个动画
                            view.startAnimation(sa1);
                        }
                    };// 监听器end

                    sa2.setAnimationListener(animationListener);// 设置监听器
                    view.startAnimation(sa2);// 最后执行缩小动画
                }
            };// 监听器end

            sa1.setAnimationListener(animationListener);// 设置监听器
            view.startAnimation(sa1);//缩放动画，首先执行
        }
    }

    /**
     * 播放出错
     *
     * @param sHint
     */
    private void showErrorDialog(String sHint) {
        // The hint is split on "&": "A&B&C" gives title A and the lines B and C. A hint without
        // "&" leaves all three empty, so the dialog shows no text.
        String sTitle = "";
        String sDescribe1 = "";
        String sDescribe2 = "";
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(sHint) && sHint.contains("&")) {
            String[] strings = sHint.trim().split("&");
            if (strings.length > 0) {
                sTitle = strings[0];
            }
            if (strings.length > 1) {
                sDescribe1 = strings[1];
            }
            if (strings.length > 2) {
                sDescribe2 = strings[2];
            }
            stringBuilder.append(sDescribe1).append("\n").append(sDescribe2);
        }
        //播放出错
        if (errorDialog != null) {
            errorDialog.cancel();
            errorDialog = null;
        }
        errorDialog = new ContentDialog.Builder().build(PlaybackNativeActivity.this, R.layout.dialog_video_faile);
        TextView mtitle = (TextView) errorDialog.getContentView().findViewById(R.id.tv_title);
        TextView mhint1 = (TextView) errorDialog.getContentView().findViewById(R.id.tv_de);
        TextView mhint2 = (TextView) errorDialog.getContentView().findViewById(R.id.tv_de2);
        mtitle.setText(sTitle);
        mhint1.setText(sDescribe1);
        mhint2.setText(sDescribe2);
        // Confirm and close both only cancel the dialog; they do not stop playback or finish the
        // activity.
        errorDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                errorDialog.cancel();
            }
        });
        errorDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                errorDialog.cancel();
            }
        });
        errorDialog.show();
    }

    /**
     * 判断当前tab是否发生了切换
     *
     * @param index
     */
    private boolean isTabChanged(int index) {
        // Compared against currentTabIndex, which onTabSelected updates only after it has acted on
        // a change.
        return currentTabIndex != index;
    }

    /**
     * Highlights exactly one of the four tabs by comparing each with index; an index outside 0 to
     * 3 leaves every tab unselected.
     */
    private void selectTab(int index) {
        chatTabLayout.setSelected(index == 0);
        ivChat.setSelected(index == 0);
        chatTab.setTextColor(index == 0 ? getResources().getColor(R.color.tab_text_blue) : getResources().getColor(R.color.white));
        questionTabLayout.setSelected(index == 1);
        ivAsk.setSelected(index == 1);
        questionTab.setTextColor(index == 1 ? getResources().getColor(R.color.tab_text_blue) : getResources().getColor(R.color.white));
        noticeTabLayout.setSelected(index == 2);
        ivBroadcast.setSelected(index == 2);
        sectionTv.setTextColor(index == 2 ? getResources().getColor(R.color.tab_text_blue) : getResources().getColor(R.color.white));

        albumLayout.setSelected(index == 3);
        ivAlbum.setSelected(index == 3);
        albumTab.setTextColor(index == 3 ? getResources().getColor(R.color.tab_text_blue) : getResources().getColor(R.color.white));

    }

    /**
     * Every extra may be absent and then stays null; each later use checks the value with
     * TextUtils.isEmpty, except token, which is checked here.
     */
    private void initIntentData() {
        videoId = getIntent().getStringExtra("videoId");
        functionCode = getIntent().getStringExtra("videofeaturescode");
        sourceId = getIntent().getStringExtra("sourceid");
        startTimePoint = getIntent().getStringExtra("sartTimePoint");
        fromDdDetail = getIntent().getStringExtra("from_dd_detail");
        token = getIntent().getStringExtra("token");
        classId = getIntent().getStringExtra("classId");
        courseMode = getIntent().getStringExtra("courseMode");
        // A non-empty token clears the stored video-hidden flag; without one the user gets a
        // toast, but the screen still opens.
        if (token != null && !"".equals(token)) {
            ConfigManager.getInstance(this).setVideoHidden(false);

        } else {
            ToastUtil.showToast(getApplicationContext(), "亲,当前课程无法播放");
        }
    }

    /**
     * The order matters: the camera container stays hidden until initSuccess shows it, the
     * fragments exist before updateLayout, and playerController must exist before bindListeners
     * calls bindTouch on it.
     */
    private void initViews() {
        sectionTv.setText(getResources().getString(R.string.session));
        ivBroadcast.setImageResource(R.drawable.session_selected);
        hideVideo();
        operationContainer.bringToFront();//调整Z轴顺序，置于最上层
        seekbarLayout.bringToFront();
        goBack.bringToFront();
        selectTab(2);
        pauseControls();
        initFragments();
        updateLayout();

        playerController = new SeekController(this, seekBar);

        // An exception from SDK init is printed and swallowed, so the screen stays open without
        // playback.
        try {
            HtSdk.getInstance().init(pptContainer, videoViewContainer, 2, token, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HtSdk.getInstance().setFilterQuestionFlag(true);

        //从详情页进入时隐藏课堂玩法
        if (!TextUtils.isEmpty(fromDdDetail) && "1".equals(fromDdDetail)) {
            mFlClassroomPaly.setVisibility(View.GONE);
            mLayoutClassroomGuide.setVisibility(View.GONE);
        } else {
            mFlClassroomPaly.setVisibility(View.VISIBLE);
            mLayoutClassroomGuide.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The list order sets the page indices: chat 0, questions 1, section 2, and an album page
     * appended as 3 by initSuccess. The tab ids in onClick and the cases in onTabSelected rely on
     * these indices.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        PlaybackChatFragment chatFragment = PlaybackChatFragment.newInstance("chat_info");
        fragments.add(chatFragment);

        PlaybackQuestionFragment questionFragment = PlaybackQuestionFragment.newInstance("question_info");
        fragments.add(questionFragment);

        sectionFragment = PlaybackSectionFragment.newInstance("section");
        fragments.add((Fragment) sectionFragment);

        fragmentAdapter = new FragmentListAdapter(this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(2);//默认显示回看目录
    }

    /**
     * Must run after initViews, because it uses playerController and expects the SDK to be
     * initialised.
     */
    private void bindListeners() {
        videoViewContainer.setOnTouchListener(this);
        HtSdk.getInstance().setDesktopVideoContainer(desktopVideoContainer);
        HtSdk.getInstance().setPlaybackListener(this);
        HtSdk.getInstance().setOnVideoStatusChangeListener(this);
        HtSdk.getInstance().setOnVideoChangeListener(new VideoChangeListener());
        HtSdk.getInstance().setOnErrorListener(this);
        playerController.bindTouch(pptLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and tab taps, which call setCurrentItem, arrive here, so
                // highlighting and red dot clearing share one path.
                PlaybackNativeActivity.this.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The SDK reports the camera appearing or disappearing here; only show and hide have effects.
     */
    class VideoChangeListener implements OnVideoChangeListener {
        @Override
        public void onCameraShow() {
            // The camera is shown only if the user has not turned the video off with the toggle.
            if (videoShown)
                showVideo();
        }

        @Override
        public void onCameraHide() {
            hideVideo();
        }

        @Override
        public void onVideoStart(int type) {

        }

        @Override
        public void onVideoStop(int type) {

        }

        @Override
        public void onVideoModeChanging(int width, int height) {

        }

        @Override
        public void onVideoModeChanged() {

        }
    }

    private void toggleVideo() {
        if (HtSdk.getInstance().isVideoShow()) {
            // Swapping back before hiding keeps the slides from being left in the hidden video's
            // position; the flag is flipped to match.
            if (pptVideoSwapped) {
                HtSdk.getInstance().exchangeVideoAndPpt();
                pptVideoSwapped = !pptVideoSwapped;
            }
            HtSdk.getInstance().hideVideo();
            hideVideo();
            videoShown = false;
        } else {
            HtSdk.getInstance().showVideo();
            showVideo();
            videoShown = true;
        }

        // In portrait the layout is recomputed so the space left by the video is reused.
        if (ConfigManager.getInstance(this).isPortrait()) {
            updateLayout();
        }
    }

    /**
     * INVISIBLE keeps the container's layout space, and the toggle icon is deselected to match.
     */
    private void hideVideo() {
        if (videoViewContainer != null) {
            videoViewContainer.setVisibility(View.INVISIBLE);
            videoVisibleIv.setSelected(false);

        }
    }

    private void showVideo() {
        if (videoViewContainer != null) {
            videoViewContainer.setVisibility(View.VISIBLE);
            videoVisibleIv.setSelected(true);
        }
    }

    /**
     * Time of the last single tap on ppt_Layout, used to detect a double tap.
     */
    private long lastClickTime = 0;

    //播放\暂停 start...并启动控制器
    private void resumePlayback() {
        showPauseIcon();
        HtSdk.getInstance().playbackResumeVideo();
        playerController.startProgressUpdate();
    }

    //暂停 pause...并停止控制器
    private void pausePlayback() {
        showPlayIcon();
        HtSdk.getInstance().playbackPauseVideo();
        playerController.stopProgressUpdate();
    }

    //播放icon
    private void showPauseIcon() {
        controlIv.setImageResource(R.mipmap.pause);
        isPlaying = true;
    }

    //暂停icon
    private void showPlayIcon() {
        controlIv.setImageResource(R.mipmap.play);
        isPlaying = false;
    }

    @OnClick({R.id.ppt_Layout, R.id.iv_go_back, R.id.fullScreen_iv, R.id.video_visibility_iv, R.id.network_choice_iv, R.id.exchange, R.id.iv_refresh, R.id.controller_iv, R.id.chat_tab_layout, R.id.question_tab_layout, R.id.notice_tab_layout, R.id.album_tab_layout, R.id.fl_gift_box, R.id.fl_classroom_paly, R.id.layout_classroom_guide, R.id.tv_speed})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ppt_Layout:
                // Two taps within 300 ms toggle full screen. With taps at t=1000 and t=1250, 250 <
                // 300 toggles; lastClickTime stays at 1000, so a third tap at 1290 toggles again.
                // A slower tap shows or hides the controls, depending on the parent's active flag.
                if (System.currentTimeMillis() - lastClickTime < 300) {
                    toggleFullScreen();
                } else {
                    lastClickTime = System.currentTimeMillis();
                    if (active) {
                        pauseControls();
                    } else {
                        resumeControls();
                    }
                }
                break;
            // Tab taps only move the pager; onPageSelected then updates the highlight and the red
            // dots.
            case R.id.chat_tab_layout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.question_tab_layout:
                viewPager.setCurrentItem(1);
                break;
            case R.id.notice_tab_layout:
                viewPager.setCurrentItem(2);
                break;
            case R.id.album_tab_layout:
                viewPager.setCurrentItem(3);
                break;
            case R.id.iv_go_back:
                this.handleBack();
                break;
            case R.id.fullScreen_iv:
                this.toggleFullScreen();
                break;
            case R.id.video_visibility_iv:
                toggleVideo();
                break;
            case R.id.network_choice_iv:
                showExitDialog();
                break;
            case R.id.exchange:
                // Swapping is allowed only while the video is shown, and the flag is flipped on
                // each swap so toggleVideo can undo it.
                if (HtSdk.getInstance().isVideoShow()) {
                    pptVideoSwapped = !pptVideoSwapped;
                    HtSdk.getInstance().exchangeVideoAndPpt();
                }
                break;
            case R.id.iv_refresh:
                // The controller is reset and the camera hidden before HtSdk reloads.
                playerController.reset();
                videoViewContainer.setVisibility(View.INVISIBLE);
                HtSdk.getInstance().reload();

                break;
            //打开礼物包，弹出红包
            case R.id.fl_gift_box:
                //防止快速点击
                if (!CommonUtils.isFastClick()) {
                    PrizeDrawDialog.create(this).showReward(rewardNum, secondRewardNum, null);
                    mFlGiftBox.setVisibility(View.GONE);
                }
                break;
            //检查回看是否可以播放
            case R.id.fl_classroom_paly:
                //防止快速点击
                if (!CommonUtils.isFastClick()) {
                    checkPlaybackAccess();
                }
                broadcastPlay("");
                break;
            case R.id.layout_classroom_guide:
                mLayoutClassroomGuide.setVisibility(View.GONE);
                break;
            case R.id.tv_speed:
                showSpeedPopup(v);
                break;
            case R.id.controller_iv:
                // Toggles between playback states using isPlaying, which the icon helpers also
                // set.
                if (isPlaying) {
                    pausePlayback();
                    isPlaying = false;
                } else {
                    resumePlayback();
                    isPlaying = true;
                }
                break;
        }
    }

    /**
     * Acts only when the index differs from currentTabIndex; it clears the chosen tab's red dot
     * and notifies the section fragment for tab 2, while tab 3 has no red dot.
     */
    public void onTabSelected(int index) {
        if (isTabChanged(index)) {
            selectTab(index);
            switch (index) {
                case 0:
                    if (chatRedDot.getVisibility() == View.VISIBLE) {
                        chatRedDot.setVisibility(View.INVISIBLE);
                    }
                    currentTabIndex = 0;
                    break;
                case 1:
                    if (questionRedDot.getVisibility() == View.VISIBLE) {
                        questionRedDot.setVisibility(View.INVISIBLE);
                    }
                    currentTabIndex = 1;
                    break;
                case 2:
                    if (noticeRedDot.getVisibility() == View.VISIBLE) {
                        noticeRedDot.setVisibility(View.INVISIBLE);
                    }
                    currentTabIndex = 2;
                    sectionFragment.onFinish();
                    break;
                case 3:
                    currentTabIndex = 3;
                    break;
            }
        }
    }

    /**
     * Called by the section fragment and when the seek bar is released; both paths seek through
     * playerController.
     */
    @Override
    public void onSeek(long progress) {
        playerController.seekTo(progress);
    }

    @Override
    public void error(int code, String msg) {
        Log.e(code + "------>>", msg);
    }

    @Override
    void onControlsShown() {
        seekbarLayout.setVisibility(View.VISIBLE);
        operationContainer.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    void onControlsHidden() {
        if (seekbarLayout != null) {
            seekbarLayout.setVisibility(View.INVISIBLE);
            operationContainer.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
        }
    }


    /**
     * The tab height dimension in pixels, with any fraction dropped by the cast.
     */
    @Override
    public int getTopOffset() {
        return (int) getResources().getDimension(R.dimen.tab_height);
    }

    /**
     * Runs once the SDK has loaded the recording; it enables the controls, the seek bar and the
     * album tab.
     */
    @Override
    public void initSuccess() {
        resumeControls();
        showVideo();
        videoVisibleIv.setSelected(HtSdk.getInstance().isVideoShow()); //设置摄像头开关的状态



        seekBar.setClickable(true);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // The duration is parsed with Integer.valueOf: a null duration falls back to 100, and a
        // non-numeric one throws NumberFormatException. The seek bar's progress uses the same
        // units, and the same value is formatted as the total.
        String durationStr = PlaybackInfo.getInstance().getDuration();

        int max = 100;//默认值100
        if (durationStr != null) {
            max = Integer.valueOf(durationStr);
        }

        seekBar.setMax(max);
        totalDuration.setText(TimeFormatter.formatDuration(max));
        //跳转到开始播放点
        if (!TextUtils.isEmpty(startTimePoint)) {
            // Long.valueOf throws on a non-numeric startTimePoint; an empty one skips the seek.
            long sartTimePoint = Long.valueOf(startTimePoint);
            HtSdk.getInstance().playbackSeekTo(sartTimePoint);
        }

        //是否显示专辑列表
        if (PlaybackInfo.getInstance().isAlbum()) {
            // The album page is created once and appended as index 3; later calls only refresh its
            // list and current index.
            if (albumFragment == null) {
                albumFragment = PlaybackAlbumFragment.newInstance("album");
                albumFragment.setOnAlbumSelectListener(new PlaybackAlbumFragment.OnAlbumSelectListener() {
                    @Override
                    public void onAlbumSelected(int index) {
                        // The chosen index is stored first so that end-of-video handling advances
                        // from it.
                        PlaybackInfo.getInstance().setCurrentAlbumIndex(index);
                        playerController.reset();
                        HtSdk.getInstance().playAlbum(PlaybackDataManage.getInstance().getAlbumList().get(index));
                    }
                });

                fragments.add(albumFragment);
                fragmentAdapter.notifyDataSetChanged();
            }

            albumLayout.setVisibility(View.VISIBLE);
            albumFragment.setAlbumList(PlaybackDataManage.getInstance().getAlbumList());
            albumFragment.setCurrentIndex(PlaybackInfo.getInstance().getCurrentAlbumIndex());
        } else {
            // Without an album, any page left over from an earlier album is removed and its tab
            // hidden.
            if (albumFragment != null) {
                //专辑为null，但显示了视频列表，则移除余留视频列表
                if (fragments.contains(albumFragment)) {
                    fragments.remove(albumFragment);
                    fragmentAdapter.notifyDataSetChanged();
                }

                albumLayout.setVisibility(View.GONE);
                albumFragment = null;
            }
        }
    }

    @Override
    public void onLayoutUpdate() {
        boolean hideVideo = ConfigManager.getInstance(this).isVideoHidden();
        boolean isPortrait = ConfigManager.getInstance(this).isPortrait();


        // The total duration is hidden while the video-hidden flag is set.
        totalDuration.setVisibility(hideVideo ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示切换线路dialog
     **/
    public void showExitDialog() {
        // The dialog is reused, but its lines and callback are refreshed on every open.
        if (switchLineDialog == null) {
            switchLineDialog = new SwitchLineFragment();
        }
        switchLineDialog.setLines(HtSdk.getInstance().getPlaybackSwitchLines(), new SwitchLineFragment.OnLineSwitchListener() {
            @Override
            public void onSelected(String line) {
                HtSdk.getInstance().switchPlaybackVideoLine(line);
            }
        });
        switchLineDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 通知课堂玩法已点开
     */
    private void broadcastPlay(String action) {
        // Sends a broadcast with the given action to any receiver registered for it.
        sendBroadcast(new Intent(action));
    }

    /**
     * 检查当前课程是否可以播放
     *
     */
    public void checkPlaybackAccess() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(videoId))
            params.put("videoId", videoId);
        // The request always carries videoType "0"; videoId is added only when present.
        params.put("videoType", "0");
        HttpManager.getInstance().post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (response != null) {
                    String msg = response.getResMsg();
                    if (!response.isSucceed()) {
                        String code = response.getResCode();
                        // Code 403 with a message opens the error dialog, which splits the message
                        // on "&"; without a message the activity stops the scheduler and finishes.
                        // Code 500 only shows a toast, and other failure codes are ignored.
                        if ("403".equals(code)) {
                            if (!TextUtils.isEmpty(msg)) {
                                showErrorDialog(msg);
                            } else {
                                ToastUtil.showToast(PlaybackNativeActivity.this, "已发送到电脑！请打开classroom.example，登录并打开周周通，点击“我要听课”按钮！");
                                stopScheduler(); //停止定时器
                                finish();
                            }
                        } else if ("500".equals(code)) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(PlaybackNativeActivity.this, msg);
                            } else {
                                ToastUtil.showToast(PlaybackNativeActivity.this, "");
                            }
                        }
                    } else {
                        // A successful response always shows a toast and then closes the screen
                        // after stopping the scheduler.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(PlaybackNativeActivity.this, msg);
                        } else {
                            ToastUtil.showToast(PlaybackNativeActivity.this, "请在电脑端观看课程！");
                        }
                        stopScheduler(); //停止定时器
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    /*屏幕方向改变*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The open menu is closed on rotation because its offsets were computed from the old
        // anchor position; the scheduler is restarted before the parent handles the change.
        if (this.speedPopup != null && this.speedPopup.isShowing()) {
            speedPopup.dismiss();
            this.speedPopup = null;
            this.startScheduler();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onConnectNetFail() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initIntentData must run before
        // initViews because SDK init needs the token.
        setContentView(R.layout.playback_layout);
        ButterKnife.bind(this);
        initIntentData();
        initViews();
        bindListeners();

        //指定玩法直接请求奖励，否则倒计时结束后请求
        if (!TextUtils.isEmpty(functionCode) && "".equals(functionCode)) {
            loadRewards();
        } else {
            countDownTimer.start();
        }
        //回看观看时长上报
        playbackReporter = new VideoTimeUploader();
        Logger.logError("" + MtConfig.getVersion());
    }

    @Override
    protected void onDestroy() {
        // Clears the fragment list, cancels the dialog, stops the countdown so no reward request
        // fires after destruction, and releases the SDK.
        super.onDestroy();

        if (null != fragments) {
            fragments.clear();
            fragments = null;
        }

        if (null != errorDialog) {
            errorDialog.cancel();
            errorDialog = null;
        }

        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        HtSdk.getInstance().release();
    }

    @Override
    public void onInitFail(String msg) {
        Log.d(logTag, "onInitFail: " + msg);
    }


    /*监听回退按钮*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also runs handleBack, and the event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocalDataLost(String type, boolean completed) {
        Log.e("", type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HtSdk.getInstance().onPause();
        playerController.stopProgressUpdate();

        // Seconds since the last resume, with integer division: 25,400 ms gives 25 s, which is
        // reported; 10 s or less is not reported.
        long liveTime = (System.currentTimeMillis() - resumeTime) / 1000;

        if (liveTime > 10) {
            playbackReporter.upload(videoId, liveTime + "", classId, courseMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HtSdk.getInstance().onResume();
        playerController.startProgressUpdate();
        // Marks the start of the interval that the next onPause reports.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The time text follows every progress change, whether from the user or the controller; a seek
     * happens only when the drag ends, so dragging does not seek continuously.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentDuration.setText(TimeFormatter.formatDuration(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long progress = seekBar.getProgress();
            onSeek(progress);
        }
    };

    @Override
    public void onVideoStatusChange(int type, String message) {
        // Type 1 shows the play icon and type 2 the pause icon, so isPlaying follows the SDK's
        // state.
        switch (type) {
            case 1:
                showPlayIcon();
                break;
            case 2:
                showPauseIcon();
                break;
            case 3://播放结束
                if (PlaybackInfo.getInstance().isAlbum()) {
                    //如果存在专辑，播放下一个
                    int currentIndex = PlaybackInfo.getInstance().getCurrentAlbumIndex();
                    List<AlbumItemEntity> list = PlaybackDataManage.getInstance().getAlbumList();
                    // The album advances and wraps around. In a list of 3, index 2 returns to 0
                    // and index 0 moves to 1; a list of one always replays index 0.
                    if (list.size() > 1 && currentIndex < list.size() - 1) {
                        currentIndex = currentIndex + 1;
                    } else {
                        currentIndex = 0;
                    }

                    playerController.reset();
                    HtSdk.getInstance().playAlbum(list.get(currentIndex));
                } else {
                    // A single recording restarts from the beginning, with progress reset and
                    // updates started again.
                    HtSdk.getInstance().replayVideo();
                    playerController.reset();
                    playerController.startProgressUpdate();
                }

                break;
            case 4:
                // Type 4 shows the SDK's message as a toast.
                ToastUtil.show(getApplicationContext(), message);
                break;
        }
    }


}

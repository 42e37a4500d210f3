/*
 * Base screen for live playback that lays out the slide area, a draggable video window, the tab
 * area and the message bar from the screen size and PlayerConfig state, and recomputes this
 * through updateLayout on configuration changes and video toggles. onCreate inflates the subclass
 * layout, binds views, reads the wake lock, input service and token, then registers for bus
 * events; lifecycle callbacks forward to the HtSdk singleton and pair the network receiver with
 * resume and pause. A single-thread scheduler started by resumeUpdates calls pauseUpdates on the
 * UI thread after five seconds unless the locked field is set. Subclasses supply the layout id and
 * the play resume and pause hooks.
 */
package com.fennorix.nep.student.common.video.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennorix.player.config.PlayerConfig;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.Event;
import com.fennorix.nep.student.common.video.util.BusRegistrar;
import com.fennorix.nep.student.common.video.util.DisplayUtil;
import com.fennorix.nep.student.common.video.util.OrientationUtils;
import com.fennorix.nep.student.common.video.util.ViewPositioner;
import com.fennorix.nep.student.common.video.dialog.AlertDialogFragment;
import com.fennorix.nep.student.common.video.dialog.AlertDialogUtil;
import com.fennorix.nep.student.common.video.net.NetWorkStateReceiver;
import com.fennorix.nep.student.common.video.view.InputBarView;
import com.zalrerex.sdk.HtSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity基类
 */
public abstract class BasePlayActivity extends BaseActivity implements View.OnTouchListener {

    RelativeLayout pptLayout;
    FrameLayout pptContainer;
    FrameLayout desktopVideoContainer;
    FrameLayout videoContainer;
    InputBarView inputBarView;//传递消息的view
    LinearLayout playContainer;
    LinearLayout tabContainer;
    public PowerManager.WakeLock wakeLock;
    public InputMethodManager inputMethodManager;
    protected String accessToken;

    protected NetWorkStateReceiver netWorkStateReceiver;

    /**
     * True between resumeUpdates and the next pauseUpdates; the timer task reads it from its
     * worker thread.
     */
    protected boolean running = false;
    /**
     * Tracks whether HtSdk has swapped video and whiteboard, so that hiding the video swaps them
     * back first.
     */
    protected boolean videoWhiteboardSwapped = false;
    /**
     * When true, pauseUpdates does nothing and the timer task skips its work; it is separate from
     * PlayerConfig's locked flag.
     */
    protected boolean locked = false;
    /**
     * Set by toggleVideoView to whether the toggle button was unselected, or absent, before the
     * toggle.
     */
    protected boolean videoDeselected = false;
    protected int lastOrientation = 0;
    /**
     * Usable height computed by updateLayout, with the navigation bar taken off in one case; it is
     * stored before the views are checked for null.
     */
    protected int contentHeight = 0;
    private Unbinder unbinder;

    /**
     * Touch point relative to the touched view at ACTION_DOWN; subtracting it from raw coordinates
     * gives the view's new top-left.
     */
    float downX;
    float downY;
    public int statusBarHeight;


    /**
     * 退出提示
     */
    private void showExitDialog() {
        // Only confirming stops the timer and finishes; cancelling leaves the screen as it was.
        AlertDialogUtil.showConfirmDialog(getSupportFragmentManager(), getResources().getString(R.string.tips), getResources().getString(R.string.exit), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                stopTimer();
                finish();
            }
        });
    }

    protected abstract int getLayoutId();


    /**
     * Dragging is only allowed when the config reports full screen or the device is not a tablet.
     * The position is clamped so the whole video window stays on screen: with a 1080x1920 portrait
     * screen, a 60 px status bar and a 300x225 window, x=900, y=50 gives height 1860, y=-10, and
     * the window moves to (780, 0).
     */
    protected void moveVideo(int x, int y) {
        if (PlayerConfig.getInstance(this).isFullScreen() || (!DisplayUtil.isTablet(this))) {
            int orientation = getRequestedOrientation();
            int screenWidth = DisplayUtil.getScreenWidth(this);
            int screenHeight = DisplayUtil.getScreenHeight(this);

            // 1 and -1 are ActivityInfo's portrait and unspecified orientations, where the status
            // bar takes room at the top.
            if (orientation == 1 || orientation == -1) {
                //禁止移动到状态栏
                screenHeight -= statusBarHeight;
                y -= statusBarHeight;
            }

            x = Math.min(Math.max(0, x), screenWidth - videoContainer.getWidth());
            y = Math.min(Math.max(0, y), screenHeight - videoContainer.getHeight());
            ViewPositioner.moveTo(videoContainer, x, y);
        }
    }

    /**
     * 切换视频画面
     *
     * @param v
     */
    protected void toggleVideoView(ImageView v) {
        // Read before the toggle, so it reflects the button state the user tapped from.
        videoDeselected = v == null || !v.isSelected();
        if (isVideoVisible()) {
            // A swapped layout is restored before hiding so the whiteboard is not left in the
            // video's place.
            if (videoWhiteboardSwapped) {
                HtSdk.getInstance().exchangeVideoAndWhiteboard();
                videoWhiteboardSwapped = !videoWhiteboardSwapped;
            }
            setVideoVisible(v, false);
        } else {
            // Showing only happens if HtSdk reports that video is being shown, so the toggle can
            // leave the window hidden.
            setVideoVisible(v, HtSdk.getInstance().isVideoShow());
        }

        //横屏切换视频
        if (PlayerConfig.getInstance(this).isLandscape()) {
            // In landscape the tab area's top margin depends on video visibility, so the layout is
            // redone.
            updateLayout();
        }
    }

    protected void setVideoVisible(ImageView v, boolean visible) {
        if (videoContainer != null) {
            // INVISIBLE keeps the container's space and size, so getWidth used by moveVideo stays
            // valid.
            videoContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (v != null) {
            v.setSelected(visible);
        }
    }

    /**
     * 切换全屏回调
     *
     * @param isFull 是否全屏
     */
    public void onFullscreenChanged(boolean isFull) {
    }

    protected void initData() {
        statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        // A full wake lock tagged with the class name; it is acquired in onResume and released in
        // onStop.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getName());//保持亮屏状态
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        PlayerConfig.getInstance(this).setPlaying(true);
        // Null when the launching intent has no "token" extra.
        accessToken = getIntent().getStringExtra("token");
    }

    protected void initViews() {

        pptLayout = (RelativeLayout) findViewById(R.id.ppt_Layout);
        pptContainer = (FrameLayout) findViewById(R.id.ppt_container);
        desktopVideoContainer = (FrameLayout) findViewById(R.id.desktop_video_container);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        inputBarView = (InputBarView) findViewById(R.id.inputEdt_layout);
        playContainer = (LinearLayout) findViewById(R.id.play_container);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
    }

    /**
     * 返回键的处理
     */
    public void handleBack() {
        // In landscape the back key only clears the landscape flag in PlayerConfig; the exit
        // dialog is shown in other orientations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PlayerConfig.getInstance(this).setLandscape(false);
        } else {
            showExitDialog();
        }
    }

    /**
     * Any earlier scheduler is shut down first, so at most one is held in the field.
     */
    protected void startTimer() {
        stopTimer();
        Runnable cmd = new Runnable() {
            @Override
            public void run() {
                // Checked on the worker thread; stopTimer nulling the field or a shutdown makes a
                // pending run do nothing.
                if (running && scheduler != null && !scheduler.isShutdown() && !locked) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on the UI thread because running may have changed between
                            // the post and this run.
                            if (running) {
                                pauseUpdates();
                            } else {
                                stopTimer();
                            }
                        }
                    });
                }
            }
        };
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes five seconds after start and then every five seconds, though the
        // first effective run calls pauseUpdates, which stops the timer.
        scheduler.scheduleAtFixedRate(cmd, 5, 5, TimeUnit.SECONDS);
    }

    private ScheduledExecutorService scheduler;

    /**
     * 添加该注解的方法为订阅方法
     * 设为主线程
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventCallback(Event event) {
        if (null == event) {
            return;
        }

        // Only the event whose type equals that resource id is handled; its data must be an
        // Integer or the cast fails.
        switch (event.getType()) {
            case R.anim.abc_shrink_fade_out_from_bottom:
                int errorCode = (int) event.getData();
                // Only a data value of -1 shows the not_connect tip dialog.
                if (errorCode == -1) {
                    AlertDialogUtil.showTipDialog(getSupportFragmentManager(), getResources().getString(R.string.tips), getResources().getString(R.string.not_connect), null);
                }
        }
    }

    protected void stopTimer() {
        if (scheduler != null) {
            if (!scheduler.isShutdown()) {
                scheduler.shutdown();
            }
            // Nulling the field makes the running timer task fail its scheduler check.
            scheduler = null;
        }
    }

    /**
     * Order matters: the timer is stopped before the subclass pause hook, then running is cleared
     * so the UI-thread check in the timer task sees it.
     */
    protected final void pauseUpdates() {
        if (!locked) {
            stopTimer();
            onPlayPause();
            running = false;
        }
    }

    /**
     * The old scheduler is only shut down here; startTimer's call to stopTimer then discards it
     * before creating a new one.
     */
    protected final void resumeUpdates() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        onPlayResume();
        running = true;
        startTimer();
    }

    abstract void onPlayResume();


    abstract void onPlayPause();

    /**
     * 观点区高度
     *
     * @return 像素高度
     */
    public int getTabHeight() {
        // getDimension returns pixels as a float; the fraction is truncated.
        return (int) this.getResources().getDimension(R.dimen.tab_height);
    }

    /**
     * 全屏,横屏切换
     */
    public void toggleLayout() {
        // Flips the config's locked state, which onConfigurationChanged then reads to enter or
        // leave full screen.
        PlayerConfig.getInstance(this).setLocked(!PlayerConfig.getInstance(this).isLocked());
        if (PlayerConfig.getInstance(this).isOrientationFixed()) {
            updateLayout();
        } else {
            // With a free orientation, layout is left to the configuration change that the
            // rotation triggers.
            PlayerConfig.getInstance(this).toggleOrientation();
        }
    }

    public void onLayoutPrepare() {
    }


    /**
     * Sizes all panes from the screen size. The video is 28% of screen width on tablets or when
     * not full, else 40%; height is width/4*3 with integer division, so 1000 px gives 280x210 or
     * 400x300.
     */
    public void updateLayout() {
        onLayoutPrepare();
        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        boolean isFull = PlayerConfig.getInstance(this).isFullScreen();
        // The navigation bar is subtracted only when the config says full screen but the window is
        // not in full-screen mode.
        if (!OrientationUtils.isFullScreen(this) && isFull) {
            screenHeight -= DisplayUtil.getNavigationBarHeight(this);
        }
        contentHeight = screenHeight;
        // Layout before initViews has run leaves only contentHeight updated.
        if (playContainer == null || tabContainer == null) {
            return;
        }
        playContainer.setOrientation(isFull ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams videoContainerLayoutParams = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        LinearLayout.LayoutParams pptLayoutParams = (LinearLayout.LayoutParams) pptLayout.getLayoutParams();
        RelativeLayout.LayoutParams pptContainerLayoutParams = (RelativeLayout.LayoutParams) pptContainer.getLayoutParams();
        RelativeLayout.LayoutParams inputBarViewParams = (RelativeLayout.LayoutParams) inputBarView.getLayoutParams();

        if (DisplayUtil.isTablet(this) || !isFull) {
            videoContainerLayoutParams.width = (int) (screenWidth * 0.28);
        } else {
            videoContainerLayoutParams.width = (int) (screenWidth * 0.4);
        }
        videoContainerLayoutParams.height = videoContainerLayoutParams.width / 4 * 3;
        pptLayout.setBackgroundColor(Color.TRANSPARENT);
        //ppt区域宽度
        int pptWidth;
        //全屏
        if (isFull) {
            if (this.getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            //计算ppt高度
            screenHeight = (screenWidth * 3 / 4);
            tabLayoutParams.width = screenWidth;
            // Zero height with weight 1 lets the tabs fill the vertical space left in the vertical
            // container.
            tabLayoutParams.height = 0;
            tabLayoutParams.weight = 1;
            tabLayoutParams.topMargin = 0;

            pptLayoutParams.height = screenHeight;
            inputBarViewParams.width = screenWidth;

            videoContainerLayoutParams.leftMargin = screenWidth - videoContainer.getLayoutParams().width;
            videoContainerLayoutParams.topMargin = getTabHeight() + screenHeight;
            tabContainer.setVisibility(View.VISIBLE);
            // When the config reports full screen, subclasses are told false; the non-tablet
            // branch below tells them true.
            onFullscreenChanged(false);
            pptWidth = screenWidth;
        } else {
            if (this.getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            pptLayoutParams.height = screenHeight;
            tabLayoutParams.width = 0;
            // -1 is MATCH_PARENT, so the tabs take the full height and share width by weight.
            tabLayoutParams.height = -1;
            tabLayoutParams.weight = 1;
            videoContainerLayoutParams.leftMargin = screenWidth - videoContainer.getLayoutParams().width;
            videoContainerLayoutParams.topMargin = 0;
            tabContainer.setVisibility(View.GONE);
            if (DisplayUtil.isTablet(this)) {
                tabContainer.setVisibility(View.VISIBLE);
                onFullscreenChanged(false);
                //视频显示时，标签位于视频下方
                if (videoContainer.getVisibility() == View.VISIBLE) {
                    tabLayoutParams.topMargin = videoContainerLayoutParams.height;
                } else {
                    tabLayoutParams.topMargin = 0;
                }
                //画布宽度调整
                pptWidth = (int) (screenWidth * 0.72);
                //计算ppt高度
                screenHeight = (pptWidth * 3 / 4);

                pptLayout.setBackgroundColor(Color.BLACK);
                //聊天框宽度调整
                inputBarViewParams.width = (int) (screenWidth * 0.28);
            } else {
                tabContainer.setVisibility(View.GONE);
                onFullscreenChanged(true);
                pptWidth = screenWidth;
            }
        }
        pptLayoutParams.width = pptWidth;

        //ppt容器宽高
        pptContainerLayoutParams.width = pptWidth;
        pptContainerLayoutParams.height = screenHeight;

        //可视区域高度要去掉聊天框高度
        tabLayoutParams.bottomMargin = inputBarViewParams.height;
        pptLayout.setLayoutParams(pptLayoutParams);
        pptContainer.setLayoutParams(pptContainerLayoutParams);
        tabContainer.setLayoutParams(tabLayoutParams);
        videoContainer.setLayoutParams(videoContainerLayoutParams);
        inputBarView.setLayoutParams(inputBarViewParams);
        inputBarView.updateWidth(pptWidth);

    }

    protected boolean isVideoVisible() {
        return videoContainer != null && videoContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        boolean fullScreen = PlayerConfig.getInstance(this).isFullScreen();
        boolean locked = PlayerConfig.getInstance(this).isLocked();
        // Aligns full-screen mode with the locked flag; when the two already agree nothing
        // changes.
        if (!fullScreen && locked) {
            OrientationUtils.setFullScreen(this, true);
        } else if (fullScreen && !locked) {
            OrientationUtils.setFullScreen(this, false);
        }

        // Playback is paused before relayout, then HtSdk is told about the change.
        onPlayPause();
        updateLayout();
        HtSdk.getInstance().onConfigurationChanged();
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife binds and initViews looks up views; bus
        // registration comes last so events find the views set up.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData();
        initViews();
        //注册事件订阅
        BusRegistrar.register(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and bindings and the bus subscription are dropped before HtSdk is
        // released.
        super.onDestroy();
        stopTimer();
        unbinder.unbind();
        BusRegistrar.unregister(this);//取消注册
        PlayerConfig.getInstance(this).setActive(false);
        HtSdk.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HtSdk.getInstance().onPause();
        // Paired with registerNetReceiver in onResume, so the receiver is only registered while
        // the screen is resumed.
        unregisterNetReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on resume unless already held, and released in onStop only if it is still held.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        HtSdk.getInstance().onResume();
        registerNetReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HtSdk.getInstance().onStop();
        // The null check covers onStop running without initData having set the lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        // Raw coordinates are screen-relative while downX and downY are view-relative, so their
        // difference is where the view's corner should go.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //移动视频
                moveVideo((int) (x - downX), (int) (y - downY));
                break;
            }
            case MotionEvent.ACTION_UP: {
                break;
            }
        }
        // Consuming every event, including down, is what keeps move events coming to this
        // listener.
        return true;
    }

    protected void registerNetReceiver() {
        // One receiver instance is reused across resume cycles and registered for connectivity
        // broadcasts only.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkStateReceiver, filter);
    }

    protected void unregisterNetReceiver() {
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
    }

}

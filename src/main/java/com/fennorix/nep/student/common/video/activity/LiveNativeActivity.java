/*
 * Runs a live-class screen on top of the HtSdk player. onCreate binds views, reads the title and
 * token from the intent, hands the slide and video containers to the SDK, then shows the controls.
 * Tapping the slide area toggles the controls through the base class's active flag, and
 * onControlsShown and onControlsHidden show or remove the title bar. The back icon and the back
 * key both go to handleBack. onResume and onPause are forwarded to the SDK, which is released in
 * onDestroy after the scheduler stops.
 */
package com.fennorix.nep.student.common.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.android.util.ToastUtil;
import com.fennorix.common.util.ConfigManager;
import com.fennorix.nep.student.R;
import com.zalrerex.sdk.HtSdk;

/**
 * 直播课堂：课件与老师视频显示在 SDK 的容器里，下方可发聊天；点画面显示或隐藏标题栏，返回时确认退出
 */
public class LiveNativeActivity extends BasicHtActivity {
    private View titleBar;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind and the findViewById calls, which search this layout.
        setContentView(R.layout.live_layout);
        ButterKnife.bind(this);
        titleBar = findViewById(R.id.title_bar);
        TextView titleView = (TextView) findViewById(R.id.tv_live_title);
        titleView.setText(getIntent().getStringExtra("error_title_des"));
        ((ImageView) findViewById(R.id.iv_go_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        pptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active) {
                    pauseControls();
                } else {
                    resumeControls();
                }
            }
        });
        videoViewContainer.setOnTouchListener(this);

        token = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.live_cannot_play));
        } else {
            // Video is marked visible in the shared config only when a token is present.
            ConfigManager.getInstance(this).setVideoHidden(false);
        }
        updateLayout();
        HtSdk.getInstance().init(pptContainer, videoViewContainer, 1, token, false);
        HtSdk.getInstance().setDesktopVideoContainer(desktopVideoContainer);
        resumeControls();
    }

    @Override
    void onControlsShown() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    void onControlsHidden() {
        if (titleBar != null) {
            // titleBar is null until onCreate has looked it up, so a hide before that is ignored.
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            // Consumes the key so the default back handling, which would finish the activity, does
            // not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HtSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HtSdk.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // The scheduler stops before the activity is torn down, and the SDK is released last,
        // after super.onDestroy.
        stopScheduler();
        super.onDestroy();
        HtSdk.getInstance().release();
    }
}

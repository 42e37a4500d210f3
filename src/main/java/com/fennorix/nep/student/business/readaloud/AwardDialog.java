/*
 * Shows a full-screen reward dialog with the user's photo, read count and read time, over a
 * looping light animation and a snowfall layer. The constructor only stores the values. onCreate
 * sets the layout, styles the window, then initViews finds the views, starts the animation and
 * calls bindData to fill them. Tapping close, or tapping the voice entry after ReadMyVoiceActivity
 * is launched, trims the root layout's children and cancels the dialog 300 ms later through the
 * handler field.
 */
package com.fennorix.nep.student.business.readaloud;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.voice.TimeSpan;
import com.fennorix.nep.student.widget.lottie.LottieAnimationView;
import com.fennorix.nep.student.widget.snowfall.SnowfallView;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖励语音的弹出页面
 * 页面点击事件
 */

public class AwardDialog extends Dialog implements View.OnClickListener {

    private ImageView photoView;//用户头像
    private ImageView closeButton;//关闭按钮
    private TextView readCountView;//阅读文章数
    private TextView readTimeView;//阅读时间
    private TextView myVideoView;//我的语音
    private RelativeLayout rootLayout;//跟布局
    /**
     * Used only to delay cancel() after a close or navigation tap.
     */
    private Handler handler = new Handler();
    private Context context;//　上下文
    private LottieAnimationView animationView;
    private SnowfallView snowView;//雪花效果
    private String readCount;                                     //　语音数量
    /**
     * Parsed as a long in bindData and passed to TimeSpan.fromSeconds.
     */
    private String readTimeMillis;
    private String imageId;

    public AwardDialog(@NonNull Context context, String imageId, String readCount, String readTime) {
        super(context, R.style.transparentDialog);
        this.context = context;
        this.imageId = imageId;
        this.readCount = readCount;
        this.readTimeMillis = readTime;
    }

    /**
     * Called after setContentView in onCreate. It sets the enter and exit animation and stretches
     * the window to fill the screen, anchored at the top.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.read_award_animation);
            WindowManager.LayoutParams params = window.getAttributes();

            window.setGravity(Gravity.TOP);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }


    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        // The snowfall view is inflated with no parent and inserted at index 0, so it draws behind
        // every child declared in the layout.
        snowView = (SnowfallView) LayoutInflater.from(context).inflate(R.layout.snow, null);
        rootLayout.addView(snowView, 0);

        //背景光效动画
        animationView = (LottieAnimationView) this.findViewById(R.id.iv_animation_bg);
        // The animation reads light.json and its bitmaps from the "images" assets folder, loops
        // without end and starts from progress 0.
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("light.json");
        animationView.loop(true);
        animationView.setProgress(0);
        animationView.playAnimation();

        //初始化　基础View
        photoView = (ImageView) findViewById(R.id.iv_photo);            //头像
        closeButton = (ImageView) findViewById(R.id.img_close);         //关闭按钮
        readCountView = (TextView) findViewById(R.id.tv_readCount);     //语音数量
        readTimeView = (TextView) findViewById(R.id.tv_read_time);      //阅读时长
        myVideoView = (TextView) findViewById(R.id.tv_myVideo);         //我的语音

        //设置点击事件
        closeButton.setOnClickListener(this);
        myVideoView.setOnClickListener(this);

        //绑定数据
        bindData();
    }


    /**
     * 绑定数据
     */
    private void bindData() {
        Map<String, String> params = new HashMap<>();
        // The photo URL is built from the stored image ID as its only query parameter and handed
        // to the image service to load into photoView.
        params.put("imgId", imageId);
        UilImageService imageService = new UilImageService();
        String url = ApiRequestHelper.buildRequestUrl("", params);
        imageService.display(photoView, url);
        readCountView.setText("" + readCount + "");

        // Long.parseLong throws NumberFormatException when the read time is null or not a whole
        // number, and that exception would leave onCreate before setup ends.
        TimeSpan gotTime = TimeSpan.fromSeconds(Long.parseLong(readTimeMillis));
        String inner = String.format("", gotTime.minutes,gotTime.seconds);
        String show = inner;
        readTimeView.setText(show + "");
    }


    private void dismissWithDelay() {
        // Removes children from the front until fewer than three remain, so the snowfall layer at
        // index 0 goes first. For example, with four children index 0 is removed twice, leaving
        // two.
        while (rootLayout.getChildCount() >= 3) {
            rootLayout.removeViewAt(0);
        }

        // cancel() runs 300 ms later rather than at once; each tap in that window posts another
        // cancel.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_close:
                dismissWithDelay();
                break;
            //点击我的语音
            case R.id.tv_myVideo:
                intent = new Intent(context, ReadMyVoiceActivity.class);
                // Writes "-1" to the session's new-voice flag before the activity starts.
                UserSession.setHavenewvoice("-1");
                context.startActivity(intent);

                // The activity is started from the dialog's stored context, and then the dialog is
                // closed through the same delayed path as the close button.
                dismissWithDelay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because findViewById finds nothing without
        // it.
        setContentView(R.layout.dialog_award);
        applyWindowStyle();
        initViews();
    }

}

/*
 * Links a SeekBar to playback seeking, both through the bar and through horizontal swipes over a
 * view group. A swipe across swipeWidth maps to the bar's whole range. While swiping, a popup
 * shows the target time and the signed offset, and on lift the player seeks if the swipe covered
 * at least 5% of swipeWidth. After each seek, a single-thread scheduler reads the SDK's current
 * video time once a second and moves the bar forward only. stopProgressUpdate ends that polling.
 */
package com.fennorix.nep.student.common.video.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennorix.common.util.ConfigManager;
import com.fennorix.common.util.DisplayUtils;
import com.fennorix.common.util.TimeFormatter;
import com.fennorix.nep.student.R;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.utils.ScreenUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SeekController {
    private int lastPosition = 0;
    private SeekBar seekBar;
    private TextView imgShowTv,imgShowTime;
    private ImageView imgShow;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> progressTask;
    private Context context;
    /**
     * Static, so the scaled touch slop from the latest constructor applies to every instance,
     * replacing the default of 10.
     */
    private static float touchSlop = 10;
    /**
     * touchDownX is the x of the last down event. seekRatio is the signed swipe distance as a
     * fraction of swipeWidth.
     */
    float touchDownX=0,seekRatio;
    /**
     * Public and reassignable. It defaults to the screen width in pixels, and a smaller value
     * makes the same swipe seek further.
     */
    public int swipeWidth;
    private int imgShowW,imgShowH;
    private PopupWindow popup;
    public SeekController(Context context, SeekBar seekBar){
        swipeWidth = DisplayUtils.getScreenWidth(context);
        this.seekBar = seekBar;
        this.context=context;
        imgShowW= ScreenUtils.dip2px(this.context, 160f);
        imgShowH= ScreenUtils.dip2px(this.context, 100f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPopup();
    }
    private void initPopup(){
        View mPopupView = View.inflate(context, R.layout.popupwindow_forward, null);
        imgShowTime = (TextView) mPopupView.findViewById(R.id.tv_forwardDetailTime);
        imgShowTv = (TextView) mPopupView.findViewById(R.id.tv_forwardTime);
        imgShow = (ImageView) mPopupView.findViewById(R.id.iv_forward);
        popup = new PopupWindow(mPopupView, imgShowW,imgShowH);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(false);
    }

    /**
     * Only zeroes the stored position and the bar; a running poller keeps going and moves the bar
     * forward again.
     */
    public void reset(){
        lastPosition = 0;
        if(seekBar != null){
            seekBar.setProgress(lastPosition);
        }
    }

    /**
     * Storing the target as lastPosition lets the forward-only poller accept times after a
     * backward seek. Otherwise every time at or below the old position would be ignored. The
     * poller is then restarted.
     */
    public void seekTo(long position){
        HtSdk.getInstance().playbackSeekTo(position);
        lastPosition =(int) position;
        startProgressUpdate();
    }
    public void bindTouch(final ViewGroup viewGroup) {
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        // Starts updating once the finger has moved touchSlop from the down point.
                        // After the popup is showing, it keeps updating even if the finger returns
                        // within the slop.
                        if (popup != null && (popup.isShowing() || !(Math.abs(x - touchDownX) < touchSlop))) {
                            //有效滑动
                            seekRatio = (x - touchDownX) * 1.0f /  swipeWidth;
                            if (( popup != null) & ( !popup.isShowing())) {
                                if(ConfigManager.getInstance(context).isPortrait()){
                                    // Centres the popup horizontally over the view. In portrait,
                                    // the vertical offset uses three quarters of the view's width
                                    // instead of its height.
                                    popup.showAsDropDown(viewGroup, (viewGroup.getWidth() - imgShowW) / 2, -(viewGroup.getWidth()/4*3 + imgShowH)/2);
                                }else {
                                    popup.showAsDropDown(viewGroup, (viewGroup.getWidth() - imgShowW) / 2, -(viewGroup.getHeight() + imgShowH) / 2);
                                }
                            }
                            // Target equals progress plus max times ratio. For example, a
                            // 270-pixel swipe on a swipeWidth of 1080 gives a ratio of 0.25, and
                            // with progress 600 and max 3600 the target is 1500. Negative results
                            // clamp to 0.
                            int currentMS = (int)((seekBar.getProgress()) + seekBar.getMax() * seekRatio);
                            if(currentMS<0){
                                currentMS=0;
                            }
                            imgShowTime.setText(TimeFormatter.formatDuration(currentMS) +"/"+TimeFormatter.formatDuration(seekBar.getMax()));
                            // At a target of 0 the offset label is left unchanged. The icon's
                            // selected state marks a backward swipe.
                            if (currentMS > 0) {
                                if (seekRatio >= 0) {
                                    // The offset shown is max times ratio, so 3600 × 0.25 reads
                                    // +900.
                                    imgShowTv.setText("+"+(int)( seekBar.getMax() * seekRatio)+"秒");
                                    imgShow.setSelected(false);
                                } else {
                                    imgShowTv.setText((int)(seekBar.getMax() * seekRatio)+"秒");
                                    imgShow.setSelected(true);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        x = event.getX();
                        seekRatio = (x - touchDownX) * 1.0f / swipeWidth;
                        // Swipes under 5% of swipeWidth, such as 54 pixels at 1080, only close the
                        // popup and do not seek.
                        if (Math.abs(seekRatio) >= 0.05) {
                            int currentMS = (int) ((seekBar.getProgress()) + seekBar.getMax() * seekRatio);
                            if(currentMS<=0){
                                currentMS = 0;
                            }
                            seekBar.setProgress(currentMS);
                            seekTo(currentMS);
                        }
                        imgShowTv.setText("-0秒");
                        if(!( popup == null) & (popup.isShowing())){
                            popup.dismiss();
                        }
                        break;
                }
                // Returning false passes each event on to the view group's own handling. Move and
                // up events only arrive if that handling consumes the down event.
                return false;
            }
        });
    }


    /**
     * Any running poller is stopped first, so only one scheduler exists at a time. The first tick
     * comes after one second, and later ticks follow every second.
     */
    public void startProgressUpdate() {
        if (executor != null && !executor.isShutdown()) {
            stopProgressUpdate();
        }
        Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                // Runs on the scheduler's thread, not the main thread.
                int currentPosition = (int) HtSdk.getInstance().getVideoCurrentTime();

                // Times at or before lastPosition are ignored, so the bar never moves back on its
                // own: with lastPosition 500, a reported 480 leaves it at 500.
                if (lastPosition < 0 || currentPosition <= lastPosition) return;
                lastPosition = currentPosition;
                // lastPosition is updated before this check, so a time past the duration still
                // becomes the new baseline even though the bar does not move.
                if (lastPosition < 0 || lastPosition > Integer.valueOf(PlaybackInfo.getInstance().getDuration())) {
                    return;
                }
                seekBar.setProgress(lastPosition);
            }
        };
        executor = Executors.newSingleThreadScheduledExecutor();
        this.progressTask = executor.scheduleAtFixedRate(progressTask, 1, 1, TimeUnit.SECONDS);
    }
    /**
     * Cancels the task with interruption, shuts the executor down and nulls both fields. When
     * nothing is running, both checks skip.
     */
    public void stopProgressUpdate() {
        if (progressTask != null) {
            progressTask.cancel(true);
        }
        progressTask = null;
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }

}

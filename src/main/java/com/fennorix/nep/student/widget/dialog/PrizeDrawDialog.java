/*
 * Runs a two-reel slot-machine dialog for a sign-in prize, then a separate reward popup. showLuck
 * stores the prize pools, target indices and count strings, then rebuilds and shows the slot
 * dialog. Pressing its sign button scrolls the pearl reel (slot_1) and the points reel (slot_2),
 * starts blinking lights, side animations and looping sound, locks cancelling and calls
 * SpinListener.onSign. When a reel stops, the scroll listener snaps both reels to their indices,
 * stops lights and sound, dismisses the slot dialog and calls onSpinEnd. showReward builds a fresh
 * popup listing the nonzero amounts; after its GIF ends, the prize panel shows and a second later
 * the popup closes and FinishListener fires.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.GifView;
import com.fennorix.nep.student.widget.luckview.OnWheelChangedListener;
import com.fennorix.nep.student.widget.luckview.OnWheelScrollListener;
import com.fennorix.nep.student.widget.luckview.WheelView;
import com.fennorix.nep.student.widget.luckview.adapters.PrizeEntiy;
import com.fennorix.nep.student.widget.luckview.adapters.PrizeWheelAdapter;

public class PrizeDrawDialog {
    private Context context;
    /**
     * Overwritten by every create call, so it holds only the most recently created object.
     */
    private static PrizeDrawDialog instance;


    /**
     * Its parity picks between the two light backgrounds, and it is reset past 10000 so it stays
     * bounded.
     */
    private int lightTick;

    //提交签到按钮
    private ImageView signButton;

    // Slot machine
    private View luckView;
    private SoundPool soundPool;
    /**
     * Reel pools set by showLuck: the pearl pool feeds slot_1 and the point pool feeds slot_2.
     */
    private PrizeEntiy[] pearlPrizes, pointPrizes;
    /**
     * The item each reel must end on, used both for the scroll distance and for the final
     * setCurrentItem snap.
     */
    private int pearlIndex, pointIndex;
    /**
     * Shown in the status text once the reels stop.
     */
    private String pearlCount, pointCount;
    private SpinListener spinListener;
    private LinearLayout lightLayout; //灯光背景
    private ImageView leftIcon, rightIcon;//老虎机旁灯光

    /**
     * Any message ends the reward flow: the reward popup is torn down first, then the finish
     * listener, if set, is told. The GIF end callback sends message 0 here one second after the
     * prize appears.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideReward();
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
    };
    /**
     * Reposts the light blinker; onScrollingFinished removes the blinker from this handler.
     */
    private Handler handler = new Handler();

    private Runnable lightBlinker = new Runnable() {
        @Override
        public void run() {
            if (lightTick > 10000) {
                lightTick = 0;
            }
            if (lightTick % 2 == 0) {
                lightLayout.setBackgroundResource(R.drawable.ic_light_bg_one);
            } else {
                lightLayout.setBackgroundResource(R.drawable.ic_light_bg_two);
            }
            lightTick++;
            // Reschedules itself every 100 ms, so the background alternates ten times a second
            // until removed.
            handler.postDelayed(lightBlinker, 100);
        }
    };

    //奖励弹窗
    private ContentDialog rewardDialog;
    private View rewardView;
    private ImageView lightOne, lightTwo, closeButton;
    private GifView gifView;

    //老虎机dialog
    private ContentDialog luckDialog;

    //奖励弹窗关闭后的回调
    private FinishListener finishListener;
    public interface FinishListener {
        public void onFinish();
    }

    //签到成功响应回调
    public interface SpinListener {
        public void onSign();

        public void onSpinEnd();
    }

    //奖品布局
    private LinearLayout prizeLayout;

    //弹窗老虎机开始滑动
    private boolean spinning = false;

    public PrizeDrawDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new object and stores it in the static field.
     */
    public static PrizeDrawDialog create(Context context) {
        instance = new PrizeDrawDialog(context);
        return instance;
    }

    private WheelView findWheel(int id) {
        return (WheelView) luckView.findViewById(id);
    }

    private LinearLayout pearlLayout;//珍珠布局layout_dialog_zhenzhu
    private LinearLayout shellLayout;//彩贝布局layout_dialog_caiben
    private LinearLayout pointsLayout;//积分布局layout_dialog_jifen
    private TextView shellText;//彩贝数量tv_dialog_caiben
    private TextView pointsText;//积分数量tv_dialog_jifen
    private TextView pearlText;//珍珠数量tv_dialog_zhenzhu

    /**
     * 转动老虎机的一列，i为1时按珍珠奖池计算滑动距离，为0时按积分奖池计算
     */

    private void spinSlot(int id, float sp, int i) {
        // The distance is ten full passes over the pool plus sp item heights. For example, 8
        // prizes, an item height of 60 and sp 3 give 8*60*10 + 60*3 = 4980 pixels, scrolled over
        // 5300 ms. Any i other than 0 or 1 keeps the fixed 750.
        WheelView wheel = findWheel(id);
        int height = 750;
        if (i == 0) {
            height = (int) (pointPrizes.length * wheel.getItemHeight() * 10 + wheel.getItemHeight() * sp);
            Log.i("info", "积分滑动距离==" + height);
        } else if (i == 1) {
            height = (int) (pearlPrizes.length * wheel.getItemHeight() * 10 + wheel.getItemHeight() * sp);
            Log.i("info", "珍珠滑动距离==" + height);
        }

        wheel.scroll(height, 5300);
    }

    /**
     * 显示奖品池中的数据
     */
    private void setupSlot(int id, PrizeEntiy[] entiys) {
        // Does nothing without a context. Each reel gets its own adapter over its pool and starts
        // at item 0. It is cyclic so the long scroll wraps, and disabled so the user cannot drag
        // it; both reels share the two listeners.
        if (context != null) {
            WheelView wheel = findWheel(id);
            PrizeWheelAdapter<PrizeEntiy> adapter = new PrizeWheelAdapter<PrizeEntiy>(context, entiys, R.layout.luck_item_layout,
                    R.id.tv_tag, R.id.iv_tag);
            adapter.setTextSize(18);
            wheel.setViewAdapter(adapter);
            wheel.setCurrentItem(0);
            wheel.addChangingListener(wheelScrollListener);
            wheel.addScrollingListener(wheelListener);
            wheel.setCyclic(true);
            wheel.setEnabled(false);
        }

    }

    /**
     * 老虎机后面抽奖提示框
     */

    private void buildRewardDialog() {
        // The views looked up here are the ones that showRewardValues and the GIF end callback
        // change later, so this must run before either of them.
        if (context != null) {
            rewardDialog = new ContentDialog.Builder().build(context, R.layout.dialog_reward_layout);
            rewardDialog.setCancelable(true);
            rewardDialog.setCloseListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    rewardDialog.cancel();
                }
            });
            rewardView = rewardDialog.getContentView();
            lightOne = (ImageView) rewardView.findViewById(R.id.iv_light_one);
            closeButton = (ImageView) rewardView.findViewById(R.id.iv_close);
            lightTwo = (ImageView) rewardView.findViewById(R.id.iv_light_two);
            gifView = (GifView) rewardView.findViewById(R.id.myGifView);
            prizeLayout = (LinearLayout) rewardView.findViewById(R.id.layout_prize);
            pointsLayout = (LinearLayout) rewardView.findViewById(R.id.layout_dialog_jifen);
            pearlLayout = (LinearLayout) rewardView.findViewById(R.id.layout_dialog_zhenzhu);
            shellLayout = (LinearLayout) rewardView.findViewById(R.id.layout_dialog_caiben);
            shellText = (TextView) rewardView.findViewById(R.id.tv_dialog_caiben);
            pointsText = (TextView) rewardView.findViewById(R.id.tv_dialog_jifen);
            pearlText = (TextView) rewardView.findViewById(R.id.tv_dialog_zhenzhu);

            gifView.setmOnGifEndListener(new GifView.OnGifEndListener() {
                @Override
                public void onGifEnd(ImageView image) {
                    // Once the GIF ends it is stopped and hidden, and the close button and prize
                    // panel take its place, sized to the GIF image.
                    gifView.setIsEnable(false);
                    gifView.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    prizeLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams closeParam = (RelativeLayout.LayoutParams) image
                            .getLayoutParams();
                    closeParam.height = gifView.getGifImageHeight();
                    closeParam.width = gifView.getGifImageWidth();
                    closeButton.setLayoutParams(closeParam);

                    RelativeLayout.LayoutParams gifImageParams = (RelativeLayout.LayoutParams) prizeLayout
                            .getLayoutParams();
                    gifImageParams.height = gifView.getGifImageHeight();
                    gifImageParams.width = gifView.getGifImageWidth();
                    // Prize content starts a third of the way down the GIF area, so 300 px tall
                    // gives 100 px top padding, with 50 px on the right.
                    prizeLayout.setPadding(0, gifImageParams.height / 3, 50, 0);
                    // After a one-second pause, message 0 ends the reward flow through
                    // finishHandler.
                    finishHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishHandler.sendEmptyMessage(0);
                        }
                    }, 1000);
                }
            });
        }
    }

    private void showRewardValues(String points, String pearls, String shells) {

        // Empty or "0" amounts blank their text, and any blank text hides its row below. For
        // example, points "5", pearls "0" and shells "" show only "+5" in the points row.
        if (!TextUtils.isEmpty(points) && !"0".equals(points)) {
            pointsText.setText("+" + points);// 积分
        } else {
            pointsText.setText("");
        }
        if (!TextUtils.isEmpty(pearls) && !"0".equals(pearls)) {
            pearlText.setText("+" + pearls);// 珍珠
        } else {
            pearlText.setText("");
        }

        if (!TextUtils.isEmpty(shells) && !"0".equals(shells)) {
            // Only the shell row is made visible here. The other rows rely on the freshly inflated
            // popup that showReward always builds.
            shellLayout.setVisibility(View.VISIBLE);
            shellText.setText("+" + shells);// 彩贝
        } else {
            shellText.setText("");
        }


        if (TextUtils.isEmpty(shellText.getText())) {
            shellLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(pearlText.getText())) {
            pearlLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(pointsText.getText())) {
            pointsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示老虎机弹窗的内容
     */
    private void buildLuckDialog() {
        if (context != null) {
            // Created again with each slot dialog, because onScrollingFinished releases the
            // previous pool.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(context, R.raw.prize_music, 1);

            luckDialog = new ContentDialog.Builder().build(context, R.layout.luck_dialog_layout);

            //关闭老虎机
            luckDialog.setCloseListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                    // Close is ignored while a reel is moving.
                    if (!spinning) {
                        luckDialog.cancel();
                    }
                }
            });

            luckView = luckDialog.getContentView();

            lightLayout = (LinearLayout) luckView.findViewById(R.id.layout_light);
            leftIcon = (ImageView) luckView.findViewById(R.id.iv_left);
            rightIcon = (ImageView) luckView.findViewById(R.id.iv_right);

            // The pools must already be set by showLuck, since setupSlot reads them here.
            setupSlot(R.id.slot_1, pearlPrizes);
            setupSlot(R.id.slot_2, pointPrizes);


            signButton = (ImageView) luckView.findViewById(R.id.btn_sign);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pressed image, a 40 dp top margin and the disabled state make the press
                    // one-shot for this dialog.
                    signButton.setImageResource(R.drawable.ic_btn_sign_pressed);
                    RelativeLayout.LayoutParams signButtonParams = (RelativeLayout.LayoutParams) signButton
                            .getLayoutParams();
                    signButtonParams.topMargin = dpToPx(40);
                    signButton.setLayoutParams(signButtonParams);
                    signButton.setEnabled(false);

                    spinSlot(R.id.slot_1, pearlIndex, 1);
                    Log.i("info", "珍珠位置==" + pearlIndex);
                    spinSlot(R.id.slot_2, pointIndex, 0);
                    Log.i("info", "积分位置==" + pointIndex);
                    // The first blinker tick is posted through finishHandler; later ticks repost
                    // through handler.
                    finishHandler.postDelayed(lightBlinker, 100);
                    startLightAnim();

                    playSound();

                    // The back key and outside touches are blocked until the change listener sees
                    // the reels at rest.
                    luckDialog.setCancelable(false);
                    if (spinListener != null) {
                        spinListener.onSign();
                    }
                }
            });

        }
    }

    /**
     * 老虎机播放的声音效果
     */
    private void playSound() {
        // A loop value of -1 repeats the sound until it is stopped at the end of the spin.
        soundPool.play(1, 1.0f, 1.0f, 0, -1, 1.0f);
    }

    /**
     * 关闭老虎机弹窗
     */
    private void dismissLuckDialog() {
        if (luckDialog != null && luckDialog.isShowing()) {
            luckDialog.cancel();
        }
        // The field is nulled even when the dialog was not showing; the scroll finish path treats
        // null as no active slot dialog.
        luckDialog = null;
    }

    /**
     * 启动老虎机左右灯动画
     */
    private void startLightAnim() {
        // The casts below require these resources to be animation drawables.
        leftIcon.setImageResource(R.drawable.anim_left);
        rightIcon.setImageResource(R.drawable.anim_right);
        ((AnimationDrawable) leftIcon.getDrawable()).start();
        ((AnimationDrawable) rightIcon.getDrawable()).start();
    }

    /**
     * 停止老虎机灯动画
     */
    private void stopLightAnim() {
        // Replacing the images with static drawables ends the animated display.
        leftIcon.setImageResource(R.drawable.ic_left_center_icon);
        rightIcon.setImageResource(R.drawable.ic_right_center_icon);
    }

    /**
     * 更新抽中的是什么东西
     */
    private void updateStatusText() {
        // The view is looked up on every call, so luckView must still hold the slot layout.
        TextView pwdStatusText = (TextView) luckView.findViewById(R.id.pwd_status);
        pwdStatusText.setText(buildStatusText());
    }

    private CharSequence buildStatusText() {
        // A null count appears as the text "null".
        return "抽得奖励：" + pearlCount + "珍珠，" + pointCount + "积分";
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds the result: 40 dp at density 2.0 gives 80.5, which
        // becomes 80.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * 关掉弹窗抽回来的弹窗
     */
    public void hideReward() {
        // The dialog is cancelled when it is showing and always dropped, so showReward builds a
        // fresh one.
        if (gifView != null) {
            gifView.stop();
        }
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.cancel();
        }
        rewardDialog = null;
    }

    /**
     * 弹出签到抽奖完毕之后奖品的弹窗
     *
     * @param points 积分
     * @param pearls 珍珠
     * @param shells 彩贝
     */
    public void showReward(String points, String pearls, String shells) {
        // hideReward always nulls the field, so every call builds a new popup and no visibility
        // change carries over from an earlier one.
        hideReward();
        if (rewardDialog == null) {
            buildRewardDialog();
        }
        if (context != null && rewardDialog != null) {
            showRewardValues(points, pearls, shells);
            rewardDialog.show();
        }
    }

    /**
     * 抽签到之后老虎机的弹窗
     *
     * @param pointprizes 奖励的池子
     * @param pearlPrizes 奖励的池子
     * @param pointIndex  指定位置
     * @param pearlIndex  指定位置
     * @param pointCount  奖励的积分信息
     * @param pearlCount  奖励的珍珠信息
     * @param listener    签到及转动结束的监听器
     */
    public void showLuck(PrizeEntiy[] pointprizes, PrizeEntiy[] pearlPrizes,
                         int pointIndex, int pearlIndex, String pointCount, String pearlCount, SpinListener listener) {

        // The fields are stored before the dialog is built, because setupSlot and the sign button
        // read them.
        this.pointIndex = pointIndex;
        this.pointPrizes = pointprizes;
        this.pearlPrizes = pearlPrizes;
        this.pearlIndex = pearlIndex;
        this.pointCount = pointCount;
        this.pearlCount = pearlCount;
        spinListener = listener;

        // Any earlier slot dialog is cancelled, so each call starts with a fresh layout, sound
        // pool and reels.
        dismissLuckDialog();

        if (luckDialog == null) {
            buildLuckDialog();
        }
        if (context != null && luckDialog != null) {
            luckDialog.show();
        }
    }

    /**
     * Both wheels register this listener; the finish steps run only for the first wheel that stops.
     */
    OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            spinning = true;
        }

        /**
         * 停止滑动之后执行
         */
        @Override
        public void onScrollingFinished(WheelView wheel) {
            spinning = false;
            if (luckDialog == null) {
                return;
            }
            updateStatusText();
            // Both reels are set to their target items, so the final display does not depend on
            // where the scroll distance stopped them.
            findWheel(R.id.slot_1).setCurrentItem(pearlIndex);
            findWheel(R.id.slot_2).setCurrentItem(pointIndex);
            // Stops the blinker reposting before the side lights return to their static images.
            handler.removeCallbacks(lightBlinker);
            stopLightAnim();
            // The pool is released here, which is why buildLuckDialog creates a new one.
            if (soundPool != null) {
                soundPool.stop(1);
                soundPool.release();
            }
            //老虎机不显示
            dismissLuckDialog();
            // onSpinEnd is called only after the slot dialog has been dismissed.
            if (spinListener != null) {
                spinListener.onSpinEnd();
            }
        }
    };

    private OnWheelChangedListener wheelScrollListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Ignored during a spin. At rest it refreshes the status text and allows cancelling
            // again, undoing the lock set when the sign button was pressed.
            if (!spinning && luckDialog != null) {
                updateStatusText();
                luckDialog.setCancelable(true);
            }
        }
    };
}

/*
 * Runs a looping card carousel on a ViewPager: setData builds a CardPagerAdapter with the data
 * size plus two edge pages, sizes and pads the pager from the screen width, attaches the card
 * scaling and starts a timed task. The task advances currentPage through the poller and, after
 * reaching the trailing edge page, jumps back to page 1 without animation; the page-change
 * listener does the same jump at both edge pages for manual swipes. A press pauses the timer and a
 * release restarts it, while touchable only decides whether the pager reacts to the gesture.
 */
package com.fennorix.nep.student.widget.customviewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.pollingView.PollingHandler;

import java.util.List;

/**
 * <p>
 * 贝塞尔无限轮播viewpager
 */
public class BezierViewPager extends ViewPager  {
    /**
     * When false the pager neither intercepts nor handles touches, yet dispatchTouchEvent still
     * pauses and resumes auto-scroll.
     */
    private boolean touchable = true;
    /**
     * Created on the first setScaleFactor call that finds a CardSource adapter; later calls only
     * change its scale step.
     */
    private CardTransformer cardTransformer;
    //轮询器
    private PollingHandler poller=new PollingHandler();
    private long delay=3000L;//延迟
    /**
     * Number of real items; with the two edge pages, pager positions run from 0 to itemCount + 1.
     */
    private int itemCount = 0;// item数量
    /**
     * Position the timer last moved to; the scroll-state listener overwrites it with the pager's
     * actual position.
     */
    private int currentPage = 1;//初始页
    private boolean autoPlay = true;// 自动播放

    /**
     * 无限轮播task
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
           // With one item or none there is nothing to rotate, so the task ends without reposting
           // itself.
           if (itemCount > 1 && autoPlay) {
               // Steps forward and wraps after the trailing edge page; with itemCount 3 the
               // sequence is 1, 2, 3, 4, then (4 % 4) + 1 = 1.
               currentPage = (currentPage % (itemCount + 1)) + 1;
                // Returning to 1 means the pager sits on the trailing edge page, which shows the
                // first item, so an unanimated jump looks seamless.
                if (currentPage == 1) {
                   setCurrentItem(currentPage, false);
                   poller.postTask(autoScrollTask,delay);
                } else if (currentPage == itemCount + 1) {
                   // The edge page is reached with a smooth scroll and the next tick comes after
                   // only 500 ms, so the jump back to page 1 follows quickly.
                   setCurrentItem(currentPage);
                   poller.postTask(autoScrollTask,500L);
                } else {
                   setCurrentItem(currentPage);
                   poller.postTask(autoScrollTask,delay);
                }
            }
        }
    };


    public BezierViewPager(Context context) {
        super(context);
    }


    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; at density 1.5, 3 dp gives 4.5 +
     * 0.5 = 5 px.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The task is removed before being posted again, so each call, such as one per touch release,
     * restarts the full delay.
     */
    public void startAutoScroll() {
        poller.removeTask(autoScrollTask);
        poller.postTask(autoScrollTask,delay);
    }

    /**
     * Null data leaves the pager untouched; any other list, even an empty one, installs a new
     * adapter and starts the timer, which only turns pages when more than one item exists.
     */
    public void setData(Activity activity, List<Object> data) {
        if (data != null) {
            itemCount = data.size();
            //屏幕实际宽
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            //bezier自定义适配器
            CardPagerAdapter adapter = new CardPagerAdapter(getContext());
            adapter.addData(data);
            //设置按压cardView浮动动画效果
            int margin = width / 25;
            // On a 1000 px wide screen this is a maximum elevation of 40, and leftOffset below
            // gives 125 px of side padding.
            adapter.setMaxElevation(margin);
            //设置左右间隙
            int leftOffset = width / 8;
            //控制间隙
            int offset = (int) ((leftOffset * 0.565f) - (1.5f * margin + dpToPx(3) - (margin + dpToPx(3)) * 0.565f));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) activity.getResources().getDimension(R.dimen.DIMEN_320PX));
            layoutParams.topMargin = (int) activity.getResources().getDimension(R.dimen.DIMEN_100PX);
            setLayoutParams(layoutParams);
            // Side padding with clipToPadding off lets the neighbouring cards show in the gaps
            // instead of being cut at the padding edge.
            setPadding(leftOffset, 0, leftOffset, 0);
            setClipToPadding(false);
            setAdapter(adapter);
            // Must follow setAdapter, because setScaleFactor only attaches the transformer when
            // the current adapter is a CardSource.
            setScaleFactor(0.2f);
            startAutoScroll();

            // Landing on or starting a drag from page 0 moves to the last real page, and the
            // trailing edge page moves to page 1, both without animation.
            setOnPageChangeListener(new OnPageChangeListener() {
                //当前滑动State
                @Override
                public void onPageScrollStateChanged(int state) {
                    try {
                        currentPage = getCurrentItem();
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                if (currentPage == 0) {
                                    setCurrentItem(itemCount, false);
                                } else if (currentPage == itemCount + 1) {
                                    setCurrentItem(1, false);
                                }
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                if (currentPage == itemCount + 1) {
                                    setCurrentItem(1, false);
                                } else if (currentPage == 0) {
                                    setCurrentItem(itemCount, false);
                                }
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                break;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {

                }
            });
        }
    }


    /**
     * Only removes the pending task; autoPlay stays as it is, so the next touch release posts it
     * again.
     */
    public void stopAutoScroll() {
        poller.removeTask(autoScrollTask);
    }

    /**
     * 设置缩放比例
     *
     * @param scaleFactor 比例系数
     */
    public void setScaleFactor(float scaleFactor) {
        // Only a CardSource adapter supports scaling
        if (CardSource.class.isInstance(getAdapter())) {
            if (cardTransformer == null) {
                cardTransformer = new CardTransformer();
                cardTransformer.attach(this, (CardSource) getAdapter());
            }
            cardTransformer.setScaleStep(scaleFactor);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the touchable checks, so every press pauses the timer and every release,
        // cancel or outside touch restarts it.
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: //stop auto scroll
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE: //start auto scroll
                    startAutoScroll();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchable && super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        try {
            super.setCurrentItem(item, smoothScroll);
        } catch (Exception e) {
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}

/*
 * Emits floating image bubbles inside a RelativeLayout. Each emitBubbles call adds count
 * ImageViews, and each one moves along a random cubic Bezier path from the bottom centre of the
 * given w by h area to a random point on its top edge while fading out. When the path animation
 * ends, the view removes itself. setDrawables or useDefaultDrawables must supply at least one
 * drawable first, because each bubble picks an image at random from that list.
 */
package com.fennorix.nep.student.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {
    private int durationMillis = 3000;
    private List<Drawable> drawables = new ArrayList<>();
    private int bottomMargin = 0;
    private int offsetDistance = 20;
    private float endScale = 1;
    private float startScale = 1;
    /**
     * Start is (w/2, h) and end is (random x, 0). The first control point lies within the middle
     * 80% horizontally and the lower half vertically. The second control point's y is below h
     * minus the first's y, e.g. h = 1000 and y1 = 800 keep y2 under 200.
     */
    private ValueAnimator createPathAnimator(final ImageView view, int w, int h){

        float[] current= new float[2];
        current[0]= w/2;
        current[1]= h;
        float[] endF = new float[2];
        // 第一个控制点
        float[]pointF= new float[2];
        pointF[0]= (float)( w *0.1) + (float)(Math.random() * w *0.8);
        pointF[1]= (float)(h - Math.random()* h *0.5);

        // 第二个控制点
        float[]pointF1= new float[2];
        pointF1[0]= (float)(Math.random()* w);
        pointF1[1]= (float)(Math.random()*(h - pointF[1]));

        endF[0]= (float)(Math.random()* w);
        endF[1]=0;

        ValueAnimator animator= ValueAnimator.ofObject(new BezierEvaluator(pointF,pointF1),current,endF);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation){
                // The ImageView has default params in a RelativeLayout, so it sits at top-left and
                // the translation acts as the absolute position of its corner.
                float[] nowLocation =(float[]) animation.getAnimatedValue();
                view.setTranslationX(nowLocation[0]);
                view.setTranslationY(nowLocation[1]);
            }
        });
        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Removing the view and dropping its drawable stops finished bubbles from piling
                // up in the layout.
                removeView(view);
                view.setImageDrawable(null);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }
        });

        return animator;
    }

    private void addBubble(int w,int h){
        // bottomMargin is in dp and is converted to pixels to lift the start point; with the
        // default 0, h is unchanged.
        h = h-dpToPx(getContext(), bottomMargin);
        // Picks 0, 1 or 2 with equal odds: it shifts the width by offsetDistance raw pixels either
        // way or lowers the start, e.g. w = 400 in case 0 starts at x = 190.
        int bezier = (int)(Math.random()*3);
        switch (bezier){
            case 0:
                w = w-offsetDistance;
                break;
            case 1:
                w = w+offsetDistance;
                break;
            case 2:
                h = h-offsetDistance;
                break;
        }
        // Math.random() is below 1, so the index lies in 0..size-1; an empty list gives index 0,
        // and get throws.
        int bubble = (int)(drawables.size()*Math.random());
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawables.get(bubble));
        addView(imageView);

        ObjectAnimator alpha=ObjectAnimator.ofFloat(imageView,"alpha",1f,0f);
        alpha.setDuration(durationMillis);

        ObjectAnimator scaleX=ObjectAnimator.ofFloat(imageView,"scaleX",
                startScale,endScale);
        scaleX.setDuration(durationMillis);

        ObjectAnimator scaleY=ObjectAnimator.ofFloat(imageView,"scaleY",
                startScale,endScale);
        scaleY.setDuration(durationMillis);

        ValueAnimator pointAnimator=createPathAnimator(imageView, w, h);

        AnimatorSet animatorSet=new AnimatorSet();
        // All four animators share durationMillis, so fade, scale and motion end together. Both
        // scales default to 1, which leaves the size unchanged.
        animatorSet.play(pointAnimator).with(alpha).with(scaleX).with(scaleY);
        animatorSet.start();
    }

    public class BezierEvaluator implements TypeEvaluator<float[]>{
        private float[] pointF1=new float[2];
        private float[] pointF2=new float[2];

        public BezierEvaluator(float[] pointF1,float[]pointF2){
            this.pointF1= pointF1;
            this.pointF2= pointF2;
        }

        @Override
        public float[] evaluate(float time,float[]startF,float[]endF){
            return interpolate(time, startF, endF);
        }

        /**
         * Per axis, this is the cubic Bezier (1-t)^3 P0 + 3t(1-t)^2 P1 + 3t^2(1-t) P2 + t^3 P3. At
         * t = 0.5, x values 200, 100, 300 and 50 give 25 + 37.5 + 112.5 + 6.25 = 181.25. Each
         * frame gets a new array.
         */
        public float[] interpolate(float time,float[]startF,float[]endF){
            float timeLeft= 1.0f- time;
            float[] point=new float[2];

            point[0]= startF[0]* timeLeft * timeLeft * timeLeft
                    + 3* pointF1[0]* time * timeLeft * timeLeft
                    + pointF2[0]*3* time * time * timeLeft
                    + endF[0]* time * time * time;
            point[1]= startF[1]* timeLeft * timeLeft * timeLeft
                    + 3* pointF1[1]* time * timeLeft * timeLeft
                    + pointF2[1]*3* time * time * timeLeft
                    + endF[1]* time * time * time;
            return point;
        }
    }

    public int dpToPx(Context context, float dp){
        final float scale=context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int)(dp * scale +0.5f);
    }

    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 使用默认图片素材
     */
    public BubbleView useDefaultDrawables() {
        // Replaces any earlier list rather than adding to it.
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.live_ic_love1));
        drawables.add(getResources().getDrawable(R.drawable.live_ic_love2));
        drawables.add(getResources().getDrawable(R.drawable.live_ic_love3));
        drawables.add(getResources().getDrawable(R.drawable.live_ic_love4));
        setDrawables(drawables);
        return this;
    }

    public BubbleView setDrawables(List<Drawable> drawables) {
        // Keeps the caller's list itself, so later changes to that list affect which images are
        // picked.
        this.drawables = drawables;
        return this;
    }


    /**
     * All bubbles start in the same frame with independent random paths; a count of zero or less
     * adds nothing.
     */
    public void emitBubbles(int w, int h, int count) {
        for (int i=0;i< count;i++){
            addBubble(w,h);
        }
    }
}

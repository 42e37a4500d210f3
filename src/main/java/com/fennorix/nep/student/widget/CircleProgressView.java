/*
 * Draws a circular progress ring. It shows a grey full circle, a red arc that grows clockwise from
 * the bottom by progress over maxProgress, and the number with a smaller percent sign in the
 * centre. Two optional hint lines and a bitmap indicator at the arc's end follow. onDraw
 * recomputes arcBounds before drawIndicator reads it, so the indicator must be drawn after the
 * bounds are set.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.nep.student.R;

/**
 * 圆形进度控件
 */
public class CircleProgressView extends View {

	/** Indicator的id */
	private int resId;
	/** 最大值 */
	private int maxProgress = 100;
	/** 当前 */
	private int progress = 0;
	/** 圆弧区域 */
	private final RectF arcBounds;
	/** 画笔 */
	private final Paint paint;
	/** 圆的粗度 */
	private final int strokeWidth = 10;
	/** 文字的粗度 */
	private final int thinStrokeWidth = 2;
	/** 上下文 */
	private final Context context;
	/** 中间的提示 */
	private String hint1;
	/** 底部的提示 */
	private String hint2;
	/** 图像 */
	private Bitmap indicatorBitmap;

	public CircleProgressView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		resId = R.drawable.ic_tuoyuan;
		this.context = context;
		this.arcBounds = new RectF();
		this.paint = new Paint();
		this.indicatorBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
	}

	/**
	 * 根据当前进度计算移动小球的位置并绘制
	 * 
	 * @param canvas
	 */
	private void drawIndicator(Canvas canvas) {
		int radius = (int) (this.arcBounds.width() / 2);
		int indicatorWidth = this.indicatorBitmap.getWidth();
		int indicatorHeight = this.indicatorBitmap.getHeight();
		// Turns the progress fraction of a full 360-degree turn into an angle. At 0 the point is
		// directly below the centre. At 25 of 100 it lies one radius to the left, which matches
		// the arc drawn from 90 degrees.
		double pos_xt = (int) (this.arcBounds.centerX() - radius * Math.sin((float) progress / maxProgress * (0.017453292519943295d) * 360));
		double pos_yt = (int) (this.arcBounds.centerY() + radius * Math.cos((float) progress / maxProgress * (0.017453292519943295d) * 360));
		int pos_x = (int) pos_xt;
		int pos_y = (int) pos_yt;
		// Subtracting half the bitmap size centres the bitmap on the computed point.
		int left = pos_x - indicatorWidth / 2;
		int top = pos_y - indicatorHeight / 2;
		canvas.drawBitmap(indicatorBitmap, left, top, this.paint);
	}

	public int getMaxProgress() {
		return this.maxProgress;
	}

	public int getmResId() {
		return this.resId;
	}

	public String getmTxtHint1() {
		return this.hint1;
	}

	public String getmTxtHint2() {
		return this.hint2;
	}

	/**
	 * 绘制圆形进度条
	 */
	@Override
	protected void onDraw(final android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		// 得到宽高
		int width_Of_Whole_View = getWidth();
		int height_Of_Whole_View = getHeight();
		// When the view is not square, both sizes are clamped to the smaller side, so the ring
		// stays round and is anchored at the top-left.
		int min = 0;
		// 取出最小的值
		if (width_Of_Whole_View != height_Of_Whole_View) {
			min = Math.min(width_Of_Whole_View, height_Of_Whole_View);
			width_Of_Whole_View = height_Of_Whole_View = min;
		}
		// 处理锯齿
		this.paint.setAntiAlias(true);
		// 设置颜色
		this.paint.setColor(Color.rgb(233, 233, 233));
		// 初始化画布
		canvas.drawColor(Color.TRANSPARENT);
		// 设置圆线的宽度
		this.paint.setStrokeWidth(strokeWidth);
		// 设置画笔样式 为空心
		this.paint.setStyle(Paint.Style.STROKE);
		// 获得图形区域
		this.arcBounds.left = this.indicatorBitmap.getWidth() / 2 + 5;
		// The inset is half the indicator width plus 5 px on every side, and the width is also
		// used for top and bottom. This leaves room for the indicator bitmap on the ring.
		this.arcBounds.top = this.indicatorBitmap.getWidth() / 2 + 5;
		this.arcBounds.right = width_Of_Whole_View - 5 - this.indicatorBitmap.getWidth() / 2;
		this.arcBounds.bottom = height_Of_Whole_View - 5 - this.indicatorBitmap.getWidth() / 2;

		// 绘制背景色
		canvas.drawArc(this.arcBounds, 0, 360, false, this.paint);
		this.paint.setColor(Color.rgb(255, 0, 0));
		// 绘制主题色
		canvas.drawArc(this.arcBounds, 90, (float) progress / this.maxProgress * 360, false, this.paint);
		// 设置圆线的宽度
		this.paint.setStrokeWidth(thinStrokeWidth);
		String centerTxt = "" + this.progress;
		// 设置字体的大小
		int textSize = height_Of_Whole_View / 4;
		this.paint.setTextSize(textSize);
		// 计算字体的宽度
		int fontWidth = (int) paint.measureText(centerTxt, 0, centerTxt.length());
		this.paint.setStyle(Paint.Style.FILL);
		// 绘制中心的数字
		canvas.drawText(centerTxt, width_Of_Whole_View / 2 - fontWidth / 2, height_Of_Whole_View / 2 + textSize / 2, this.paint);
		String sign = "%";
		// 设置Sign大小
		this.paint.setTextSize(textSize / 3 * 2);
		// 绘制中心的百分号
		canvas.drawText(sign, width_Of_Whole_View / 2 + fontWidth / 2, height_Of_Whole_View / 2 + textSize / 2, this.paint);
		// 如果hint1不为空，则绘制文字
		if (!TextUtils.isEmpty(hint1)) {
			String hint = this.hint1;
			this.paint.setStrokeWidth(2);
			// 设置字体大小
			this.paint.setTextSize((int) (this.arcBounds.width() / 8));
			this.paint.setColor(Color.rgb(153, 153, 153));
			// 计算字体宽度
			fontWidth = (int) paint.measureText(hint, 0, hint.length());
			this.paint.setStyle(Paint.Style.FILL);
			// 绘制
			canvas.drawText(hint, width_Of_Whole_View / 2 - fontWidth / 2, this.arcBounds.width() / 4 + (int) (this.arcBounds.width() / 8), this.paint);
		}
		// 如果hint2不为空，则绘制文字
		if (!TextUtils.isEmpty(hint2)) {
			String hint = this.hint2;
			this.paint.setStrokeWidth(2);
			// 设置字体大小
			this.paint.setTextSize((int) (this.arcBounds.width() / 8));
			fontWidth = (int) paint.measureText(hint, 0, hint.length());
			this.paint.setStyle(Paint.Style.FILL);
			// 绘制
			canvas.drawText(hint, this.arcBounds.width() / 2 - fontWidth / 2, 3 * this.arcBounds.width() / 4 + (int) (this.arcBounds.width() / 8 / 2), this.paint);
		}
		// 绘制指示器
		drawIndicator(canvas);
	}

	/**
	 * 设置最大值
	 * 
	 * @param max
	 */
	public void setMaxProgress(final int max) {
		this.maxProgress = max;
	}

	/**
	 * 设置当前值（在UI线程中刷新画面）
	 * 
	 * @param progress
	 */
	public void setProgress(final int progress) {
		this.progress = progress;
		// invalidate is meant for the UI thread; setProgressNotInUiThread uses postInvalidate for
		// other threads.
		invalidate();
	}

	/**
	 * 更新数据并在非UI线程中刷新画面
	 * 
	 * @param progress
	 */
	public void setProgressNotInUiThread(final int progress) {
		this.progress = progress;
		postInvalidate();
	}

	/**
	 * 绑定指示器
	 * 
	 * @param resId
	 */
	public void setmResId(final int resId) {
		this.resId = resId;
		// The new bitmap's width sets the ring inset on the next draw.
		this.indicatorBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
		invalidate();
	}

	/**
	 * 设置中间的提示
	 * 
	 * @param hint1
	 */
	public void setmTxtHint1(final String hint1) {
		// Only stores the hint and requests no redraw, so it appears at the next onDraw;
		// setmTxtHint2 behaves the same way.
		this.hint1 = hint1;
	}

	/**
	 * 设置底部的提示
	 * 
	 * @param hint2
	 */
	public void setmTxtHint2(final String hint2) {
		this.hint2 = hint2;
	}
}

/*
 * GridView whose measured height is not cut down by the height its parent offers; its constructors
 * only pass through to GridView.
 */
package com.fennorix.nep.student.business.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	// Measure at full content height so the grid can sit inside a scrolling parent
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// AT_MOST with a fixed large bound replaces the parent's height spec, so an UNSPECIFIED or
		// small height from the parent cannot shrink the grid; the width spec is passed on
		// unchanged.
		int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
	}
}

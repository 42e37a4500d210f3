/*
 * RelativeLayout whose measured height is not limited by its parent's height spec; its
 * constructors only pass through to RelativeLayout.
 */
package com.fennorix.nep.student.business.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context) {
		super(context);
	}
	
	// Measure at full content height so the layout can sit inside a scrolling parent
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height spec is swapped for a large AT_MOST bound, so the children keep the
		// width the parent allows.
		int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				536870911, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
	}
}

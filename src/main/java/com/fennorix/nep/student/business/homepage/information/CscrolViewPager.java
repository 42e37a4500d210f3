/*
 * A ViewPager whose swipe paging is off by default. While noScroll is true, touch events are
 * neither intercepted nor handled, so pages change only through setCurrentItem. setNoScroll(false)
 * brings back normal swiping.
 */
package com.fennorix.nep.student.business.homepage.information;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CscrolViewPager extends ViewPager {
	private boolean noScroll = true;// true 时禁止滚动
	public CscrolViewPager(Context context) {
		super(context);
	}
	
	
	public CscrolViewPager(Context context, AttributeSet attrs){
		 super(context,attrs);
	 }
	
	public boolean onInterceptTouchEvent(MotionEvent event){
		// Returning false lets child views keep the touch stream instead of the pager taking it
		// over.
		return noScroll?false:super.onInterceptTouchEvent(event);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// 禁止Touch事件
		return noScroll?false:super.onTouchEvent(event);
	}
	

	public void setNoScroll(boolean b)
	{
		noScroll=b;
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
		super.setCurrentItem(item, smoothScroll);
	}
}

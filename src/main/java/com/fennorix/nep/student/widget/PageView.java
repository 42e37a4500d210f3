/*
 * A ViewPager built from XML attributes. Its one override, onPageScrolled, passes each call
 * straight to ViewPager, so scrolling and page offsets behave exactly as in the base class.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** 
 * 自定义ViewPager
 * 
 */  
public class PageView extends ViewPager {  
      
    /** 
     * 缓存的View 
     */  
    Map<Integer, View> pageViews = new HashMap<Integer, View>();  
      
    View  firstView= null;  
    View  secondView= null;  
      
    
    
	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 
	@Override  
    protected void onPageScrolled(int position, float offset, int offsetPixels)  
    {  
        // Forwarding is required, because ViewPager's own scroll bookkeeping runs in this method.
        super.onPageScrolled(position, offset, offsetPixels); 
    }  
}

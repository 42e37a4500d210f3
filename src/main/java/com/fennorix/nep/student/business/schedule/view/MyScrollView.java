/*
 * ScrollView that passes focus changes to its default handling, except when the newly focused view
 * is a WebView.
 */
package com.fennorix.nep.student.business.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Do not scroll to a WebView child when it takes focus
	@Override
	public void requestChildFocus(View child, View focused) {
		// Only the focused view's type is checked, not the direct child's, so a WebView nested
		// deep inside still skips the scroll.
		if (!(focused instanceof WebView))
			super.requestChildFocus(child, focused);
	}
}

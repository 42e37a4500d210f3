/*
 * Shows the about page: an HTML intro loaded from the app's assets into a WebView with JavaScript
 * enabled, beside two images that swing back and forth in opposite directions. initData sets up
 * both, and onDestroy tears down the WebView.
 */
package com.fennorix.nep.student.business.mine.aboutKehaiFunction;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;

public class AboutUsActivity extends BaseActivity{

	
	private WebView webView;
	private ImageView smallCircleView;
	private ImageView bigCircleView;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_about_us);
	}

	//旋转动画  正方向为顺时针方向旋转  反方向为逆时针方向旋转
	public void startRotation(ImageView imageView,String flag){  
		RotateAnimation mAnimation = null;  
        // Flag "0" turns clockwise to 90 degrees and any other value turns counter-clockwise to
        // -90, both about the view's centre; flag must not be null.
        if(flag.equals("0")){
        	mAnimation = new RotateAnimation(0.0f, 90.0f,  
                	Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }else{
        	mAnimation = new RotateAnimation(0.0f, -90.0f,  
        			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        
        //设置重复模式和次数
        mAnimation.setRepeatMode(Animation.REVERSE);
        // REVERSE with a very large repeat count makes the image swing out and back, 3000 ms each
        // way, for as long as the screen stays open in practice.
        mAnimation.setRepeatCount(1000000);  
        mAnimation.setDuration(3000);  
        //将Animation添加到控件上
        imageView.setAnimation(mAnimation);
   } 
	@Override
	public void initData() {
		webView = (WebView) findViewById(R.id.web_intro);
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.loadUrl("file:///android_asset/intro.html"); 
		smallCircleView = (ImageView) findViewById(R.id.iv_small_circle);
		bigCircleView = (ImageView) findViewById(R.id.iv_big_circle);
		// Opposite flags make the big and small circles swing against each other.
		startRotation(bigCircleView,"0");
		startRotation(smallCircleView,"1");
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (webView != null) {
				// Child views are removed before destroy, and the field is nulled so a second call
				// skips this block; errors are only printed.
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}

/*
 * Shows a web page inside the app. initLayout reads the title from the "key" extra and the address
 * from the "webviewurl" extra. initWidget sets the title, enables JavaScript and zoom, loads the
 * page and attaches CourseWebViewClient. onDestroy tears the WebView down.
 */
package com.fennorix.nep.student.widget;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;

public class CustomWebviewActivity extends BaseActivity {

	WebView webView;
	private WebSettings webSettings;
	private String title;
	private String url;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_course_web);
		// initWidget uses title and url, so these extras must be read before it runs.
		title=getIntent().getStringExtra("key");
		url =getIntent().getStringExtra("webviewurl");
	}

	@Override
	public void initWidget() {
		TopBarHelper.bind((Activity) this).setTitle(title);

		webView = (WebView) findViewById(R.id.web_course);
		webSettings = webView.getSettings();

		// 支持javaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webView.loadUrl(url);
		// 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
		webView.setWebViewClient(new CourseWebViewClient(this));
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy; nulling the field makes a second call skip the
		// block, and any exception is only printed.
		try {
			if(webView != null) {
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}

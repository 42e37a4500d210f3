/*
 * Shows a course page in a WebView: initView takes the address from the launching intent, and
 * initData configures the view and loads that address. onDestroy tears the WebView down when the
 * screen closes.
 */
package com.fennorix.nep.student.business.homepage.mainpage;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.R;

public class CourseWebActivity extends BaseActivity {

    private WebSettings webSettings;

    private WebView webView;

    private String url;

    @Override
    public void initView() {
        setContentView(R.layout.activity_course_web);
        url = getIntent().getStringExtra("url");
        url = "http://" + url;
    }

    @Override
    public void initData() {
        webView = (WebView) findViewById(R.id.web_course);
        webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);


        // The later setDisplayZoomControls(false) call replaces this one, so pinch and built-in
        // zoom stay on while the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//多点触控


        webSettings.setDisplayZoomControls(false);
        // SINGLE_COLUMN with overview mode fits page content to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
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
                // skips the block.
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows an explanation page in a WebView for the code passed as the "pageCode" extra. initView
 * reads the code and builds the request URL. initData then sets up the WebView and loads that URL,
 * keeping every link inside the same WebView.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;

public class BuyZzWhyActivity extends BaseActivity {
    /**
     * requestUrl
     */
    private String url;
    private WebSettings webSettings;


    /**
     * webView
     */
    private WebView webView;

    private String pageCode;

    @Override
    public void initView() {

        setContentView(R.layout.activity_course_web);
        pageCode = this.getIntent().getStringExtra("pageCode");
        // finish() only schedules closing; the rest of initView still runs and builds the URL with
        // the empty code.
        if (TextUtils.isEmpty(pageCode)) {
            finish();
        }
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("pageCode", pageCode);
        // The query string is the common parameters plus pageCode.
        url = ApiRequestHelper.getRequestUrl("") + "?" + params;

    }
    /**
     * 初始化
     */
    @Override
    public void initData() {
        TopBarHelper.bind(this).setTitle("开通周周通的理由");

        webView = (WebView) findViewById(R.id.web_course);
        webSettings =webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Zoom controls are first turned on and later off, so the on-screen buttons stay hidden.
        // Pinch zoom stays enabled through setSupportZoom and setBuiltInZoomControls.
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true); //控制网页自适应屏幕宽度
        webSettings.setAppCacheEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded here, whatever its host, instead of being handed to another
                // app.
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 释放WebView
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView!=null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}

/*
 * Shows study reports as web pages in a WebView with three tabs, each loading the same server
 * address with a different urlCode. initView wires up the tabs and the WebView, then loads tab 0.
 * Becoming visible to the user selects and loads tab 0 again. Network and error-title failures
 * swap the page for a bundled empty.html. Page script can call back into the app through the
 * JsBridge registered as appInterface to open an error list, a knowledge lesson list or the user's
 * recordings.
 */
package com.fennorix.nep.student.business.learningplan;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.business.readaloud.ReadMyVoiceActivity;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errorlist.ErrorListFromHtmlActivity;

/**
 * 学情报告页面
 */

public class StudyReportFragment extends BaseFragment{

    private WebView webView;
    private WebSettings webSettings;

    private TextView recordTab,reportTab,shortTab;

    /**
     * Last URL requested, rebuilt on every loadReport call.
     */
    private String currentUrl;

    /**
     * Inflated once and reused, so a repeated createView returns the same view.
     */
    private View rootView;
    private JsBridge jsBridge;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String name) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_study_report, null);
        }
        return rootView;
    }


    @Override
    protected void initData(){

    }

    @Override
    protected void initView() {
        initToolbar();
        webView = (WebView) rootView.findViewById(R.id.report_webview);
        recordTab = (TextView)rootView.findViewById(R.id.tv_record);
        reportTab = (TextView)rootView.findViewById(R.id.tv_report);
        shortTab = (TextView)rootView.findViewById(R.id.tv_short);
        shortTab.setOnClickListener(this);
        reportTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);
        // JavaScript must be on for the page to reach appInterface; LOAD_NO_CACHE makes each tab
        // switch fetch again.
        webSettings = webView.getSettings();  // 获取WebSettings
        webSettings.setJavaScriptEnabled(true); // 设置支持 JavaScript
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        jsBridge = new JsBridge();
        // Page script sees the bridge as appInterface; only its @JavascriptInterface methods are
        // callable.
        webView.addJavascriptInterface(jsBridge, "appInterface");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("TAG", "onReceivedError: load--==" + errorCode);
                if (errorCode == ERROR_HOST_LOOKUP
                        || errorCode == ERROR_CONNECT
                        || errorCode == ERROR_TIMEOUT) {
                    view.loadUrl("about:blank");
                    view.loadUrl("file:///android_asset/empty.html");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("TAG", "onReceivedError: ");
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/empty.html");
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // 这个方法在 6.0才出现
                int statusCode = errorResponse.getStatusCode();
                System.out.println("onReceivedHttpError code = " + statusCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.e("TAG", "onReceivedTitle: " + title);
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.loadUrl("about:blank");
                        view.loadUrl("file:///android_asset/empty.html");
                    }
                }
            }
        });
        loadReport(0);
    }
    /**
     * Tabs 0, 1 and 2 map to urlCode 21201, 21202 and 21203; any other value adds no urlCode. The
     * common params are appended after a question mark, so tab 1 yields the request URL, ?, the
     * common params and urlCode=21202.
     */
    private void loadReport(int tab){
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        switch (tab){
            case 0:
                requestParams.put("urlCode","21201");
                break;
            case 1:
                requestParams.put("urlCode","21202");
                break;
            case 2:
                requestParams.put("urlCode","21203");
                break;
            default:
                break;
        }
        currentUrl = ApiRequestHelper.getRequestUrl("528034")+"?"+requestParams;
        Logger.logInfo("学习报告=="+currentUrl);
        webView.loadUrl(currentUrl);
    }

    /**
     * Loads the tab, greys all three labels, then highlights the chosen one; an unknown id leaves
     * all three grey.
     */
    private void selectTab(int tabId){
        loadReport(tabId);
        reportTab.setTextColor(getResources().getColor(R.color.color_999));
        recordTab.setTextColor(getResources().getColor(R.color.color_999));
        shortTab.setTextColor(getResources().getColor(R.color.color_999));
        switch (tabId){
            case 0:
                recordTab.setTextColor(getResources().getColor(R.color.super_main_color));
                break;
            case 1:
                reportTab.setTextColor(getResources().getColor(R.color.super_main_color));
                break;
            case 2:
                shortTab.setTextColor(getResources().getColor(R.color.super_main_color));
                break;
            default:
                break;
        }
    }


    /**
     * Sets the report title and hides the back button, since the fragment has nowhere to go back
     * to on its own.
     */
    private void initToolbar() {
        TopBarHelper.bind(rootView).setTitle(getResources().getString(R.string.study_report));
        TopBarHelper.bind(rootView).setBackButtonVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                selectTab(0);
                break;
            case R.id.tv_report:
                selectTab(1);
                break;
            case R.id.tv_short:
                selectTab(2);
                break;
            default:
                break;
        }

    }

    /**
     * Methods called from page script run on a WebView thread, not the UI thread; each one only
     * builds and starts an activity.
     */
    class JsBridge {
        public JsBridge(){}

        @JavascriptInterface
        public void learnKnowledge(String knowledgeId,String knowledgeName,String type){
            Intent intent;
            if("0".equals(type)){
                intent = new Intent(context, ErrorListFromHtmlActivity.class);
                intent.putExtra("titleid", knowledgeName);
                intent.putExtra("knowledgeId", knowledgeId);
            }else{
                intent = new Intent(context, LearnKnowhowListActivity.class);
                intent.putExtra("learnknowhowkeyid", knowledgeId);
                intent.putExtra("learnknowhowkeyname", knowledgeName);
                intent.putExtra("learnknowhowopt", "k");
                intent.putExtra("learnknowhow_from_short", "1");
            }
            startActivity(intent);
        }

        @JavascriptInterface
        public void listenMySound(){
            Intent intent = new Intent(context, ReadMyVoiceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 判断是否加载
            try {
                selectTab(0);
                loadReport(0);// 请求服务器

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}

/*
 * Shows one knowledge point's list of wrong questions in a WebView and opens the detail screen for
 * an entry the page picks. initView reads the knowledge id and title, and initData finds the
 * views, loads the page and registers a refresh receiver. Page JavaScript calls
 * appInterface.toerrordetails, which passes five values on to ErrorDetailsFromHtmlActivity. When
 * that screen broadcasts "refresh_shortboard_action", the receiver rebuilds the URL and reloads
 * it. The receiver is unregistered in onDestroy.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errorlist;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errordetails.ErrorDetailsFromHtmlActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;

public class ErrorListFromHtmlActivity extends BaseActivity {
    private WebView webView;
    private WebSettings settings;
    private Button backButton;
    private TextView titleView;
    private TextView learnKnowhowView;
    private String knowledgeId;
    private String title;
    private MyBroadcaset refreshReceiver;
    private String pageUrl;
    private WebAppInterface webAppInterface;

    /**
     * Registered as "appInterface" in loadPage. WebView calls its methods on a background thread.
     */
    class WebAppInterface{
        public  WebAppInterface(){

        }
        @JavascriptInterface  //仍然必须提供，网页安卓调用的接口
        public void toerrordetails(String sourceId, String topicId, String topicSource, String sourceDes, String submitTime) {
            openErrorDetails(sourceId, topicId, topicSource, sourceDes, submitTime);
        }
    }
    /**
     * 加载网页
     */
    private void loadPage(String knowledgeId){

        // pageUrl must be built first, because both loadUrl and isPageHost in the WebViewClient
        // read it.
        buildPageUrl(knowledgeId);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true);// 设置可以支持缩放
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);// 设置出现缩放工具
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        webView.loadUrl(pageUrl);
        Logger.logInfo(pageUrl+"");
        webAppInterface = new WebAppInterface();
        webView.addJavascriptInterface(webAppInterface,"appInterface");
        // Other hosts are handed to an outside app, and true stops this WebView from loading them.
        // Same-host links load here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isPageHost(url)) {
                    openExternally(url);
                    return true;
                }
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Uses page code "22102" and always asks for currPage "1". The refresh receiver calls this
     * again, which overwrites pageUrl and so also the host that isPageHost compares against.
     */
    private void buildPageUrl(String knowledgeId){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("urlCode","22102");
        params.put("knowledgeId",knowledgeId);
        params.put("currPage","1");
        String url = ApiRequestHelper.getRequestUrl("");
        pageUrl = url +"?"+params;
    }

    /**
     * Case-insensitive host match; false for a null url, a null page host, or a link without a
     * host.
     */
    private boolean isPageHost(String url) {
        String pageHost = Uri.parse(pageUrl).getHost();
        return url != null && pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * If no app can view the link, the exception is logged and nothing opens.
     */
    private void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens only for "refresh_shortboard_action", which ErrorDetailsFromHtmlActivity sends after
     * a successful delete. The receiver is kept in a field so onDestroy can unregister it.
     */
    private void registerRefreshReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_shortboard_action");
        refreshReceiver = new MyBroadcaset();
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_error_list);
        // The title arrives under the key "titleid". It is later shown in the header and passed to
        // the learn screen.
        title = getIntent().getStringExtra("titleid");
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        if (TextUtils.isEmpty(knowledgeId)){

        }
    }

    /**
     * The extra keys match the ones ErrorDetailsFromHtmlActivity.initView reads.
     */
    public void openErrorDetails(String sourceId, String topicId, String topicSource, String sourceDes, String submitTime) {
        Intent errorDetailsIntent = new Intent(ErrorListFromHtmlActivity.this, ErrorDetailsFromHtmlActivity.class);
        errorDetailsIntent.putExtra("topicId", topicId);
        errorDetailsIntent.putExtra("sourceId", sourceId);
        errorDetailsIntent.putExtra("sourceDes", sourceDes);
        errorDetailsIntent.putExtra("topicSource", topicSource);
        errorDetailsIntent.putExtra("submitTime", submitTime);
        startActivity(errorDetailsIntent);
    }
    /**
     * Views must be found before loadPage, which uses webView. A null or empty title leaves the
     * header blank.
     */
    @Override
    public void initData() {
        webView = (WebView) findViewById(R.id.web_error_list);
        backButton = (Button) findViewById(R.id.btn_new_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        learnKnowhowView = (TextView) findViewById(R.id.tv_learn_knowledge);
        learnKnowhowView.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        loadPage(knowledgeId);
        registerRefreshReceiver();
    }

    @Override
    public void initListener() {

    }

    /**
     * The learn screen opens only when CommonUtils.isFastClick returns false. It receives this
     * screen's knowledge id and title, an empty option, and the from-short flag "1".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_new_back:
                finish();
                break;
            case R.id.tv_learn_knowledge:
                if (!CommonUtils.isFastClick()){
                    Intent knowhowIntent = new Intent(this, LearnKnowhowListActivity.class);
                    knowhowIntent.putExtra("learnknowhowkeyid", knowledgeId);
                    knowhowIntent.putExtra("learnknowhowkeyname", title);
                    knowhowIntent.putExtra("learnknowhowopt", "");
                    knowhowIntent.putExtra("learnknowhow_from_short", "1");
                    startActivity(knowhowIntent);

                }
                break;
            default:

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver in initData, so the receiver does not outlive this
        // activity.
        unregisterReceiver(refreshReceiver);
        try {
            if (webView!=null){
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Reloads with the knowledge id stored in preferences under "knowledgeId" (default ""), not
     * the one from the intent. A null intent is ignored.
     */
    private class MyBroadcaset extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String knowledgeId = PrefsHelper.getString(ErrorListFromHtmlActivity.this,"knowledgeId","");
                buildPageUrl(knowledgeId);
                webView.loadUrl(pageUrl);
            }
        }
    }
}

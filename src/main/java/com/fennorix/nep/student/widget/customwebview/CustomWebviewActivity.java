/*
 * Shows a web page given by Intent and lets its script open app screens through the appInterface
 * bridge. Script calls store values such as dataKey, videoId and startTime in fields, then either
 * start an activity or ask CustomWebviewPresenter to load data; the presenter answers through
 * showData and onVideoReady, which read those fields. Links to the opening page's host stay in the
 * WebView, others go to an outside app, and the back key walks page history before leaving.
 */
package com.fennorix.nep.student.widget.customwebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.ActiveDirectActivity;
import com.fennorix.nep.student.business.directseed.DirectSeedingActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DeepLinkRouter;
import com.fennorix.nep.student.utils.Logger;

/**
 * webview 加载网页
 */

public class CustomWebviewActivity extends BaseActivity implements CustomWebviewView {
    private WebView webView;
    private WebSettings webSettings;
    private WebAppInterface jsInterface;
    private CustomWebviewPresenter presenter;
    private String url;
    private String title;
    /**
     * Set by playVideo together with videoId and passed to the player by startPlayback.
     */
    private String startTime;
    private String videoId;
    private String videoSource;
    private String featuresCode;
    private String sourceId;
    /**
     * Set by intoDD and read by showData once privileges have loaded.
     */
    private String dataKey;

    @Override
    public void initView() {
        setContentView(com.fennorix.nep.student.R.layout.activity_course_web);
        title = getIntent().getStringExtra("key");
        featuresCode = getIntent().getStringExtra("videofeaturescode");
        sourceId = getIntent().getStringExtra("sourceid");
        url = getIntent().getStringExtra("");
    }

    /**
     * Called by the presenter after privileges load; users with extended privilege go to
     * DirectSeedingActivity with the key from intoDD, others to ActivationCardActivity, and this
     * screen closes either way.
     */
    @Override
    public void showData(Object o) {
        Intent intent = null;
        if (CommonUtils.hasExtendedPrivilege()) {
            intent = new Intent(this, DirectSeedingActivity.class);
            intent.putExtra("key", dataKey);
        } else {
            intent = new Intent(this, ActivationCardActivity.class);
            intent.putExtra("key", 2);
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onVideoReady(String token, String videoSystemCode) {
        // Playback starts at once on Wi-Fi; on any other connection the user must confirm in a
        // dialog first.
        if (NetworkUtils.isWifiConnected(this)) {
            startPlayback(token);
        } else {
            showWifiWarning(token);
        }
    }

    private void startPlayback(String token) {
        // A null or empty token shows a failure toast instead of opening the player.
        if (!TextUtils.isEmpty(token)) {
            /**播放器*/
            Intent intent = new Intent(this, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", videoId);
            intent.putExtra("sartTimePoint", startTime);
            intent.putExtra("videofeaturescode", featuresCode);
            intent.putExtra("sourceid", sourceId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.failed_on_demand));
        }
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(title)) {
            findViewById(com.fennorix.nep.student.R.id.incloud_title).setVisibility(View.GONE);
        } else {
            TopBarHelper.bind((Activity) this).setTitle(title);
        }
        webView = (WebView) findViewById(com.fennorix.nep.student.R.id.web_course);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        jsInterface = new WebAppInterface();
        // Page script reaches the annotated methods of WebAppInterface under the name
        // appInterface.
        webView.addJavascriptInterface(jsInterface, "appInterface");
        webView.loadUrl(url);
        Logger.logInfo(url + "");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares with the host of the URL the activity was opened with, not the page now
                // shown; if that host is null every link goes outside.
                String host = Uri.parse(CustomWebviewActivity.this.url).getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    try {
                        // If no app can open the link, the error is printed and the link is still
                        // consumed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * js交互
     */
    class WebAppInterface {
        public WebAppInterface() {
        }

        /**
         * 跳转站内
         */
        @JavascriptInterface
        public void InternalSkip(String text) {
            if (!TextUtils.isEmpty(text)) {
                DeepLinkRouter.getInstance().route(context, text);
            }
        }

        @JavascriptInterface
        public void finishActivity() {
            finish();
        }

        @JavascriptInterface
        public void intoDD(String key) {
            trackFunction("");
            dataKey = key;
            String userIdentity = UserSession.getUserIdentity();
            // An identity of -1 goes to ActiveDirectActivity; privileged users go straight to
            // DirectSeedingActivity, and the rest wait for loadPrivileges, whose result reaches
            // showData with the key stored above.
            if (userIdentity.equals("-1")) {
                Intent intent = new Intent(CustomWebviewActivity.this, ActiveDirectActivity.class);
                startActivity(intent);
                finish();
            } else if (CommonUtils.hasExtendedPrivilege()) {
                Intent intent = new Intent(CustomWebviewActivity.this, DirectSeedingActivity.class);
                intent.putExtra("key", key);
                startActivity(intent);
                finish();
            } else {
                // presenter is created in initListener, so this path needs that call to have run.
                presenter.loadPrivileges();
            }
        }

        /**
         * 播放
         */
        @JavascriptInterface
        public void playVideo(String videoId, String startTime, String videoSource) {
            CustomWebviewActivity.this.startTime = startTime;
            CustomWebviewActivity.this.videoSource = videoSource;
            CustomWebviewActivity.this.videoId = videoId;
            // The token comes back later through onVideoReady, which plays using the values stored
            // here.
            presenter.loadVideoToken(videoId);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 网页可后退时先后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the page has history; otherwise the activity handles it
        // normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * webview 释放
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                webView.removeAllViews();
                // Child views are removed before destroy, and the field is cleared afterwards.
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提示
     */
    public void showWifiWarning(final String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayback(token);
            }
        });
        AlertDialog dialog = builder.create();
        // Back and outside taps cannot close the dialog, so one button must be chosen; only the
        // continue button starts playback.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void initListener() {
        presenter = new CustomWebviewPresenter(this, this);

    }
}

/*
 * Shows the detail page for one wrong question in a WebView and lets that page start video
 * playback or delete the question. initView reads five intent extras, and buildPageUrl turns them
 * into the page URL before initData loads it. Page JavaScript calls appInterface.toplay, which
 * stores the video id and start time and asks the presenter for an access token. saveAccessToken
 * then plays at once on Wi-Fi, or after a confirm dialog otherwise. Delete goes through a dialog
 * to presenter.submitAnswer, and a result of 1 broadcasts a list refresh and closes the screen.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errordetails;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailPresenter;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailView;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

public class ErrorDetailsFromHtmlActivity extends MVPBaseActivity implements ErrorTopicDetailView {

    private WebView webView;
    private WebSettings settings;
    private String topicId;
    private String sourceId;        //原题id
    private String sourceDes;       //来源描述
    private String topicSource;     //题目来源
    private String submitTime;      //提交时间
    private String startTimePoint;  //视频播放时间点
    private String videoId;         //需要播放的视频ID
    private ContentDialog deleteDialog;
    private String pageUrl;
    private WebAppInterface webAppInterface;
    private ErrorTopicDetailPresenter presenter;

    /**
     * Starts from the common request params, adds page code "22103" and the five intent values,
     * and appends them after "?" to the base request URL, so the query string comes from
     * RequestParams' text form. It must run before the WebViewClient is used, because isPageHost
     * parses pageUrl.
     */
    private void buildPageUrl(){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("urlCode","22103");
        params.put("topicId",topicId);
        params.put("sourceId",sourceId);
        params.put("sourceDes",sourceDes);
        params.put("topicSource",topicSource);
        params.put("submitTime",submitTime);
        String url = ApiRequestHelper.getRequestUrl("");
        pageUrl = url +"?"+params;
    }

    /**
     * Compares hosts ignoring case. The result is false for a null url, a page URL without a host,
     * or a link with no host such as "tel:123", since equalsIgnoreCase(null) is false.
     */
    private boolean isPageHost(String url) {
        String pageHost = Uri.parse(pageUrl).getHost();
        return url != null && pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Hands the link to whatever app handles ACTION_VIEW. If no app does, the exception is only
     * logged and the link is dropped.
     */
    private void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    class WebAppInterface {
        public WebAppInterface() {

        }

        /**
         * The page calls toplay(videoId, startTime). WebView runs bridge calls on its own thread,
         * not the main thread.
         */
        @JavascriptInterface
        public void toplay(String id,String timg){
            requestPlayback(id,timg);
        }
    }

    /**
     * The presenter is also kept in a typed field, because requestPlayback and showDeleteDialog
     * call ErrorTopicDetailPresenter methods.
     */
    @Override
    protected BasePresenter createPresenter() {
        presenter = new ErrorTopicDetailPresenter(this, this);
        return presenter;
    }


    /**
     * Both fields are stored before the token request because launchPlayback reads them later,
     * when the token arrives. An empty or null id still overwrites the fields but requests
     * nothing, so nothing plays.
     */
    public void requestPlayback(String videoId, String startTimePoint) {
        this.startTimePoint = startTimePoint;
        this.videoId = videoId;
        if (!TextUtils.isEmpty(this.videoId)) {
            presenter.requestAccessToken(this.videoId);
        }
    }

    /**
     * Missing extras stay null, and buildPageUrl sends them as they are.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_error_details);
        topicId = getIntent().getStringExtra("topicId");
        sourceId = getIntent().getStringExtra("sourceId");
        sourceDes = getIntent().getStringExtra("sourceDes");
        topicSource = getIntent().getStringExtra("topicSource");
        submitTime = getIntent().getStringExtra("submitTime");
        if (!TextUtils.isEmpty(topicId) && TextUtils.isEmpty(sourceId)) {

        }
    }

    /**
     * Relies on initView having filled the extras, since buildPageUrl reads them here.
     */
    @Override
    protected void initData() {
        TopBarHelper.bind(this).setTitle("");
        TopBarHelper.bind(this).setRightImageResource(R.drawable.ic_delete_icon);
        // Taps on the top-bar delete image arrive in onClick as R.id.layout_img.
        TopBarHelper.bind(this).setImageClickListener(this);
        buildPageUrl();
        webView = (WebView) findViewById(R.id.web_error_details);
        settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true);// 设置可以支持缩放
        settings.setBuiltInZoomControls(true);// 设置出现缩放工具
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        webView.loadUrl(pageUrl);
        webAppInterface = new WebAppInterface();
        webView.addJavascriptInterface(webAppInterface,"appInterface");
        // Links to another host open outside the app, and returning true stops this WebView from
        // loading them. Same-host links are loaded into this WebView explicitly.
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

    @Override
    public void showTopicDetail(Object object) {

    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must pick one button.
     * "Stop" only closes it, and "continue" plays using the token passed in.
     */
    public void showWifiDialog(final String token) {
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
                launchPlayback(token);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * An empty token is ignored without any message. Otherwise Wi-Fi plays immediately, and any
     * other connection asks first.
     */
    @Override
    public void saveAccessToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (NetworkUtils.isWifiConnected(this)) {
                launchPlayback(token);
            } else {
                showWifiDialog(token);
            }
        }
    }

    /**
     * Sends the token together with the videoId and startTimePoint saved by requestPlayback. The
     * extra keys must match what PlaybackNativeActivity reads. An empty token shows the failure
     * toast instead.
     */
    private void launchPlayback(String token) {
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(ErrorDetailsFromHtmlActivity.this, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", videoId);
            intent.putExtra("sartTimePoint", startTimePoint);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.failed_on_demand));
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the delete image is handled; every other view falls to default and does
            // nothing.
            case R.id.layout_img://删除

                showDeleteDialog();
                break;
            default:

                break;
        }
    }

    @Override
    public void onSubmitResult(int result) {
        // 1 means the delete succeeded. The "refresh_shortboard_action" broadcast is picked up by
        // ErrorListFromHtmlActivity's receiver, which reloads the list before this screen
        // finishes. Any other value leaves the user on this page.
        if (result == 1) {
            showToastMessage("");
            Intent intent = new Intent();
            intent.setAction("refresh_shortboard_action");
            sendBroadcast(intent);
            this.finish();
        } else {

            showToastMessage("");
        }
    }

    /**
     * Builds a new dialog on each tap and keeps it in deleteDialog so the listeners can cancel it.
     * Only confirm submits sourceId and topicId, and the outcome comes back through
     * onSubmitResult.
     */
    private void showDeleteDialog() {
        ContentDialog.Builder builder = new ContentDialog.Builder();
        deleteDialog = builder.build(context, R.layout.delete_dialog);

        deleteDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                deleteDialog.cancel();
                presenter.submitAnswer(sourceId, topicId);
            }
        });
        deleteDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                deleteDialog.cancel();
            }
        });
        deleteDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                deleteDialog.cancel();
            }
        });
        deleteDialog.show();
    }
    /**
     * The null check covers the case where initData never ran. Nulling the field stops any later
     * use of the destroyed WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
}

/*
 * Shows the collected wrong-question book as a web page inside a WebView. On view creation the
 * subject name from the "key" argument is mapped to a subject code, saved under "subjectId" in
 * prefs, and used to build the page URL. Page script calls back through the "appInterface" bridge
 * to open a native or HTML detail screen. A "refresh_shortboard_action" broadcast re-reads the
 * saved code and reloads page 1. createView registers the receiver and reads the arguments before
 * onViewCreated triggers the first load.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeakPointBean;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic.AddErrorActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errordetails.ErrorDetailsFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;

/**
 * 错题集合的错题本
 */
public class CollectErrorTitleFragment extends BaseFragment{

    /**
     * Subject name taken from the "key" argument; it is normalized to "" when missing before being
     * mapped to a code.
     */
    private String _subjectKey;
    /**
     * Subject code sent as the subjectId query parameter; set by initSubject and replaced from
     * prefs on each refresh broadcast.
     */
    private String _subjectId;

    private WebSettings _wv;
    private WebView _webview;
    private Context attachedContext;
    private View contentView;
    /**
     * Page number sent as currPage; reset to 1 whenever a broadcast reloads the page.
     */
    private int currentPage = 1;
    private String currentUrl;
    /**
     * Non-null once registered, which stops createView from registering a second receiver when the
     * cached view is reused.
     */
    private MyBroadcaset receiver;
    private WebAppInterface webAppInterface;


    protected void initViews() {
        _webview = (WebView) contentView.findViewById(R.id.web_error_topic);
        contentView.findViewById(R.id.layout_add_error_topic).setOnClickListener(this);
        registerReceiver();
        Bundle arguments = getArguments();
        if (arguments != null) {
            _subjectKey = arguments.getString("key");
        }
    }

    private void initWebView() {
        // The URL must be built before loadUrl below, since it carries the current subjectId and
        // page.
        getcurrentUrl();
        _wv = _webview.getSettings();
        // 支持javascript
        _wv.setJavaScriptEnabled(true);
        _wv.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        _wv.setLoadWithOverviewMode(true);
        //启动本地存储
        _wv.setDomStorageEnabled(true);
        //启用应用缓存
        _wv.setAppCacheEnabled(true);
        _webview.loadUrl(currentUrl);
        webAppInterface = new WebAppInterface();
        _webview.addJavascriptInterface(webAppInterface, "appInterface");
        // Link navigation inside the page is loaded into this same WebView rather than handed to
        // another app.
        _webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                _webview.loadUrl(url);
                //从新载入
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void getcurrentUrl() {
        // Sent unchanged as the urlCode parameter.
        String s = "22101";
        RequestParams commonParams = ApiRequestHelper.buildCommonParams();
        commonParams.put("urlCode", s);
        commonParams.put("subjectId", _subjectId);
        commonParams.put("currPage", currentPage);
        String url = ApiRequestHelper.getRequestUrl("");
        // The query string is the string form of RequestParams, which holds the common parameters
        // plus urlCode, subjectId and currPage.
        currentUrl = url + "?" + commonParams;
    }

    /**
     * 获取科目编码
     */
    private String getSubjectId(String s) {
        // Each entry has the form "code:name"; any entry whose text contains s gives up its code,
        // so when several match, the last one wins.
        String[] strings = EducationDataUtils.subjectCodes;
        String result = "";
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].contains(s)){
                result = strings[i].split(":")[0];
            }
        }

        // With no match the code falls back to "0". An empty key matches every entry, because
        // contains("") is always true.
        if (TextUtils.isEmpty(result)){
            result = "0";
        }
        return result;
    }

    /**
     * Called from the page script through WebAppInterface, with every field passed as a string.
     */
    public void openErrorDetail(String sourceId,String topicId,String topicSource,String sourceDes,
                                String aHeight,String aWidth,String answerTime,String resId,
                                String tHeight,String tWidth,String userAnswer,String submitTime) {
        Intent intent;
        // topicSource "1" opens the native detail screen with all fields packed into one
        // ListEntity under "key". Every other value, null included, opens the HTML detail screen,
        // which receives only five string extras.
        if (!TextUtils.isEmpty(topicSource) && "1".equals(topicSource)) {
            intent = new Intent(getActivity(), ErrorTopicDetailActivity.class);
            WeakPointBean.DataEntity.ListEntity listEntity = new WeakPointBean.DataEntity.ListEntity();
            listEntity.setSourceId(sourceId);
            listEntity.setTopicId(topicId);
            listEntity.setTopicSource(topicSource);
            listEntity.setSourceDes(sourceDes);
            listEntity.setaHeight(aHeight);
            listEntity.setaWidth(aWidth);
            listEntity.setAnswerTime(answerTime);
            listEntity.setResId(resId);
            listEntity.settHeight(tHeight);
            listEntity.settWidth(tWidth);
            listEntity.setUserAnswer(userAnswer);
            intent.putExtra("key", listEntity);
        }else{
            intent = new Intent(getActivity(), ErrorDetailsFromHtmlActivity.class);
            intent.putExtra("topicId",topicId);
            intent.putExtra("sourceId",sourceId);
            intent.putExtra("sourceDes",sourceDes);
            intent.putExtra("topicSource",topicSource);
            intent.putExtra("submitTime",submitTime);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Uses the context saved in onAttach, so it can only run after attachment.
     */
    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_shortboard_action");
        receiver = new MyBroadcaset();
        attachedContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String level) {
        // The inflated view is cached across view recreations and is detached from its old parent
        // first, because a View can have only one parent.
        if (contentView == null) {
            contentView = View.inflate(attachedContext, R.layout.fragment_collect_errortitle, null);
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if(parent != null){
            parent.removeView(contentView);
        }
        initViews();
        return contentView;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(attachedContext);
        attachedContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_error_topic:
                Intent intent = new Intent(getActivity(), AddErrorActivity.class);
                // The extra is named subjectId but carries the subject name from the arguments,
                // not the resolved code.
                intent.putExtra("subjectId", _subjectKey);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called from onViewCreated, so initViews has already read _subjectKey. It writes the code to
     * prefs, where the refresh receiver and the other tab read it.
     */
    protected void initSubject() {
        if (TextUtils.isEmpty(_subjectKey)) {
            _subjectKey = "";
        }
        _subjectId = getSubjectId(_subjectKey);
        PrefsHelper.putString(getActivity(), "subjectId", _subjectId);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the single registration kept by the receiver guard.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSubject();
    }

    /**
     * Its method name and argument order must match the call made by the page's JavaScript.
     */
    class WebAppInterface {
        public WebAppInterface() {
        }

        @JavascriptInterface
        public void toerrordetails(String sourceId,String topicId,String topicSource,String sourceDes,
                                   String aHeight,String aWidth,String answerTime,String resId,
                                   String tHeight,String tWidth,String userAnswer,String submitTime) {

            openErrorDetail(sourceId, topicId,topicSource,sourceDes,aHeight,aWidth,answerTime,resId
                    ,tHeight,tWidth,userAnswer,submitTime);
        }

    }

    //广播接收
    private class MyBroadcaset extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // The activity writes the new code to prefs before sending the broadcast, so this
                // read picks up the newly chosen subject.
                _subjectId = PrefsHelper.getString(getActivity(), "subjectId", "");
                currentPage = 1;
                getcurrentUrl();
                _webview.loadUrl(currentUrl);
            }
        }
    }





}

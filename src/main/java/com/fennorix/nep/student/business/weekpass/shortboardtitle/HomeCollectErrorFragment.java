/*
 * Shows a subject's collected wrong questions in a WebView page whose URL is built from common
 * request parameters plus a subject code and a page number. refreshPage turns the subject name
 * from the fragment arguments into a code, stores it in preferences under "subjectId" and reloads
 * the WebView; it runs when the view is created and each time the fragment becomes visible. A
 * "refresh_shortboard_action" broadcast reads the stored code back and reloads page 1, so a sender
 * must write the preference before broadcasting. The page calls back through the "appInterface"
 * JavaScript object, which opens one of two detail screens.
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
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.bean.WeakPointBean;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic.AddErrorActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errordetails.ErrorDetailsFromHtmlActivity;
import com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail.ErrorTopicDetailActivity;

public class HomeCollectErrorFragment extends BaseFragment {
    private String subjectId;
    private View rootView;
    private Context context;
    private String subjectName;
    /**
     * Created once per instance; the null check in registerRefreshReceiver stops repeated
     * createView calls from registering a second receiver.
     */
    private MyBroadcaset receiver;
    private WebView webView;
    private WebSettings webSettings;
    private String collectUrl;
    /**
     * Sent as "currPage"; this class only ever sets it to 1.
     */
    private int currentPage = 1;
    private ErrorDetailsJsBridge jsBridge;

    /* 根据科目名称查找科目编号 */
    private String findSubjectCode(String subjectName) {
        // Scans every entry without breaking, so when several entries contain the name, the last
        // one wins. The match is a substring test, and the code is the part before the first ":".
        // For example, an entry "X:Name" searched with "Name" yields "X".
        int length = EducationDataUtils.subjectCodes.length;
        String code = "";
        for (int i = 0; i < length; i++) {
            if (EducationDataUtils.subjectCodes[i].contains(subjectName)) {
                code = EducationDataUtils.subjectCodes[i].split(":")[0];
            }
        }
        //未找到科目时返回"0"
        if (TextUtils.isEmpty(code)) {
            // The fallback keeps the URL's subjectId non-empty when no entry matches.
            code = "0";
        }
        return code;
    }

    /* 初始化WebView */
    private void initWebView() {
        //创建页面的Url
        buildCollectUrl();
        // Runs on every refreshPage, so the settings, bridge and client are applied again each
        // time. webView stays null until initViews has run.
        if (webView != null) {
            //初始化setting设置
            webSettings = webView.getSettings();
            //允许使用js
            webSettings.setJavaScriptEnabled(true);
            //使页面的大小适配手机
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            //添加js方法
            jsBridge = new ErrorDetailsJsBridge();
            // Loads are fetched from the network rather than the cache, so each reload shows the
            // current list.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Exposing the bridge as "appInterface" is what lets the page's script call
            // toerrordetails. It depends on JavaScript being enabled above.
            webView.addJavascriptInterface(jsBridge, "appInterface");
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link the page opens is loaded in this same WebView and is not handed
                    // to another app.
                    webView.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl(collectUrl);
        }
    }

    /* 构建url */
    private void buildCollectUrl() {
        RequestParams rp = ApiRequestHelper.buildCommonParams();
        rp.put("urlCode", "22101");
        rp.put("subjectId", subjectId);
        rp.put("currPage", currentPage);
        // The URL is the endpoint URL, then "?", then the RequestParams in query-string form.
        collectUrl = ApiRequestHelper.getRequestUrl("528034") + "?" + rp;
        Logger.logInfo("收藏的错题==" + collectUrl);
    }

    private void registerRefreshReceiver() {
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_shortboard_action");
        //注册监听
        receiver = new MyBroadcaset();
        // Registered on the context saved in onAttach. onDestroy unregisters it through
        // getActivity().
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        // The inflated view is kept across view recreations. When it is reused, it must be
        // detached from its old parent before it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_collect_errortitle, container, false);
        }
        //删除Root的父容器中的自己
        ViewGroup parent = (ViewGroup) rootView.getParent();
        //Root的父容器不为空时便将自己从父容器中删除
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every createView, so webView is bound again and the "key" argument is read again
        // each time.
        initViews();
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    protected void initViews() {
        webView = (WebView) rootView.findViewById(R.id.web_error_topic);
        rootView.findViewById(R.id.layout_add_error_topic).setOnClickListener(this);
        //注册刷新广播
        registerRefreshReceiver();
        Bundle arg = getArguments();
        if (arg != null) {
            // The parent puts the subject name under "key".
            subjectName = arg.getString("key");
        }
    }

    /* 刷新页面 */
    protected void refreshPage() {
        // A missing or empty name falls back to the default subject.
        if (TextUtils.isEmpty(subjectName)) {
            subjectName = "数学";
        }
        subjectId = findSubjectCode(subjectName);
        // Stored so that this fragment's receiver and its sibling fragments read the same code.
        PrefsHelper.putString(getActivity(), "subjectId", subjectId);
        initWebView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(this.context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_error_topic:
                Intent intent = new Intent(getActivity(), AddErrorActivity.class);
                // The extra named "subjectId" carries the subject name, not the code.
                intent.putExtra("subjectId", subjectName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load happens once the view exists.
        refreshPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getActivity() check skips calls made before the fragment is attached, since
        // refreshPage needs the activity for preferences.
        if (isVisibleToUser && getActivity() != null) {
            refreshPage();
        }
    }

    /* 监听广播 */
    private class MyBroadcaset extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                //取出科目的ID
                subjectId = PrefsHelper.getString(getActivity(), "subjectId", "");
                currentPage = 1;
                buildCollectUrl();
                webView.loadUrl(collectUrl);
            }
        }
    }

    /* 错题本js实例 */
    class ErrorDetailsJsBridge {
        public ErrorDetailsJsBridge() {
        }

        /**
         * All twelve values arrive as strings from the page's script. As with any
         * JavascriptInterface method, the call runs on the WebView's bridge thread, not the UI
         * thread.
         */
        @JavascriptInterface
        public void toerrordetails(String sourceId, String topicId, String topicSource, String topicSourceDes, String aHeight, String aWidth,
                                   String answerTime, String resId, String tHeight, String tWidth, String userAnswer, String submitTime) {
            openErrorDetail(sourceId, topicId, topicSource, topicSourceDes, aHeight, aWidth, answerTime, resId, tHeight, tWidth, userAnswer, submitTime);
        }
    }


    public void openErrorDetail(String sourceId, String topicId, String topicSource, String topicSourceDes, String aHeight, String aWidth,
                                String answerTime, String resId, String tHeight, String tWidth, String userAnswer, String submitTime) {
        Intent intent;
        // When topicSource is "1", a ListEntity is passed whole under "key" to
        // ErrorTopicDetailActivity, and submitTime is not passed. Any other value, including null
        // or empty, goes to ErrorDetailsFromHtmlActivity with five separate extras.
        if (!TextUtils.isEmpty(topicSource) && "1".equals(topicSource)) {
            intent = new Intent(getActivity(), ErrorTopicDetailActivity.class);
            WeakPointBean.DataEntity.ListEntity listEntity = new WeakPointBean.DataEntity.ListEntity();
            listEntity.setSourceId(sourceId);
            listEntity.setTopicId(topicId);
            listEntity.setTopicSource(topicSource);
            listEntity.setSourceDes(topicSourceDes);
            listEntity.setaHeight(aHeight);
            listEntity.setaWidth(aWidth);
            listEntity.setAnswerTime(answerTime);
            listEntity.setResId(resId);
            listEntity.settHeight(tHeight);
            listEntity.settWidth(tWidth);
            listEntity.setUserAnswer(userAnswer);
            intent.putExtra("key", listEntity);
        } else {
            intent = new Intent(getActivity(), ErrorDetailsFromHtmlActivity.class);
            intent.putExtra("topicId", topicId);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("sourceDes", topicSourceDes);
            intent.putExtra("topicSource", topicSource);
            intent.putExtra("submitTime", submitTime);
        }
        getActivity().startActivity(intent);
    }
}

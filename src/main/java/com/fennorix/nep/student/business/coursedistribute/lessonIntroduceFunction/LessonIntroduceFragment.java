/*
 * Shows a lesson's introduction as HTML in a WebView, as plain text in a TextView, or as an empty
 * placeholder when there is no content. The text comes in through the constructor and waits in a
 * field. createView inflates the layout, initView finds the WebView and empty view, and initData
 * sets up the WebView and routes the content, so they must run in that order.
 */
package com.fennorix.nep.student.business.coursedistribute.lessonIntroduceFunction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.business.schedule.view.MyWebView;

@SuppressLint("ValidFragment")
public class LessonIntroduceFragment extends BaseFragment {
    private MyWebView webView;
    private RelativeLayout emptyView;
    private TextView contentText;
    private String lessonContent;
    private View rootView;
    private WebSettings webSettings;

    /**
     * Stores the raw lesson text for initData, which may append a script to it before display.
     */
    public LessonIntroduceFragment(String content) {
        lessonContent = content;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String TAG) {
        rootView = View.inflate(getActivity(), R.layout.fragment_lessonintroduce, null);
        return rootView;
    }

    @Override
    protected void initView() {
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
        webView = (MyWebView) rootView.findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        // Only exactly DENSITY_HIGH maps to FAR and exactly DENSITY_MEDIUM to MEDIUM; every other
        // density, including higher ones, gets CLOSE.
        int density = getResources().getDisplayMetrics().densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true); // 可以缩放
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小的按钮
        // Applied after the earlier true call, so pinch zoom stays enabled while the on-screen
        // zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        // HTML is detected only by the presence of '<'; for example "Lesson <b>one</b>" goes to
        // the WebView, "Lesson one" to the TextView, and null or empty content to the empty view.
        if (!TextUtil.isAnyBlank(new String[]{lessonContent}) && lessonContent.contains("<")) {
            webView.setVisibility(View.VISIBLE);
            // Appends a script after the page's markup that sets every img element's maxWidth
            // style to the screen width run through ScreenUtils2.px2dip.
            lessonContent = lessonContent +
                    "<script type= \"text/javascript\" >\n" +
                    "       var img1 = document.getElementsByTagName(\"img\");\n" +
                    "        for(var a = 0; a< img1.length; a++) {\n" +
                    "            img1[a].style.maxWidth = " + ScreenUtils2.px2dip(getActivity(), ScreenUtils2.getScreenWidth(getActivity()))+
                    "        } \n" +
                    "</script>";
            webView.loadDataWithBaseURL(null, lessonContent, "text/html", "UTF-8", null);
            emptyView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(lessonContent)) {
            contentText.setText(lessonContent);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check and reset let a repeated onDestroy skip teardown; child views are
            // removed before destroy(), and any exception is printed, not rethrown.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

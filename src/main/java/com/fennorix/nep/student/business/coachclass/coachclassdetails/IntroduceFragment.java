/*
 * Renders an HTML course introduction in a web view. The static factory builds a new fragment with
 * the HTML, and createView inflates the layout. initView enables app caching, picks a default zoom
 * from the screen density, enables JavaScript, appends an image-width script to the HTML and loads
 * it. Because initView appends to the html field itself, each run on the same fragment adds
 * another script block.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.MyWebView;
import com.fennorix.nep.student.utils.ScreenUtils2;

@SuppressLint("ValidFragment")
public class IntroduceFragment extends BaseFragment {
    private String html;
    private MyWebView webView;
    private View rootView;

    /**
     * Unlike the outline fragment, each call creates a new instance; the context argument is not
     * stored or used.
     */
    public static IntroduceFragment newInstance(String html, Context context) {
        IntroduceFragment instance = new IntroduceFragment();
        instance.html = html;
        return instance;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String savedViewState) {
        rootView = inflater.inflate(R.layout.fragment_demedialclassinduture, null);
        return rootView;
    }

    @Override
    protected void initView() {
        webView = (MyWebView) rootView.findViewById(R.id.webview);
        // Only this fragment enables the app cache; the enrollment fragment does not.
        webView.getSettings().setAppCacheEnabled(true);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        // Exact density match: 240 dpi uses FAR, 160 dpi uses MEDIUM, and any other value, e.g.
        // 320, uses CLOSE.
        if (mDensity == 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // A null html becomes the text "null" followed by the script, through Java string
        // concatenation.
        html += "<script>\n" +
                "    var script = document.createElement('script');\n" +
                "    script.type = 'text/javascript';\n" +
                "    script.text = function ResizeImages() {\n" +
                "        var myimg;\n" +
                "        var maxwidth = " + (ScreenUtils2.px2dip(getActivity(), ScreenUtils2.getScreenWidth(getActivity())) - 20) + ";\n" +
                "        for (i = 0; i < document.images.length; i++) {\n" +
                "            document.images[i].onload = function(){\n" +
                "                myimg = document.images[i];\n" +
                "                if (this.width > maxwidth) {\n" +
                "                    this.width = maxwidth;\n" +
                "                }\n" +
                "            }\n" +
                "        }\n" +
                "    };\n" +
                "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                "    ResizeImages();\n" +
                "</script>";
        // Loads the HTML as utf-8 text with no base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}

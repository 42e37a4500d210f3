/*
 * Renders a lesson's question explanations and optional knowledge point text as one HTML page in a
 * WebView. The factory create stores the question rows and knowledge text, and createView inflates
 * and keeps the root view. initView then finds the WebView in that root, configures it, joins one
 * styled block per row, and loads the result with two inline scripts: one normalizes text sizes
 * and the other caps image widths. onDestroy tears the WebView down and drops both view
 * references.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ContentFragment extends BaseFragment {
	/**
	 * Rows whose "question" value is HTML; it starts empty, so a fragment built without create
	 * renders no questions.
	 */
	private List<Map<String, Object>> items = new ArrayList<>();
	private WebView webView;
	private String html;
	private String knowledgePoint;
	private View rootView;

	/**
	 * Assigns the fields directly instead of through a Bundle, so only this instance carries the
	 * data; a fragment rebuilt by the system through the no-argument constructor starts with the
	 * empty list and a null knowledge point. A null items list is accepted and makes initView load
	 * nothing.
	 */
	public static ContentFragment create(List<Map<String, Object>> items, String knowledgePoint) {
		ContentFragment instance = new ContentFragment();
		instance.items = items;
		instance.knowledgePoint = knowledgePoint;
		return instance;
	}

	/**
	 * Inflates without a parent and keeps the root in rootView, which initView later searches, so
	 * this must run before initView.
	 */
	@Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String extra) {

		rootView = inflater.inflate(R.layout.fragment_content, null);
		return rootView;
	}

	@Override protected void initView() {
		webView = (WebView) rootView.findViewById(R.id.webview);
		// Screens reporting 240 dpi get FAR zoom, 160 dpi get MEDIUM, and every other density gets
		// CLOSE.
		final int densityDpi = getResources().getDisplayMetrics().densityDpi;
		if (densityDpi == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		webView.setFocusable(false);
		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the two inline scripts appended below to run.
		webSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setDefaultFontSize(14);

		StringBuffer stringBuffer = new StringBuffer();
		// When items is null nothing is loaded at all, not even the knowledge point.
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				html = (String) items.get(i).get("question");
				// Each row becomes a bordered block whose header carries its 1-based index, so the
				// third row is headed with (3); the question HTML is inserted unescaped.
				html = "<br/><div id=\"topic\">" + "<div id=\"topic_header\"> ●题目讲解(" + (i + 1) + ")</div>\n <div style='padding:0 4px'>" + items.get(i).get
						("question") + "</div></div><br/>";
				stringBuffer.append(html);
			}
			// The knowledge point is added only when not blank, and it is HTML-escaped together
			// with its string-resource prefix, unlike the question markup.
			if (!TextUtil.isAnyBlank(knowledgePoint)) {
				stringBuffer.append("<div> <p>" + TextUtils.htmlEncode(getResources().getString(R.string.konwleg_point) + knowledgePoint) + "</p> </div>");
			}

			// The #topic01 width is the window width minus the DIMEN_40PX dimension, passed
			// through px2dip. The script's pattern has no global flag, so only the first font-size
			// declaration in each style attribute is removed, and every width attribute is blanked
			// so the stylesheet's sizes apply.
			String testString = stringBuffer.toString();
			// Wraps the questions in styled markup and strips inline font sizes and widths
			String result = "<style type=\"text/css\">\n" + "#topic01{width:" + (float) ScreenUtils2.px2dip(getActivity(), CommonUtils.getDisplayMetrics(getActivity()).widthPixels - getResources()
					.getDimension(R.dimen.DIMEN_40PX)) + "}" + "#topic{border:1px solid #fcb414; zoom:1;overflow: hidden;font-size:14px !important;line-height:" +
					"20px !important;color:#666 !important;font-family: \"Microsoft Yahei\", \"微软雅黑\";}\n" +
					"#topic span,p,label,.topic div{white-space: inherit !important;}\n" +
					"#topic_header{background:#fcb414;color:#fff; padding:4px;height:20px;line-height:20px;}table{font-size: 14px !important;color: #666 !important;" +
					"line-height:20px !important;}\n</style>\n" +
					"<div id=\"topic01\">" + testString + "</div>" + "<script type=\"text/javascript\">\n" +
					"\t\tvar ele =document.getElementById('topic01').getElementsByTagName('*');\n" +
					"\t\tfor(var i=0;i<ele.length;i++){\n" +
					"\t\t\tif (typeof ele[i].getAttribute('style') == \"string\") {\n" +
					"\t                        var str = ele[i].getAttribute('style');\n" +
					"\t                        var box = /font-size:.{2,5}p[xt];{0,1}/;" +
					"\t                        ele[i].setAttribute(\"style\", str.replace(box, \"\"));\n" +
					"\t                    };\n" +
					"if (typeof ele[i].getAttribute('width') == \"string\") {\n" +
					"\t                        var str = ele[i].getAttribute('width');             \n" +
					"\t\t\t\t\t\t\tele[i].setAttribute(\"width\", \"\");\n" +
					"\t                    };" +
					"\t\t}\n" +
					"\n" +
					"\n" +
					"\t</script>";

			// Shrinks images wider than the screen
			String testStr2 = result
					+ "<script>\n"
					+ "    var script = document.createElement('script');\n"
					+ "    script.type = 'text/javascript';\n"
					+ "    script.text = function ResizeImages() {\n"
					+ "        var myimg;\n"
					+ "        var maxwidth = " + (ScreenUtils2.px2dip(getActivity(), ScreenUtils2.getScreenWidth(getActivity())) - 30) + ";\n"
					+ "        for (i = 0; i < document.images.length; i++) {\n"
					+ "            document.images[i].onload = function(){\n"
					+ "                myimg = document.images[i];\n"
					+ "                if (this.width > maxwidth) {\n"
					+ "                    this.width = maxwidth;\n"
					+ "                }\n"
					+ "            }\n"
					+ "        }\n"
					+ "    };\n"
					+ "    document.getElementsByTagName('head')[0].appendChild(script);\n"
					+ "    ResizeImages();\n" + "</script>";

			// Loaded with a null base URL as UTF-8. The image limit is the px2dip value of the
			// screen width minus 30, so a value of 360 caps images at 330.
			webView.loadDataWithBaseURL(null, testStr2, "text/html", "utf-8", null);
		}

	}

	@Override protected void initData() {

	}

	@Override public void onClick(View v) {

	}

	/**
	 * Removes the WebView's children before destroying it. Any exception during teardown is
	 * printed and swallowed so destruction continues, and nulling the field keeps a second call
	 * from touching the destroyed view.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		if (rootView != null) {
			rootView = null;
		}
		try {
			if (webView != null) {
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

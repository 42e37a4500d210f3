/*
 * Shows a lesson's introduction HTML in a WebView. create stores the text, and createView inflates
 * and keeps the root view. initView configures zoom, fits the HTML to the available width through
 * CommonUtils.fitHtmlWidth and loads it, and onDestroy destroys the WebView.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fennorix.android.base.BaseFragment;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;

@SuppressLint("ValidFragment")
public class IntroduceFragment extends BaseFragment {
	private String content;
	private WebView webView;
	private View rootView;

	/**
	 * Sets content directly rather than through arguments, so a system-recreated instance starts
	 * with null content.
	 */
	public static IntroduceFragment create(String content) {
		IntroduceFragment instance = new IntroduceFragment();
		instance.content = content;
		return instance;
	}

	@Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String extra) {

		rootView = inflater.inflate(R.layout.fragment_introduce, null);
		return rootView;
	}

	@Override protected void initView() {
		webView = (WebView) rootView.findViewById(R.id.my_webview);
		final int densityDpi = getResources().getDisplayMetrics().densityDpi;
		if (densityDpi == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == 160) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

		// Content that TextUtil reports as blank is swapped for an empty string before fitting.
		if (TextUtil.isAnyBlank(content)) {
			content = "";
		}
		// Available width is the window width minus the DIMEN_40PX dimension, converted by px2dip
		// and truncated to int for fitHtmlWidth.
		float with = ScreenUtils2.px2dip(getActivity(), CommonUtils.getDisplayMetrics(getActivity()).widthPixels - getResources()
				.getDimension(R.dimen.DIMEN_40PX));

		content = CommonUtils.fitHtmlWidth(content, (int) with);
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		// These settings, JavaScript included, are applied only after loadDataWithBaseURL has been
		// called.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultFontSize(14);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setTop(webView.getHeight());
	}

	@Override protected void initData() {
	}

	@Override public void onClick(View v) {

	}

	/**
	 * Same teardown as the content page: children are removed, the WebView is destroyed, and
	 * exceptions are printed and ignored.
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

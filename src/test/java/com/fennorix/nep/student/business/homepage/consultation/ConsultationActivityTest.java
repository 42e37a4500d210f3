package com.fennorix.nep.student.business.homepage.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The consultation chat page opens in a web view; when it cannot load, a local "no network"
 * page takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationActivityTest {

    @Test
    public void chatPageOpensAndALoadErrorShowsTheOfflinePage() {
        ConsultationActivity chat = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        WebView web = (WebView) chat.findViewById(R.id.webview);
        final ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://live.jswebcall.com/live/chat.dll?"));

        WebResourceRequest mainFrame = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadow.getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        };
        shadow.getWebViewClient().onReceivedError(web, mainFrame, offline);
        ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("当前网络连接不可用"));
    }
}

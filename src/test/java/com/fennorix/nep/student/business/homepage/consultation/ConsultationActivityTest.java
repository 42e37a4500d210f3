/*
 * Covers ConsultationActivity's web view and its photo picker. The first test reads the address
 * loaded at start, then calls the web view client's onReceivedError with a main-frame request and
 * a host lookup error, and checks that an offline page is loaded as HTML data. The second
 * registers MediaStoreStandIn under the media store authority and mounts external storage. It then
 * twice opens the picker, picks its first item and returns a camera result, collecting what the
 * callback given to selectImage receives.
 */
package com.fennorix.nep.student.business.homepage.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The consultation chat page opens in a web view; when it cannot load, a local "no network"
 * page takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationActivityTest {

    /** The device's media store, as far as this screen uses it: it files a taken photo. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * insert returns the given uri with id 1 appended, so the activity gets a content uri for
         * the photo; each other operation returns null or zero.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void chatPageOpensAndALoadErrorShowsTheOfflinePage() {
        ConsultationActivity chat = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        WebView web = (WebView) chat.findViewById(R.id.webview);
        final ShadowWebView shadow = shadowOf(web);
        // Only the prefix up to the query string is compared, so the query parameters are not
        // pinned down.
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://live.jswebcall.com/live/chat.dll?"));

        // The request is marked as main frame and reuses the loaded address, so the error reads as
        // the page itself failing.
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
        // The offline HTML is checked for a phrase it contains rather than compared whole.
        assertTrue(page.data.contains("当前网络连接不可用"));
    }

    @Test
    public void aCancelledPhotoAfterATakenOneHandsBackNoImage() {
        // Mounted storage and the registered provider are both set before the activity is built,
        // so they are in place when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ConsultationActivity chat = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        final List<Uri> received = new ArrayList<>();
        ValueCallback<Uri> page = new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                received.add(value);
            }
        };
        // One round per result code, RESULT_OK first and RESULT_CANCELED second, with the same
        // callback each time.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            chat.selectImage(page);
            // Item 0 of the picker dialog is the choice that leads to the camera intent read on
            // the next line.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            // The result data is null in both rounds, so the uri handed back in the OK round
            // cannot come from the result intent.
            shadowOf(chat).receiveResult(camera, result, null);
        }
        assertEquals(2, received.size());
        assertNotNull(received.get(0));
        // The cancelled round gives null, not the uri of the photo taken in the round before.
        assertNull(received.get(1));
    }
}

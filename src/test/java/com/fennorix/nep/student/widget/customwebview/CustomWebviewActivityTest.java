/*
 * Routes links through the shared DeepLinkRouter and runs the CustomWebviewActivity it starts
 * under Robolectric. It checks the loaded URL, the title, and the JavaScript bridge registered as
 * appInterface. It also checks how the page's WebViewClient keeps same-site links in the WebView
 * but sends other sites to an ACTION_VIEW intent. The last test covers app links: a guest identity
 * in UserSession leads to LoginActivity for a result, and an article link passes its query values
 * on as extras. Because getInstance returns the shared router, getCurrentUrl reflects the last
 * route made through it.
 */
package com.fennorix.nep.student.widget.customwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.DeepLinkRouter;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A web link opens the web page screen, which loads it and answers the page's JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebviewActivityTest {

    @Test
    public void linkOpensThePageWithItsTitleAndTheBridgeClosesIt() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An https link with a title must start CustomWebviewActivity, and the started intent is
        // then reused to build that screen.
        DeepLinkRouter.getInstance().route(from, "https://m.example/a?b=1", "活动");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CustomWebviewActivity.class.getName(), intent.getComponent().getClassName());

        CustomWebviewActivity activity = Robolectric.buildActivity(CustomWebviewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_course);
        assertEquals("https://m.example/a?b=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.tv_avatar_title)).getText().toString());

        // The bridge is fetched from the shadow by its registered name, and finishActivity is
        // invoked by reflection, as page script would call it; setAccessible allows a class or
        // method that is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("appInterface");
        assertNotNull(bridge);
        Method finish = bridge.getClass().getDeclaredMethod("finishActivity");
        finish.setAccessible(true);
        finish.invoke(bridge);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTitleTheTitleBarIsHidden() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), CustomWebviewActivity.class);
        // Only the URL extra is put; with no title, the include that holds the title bar must be
        // GONE.
        intent.putExtra("", "https://m.example/b");
        CustomWebviewActivity activity = Robolectric.buildActivity(CustomWebviewActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.incloud_title).getVisibility());
    }

    @Test
    public void linksOfThePageSiteStayInTheAppAndOtherSitesOpenInTheBrowser() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), CustomWebviewActivity.class);
        intent.putExtra("", "https://m.example/a");
        CustomWebviewActivity activity = Robolectric.buildActivity(CustomWebviewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_course);

        // A link on the page's own host is loaded in the same WebView, so it becomes the last
        // loaded URL and no activity is started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.example/next");
        assertEquals("https://m.example/next", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A link to another host returns true, leaves the last loaded URL as m.example/next and
        // starts an ACTION_VIEW intent for it instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/story"));
        assertEquals("https://m.example/next", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://news.example/story"), browser.getData());
    }

    @Test
    public void appLinksStartTheirScreenAndGuestsLogInFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the user identity to -1, the guest identity for the routing that follows.
        UserSession.setUserIdentity("-1");
        DeepLinkRouter.getInstance().route(from, "app://10108?x=1");
        // For the guest, route 10108 starts LoginActivity for a result, with loginFrom 100 in its
        // extras.
        ShadowActivity.IntentForResult login = shadowOf(from).getNextStartedActivityForResult();
        assertEquals("com.fennorix.nep.student.business.pageandlogin.login.LoginActivity", login.intent.getComponent().getClassName());
        assertEquals(100, login.intent.getIntExtra("loginFrom", 0));

        // The articleId and articleTitle query values are passed on as string extras, and the
        // router keeps the full link as its current URL.
        DeepLinkRouter.getInstance().route(from, "app://10302?articleId=7&articleTitle=T");
        Intent read = shadowOf(from).getNextStartedActivity();
        assertEquals("7", read.getStringExtra("articleId"));
        assertEquals("T", read.getStringExtra("articleTitle"));
        assertEquals("app://10302?articleId=7&articleTitle=T", DeepLinkRouter.getInstance().getCurrentUrl());
    }
}

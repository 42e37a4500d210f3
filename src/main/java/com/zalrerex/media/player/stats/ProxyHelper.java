/*
 * Points a WebView's HTTP proxy at a given host and port, or clears it when the host is null, by
 * reaching Android internals through reflection. setProxy and clearProxy choose a path by API
 * level. On 14–15 they call updateProxy on the bridge object found through WebView's core, and on
 * 16–18 they do the same after converting through WebViewClassic. On 19 and later they set JVM
 * proxy properties and call onReceive on registered proxy-change receivers. Each path reports
 * failure by logging and returning false instead of throwing. The class also serves as an
 * HttpClient callback that ignores responses.
 */
package com.zalrerex.media.player.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import com.zalrerex.media.player.http.HttpClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ProxySelector;
import java.util.Iterator;

/**
 * 通过反射设置或清除 WebView 的 HTTP 代理；作为请求回调时忽略结果
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ProxyHelper implements HttpClient.Callback {

    // Package-private, so instances come only from this package; StatsReporter uses one as a
    // response-discarding callback.
    ProxyHelper() {
    }

    // Reads a possibly private field, then restores its previous accessible flag so the Field
    // object is left as it was found.
    private static Object getFieldValue(Field f, Object obj) throws IllegalAccessException {
        boolean oldAccessibleValue = f.isAccessible();
        f.setAccessible(true);
        Object result = f.get(obj);
        f.setAccessible(oldAccessibleValue);
        return result;
    }

    // Runs the same version branches as setProxy with a null host and port 0, and ignores the
    // result. On API 13 and below it does nothing; on API 17, for example, it goes through
    // setProxyWebViewClassic.
    public static void clearProxy(WebView webView) {
        if (Build.VERSION.SDK_INT > 13) {
            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT <= 15) {
                setProxyLegacy(webView, null, 0);
            } else if (Build.VERSION.SDK_INT <= 18) {
                setProxyWebViewClassic(webView, null, 0);
            } else {
                setProxyViaReceivers(webView, null, 0, "android.app.Application");
            }
        }
    }

    // Walks WebView.mWebViewCore to WebViewCore.mBrowserFrame to BrowserFrame.sJavaBridge. It then
    // calls that bridge's updateProxy with a new ProxyProperties(host, port, null), or with null
    // to clear. Any reflective failure in the chain is caught, logged and returned as false.
    private static boolean setProxyLegacy(WebView webView, String proxyHost, int proxyPort) {
        //noinspection ConstantConditions
        try {
            Class jwebcoreJavaBridge = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method updateProxyInstanceMethod = jwebcoreJavaBridge.getDeclaredMethod("updateProxy", Class.forName("android.net.ProxyProperties"));

            Class webViewClass = Class.forName("android.webkit.WebView");
            Field webViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
            Object webViewCoreInstance = getFieldValue(webViewCoreField, webView);

            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Field browserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object browserFrame = getFieldValue(browserFrameField, webViewCoreInstance);

            Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            Field javaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
            Object javaBridgeInstance = getFieldValue(javaBridgeField, browserFrame);

            Class proxyPropertiesClass = Class.forName("android.net.ProxyProperties");
            Constructor proxyPropertiesClassConstructor = proxyPropertiesClass.getConstructor(String.class, int.class, String.class);

            if (proxyHost != null) {
                updateProxyInstanceMethod.invoke(javaBridgeInstance, proxyPropertiesClassConstructor.newInstance(proxyHost, proxyPort, null));
            } else {
                updateProxyInstanceMethod.invoke(javaBridgeInstance, (Object) null);
            }
            return true;
        } catch (Exception e) {
            Log.e("webproxy", "failed to set HTTP proxy: " + e);
            return false;
        }
    }

    // Returns false without trying on API 13 and below. Otherwise it returns whatever the chosen
    // path reports; on API 16, for example, that is setProxyWebViewClassic's result.
    public static boolean setProxy(WebView webView, String proxyHost, int proxyPort, String applicationClassName) {
        if (Build.VERSION.SDK_INT <= 13) {
            return false;
        }
        //noinspection ConstantConditions
        if (Build.VERSION.SDK_INT <= 15) {
            return setProxyLegacy(webView, proxyHost, proxyPort);
        }
        if (Build.VERSION.SDK_INT <= 18) {
            return setProxyWebViewClassic(webView, proxyHost, proxyPort);
        }
        return setProxyViaReceivers(webView, proxyHost, proxyPort, "android.app.Application");
    }

    // Makes the same bridge call as setProxyLegacy, but reaches the core through the
    // WebViewClassic wrapper, so mWebViewCore is read from that wrapper rather than from the
    // WebView.
    private static boolean setProxyWebViewClassic(WebView webView, String proxyHost, int proxyPort) {
        //noinspection ConstantConditions
        try {
            Class webviewClassicClass = Class.forName("android.webkit.WebViewClassic");
            Method fromWebviewMethod = webviewClassicClass.getDeclaredMethod("fromWebView", Class.forName("android.webkit.WebView"));
            // invoke gets a null target, which Method.invoke accepts only for static methods.
            Object webviewClassic = fromWebviewMethod.invoke(null, webView);
            Field webviewClassicField = webviewClassicClass.getDeclaredField("mWebViewCore");
            Object webViewCore = getFieldValue(webviewClassicField, webviewClassic);
            Class webviewCoreClass = Class.forName("android.webkit.WebViewCore");
            Object browserFrame = webviewCoreClass.getDeclaredField("mBrowserFrame");
            Object browserFrameInstance = getFieldValue((Field) browserFrame, webViewCore);
            Class browserFrameClass = Class.forName("android.webkit.BrowserFrame");
            Field javaBridgeField = browserFrameClass.getDeclaredField("sJavaBridge");
            Object javaBridgeInstance = getFieldValue(javaBridgeField, browserFrameInstance);

            Class proxIes = Class.forName("android.net.ProxyProperties");
            Constructor constructor = proxIes.getConstructor(String.class, int.class, String.class);

            Class junkJavaBridge = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method method = junkJavaBridge.getDeclaredMethod("updateProxy", Class.forName("android.net.ProxyProperties"));

            if (proxyHost != null) {
                Object instance = constructor.newInstance(proxyHost, proxyPort, null);
                method.invoke(javaBridgeInstance, instance);
            } else {
                method.invoke(javaBridgeInstance, (Object) null);
            }

        } catch (Exception ee) {
            Log.e("webproxy", "Setting proxy with >= 4.1 API failed with error: " + ee.getMessage());
            return false;
        }
        // True means updateProxy was invoked without an exception, not that any request has gone
        // through the proxy.
        return true;
    }

    // Works in two steps. First it sets or clears the process-wide http and https proxy system
    // properties, which affect every connection in the process that reads them. Then it finds the
    // app's LoadedApk receivers map and calls onReceive directly on each receiver whose class name
    // contains ProxyChangeListener, passing a PROXY_CHANGE intent that carries the proxy object.
    private static boolean setProxyViaReceivers(WebView webView, String proxyHost, int proxyPort, String applicationClassName) {
        Context appContext = webView.getContext().getApplicationContext();

        if (proxyHost != null) {
            System.setProperty("http.proxyHost", proxyHost);
            // Ports are stored as text because system properties hold strings; 8080 becomes
            // "8080".
            System.setProperty("http.proxyPort", "" + proxyPort);
            System.setProperty("https.proxyPort", "" + proxyPort);
            System.setProperty("https.proxyHost", proxyHost);
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("https.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyPort");
            // Clearing also removes any nonProxyHosts exclusion lists for both schemes.
            System.clearProperty("http.nonProxyHosts");
            System.clearProperty("https.nonProxyHosts");

            ProxySelector.setDefault(ProxySelector.getDefault());
        }

        try {
            Class applictionClass = Class.forName(applicationClassName);
            //mLoadedApk
            Field mLoadedApkField = applictionClass.getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mloadedApk = mLoadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            //mReceivers
            Field mReceiversField = loadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            // Each value of this map is itself an ArrayMap whose keys are the receiver objects, so
            // the nested loop visits receivers from every entry.
            ArrayMap receivers = (ArrayMap) mReceiversField.get(mloadedApk);
            Iterator iterator = receivers.values().iterator();
            while (iterator.hasNext()) {
                for (Object receiver : ((ArrayMap) iterator.next()).keySet()) {
                    Class clazz = receiver.getClass();
                    // This is a substring match, so any receiver class whose name merely contains
                    // ProxyChangeListener is treated as one.
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // 按系统版本选择代理信息类
                        //noinspection ConstantConditions
                        final String CLASS_NAME = Build.VERSION.SDK_INT <= 19 ? "android.net.ProxyProperties" : "android.net.ProxyInfo";
                        // On API 19, for example, ProxyProperties is loaded; on API 21, ProxyInfo
                        // is loaded.
                        Class clsProperties = Class.forName(CLASS_NAME);
                        Constructor<?> constructor = clsProperties.getConstructor(new Class[]{String.class, int.class, String.class});
                        constructor.setAccessible(true);
                        Object properties = constructor.newInstance(proxyHost, proxyPort, null);
                        // The cast to Parcelable selects this putExtra overload. If the object is
                        // not Parcelable, the ClassCastException is caught by the last catch.
                        intent.putExtra("proxy", (Parcelable) properties);
                        // The receiver runs synchronously on the calling thread, since no system
                        // broadcast is sent.
                        onReceiveMethod.invoke(receiver, appContext, intent);
                    }
                }
            }
            // Also returned when no receiver matched, in which case only the system properties
            // changed.
            return true;
        } catch (ClassNotFoundException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (NoSuchFieldException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (IllegalAccessException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (IllegalArgumentException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (NoSuchMethodException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (InvocationTargetException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (NullPointerException e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        } catch (Exception e) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            String errorDetails = writer.toString();
            String errorMessage = e.getMessage();

            Log.v("webproxy", errorMessage);
            Log.v("webproxy", errorDetails);
        }
        return false;
    }

    // Discards the response, so fire-and-forget requests can use this class as their callback.
    @Override
    public final void onResult(String ret) {

    }
}

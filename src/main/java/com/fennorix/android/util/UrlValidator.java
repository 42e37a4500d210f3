/*
 * Accepts only addresses that URLUtil treats as http or https and whose parsed host is not empty.
 */
package com.fennorix.android.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/**
 * Checks a request address before it is sent.
 */
public class UrlValidator {

    /**
     * true for an http or https address with a host
     */
    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        return !TextUtils.isEmpty(Uri.parse(url).getHost());
    }
}

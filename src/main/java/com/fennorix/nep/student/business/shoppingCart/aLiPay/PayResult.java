/*
 * Pulls resultStatus out of a raw result string: parse splits the string on ";" and takes the
 * braced value of the resultStatus segment, which getResultStatus then returns.
 */
package com.fennorix.nep.student.business.shoppingCart.aLiPay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, in the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * parse must run before getResultStatus, which stays null for empty input or when no segment
     * matches.
     */
    public void parse() {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // Example: "resultStatus={x}" yields "x"; "resultStatus={}" ends at index 14, equal to the
        // prefix length, and yields ""; a segment with no closing brace yields null.
        if (!content.startsWith(prefix) || end < prefix.length()) return null;
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

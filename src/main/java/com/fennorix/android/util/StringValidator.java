/*
 * isMobileNumber accepts exactly eleven ASCII digits; startsWithLetter accepts non-blank text
 * whose first character is an ASCII letter.
 */
package com.fennorix.android.util;

import android.text.TextUtils;

public class StringValidator {
    public static boolean isMobileNumber(String number) {
        return TextUtils.isEmpty(number) ? false : number.matches("[0-9][0-9]\\d{9}");
    }

    public static boolean startsWithLetter(String s) {
        return TextUtil.isAnyBlank(new String[]{s}) ? false : s.matches("[a-zA-Z].*");
    }
}

/*
 * Tells whether an object array is null or has no elements; both count as empty.
 */
package com.fennorix.android.util;

public class ArrayUtil {
    public static final String TAG = ArrayUtil.class.getSimpleName();

    public static boolean isArrayEmpty(Object[] arr) {
        if (arr == null || arr.length <= 0) {
            return true;
        } else {
            return false;
        }
    }
}

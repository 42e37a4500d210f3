/*
 * Generic callback that delivers a result with a key, or a result with a key and an integer code.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

public interface ResultCallback<T> {
    void onResult(T t, String key);

    void onResultWithCode(T t, String key, int code);
}

/*
 * Callback for a tap on one answer row, carrying that row's item.
 */
package com.fennorix.nep.student.business.weekpass.bhworkpaper;

public interface AnswerClickListener<T> {
    void onAnswerClick(T item);
}

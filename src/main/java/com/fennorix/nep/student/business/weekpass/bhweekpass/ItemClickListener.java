/*
 * Callback that receives the clicked item, here a homework bean.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

public interface ItemClickListener<T> {
    void onItemClick(T t);
}

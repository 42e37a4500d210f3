/*
 * View side of the contacts screen, which receives grouped contacts to display.
 */
package com.fennorix.nep.student.business.homepage.contactslist;

import android.util.SparseArray;

import com.fennorix.android.base.BaseView;

public interface ContactsView<T> extends BaseView{
    void showContacts(SparseArray<T> groups);
}

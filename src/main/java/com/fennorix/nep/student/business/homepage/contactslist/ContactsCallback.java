/*
 * Receives loaded contact groups, keyed by group index, from the loading model.
 */
package com.fennorix.nep.student.business.homepage.contactslist;

import android.util.SparseArray;

import com.fennorix.android.base.HttpCallback;

public interface ContactsCallback<T> extends HttpCallback {
	void onContactsLoaded(SparseArray<T> groups);
}

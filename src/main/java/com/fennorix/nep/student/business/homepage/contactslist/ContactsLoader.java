/*
 * Starts a contacts load; results arrive through the implementation's ContactsCallback.
 */
package com.fennorix.nep.student.business.homepage.contactslist;

public interface ContactsLoader {
    void load();
}

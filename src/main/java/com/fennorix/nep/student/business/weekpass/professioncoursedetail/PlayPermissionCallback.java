/*
 * Callback that asks the host to check play permission for a token.
 */
package com.fennorix.nep.student.business.weekpass.professioncoursedetail;

public interface PlayPermissionCallback {
    void requestPlayPermission(String token);

}

/*
 * HttpCallback subtype that FollowModel requires of its callback; it adds nothing.
 */
package com.fennorix.nep.student.business.famousSchools.schoolIntroFunction;

import com.fennorix.android.base.HttpCallback;

public interface FollowView extends HttpCallback {
  
}

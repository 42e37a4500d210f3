/*
 * Single follow operation that the intro presenter calls with a school id.
 */
package com.fennorix.nep.student.business.famousSchools.schoolIntroFunction;

public interface FollowAction {
    public void follow(String objectId);
}

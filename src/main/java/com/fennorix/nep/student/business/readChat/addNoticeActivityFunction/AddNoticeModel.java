/*
 * Two notice operations: submit a bare title text, or a full notice with receiver, course, session
 * and image ids.
 */
package com.fennorix.nep.student.business.readChat.addNoticeActivityFunction;

public interface AddNoticeModel {
	void submitText(String questionTitle);
	
	void submitNotice(String questionTitle, String receiveTeacherId, String teacherName, String courseID,
              String SessionID, String imgIds);
}

/*
 * Model contract for sending a teacher-change reason for an order.
 */
package com.fennorix.nep.student.business.courseforme.replaceteacher;

public interface ReplaceTeacherRequestApi {
	void submitReplace(String orderId,String content);
}

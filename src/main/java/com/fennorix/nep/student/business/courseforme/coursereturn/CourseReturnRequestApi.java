/*
 * Model contract for sending a refund request with an order id and reason.
 */
package com.fennorix.nep.student.business.courseforme.coursereturn;

public interface CourseReturnRequestApi {
	//提交退款申请
	void submitReturn(String orderId,String content);
}

/*
 * Requests one page of adjust-course records, filtered by an operation type.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

public interface AdjustCourseOps {

	/**
	 * 请求课程调整记录数据
	 */
	void loadAdjustRecords(int pageIndex, int TYPE_INIT_OR_REFRESH, String operationType);
}

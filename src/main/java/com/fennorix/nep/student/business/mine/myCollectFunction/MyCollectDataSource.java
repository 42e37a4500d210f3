/*
 * Operations for the collection list: remove one course, remove the checked courses of a list, and
 * query one page filtered by course type.
 */
package com.fennorix.nep.student.business.mine.myCollectFunction;

import com.fennorix.nep.student.bean.MyCollectBean;

import java.util.List;

public interface MyCollectDataSource {
	void removeCollect(String courseId); // 移除课程收藏

	void removeCheckedCollects(List<MyCollectBean> list); // 移除选中的课程收藏
	
	void queryCollects(String currentPage,String coursetype); // 查询课程收藏信息
}

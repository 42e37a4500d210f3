package com.fennorix.nep.student.business.mine.searchHomeTownFunction;

/**
 * Model 数据操作接口
 */
public interface SearchSchoolModel {


	/**
	 * 执行查询
	 *
	 * @param currentPage 页码
	 * @param pageSize    每页数量
	 * @param areaPid     搜索关键字
	 * @param requestCode 请求码：100表示首页请求；101表示加载更多
	 * @param areaPid1    地址id
	 * @param type        所在地类型
	 */
	void searchSchools(String currentPage, String pageSize, String areaPid, int requestCode , String areaPid1, int type);

}

/*
 * Declares the callbacks WeekProblemListPresenter drives: replacing or extending the week-history
 * list, and showing an error when a page fails to load.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekHistoryBean;

import java.util.List;

public interface WeekProblemListView extends BaseView {

   /**
    * 下滑刷新列表
    * @param list
    */

   public void refreshList(List<WeekHistoryBean.DataEntity.ListEntity> list);

   /**
    * 上拉加载更多
    * @param list
    */

   public void appendList(List<WeekHistoryBean.DataEntity.ListEntity> list);

   /**
    * 加载失败
    */
   public void showLoadError();
}

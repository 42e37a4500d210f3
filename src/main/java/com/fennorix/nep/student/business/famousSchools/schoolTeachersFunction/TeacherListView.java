package com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 
 * @描述 名师列表
 */

public interface TeacherListView<T> extends BaseView {
   /**
    * 
    * @描述 替代所有老师
    *
    * @param teachers 老师的数据
    */
   void replaceTeachers(List<T> teachers);
   /**
    * 
    * @描述 增加老师
    *
    * @param teachers
    */
   void appendTeachers(List<T> teachers);
}

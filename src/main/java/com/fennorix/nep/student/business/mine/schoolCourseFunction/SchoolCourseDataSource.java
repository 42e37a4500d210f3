package com.fennorix.nep.student.business.mine.schoolCourseFunction;

public interface SchoolCourseDataSource {
    /**
     * 加载新课
     * @param page
     * @param mode
     */
    void loadCourses(String page,String mode);
}

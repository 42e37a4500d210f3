/*
 * Carries two totals, questionSum and taskSum, along with a name, class and school, all as Strings
 * through plain accessors.
 */
package com.fennorix.nep.student.bean;

public class MyInfoBean {

    /**
     * The totals are text, so parse them before adding, because "2" + "3" concatenates to "23".
     */
    private String questionSum;
    private String taskSum;

    public String getTaskSum() {
        return taskSum;
    }

    public void setTaskSum(String taskSum) {
        this.taskSum = taskSum;
    }

    /**
     * These fields are declared after the taskSum accessors; where a field is declared in the
     * class does not change how the accessors behave.
     */
    private String calss;
    private String school;
    private String name;

    public String getQuestionSum() {
        return questionSum;
    }

    public void setQuestionSum(String questionSum) {
        this.questionSum = questionSum;
    }

    public String getCalss() {
        return calss;
    }

    public void setCalss(String calss) {
        this.calss = calss;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

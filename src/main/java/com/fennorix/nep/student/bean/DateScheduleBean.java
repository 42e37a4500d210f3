/*
 * Holds one calendar cell as mutable values set by the caller; none is computed from another.
 */
package com.fennorix.nep.student.bean;

/**
 * One cell of the class calendar: a date and how many classes it has.
 */
public class DateScheduleBean {
    /**
     * count is a string while the date parts are ints, so comparing or adding class counts needs a
     * parse.
     */
    private String count;
    private int year;
    private int month;
    private int day;
    /**
     * dateString is stored apart from year, month and day. The setters do not sync them, so
     * whoever fills the cell keeps them in agreement.
     */
    private String dateString;
    private int position;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

/*
 * Pairs an id with a display name for a grade or subject; both are fixed at construction since
 * there are no setters.
 */
package com.fennorix.nep.student.bean;

/**
 * 年级或科目的编号与名称
 */
public class GradeAndSub {
    private String id;
    private String name;

    public GradeAndSub(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

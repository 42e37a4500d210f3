/*
 * Holds one teacher entry as an ID and a name, both plain strings set as given; being
 * Serializable, it can be passed in an Intent extra.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 学校主页中的老师条目（编号与姓名）
 */
public class TeacherBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

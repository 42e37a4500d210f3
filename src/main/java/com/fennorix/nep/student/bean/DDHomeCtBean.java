/*
 * Holds one home-page live class entry, exposing only its classId as a read-only string.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 首页答疑直播课的一项
 */
public class DDHomeCtBean implements Serializable {
    private String classId;

    public String getClassId() {
        return classId;
    }
}

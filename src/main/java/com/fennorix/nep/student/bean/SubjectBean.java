/*
 * Holds a name, a code and an int icon value.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SubjectBean implements Serializable {

    private String name;

    private String code;

    /**
     * A primitive int, so it reads zero when never set, and zero cannot be told apart from an
     * unset icon.
     */
    private int icon;

    public String getCode() {
        return code;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}

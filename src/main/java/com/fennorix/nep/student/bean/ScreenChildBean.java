/*
 * Holds one named, coded option plus a boolean flag that starts false.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class ScreenChildBean implements Serializable {

    private String name;

    private String code;

    private boolean istrue = false;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the flag, which stays false from the field initializer until setIstrue changes it.
     */
    public boolean istrue() {
        return istrue;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Pairs a name and a code with a list of ScreenChildBean entries, forming a two-level tree of
 * coded options that can be serialized whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class ScreenBean implements Serializable {

    private String name;

    private String code;

    private List<ScreenChildBean> screenchildbeans;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, and null until set.
     */
    public List<ScreenChildBean> getScreenchildbeans() {
        return screenchildbeans;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScreenchildbeans(List<ScreenChildBean> screenchildbeans) {
        this.screenchildbeans = screenchildbeans;
    }
}

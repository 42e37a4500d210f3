/*
 * Pairs a name with an id and a boolean istrue flag that starts false. All three are set and read
 * only through their accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class GenderBean implements Serializable {
    private String name;
    private String id;
    private boolean istrue;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean istrue() {
        return istrue;
    }
}

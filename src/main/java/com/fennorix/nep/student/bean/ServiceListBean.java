/*
 * Holds a description with a key and value string pair. The getter and setter names keep the
 * lowercase p after get and set, matching the field names pKey and pVal.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class ServiceListBean implements Serializable {

    private String des;

    private String pKey;

    private String pVal;

    public String getDes() {
        return des;
    }

    public String getpKey() {
        return pKey;
    }

    public String getpVal() {
        return pVal;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public void setpVal(String pVal) {
        this.pVal = pVal;
    }
}

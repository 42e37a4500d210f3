/*
 * Serializable holder of two counts, total and signTotal, kept as strings, with a toString that
 * lists both.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 签到结束实体
 */
public class SignEndEntity implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable across edits that would change
     * the computed default.
     */
    private static final long serialVersionUID = 3476114840885073836L;
    /**
     * 班级人数
     */
    private String total;
    /**
     * 签到次数
     */
    private String signTotal;

    public String getSignTotal() {
        return signTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints each value in single quotes; a null field appears as 'null'.
        return "SignEndEntity{" +
                "total='" + total + '\'' +
                ", signTotal='" + signTotal + '\'' +
                '}';
    }
}

/*
 * Wraps a list of SuperHomeHwBean items with a total kept as a String. Nothing ties the total to
 * the list size, so the two can differ.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class SuperHomeHotHwBean implements Serializable {

    private List<SuperHomeHwBean> list;
    private String total;

    public List<SuperHomeHwBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<SuperHomeHwBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

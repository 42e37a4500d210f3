/*
 * Plain mutable holder pairing a string value and remark with an enabled switch; enabled is false
 * until setEnabled(true) is called.
 */
package com.fennorix.nep.student.business.schedule.bean;

/**
 * Does not implement Serializable, unlike the other beans in this package.
 */
public class ScheduleFlags {
    private String value;
    private String remark;
    private boolean enabled;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

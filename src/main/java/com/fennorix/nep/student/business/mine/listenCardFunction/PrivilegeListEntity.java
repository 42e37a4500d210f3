/*
 * Serializable record of one listen card privilege held by a user: its id, code, name, value, use
 * type, owning user id, expiry date and whether it has expired. Every field is a String with a
 * plain getter and setter, so any numeric, boolean or date meaning has to be parsed by whoever
 * reads it.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import java.io.Serializable;

/**
 * 随听卡权限信息
 */
public class PrivilegeListEntity implements Serializable{

	private String id;
    /**
     * The expired flag is text rather than a boolean, so checks on it must compare strings.
     */
    private String isExpire; //是否过期
    private String privilegeCode; //随听卡code
    /**
     * The expiry is kept as an unparsed string, so comparing it with the current time needs
     * explicit parsing first.
     */
    private String privilegeDate; //过期时间
    private String privilegeName;
    private String privilegeValue;
    private String useType;
    private String userId;

    public String getId() {
        return id;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public String getPrivilegeCode() {
        return privilegeCode;
    }

    public String getPrivilegeDate() {
        return privilegeDate;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getPrivilegeValue() {
        return privilegeValue;
    }

    public String getUseType() {
        return useType;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public void setPrivilegeCode(String privilegeCode) {
        this.privilegeCode = privilegeCode;
    }

    public void setPrivilegeDate(String privilegeDate) {
        this.privilegeDate = privilegeDate;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public void setPrivilegeValue(String privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

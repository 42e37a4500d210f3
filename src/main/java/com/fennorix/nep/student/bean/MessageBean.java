/*
 * Describes one contact relation between a user and a friend: ids, names, identities, school,
 * avatar resource path, join time and group. Every value is a string except isShowRed, a flag for
 * showing a red mark. Each accessor only reads or writes its field.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * The boolean isShowRed starts false, so no red mark is shown until setIsShowRed(true) is called.
 */
public class MessageBean implements Serializable {
    /**
     * id : 508487604
     * friendId : 178132183
     * friendName : 哦哦
     * friendIdentity : 学生
     * friendPPResId : images/Picture/20150803091118.png
     * friendSchool : 安师大
     * joinTime : 2015-08-06 09:37:36
     * userId : 10
     * userIdentity : 教师
     */

    private String id;
    private String friendId;
    private String friendName;
    private String friendIdentity;
    private String friendPPResId;
    private String friendSchool;
    private String joinTime;
    private String userId;
    private String userIdentity;
    //分组id  格式:分组名称+"_"+分组编号 如:好友_1
    private String friendGroupsId;

    //是否显示红色，信息读完后不显示
    private boolean isShowRed;

    /**
     * Returns the group id as one combined string and never splits it. For 好友_1, the group number
     * is the text after the last underscore, here 1.
     */
    public String getFriendGroupsId() {
        return friendGroupsId;
    }

    public void setFriendGroupsId(String friendGroupsId) {
        this.friendGroupsId = friendGroupsId;
    }



    /**
     * Ids are strings, so a value such as 508487604 compares as text, not as a number.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendIdentity() {
        return friendIdentity;
    }

    public void setFriendIdentity(String friendIdentity) {
        this.friendIdentity = friendIdentity;
    }

    public String getFriendPPResId() {
        return friendPPResId;
    }

    public void setFriendPPResId(String friendPPResId) {
        this.friendPPResId = friendPPResId;
    }

    public String getFriendSchool() {
        return friendSchool;
    }

    public void setFriendSchool(String friendSchool) {
        this.friendSchool = friendSchool;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * The getter is isShowRed and the setter is setIsShowRed; both act on the same field.
     */
    public boolean isShowRed() {
        return isShowRed;
    }

    public void setIsShowRed(boolean isShowRed) {
        this.isShowRed = isShowRed;
    }
}

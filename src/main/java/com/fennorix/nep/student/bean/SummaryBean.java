/*
 * Holds one record of nine string fields: content, ids for the course, record, image and order,
 * the sender and receiver user ids, a create time and a type. Unlike the neighbouring beans it
 * does not implement Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.fennorix.nep.student.bean;

public class SummaryBean {

    private String content;
    private String courseId;
    /**
     * A time kept as text with no parsing; its format is whatever the setter received.
     */
    private String createTime;
    private String id;
    private String imgId;
    private String orderId;
    private String receivedUserId;
    private String sendUserId;
    /**
     * A free string; no set of allowed values is checked here.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getImgId() {
        return imgId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReceivedUserId() {
        return receivedUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceivedUserId(String receivedUserId) {
        this.receivedUserId = receivedUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

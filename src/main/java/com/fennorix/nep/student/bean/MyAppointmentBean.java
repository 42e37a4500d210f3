/*
 * Holds one submitted question with its content, image id, handling flag and submission time, all
 * as Strings behind setters and getters. It implements Serializable, and because every field is a
 * String, whole instances can be written with Java serialization.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class MyAppointmentBean implements Serializable{

    /**
     * id : 题目id
     * quesContent : 问题内容
     * expoundTopics : 是否讲解题目
     * imgId : 图片id
     * isDeal : 0老师未处理，1老师已处理
     * operTime : 提交时间
     */

    private String id;
    private String quesContent;
    private String expoundTopics;
    private String imgId;
    /**
     * isDeal is text: a check such as "1".equals(bean.getIsDeal()) is false both for "0" and for
     * null, so an unset flag reads as not handled.
     */
    private String isDeal;
    private String operTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }

    public void setExpoundTopics(String expoundTopics) {
        this.expoundTopics = expoundTopics;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public String getId() {
        return id;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public String getExpoundTopics() {
        return expoundTopics;
    }

    public String getImgId() {
        return imgId;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public String getOperTime() {
        return operTime;
    }
}

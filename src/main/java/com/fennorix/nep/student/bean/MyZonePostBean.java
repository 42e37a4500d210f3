/*
 * Serializable holder for one posted topic: six String fields with matching getters and setters,
 * no checks or conversions, and null for any field never set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * A topic a user posted, as the user's zone lists it.
 */
public class MyZonePostBean implements Serializable {

    private String topicId;
    private String topicName;
    private String content;
    private String createTime;
    /**
     * Counts are held as text, not numbers; adding to countSize or lauds means parsing first, and
     * a null or non-numeric value is not handled here.
     */
    private String countSize;
    private String lauds;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCountSize() {
        return countSize;
    }

    public void setCountSize(String countSize) {
        this.countSize = countSize;
    }

    public String getLauds() {
        return lauds;
    }

    public void setLauds(String lauds) {
        this.lauds = lauds;
    }

}

/*
 * Combines one posted item (images, text, like count, id, author name and timestamp) with the
 * reply fields resCode and resMsg and the paging numbers, all in one flat object. Every field is a
 * String with a plain setter and getter, so the paging values must be parsed before any
 * arithmetic.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

/**
 * 动态中的信息
 */

public class MyDynamicInfoBean implements Serializable
{

    //发布的图片资源ID 多个用逗号隔开
    private String imgRes;
    //发布的内容
    private String content;
    //点赞次数
    private String Laud;
    //动态ID
    private String trendId;
    //用户姓名
    private String name;
    //发布动态的时间戳---转换器
    private String createTime;

    //返回信息
    private String resCode;
    private String resMsg;
    /**
     * Paging values are text: "10".compareTo("3") is negative. Compare currPage with totalPages
     * only after Integer.parseInt, which throws NumberFormatException on null or on non-digit
     * text.
     */
    private String pageSize;
    private String countSize;
    private String currPage;
    private String totalPages;

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setCountSize(String countSize) {
        this.countSize = countSize;
    }

    public void setCurrPage(String currPage) {
        this.currPage = currPage;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getCountSize() {
        return countSize;
    }

    public String getCurrPage() {
        return currPage;
    }

    public String getTotalPages() {
        return totalPages;
    }

    /**
     * imgRes is stored as one string, and splitting it on commas is left to callers; note that
     * "".split(",") yields one empty element rather than none.
     */
    public void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessors getLaud and setLaud match the capitalized field Laud, and the setter parameter
     * shares that name, so this.Laud is what stores the value; rename all of them together.
     */
    public void setLaud(String Laud) {
        this.Laud = Laud;
    }

    public void setTrendId(String trendId) {
        this.trendId = trendId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgRes() {
        return imgRes;
    }

    public String getContent() {
        return content;
    }

    public String getLaud() {
        return Laud;
    }

    public String getTrendId() {
        return trendId;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }
}

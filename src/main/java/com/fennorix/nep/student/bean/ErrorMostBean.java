/*
 * Carries one question record: ids, grade and area values, counts, display sizes and the answer,
 * all as strings. It also holds two lists of ErrorMostVideoListBean and a String array named
 * videos. It only stores and returns values, with no behaviour, no checks and no links between
 * fields. Being Serializable, it can go through Java serialization with its lists as long as those
 * list implementations are serializable; their element type, ErrorMostVideoListBean, is declared
 * Serializable.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class ErrorMostBean implements Serializable {

    /**
     * Numeric-looking values such as questionCount, wrongCount, height, width and answerOptionNum
     * are held as text. Converting them, for example "120" to 120, is left to callers, who must
     * also handle null and non-numeric text.
     */
    private String questionCount;
    private String createTime;
    private String questionId;
    private String weight;
    private String grade;
    private String answer;
    private String gradeId;
    private String areaName;
    private String id;
    private String height;
    private String width;
    private String answerOptionNum;
    private String resId;
    private String iQuestion;
    private String wrongCount;
    private String areaCode;
    private String showType;
    private String recommend;
    private String mainQusId;
    /**
     * ismain is the only primitive field, so an object on which setIsmain was never called reports
     * 0 rather than null.
     */
    private int ismain;
    /**
     * explainVideos and videoInfo share the element type ErrorMostVideoListBean but are separate
     * fields. Setting one leaves the other untouched, so it may still be null.
     */
    private List<ErrorMostVideoListBean> explainVideos;
    /**
     * The array getter and setter pass the same array reference in and out, so writing into the
     * returned array changes this object's contents.
     */
    private String[] videos;
    private List<ErrorMostVideoListBean> videoInfo;

    public String getQuestionCount() {
        return questionCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getWeight() {
        return weight;
    }

    public String getGrade() {
        return grade;
    }

    public String getAnswer() {
        return answer;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getId() {
        return id;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getAnswerOptionNum() {
        return answerOptionNum;
    }

    public String getResId() {
        return resId;
    }

    public String getiQuestion() {
        return iQuestion;
    }

    public String getWrongCount() {
        return wrongCount;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getShowType() {
        return showType;
    }

    public String getRecommend() {
        return recommend;
    }

    public List<ErrorMostVideoListBean> getExplainVideos() {
        return explainVideos;
    }

    public String[] getVideos() {
        return videos;
    }

    public List<ErrorMostVideoListBean> getVideoInfo() {
        return videoInfo;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setAnswerOptionNum(String answerOptionNum) {
        this.answerOptionNum = answerOptionNum;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setiQuestion(String iQuestion) {
        this.iQuestion = iQuestion;
    }

    public void setWrongCount(String wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setExplainVideos(List<ErrorMostVideoListBean> explainVideos) {
        this.explainVideos = explainVideos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public void setVideoInfo(List<ErrorMostVideoListBean> videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int getIsmain() {
        return ismain;
    }

    public void setIsmain(int ismain) {
        this.ismain = ismain;
    }

    public String getMainQusId() {
        return mainQusId;
    }

    public void setMainQusId(String mainQusId) {
        this.mainQusId = mainQusId;
    }
}

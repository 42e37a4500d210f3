/*
 * Stores exercise questions in a local database through LitePal: the class extends DataSupport,
 * and its fields become columns of its table. Besides the question data, each row carries a
 * checklist id, a position in that checklist, the owning userId, the user's answer and an isRight
 * mark. The static methods read and update these rows, and every one filters by the value
 * UserSession.getUserId() returns, so rows saved under another userId are never found or changed
 * by them. The readers return null instead of an empty list when nothing matches, and the two
 * update methods return the row count from updateAll.
 */
package com.fennorix.nep.student.bean;

import android.content.ContentValues;

import com.fennorix.android.util.UserSession;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @描述:习题相关的javabean
 */

public class ExercisesBean extends DataSupport implements Serializable{

    private String questionId;//习题id
    private String createTime;
    private String weight;
    private String grade;
    private String answer;//正确答案
    private String gradeId;
    private String areaName;
    private String height;
    private String width;
    private String answerOptionNum;
    private String resId;
    private String iQuestion;
    /**
     * questionPostion is an int, so a row whose position was never set is stored and read as 0,
     * and getQuestionByPosition(0, id) would match it.
     */
    private int questionPostion;//题目位置
    private String wrongCount;
    private String areaCode;
    private String showType;
    private String recommend;
    private String startDate;
    private String endDate;
    private String isCheckFinished;
    private String isFinished;
    private String questionCount;
    /**
     * checklistId groups rows into one list. Together with userId and questionPostion, it forms
     * the condition getQuestionByPosition searches on.
     */
    private String checklistId;//清单id
    private String userId;
    private String userAnswer;//用户答案
    private String isRight;//用户答案是否正确
    private String wrongSum;
    private String questionSum;


    /**
     * @描述:通过checkListId questionPostion 升序 依次查询 清单习题题库时用
     */
    public static List<ExercisesBean> getQuestionByCheckListId(String checkListId){
        // The order-by clause is part of the condition string, so rows come back sorted by
        // questionPostion ascending; rows stored with positions 2, 0, 1 come back as 0, 1, 2. The
        // "" + concatenation turns a null checkListId into the text "null", and that text is what
        // gets compared.
        List<ExercisesBean> query =  DataSupport.where("checkListId = ? and userId = ? order by questionPostion asc","" + checkListId,UserSession.getUserId()).find(ExercisesBean.class);
        // An empty result becomes null, not an empty list, so callers must check for null before
        // iterating.
        if(query!=null && query.size()>0) {
            return query;
        }else {
            return null ;
        }
    }

    /**
     * @描述:通过题目位置 userId checklistId 确定一道题目
     */
    public static ExercisesBean getQuestionByPosition(int questionPostion, String checklistId){
        // The int position is turned into a string with "" + because the where arguments are
        // strings; position 3 is sent as "3".
        List<ExercisesBean> query =  DataSupport.where("questionPostion = ? and userId = ? and checklistId = ?","" + questionPostion,UserSession.getUserId(),checklistId).find(ExercisesBean.class);
        if(query!=null && query.size()>0){
            // If several rows match, only the first one returned is used and the rest are ignored.
            return query.get(0);
        }else {
            return null;
        }
    }

    /**
     * @描述:通过qid查询题目数据
     */
    public static ExercisesBean getQuestionByQId(String qid){
        // Matches by questionId across all of the current user's checklists, so if that question
        // is stored in two lists the row returned is simply the first one found. The two-argument
        // overload below narrows the search to one checklist.
        List<ExercisesBean> query =  DataSupport.where("questionId = ? and userId = ?","" + qid,UserSession.getUserId()).find(ExercisesBean.class);
        if(query!=null && query.size()>0){
            return query.get(0);
        }else {
            return null;
        }
    }

    public static ExercisesBean getQuestionByQId(String qid, String checklistId){
        List<ExercisesBean> query =  DataSupport.where("questionId = ? and userId = ? and checkListId = ?","" + qid,UserSession.getUserId(),checklistId).find(ExercisesBean.class);
        if(query!=null && query.size()>0){
            return query.get(0);
        }else {
            return null;
        }
    }

    /**
     * @描述:通过qId修改用户答案
     */
    public static int modifyAnwser(String qId,String userAnwser){
        // Only userAnswer is put in the values, so isRight and every other column keep their
        // stored values.
        ContentValues values = new ContentValues();
        values.put("userAnswer",userAnwser);
        // The condition has no checklist filter, so every row of this question for the current
        // user is updated across all checklists. The return value is how many rows changed, and it
        // is 0 when none matched.
        return DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and userId = ?", qId,UserSession.getUserId());
    }

    /**
     * @描述:通过qId修改用户答案和是否答对
     */
    public static int modifyAnwserAndIsright(String qId,String userAnwser,String isRright){
        // Sets userAnswer and isRight in one updateAll call, so both columns change together on
        // the same matching rows instead of in two separate updates.
        ContentValues values = new ContentValues();
        values.put("userAnswer",userAnwser);
        values.put("isRight",isRright);
        return DataSupport.updateAll(ExercisesBean.class, values, "questionId = ? and userId = ?", qId,UserSession.getUserId());
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerOptionNum() {
        return answerOptionNum;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getHeight() {
        return height;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getResId() {
        return resId;
    }

    public String getShowType() {
        return showType;
    }

    public String getWeight() {
        return weight;
    }

    public String getWidth() {
        return width;
    }

    public String getiQuestion() {
        return iQuestion;
    }

    public String getWrongCount() {
        return wrongCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerOptionNum(String answerOptionNum) {
        this.answerOptionNum = answerOptionNum;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setiQuestion(String iQuestion) {
        this.iQuestion = iQuestion;
    }

    public void setWrongCount(String wrongCount) {
        this.wrongCount = wrongCount;
    }

    public String getChecklistId() {
        return checklistId;
    }

    public void setChecklistId(String checklistId) {
        this.checklistId = checklistId;
    }

    public int getQuestionPostion() {
        return questionPostion;
    }

    public void setQuestionPostion(int questionPostion) {
        this.questionPostion = questionPostion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getIsCheckFinished() {
        return isCheckFinished;
    }

    public void setIsCheckFinished(String isCheckFinished) {
        this.isCheckFinished = isCheckFinished;
    }

    public String getWrongSum() {
        return wrongSum;
    }

    public void setWrongSum(String wrongSum) {
        this.wrongSum = wrongSum;
    }

    public String getQuestionSum() {
        return questionSum;
    }

    public void setQuestionSum(String questionSum) {
        this.questionSum = questionSum;
    }
}

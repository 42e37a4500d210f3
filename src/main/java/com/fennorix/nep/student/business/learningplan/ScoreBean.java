/*
 * Holds one subject's score. toString serializes the whole object with Gson, so the JSON has
 * whatever fields Gson writes for it: a null achievement is left out, since Gson skips nulls by
 * default.
 */
package com.fennorix.nep.student.business.learningplan;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 一科的成绩：科目编码、科目名与分数；toString 给出 JSON（ScoreFragment 把列表的文字形式作为 JSON 提交并保存）
 */
public class ScoreBean implements Serializable {
    private String subjectId;
    private String subjectName;
    private String achievement;

    /**
     * achievement starts as null and is filled only through setAchievement.
     */
    public ScoreBean(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

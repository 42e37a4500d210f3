/*
 * Holds one question item: its text content, the kid and subjectId strings, an explainNum count
 * and a versionName. It serves as the element type of the qs list in BHQuestionData.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class BHQuestion implements Serializable {

    /**
     * content :    1.下面哪些成语中的“率”字读lù？（  ）
     A．卤王台B．卤王台C．国腹交萎周乱     D．山饨泽液晶利明亮
     * kid : 000008db2136488eb9a4c6695882b20b
     * subjectId : 0a995629f90348c1812585d781340fbf
     * explainNum : 6
     * versionName : 人教版
     */

    private String content;
    private String kid;
    private String subjectId;
    /**
     * explainNum is the only int field, and it defaults to 0 when not set. A 0 therefore cannot be
     * told apart from a missing value.
     */
    private int explainNum;
    private String versionName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getExplainNum() {
        return explainNum;
    }

    public void setExplainNum(int explainNum) {
        this.explainNum = explainNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

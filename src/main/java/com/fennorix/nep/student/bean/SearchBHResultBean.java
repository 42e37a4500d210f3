/*
 * Groups two string fields with one IQuestionRes object; it copies nothing and checks nothing, so
 * each getter returns what its setter stored.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class SearchBHResultBean  implements Serializable{

    /**
     * A String rather than a boolean, so callers compare text, and null means it was never set.
     */
    private String isData;

    private String datatype;

    private IQuestionRes iQuestionRes;

    public String getDatatype() {
        return datatype;
    }

    public String getIsData() {
        return isData;
    }

    public IQuestionRes getiQuestionRes() {
        return iQuestionRes;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setIsData(String isData) {
        this.isData = isData;
    }

    public void setiQuestionRes(IQuestionRes iQuestionRes) {
        this.iQuestionRes = iQuestionRes;
    }
}

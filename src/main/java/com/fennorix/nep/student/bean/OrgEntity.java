/*
 * Holds one organization record as a mutable bean of twenty-seven String fields, each with a plain
 * getter and setter and no logic, so every field reads null until its setter runs. Values that
 * look numeric or like markers, such as the counts and the audited and deleted fields, are stored
 * as raw text, so any comparison or arithmetic on them needs a conversion that copes with null or
 * non-numeric text. The class does not implement Serializable, so Java object serialization of it
 * throws NotSerializableException.
 */
package com.fennorix.nep.student.bean;

public class OrgEntity {

	/**
	 * address, addressCode and detailAddress are independent fields; setting one does not update
	 * the others.
	 */
	private String address;
    private String addressCode;
    /**
     * Audited and deleted are text markers; no allowed values are enforced here, so code that
     * tests them must compare strings and decide what null means.
     */
    private String audited;
    /**
     * buyCount, evalCount, goodEvaluateTotal and studentNum are counts held as text; for example
     * "12" must be parsed before adding 1, and parsing null fails.
     */
    private String buyCount;
    private String buyName;
    private String createTime;
    private String createUser;
    private String deleted;
    private String des;
    private String detailAddress;
    private String evalCount;
    private String goodEvaluateTotal;
    /**
     * The accessor pair for this field is getiDType and setiDType, with a lower-case i after get
     * and set; code that maps fields to accessors by name must use that exact spelling.
     */
    private String iDType;
    private String lastTime;
    private String legalPersonID;
    private String legalPersonName;
    private String offlineOrg;
    /**
     * orgId and orgPID are two separate identifiers; nothing here links them or checks that they
     * differ.
     */
    private String orgId;
    private String orgImg;
    private String orgName;
    private String orgPID;
    private String orgType;
    private String personIDImg;
    private String ppResId;
    private String studentNum;
    private String trainingCourse;
    private String trainingCourseType;
    
    /**
     * Getters run in alphabetical order of field name, with getiDType last because a lower-case
     * letter sorts after upper-case ones, and the setters follow the same order.
     */
    public String getAddress()
    {
      return this.address;
    }
    
    public String getAddressCode()
    {
      return this.addressCode;
    }
    
    public String getAudited()
    {
      return this.audited;
    }
    
    public String getBuyCount()
    {
      return this.buyCount;
    }
    public String getBuyName() {
		return buyName;
	}

    public String getCreateTime()
    {
      return this.createTime;
    }
    
    public String getCreateUser()
    {
      return this.createUser;
    }
    
    public String getDeleted()
    {
      return this.deleted;
    }
    
    public String getDes()
    {
      return this.des;
    }
    
    public String getDetailAddress()
    {
      return this.detailAddress;
    }
    
    public String getEvalCount()
    {
      return this.evalCount;
    }
    
    public String getGoodEvaluateTotal()
    {
      return this.goodEvaluateTotal;
    }
    
    public String getLastTime()
    {
      return this.lastTime;
    }
    
    public String getLegalPersonID()
    {
      return this.legalPersonID;
    }
    
    public String getLegalPersonName()
    {
      return this.legalPersonName;
    }
    
    public String getOfflineOrg()
    {
      return this.offlineOrg;
    }
    
    public String getOrgId()
    {
      return this.orgId;
    }
    
    public String getOrgImg()
    {
      return this.orgImg;
    }
    
    public String getOrgName()
    {
      return this.orgName;
    }
    
    public String getOrgPID()
    {
      return this.orgPID;
    }
    
    public String getOrgType()
    {
      return this.orgType;
    }
    
    public String getPersonIDImg()
    {
      return this.personIDImg;
    }
    
    public String getPpResId()
    {
      return this.ppResId;
    }
    
    public String getStudentNum()
    {
      return this.studentNum;
    }
    
    public String getTrainingCourse()
    {
      return this.trainingCourse;
    }
    
    public String getTrainingCourseType()
    {
      return this.trainingCourseType;
    }
    
    public String getiDType()
    {
      return this.iDType;
    }
    
    /**
     * Setters store the given reference unchanged, including null, with no trimming or format
     * check.
     */
    public void setAddress(String address)
    {
      this.address = address;
    }
    
    public void setAddressCode(String addressCode)
    {
      this.addressCode = addressCode;
    }
    
    public void setAudited(String audited)
    {
      this.audited = audited;
    }
    
    public void setBuyCount(String buyCount)
    {
      this.buyCount = buyCount;
    }
    public void setBuyName(String buyName) {
		this.buyName = buyName;
	}

    public void setCreateTime(String createTime)
    {
      this.createTime = createTime;
    }
    
    public void setCreateUser(String createUser)
    {
      this.createUser = createUser;
    }
    
    public void setDeleted(String deleted)
    {
      this.deleted = deleted;
    }
    
    public void setDes(String des)
    {
      this.des = des;
    }
    
    public void setDetailAddress(String detailAddress)
    {
      this.detailAddress = detailAddress;
    }
    
    public void setEvalCount(String evalCount)
    {
      this.evalCount = evalCount;
    }
    
    public void setGoodEvaluateTotal(String goodEvaluateTotal)
    {
      this.goodEvaluateTotal = goodEvaluateTotal;
    }
    
    public void setLastTime(String lastTime)
    {
      this.lastTime = lastTime;
    }
    
    public void setLegalPersonID(String legalPersonID)
    {
      this.legalPersonID = legalPersonID;
    }
    
    public void setLegalPersonName(String legalPersonName)
    {
      this.legalPersonName = legalPersonName;
    }
    
    public void setOfflineOrg(String offlineOrg)
    {
      this.offlineOrg = offlineOrg;
    }
    
    public void setOrgId(String orgId)
    {
      this.orgId = orgId;
    }
    
    public void setOrgImg(String orgImg)
    {
      this.orgImg = orgImg;
    }
    
    public void setOrgName(String orgName)
    {
      this.orgName = orgName;
    }
    
    public void setOrgPID(String orgPID)
    {
      this.orgPID = orgPID;
    }
    
    public void setOrgType(String orgType)
    {
      this.orgType = orgType;
    }
    
    public void setPersonIDImg(String personIDImg)
    {
      this.personIDImg = personIDImg;
    }
    
    public void setPpResId(String ppResId)
    {
      this.ppResId = ppResId;
    }
    
    public void setStudentNum(String studentNum)
    {
      this.studentNum = studentNum;
    }
    
    public void setTrainingCourse(String trainingCourse)
    {
      this.trainingCourse = trainingCourse;
    }
    
    public void setTrainingCourseType(String trainingCourseType)
    {
      this.trainingCourseType = trainingCourseType;
    }
    
    public void setiDType(String iDType)
    {
      this.iDType = iDType;
    }
  
}

/*
 * Models a response that lists medals in groups: the usual currTime, resCode and resMsg beside a
 * DataBean that holds a list of groups. Each ListBean group has a name, a type and its medals as
 * MedalListBean entries, and its getCount walks those medals on every call to count the obtained
 * ones. HonorWallDetailsBean and HonorWallMoreBean reuse MedalListBean as their element type, so a
 * field change there changes all three responses. Unlike the Home beans, none of these classes
 * implements Serializable.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class HonorWallBean {

    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * Only holds the group list; getList returns null until setList runs.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }

    /**
     * One medal group. Its name and type are text, and medalList must be set before getCount is
     * called.
     */
    public static class ListBean {

        private String medalGroupName;
        private List<MedalListBean> medalList;
        private String medalGroupType;

        public String getMedalGroupName() {
            return medalGroupName;
        }

        public void setMedalGroupName(String medalGroupName) {
            this.medalGroupName = medalGroupName;
        }

        public List<MedalListBean> getMedalList() {
            return medalList;
        }

        public void setMedalList(List<MedalListBean> medalList) {
            this.medalList = medalList;
        }

        public String getMedalGroupType() {
            return medalGroupType;
        }

        public void setMedalGroupType(String medalGroupType) {
            this.medalGroupType = medalGroupType;
        }

        private String mCount;

        // number of medals in this group that have been obtained
        public String getCount(){
            // Counts the entries whose obtainStatus equals "1" exactly. Because equals is called
            // on the literal, a null status simply fails the test and counts as not obtained. The
            // count is recomputed on every call and nothing is cached. Example: statuses "1", "0",
            // "1", null give num 2 and the result "2". An empty list gives "0", while a null
            // medalList throws a NullPointerException at medalList.size().
            int num =0;
            for (int j=0;j<medalList.size();j++){
                if("1".equals(medalList.get(j).getObtainStatus())){
                    num++;
                }
            }
            // The count is returned as a decimal String, matching the text-typed fields around it,
            // so callers parse it back if they need a number.
            return String.valueOf(num);
        }

    }

    /**
     * One medal, with all fourteen fields as Strings. There are four resource ids in dark and
     * light, big and small variants, plus the code, description, grade, name, type, obtain status
     * and time, item times, ranking and total obtain number.
     */
    public static class MedalListBean {

        private String darkBigResourceId;
        private String darkSmallResourceId;
        private String itemTimes;
        private String lightBigResourceId;
        private String lightSmallResourceId;
        private String medalCode;
        private String medalDes;
        private String medalGrade;
        private String medalName;
        private String medalType;
        /**
         * This is the only value that logic reads in these beans: both getCount methods treat
         * exactly "1" as obtained and any other value, including null, as not obtained.
         */
        private String obtainStatus;
        private String obtainTime;
        private String ranking;
        private String totalObtainNumber;

        public String getDarkBigResourceId() {
            return darkBigResourceId;
        }

        public void setDarkBigResourceId(String darkBigResourceId) {
            this.darkBigResourceId = darkBigResourceId;
        }

        public String getDarkSmallResourceId() {
            return darkSmallResourceId;
        }

        public void setDarkSmallResourceId(String darkSmallResourceId) {
            this.darkSmallResourceId = darkSmallResourceId;
        }

        public String getItemTimes() {
            return itemTimes;
        }

        public void setItemTimes(String itemTimes) {
            this.itemTimes = itemTimes;
        }

        public String getLightBigResourceId() {
            return lightBigResourceId;
        }

        public void setLightBigResourceId(String lightBigResourceId) {
            this.lightBigResourceId = lightBigResourceId;
        }

        public String getLightSmallResourceId() {
            return lightSmallResourceId;
        }

        public void setLightSmallResourceId(String lightSmallResourceId) {
            this.lightSmallResourceId = lightSmallResourceId;
        }

        public String getMedalCode() {
            return medalCode;
        }

        public void setMedalCode(String medalCode) {
            this.medalCode = medalCode;
        }

        public String getMedalDes() {
            return medalDes;
        }

        public void setMedalDes(String medalDes) {
            this.medalDes = medalDes;
        }

        public String getMedalGrade() {
            return medalGrade;
        }

        public void setMedalGrade(String medalGrade) {
            this.medalGrade = medalGrade;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public String getMedalType() {
            return medalType;
        }

        public void setMedalType(String medalType) {
            this.medalType = medalType;
        }

        public String getObtainStatus() {
            return obtainStatus;
        }

        public void setObtainStatus(String obtainStatus) {
            this.obtainStatus = obtainStatus;
        }

        public String getObtainTime() {
            return obtainTime;
        }

        public void setObtainTime(String obtainTime) {
            this.obtainTime = obtainTime;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getTotalObtainNumber() {
            return totalObtainNumber;
        }

        public void setTotalObtainNumber(String totalObtainNumber) {
            this.totalObtainNumber = totalObtainNumber;
        }
    }
}

/*
 * Wraps a flat medal list in the same currTime, resCode and resMsg envelope, with
 * HonorWallBean.MedalListBean as the element type and no grouping. Its DataBean.getCount counts
 * obtained medals the same way as HonorWallBean.ListBean.getCount.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class HonorWallMoreBean {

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

    public static class DataBean {
        private List<HonorWallBean.MedalListBean> medalList;

        public List<HonorWallBean.MedalListBean> getMedalList() {
            return medalList;
        }

        public void setMedalList(List<HonorWallBean.MedalListBean> medalList) {
            this.medalList = medalList;
        }

        private String mCount;

        // number of medals in the list that have been obtained
        public String getCount(){
            // Tallies the entries whose obtainStatus is exactly "1", recomputed on every call. For
            // statuses "0", "1", "1" it returns "2". A null medalList throws at size(), and an
            // empty one gives "0".
            int num =0;
            for (int j=0;j<medalList.size();j++){
                if("1".equals(medalList.get(j).getObtainStatus())){
                    num++;
                }
            }
            return String.valueOf(num);
        }

    }


}

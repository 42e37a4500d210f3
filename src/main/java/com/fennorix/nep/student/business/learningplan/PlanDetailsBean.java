/*
 * Gson model of a plan-details response. The same envelope of data, server time, message and
 * result code wraps a DataBean. That DataBean holds a list of sections, each naming a section and
 * the video that goes with it. All classes are Serializable, and their accessors neither validate
 * nor default anything.
 */
package com.fennorix.nep.student.business.learningplan;

import java.io.Serializable;
import java.util.List;

public class PlanDetailsBean implements Serializable {

    private DataBean data;
    private String currTime;
    private String resMsg;
    private String resCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * Payload body; its only content is the section list.
     */
    public static class DataBean implements Serializable{
        /**
         * Null when the payload has no sectionInfo, so callers must check before iterating.
         */
        private List<SectionInfoBean> sectionInfo;

        public List<SectionInfoBean> getSectionInfo() {
            return sectionInfo;
        }

        public void setSectionInfo(List<SectionInfoBean> sectionInfo) {
            this.sectionInfo = sectionInfo;
        }

        /**
         * One section row; every value, including the recommend flag, is a string exactly as sent.
         */
        public static class SectionInfoBean implements Serializable {
            private String section;
            private String sectionId;
            private String videoTitle;
            private String videoId;
            /**
             * Flag stored as text, so callers compare strings, not booleans.
             */
            private String isRecommend;

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public String getSectionId() {
                return sectionId;
            }

            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(String isRecommend) {
                this.isRecommend = isRecommend;
            }
        }
    }
}

/*
 * Serializable response model for the medal screen: a wrapper with currTime, resCode and resMsg,
 * and data holding the user's level and a list of medal tiers. Each tier carries its level, a
 * display name, two image resource ids and a read count, all as strings. ReadMyVoiceActivity
 * passes the whole bean to MedalAdapter.
 */
package com.fennorix.nep.student.business.readaloud;

import java.io.Serializable;
import java.util.List;

/**
 * Each field is a string, and numeric values are not parsed here.
 */
public class ReadMedalBean implements Serializable {

    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class DataBean implements Serializable {

        /**
         * The user's current level, held separately from the level of each tier.
         */
        private String level;
        private List<MedalSourceBean> medalSource;

        public String getLevel() {
            return level;
        }

        public List<MedalSourceBean> getMedalSource() {
            return medalSource;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMedalSource(List<MedalSourceBean> medalSource) {
            this.medalSource = medalSource;
        }

        /**
         * One medal tier in the horizontal list.
         */
        public static class MedalSourceBean implements Serializable{

            private String level;
            private String levelName;
            private String medalSourceId;
            /**
             * Paired with medalSourceId; one id is named for the earned state and one for the
             * unearned state, and which is shown is decided outside this bean.
             */
            private String noMedalSourceId;
            /**
             * Kept as a string, as the response sends it.
             */
            private String readCount;

            public String getLevel() {
                return level;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getMedalSourceId() {
                return medalSourceId;
            }

            public String getNoMedalSourceId() {
                return noMedalSourceId;
            }

            public String getReadCount() {
                return readCount;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setMedalSourceId(String medalSourceId) {
                this.medalSourceId = medalSourceId;
            }

            public void setNoMedalSourceId(String noMedalSourceId) {
                this.noMedalSourceId = noMedalSourceId;
            }

            public void setReadCount(String readCount) {
                this.readCount = readCount;
            }
        }
    }
}

/*
 * Models the header of a check-in space response. getData() returns a DataBean with profile
 * values, counts and two nested parts: a PrivilegeBean of membership flags and a list of
 * UserRewardBean. All values are strings and read-only, and the tree is Serializable throughout so
 * it can be serialized whole.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡空间头部：用户头像与名字、会员标记、学习时长（秒）、奖励、打卡与被赞次数
 */
public class ClockSpaceHeadBean implements Serializable {
    /**
     * Only data has a getter; resCode and resMsg are never read through this class.
     */
    private String resCode;
    private String resMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String ppResId;
        private String wxHeadImgUrl;
        private String nickName;
        private String name;
        /**
         * studyTime, clockNumber and likeNumber are text, so converting needs a parse first. For
         * example, "5400" parses to 5400 seconds, which is 90 minutes.
         */
        private String studyTime;
        private String clockNumber;
        private String likeNumber;
        private PrivilegeBean privilege;
        private List<UserRewardBean> userRewardList;

        public String getPpResId() {
            return ppResId;
        }

        public String getWxHeadImgUrl() {
            return wxHeadImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public String getClockNumber() {
            return clockNumber;
        }

        public String getLikeNumber() {
            return likeNumber;
        }

        public PrivilegeBean getPrivilege() {
            return privilege;
        }

        public List<UserRewardBean> getUserRewardList() {
            return userRewardList;
        }

        /**
         * Three independent flags, one per membership kind. Nothing here ties them together, so
         * any combination can arrive and each must be checked on its own.
         */
        public static class PrivilegeBean implements Serializable {
            private String zzVip;
            private String ddBasicVip;
            private String ddAdvancedVip;

            public String getZzVip() {
                return zzVip;
            }

            public String getDdBasicVip() {
                return ddBasicVip;
            }

            public String getDdAdvancedVip() {
                return ddAdvancedVip;
            }

        }
    }
}

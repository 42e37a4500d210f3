/*
 * Serializable response whose DataBean groups every section of one screen: lists of pictures,
 * course items, one-to-one items and special items, a single hot-homework object and three text
 * fields. Only data itself has a setter; the sections are read-only and filled reflectively or
 * left null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：轮播图、同步课、热门作业、一对一课、今日推荐、专项课及特权说明
 */
public class SuperMainHomeNewdataBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<SupterHameBigPicter> picture;
        /**
         * tbCourse and todayRecommend share the row type SuperDDBean, so rows from either list
         * carry the same fields.
         */
        private List<SuperDDBean> tbCourse;
        private SuperHomeHotHwBean hotHw;
        private List<SuperHomeOneToOneBean> oneToOneCourse;
        private List<SuperDDBean> todayRecommend;
        /**
         * specialCourses holds SuperHomeHwBean items, which are also Parcelable, so a single item
         * can be put into an Android Intent or Bundle.
         */
        private List<SuperHomeHwBean> specialCourses;
        private String firstPrivilegeDes;
        private String secondPrivilegeDes;
        private String isRenew;

        public List<SupterHameBigPicter> getPicture() {
            return picture;
        }

        public List<SuperDDBean> getTbCourse() {
            return tbCourse;
        }

        public SuperHomeHotHwBean getHotHw() {
            return hotHw;
        }

        public List<SuperHomeOneToOneBean> getOneToOneCourse() {
            return oneToOneCourse;
        }

        public List<SuperDDBean> getTodayRecommend() {
            return todayRecommend;
        }

        public List<SuperHomeHwBean> getSpecialCourses() {
            return specialCourses;
        }

        public String getFirstPrivilegeDes() {
            return firstPrivilegeDes;
        }

        public String getSecondPrivilegeDes() {
            return secondPrivilegeDes;
        }

        public String getIsRenew() {
            return isRenew;
        }
    }
}

/*
 * Models the home ad response as data → advertisementList, each entry an image URL, a link and a
 * title, read-only through getters.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

/**
 * 首页广告列表
 */
public class HomeAdvertismentBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * advertisementList stays null when the response has none, so callers need a null check
         * before iterating.
         */
        private List<AdvertisementListEntity> advertisementList;

        public List<AdvertisementListEntity> getAdvertisementList() {
            return advertisementList;
        }

        public static class AdvertisementListEntity {
            /** 图片地址 */
            private String imgUrl;
            /** 点击链接，"huodong://" 开头为活动 */
            private String url;
            /**
             * title is plain text beside the image and link. Nothing here inspects url, so any
             * branching on its scheme is left to the reader.
             */
            private String title;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}

/*
 * Models a promotion list as data → promotions, each entry a code and a status string, read-only
 * through getters.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

/**
 * 推广活动列表（UserInfo.getPromotionJson 缓存的内容）
 */
public class ExtensionBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<PromotionsEntity> promotions;

        public List<PromotionsEntity> getPromotions() {
            return promotions;
        }

        public static class PromotionsEntity {
            private String promotionCode;
            /** "1" 为进行中 */
            private String promotionStatus;

            public String getPromotionCode() {
                return promotionCode;
            }

            /**
             * Comparing as "1".equals(getPromotionStatus()) yields false, not an exception, when
             * the status is null.
             */
            public String getPromotionStatus() {
                return promotionStatus;
            }
        }
    }
}

/*
 * Serializable purchase options: data holds a list of entries, each with type, price, content,
 * ddDays and a selection flag. Every nested class is Serializable as well, because serializing the
 * outer object writes all of its fields, and a field of a non-serializable type would throw
 * NotSerializableException.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当当直播会员的购买选项
 */
public class BuyDDBean implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String type;
            private String price;
            private String content;
            private String ddDays;
            /**
             * The only field with a setter; it starts false, so no option is selected at first.
             */
            private boolean isChecked;

            public String getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }

            public String getContent() {
                return content;
            }

            public String getDdDays() {
                return ddDays;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}

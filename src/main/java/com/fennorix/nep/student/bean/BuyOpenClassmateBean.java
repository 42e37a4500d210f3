/*
 * Serializable wrapper whose data holds a list of UserInfoBean entries. Each nested class is
 * Serializable so the whole tree can be written together with the outer object.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已开通周通的同学列表
 */
public class BuyOpenClassmateBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<UserInfoBean> list;

        public List<UserInfoBean> getList() {
            return list;
        }

        public static class UserInfoBean implements Serializable {
        }
    }
}

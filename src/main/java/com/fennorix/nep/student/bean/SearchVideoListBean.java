/*
 * Read-only, serializable response: an envelope with currTime, resCode and resMsg wraps a
 * DataEntity holding type, searchType and a list of ListEntity rows.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按题搜视频的结果列表；每一行与学习宝课程同形（WithLearnTreasureBean）
 */
public class SearchVideoListBean implements Serializable {

    private String currTime;
    private String resCode;
    private String resMsg;
    private DataEntity data;

    public String getCurrTime() {
        return currTime;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<ListEntity> list;
        private String type;
        private String searchType;

        public List<ListEntity> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        public String getSearchType() {
            return searchType;
        }

        /**
         * ListEntity adds nothing to WithLearnTreasureBean, so each row has exactly that class's
         * fields, and it is Serializable only if that class is.
         */
        public static class ListEntity extends WithLearnTreasureBean {
        }
    }
}

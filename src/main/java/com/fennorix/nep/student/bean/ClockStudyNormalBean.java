/*
 * Groups the day's learning records by type: typeName labels the group and datas holds one
 * DatasBean per record.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 今日学习的一类内容（如预复习、练习、朗读）及其各条记录的名称与时长（秒）
 */
public class ClockStudyNormalBean implements Serializable {
    private String typeName;
    private List<DatasBean> datas;

    public String getTypeName() {
        return typeName;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String name;
        /**
         * duration is text, so summing a group's records needs each parsed: "300" and "600" give
         * 900.
         */
        private String duration;

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }
    }
}

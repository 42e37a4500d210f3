/*
 * Response holding a list of ListEntity rows, each with content, topicId and a mutable isReservaed
 * flag; only that flag has a setter, so the rest is filled reflectively and fixed afterward.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可预约讲解的题目列表（题目 html、题目 id、本地记录的是否已预约）
 */
public class ReservationBean {
    private String resCode;
    private String resMsg;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String content;
            private String topicId;
            /**
             * A primitive boolean, so it reads false until setIsReservaed is called; only
             * ListEntity is Serializable, not the outer bean or DataEntity.
             */
            private boolean isReservaed;

            public String getContent() {
                return content;
            }

            public String getTopicId() {
                return topicId;
            }

            public boolean isReservaed() {
                return isReservaed;
            }

            public void setIsReservaed(boolean isReservaed) {
                this.isReservaed = isReservaed;
            }
        }
    }
}

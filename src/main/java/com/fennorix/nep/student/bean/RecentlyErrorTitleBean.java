/*
 * Read-only response for a paged list: the envelope's DataBean wraps a ResultBean with a
 * totalPages count and a list of entries, each giving kid, kpointname and wrongQuestionNum. No
 * setters exist, so values are filled reflectively or stay null.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

/**
 * 近期错题：按知识点分页的列表（知识点 id、名称与错题数）
 */
public class RecentlyErrorTitleBean {
    private String resCode;
    private String resMsg;
    private DataBean data;

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * totalPages is text; to compare it with a page index a caller must parse it, and a
             * null or non-numeric value makes that parse fail.
             */
            private String totalPages;
            private List<ListInfoBean> list;

            public String getTotalPages() {
                return totalPages;
            }

            public List<ListInfoBean> getList() {
                return list;
            }

            public static class ListInfoBean {
                private String kid;
                private String kpointname;
                private String wrongQuestionNum;

                public String getKid() {
                    return kid;
                }

                public String getKpointname() {
                    return kpointname;
                }

                public String getWrongQuestionNum() {
                    return wrongQuestionNum;
                }
            }
        }
    }
}

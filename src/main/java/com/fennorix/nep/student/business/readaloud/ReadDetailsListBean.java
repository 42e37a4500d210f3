/*
 * Serializable response model for the grouped article list: a wrapper with currTime, resCode and
 * resMsg, and a data object holding a list of grade groups. Each group carries a grade label, a
 * gradeId and its articles, which reuse the article type from ReadListBean.
 * ReadListDetailsActivity shows the grade of the first visible group as a sticky header.
 */
package com.fennorix.nep.student.business.readaloud;

import com.fennorix.nep.student.bean.ReadListBean;

import java.io.Serializable;
import java.util.List;

/**
 * All four wrapper fields are strings, including resCode.
 */
public class ReadDetailsListBean implements Serializable{

    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }


    /**
     * Holds only the list of grade groups; it is null when the response has none.
     */
    public static class DataBean implements Serializable{

        private List<ReadDetailsListBean.DataBean.ArticleListBeanX> articleList;

        public List<ReadDetailsListBean.DataBean.ArticleListBeanX> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ReadDetailsListBean.DataBean.ArticleListBeanX> articleList) {
            this.articleList = articleList;
        }

        /**
         * One grade group; grade is the text shown in the header, and gradeId identifies the
         * group.
         */
        public static class ArticleListBeanX  implements Serializable{

            private String grade;
            private String gradeId;
            /**
             * Reuses the article item from ReadListBean, so adapters written for that type can
             * show these articles as well.
             */
            private List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> articleList;

            public List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> getArticleList() {
                return articleList;
            }

            public String getGrade() {
                return grade;
            }

            public String getGradeId() {
                return gradeId;
            }

            public void setArticleList(List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> articleList) {
                this.articleList = articleList;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setGradeId(String gradeId) {
                this.gradeId = gradeId;
            }
        }
    }
}

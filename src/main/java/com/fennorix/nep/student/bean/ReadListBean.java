/*
 * Read-only, serializable response for a reading page: an envelope with currTime, resCode and
 * resMsg wraps a DataBean holding one recommended article and a list of article groups, each group
 * holding its own list of articles. No setters exist, so fields are filled reflectively or stay
 * null, and every getter returns the stored object itself.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 朗读首页：推荐文章与按类型分组的文章列表
 */
public class ReadListBean implements Serializable {
    private String currTime;
    private String resCode;
    private String resMsg;
    private DataBean data;

    public String getCurrTime() {
        return currTime;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private RecommendArticleBean recommendArticle;
        /**
         * This articleList holds groups (ArticleListBeanX), while each group has its own
         * articleList of single articles; with the same name at two levels, a caller reaches
         * articles through data.getArticleList().get(i).getArticleList().
         */
        private List<ArticleListBeanX> articleList;

        public RecommendArticleBean getRecommendArticle() {
            return recommendArticle;
        }

        public List<ArticleListBeanX> getArticleList() {
            return articleList;
        }

        public static class RecommendArticleBean implements Serializable {
            /**
             * The recommended article carries id, title and cover but no type or grade, unlike the
             * per-group articles.
             */
            private String articleId;
            private String articleTitle;
            private String coverAddress;

            public String getArticleId() {
                return articleId;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getCoverAddress() {
                return coverAddress;
            }
        }

        public static class ArticleListBeanX implements Serializable {
            private String articleType;
            private String articleTypeTitle;
            private List<ArticleListBean> articleList;

            public String getArticleType() {
                return articleType;
            }

            public String getArticleTypeTitle() {
                return articleTypeTitle;
            }

            public List<ArticleListBean> getArticleList() {
                return articleList;
            }

            public static class ArticleListBean implements Serializable {
                private String articleId;
                private String articleTitle;
                /**
                 * Each article repeats an articleType of its own; nothing here checks that it
                 * matches the articleType of the group that holds it.
                 */
                private String articleType;
                private String coverAddress;
                private String gradeId;

                public String getArticleId() {
                    return articleId;
                }

                public String getArticleTitle() {
                    return articleTitle;
                }

                public String getArticleType() {
                    return articleType;
                }

                public String getCoverAddress() {
                    return coverAddress;
                }

                public String getGradeId() {
                    return gradeId;
                }
            }
        }
    }
}

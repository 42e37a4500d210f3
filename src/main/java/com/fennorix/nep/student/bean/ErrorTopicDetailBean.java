/*
 * Models a wrong-question detail response: a status code and message plus a DataEntity with two
 * video lists and an answer. Both lists use the same SameVideosEntity type, so one display path
 * can serve either. Unlike most response types nearby, none of these classes implements
 * Serializable.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

/**
 * 错题详情：同类题视频、讲解视频与答案（html）
 */
public class ErrorTopicDetailBean {
    private String resCode;
    private String resMsg;
    private DataEntity data;

    /**
     * Unlike several sibling beans, resCode and resMsg are readable here, so a caller can check
     * the status before using data.
     */
    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<SameVideosEntity> sameVideos;
        private List<SameVideosEntity> explainVideos;
        /**
         * answer is an HTML string and needs an HTML-capable view or parser to show as intended.
         */
        private String answer;

        public List<SameVideosEntity> getSameVideos() {
            return sameVideos;
        }

        public List<SameVideosEntity> getExplainVideos() {
            return explainVideos;
        }

        public String getAnswer() {
            return answer;
        }

        public static class SameVideosEntity {
            private String theme;
            private String gradeId;
            private String subjectId;
            private String videoResId;
            private String videoId;
            private String videoSystemCode;

            public String getTheme() {
                return theme;
            }

            public String getGradeId() {
                return gradeId;
            }

            public String getSubjectId() {
                return subjectId;
            }

            public String getVideoResId() {
                return videoResId;
            }

            public String getVideoId() {
                return videoId;
            }

            public String getVideoSystemCode() {
                return videoSystemCode;
            }
        }
    }
}

/*
 * Models the level response that Gson fills from JSON by field name, so the field names must match
 * the JSON keys. DataEntity holds the user's grade and the list of medals: LevelActivity reads
 * both in showLevel, and LevelAdapter shows one row per medal. Every value arrives as a String,
 * including numeric ones such as grade, which the activity parses with Integer.parseInt.
 * MedalSourceEntity also carries the flags isAchieve and selected. The activity overwrites both
 * for every medal before display, and the adapter changes selected on click.
 */
package com.fennorix.nep.student.business.level;

import java.io.Serializable;
import java.util.List;

/**
 * showLevel treats a null instance or null data as nothing to show.
 */
public class LevelBean implements Serializable {

    private String currTime;
    private String resCode;
    private String resMsg;
    private DataEntity data;

    public String getCurrTime() {
        return currTime;
    }

    public DataEntity getData() {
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

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }


    /**
     * showLevel builds the strip only when userGrade is non-null and medalSource is non-null and
     * non-empty.
     */
    public static class DataEntity implements Serializable {
        private List<MedalSourceEntity> medalSource;
        private UserGradeEntity userGrade;

        public List<MedalSourceEntity> getMedalSource() {
            return medalSource;
        }

        public UserGradeEntity getUserGrade() {
            return userGrade;
        }

        public void setMedalSource(List<MedalSourceEntity> medalSource) {
            this.medalSource = medalSource;
        }

        public void setUserGrade(UserGradeEntity userGrade) {
            this.userGrade = userGrade;
        }

        public static class MedalSourceEntity implements Serializable {

            /**
             * Numeric string. A medal counts as achieved when this value is less than or equal to
             * the user's grade.
             */
            private String grade;
            /**
             * Shown under each strip row, except the first row when it is achieved.
             */
            private String week;
            private String gradeName;
            /**
             * Shown in the rank spot, in the header and the strip, for medals not yet achieved.
             */
            private String gradeCount;
            /**
             * The header puts this text into both the title and the description view.
             */
            private String gradeDes;
            private String smallMedalSourceId;
            /**
             * Image id sent as "imgId" for an achieved medal, while noMedalSourceId is sent for an
             * unachieved one.
             */
            private String medalSourceId;
            private String smallNoMedalSourceId;
            private String noMedalSourceId;
            /**
             * For achieved medals, the value "0" hides the rank text and any other value is shown.
             */
            private String ranking;
            /**
             * Gson fills this field from a JSON key of the same name, but showLevel overwrites it
             * for every medal.
             */
            private boolean isAchieve;
            /**
             * After showLevel at most one medal has this set, and after a click exactly one does.
             */
            private boolean selected;

            public String getGrade() {
                return grade;
            }

            public String getGradeCount() {
                return gradeCount;
            }

            public String getGradeDes() {
                return gradeDes;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getMedalSourceId() {
                return medalSourceId;
            }

            public String getNoMedalSourceId() {
                return noMedalSourceId;
            }

            public String getRanking() {
                return ranking;
            }

            public String getSmallMedalSourceId() {
                return smallMedalSourceId;
            }

            public String getSmallNoMedalSourceId() {
                return smallNoMedalSourceId;
            }

            public String getWeek() {
                return week;
            }

            public boolean isAchieve() {
                return isAchieve;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setAchieve(boolean achieve) {
                isAchieve = achieve;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setGradeCount(String gradeCount) {
                this.gradeCount = gradeCount;
            }

            public void setGradeDes(String gradeDes) {
                this.gradeDes = gradeDes;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setMedalSourceId(String medalSourceId) {
                this.medalSourceId = medalSourceId;
            }

            public void setNoMedalSourceId(String noMedalSourceId) {
                this.noMedalSourceId = noMedalSourceId;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setSmallMedalSourceId(String smallMedalSourceId) {
                this.smallMedalSourceId = smallMedalSourceId;
            }

            public void setSmallNoMedalSourceId(String smallNoMedalSourceId) {
                this.smallNoMedalSourceId = smallNoMedalSourceId;
            }

            public void setWeek(String week) {
                this.week = week;
            }
        }

        /**
         * The user's current grade. Its grade is the threshold for every medal, its medalSourceId
         * always gives the header image, and its ranking is shown without the "0" check.
         */
        public static class UserGradeEntity implements Serializable {

            private String grade;
            private String week;
            private String gradeName;
            private String gradeCount;
            private String gradeDes;
            private String medalSourceId;
            private String ranking;

            public String getGrade() {
                return grade;
            }

            public String getGradeCount() {
                return gradeCount;
            }

            public String getGradeDes() {
                return gradeDes;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getMedalSourceId() {
                return medalSourceId;
            }

            public String getRanking() {
                return ranking;
            }

            public String getWeek() {
                return week;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setGradeCount(String gradeCount) {
                this.gradeCount = gradeCount;
            }

            public void setGradeDes(String gradeDes) {
                this.gradeDes = gradeDes;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setMedalSourceId(String medalSourceId) {
                this.medalSourceId = medalSourceId;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public void setWeek(String week) {
                this.week = week;
            }
        }
    }
}

/*
 * Groups five option lists, bill, tag, type, subject and level, each a List of a small inner
 * entity holding an id, a value string and a click flag. The lists are stored and returned by
 * reference without copying, so changing a returned list or an entity's click flag changes the
 * state held here, and each list is null until its setter runs.
 */
package com.fennorix.nep.student.bean;

import java.util.List;

public class CourseResource {

    /**
     * Each of the five lists follows the same layout: the field, its getter and setter, then its
     * entity class.
     */
    private List<CompanionBillEntity> companionBill;

    public List<CompanionBillEntity> getCompanionBill() {
        return companionBill;
    }

    public void setCompanionBill(List<CompanionBillEntity> companionBill) {
        this.companionBill = companionBill;
    }



    /**
     * The entity classes are non-static inner classes, so each instance holds a hidden reference
     * to a CourseResource and can only be built through an existing one, as in resource.new
     * CompanionBillEntity().
     */
    public class CompanionBillEntity {

        /**
         * click starts false and changes only through setClick; nothing in this class reads it, so
         * what a clicked entry means is settled by the code that toggles it.
         */
        private boolean click;
        private String billId;
        private String billVal;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getBillVal() {
            return billVal;
        }

        public void setBillVal(String billVal) {
            this.billVal = billVal;
        }
    }



    /**
     * The tag list and its entities are independent of the other four lists, so toggling click on
     * a tag entry leaves bill, type, subject and level entries untouched.
     */
    private List<CompanionTagEntity> companionTag;

    public List<CompanionTagEntity> getCompanionTag() {
        return companionTag;
    }

    public void setCompanionTag(List<CompanionTagEntity> companionTag) {
        this.companionTag = companionTag;
    }

    /**
     * Nothing checks that companionTagId values are unique within the list, so duplicates are kept
     * as given.
     */
    public class CompanionTagEntity {

        private boolean click;
        private String companionTagId;
        private String companionTagVal;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getCompanionTagId() {
            return companionTagId;
        }

        public void setCompanionTagId(String companionTagId) {
            this.companionTagId = companionTagId;
        }

        public String getCompanionTagVal() {
            return companionTagVal;
        }

        public void setCompanionTagVal(String companionTagVal) {
            this.companionTagVal = companionTagVal;
        }
    }

    private List<CompanionTypeEntity> companionType;

    public List<CompanionTypeEntity> getCompanionType() {
        return companionType;
    }

    public void setCompanionType(List<CompanionTypeEntity> companionType) {
        this.companionType = companionType;
    }



    /**
     * Same three-field shape as the other entities; the id and the value are independent Strings,
     * so setting one never changes the other.
     */
    public class CompanionTypeEntity {

        private boolean click;
        private String companionTypeId;
        private String companionTypeVal;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getCompanionTypeId() {
            return companionTypeId;
        }

        public void setCompanionTypeId(String companionTypeId) {
            this.companionTypeId = companionTypeId;
        }

        public String getCompanionTypeVal() {
            return companionTypeVal;
        }

        public void setCompanionTypeVal(String companionTypeVal) {
           this.companionTypeVal = companionTypeVal;
        }
    }

    private List<CompanionSubjectEntity> companionSubject;

    public List<CompanionSubjectEntity> getCompanionSubject() {
        return companionSubject;
    }

    public void setCompanionSubject(List<CompanionSubjectEntity> companionSubject) {
        this.companionSubject = companionSubject;
    }

    /**
     * The five entity classes share no common supertype, so code that handles click across all the
     * lists needs a separate branch for each class.
     */
    public class CompanionSubjectEntity {

        private boolean click;
        private String companionSubjectId;
        private String companionSubjectVal;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getCompanionSubjectId() {
            return companionSubjectId;
        }

        public void setCompanionSubjectId(String companionSubjectId) {
            this.companionSubjectId = companionSubjectId;
        }

        public String getCompanionSubjectVal() {
            return companionSubjectVal;
        }

        public void setCompanionSubjectVal(String companionSubjectVal) {
            this.companionSubjectVal = companionSubjectVal;
        }
    }

    private List<CompanionLevelEntity> companionLevel;

    public List<CompanionLevelEntity> getCompanionLevel() {
        return companionLevel;
    }

    public void setCompanionLevel(List<CompanionLevelEntity> companionLevel) {
        this.companionLevel = companionLevel;
    }

    /**
     * companionLevelId has the same name as the String in CourseDetail, but nothing in either
     * class links the two, so matching a course to its level entry means comparing the Strings.
     */
    public class CompanionLevelEntity {

        private boolean click;
        private String companionLevelId;
        private String companionLevelVal;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getCompanionLevelId() {
            return companionLevelId;
        }

        public void setCompanionLevelId(String companionLevelId) {
            this.companionLevelId = companionLevelId;
        }

        public String getCompanionLevelVal() {
            return companionLevelVal;
        }

        public void setCompanionLevelVal(String companionLevelVal) {
            this.companionLevelVal = companionLevelVal;
        }
    }
}

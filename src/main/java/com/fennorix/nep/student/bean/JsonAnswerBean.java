/*
 * Models a structured answer with a left list and a right list of entries, matching the sample
 * JSON below. Left entries carry c and aw strings, while right entries carry only c. The nested
 * classes are static and Serializable, so none of the nested types blocks serializing the outer
 * bean.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class JsonAnswerBean implements Serializable {
    /**
     * jsonAnswer : {"left":[{"c":"2","aw":"s"},{"c":"6","aw":"L"}],"right":[{"c":"3"},{"c":"4"}]}
     */

    private JsonAnswerEntity jsonAnswer;

    public JsonAnswerEntity getJsonAnswer() {
        return jsonAnswer;
    }

    public void setJsonAnswer(JsonAnswerEntity jsonAnswer) {
        this.jsonAnswer = jsonAnswer;
    }

    public static class JsonAnswerEntity implements Serializable {
        /**
         * left : [{"c":"2","aw":"s"},{"c":"6","aw":"L"}]
         * right : [{"c":"3"},{"c":"4"}]
         */

        private List<LeftEntity> left;
        private List<RightEntity> right;

        public List<LeftEntity> getLeft() {
            return left;
        }

        public List<RightEntity> getRight() {
            return right;
        }

        public void setLeft(List<LeftEntity> left) {
            this.left = left;
        }

        public void setRight(List<RightEntity> right) {
            this.right = right;
        }

        /**
         * Static nested classes keep no reference to an outer instance, so each entry can be
         * created and serialized on its own.
         */
        public static class LeftEntity implements Serializable {
            /**
             * c : 2
             * aw : s
             */

            private String c;
            private String aw;

            public String getAw() {
                return aw;
            }

            public String getC() {
                return c;
            }

            public void setAw(String aw) {
                this.aw = aw;
            }

            public void setC(String c) {
                this.c = c;
            }
        }

        /**
         * Right entries have only the c field; an aw value in the right list has no field to land
         * in.
         */
        public static class RightEntity implements Serializable {
            /**
             * c : 3
             */

            private String c;

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }
        }
    }
}

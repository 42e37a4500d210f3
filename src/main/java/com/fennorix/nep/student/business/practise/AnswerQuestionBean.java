/*
 * Serializable model for an answer submission. PracticeResultsFragment fills it with one
 * AnswersBean per unfinished answered topic, sets isFinished to "1" and serializes it with Gson,
 * so the field names become the JSON keys. The nested UserAnswerBean is the element type that Gson
 * parses from each topic's stored userAnswer JSON array, and its id and ret values feed the letter
 * conversion on the answer card.
 */
package com.fennorix.nep.student.business.practise;

import java.io.Serializable;
import java.util.List;

public class AnswerQuestionBean implements Serializable{

    private String isFinished;
    private List<AnswersBean> answers;

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public static class AnswersBean implements Serializable {

        /**
         * Values are copied from PracticeTopicBean: topicId from the question id and mainId from
         * the main question id, while userAnswer carries the raw stored JSON text unchanged.
         */
        private String topicId;
        private String showType;
        private String userAnswer;
        private String mainId;
        private String isRight;

        public String getIsRight() {
            return isRight;
        }

        public void setIsRight(String isRight) {
            this.isRight = isRight;
        }

        public String getMainId() {
            return mainId;
        }

        public void setMainId(String mainId) {
            this.mainId = mainId;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public static class UserAnswerBean implements Serializable{
            @Override
            public String toString() {
                // Every value is wrapped in quotes, so a null field prints as the text null, e.g.
                // id=null, ret="1", cor="0" gives {"id":"null", "ret":"1", "cor":"0"}.
                return "{\"id\":" + "\"" + id + "\", "  +
                        "\"ret\":" + "\"" + ret +"\", " +
                        "\"cor\":" + "\"" +cor + "\"" +
                        "}";
            }

            private String id;
            private String ret;
            private String cor;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRet() {
                return ret;
            }

            public void setRet(String ret) {
                this.ret = ret;
            }

            public String getCor() {
                return cor;
            }

            public void setCor(String cor) {
                this.cor = cor;
            }
        }
    }
}

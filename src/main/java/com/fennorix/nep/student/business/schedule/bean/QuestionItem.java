/*
 * Serializable holder for one lecture question, whose html is kept as a single string with a
 * getter and a setter.
 */
package com.fennorix.nep.student.business.schedule.bean;

import java.io.Serializable;

/**
 * One question of a lecture; question holds its html.
 */
public class QuestionItem implements Serializable {
    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}

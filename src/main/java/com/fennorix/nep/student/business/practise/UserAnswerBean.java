/*
 * Adds a three-argument constructor that fills the inherited fields through their setters; the
 * no-argument one leaves them unset.
 */
package com.fennorix.nep.student.business.practise;

/**
 * 用户作答（id 选项、ret 结果、cor 对错），即 AnswerQuestionBean.AnswersBean.UserAnswerBean 加三参构造
 */
public class UserAnswerBean extends AnswerQuestionBean.AnswersBean.UserAnswerBean {

    public UserAnswerBean() {
    }

    public UserAnswerBean(String id, String ret, String cor) {
        setId(id);
        setRet(ret);
        setCor(cor);
    }
}

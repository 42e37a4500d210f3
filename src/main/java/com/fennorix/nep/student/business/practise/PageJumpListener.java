/*
 * Declares one callback method that receives an integer answer value.
 */
package com.fennorix.nep.student.business.practise;

/**
 * 页面跳转监听
 */
public interface PageJumpListener {
    void answerLetter(int value);
}

/*
 * Notified by HomeWorkExplanationPresenter after a material question's main content has been
 * stored.
 */
package com.fennorix.nep.student.business.directseed.homework;

/**
 * One explanation page: re-reads its question once the main (material) question is loaded.
 */
public interface ExchangeDialog {
    void refreshTopic();
}

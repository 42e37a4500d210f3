package com.fennorix.nep.student.business.directseed.homework;

/**
 * The unfinished-homework list: another name of FinishHomeWorkView.
 */
public interface LearnPlanView extends FinishHomeWorkView {
}

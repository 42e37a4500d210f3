package com.fennorix.nep.student.business.mine.newStudentMineFunction;

/**
 * 个人信息
 *
 */
public interface MinePresenter {


    /**
     * 获取个人信息
     */
    void loadMine();

}

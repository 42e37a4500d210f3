package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.MineBean;

/**
 * 个人信息
 *
 */
public interface MineCallback extends HttpCallback {
    /**
     * @param bean 个人信息
     */
    void showMine(MineBean bean);
}

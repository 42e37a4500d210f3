package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MineBean;

/**
 * 个人信息
 *
 */
public interface MineView extends BaseView {
    /**
     * @param bean 个人信息
     */
    void showMine(MineBean bean);
}

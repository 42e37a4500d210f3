package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MyBean;

/**
 * 个人中心
 *
 */
public interface PersonInfoEditorView extends BaseView{
    /**
     * @param bean 个人资料
     */
    void showPersonInfo(MyBean bean);

    /**
     * @param ids 图片id
     * @param tag 唯一id
     */
    void showImageUploaded(String ids, int tag);

    /**
     * 保存成功
     */
    void showSaveSuccess();

}

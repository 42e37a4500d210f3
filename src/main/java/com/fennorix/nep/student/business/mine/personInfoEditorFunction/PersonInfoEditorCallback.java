package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.MyBean;

/**
 * 我的，进入个人中心中的回调
 *
 */
public interface PersonInfoEditorCallback extends HttpCallback{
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

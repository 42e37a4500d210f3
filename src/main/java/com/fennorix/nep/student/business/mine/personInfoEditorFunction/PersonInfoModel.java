package com.fennorix.nep.student.business.mine.personInfoEditorFunction;

import com.fennorix.nep.student.bean.MyBean;

public interface PersonInfoModel {
    /**
     * @param bean 保存个人资料
     */
    void savePersonInfo(MyBean bean);
    /**
     * @param fileName 图片路径
     * @param flag 唯一用户标识
     * 图片上传
     */
    void uploadImage(String fileName,int flag);

    /**
     * 加载个人信息
     */
    void loadPersonInfo();

    /**
     * 个人头像链接地址
     * @param ppResId
     */
    void updateAvatar(String ppResId);
}

package com.fennorix.nep.student.common.video.listener;

/**
 * 云直播互动数据返回接口
 */
public interface DataCallback {
    /**
     * 互动结束后获取互动内容类型
     */
    void onResult(String result);

    /**
     * 互动结束后详细回调
     */
    void onResult(Object object);
}

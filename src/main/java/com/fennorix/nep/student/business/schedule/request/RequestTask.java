package com.fennorix.nep.student.business.schedule.request;

/**
 * 请求类
 */
public interface RequestTask<T> {

    /**
     *
     * 请求连接
     *
     * @param params 请求参数
     */
    public void execute(String... params);

}

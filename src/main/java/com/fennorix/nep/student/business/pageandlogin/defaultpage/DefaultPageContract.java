/*
 * Declares the calls a default page presenter offers: app download, token and password login,
 * homework lookup and video authorization.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import com.fennorix.android.bean.AppVersion;

/**
 * 登录页面的Contract
 */
public interface DefaultPageContract {
    /**
     * 下载app
     */
    void downloadApp(AppVersion version);

    /**
     * 自动登录接口
     *
     */
    void autoLogin(String accessToken);

    /**
     * 登录接口
     *
     */
    void login(String account, String password, String userIdentity);

    /**
     * 查询作业
     */
    void queryHomework(String homeworkId);
    void loadVideoAuth(String videoId );

    }

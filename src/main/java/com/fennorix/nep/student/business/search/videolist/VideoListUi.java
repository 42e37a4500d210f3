package com.fennorix.nep.student.business.search.videolist;

import com.fennorix.android.base.HttpCallback;

/**
 * 视频列表Ui定义
 *
 */
public interface VideoListUi extends HttpCallback {
}

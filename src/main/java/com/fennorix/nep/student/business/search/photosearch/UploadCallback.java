/*
 * View callback, built on BaseView, that receives the server id of an uploaded image.
 */
package com.fennorix.nep.student.business.search.photosearch;

import com.fennorix.android.base.BaseView;

/**
 * 图片上传结果回调
 */

public interface UploadCallback <T> extends BaseView {
    public void onUploaded(String imageId);
}

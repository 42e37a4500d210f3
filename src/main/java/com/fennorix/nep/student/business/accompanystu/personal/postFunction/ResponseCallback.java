/*
 * Reply editor contract: the presenter adds each uploaded picture, reads back the joined ids when
 * sending, and calls onReplySuccess once the reply is saved.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ImageInfo;

/**
 * The reply editor: uploaded pictures are added to it, and it closes once the reply is sent.
 */
public interface ResponseCallback extends BaseView {

    void addImage(ImageInfo imageInfo);

    void onReplySuccess();

    String joinImageIds();
}

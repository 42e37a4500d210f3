/*
 * Implemented by the editor screen: addImage gets each uploaded picture, getImageIds supplies them
 * for publishing, and finishPublish is called on success.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.replaceDynamicFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ImageInfo;

/**
 * The status editor: uploaded pictures are added to it, and it closes once the status is
 * published.
 */
public interface DynamicPublishView extends BaseView {

    void addImage(ImageInfo imageInfo);

    void finishPublish();

    String getImageIds();
}

/*
 * Answer editor contract: the presenter adds each uploaded picture, reads back the keys when
 * saving, and calls onAnswerSaved once the answer is stored.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ImageInfo;

/**
 * The answer editor of a question: uploaded pictures are added to it, and it closes once the
 * answer is saved.
 */
public interface AddQuestionView extends BaseView {

    void onImageUploaded(ImageInfo info);

    void onAnswerSaved();

    String getUploadedImageKeys();
}

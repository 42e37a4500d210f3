package com.fennorix.nep.student.business.mine.authenticationFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.AuthenticationBean;

/**
 * What AuthenticationPresenter hands back to the authentication screen.
 */
public interface AuthenticationView extends BaseView {

    /** The stored authentication of the user, to fill the form. */
    void fillData(AuthenticationBean bean);

    /** An uploaded image id; type 0 is the head image, 1 and 2 the student card's sides. */
    void showImage(String imgId, int type);

    /** The form was accepted by the server. */
    void onSubmitSuccess();
}

/*
 * Declares the callback that receives a loaded video access token.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import com.fennorix.android.base.BaseView;

public interface AccessTokenView extends BaseView {
    void onTokenLoaded(String token);
}

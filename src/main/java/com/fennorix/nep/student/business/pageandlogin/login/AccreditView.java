/*
 * A one-method callback through which AccreditPresenter delivers the authorisation ticket.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import com.fennorix.nep.student.bean.AccreditBean;

public interface AccreditView {
    /**
     * 票据获取完成; data is null when the request failed
     */
    void onTicketLoaded(AccreditBean data);
}

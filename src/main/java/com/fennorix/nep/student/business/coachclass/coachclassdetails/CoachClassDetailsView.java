/*
 * Callbacks the presenter makes on the screen: loaded detail with purchase flag and outline rows,
 * plain messages, and cart success.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import com.fennorix.android.base.BaseView;

import java.util.List;
import java.util.Map;

public interface CoachClassDetailsView extends BaseView {
    void showDetail(Map<String, Object> detail, String isBuy, List<Map<String, Object>> details);
    void showMessage(String msg);
    void showAddToCartSuccess(String msg);
}

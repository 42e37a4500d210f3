package com.fennorix.nep.student.business.learningplan.constitute;

import com.fennorix.android.base.BaseView;

public interface AreaView extends BaseView {
    void onAreaSaved(String areaCode, String areaName);
}

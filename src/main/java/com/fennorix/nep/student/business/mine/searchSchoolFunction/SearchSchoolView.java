package com.fennorix.nep.student.business.mine.searchSchoolFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface SearchSchoolView<T> extends BaseView {
    void showSchools(List<T> schoolList);
    void showMoreSchools(List<T> schoolList);
    void showList();
    void hideList();
}

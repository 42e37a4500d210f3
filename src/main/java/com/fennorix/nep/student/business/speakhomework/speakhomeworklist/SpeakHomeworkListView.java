/*
 * Callbacks a homework list screen implements to receive grouped lists (children, enrolled,
 * unenrolled), a flat list, a single homework or a message.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworklist;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.SpeakHomeworkBeanNew;

import java.util.List;

public interface SpeakHomeworkListView extends BaseView {
    void showHomeworkGroups(List<SpeakHomeworkBeanNew> childrenItems, List<SpeakHomeworkBeanNew> enrollItems, List<SpeakHomeworkBeanNew> unenrollItems);

    void showHomeworkList(List<SpeakHomeworkBeanNew> childrenItems, List<SpeakHomeworkBeanNew> items);
    void showHomework(SpeakHomeworkBeanNew homework);
    void showMessage(String message);
}

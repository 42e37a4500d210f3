/*
 * Callbacks a presenter uses to start live playback, confirm signup and deliver lesson detail rows
 * with a status.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import com.fennorix.android.base.BaseView;

import java.util.List;
import java.util.Map;

public interface SpeakHomeworkDetailsView extends BaseView {
	void enterLive(String token);

	void showSignupSuccess();

	void showDetail(List<Map<String, Object>> detail,String status);
}

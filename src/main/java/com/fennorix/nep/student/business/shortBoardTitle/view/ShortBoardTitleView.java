/*
 * Callbacks through which the screen receives a loaded ledge list, a playback token, or an empty
 * state.
 */
package com.fennorix.nep.student.business.shortBoardTitle.view;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ShortBoardLedgeBean;

import java.util.List;

public interface ShortBoardTitleView extends BaseView {

    public void showList(List<ShortBoardLedgeBean> ledges);

    public void playVideo(String result);

    public void showEmpty();


}

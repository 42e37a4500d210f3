/*
 * Binds the playback screen's layout views into the fields of a PlaybackNativeActivity and sends
 * their clicks to its single onClick handler. bind first lets the parent binder set up the views
 * the base activity declares. It then looks up each id in source, casts the view into the matching
 * field and, for clickable ids, attaches a listener that forwards the view to target.onClick,
 * which switches on the view id. unbind calls the parent's unbind and then nulls every field bind
 * assigned. bind must run before any of these fields are read, and after unbind they are null
 * again.
 */
package com.fennorix.nep.student.common.video.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.nep.student.R;

/**
 * The bound T lets this binder fill the package-private fields of PlaybackNativeActivity or any
 * subclass of it.
 */
public class PlaybackNativeActivity$$ViewBinder<T extends PlaybackNativeActivity> extends BasicHtActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent runs first so that the fields declared in BasicHtActivity are bound before
        // this class's own fields.
        super.bind(finder, target, source);

        // One local is reused for every lookup, because each view is needed only long enough to
        // cast it and perhaps attach a listener.
        View view;
        // findRequiredView throws rather than returning null when the id is absent from source,
        // and it uses the quoted description in the error message, so a layout missing any of
        // these ids stops binding at once.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        // castView checks that the found view fits the field's declared type and reports a
        // mismatch using the same description.
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.operation_btn_container, "field 'operationContainer'");
        target.operationContainer = finder.castView(view, R.id.operation_btn_container, "field 'operationContainer'");
        view = finder.findRequiredView(source, R.id.notice_tab, "field 'sectionTv'");
        target.sectionTv = finder.castView(view, R.id.notice_tab, "field 'sectionTv'");
        // The description names both a field and a method because this view is stored and also
        // gets a click listener.
        view = finder.findRequiredView(source, R.id.video_visibility_iv, "field 'videoVisibleIv' and method 'onClick'");
        target.videoVisibleIv = finder.castView(view, R.id.video_visibility_iv, "field 'videoVisibleIv'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until the current click has been handled, so rapid double taps do not run onClick twice
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in bind forwards to the same target.onClick, and that method
                // chooses the action from v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.chat_tab_layout, "field 'chatTabLayout' and method 'onClick'");
        target.chatTabLayout = finder.castView(view, R.id.chat_tab_layout, "field 'chatTabLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.question_tab_layout, "field 'questionTabLayout' and method 'onClick'");
        target.questionTabLayout = finder.castView(view, R.id.question_tab_layout, "field 'questionTabLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.notice_tab_layout, "field 'noticeTabLayout' and method 'onClick'");
        target.noticeTabLayout = finder.castView(view, R.id.notice_tab_layout, "field 'noticeTabLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.chat_red_dot, "field 'chatRedDot'");
        target.chatRedDot = finder.castView(view, R.id.chat_red_dot, "field 'chatRedDot'");
        view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
        target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
        // The same id and description are passed to both calls, as in every other pair in this
        // method.
        view = finder.findRequiredView(source, R.id.iv_ask, "");
        target.ivAsk = finder.castView(view, R.id.iv_ask, "");
        view = finder.findRequiredView(source, R.id.iv_broadcast, "field 'ivBroadcast'");
        target.ivBroadcast = finder.castView(view, R.id.iv_broadcast, "field 'ivBroadcast'");
        view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
        target.ivAlbum = finder.castView(view, R.id.iv_album, "field 'ivAlbum'");
        view = finder.findRequiredView(source, R.id.album_tab_layout, "field 'albumLayout' and method 'onClick'");
        target.albumLayout = finder.castView(view, R.id.album_tab_layout, "field 'albumLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.question_red_dot, "field 'questionRedDot'");
        target.questionRedDot = finder.castView(view, R.id.question_red_dot, "field 'questionRedDot'");
        view = finder.findRequiredView(source, R.id.notice_red_dot, "field 'noticeRedDot'");
        target.noticeRedDot = finder.castView(view, R.id.notice_red_dot, "field 'noticeRedDot'");
        view = finder.findRequiredView(source, R.id.chat_tab, "field 'chatTab'");
        target.chatTab = finder.castView(view, R.id.chat_tab, "field 'chatTab'");
        view = finder.findRequiredView(source, R.id.question_tab, "field 'questionTab'");
        target.questionTab = finder.castView(view, R.id.question_tab, "field 'questionTab'");
        view = finder.findRequiredView(source, R.id.album_tab, "field 'albumTab'");
        target.albumTab = finder.castView(view, R.id.album_tab, "field 'albumTab'");
        view = finder.findRequiredView(source, R.id.seek_bar_layout, "field 'seekbarLayout'");
        target.seekbarLayout = finder.castView(view, R.id.seek_bar_layout, "field 'seekbarLayout'");
        view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
        target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
        view = finder.findRequiredView(source, R.id.controller_iv, "field 'controlIv' and method 'onClick'");
        target.controlIv = finder.castView(view, R.id.controller_iv, "field 'controlIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.total_duration, "field 'totalDuration'");
        target.totalDuration = finder.castView(view, R.id.total_duration, "field 'totalDuration'");
        view = finder.findRequiredView(source, R.id.current_duration, "field 'currentDuration'");
        target.currentDuration = finder.castView(view, R.id.current_duration, "field 'currentDuration'");
        // This view is both stored and made clickable, like the tab containers above.
        view = finder.findRequiredView(source, R.id.iv_go_back, "field 'goBack' and method 'onClick'");
        target.goBack = finder.castView(view, R.id.iv_go_back, "field 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // The field name is used exactly as the activity declares it, so renaming it there also
        // means changing it here.
        view = finder.findRequiredView(source, R.id.ll_tablayout, "field 'll_tablayout'");
        target.ll_tablayout = finder.castView(view, R.id.ll_tablayout, "field 'll_tablayout'");
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onClick'");
        target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_classroom_guide, "field 'mLayoutClassroomGuide' and method 'onClick'");
        target.mLayoutClassroomGuide = finder.castView(view, R.id.layout_classroom_guide, "field 'mLayoutClassroomGuide'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_classroom_paly, "field 'mFlClassroomPaly' and method 'onClick'");
        target.mFlClassroomPaly = finder.castView(view, R.id.fl_classroom_paly, "field 'mFlClassroomPaly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_gift_box, "field 'mFlGiftBox' and method 'onClick'");
        target.mFlGiftBox = finder.castView(view, R.id.fl_gift_box, "field 'mFlGiftBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The gift box image is bound without a listener; clicks are taken by its fl_gift_box
        // container bound just above.
        view = finder.findRequiredView(source, R.id.iv_gift_box, "field 'mIvGiftBox'");
        target.mIvGiftBox = finder.castView(view, R.id.iv_gift_box, "field 'mIvGiftBox'");
        // The views from here to the end of bind are only clicked, not stored, so the activity
        // holds no reference to them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.fullScreen_iv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Taps on ppt_Layout also go to onClick, where two taps within 300 ms toggle full screen.
        view = finder.findRequiredView(source, R.id.ppt_Layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The exchange button forwards to onClick, which swaps video and slides only while the
        // video is showing.
        view = finder.findRequiredView(source, R.id.exchange, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The network choice button opens the line switching dialog through onClick.
        view = finder.findRequiredView(source, R.id.network_choice_iv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last lookup, so a missing iv_refresh fails only after every view before it
        // has been bound.
        view = finder.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the activity's view references so the views are no longer reachable from the activity
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        // The parent unbind clears the inherited fields first, mirroring the order used in bind.
        super.unbind(target);
        // These assignments cover the same fields, in the same order, that bind set; the
        // click-only views have no field to clear.
        target.viewPager = null;
        target.operationContainer = null;
        target.sectionTv = null;
        target.videoVisibleIv = null;
        target.tabLayout = null;
        target.chatTabLayout = null;
        target.questionTabLayout = null;
        target.noticeTabLayout = null;
        target.chatRedDot = null;
        target.ivChat = null;
        target.ivAsk = null;
        target.ivBroadcast = null;
        target.ivAlbum = null;
        target.albumLayout = null;
        target.questionRedDot = null;
        target.noticeRedDot = null;
        target.chatTab = null;
        target.questionTab = null;
        target.albumTab = null;
        target.seekbarLayout = null;
        target.seekBar = null;
        target.controlIv = null;
        target.totalDuration = null;
        target.currentDuration = null;
        target.goBack = null;
        target.titleBar = null;
        target.ll_tablayout = null;
        target.tvSpeed = null;
        target.mLayoutClassroomGuide = null;
        target.mFlClassroomPaly = null;
        target.mFlGiftBox = null;
        target.mIvGiftBox = null;
    }
}

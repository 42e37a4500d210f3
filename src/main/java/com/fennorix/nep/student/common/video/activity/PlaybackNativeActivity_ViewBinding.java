/*
 * Connects a PlaybackNativeActivity to the views of an already inflated layout. The constructor
 * finds each required view by id under the given root and casts it into the matching activity
 * field. It gives every clickable view a debounced listener that forwards the click to the
 * activity's single onClick(View). Those clickable views are also kept in private fields here,
 * including five that have no activity field, so that unbind can later detach them. The
 * constructor is annotated for the UI thread, and unbind may be called once: it nulls the activity
 * fields and removes every listener.
 */
package com.fennorix.nep.student.common.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.view.PlaybackMessageView;

public class PlaybackNativeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind recognises a
   * second call.
   */
  private PlaybackNativeActivity target;

  /**
   * Each private View field holds a clickable view only so unbind can remove its listener. The
   * anonymous listener captures the activity, so a listener left attached would keep the activity
   * reachable from the view.
   */
  private View viewVideoVisibility;

  private View viewController;

  private View viewGoBack;

  private View viewSpeed;

  private View viewGiftBox;

  private View viewClassroomPlay;

  private View viewHint;

  private View viewOpenVipLayout;

  private View viewVipClose;

  private View viewOpenVipButton;

  private View viewGuide;

  private View viewFullScreen;

  private View viewPptLayout;

  private View viewExchange;

  private View viewNetworkChoice;

  private View viewRefresh;

  /**
   * source is the root searched for every id. If any id is missing under it, Utils throws an
   * IllegalStateException whose message includes the quoted description, so the layout and these
   * ids must be changed together.
   */
  @UiThread
  public PlaybackNativeActivity_ViewBinding(PlaybackNativeActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, so the same object goes to the activity field, the
    // private listener field and setOnClickListener.
    View view;
    target.operationContainer = Utils.findRequiredViewAsType(source, R.id.operation_btn_container, "field 'operationContainer'", LinearLayout.class);
    // For clickable views the lookup and the cast are split: findRequiredView fails if the id is
    // absent, then castView fails on its own if the view is not an ImageView, each naming the
    // field in its message.
    view = Utils.findRequiredView(source, R.id.video_visibility_iv, "field 'videoVisibleIv' and method 'onClick'");
    target.videoVisibleIv = Utils.castView(view, R.id.video_visibility_iv, "field 'videoVisibleIv'", ImageView.class);
    viewVideoVisibility = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // reaches onClick once. Every listener in this constructor hands the clicked view v to the
    // same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'seekbarLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.controller_iv, "field 'controlIv' and method 'onClick'");
    target.controlIv = Utils.castView(view, R.id.controller_iv, "field 'controlIv'", ImageView.class);
    viewController = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'totalDuration'", TextView.class);
    target.currentDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'currentDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'goBack' and method 'onClick'");
    target.goBack = Utils.castView(view, R.id.iv_go_back, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // The field is found under tab_container, so the view with that id in the layout must be a
    // PlaybackMessageView or the cast throws.
    target.mPlaybackMessageView = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'mPlaybackMessageView'", PlaybackMessageView.class);
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onClick'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    viewSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gift_box, "field 'mFlGiftBox' and method 'onClick'");
    target.mFlGiftBox = Utils.castView(view, R.id.fl_gift_box, "field 'mFlGiftBox'", FrameLayout.class);
    viewGiftBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvGiftBox = Utils.findRequiredViewAsType(source, R.id.iv_gift_box, "field 'mIvGiftBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_classroom_paly, "field 'mFlClassroomPaly' and method 'onClick'");
    target.mFlClassroomPaly = Utils.castView(view, R.id.fl_classroom_paly, "field 'mFlClassroomPaly'", FrameLayout.class);
    viewClassroomPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTrySeeView is bound as a plain View with no cast, so any view type under ll_content is
    // accepted; mLayoutTvTry below works the same way.
    target.mTrySeeView = Utils.findRequiredView(source, R.id.ll_content, "field 'mTrySeeView'");
    target.mIvTopHead = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvTopHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'mTvTryDes' and method 'onClick'");
    target.mTvTryDes = Utils.castView(view, R.id.tv_hint, "field 'mTvTryDes'", TextView.class);
    viewHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_open_vip is stored uncast as a View in mVipOpenView and still gets a listener.
    view = Utils.findRequiredView(source, R.id.layout_open_vip, "field 'mVipOpenView' and method 'onClick'");
    target.mVipOpenView = view;
    viewOpenVipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip_close, "field 'mIvVipClose' and method 'onClick'");
    target.mIvVipClose = Utils.castView(view, R.id.iv_vip_close, "field 'mIvVipClose'", ImageView.class);
    viewVipClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_vip, "field 'mBtnVipOpen' and method 'onClick'");
    target.mBtnVipOpen = Utils.castView(view, R.id.btn_open_vip, "field 'mBtnVipOpen'", Button.class);
    viewOpenVipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutTvTry = Utils.findRequiredView(source, R.id.layout_try_tv_des, "field 'mLayoutTvTry'");
    view = Utils.findRequiredView(source, R.id.layout_guide, "field 'mLayoutGuide' and method 'onClick'");
    target.mLayoutGuide = view;
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the ids are bound for clicks only: the activity has no field for them, so the
    // private field is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.fullScreen_iv, "method 'onClick'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt_Layout, "method 'onClick'");
    viewPptLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange, "method 'onClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_choice_iv, "method 'onClick'");
    viewNetworkChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackNativeActivity target = this.target;
    // A repeated unbind finds target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the per-field work, so if a later step throws, another call is
    // still rejected.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // itself stays alive.
    target.operationContainer = null;
    target.videoVisibleIv = null;
    target.seekbarLayout = null;
    target.seekBar = null;
    target.controlIv = null;
    target.totalDuration = null;
    target.currentDuration = null;
    target.goBack = null;
    target.titleBar = null;
    target.mPlaybackMessageView = null;
    target.tvSpeed = null;
    target.mFlGiftBox = null;
    target.mIvGiftBox = null;
    target.mFlClassroomPaly = null;
    target.mTrySeeView = null;
    target.mIvTopHead = null;
    target.mTvTryDes = null;
    target.mVipOpenView = null;
    target.mIvVipClose = null;
    target.mBtnVipOpen = null;
    target.mLayoutTvTry = null;
    target.mLayoutGuide = null;

    // Removing each listener drops the anonymous object that captured target, which breaks the
    // link from view back to activity; the private field is then nulled as well.
    viewVideoVisibility.setOnClickListener(null);
    viewVideoVisibility = null;
    viewController.setOnClickListener(null);
    viewController = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewSpeed.setOnClickListener(null);
    viewSpeed = null;
    viewGiftBox.setOnClickListener(null);
    viewGiftBox = null;
    viewClassroomPlay.setOnClickListener(null);
    viewClassroomPlay = null;
    viewHint.setOnClickListener(null);
    viewHint = null;
    viewOpenVipLayout.setOnClickListener(null);
    viewOpenVipLayout = null;
    viewVipClose.setOnClickListener(null);
    viewVipClose = null;
    viewOpenVipButton.setOnClickListener(null);
    viewOpenVipButton = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    // The five click-only views are released the same way as the others.
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewPptLayout.setOnClickListener(null);
    viewPptLayout = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewNetworkChoice.setOnClickListener(null);
    viewNetworkChoice = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}

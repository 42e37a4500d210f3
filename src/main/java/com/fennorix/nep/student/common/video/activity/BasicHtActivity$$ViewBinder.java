/*
 * Connects the activity's seven layout views to its fields. bind looks up each required view by
 * id, casts it to the field's type and assigns it. unbind sets every one of those fields back to
 * null. The text passed with each lookup names the field and appears in the error raised when a
 * view is missing or has the wrong type.
 */
package com.fennorix.nep.student.common.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.view.InputBarView;

public class BasicHtActivity$$ViewBinder<T extends com.fennorix.nep.student.common.video.activity.BasicHtActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so the first missing id stops binding and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.ppt_Layout, "field 'pptLayout'");
    target.pptLayout = (RelativeLayout) finder.castView(view, R.id.ppt_Layout, "field 'pptLayout'");
    view = finder.findRequiredView(source, R.id.ppt_container, "field 'pptContainer'");
    target.pptContainer = (FrameLayout) finder.castView(view, R.id.ppt_container, "field 'pptContainer'");
    view = finder.findRequiredView(source, R.id.desktop_video_container, "field 'desktopVideoContainer'");
    target.desktopVideoContainer = (FrameLayout) finder.castView(view, R.id.desktop_video_container, "field 'desktopVideoContainer'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'videoViewContainer'");
    target.videoViewContainer = (FrameLayout) finder.castView(view, R.id.video_container, "field 'videoViewContainer'");
    view = finder.findRequiredView(source, R.id.play_container, "field 'linearContainer'");
    target.linearContainer = (LinearLayout) finder.castView(view, R.id.play_container, "field 'linearContainer'");
    view = finder.findRequiredView(source, R.id.tab_container, "field 'tab_container'");
    target.tab_container = (LinearLayout) finder.castView(view, R.id.tab_container, "field 'tab_container'");
    view = finder.findRequiredView(source, R.id.inputEdt_layout, "field 'vgInputLayout'");
    target.vgInputLayout = (InputBarView) finder.castView(view, R.id.inputEdt_layout, "field 'vgInputLayout'");
  }

  @Override public void unbind(T target) {
    // After unbind the activity must not use these views; updateLayout returns early when two of
    // them are null.
    target.pptLayout = null;
    target.pptContainer = null;
    target.desktopVideoContainer = null;
    target.videoViewContainer = null;
    target.linearContainer = null;
    target.tab_container = null;
    target.vgInputLayout = null;
  }
}

/*
 * Binds ListPopWindowAdapter.ViewHolder to one row view. The constructor finds the list_pop_item
 * view under source and stores it in the holder's textView, throwing if the view is absent or is
 * not a TextView. unbind clears that field and may run only once: a second call throws because
 * target is already null.
 */
package com.fennorix.nep.student.common.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennorix.nep.student.R;

public class ListPopWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListPopWindowAdapter.ViewHolder target;

  @UiThread
  public ListPopWindowAdapter$ViewHolder_ViewBinding(ListPopWindowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.list_pop_item, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPopWindowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}

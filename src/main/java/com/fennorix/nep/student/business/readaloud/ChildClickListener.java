/*
 * Callback that receives a click from a nested adapter, with the clicked position.
 */
package com.fennorix.nep.student.business.readaloud;

import android.support.v7.widget.RecyclerView;

public interface ChildClickListener {
     void onChildClick(RecyclerView.Adapter adapter, int position);
}

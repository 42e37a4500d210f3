/*
 * Passes the adapter along with the position, so one listener can serve several lists.
 */
package com.fennorix.nep.student.business.readaloud;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position);
}

/*
 * Reuses DirectListAdapter's row binding and adds a row click that forwards the row's ListEntity
 * to an optional DemandItemListener.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;
import android.view.View;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.bean.DirectBean;

import java.util.List;

/**
 * Replay rows of DirectSeedingOldActivity: the rows of DirectListAdapter, with a click reported
 * to a DemandItemListener.
 */
public class DirectDemandAdapter extends DirectListAdapter {

    private DemandItemListener listener;

    public DirectDemandAdapter(Context context, List<DirectBean.DataEntity.ListEntity> list, int layoutId, String mode) {
        super(context, list, layoutId, mode);
    }

    @Override
    public void bindView(int position, ViewHolder holder, final DirectBean.DataEntity.ListEntity item) {
        super.bindView(position, holder, item);
        // The listener field is read at click time, so setListener may be called after rows are
        // bound. A row recycled for another item gets a new click handler that carries the new
        // item.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public void setListener(DemandItemListener listener) {
        this.listener = listener;
    }

    public void setData(List<DirectBean.DataEntity.ListEntity> data) {
        setItems(data);
    }

    public List<DirectBean.DataEntity.ListEntity> getData() {
        return getItems();
    }
}

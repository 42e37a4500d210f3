/*
 * Wraps a ListAdapter so that every row becomes a SwipeMenuLayout holding the wrapped adapter's
 * view together with a swipe menu. Data calls and observer registration go straight to the wrapped
 * adapter. getView either reuses a recycled wrapper, handing its inner content view back to the
 * wrapped adapter for rebinding, or builds a new wrapper with a menu filled by the creator. Every
 * row receives its current position, which menu clicks report.
 */
package com.fennorix.nep.student.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 把列表原有的每一行包进 SwipeMenuLayout
 */
class SwipeMenuAdapter implements WrapperListAdapter {
    private final Context context;
    private final ListAdapter adapter;
    private final SwipeMenuCreator creator;
    private final SwipeMenuLayout.OnMenuClickListener menuClickListener;

    SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuCreator creator,
                     SwipeMenuLayout.OnMenuClickListener menuClickListener) {
        this.context = context;
        this.adapter = adapter;
        this.creator = creator;
        this.menuClickListener = menuClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // All rows share one view type, so any recycled view is one of these wrappers.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // The reused row is closed so that a menu opened at an earlier position does not
            // appear on this one.
            layout.close();
            // The old content view is passed as convertView, so the wrapped adapter can rebind it.
            // The menu built when this wrapper was created is kept, and the creator is not called
            // again.
            layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
        } else {
            SwipeMenu menu = new SwipeMenu(context);
            if (creator != null) {
                creator.create(menu);
            }
            layout = new SwipeMenuLayout(context, adapter.getView(position, null, parent), menu);
            layout.setOnMenuClickListener(menuClickListener);
        }
        // Set on every bind, because a recycled wrapper may now show a different position.
        // SwipeMenuRefreshListView reads it when reporting a menu click.
        layout.setPosition(position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0 with a count of 1, because the outer view is always a SwipeMenuLayout. Content
        // views of different types are therefore offered to the wrapped adapter's getView as
        // convertView.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}

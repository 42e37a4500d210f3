/*
 * Flattens filter groups into one list row per choice for a sticky-header list. rows maps each
 * list position to a group index and a choice index, and getHeaderId returns the group index, so a
 * group's choices share one header. The selection lives in the choice beans' own flags. A tap
 * clears every choice in the tapped group and marks one, and buildFilterParams and
 * getSelectedPositions read the flags back. rows is rebuilt only in setScreens, so it must be
 * called again whenever groups or choices change.
 */
package com.fennorix.nep.student.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ScreenBean;
import com.fennorix.nep.student.bean.ScreenChildBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The find-reading filter: each filter group is a sticky header over its choices, one choice per
 * group is selected (a tap moves the selection), and the selection is read back as request
 * parameters and as the chosen row of each group.
 */
public class FilterListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context context;
	/**
	 * Held by reference from setScreens, so the selection flags are shared with whoever supplied
	 * the list.
	 */
	private List<ScreenBean> screens = new ArrayList<ScreenBean>();
	/** group index and the child index within that group, for every row */
	private List<int[]> rows = new ArrayList<int[]>();

	public FilterListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list becomes an empty one, and groups with null children add no rows. Example: groups
	 * of 2 and 3 choices give rows {0,0}, {0,1}, {1,0}, {1,1}, {1,2}. This method does not call
	 * notifyDataSetChanged; the caller must refresh the view.
	 */
	public void setScreens(List<ScreenBean> screens) {
		this.screens = screens == null ? new ArrayList<ScreenBean>() : screens;
		rows.clear();
		for (int group = 0; group < this.screens.size(); group++) {
			List<ScreenChildBean> children = this.screens.get(group).getScreenchildbeans();
			if (children == null) {
				continue;
			}
			for (int child = 0; child < children.size(); child++) {
				rows.add(new int[]{group, child});
			}
		}
	}

	/** The selected choices as "groupCode=childCode" pairs joined by "&". */
	public String buildFilterParams() {
		// Example: group code grade with choice 3 ticked and group type with choice 2 ticked give
		// "grade=3&type=2". With nothing ticked, the result is an empty string.
		StringBuilder params = new StringBuilder();
		for (ScreenBean screen : screens) {
			List<ScreenChildBean> children = screen.getScreenchildbeans();
			if (children == null) {
				continue;
			}
			for (ScreenChildBean child : children) {
				if (child.istrue()) {
					// The separator goes before every pair except the first, so the result never
					// starts or ends with &.
					if (params.length() > 0) {
						params.append("&");
					}
					params.append(screen.getCode()).append("=").append(child.getCode());
				}
			}
		}
		return params.toString();
	}

	/** For each group with a selected choice, that choice's index within the group. */
	public SparseArray<Integer> getSelectedPositions() {
		SparseArray<Integer> selected = new SparseArray<Integer>();
		for (int group = 0; group < screens.size(); group++) {
			List<ScreenChildBean> children = screens.get(group).getScreenchildbeans();
			if (children == null) {
				continue;
			}
			for (int child = 0; child < children.size(); child++) {
				if (children.get(child).istrue()) {
					// put overwrites, so if several choices in a group are ticked, the last one
					// wins. Groups with no ticked choice are absent, and the keys are group
					// indices, not list positions.
					selected.put(group, child);
				}
			}
		}
		return selected;
	}

	/**
	 * Never meets a group with null children, because setScreens adds no rows for such groups.
	 */
	private ScreenChildBean child(int position) {
		int[] row = rows.get(position);
		return screens.get(row[0]).getScreenchildbeans().get(row[1]);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public ScreenChildBean getItem(int position) {
		return child(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setScreens rebuilds rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; its text, selected state and click listener are all set again
		// below, so nothing from its previous position remains.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_filter_choice, null);
		}
		final ScreenChildBean item = child(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		name.setText(item.getName());
		// The selected state lets the layout's selector drawables show which choice is ticked.
		name.setSelected(item.istrue());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group is looked up through rows at tap time, and every choice in it is
				// cleared before the tapped one is set, which keeps one selection per group.
				for (ScreenChildBean other : screens.get(rows.get(position)[0]).getScreenchildbeans()) {
					other.setIstrue(false);
				}
				item.setIstrue(true);
				// Redraws every row, so the previously ticked choice loses its highlight.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_filter_header, null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(screens.get(rows.get(position)[0]).getName());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// setScreens adds rows in group order, so each group's rows are consecutive and the sticky
		// list draws one header per group.
		return rows.get(position)[0];
	}
}

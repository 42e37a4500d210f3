/*
 * Dialog listing playback lines in a grid, labelled by their 1-based position. Tapping a different
 * line passes that line's string to the listener and closes the dialog. The highlighted line is a
 * static index shared by every instance, and it resets to 0 whenever setLines changes the list.
 * setLines supplies both the list and the listener and should run before the view is created,
 * because initViews builds the adapter over that list.
 */
package com.fennorix.nep.student.common.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchLineFragment extends DialogFragment {
    private View rootView;
    private GridView gridView;
    private ImageView closeIcon;
    private List<String> lines;
    private OnLineSwitchListener listener;
    private LineAdapter adapter;
    /**
     * Static, so the selection outlives any single dialog instance and is shared by all of them.
     */
    public static int selectedIndex = 0; //列表中选中的网络线路

    public interface OnLineSwitchListener {
        void onSelected(String line);
    }

    /**
     * Reuses the network dialog's layout: it hides the speed label and swaps the title and tip for
     * line-switch strings.
     */
    private void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        adapter = new LineAdapter(getActivity(), lines);
        gridView.setAdapter(adapter);
        closeIcon = (ImageView) rootView.findViewById(R.id.close_iv);
        TextView tipView = (TextView) rootView.findViewById(R.id.tv_dialog_tip);
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        TextView speedText = (TextView) rootView.findViewById(R.id.tv_dialog_speed);
        speedText.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.ht_switch_line));
        tipView.setText(getResources().getString(R.string.ht_switch_line_tip));
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the line already selected just closes the dialog, without notifying.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    // The listener comes from setLines and receives the line's string, not its
                    // index.
                    listener.onSelected(lines.get(position));
                    adapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
    }

    /**
     * Before the view exists, this only builds an adapter that no grid uses; initViews later
     * replaces it with a new adapter over the same list.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new LineAdapter(getActivity(), lines);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list becomes the single entry "1". A non-null list replaces the current one only when
     * it holds an element not already present. For example, current [a, b] with new [b] stays [a,
     * b] and keeps the selection, while new [c] gives [c] and selection 0.
     */
    public void setLines(List<String> lines, OnLineSwitchListener listener) {
        this.listener = listener;
        if (this.lines == null) {
            this.lines = new ArrayList<>();
        }

        if (lines == null) {
            this.lines.clear();
            this.lines.add("1");
            selectedIndex = 0;
            refreshAdapter();
        } else {
            if (!this.lines.containsAll(lines)) {
                this.lines.clear();
                this.lines.addAll(lines);
                selectedIndex = 0;
                refreshAdapter();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = View.inflate(getActivity(), R.layout.ht_network_choice, null);
        initViews();
        bindListeners();
        return rootView;
    }

    class LineAdapter extends BaseAdapter {
        private List<String> lines;
        private Context context;

        public LineAdapter(Context context, List<String> lines) {
            this.lines = lines;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ht_network_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Line rows never show an icon, so the recycled icon view is always hidden.
            holder.iconView.setVisibility(View.GONE);
            // Rows show their 1-based position rather than the line string, so the first row reads
            // 线路1.
            holder.nameView.setText("线路" + (position + 1));
            if (position == selectedIndex) {
                convertView.setBackgroundResource(R.drawable.ht_change_network_selected_item_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.ht_change_network_unselected_item_bg);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView nameView;
            ImageView iconView;
        }
    }
}

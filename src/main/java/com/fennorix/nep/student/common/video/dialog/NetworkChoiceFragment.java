/*
 * Dialog that lets the user pick a network operator on one of up to two CDN lines and reports the
 * pick through OnLineSelectedListener. setNetWork fills the shared netItems list with the
 * operators of the line at selectedLine, and selectLine changes that index and refills it. The
 * grid adapter reads the same list, and it reads selectedItems to choose which row to highlight.
 * It also shows the user's ISP and IP from the entity, plus a speed label. setNetWork should run
 * before the view is created, because the adapter built in onCreateView reads netItems.
 * setListener must run before the user taps the grid.
 */
package com.fennorix.nep.student.common.video.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;

import java.util.ArrayList;
import java.util.List;

public class NetworkChoiceFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private GridView gridView;
    private ImageView closeIcon;
    private TextView netInfoTip;
    private TextView speedText;
    private List<NetItem> netItems;
    private Button lineOneButton, lineTwoButton;
    private NetItemAdapter adapter;
    private OnLineSelectedListener listener;
    private NetWorkEntity netWorkEntity;
    private int selectedLine = 0; //列表中选中的网络线路
    /**
     * Indexed by selectedLine. The start value {0, -1} marks the first operator of line one as
     * chosen and nothing on line two. A click at grid position 3 while line two is shown changes
     * it to {-1, 3}.
     */
    private int[] selectedItems = {0, -1}; //记录两条线路中选中项的索引值
    private LinearLayout lineSelectLayout;

    /**
     * Receives the line index (0 or 1) and the operator picked. It is only called when the pick
     * differs from that line's recorded selection.
     */
    public interface OnLineSelectedListener {
        void onLineSelected(int pos, NetItem item);
    }

    /**
     * When network data was already supplied, shows the line switcher only if more than one CDN
     * line exists. It also matches the button highlight to selectedLine and writes the ISP and IP
     * into the tip as highlighted HTML.
     */
    private void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        netInfoTip = (TextView) rootView.findViewById(R.id.tv_netInfo_tip);
        lineOneButton = (Button) rootView.findViewById(R.id.btn_line_one);
        lineTwoButton = (Button) rootView.findViewById(R.id.btn_line_two);
        closeIcon = (ImageView) rootView.findViewById(R.id.close_iv);
        lineSelectLayout = (LinearLayout) rootView.findViewById(R.id.ll_line_select);
        speedText = (TextView) rootView.findViewById(R.id.tv_dialog_speed);

        if (netWorkEntity != null) {
            lineSelectLayout.setVisibility(netWorkEntity.getCdnItems().size() > 1 ? View.VISIBLE : View.GONE);
        }

        if (netWorkEntity != null)
            updateLineButtons(selectedLine == 0 ? true : false);

        if (netWorkEntity != null)
            netInfoTip.setText(Html.fromHtml("你的网络运营商:<font color='#eb6877'>" + netWorkEntity.getNetwork().getIsp() +
                    "&nbsp&nbsp</font>IP:<font color='#eb6877'>" + netWorkEntity.getNetwork().getIp() + "</font>"));
    }

    /**
     * The adapter wraps the same netItems object, not a copy, so later refills by setNetWork
     * appear after notifyDataSetChanged.
     */
    private void initAdapter() {
        adapter = new NetItemAdapter(netItems);
        gridView.setAdapter(adapter);
    }

    private void bindListeners() {
        lineOneButton.setOnClickListener(this);
        lineTwoButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected item skips the callback and only closes the dialog.
                if (selectedItems[selectedLine] != position) {
                    selectedItems[selectedLine] = position;
                    selectedItems[selectedLine == 0 ? 1 : 0] = -1;
                    // listener must already be set via setListener, since it is dereferenced here
                    // without a check.
                    listener.onLineSelected(selectedLine, netItems.get(position));
                    adapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
    }

    /**
     * 选择网络线路
     *
     * @param lineNum 线路序号 0 为线路一 1 为线路二
     */
    public void selectLine(int lineNum) {
        // The refill through setNetWork swaps the grid to the chosen line's operators. Without
        // network data only the button highlight changes, and because updateLineButtons touches
        // the buttons, this must run after the view exists.
        if (netWorkEntity != null) {
            selectedLine = lineNum;
            setNetWork(netWorkEntity);
        }

        if (lineNum == 0) {
            updateLineButtons(true);
        } else {
            updateLineButtons(false);
        }
    }

    public void setListener(OnLineSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置线路和运营商信息
     */
    public void setNetWork(NetWorkEntity netWorkEntity) {
        this.netWorkEntity = netWorkEntity;
        if (netItems == null) {
            netItems = new ArrayList<>();
        } else {
            netItems.clear();
        }

        if (netWorkEntity != null) {
            if (netWorkEntity.getCdnItems() == null || netWorkEntity.getCdnItems().size() == 0)
                return;

            // lineSelectLayout stays null until the view is created; initViews applies the same
            // visibility rule at that point.
            if (lineSelectLayout != null)
                lineSelectLayout.setVisibility(netWorkEntity.getCdnItems().size() > 1 ? View.VISIBLE : View.GONE);

            netItems.addAll(netWorkEntity.getCdnItems().get(selectedLine).getOperators());
            if (adapter == null) {
                adapter = new NetItemAdapter(netItems);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Exactly one button is marked selected with white text, and the other gets black text. The
     * buttons come from initViews, so this needs the view to exist.
     */
    public void updateLineButtons(boolean isLineOne) {
        lineOneButton.setSelected(isLineOne);
        lineTwoButton.setSelected(!isLineOne);
        lineOneButton.setTextColor(isLineOne ? 0xffffffff : 0xff000000);
        lineTwoButton.setTextColor(isLineOne ? 0xff000000 : 0xffffffff);
    }

    /**
     * 设置当前网速
     */
    public void setSpeed(int speed) {
        // Does nothing until initViews has set speedText.
        if (speedText != null)
            speedText.setText("当前网速：" + speed + "KB/s");
    }

    /**
     * Records pos for the line currently shown only. It neither clears the other line's entry nor
     * refreshes the grid, so the highlight moves on the next getView pass.
     */
    public void setSelectedItem(int pos) {
        selectedItems[selectedLine] = pos;
    }

    /**
     * Renders each operator with its name and an optional icon. A row gets the selected background
     * when its position equals selectedItems for the current line.
     */
    private class NetItemAdapter extends BaseAdapter {
        private List<NetItem> items;

        public NetItemAdapter(List<NetItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ht_network_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NetItem item = (NetItem) getItem(position);
            if (item != null) {
                holder.nameView.setText(item.getName());
                // An icon id of 0 hides the image view, so a recycled row cannot keep showing an
                // earlier row's icon.
                if (item.getIconId() != 0) {
                    holder.iconView.setImageResource(item.getIconId());
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            }
            // Both branches set a background so that recycled rows never carry over the previous
            // row's highlight.
            if (position == selectedItems[selectedLine]) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.btn_line_one:
                selectLine(0);
                break;
            case R.id.btn_line_two:
                selectLine(1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set up, so this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.ht_network_choice, container);
        // initViews must run before bindListeners and initAdapter, which use the views it looks
        // up.
        initViews();
        bindListeners();
        initAdapter();
        return rootView;
    }
}

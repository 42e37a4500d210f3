/*
 * Lists grade groups. Each row shows the grade title and a nested RecyclerView of that group's
 * articles, backed by its own ArticleListAdapter. The readType given at construction picks the
 * nested layout and the type code handed to each nested adapter. Clicks inside any nested adapter
 * come back here through ChildClickListener and go on to the one listener set with
 * setChildListener, so a single listener serves every row. setData swaps the backing list and
 * refreshes all rows.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ReadListBean;

import java.util.ArrayList;
import java.util.List;

public class ReadDetailsAdapter extends RecyclerView.Adapter implements ChildClickListener {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData replaces this reference and does
     * not copy the list.
     */
    private List<ReadDetailsListBean.DataBean.ArticleListBeanX> dataList;
    /**
     * Type code that bindHolder compares as a string to choose the nested layout.
     */
    private String readType;
    private ChildClickListener childListener;

    public ReadDetailsAdapter(Context context,String readType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
        this.readType=readType;
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_read_details_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onChildClick(RecyclerView.Adapter adapter, int position) {
        if (childListener != null) {
            childListener.onChildClick(adapter, position);
        }
    }

    public void setChildListener(ChildClickListener childListener) {
        this.childListener = childListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // keeps the previous group's articles.
        ReadDetailsListBean.DataBean.ArticleListBeanX itemBean = dataList.get(position);
        List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> list = itemBean.getArticleList();

        // "22501" gives a vertical linear list, "22502" and "22505" a 4-column grid, and "22503" a
        // 3-column grid. Any other value, null included, gives a 2-column grid, and its nested
        // adapter receives "22504". Every branch registers this adapter as the nested click
        // listener.
        if ("22501".equals(readType)) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            holder.recyclerView.setLayoutManager(manager);
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22501",list);
            adapter.setItemClickListener(this);
            holder.recyclerView.setAdapter(adapter);
        }else if ("22502".equals(readType)) {
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            holder.recyclerView.setLayoutManager(manager);
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22502",list);
            adapter.setItemClickListener(this);
            holder.recyclerView.setAdapter(adapter);
        }else if ("22503".equals(readType)) {
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.recyclerView.setLayoutManager(manager);
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22503",list);
            adapter.setItemClickListener(this);
            holder.recyclerView.setAdapter(adapter);
        }else if ("22505".equals(readType)) {
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            holder.recyclerView.setLayoutManager(manager);
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22505",list);
            adapter.setItemClickListener(this);
            holder.recyclerView.setAdapter(adapter);
        }else{
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            holder.recyclerView.setLayoutManager(manager);
            ArticleListAdapter adapter = new ArticleListAdapter(context, "22504",list);
            adapter.setItemClickListener(this);
            holder.recyclerView.setAdapter(adapter);
        }
        holder.titleView.setText(itemBean.getGrade());
        // Only the last row hides its divider. The explicit VISIBLE branch restores rows recycled
        // from the last position. Example: with 3 groups, position 2 hides it while positions 0
        // and 1 show it.
        if (position == dataList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // If setData was given null, the count drops to 0 instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    public void setData(List<ReadDetailsListBean.DataBean.ArticleListBeanX> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the nested list, grade title and divider, looked up once per inflated row.
     */
    class ItemViewHolder extends
            RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView titleView;
        private View divider;

        public ItemViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_itemDetails);
            titleView=(TextView)view.findViewById(R.id.tv_item_title);
            divider =  view.findViewById(R.id.view_item);
        }
    }

}

/*
 * Shows the read list as one row per article-type group. Each row holds a title, a more button, a
 * divider and a nested RecyclerView of that group's articles. Binding a row picks a layout manager
 * from the group's type code and builds a fresh ArticleListAdapter for it, with this adapter
 * registered as its click listener. Taps on nested articles and on more buttons both reach the
 * single external ChildClickListener, and the source adapter tells them apart: an
 * ArticleListAdapter for an article, this adapter for a group.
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

class ReadListAdapter extends RecyclerView.Adapter implements View.OnClickListener, ChildClickListener {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by setArticleTypes. It may be null, which getItemCount treats as zero
     * rows.
     */
    private List<ReadListBean.DataBean.ArticleListBeanX> articleTypes;

    private ChildClickListener itemClickListener;

    public ReadListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.articleTypes = new ArrayList<>();
    }


    public List<ReadListBean.DataBean.ArticleListBeanX> getArticleTypes() {
        return articleTypes;
    }


    /**
     * Receives clicks from every nested ArticleListAdapter and passes the nested adapter through
     * unchanged. The listener therefore gets the article's position inside its group, not the
     * group's position.
     */
    @Override
    public void onChildClick(RecyclerView.Adapter adapter, int position) {
        if (itemClickListener != null) {
            itemClickListener.onChildClick(adapter, position);
        }
    }

    public void setItemClickListener(ChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindViewHolder(ReadListViewHolder holder, int position) {
        ReadListBean.DataBean.ArticleListBeanX articleListBeanX = articleTypes.get(position);
        List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> article=articleListBeanX.getArticleList();

        // getArticleType must not be null. The code passed on decides the nested rows: 22501
        // becomes view type 4 (science rows) in a vertical list, 22502 gives poetry rows 4 across,
        // 22503 gives story rows 3 across, and 22505 gives the other poetry style 4 across.
        if (articleListBeanX.getArticleType().equals("22501")){
            // A new layout manager and adapter are made on every bind, because a recycled row may
            // have shown a different group before.
            holder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22501",article);
            adapter.setItemClickListener(this);
            holder.itemRecyclerView.setAdapter(adapter);
        }else if (articleListBeanX.getArticleType().equals("22502")){
            holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22502",article);
            adapter.setItemClickListener(this);
            holder.itemRecyclerView.setAdapter(adapter);
        }else if (articleListBeanX.getArticleType().equals("22503")){
            holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22503",article);
            adapter.setItemClickListener(this);
            holder.itemRecyclerView.setAdapter(adapter);
        }else if (articleListBeanX.getArticleType().equals("22505")){
            holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22505",article);
            adapter.setItemClickListener(this);
            holder.itemRecyclerView.setAdapter(adapter);
        }else {
            holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context,2));
            ArticleListAdapter adapter = new ArticleListAdapter(context,"22504",article);
            adapter.setItemClickListener(this);
            holder.itemRecyclerView.setAdapter(adapter);
        }

        // The group position is stored on the button so that onClick can report it.
        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(this);

        // Visibility is set in both cases because holders are recycled; without the VISIBLE
        // branch, a row once bound last would keep its divider hidden. Only the last group hides
        // it.
        if (position == articleTypes.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(articleListBeanX.getArticleTypeTitle());
    }

    /**
     * Takes the caller's list by reference and redraws all rows.
     */
    public void setArticleTypes(List<ReadListBean.DataBean.ArticleListBeanX> articleTypes) {
        this.articleTypes = articleTypes;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articleTypes != null ? articleTypes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ReadListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReadListViewHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null){
            // This click comes from a more button, so the position is a group index into
            // getArticleTypes.
            int position = (int) v.getTag();
            itemClickListener.onChildClick(this,position);
        }
    }

    public ReadListViewHolder createReadListViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_readlist, parent, false);
        return new ReadListViewHolder(view);
    }

    class ReadListViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView itemRecyclerView;
        private TextView moreButton;
        private TextView titleView;
        private View divider;

        public ReadListViewHolder(View itemView) {
            super(itemView);
            itemRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_itemDetails);
            moreButton = (TextView) itemView.findViewById(R.id.tv_more);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            divider = itemView.findViewById(R.id.view_item);
        }
    }
}

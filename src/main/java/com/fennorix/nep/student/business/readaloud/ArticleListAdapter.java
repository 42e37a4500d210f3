/*
 * Shows the articles of one article-type group inside a nested RecyclerView, choosing one of four
 * row layouts from the type code given at construction. getItemViewType looks only at articleType,
 * so every row in one adapter shares the same view type and holder class. onCreateViewHolder turns
 * that type into a layout and holder, and onBindViewHolder dispatches to the matching bind method.
 * Each bound row stores its position as the view tag, so onClick can report the tapped row to the
 * ChildClickListener together with this adapter; the receiver can then look the article up through
 * getArticleList.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.imagelib.UilImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ReadListBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;
import com.fennorix.nep.student.widget.TextViewVertical;

import java.util.List;

class ArticleListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Type code fixed for the adapter's life. It decides the view type of every row and, for
     * poetry holders, which styling branch bindPoetryHolder takes. It must not be null, since it
     * is compared with equals.
     */
    private String articleType;

    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports zero rows.
     */
    private List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> articleList;

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private ChildClickListener itemClickListener;

    public ArticleListAdapter(Context context, String articleType, List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> articleList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.articleType = articleType;
        this.articleList = articleList;
    }

    /**
     * Lets a click receiver map the position passed to onChildClick back to an article of this
     * group.
     */
    public List<ReadListBean.DataBean.ArticleListBeanX.ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setItemClickListener(ChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return articleList != null ? articleList.size() : 0;
    }

    /**
     * Returns the same value for every position: 22502 gives 0, 22505 gives 1, 22503 gives 2,
     * 22504 gives 3, and any other code, such as 22501, gives 4.
     */
    @Override
    public int getItemViewType(int position) {
        return articleType.equals("22502") ? 0 : articleType.equals("22505") ? 1 : articleType.equals("22503") ? 2 : articleType.equals("22504") ? 3 : 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored on the row view so the shared onClick can read it back. It is
        // rewritten on every bind because recycled views move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean = articleList.get(position);
        // View types 0 and 1 both arrive here as PoetryViewHolder; bindPoetryHolder tells them
        // apart by articleType.
        if (holder instanceof PoetryViewHolder) {
            bindPoetryHolder((PoetryViewHolder) holder, articleListBean);
        } else if (holder instanceof StoryViewHolder) {
            bindStoryHolder((StoryViewHolder) holder, articleListBean);
        } else if (holder instanceof ClassicViewHolder) {
            bindClassicHolder((ClassicViewHolder) holder, articleListBean);
        } else if (holder instanceof ScienceViewHolder) {
            bindScienceHolder((ScienceViewHolder) holder, articleListBean, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 0 and 1 share the poetry layout, and everything outside 0 to 3 falls through to
        // the science layout, so a 22501 adapter gets type 4 and ScienceViewHolder rows.
        if (viewType == 0||viewType==1) {
            View view = inflater.inflate(R.layout.item_readlistdetails_poetry, parent, false);
            viewHolder = new PoetryViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_readlistdetails_story, parent, false);
            viewHolder = new StoryViewHolder(view);
        }  else if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_readlistdetails_classic, parent, false);
            viewHolder = new ClassicViewHolder(view);
        } else{
            View view = inflater.inflate(R.layout.item_readlistdetails_science, parent, false);
            viewHolder = new ScienceViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag was set in onBindViewHolder, so this is the position at the row's last bind.
            int position = (int) v.getTag();
            itemClickListener.onChildClick(this, position);
        }
    }

    private void bindClassicHolder(ClassicViewHolder holder, ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean) {
        // A new UilImageService is created for each bind, and the cover address is handed to it
        // for loading into the photo view.
        new UilImageService().display(holder.photo,articleListBean.getCoverAddress());
        holder.title.setText(articleListBean.getArticleTitle());

    }

    private void bindScienceHolder(ScienceViewHolder holder, ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean, int position) {
        new UilImageService().display(holder.photo,articleListBean.getCoverAddress());
        holder.title.setText(articleListBean.getArticleTitle());
        // The second line shows the grade name that CommonUtils derives from the article's grade
        // code, not any text of the article.
        holder.content.setText(CommonUtils.getGradeNameByCode(articleListBean.getGradeId()));

    }

    private void bindStoryHolder(StoryViewHolder holder, ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean) {
        new UilImageService().display(holder.background,articleListBean.getCoverAddress());
        holder.title.setText(articleListBean.getArticleTitle());
    }

    private void bindPoetryHolder(PoetryViewHolder holder, ReadListBean.DataBean.ArticleListBeanX.ArticleListBean articleListBean) {
        // Only 22502 and 22505 adapters reach this method (view types 0 and 1), so the else branch
        // styles 22505 rows. All rows of one adapter take the same branch, so a recycled holder
        // never carries the other branch's margins or padding.
        if (articleType.equals("22502")) {
            holder.background.setBackgroundResource(R.drawable.ic_read_poetry_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.verticalText.getLayoutParams();
            // Left margin 0 and top, right and bottom margins of 20 each, converted to pixels by
            // ScreenUtils2 before being applied to the vertical text view.
            params.setMargins(0, ScreenUtils2.toPixelOffset(context,20), ScreenUtils2.toPixelOffset(context,20), ScreenUtils2.toPixelOffset(context,20));
            holder.verticalText.setLayoutParams(params);
            holder.verticalText.setTextColor(Color.WHITE);
        } else {
            holder.background.setBackgroundResource(R.drawable.ic_read_text_bg);
            // Padding of 8, converted to pixels, is applied only to the left and bottom edges of
            // the background.
            holder.background.setPadding(ScreenUtils2.toPixelSize(context,8), 0, 0, ScreenUtils2.toPixelSize(context,8));
            holder.verticalText.setTextColor(Color.parseColor(""));
        }
        // The text settings from here on apply to both branches.
        holder.verticalText.setTextStartAlign(Paint.Align.LEFT);
        holder.verticalText.setTextSize(ScreenUtils2.toPixelSize(context,12));
        // The final replace strips every space character from the title before it is handed to the
        // vertical text view.
        String title = articleListBean.getArticleTitle().replace("", "").replace("", "").replace(" ", "");
        holder.verticalText.setText(title);
    }

    /**
     * Holder for view types 0 and 1. Its RelativeLayout background and vertical text view are
     * restyled per adapter in bindPoetryHolder.
     */
    class PoetryViewHolder extends RecyclerView.ViewHolder{
        private TextViewVertical verticalText;
        private RelativeLayout background;
        public PoetryViewHolder(View itemView) {
            super(itemView);
            background = (RelativeLayout) itemView.findViewById(R.id.rv_bg);
            verticalText = (TextViewVertical) itemView.findViewById(R.id.tv_vertical);
        }
    }

    /**
     * Holder for view type 2; the cover is loaded into the background image view behind the title.
     */
    class StoryViewHolder extends RecyclerView.ViewHolder{
        private ImageView background;
        private TextView title;
        public StoryViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.iv_bg);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for view type 3, pairing a cover photo with the title.
     */
    class ClassicViewHolder extends RecyclerView.ViewHolder{
        private ImageView photo;
        private TextView title;

        public ClassicViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for view type 4, which every unrecognised type code also reaches.
     */
    class ScienceViewHolder extends RecyclerView.ViewHolder{
        private ImageView photo;
        private TextView title;
        private TextView content;
        private CardView cardView;

        public ScienceViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}

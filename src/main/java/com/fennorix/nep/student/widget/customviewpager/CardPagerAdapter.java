/*
 * Supplies the carousel pages: for n items it reports n + 2 pages, fills page 0 with the last item
 * and page n + 1 with the first so the pager can loop, and records each page's CardView by
 * position for the transformer to scale.
 */
package com.fennorix.nep.student.widget.customviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 贝塞尔无限轮播自定义适配器
 */
public class CardPagerAdapter extends PagerAdapter implements CardSource {
    private OnCardClickListener listener;
    private List<Object> items = new ArrayList<>();
    /**
     * One slot per page, null until the page is instantiated and set back to null when it is
     * destroyed.
     */
    private List<CardView> cardViews = new ArrayList<>();
    private int maxElevation = 9;
    private Context context;
    public CardPagerAdapter(Context context) {
        this.context=context;
    }
    /**
     * The item's text is parsed as an int and used as an image resource id, so an item whose text
     * is not a number throws NumberFormatException.
     */
    private void setImage(Object object,View view) {
        ImageView iv = (ImageView) view.findViewById(R.id.item_iv);
        iv.setImageResource(Integer.parseInt(object+""));
    }

    @Override
    public int getMaxElevation() {
        return maxElevation;
    }


    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }


    public void addData(List<Object> newItems) {
        items.addAll(newItems);
        for (int i = 0; i < newItems.size()+2; i++) {
            cardViews.add(null);
        }
    }

    public void setMaxElevation(int maxElevation) {
        this.maxElevation = maxElevation;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getCount() > position) {
            container.removeView((View) object);
        }
        // Clearing the slot makes CardTransformer skip cards that are no longer attached.
        cardViews.set(position, null);
    }


    @Override
    public int getCount() {
        return items.size()+2;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter, container, false);
        // The listener gets the pager position, which counts the leading edge page, not the data
        // index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        container.addView(view);
        //首尾各一张占位页
        if(position==0){
            setImage(items.get(items.size()-1),view);
        }else if(position==items.size()+1){
            setImage(items.get(0),view);
        }else{
            setImage(items.get(position-1),view);
        }
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        cardView.setMaxCardElevation(maxElevation);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public interface OnCardClickListener {
        void onClick(int index);
    }

}

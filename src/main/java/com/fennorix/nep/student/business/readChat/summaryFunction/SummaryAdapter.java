/*
 * Adapts a list of SummaryBean items for a sticky-header list and a section index. setSummaries
 * stores the list, rebuilds the section start positions and then the section titles from them, and
 * notifies observers, so the section methods only have data after a call with a non-empty list.
 * Each row shows a formatted creation time, the text and a grid of images. Each header shows one
 * fixed line built from two string resources around the teacher name.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.adapter.ImageListAdapter;
import com.fennorix.nep.student.bean.SummaryBean;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SummaryAdapter extends BaseAdapter implements
        SectionIndexer, StickyListHeadersAdapter {
    private Context context;
    private List<SummaryBean> summaries;
    /**
     * First list index of each run of consecutive items sharing an orderId; null while the list is
     * null or empty.
     */
    private int[] sectionStarts;
    /**
     * One title per entry of sectionStarts, taken from the type of the item at that start.
     */
    private String[] sectionTitles;
    private LocalBroadcastManager broadcastManager;
    private String teacherName;

    public SummaryAdapter(Context context) {
        this.context = context;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public SummaryAdapter(Context context,String teacherName) {
        this(context);
        this.teacherName = teacherName;
    }

    /**
     * Must run after buildSectionStarts, since it sizes and indexes its result by sectionStarts.
     */
    private String[] buildSectionTitles() {
        if (summaries == null || summaries.size() <= 0) {
            return null;
        }
        String[] titles = new String[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            titles[i] = summaries.get(sectionStarts[i]).getType();
        }
        return titles;
    }

    /**
     * Walks the list once and records an index wherever the orderId differs from the item before
     * it. Example: orderIds A, A, B, B, B, C give starts [0, 2, 5].
     */
    private int[] buildSectionStarts() {
        List<Integer> starts = new ArrayList<>();
        if (summaries == null || summaries.size() <= 0) {
            return null;
        }
        String lastType = summaries.get(0).getOrderId();
        starts.add(0);
        for (int i = 1; i < summaries.size(); i++) {
            String curType = summaries.get(i).getOrderId();
            if (!curType.equals(lastType)) {
                starts.add(i);
                lastType = curType;
            }
        }

        int[] sectionStarts = new int[starts.size()];
        for (int i = 0; i < starts.size(); i++) {
            sectionStarts[i] = starts.get(i);
        }

        return sectionStarts;
    }

    public void setSummaries(List<SummaryBean> summaries) {
        this.summaries = summaries;
        this.sectionStarts = buildSectionStarts();
        this.sectionTitles = buildSectionTitles();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (summaries == null || summaries.size() <= 0) {
            return 0;
        }

        return summaries.size();
    }

    /**
     * The header id is the item's type parsed as an integer, so consecutive items with the same
     * type share one sticky header; positions past the end give 0.
     */
    @Override
    public long getHeaderId(int position) {
        if (summaries != null && summaries.size() > 0
                && position >= summaries.size()) {
            return 0;
        }

        return Integer.parseInt(summaries.get(position).getType());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SummaryHeaderHolder headerHolder = null;
        if (convertView != null) {
            headerHolder = (SummaryHeaderHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_summary_head,
                    null);
            headerHolder = new SummaryHeaderHolder();
            headerHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_head_title);
            convertView.setTag(headerHolder);
        }
        // The text does not depend on position, so every header shows the same line.
        headerHolder.titleView.setText(context.getResources().getString(R.string.model_) + teacherName + context.getResources().getString(R.string.get_summary));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return summaries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Out-of-range section indexes are clamped to the first or last section. With starts [0, 2,
     * 5], section 7 gives 5 and section -1 gives 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex >= sectionStarts.length) {
            sectionIndex = sectionStarts.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionStarts[sectionIndex];
    }

    /**
     * Returns the section before the first start that is greater than position. With starts [0, 2,
     * 5], position 3 stops at index 2 and returns 1; position 6 passes every start and returns the
     * last section, 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @Override
    public Object[] getSections() {
        return this.sectionTitles;
    }

    /**
     * Reuses the holder stored in the recycled view's tag, or inflates the row and stores a new
     * holder, so the view lookups run once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryItemHolder itemHolder = null;
        if (convertView != null) {
            itemHolder = (SummaryItemHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_summary, null);
            itemHolder = new SummaryItemHolder();
            itemHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            itemHolder.imageGrid = (NoScrollGridView) convertView
                    .findViewById(R.id.gv_summary);
            itemHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            convertView.setTag(itemHolder);
        }
        SummaryBean summaryBean = summaries.get(position);

        // title
        String title = summaryBean.getCreateTime();
        if (!TextUtils.isEmpty(title)) {
            // createTime is read as a string of epoch milliseconds and shown as year-month-day
            // hours:minutes; an empty value hides the title.
            itemHolder.titleView.setText(DateUtils.formatDateWithPatternSafe(
                    new Date(Long.parseLong(title)), "yyyy-MM-dd HH:mm"));
            itemHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.titleView.setVisibility(View.GONE);
        }

        // content
        String content = summaryBean.getContent();
        if (!TextUtils.isEmpty(content)) {
            itemHolder.contentView.setText(content);
        } else {
            itemHolder.contentView.setText("");
        }

        // images
        String imageUrls = summaryBean.getImgId();
        itemHolder.imageGrid.setIsIntercept(false);
        if (!TextUtils.isEmpty(imageUrls)) {
            // imgId holds comma-separated image addresses; each bind builds a new image adapter
            // for the grid, and an empty value hides the grid.
            String[] urls = imageUrls.split(",");
            ImageListAdapter imageAdapter = new ImageListAdapter(context, urls,
                    R.layout.item_image);
            itemHolder.imageGrid.setAdapter(imageAdapter);
            itemHolder.imageGrid.setVisibility(View.VISIBLE);
        } else {
            itemHolder.imageGrid.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class SummaryHeaderHolder {
        TextView titleView;
    }

    public static class SummaryItemHolder {
        TextView titleView;
        NoScrollGridView imageGrid;
        TextView contentView;
    }

    /**
     * DataSetObservable rejects a null observer with an IllegalArgumentException, so null is
     * ignored here instead of being passed on.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}

/*
 * Feeds an expandable list with chapter sections as groups and their sub-sections as children, all
 * read from the one list held in sections. Group rows show the title, a sub-section count and an
 * open or closed arrow, and a group drawn expanded reveals its video row and reports itself to the
 * group listener. Taps are passed to three optional listeners that are set after construction:
 * sub-section taps go to sectionListener, and the two video buttons go to videoListener with type
 * 0 or 1. mergeSectionContext copies detail loaded later into the entry at a given position, and
 * setSections swaps the whole list and redraws.
 */
package com.fennorix.nep.student.business.review;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Never null after the constructor or setSections, because an empty list is used in place of
     * null. Group positions index straight into this list.
     */
    private List<ChapterBean.DataEntity.SectionsEntity> sections;
    private LayoutInflater inflater;
    private Context context;
    private SectionClickListener sectionListener;
    private VideoClickListener videoListener;
    private SectionExpandListener groupListener;
    /**
     * Holds the last section that was drawn expanded while a group listener was registered.
     */
    private ChapterBean.DataEntity.SectionsEntity selectedSection;

    public ChapterExpandableAdapter(Context context,
                                    List<ChapterBean.DataEntity.SectionsEntity> sections) {
        // A null list becomes an empty one, so getGroupCount returns 0 and nothing is drawn.
        this.sections = sections == null ? new ArrayList<ChapterBean.DataEntity.SectionsEntity>()
                : sections;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * There is no bounds check, so an index outside the list throws IndexOutOfBoundsException, as
     * List.get does.
     */
    public ChapterBean.DataEntity.SectionsEntity getSectionAt(int index) {
        return sections.get(index);
    }

    /**
     * Replaces the group-level context at position. Then, for each stored sub-section, it scans
     * the incoming sub-sections and copies the context of every one with an equal sectionId, so
     * with duplicates the last match wins. For example, stored ids [a, b] and incoming [b, c]
     * update only b, leave a as it was and ignore c. It does not call notifyDataSetChanged, so the
     * caller must refresh the list itself.
     */
    public void mergeSectionContext(ChapterBean.DataEntity.SectionsEntity section, int position) {
        sections.get(position).setContext(section.getContext());
        for (int i = 0; i < sections.get(position).getSubSection().size(); i++) {
            for (int m = 0; m < section.getSubSection().size(); m++) {
                // equals is called on the stored id, so stored sub-section ids must be non-null.
                if (sections.get(position).getSubSection().get(i).getSectionId().equals(section.getSubSection().get(m).getSectionId())) {
                    sections.get(position).getSubSection().get(i).setContext(section.getSubSection().get(m).getContext());
                }
            }
        }

    }

    public void setSectionListener(SectionClickListener listener) {
        this.sectionListener = listener;
    }

    public void setVideoListener(VideoClickListener listener) {
        this.videoListener = listener;
    }

    public void setGroupListener(SectionExpandListener listener) {
        this.groupListener = listener;
    }

    public void setSections(List<ChapterBean.DataEntity.SectionsEntity> sections) {
        this.sections = sections == null ? new ArrayList<ChapterBean.DataEntity.SectionsEntity>()
                : sections;
        // The new list reference is kept as given, and the redraw rebuilds every group and child
        // view from it.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object child = null;
        if (getSectionAt(groupPosition) != null) {
            List<ChapterBean.DataEntity.SectionsEntity.SubSectionEntity> childs = getSectionAt(groupPosition).getSubSection();
            if (childs != null && childs.size() != 0 && childPosition < childs.size()) {
                child = childs.get(childPosition);
            }
        }
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int pos, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chapter_child_item, null);
            viewHolder = new ChildViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_childitem_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(sections.get(groupPosition).getSubSection().get(pos).getSection());
        convertView.findViewById(R.id.layout_child_root)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the child twice, once as the Object from getChild
                        // (which can be null) and once typed, read directly from the list.
                        if (sectionListener != null)
                            sectionListener.onSubSectionSelected(getChild(groupPosition, pos), sections.get(groupPosition).getSubSection().get(pos));
                    }
                });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires each group's getSubSection() to be non-null.
        return sections.get(groupPosition).getSubSection().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getSectionAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chaptergroup_item, null);
            viewHolder = new GroupViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_groupitem_title);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_childcount);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.img_close_open);
            viewHolder.videoLayout = (LinearLayout) convertView.findViewById(R.id.layout_video);
            viewHolder.studyTotalLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_study_total);
            viewHolder.reviewLayout = (LinearLayout) convertView.findViewById(R.id.layout_review);
            viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();

        }
        // Every bind resets the title, count, arrow and listeners, because a recycled convertView
        // still holds the values of another group.
        viewHolder.titleView.setText(sections.get(groupPosition).getSection());

        // The count is the sub-section list size turned into text, for example "4".
        String countString = sections.get(groupPosition).getSubSection().size() + "";
        if (TextUtils.isEmpty(countString) || "null".equals(countString)) {
            countString = "0";
        }

        String title = countString + "";
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(title);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan
                (context.getResources().getColor(R.color.super_main_color));
        spannableBuilder.setSpan(blueSpan, 3, 3 + countString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.countView.setText(spannableBuilder);
        // The list can redraw an expanded group many times, for example while scrolling, so the
        // group listener may be called more than once for the same expansion. It receives the
        // section's id and its position.
        if (isExpanded) {
            String sectionCode = sections.get(groupPosition).getSectionId();
            if (groupListener != null) {
                selectedSection = getSectionAt(groupPosition);
                groupListener.onSectionExpanded(sectionCode, groupPosition);
            }
            viewHolder.videoLayout.setVisibility(View.VISIBLE);
            viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_open);
        } else {
            viewHolder.videoLayout.setVisibility(View.GONE);
            viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_close);
        }
        // Captured as final so that both click listeners read the section that was bound here and
        // not a later one.
        final ChapterBean.DataEntity.SectionsEntity section = getSectionAt(groupPosition);
        viewHolder.studyTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    String videoZh = "";
                    // Sends the id of the first getCsHomeworks entry with type 0. If there is no
                    // context or the list is missing or empty, it sends "" instead.
                    if (section != null && section.getContext() != null && section.getContext().getCsHomeworks() != null && section.getContext().getCsHomeworks().size() > 0) {
                        videoZh = section.getContext().getCsHomeworks().get(0).getVideoId();
                    }
                    videoListener.onVideoClick(videoZh, 0);
                }
            }
        });
        viewHolder.reviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    String videoZh = "";
                    // Same fallback as above, but it uses the first getFxVideos entry and type 1.
                    if (section != null && section.getContext() != null && section.getContext().getFxVideos() != null && section.getContext().getFxVideos().size() > 0) {
                        videoZh = section.getContext().getFxVideos().get(0).getVideoId();
                    }
                    videoListener.onVideoClick(videoZh, 1);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child taps are handled by the click listener on the child's root layout, not by list
        // selection.
        return false;
    }

    /**
     * The adapter uses this type raw and passes a String sectionId as the identity.
     */
    interface SectionExpandListener<T> {
        void onSectionExpanded(T identity, int position);
    }

    /**
     * The adapter uses this type raw and passes a String video id, where type 0 means study-total
     * and 1 means review.
     */
    interface VideoClickListener<T> {
        void onVideoClick(T url, int type);
    }

    /**
     * Stored in the row's tag so that the findViewById lookups run only when the row is first
     * inflated.
     */
    class GroupViewHolder {
        public TextView titleView;
        public TextView countView;
        public ImageView arrowView;
        public LinearLayout videoLayout;
        public LinearLayout studyTotalLayout;
        public LinearLayout reviewLayout;
        private LinearLayout parentLayout;
    }

    class ChildViewHolder {
        public TextView titleView;
    }
}

/*
 * Lists playback chapters as rows showing a preview image, page, course name and either a duration
 * or a now-playing marker. getView recycles row views through a ButterKnife-bound ViewHolder, then
 * fills it from the ChapterEntity at that position. setSections swaps the whole list and asks the
 * attached list view to redraw. The list must be non-null, and getItem indexes it directly, so
 * positions outside the list throw.
 */
package com.fennorix.nep.student.common.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennorix.common.util.TimeFormatter;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.zalrerex.sdk.module.ChapterEntity;

import java.util.List;

public class SectionAdapter extends BaseAdapter {

    private List<ChapterEntity> sections;
    private Context context;
    private LayoutInflater inflater;

    public SectionAdapter(Context context, List<ChapterEntity> sections) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
    }

    public void setSections(List<ChapterEntity> sections) {
        this.sections = sections;
        // Without this call, the list view would keep drawing rows from the old count and
        // contents.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.section_item_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The page string must parse as an integer, since the check below uses Integer.valueOf and
        // a non-numeric page throws NumberFormatException.
        ChapterEntity chapterEntity = sections.get(i);
        // Pages numbered 10000 and above get a blank whiteboard cell
        if (Integer.valueOf(chapterEntity.getPage()) < 10000) {
            String date = TimeFormatter.formatDuration(chapterEntity
                    .getTime());
            String page = chapterEntity.getPage();
            // Page text is written only when the duration formats to a non-null string.
            if (date != null) {
                viewHolder.pageTv.setText(page);
            }
            viewHolder.courseTv.setText(chapterEntity.getCourse());
            if (chapterEntity.getThumb() != null) {
                // The thumb string is run through Uri.parse and turned back into a string before
                // it goes to the shared image loader. A missing thumb falls back to the default
                // course background.
                ImageManager.getInstance().display(viewHolder.previewImg, String.valueOf(Uri.parse(chapterEntity.getThumb())));
            } else {
                viewHolder.previewImg.setImageResource(R.drawable.bg_course_default);
            }
            // Both branches set the label background, text, text colour, selection state and row
            // background. This ensures a recycled row never keeps the highlight or label of the
            // chapter it showed before.
            if (chapterEntity.getIsCurrentItem()) {
                viewHolder.sectionNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.current_section_bg));
                viewHolder.sectionNum.setText("播放中");
                viewHolder.sectionNum.setTextColor(Color.WHITE);
                view.setSelected(true);
                view.setBackgroundResource(R.color.session_selected_color);
            } else {
                viewHolder.sectionNum.setBackgroundDrawable(null);
                viewHolder.sectionNum.setText(date);
                viewHolder.sectionNum.setTextColor(context.getResources().getColor(R.color.playback_session_time));
                view.setSelected(false);
                view.setBackgroundResource(R.color.transparent);
            }
        } else {
            // Every text is cleared and selection reset for the same recycling reason, leaving
            // only the whiteboard placeholder image.
            viewHolder.sectionNum.setText("");
            viewHolder.courseTv.setText("");
            viewHolder.pageTv.setText("");
            viewHolder.previewImg.setImageResource(R.drawable.white_board_placeholder);
            viewHolder.sectionNum.setBackgroundDrawable(null);
            view.setSelected(false);
            view.setBackgroundResource(R.color.transparent);
        }
        return view;
    }

    /**
     * Fields stay non-private so the generated binder can assign them directly.
     */
    class ViewHolder {
        @Bind(R.id.section_num)
        TextView sectionNum;
        @Bind(R.id.course)
        TextView courseTv;
        @Bind(R.id.page)
        TextView pageTv;
        @Bind(R.id.preview)
        ImageView previewImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

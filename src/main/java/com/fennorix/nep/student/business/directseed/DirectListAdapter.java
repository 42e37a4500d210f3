/*
 * Binds rows of the live-course list: title, cover image, grade, subject and start time. It hides
 * the per-row date header when the presenter has marked the row `isToday` "1", meaning it shares a
 * date with the row above. `mode` decides whether the time label shows and which of the two
 * `SectionClickListener`s receives row taps. The host context must implement `TypeCodeHost`,
 * because every bind reads its type code.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectListAdapter extends BaseListAdapter<DirectBean.DataEntity.ListEntity> {

    private SectionClickListener itemClickListener;
    private int position;
    /**
     * Set only in the constructor. "0" shows the start time in `tv_text` and routes taps to
     * `itemClickListener`; "1" hides that label and routes taps to `playClickListener`.
     */
    private String mode;
    private Context hostContext;
    private ViewHolder viewHolder;
    private ImageView coverImage;
    private SectionClickListener playClickListener;

    /**
     * One shared options object. Default artwork is shown while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, downsampled by powers of two, and decoded
     * as RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private final DisplayImageOptions displayOptions;

    public DirectListAdapter(Context context, List<DirectBean.DataEntity.ListEntity> items, int layoutRes, String mode) {
        super(context, items, layoutRes);
        this.mode = mode;
        this.hostContext = context;
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_course_default)
                .showImageForEmptyUri(R.drawable.bg_course_default)
                .showImageOnFail(R.drawable.bg_course_default)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(100)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public void bindView(final int position, ViewHolder holder, final DirectBean.DataEntity.ListEntity item) {
        this.viewHolder = holder;
        if (!TextUtil.isAnyBlank(item.getCourseTitle())) {
            holder.setText(R.id.tv_title, item.getCourseTitle());
        } else {
            holder.setText(R.id.tv_title, "");
        }
        coverImage = holder.findView(R.id.iv_image);
        Map<String, String> queryParams = new HashMap<>();
        // The cover URL is built from a request URL plus the item's `advertiseResId` as the
        // `imgId` query parameter.
        queryParams.put("imgId", item.getAdvertiseResId());
        String products_all = ApiRequestHelper.buildRequestUrl("", queryParams);
        ImageLoader.getInstance().displayImage(products_all, coverImage, displayOptions);
        // Grade and subject ids are turned into display names. Blank ids clear the text so a
        // recycled row keeps no old value.
        if (!TextUtil.isAnyBlank(item.getGradeId())) {
            holder.setText(R.id.tv_grade, EducationDataUtils.gradeNameOf(item.getGradeId()));
        } else {
            holder.setText(R.id.tv_grade, "");
        }
        if (!TextUtil.isAnyBlank(item.getSubjectId())) {
            holder.setText(R.id.tv_subject, EducationDataUtils.subjectNameOf(item.getSubjectId()));
        } else {
            holder.setText(R.id.tv_subject, "");
        }
        // For type codes "1" to "4", the grade and subject set just above are overwritten: the
        // grade line reads "适用于所有学生" (applies to all students) and the subject is cleared.
        if ("4".equals(((TypeCodeHost) hostContext).getTypeCode()) || "1".equals(((TypeCodeHost) hostContext).getTypeCode())
                || "2".equals(((TypeCodeHost) hostContext).getTypeCode()) || "3".equals(((TypeCodeHost) hostContext).getTypeCode())) {
            holder.setText(R.id.tv_grade, "适用于所有学生");
            holder.setText(R.id.tv_subject, "");
        }
        if (!TextUtil.isAnyBlank(item.getClassStartTime())) {
            // `classStartTime` is epoch milliseconds as a string; a non-numeric value makes
            // parseLong throw.
            long startTime = Long.parseLong(item.getClassStartTime());
            Date date = new Date(startTime);
            holder.setText(R.id.tv_play_time, DateUtils.formatDateWithPatternSafe(date, ""));
        }
        // `isToday` is set by `DirectSeedingPresenter2.handleData`: "1" hides the date header for
        // a row on the same date as the previous row, and any other value shows it.
        if ("1".equals(item.getIsToday())) {
            holder.findView(R.id.ll_time).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.ll_time).setVisibility(View.VISIBLE);
        }

        //判断即将播放直播授课
        if ("0".equals(mode) && !TextUtil.isAnyBlank(item.getClassStartTime())) {
            long startTime = Long.parseLong(item.getClassStartTime());
            Date date = new Date(startTime);
            holder.setText(R.id.tv_text, DateUtils.formatDateWithPatternSafe(date, ""));
        } else if ("1".equals(mode)) {
            holder.findView(R.id.tv_text).setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a reused row always reports its current
        // item.
        if ("1".equals(mode)) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playClickListener != null) {
                        playClickListener.onSelected(item);
                    }
                }
            });
        } else {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onSelected(item);
                    }
                }
            });
        }
    }

    public void setItemClickListener(SectionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlayClickListener(SectionClickListener playClickListener) {
       this.playClickListener=playClickListener;
    }
}

/*
 * Binds rows of WithLearnTreasureBean search results: a cover image loaded with Universal Image
 * Loader, the theme, a topic count, grade and subject names, and a play count. A missing field
 * either blanks its text or makes its view invisible while keeping its space. Only the cover image
 * is clickable, and a click reports the row's bean to the SectionClickListener given to
 * setItemClickListener.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WithLearnTreasureBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnTreasureAdapter extends BaseListAdapter<WithLearnTreasureBean> {

    private Context context;
    private List<WithLearnTreasureBean> items;
    private DisplayImageOptions displayOptions;
    private SectionClickListener itemClickListener;

    public LearnTreasureAdapter(Context context, List<WithLearnTreasureBean> items, int layoutResource) {
        super(context, items, layoutResource);
        this.items = items;
        this.context = context;
        // These options add a 100 ms delay before loading, cache in memory and on disk, downsample
        // by powers of two, and use RGB_565, which takes 2 bytes per pixel instead of ARGB_8888's
        // 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_image_loading)
                .showImageForEmptyUri(R.drawable.img_default_image_onfail)
                .showImageOnFail(R.drawable.img_default_image_onfail)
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
    public void bindView(int position, ViewHolder holder, WithLearnTreasureBean item) {
        bindItem(holder, item, position);
    }

    private void bindItem(ViewHolder holder, final WithLearnTreasureBean bean, final int position) {
        final ImageView imageView = holder.findView(R.id.iv_course_image);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. With none set, a click does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onSelected(bean);
                }
            }
        });

        String courseResId = bean.getCourseResId();
        // The URL is built from a single imgId entry. An empty id skips loading and shows the
        // failure placeholder directly.
        if (!TextUtils.isEmpty(courseResId)) {
            imageView.setVisibility(View.VISIBLE);
            Map<String, String> resUrl = new HashMap<String, String>();
            resUrl.put("imgId", courseResId);
            ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("", resUrl), imageView, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // These callbacks set images on the captured imageView: loading start shows
                    // the loading placeholder, and failure swaps in the default course cover.
                    imageView.setImageResource(R.drawable.img_default_image_loading);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    imageView.setImageResource(R.drawable.bg_course_default);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            imageView.setImageResource(R.drawable.img_default_image_onfail);
        }

        if (!TextUtils.isEmpty(bean.getTheme())) {
            holder.setText(R.id.tv_course_name, bean.getTheme());
        } else {
            holder.setText(R.id.tv_course_name, "");
        }

        if (!TextUtils.isEmpty(bean.getTopics())) {
            // split drops trailing empty entries but keeps inner ones, so "a,,b" yields three
            // entries, one of them empty, and "a,b," yields two. The shown count is the length of
            // the array that removeEmptyStrings returns.
            String[] result = bean.getTopics().split(",");
            String[] newResult = CommonUtils.removeEmptyStrings(result);

            // A null or empty array after filtering shows the zero-topics text.
            if (newResult == null || newResult.length <= 0 || TextUtils.isEmpty(bean.getTopics())) {
                holder.setText(R.id.tv_course_type, context.getResources().getString(R.string.listen_zero_dao));
            } else {
                // The label is the error_listen_ string, then the count, then the dao string, e.g.
                // a count of 2 sits between the two strings.
                holder.setText(R.id.tv_course_type, context.getResources().getString(R.string.error_listen_) + newResult.length + context.getResources().getString(R.string.dao));
            }
        } else {
            holder.setText(R.id.tv_course_type, context.getResources().getString(R.string.listen_zero_dao));
        }

        if (!TextUtils.isEmpty(bean.getGradeId())) {
            holder.setText(R.id.tv_course_grade, EducationDataUtils.gradeNameOf(bean.getGradeId()));
            holder.setVisibility(R.id.tv_course_grade, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the grade slot's space, so the row layout does not
            // shift.
            holder.setVisibility(R.id.tv_course_grade, View.INVISIBLE);
        }

        if (!TextUtil.isAnyBlank(bean.getSubjectId())) {
            holder.setText(R.id.tv_course_subject, EducationDataUtils.subjectNameOf(bean.getSubjectId()));
            holder.setVisibility(R.id.tv_course_subject, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_course_subject, View.INVISIBLE);
        }

        if (!TextUtil.isAnyBlank(bean.getPlayCount())) {
            // The play count is placed between the play and number strings.
            holder.setText(R.id.tv_play_number, context.getResources().getString(R.string.play) + bean.getPlayCount() + context.getResources().getString(R.string.number));
            holder.setVisibility(R.id.tv_play_number, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_play_number, View.INVISIBLE);
        }

    }

    /**
     * The listener may be set before or after rows are bound.
     */
    public void setItemClickListener(SectionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

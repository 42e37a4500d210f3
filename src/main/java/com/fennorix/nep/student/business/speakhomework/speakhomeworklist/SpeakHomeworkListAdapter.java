/*
 * Binds each homework course to a list row: it loads the cover image, shows the sign-up count,
 * marks the title with a recommend or hot icon, and writes the start time in two formats. A tap on
 * the row opens SpeakHomeworkDetailsActivity with the course fields as extras. A tap on the
 * sign-up button goes to the registered OnItemButtonClickListener, together with the row position
 * and holder. Rows are recycled, so each bind resets the button visibility and rewires both click
 * listeners.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.SpeakHomeworkBeanNew;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.fennorix.nep.student.utils.CountdownTimer;
import com.fennorix.nep.student.utils.EducationDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeakHomeworkListAdapter extends BaseListAdapter<SpeakHomeworkBeanNew> {
    private OnItemButtonClickListener listener;
    private Context adapterContext;
    /**
     * Shared by every row. course_default shows while loading, for an empty URI and on failure.
     * Images are cached in memory and on disk and decoded at power-of-two subsampling. They use
     * RGB_565, at two bytes per pixel, and are drawn with 6-pixel rounded corners after a 100 ms
     * delay.
     */
    private final DisplayImageOptions displayOptions;
    /**
     * Points at the image view of the row bound most recently; each bind overwrites it.
     */
    private ImageView imageView;
    /**
     * Replaced on each bind whose start time passes the check below.
     */
    private CountdownTimer countdown;

    public SpeakHomeworkListAdapter(Context context, List<SpeakHomeworkBeanNew> items, int resId) {
        super(context, items, resId);

        this.adapterContext = context;

        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.course_default)
                .showImageForEmptyUri(R.drawable.course_default)
                .showImageOnFail(R.drawable.course_default)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(100)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }


    @Override
    public void bindView(final int position, final ViewHolder holder, final SpeakHomeworkBeanNew item) {
        holder.findView(R.id.bt_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets clicks;
                // with none set, the tap does nothing.
                if (listener != null) {
                    listener.onItemButtonClick(position, holder, item, R.id.bt_signup);
                }
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapterContext, SpeakHomeworkDetailsActivity.class);
                intent.putExtra("", item.getCourseId());
                // gradeId and subjectId carry display names from EducationDataUtils, not the raw
                // ids.
                intent.putExtra("gradeId", EducationDataUtils.gradeNameOf(item.getGradeId()));
                intent.putExtra("subjectId", EducationDataUtils.subjectNameOf(item.getSubjectId()));
                intent.putExtra("theme", item.getCourseTitle());
                intent.putExtra("classStartTime", item.getClassStartTime());
                intent.putExtra("courseResId", item.getAdvertiseResId());
                // classId repeats the course id that is also sent under the first key.
                intent.putExtra("classId", item.getCourseId());
                // NEW_TASK lets startActivity succeed when adapterContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapterContext.startActivity(intent);
            }
        });
        imageView = (ImageView) holder.findView(R.id.iv_image);
        Map<String, String> map = new HashMap<>();
        // The image is requested with imgId set to the advertise resource id, the same value sent
        // to the details screen as courseResId.
        map.put("imgId", item.getAdvertiseResId());
        ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("", map), imageView, displayOptions);
        // Both visibilities are set on every bind, so a recycled row does not keep another row's
        // buttons.
        holder.setVisibility(R.id.bt_class, View.GONE);
        holder.setVisibility(R.id.bt_signup, View.VISIBLE);
        if (!TextUtil.isAnyBlank(item.getBuyCourseCount())) {
            // The count and the localized suffix are joined with no separator.
            holder.setText(R.id.tv_signup_number, item.getBuyCourseCount() + GlobalApplication.getContext().getResources().getString(R.string.people_have_signed_up));
        }
        SpannableStringBuilder themeHot = new SpannableStringBuilder("" + item.getCourseTitle());
        Pattern patternTagHot = Pattern.compile("");
        Matcher matcherTagHot = patternTagHot.matcher(themeHot);
        while (matcherTagHot.find()) {
            themeHot.setSpan(new ImageSpan(adapterContext, R.drawable.hot), matcherTagHot.start(), matcherTagHot.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableStringBuilder themeRecommend = new SpannableStringBuilder("" + item.getCourseTitle());
        Pattern patternTagRecommend = Pattern.compile("");
        Matcher matcherTagRecommend = patternTagRecommend.matcher(themeRecommend);
        while (matcherTagRecommend.find()) {
            themeRecommend.setSpan(new ImageSpan(adapterContext, R.drawable.recommend), matcherTagRecommend.start(), matcherTagRecommend.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //显示推荐和热点
        if (!TextUtil.isAnyBlank(item.getCourseTitle()) && "1".equals(item.getIsRecommend())) {
            holder.setSpannedText(R.id.tv_theme, themeRecommend);
        } else if ("1".equals(item.getIsHot()) && !"1".equals(item.getIsRecommend())) {  //在热点同时，排除推荐重叠显示
            holder.setSpannedText(R.id.tv_theme, themeHot);
        } else {
            holder.setText(R.id.tv_theme, item.getCourseTitle());
        }
        // Only a 13-character value with no '-' is read as epoch milliseconds; anything else
        // clears both time views. Those 13 characters must be digits for Long.parseLong to
        // succeed.
        if (TextUtil.isAnyBlank(item.getClassStartTime()) || item.getClassStartTime().length() != 13 || item.getClassStartTime().contains("-")) {
            holder.setText(R.id.tv_time, "");
            holder.setText(R.id.time, "");
        } else {
            countdown = new CountdownTimer(Long.parseLong(item.getClassStartTime()), 8);
            long closeTime = Long.parseLong(item.getClassStartTime());
            SimpleDateFormat sdf = new SimpleDateFormat("");
            // The same instant is written to tv_time and to time through two separate formats.
            String date = sdf.format(new Date(closeTime));
            SimpleDateFormat sdf1 = new SimpleDateFormat("");
            String date1 = sdf1.format(new Date(closeTime));
            holder.setText(R.id.tv_time, date);
            holder.setText(R.id.time, date1);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops button clicks from being forwarded.
     */
    public void setListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position, its holder, the bound item and the id of the clicked view, which
     * is R.id.bt_signup in this adapter.
     */
    interface OnItemButtonClickListener {
        void onItemButtonClick(int position, ViewHolder holder, SpeakHomeworkBeanNew item, int id);
    }

}

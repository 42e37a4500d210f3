/*
 * Binds each ScheduleBean to a row of a schedule list. A tap opens ScheduleDetailsActivity for the
 * course and records a usage statistic. The course image loads through Universal Image Loader with
 * display options built once in the constructor. Text views show the theme, a push-type tag and
 * description, the formatted start time and a computed price. Each field is written on every bind,
 * with empty values blanking their view, so a row never keeps text from an earlier item.
 */
package com.fennorix.nep.student.business.schedule.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.app.EduApplication;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.schedule.bean.ScheduleBean;
import com.fennorix.nep.student.business.schedule.view.ScheduleDetailsActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ScheduleItemAdapter extends BaseListAdapter<ScheduleBean> {
    private Activity activity;
    private Context context;
    private DisplayImageOptions displayOptions;
    private TextView itemTextView;

    public ScheduleItemAdapter(Activity activity, Context context) {
        super(context, null, R.layout.activity_schedule_item);
        this.activity = activity;
        this.context = context;
        View itemView = View.inflate(context, R.layout.item_text, null);
        itemTextView = (TextView) itemView.findViewById(R.id.text);
        // Built once and shared by all rows: memory and disk caching on, RGB_565 bitmaps with
        // power-of-two subsampling to cut memory, a 100 ms delay before loading, and placeholder
        // drawables for the loading, empty-URI and failure states.
        this.displayOptions = new DisplayImageOptions.Builder()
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
    public void bindView(final int i, ViewHolder viewHolder, final ScheduleBean item) {
        // The listener is replaced on every bind, so a reused view opens the course of the item it
        // currently shows, captured through the final item parameter.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context,ScheduleDetailsActivity.class);
                intent.putExtra(ScheduleDetailsActivity.EXTRA_COURSE_ID,item.getPtId());
                context.startActivity(intent);
                EduApplication.setFunctionStatistics("432002:查看系列课表",activity);
            }
        });
        final ImageView schduleImg = viewHolder.findView(R.id.iv_course_image);
        String courseResId = item.getCourseResId();
        // Only a non-empty image resource id starts a network load; otherwise the failure
        // placeholder is set directly and no request is made.
        if (courseResId != null && !TextUtils.isEmpty(courseResId)) {
            schduleImg.setVisibility(View.VISIBLE);
            String imageUrl = "";
            // The request URL is built from an empty base with the resource id passed as the imgId
            // parameter; the same URL is logged with the row index in front.
            Map<String, String> params = new HashMap<String, String>();
            params.put("imgId", courseResId);
            Logger.logInfo(i +""+ApiRequestHelper.buildRequestUrl(imageUrl,params));
            ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl(imageUrl,params),
                    schduleImg, displayOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                            schduleImg.setImageResource(R.drawable.img_default_image_loading);
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                            // A failed load falls back to the default course background rather
                            // than the failure drawable named in the options.
                            schduleImg.setImageResource(R.drawable.bg_course_default);
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
        } else {
            schduleImg.setImageResource(R.drawable.img_default_image_onfail);
        }
        if (!TextUtils.isEmpty(item.getTheme())) {
            viewHolder.setText(R.id.tv_course_name, item.getTheme());
        } else {
            viewHolder.setText(R.id.tv_course_name, "");
        }
        // The push type chooses both the tag label and the description line. With no push type
        // only the description is cleared, and the tag view is left untouched.
        if (!TextUtils.isEmpty(item.getPushType())) {
            String type = "";
            if ("".equals(item.getPushType())) {
                type = context.getResources().getString(R.string.error_listen);
            } else if ("".equals(item.getPushType())) {
                type = context.getResources().getString(R.string.knowleg_listen);
            } else if ("".equals(item.getPushType())) {
                type = context.getResources().getString(R.string.general);
            }
            if ("".equals(item.getPushType())) {
                viewHolder.setVisibility(R.id.tv_course_type_tag, View.INVISIBLE);
            } else {
                viewHolder.setVisibility(R.id.tv_course_type_tag, View.VISIBLE);
            }
            viewHolder.setText(R.id.tv_course_type_tag, type);

            if ("".equals(item.getPushType())) {
                String topics = item.getTopics();
                String[] topicArray = topics.split("");
                if (topicArray != null && topicArray.length > 0) {
                    // The count shown is one less than the number of pieces the split produces.
                    viewHolder.setText(R.id.tv_course_type, context.getResources().getString(R.string.error_listen_) + (topicArray.length - 1) + context.getResources().getString(R.string.dao));
                } else {
                    viewHolder.setText(R.id.tv_course_type, context.getResources().getString(R.string.listen_zero_dao));
                }
            } else if ("".equals(item.getPushType())) {
                // Knowledge point ids are turned into names through the local database;
                // concatenating with an empty string turns the value into text before the lookup.
                String knowledgePointsNames = LocalDatabaseHelper.getKnowledgePointNames(context, item.getKnowledgePoints() + "");
                viewHolder.setText(R.id.tv_course_type, context.getResources().getString(R.string.konwleg_point) + knowledgePointsNames);
            } else if ("".equals(item.getPushType())) {
                viewHolder.setText(R.id.tv_course_type, "");
            }
        } else {
            viewHolder.setText(R.id.tv_course_type, "");
        }
        if (!TextUtils.isEmpty(item.getClassStartTime())) {
            // The start time is stored as a millisecond string; a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            viewHolder.setText(R.id.tv_course_time, context.getResources().getString(R.string.project_time_) + DateUtils.formatMillisToDateTime(Long.parseLong(item.getClassStartTime())));
        } else {
            viewHolder.setText(R.id.tv_course_time, "");
        }
        if (!TextUtils.isEmpty(item.getPtPrice())) {
            if ("".equals(item.getPtPrice())) {
                viewHolder.setText(R.id.tv_buy_num, "");
            } else {
                double buyNum = 0;
                String courseTimeStr = item.getCourseTime();
                if (!TextUtils.isEmpty(courseTimeStr)) {
                    int courseTime = Integer.parseInt(courseTimeStr);
                    // courseTime / 60 is integer division, so the remainder is dropped. For
                    // example, a course time of 90 and a price of 500 give 1 * (500 / 100) = 5.0.
                    // A non-numeric course time or price throws NumberFormatException.
                    buyNum = courseTime / 60 * (Double.parseDouble(item.getPtPrice()) / 100);	//蜜瓜数 = (课程时间 除以 60) * (价格除以100);
                }
                // Stays 0 when the course time is empty; either way the value goes through
                // CommonUtils.formatDecimal before display.
                viewHolder.setText(R.id.tv_buy_num, CommonUtils.formatDecimal(buyNum)+"");
            }
        } else {
            viewHolder.setText(R.id.tv_buy_num, "");
        }
    }
}

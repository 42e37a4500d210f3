/*
 * Binds one appointment record to a list row. Each row gets a card image fetched by its image id,
 * an optional topic line, one of two status labels, and a formatted operation time. The explain
 * label starts SearchVideoListActivity for that row's topic, carrying a topic entity and the image
 * id. Each row's views come from the ViewHolder that BaseListAdapter passes to bindView.
 */
package com.fennorix.nep.student.business.weekpass.myreservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyAppointmentBean;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.business.search.videolist.SearchVideoListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyReservationAdapter extends BaseListAdapter<MyAppointmentBean> {
    /**
     * One entity is shared by every row; its fields are overwritten with the clicked row's values
     * just before it is put into the intent.
     */
    private SearchVideoResultBean.DataEntity.ExpListEntity topicEntity = new SearchVideoResultBean.DataEntity.ExpListEntity();

    public MyReservationAdapter(Context ctx, List<MyAppointmentBean> datas , int resId){
        super(ctx,datas,resId);
        this.context = ctx;
    }
    @Override
    public void bindView(int position, ViewHolder holder, final MyAppointmentBean bean) {
        final ImageView imageView =holder.findView(R.id.iv_image);
        imageView.clearFocus();
        String cardImg = bean.getImgId();
        // With an image id, the image is requested at the display's full width and height from a
        // URL carrying imgId, then set on the captured ImageView when loading completes. Without
        // an image id, the row gets the default course background.
        if (!TextUtil.isAnyBlank(cardImg)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("imgId", bean.getImgId());
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            ImageSize targetSize = new ImageSize(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight());
            ImageLoader.getInstance().loadImage(ApiRequestHelper.buildRequestUrl("", params), targetSize, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadBitmap) {
                    super.onLoadingComplete(imageUri, view, loadBitmap);
                    imageView.setImageBitmap(loadBitmap);
                }
            });
        } else {
            imageView.setBackgroundResource(R.drawable.bg_course_default);
        }
        // A blank topic hides the text line, so a row never shows the title_project prefix on its
        // own.
        if (!TextUtil.isAnyBlank(bean.getExpoundTopics())) {
            holder.findView(R.id.tv_text).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_text, context.getResources().getString(R.string.title_project) + bean.getExpoundTopics());
        } else {
            holder.findView(R.id.tv_text).setVisibility(View.GONE);
        }
        // An isDeal of "1" shows tv_explain and hides tv_no_speak, any other non-blank value does
        // the reverse, and a blank value changes neither label.
        if(!TextUtil.isAnyBlank(bean.getIsDeal())){
            if("1".equals(bean.getIsDeal())){
                holder.setVisibility(R.id.tv_explain,View.VISIBLE);
                holder.setVisibility(R.id.tv_no_speak,View.GONE);
            }else {
                holder.setVisibility(R.id.tv_explain,View.GONE);
                holder.setVisibility(R.id.tv_no_speak,View.VISIBLE);
            }
        }
        if (!TextUtil.isAnyBlank(bean.getOperTime())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // OperTime is read as epoch milliseconds and formatted in the device's default time
            // zone; for example, 0 becomes 1970-01-01 00:00 when that zone is UTC. Non-numeric
            // text makes parseLong throw NumberFormatException.
            java.util.Date date = new Date(Long.parseLong(bean.getOperTime()));
            String createTimeInfo = formatter.format(date);
            SpannableStringBuilder builder = new SpannableStringBuilder(createTimeInfo);
            builder.insert(0, "");
            String patternString = "";
            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(builder);
            while (matcher.find()) {
                ImageSpan imageSpan = new ImageSpan(context, R.drawable.time_clock);
                builder.setSpan(imageSpan, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.setSpannedText(R.id.tv_time, builder);
        }
        // The listener is set on every bind, whatever isDeal is, and captures this row's bean.
        holder.findView(R.id.tv_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchVideoListActivity.class);
                topicEntity.setTopicId(bean.getExpoundTopics());
                topicEntity.setType(0);
                topicEntity.setSubject("0");
                topicEntity.setContent(bean.getQuesContent());
                intent.putExtra("1", topicEntity);
                intent.putExtra("resId", bean.getImgId());
                // NEW_TASK is needed because the context may not be an Activity;
                // MyReservationActivity passes its application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Set in the constructor and used for the window service, string resources and starting the
     * video list.
     */
    private Context context;
}

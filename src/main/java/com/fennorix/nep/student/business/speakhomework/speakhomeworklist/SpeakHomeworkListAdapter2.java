/*
 * Binds each SpeakHomeworkBeanNew to a list row that BaseListAdapter hands to bindView. The class
 * button forwards the tap to an OnClassClickListener, which is optional and set through
 * setClickListener, while a tap anywhere else on the row opens SpeakHomeworkDetailsActivity with
 * the course fields as extras. The course image loads through ImageLoader with one set of
 * rounded-corner options built in the constructor. The title, sign-up count and start date and
 * hour are filled from the bean on each bind.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class SpeakHomeworkListAdapter2 extends BaseListAdapter<SpeakHomeworkBeanNew> {
	private Context context;
	private ImageView courseImage;
	private final DisplayImageOptions imageOptions;
	private OnClassClickListener clickListener;
	private CountdownTimer countdownTimer;

	public SpeakHomeworkListAdapter2(Context context, List<SpeakHomeworkBeanNew> list, int itemViewResId) {
		super(context, list, itemViewResId);
		this.context = context;
        // Built once and reused for every row: loading, empty URI and failure all show the same
        // default course drawable. Images are cached in memory and on disk, scaled down by powers
        // of two, and decoded as RGB_565, which takes 2 bytes per pixel instead of 4 for
        // ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.course_default)
                .showImageForEmptyUri(R.drawable.course_default)
                .showImageOnFail(R.drawable.course_default)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
	}

	@Override
	public void bindView(final int position, final ViewHolder holder, 
						 final SpeakHomeworkBeanNew course) {
		//课程按钮
		holder.findView(R.id.bt_class).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read when the tap happens, not when the row is bound, so a
				// listener set after binding still gets the tap. With no listener set, the tap
				// does nothing.
				if(clickListener != null) {
					clickListener.onClassClick(position, holder, course);
				}
			}
		});
		
		//进入课程详情
		holder.getItemView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,SpeakHomeworkDetailsActivity.class);
				i.putExtra("", course.getCourseId());
				i.putExtra("gradeId", EducationDataUtils.gradeNameOf(course.getGradeId()));
				i.putExtra("subjectId", EducationDataUtils.subjectNameOf(course.getSubjectId()));
				i.putExtra("theme", course.getCourseTitle());
				i.putExtra("classStartTime", course.getClassStartTime());
				i.putExtra("courseResId", course.getAdvertiseResId());
				// The course id is sent twice, under this key and under the key of the first
				// extra.
				i.putExtra("classId", course.getCourseId());
				// The adapter only holds a plain Context, so the flag lets the activity start from
				// a context that is not an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});
		
		courseImage = (ImageView) holder.findView(R.id.iv_image);
        //展示课程图片
        Map<String,String> params = new HashMap<String,String>();
        // The image URL is built from the course's advertise resource id, passed as the "imgId"
        // query parameter.
        params.put("imgId", course.getAdvertiseResId());
        String url = ApiRequestHelper.buildRequestUrl("", params);
        ImageLoader.getInstance().displayImage(url, courseImage, imageOptions);
        
        //初始化
        holder.setVisibility(R.id.bt_signup, View.GONE);
        holder.setVisibility(R.id.bt_class, View.VISIBLE);
		
		//主题
		if (!TextUtil.isAnyBlank(course.getCourseTitle())) {
			// The title is written only when it is not blank; a blank title leaves whatever text
			// the view already has.
			holder.setText(R.id.tv_theme, course.getCourseTitle());
		}
		
		//热门/推荐
		holder.findView(R.id.iv_hotorrecommend).setVisibility(View.GONE);
		
		//报名人数
		if (!TextUtil.isAnyBlank(course.getBuyCourseCount())) {
			// The count is joined directly to the localized suffix, e.g. "12" followed by the
			// people_have_signed_up string.
			holder.setText(R.id.tv_signup_number, course.getBuyCourseCount()+GlobalApplication.getContext().getResources().getString(R.string.people_have_signed_up));
		}
		
		// Only a 13-character value without '-' is treated as a millisecond timestamp, e.g.
		// "1500000000000". Blank, shorter, longer or negative values clear both time fields.
		if (TextUtil.isAnyBlank(course.getClassStartTime()) || (course.getClassStartTime().length() != 13) || 
				course.getClassStartTime().contains("-") ) {
			//起始时间
			holder.setText(R.id.tv_time, "");
			holder.setText(R.id.time, "");
		} else {
			 //课程计时器
	        countdownTimer = new CountdownTimer(Long.parseLong(course.getClassStartTime()), 8);
			//开课时间
			long dayTime = Long.parseLong(course.getClassStartTime());
			String time = ""; 
			// The date and the hour come from the same millisecond instant; the date goes to
			// tv_time and the hour to time.
			String date = new SimpleDateFormat("").format(new Date(dayTime)); 
			String hour = new SimpleDateFormat("").format(new Date(dayTime));
			time =date;
			holder.setText(R.id.tv_time, time);
			holder.setText(R.id.time, hour);
		}
	}
	
	/**
	 * 设置按钮的点击事件
	 */
	public void setClickListener(OnClassClickListener listener) {
		this.clickListener = listener;
	}
	
	/**
	 * Implemented by the screen hosting the list to receive the row position, its holder and its
	 * bean when the class button is tapped.
	 */
	interface OnClassClickListener {
		void onClassClick(int position, ViewHolder holder, SpeakHomeworkBeanNew course);
	}

}

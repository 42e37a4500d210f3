/*
 * Binds one-to-one course rows from SuperHomeOneToOneBean items, showing at most ten. Each bind
 * sets the advertisement image, title, grade, subject, total duration and price, and falls back to
 * defaults or hides views when a field is empty. Tapping a row opens CourseDetailsActivity with
 * the course id and logs a tracking event through the hosting BaseActivity.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SuperHomeOneToOneBean;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneToOneCourseAdapter extends BaseListAdapter<SuperHomeOneToOneBean> {
    private ImageService imageLoader = ImageManager.getInstance();
    private Context mContext;


    public OneToOneCourseAdapter(Context context, List<SuperHomeOneToOneBean> oneToOneList, int layoutId) {
        super(context, oneToOneList, layoutId);
        this.mContext = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final SuperHomeOneToOneBean item) {

        ImageView imageView = holder.findView(R.id.iv_course_img);
        // Same image rule as the homework cards: an advertisement resource id becomes an imgId
        // URL, otherwise the default background is used.
        if (!TextUtils.isEmpty(item.getAdvertiseResId())) {
            Map<String, String> params = new HashMap<>();
            params.put("imgId", item.getAdvertiseResId());
            String url = ApiRequestHelper.buildRequestUrl("", params);
            imageLoader.display(imageView, url);
        } else {
            imageView.setBackgroundResource(R.drawable.bg_course_default);
        }

        String courseTitle = item.getCourseTitle();
        if (!TextUtils.isEmpty(courseTitle)) {
            holder.setText(R.id.tv_course_title, courseTitle);
        } else {
            holder.setText(R.id.tv_course_title, mContext.getResources().getString(R.string.no_name_project));
        }

        // Unlike the homework cards, grade and subject arrive here as display text and are shown
        // as given.
        String grade = item.getGrade();
        if (!TextUtils.isEmpty(grade)) {
            holder.findView(R.id.tv_course_grade).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_course_grade, grade);
        } else {
            holder.findView(R.id.tv_course_grade).setVisibility(View.GONE);
        }

        String subject = item.getSubject();
        if (!TextUtils.isEmpty(subject)) {
            holder.findView(R.id.tv_course_major).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_course_major, subject);
        } else {
            holder.findView(R.id.tv_course_major).setVisibility(View.GONE);
        }

        String duration = item.getDuration();
        if (!TextUtils.isEmpty(duration)) {
            // Duration is parsed as a float, so "2" renders as 2.0 between the two localized
            // strings; non-numeric text throws NumberFormatException.
            holder.setText(R.id.tv_course_time, mContext.getResources().getString(R.string.common) + Float.parseFloat(duration) + mContext.getResources().getString(R.string.projects_time));
        }

        String price = item.getPrice();
        if (!TextUtils.isEmpty(price)) {
            // Price is an integer count of hundredths, so "1999" becomes 19.99 before formatting;
            // Integer.parseInt rejects decimal text such as "19.99".
            double money = Integer.parseInt(price) / 100.0;
            String tv_money = String.format("", money);
            holder.setText(R.id.tv_course_money, "" + tv_money);
        } else {
            holder.setText(R.id.tv_course_money, mContext.getResources().getString(R.string.no_price_message));
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a BaseActivity for the tracking cast that follows the start
                // call.
                Intent intent = new Intent(mContext, CourseDetailsActivity.class);
                intent.putExtra("courseId", item.getCourseId());
                mContext.startActivity(intent);
                ((BaseActivity) mContext).trackFunction("470303:\u79c1\u4eba\u5b9a\u5236\u4e00\u5bf9\u4e00-\u8fdb\u5165\u8bfe\u7a0b\u8be6\u60c5");
            }
        });
    }

    @Override
    public int getCount() {
        // Caps at ten rows: 15 items give 10, 4 give 4, and a null list gives 0.
        if (items == null) {
            return 0;
        } else if (items.size() < 10) {
            return items.size();
        }
        return 10;
    }
}

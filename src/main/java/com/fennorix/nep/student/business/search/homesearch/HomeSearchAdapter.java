/*
 * Binds search-result rows for one course kind, chosen by the courseType given at construction:
 * type 0 rows are OneToOneBean, type 1 rows are RemedialBean, and types 4 and 20 rows are
 * SpeakOperationBean. Each bind casts the item, loads the cover image through ImageService with a
 * URL built from an imgId parameter, and switches which blocks of the shared row layout are shown.
 * It then fills the text and installs a row click listener that starts the matching details
 * activity, passing the bean's identifiers as extras. HomeSearchRequest parses server lists into
 * these same bean types for each of those courseMode values.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.OneToOneBean;
import com.fennorix.nep.student.bean.RemedialBean;
import com.fennorix.nep.student.bean.SpeakOperationBean;
import com.fennorix.nep.student.business.coachclass.coachclassdetails.CoachClassDetailsActivity;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.business.schedule.view.ScheduleDetailsActivity;
import com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails.SpeakHomeworkDetailsActivity;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.Logger;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSearchAdapter extends BaseListAdapter<Object> {

    /**
     * Fixed for the adapter's lifetime, so every row takes the same switch branch. The list must
     * hold only the bean type for that branch, or the cast in bindView throws ClassCastException.
     */
    private int courseType;
    private Context context;
    private ImageService imageLoader;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, e.g. 90 formats as
     * "90.00" and 0.5 as "0.50".
     */
    private final DecimalFormat priceFormat;

    public HomeSearchAdapter(Context context, List<Object> items, int layoutResource, int type) {
        super(context, items, layoutResource);
        this.courseType = type;
        this.context = context;
        imageLoader = ImageManager.getInstance();
        priceFormat = new DecimalFormat("######0.00");
    }

    @Override
    public void bindView(final int positoin, ViewHolder holder, Object item) {
        ImageView iv_course_image = holder.findView(R.id.iv_course_image);
        TextView project_name = holder.findView(R.id.project_name);
        TextView tv_error = holder.findView(R.id.tv_error);

        // Any other courseType leaves the row unbound and without a click listener.
        switch (courseType) {
            case 0://一对一
            {
                final OneToOneBean bean = (OneToOneBean) item;
                // The image URL is built from a single imgId query entry holding the course
                // resource id.
                Map<String, String> resUrl = new HashMap<String, String>();
                resUrl.put("imgId", bean.getCourseResId());
                imageLoader.display(iv_course_image, ApiRequestHelper.buildRequestUrl("", resUrl));
                // The row layout is shared by all branches. This branch hides the
                // speaking-homework block and the time row, and shows the duration and one-to-one
                // blocks, which is the reverse of the 4/20 branch.
                holder.setVisibility(R.id.layout_speak, View.GONE);
                holder.setVisibility(R.id.courser_time, View.GONE);
                holder.setVisibility(R.id.layout_totle_time, View.VISIBLE);
                holder.setVisibility(R.id.layout_one, View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getGrade())) {
                    holder.setText(R.id.one_grade, bean.getGrade());
                } else {
                    holder.setText(R.id.one_grade, "");
                }
                if (!TextUtils.isEmpty(bean.getPrice() / 100.0 + "")) {
                    // The price is divided by 100 before display, e.g. a stored 2550 shows as
                    // 25.5. Plain double concatenation is used here, not priceFormat.
                    holder.setText(R.id.tv_price, bean.getPrice() / 100.0 + "");
                } else {
                    holder.setText(R.id.tv_price, "");
                }
                if (!TextUtils.isEmpty(bean.getSubject())) {
                    holder.setText(R.id.one_object, bean.getSubject());
                } else {
                    holder.setText(R.id.one_object, "");
                }
                if (!TextUtils.isEmpty(bean.getBuyCount() + "")) {
                    holder.setText(R.id.buy_num, bean.getBuyCount() + "");
                } else {
                    holder.setText(R.id.buy_num, "");
                }
                if (!TextUtils.isEmpty(bean.getCourseTime() + "")) {
                    holder.setText(R.id.tv_totaltime, bean.getCourseTime() + "");
                } else {
                    holder.setText(R.id.tv_totaltime, "");
                }
                project_name.setText(bean.getCourseTitle());
                // The listener captures this row's bean, so each rebind replaces it with one that
                // points at the current item.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CourseDetailsActivity.class);
                        intent.putExtra("courseId", bean.getCourseId());
                        context.startActivity(intent);
                    }
                });
            }
            break;
            case 4:
            case 20:
            {
                final SpeakOperationBean bean = (SpeakOperationBean) item;
                // This is the reverse of the type 0 and type 1 visibility: it shows the speaking
                // block and time row and hides the duration and one-to-one blocks.
                holder.setVisibility(R.id.layout_speak, View.VISIBLE);
                holder.setVisibility(R.id.courser_time, View.VISIBLE);
                holder.setVisibility(R.id.layout_totle_time, View.GONE);
                holder.setVisibility(R.id.layout_one, View.GONE);
                // An empty resource id shows the bundled default cover instead of requesting an
                // image.
                if (!TextUtils.isEmpty(bean.getCourseResId())) {
                    Map<String, String> resUrl = new HashMap<String, String>();
                    resUrl.put("imgId", bean.getCourseResId());
                    imageLoader.display(iv_course_image, ApiRequestHelper.buildRequestUrl("", resUrl));
                } else {
                    iv_course_image.setImageResource(R.drawable.bg_course_default);
                }
                if (!TextUtils.isEmpty(bean.getTheme())) {
                    project_name.setText(bean.getTheme());
                }

                // The topic count is shown in its string form.
                tv_error.setText(bean.getTopicNum()+"");

                if (!TextUtils.isEmpty(bean.getGradeId())) {
                    // Grade and subject ids are turned into display names through
                    // EducationDataUtils.
                    holder.setText(R.id.grade, EducationDataUtils.gradeNameOf(bean.getGradeId()));
                }
                if (!TextUtils.isEmpty(bean.getSubjectId())) {
                    holder.setText(R.id.object, EducationDataUtils.subjectNameOf(bean.getSubjectId()));
                }
                if (!TextUtils.isEmpty(bean.getClassStartTime() + "")) {
                    // java.util.Date reads the start time as epoch milliseconds.
                    long classStartTime = bean.getClassStartTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("");
                    String date = dateFormat.format(new java.util.Date(classStartTime));
                    String tvTime = dateFormat.format(new java.util.Date(classStartTime));
                    holder.setText(R.id.time, date);
                    holder.setText(R.id.tv_time, tvTime);
                } else {
                    holder.setText(R.id.time, context.getString(R.string.project_time_));
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // The target is chosen from courseType at click time. Type 4 opens the
                        // speaking-homework details, and any other type reaching this branch (20)
                        // opens the schedule details.
                        if (courseType == 4) {
                            intent = new Intent(context,
                                    SpeakHomeworkDetailsActivity.class);
                            intent.putExtra("", bean.getPtId());
                            intent.putExtra("classId", bean.getClassId());
                            // These extras carry the display names from EducationDataUtils under
                            // the keys gradeId and subjectId, and the start time as a string.
                            intent.putExtra("gradeId", EducationDataUtils.gradeNameOf(bean.getGradeId()));
                            intent.putExtra("subjectId", EducationDataUtils.subjectNameOf(bean.getSubjectId()));
                            intent.putExtra("classStartTime", bean.getClassStartTime() + "");
                            intent.putExtra("theme", bean.getTheme());
                            intent.putExtra("courseResId", bean.getCourseResId());
                            Logger.logInfo("classId==" + bean.getClassId());
                        } else {
                            intent = new Intent(context,
                                    ScheduleDetailsActivity.class);
                            // Schedule details receive the class id under
                            // ScheduleDetailsActivity's own course-id key.
                            intent.putExtra(ScheduleDetailsActivity.EXTRA_COURSE_ID, bean.getClassId());
                        }
                        context.startActivity(intent);
                    }
                });
            }
            break;
            case 1://辅导班
                // This case has no braces, so its locals live in the switch scope. The other cases
                // declare their identically named locals inside blocks, which keeps the names from
                // clashing.
                final RemedialBean bean = (RemedialBean) item;
                Map<String, String> resUrl = new HashMap<String, String>();
                resUrl.put("imgId", bean.getAdvertiseResId());
                imageLoader.display(iv_course_image, ApiRequestHelper.buildRequestUrl("", resUrl));
                project_name.setText(bean.getCourseTitle());
                holder.setVisibility(R.id.layout_speak, View.GONE);
                holder.setVisibility(R.id.courser_time, View.GONE);
                holder.setVisibility(R.id.layout_totle_time, View.VISIBLE);
                holder.setVisibility(R.id.layout_one, View.VISIBLE);
                TextView one_object = holder.findView(R.id.one_object);
                TextView one_grade = holder.findView(R.id.one_grade);
                one_grade.setText(bean.getGrade());
                one_object.setText(bean.getSubject());
                // Grade and subject use the grey 999999 colour in this branch only.
                one_grade.setTextColor(context.getResources().getColor(R.color.color_999999));
                one_object.setTextColor(context.getResources().getColor(R.color.color_999999));
                TextView buy_num = holder.findView(R.id.buy_num);
                // The amount is price/100 multiplied by surplus duration/60, e.g. price 6000 and
                // surplusduration "90" give 60.0 * 1.5 = 90.0, shown as "90.00". A null or
                // non-numeric surplusduration makes parseDouble throw.
                double score = (bean.getPrice() / 100.00) * (Double.parseDouble(((RemedialBean) item).getSurplusduration()) / 60);
                buy_num.setText(priceFormat.format(score) + "");
                buy_num.setTextColor(context.getResources().getColor(R.color.orange));
                // The text is set first and the view is then set to GONE, so it takes no space in
                // the row.
                buy_num.setVisibility(View.GONE);
                TextView tv_totaltime = holder.findView(R.id.tv_totaltime);
                tv_totaltime.setText(bean.getTimeArrangement());
                tv_totaltime.setTextColor(context.getResources().getColor(R.color.beautiful_blue));
                Drawable drawable = context.getResources().getDrawable(R.drawable.notice);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first. Without bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_totaltime.setCompoundDrawables(drawable, null, null, null);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CoachClassDetailsActivity.class);
                        intent.putExtra("courseId", bean.getCourseId());
                        intent.putExtra("title", bean.getCourseTitle());
                        intent.putExtra("grade", EducationDataUtils.gradeNameOf(bean.getGradeId()));
                        intent.putExtra("subject", EducationDataUtils.subjectNameOf(bean.getSubjectId()));
                        intent.putExtra("mess", bean.getTimeArrangement());
                        intent.putExtra("teaVersion", bean.getTeaVersion());
                        intent.putExtra("resId", bean.getAdvertiseResId());
                        // SINGLE_TOP reuses the details activity when it is already at the top of
                        // the task instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }
}

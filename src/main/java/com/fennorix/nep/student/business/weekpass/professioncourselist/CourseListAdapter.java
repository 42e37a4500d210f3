/*
 * Binds each topic course to a list row and opens the course behind a tapped row only after a
 * login and permission check. bindView loads the cover image from the item's resource id, sets the
 * title or a placeholder, builds a grade-and-subject line from dictionary lookups and shows the
 * video count. A tap records the course id in clickedCourseId, which getClickedCourseId exposes to
 * the hosting screen, and asks LoginManager to start the detail screen. On refusal, a dialog
 * offers the page for activating the week pass.
 */
package com.fennorix.nep.student.business.weekpass.professioncourselist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ProfessionCourseListBean;
import com.fennorix.nep.student.business.weekpass.bhweekpass.BHBannerWeekPassInactivatedActivity;
import com.fennorix.nep.student.business.weekpass.professioncoursedetail.ProfessionCourseDetailActivity;
import com.fennorix.nep.student.business.weekpass.weekpasshome.WeekPassInactivatedActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.LoginManager;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desction：专题课程列表适配器
 */

public class CourseListAdapter extends BaseListAdapter<ProfessionCourseListBean.DataBean.CourseInfoBean> {

    private Context context;
    /**
     * Each refusal builds a new dialog and replaces this reference, and the listeners cancel
     * whichever dialog the field holds at the moment they run.
     */
    private ContentDialog dialog;
    /**
     * Set on every row tap, so it holds the id of the last tapped course. The permitted callback
     * reads the field when it runs, not the value captured at tap time.
     */
    private String clickedCourseId;


    public CourseListAdapter(Context context, List<ProfessionCourseListBean.DataBean.CourseInfoBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(int i, ViewHolder viewHolder, final ProfessionCourseListBean.DataBean.CourseInfoBean courseInfoBean) {

        ImageView ivCourseImage = viewHolder.findView(R.id.iv_course_image);
        String advertiseResId = courseInfoBean.getAdvertiseResId();
        // An id of "0" is handled like an empty id, and no image request is made.
        if (!TextUtils.isEmpty(advertiseResId) && !("0").equals(advertiseResId)) {
            Map<String, String> dataParams = new HashMap<String, String>();
            dataParams.put("imgId", advertiseResId);
            // ApiRequestHelper builds the image address with the resource id passed as the imgId
            // value.
            ImageManager.getInstance().display(ivCourseImage, ApiRequestHelper.buildRequestUrl("", dataParams));
        }
        String courseTitle = courseInfoBean.getCourseTitle();
        if (!TextUtils.isEmpty(courseTitle)) {
            viewHolder.setText(R.id.tv_course_title, courseTitle);
        } else {
            viewHolder.setText(R.id.tv_course_title, context.getResources().getString(R.string.no_name_project));
        }
        // The line joins the grade and subject dictionary values with one space: grade value A and
        // subject value B give "A B", and a missing grade gives " B" with a leading space. When
        // neither value resolves, the view is hidden.
        StringBuilder builder = new StringBuilder();
        String gradeId = courseInfoBean.getGradeId();
        if (!TextUtils.isEmpty(gradeId)) {
            String val = DictInfo.getDictInfoVal(gradeId);
            if (!TextUtils.isEmpty(val)) {
                builder.append(val);
            }
        }
        String subjectId = courseInfoBean.getSubjectId();
        if (!TextUtils.isEmpty(subjectId)) {
            String val = DictInfo.getDictInfoVal(subjectId);
            if (!TextUtils.isEmpty(val)) {
                builder.append(" ").append(val);
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            viewHolder.setVisibility(R.id.tv_course_grade_subject, View.VISIBLE);
            viewHolder.setText(R.id.tv_course_grade_subject, builder.toString());
        } else {
            viewHolder.setVisibility(R.id.tv_course_grade_subject, View.GONE);
        }
        String videoNum = courseInfoBean.getVideoNum();
        if (!TextUtils.isEmpty(videoNum)) {
            // Concatenating with empty strings only turns the count into text; an empty count
            // leaves the label unchanged.
            viewHolder.setText(R.id.tv_part_count, "" + videoNum + "");
        }
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedCourseId = courseInfoBean.getCourseId();
                if (!TextUtils.isEmpty(clickedCourseId)) {
                    // The "zhouPermissions" key and a null argument go to LoginManager, which
                    // answers through one of the two callbacks below.
                    LoginManager
                            .getInstance()
                            .startWithLoginCheck(context, ProfessionCourseDetailActivity.class,
                                    "zhouPermissions", null, new LoginManager.LoginCallback() {
                                        @Override
                                        public void onPermitted(Class<?> target, String style) {
                                            // The extra is read from the shared field, so it
                                            // carries the course that was tapped last.
                                            Intent intent = new Intent(context, target);
                                            intent.putExtra("courseId", clickedCourseId);
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onRejected() {
                                            // Confirm and close only dismiss the dialog. Cancel
                                            // dismisses it and then opens an inactivated week pass
                                            // screen.
                                            dialog = new ContentDialog.Builder().build(context, R.layout.plan_no_pre_dialog);
                                            dialog.setConfirmListener(new ContentDialog.ActionListener() {
                                                @Override
                                                public void onClick() {
                                                    dialog.cancel();
                                                }
                                            });
                                            dialog.setCancelListener(new ContentDialog.ActionListener() {
                                                @Override
                                                public void onClick() {
                                                    dialog.cancel();
                                                    Intent intent = new Intent();
                                                    // CommonUtils.isSpecialUserType chooses which of the
                                                    // two inactivated screens opens.
                                                    if (CommonUtils.isSpecialUserType()) {
                                                        intent.setClass(context, BHBannerWeekPassInactivatedActivity.class);
                                                    } else {
                                                        intent.setClass(context, WeekPassInactivatedActivity.class);
                                                    }
                                                    context.startActivity(intent);
                                                }
                                            });
                                            dialog.setCloseListener(new ContentDialog.ActionListener() {
                                                @Override
                                                public void onClick() {
                                                    dialog.cancel();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null list, which the hosting screen passes at creation, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public String getClickedCourseId() {
        return clickedCourseId;
    }
}

/*
 * Binds each video of a topic course's detail page to a list row and turns a row tap into a
 * play-permission request. bindView fills in the title and a section label taken from the row
 * position, hides the divider on the last row, and attaches a click handler. That handler passes
 * the video id to the PlayPermissionCallback given through setListener; with no callback set, taps
 * do nothing.
 */
package com.fennorix.nep.student.business.weekpass.professioncoursedetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ProfessionCourseDetailBean;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.List;

/**
 * 专题课程详情页面适配器
 */
public class ProfessionCourseDetailAdapter extends BaseListAdapter<ProfessionCourseDetailBean.DataBean.CourseInfoBean.VideoListBean> {

    private Context context;
    /**
     * Stays null until setListener is called, and every click checks it before use.
     */
    private PlayPermissionCallback listener;

    public ProfessionCourseDetailAdapter(Context context, List<ProfessionCourseDetailBean.DataBean.CourseInfoBean.VideoListBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(int i, ViewHolder viewHolder, final ProfessionCourseDetailBean.DataBean.CourseInfoBean.VideoListBean courseInfoBean) {
        String videoTheme = courseInfoBean.getVideoTheme();
        if (!TextUtils.isEmpty(videoTheme)) {
            viewHolder.setText(R.id.tv_course_title, videoTheme);
            // The section number is the 1-based position, so the row at index 0 reads as section
            // 1. A row with an empty theme gets the placeholder title and no section label.
            viewHolder.setText(R.id.tv_course_chapter, context.getResources().getString(R.string.no_) + (i + 1) + context.getResources().getString(R.string.sections));
        } else {
            viewHolder.setText(R.id.tv_course_title, context.getResources().getString(R.string.no_name_project));
        }
        // Only the final row, at index size-1, loses its divider line.
        if (items.size() == (i + 1)) {
            viewHolder.setVisibility(R.id.tv_line, View.GONE);
        }
        final String videoId = courseInfoBean.getVideoId();



        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(videoId)) {
                    // CommonUtils.isFastClick filters rapid repeated taps, and an empty video id
                    // sends no request at all.
                    if (listener != null && !CommonUtils.isFastClick()) {
                        listener.requestPlayPermission(videoId);
                    }
                }
            }
        });
    }

    /**
     * 设置视频点播权限请求监听
     *
     * @param listener
     */
    public void setListener(PlayPermissionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

}

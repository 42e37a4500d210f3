/*
 * Binds each video entry to a row: cover image, title, grade and subject labels, a topic count,
 * and two click targets. Cover images load from a URL built with the item's image id, with a
 * default drawable when the id is empty or "0". Grade and subject ids become display text through
 * DictInfo. A row click passes a start-time gate, using the server time given by setCurrentTime,
 * then login, listener and fast-click checks before calling onItemClick. The play icon calls
 * onExplainVideoLoaded. Both callbacks need setItemListener, or clicks do nothing.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.LearnKnowhowListBean;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnKnowhowAdapter extends BaseListAdapter<LearnKnowhowListBean.DataBean.LearnKnowhowItemBean> {

    /**
     * Only checked for blankness when a row is clicked: blank reports recommendName "0", otherwise
     * "1".
     */
    private String gradeAndSubject;
    private Context context;

    private LearnKnowhowItemListener itemListener;

    /**
     * Server time as a numeric string; while it is empty or null the start-time gate is skipped.
     */
    private String currentTime;

    public LearnKnowhowAdapter(Context context, List<LearnKnowhowListBean.DataBean.LearnKnowhowItemBean> items, int layoutResId , String gradeAndSubject) {
        super(context, items, layoutResId);
        this.gradeAndSubject = gradeAndSubject;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The activity builds its adapters with a null list, so a null list counts as empty.
        return null == items ? 0 : items.size();
    }

    @Override
    public void bindView(int position, ViewHolder holder, final LearnKnowhowListBean.DataBean.LearnKnowhowItemBean item) {
        ImageView ivCourseImage = holder.findView(R.id.iv_course_image);
        String courseResId = item.getCourseResId();
        // An empty id and "0" both mean there is no cover image.
        if (TextUtils.isEmpty(courseResId) || "0".equals(courseResId)) {
            ivCourseImage.setBackgroundResource(R.drawable.bg_course_default);
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("imgId", courseResId);
            String url = ApiRequestHelper.buildRequestUrl("",param);
            ImageManager.getInstance().display(ivCourseImage, url);
        }
        String theme = item.getTheme();
        if (!TextUtils.isEmpty(theme)) {
            holder.setText(R.id.tv_course_title, theme);
        } else {
            holder.setText(R.id.tv_course_title, context.getResources().getString(R.string.no_name_project));
        }

        String gradeId = item.getGradeId();
        // Visibility changes only when dictionary text is found or the id is empty; an id with no
        // dictionary text leaves the label as it was.
        if (!TextUtils.isEmpty(gradeId) ) {
            String gradeStr = DictInfo.getDictInfoVal(gradeId);
            if (!TextUtils.isEmpty(gradeStr)) {
                holder.setVisibility(R.id.tv_course_grade,View.VISIBLE);
                holder.setText(R.id.tv_course_grade, gradeStr);
            }
        } else {
            holder.setVisibility(R.id.tv_course_grade, View.GONE);
        }
        String subjectId = item.getSubjectId();
        if (!TextUtils.isEmpty(subjectId)) {
            String subjectStr = DictInfo.getDictInfoVal(subjectId);
            if (!TextUtils.isEmpty(subjectStr)) {
                holder.setVisibility(R.id.tv_course_subject,View.VISIBLE);
                holder.setText(R.id.tv_course_subject, subjectStr);
            }
        }else {
            holder.setVisibility(R.id.tv_course_subject, View.GONE);
        }
        String topics = item.getTopics();
        if (!TextUtils.isEmpty(topics)) {
            // Counts the non-empty comma-separated parts, so "a,,b," shows 2. A single topic with
            // no comma shows an empty count, and empty topics leave the label untouched.
            if (topics.contains(",")) {
                String[] split = topics.split(",");
                List<String> strings = new ArrayList<>();
                for (String itemStr : split) {
                    if (!TextUtils.isEmpty(itemStr)) {
                        strings.add(itemStr);
                    }
                }
                holder.setText(R.id.tv_course_number, "" + strings.size() + "");
            } else {
                holder.setText(R.id.tv_course_number, "");
            }
        }
        final String videoId = item.getVideoId();
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classStartTime = item.getClassStartTime();
                // The gate applies only when both times are present and parse as longs. With
                // currentTime "100" and a start of "200" the row shows a wait toast; with "200"
                // and "200" it opens.
                if (!TextUtils.isEmpty(classStartTime) && !TextUtils.isEmpty(currentTime)) {
                    long currTime = Long.parseLong(currentTime);//服务器时间
                    long statTime = Long.parseLong(classStartTime);
                    if (currTime >= statTime) {//按照服务器时间，课程是否已经开始
                        // Opening needs a non-empty video id, checkLogin returning true, a
                        // listener and a click outside the fast-click window; failing any check
                        // does nothing.
                        if (!TextUtils.isEmpty(videoId) && CommonUtils.checkLogin(context) && itemListener!=null && !CommonUtils.isFastClick()) {
                            if (TextUtil.isAnyBlank(gradeAndSubject)) {
                            	itemListener.onItemClick(videoId, "0");
                            } else {
                            	itemListener.onItemClick(videoId, "1");
                            }
                        }
                    } else {
                        ToastUtil.showToast(context, "未到上课时间,请您稍等");
                    }
                } else {
                    // With no start time or no server time, the same open checks run without the
                    // gate.
                    if (!TextUtils.isEmpty(videoId) && CommonUtils.checkLogin(context) && itemListener!=null && !CommonUtils.isFastClick()) {
                        if (TextUtil.isAnyBlank(gradeAndSubject)) {
                        	itemListener.onItemClick(videoId, "0");
                        } else {
                        	itemListener.onItemClick(videoId, "1");
                        }
                    }
                }
            }
        });
        // The play icon skips the login and start-time checks; it needs only a listener and a
        // non-fast click.
        holder.findView(R.id.iv_video_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null && !CommonUtils.isFastClick()) {
                    itemListener.onExplainVideoLoaded(videoId);
                }
            }
        });
    }

    
    /**
     * Both click paths read the listener at click time, so rows bound before this call still
     * respond once it is set.
     */
    public void setItemListener(LearnKnowhowItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The activity sets this only on its main adapter, so rows in the explain list never apply the
     * start-time gate.
     */
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}

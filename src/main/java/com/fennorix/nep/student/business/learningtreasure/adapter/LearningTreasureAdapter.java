/*
 * Binds each ScheduleBean to one list row: it loads a course image and fills in the theme, a
 * push-type label with a summary line, the grade, the subject and the play count. It also wires up
 * two tap targets. Tapping the text area opens the details screen for the bean's video id. Tapping
 * the picture area either passes the video id to the registered PlayListener or shows a
 * not-supported toast, depending on the video system code. Both click handlers cast the host
 * Context to LearningTreasureActivity, so the adapter must be built with that activity.
 */
package com.fennorix.nep.student.business.learningtreasure.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningtreasure.callback.PlayListener;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureActivity;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.schedule.bean.ScheduleBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.LocalDatabaseHelper;
import com.fennorix.nep.student.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class LearningTreasureAdapter extends  BaseListAdapter<ScheduleBean> {

    private Context hostContext;
    private ImageService imageLoader;
    /**
     * Null until setListener is called; while it is null, picture taps on playable videos do
     * nothing.
     */
    private PlayListener listener;
    private TextView titleView;

    public LearningTreasureAdapter(Context context) {
        // Passes null as the initial item list, plus the row layout that every position uses.
        super(context, null, R.layout.activity_learningtreasure_item);
        this.hostContext = context;
        this.imageLoader = ImageManager.getInstance();

        View titleVieww = View.inflate(context, R.layout.item_text, null);
        titleView = (TextView) titleVieww.findViewById(R.id.text);
    }


    /**
     * For most fields, both the filled and the empty case write to the view, which overwrites
     * whatever an earlier bind left in it.
     */
    @Override
    public void bindView(int position, ViewHolder viewHolder, ScheduleBean bean) {

        ImageView ivCourseImage = viewHolder.findView(R.id.iv_course_image);
        LinearLayout llTextualDescription = viewHolder.findView(R.id.ll_textual_description);
        RelativeLayout rlPictureDescription = viewHolder.findView(R.id.rl_picture_description);

        String imgId = bean.getCourseResId();
        ivCourseImage.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("imgId", imgId);
        // The request URL carries the bean's course resource id as the imgId query parameter; the
        // image view is made visible on every bind before loading.
        imageLoader.display(ivCourseImage, ApiRequestHelper.buildRequestUrl("", params));
        Logger.logInfo("伴学宝图片地址" + position + "==" + (ApiRequestHelper.buildRequestUrl("", params)));


        if (!TextUtils.isEmpty(bean.getTheme())) {
            viewHolder.setText(R.id.tv_course_name, bean.getTheme());
        } else {
            viewHolder.setText(R.id.tv_course_name, "");
        }
        //课程类型
        if (!TextUtils.isEmpty(bean.getPushType())) {

            // Code "0" maps to error_listen, "1" to knowledg_listen and "2" to general; any other
            // non-empty code leaves the label empty.
            String pushType = "";
            if ("0".equals(bean.getPushType())) {
                pushType = hostContext.getResources().getString(R.string.error_listen);
            } else if ("1".equals(bean.getPushType())) {
                pushType = hostContext.getResources().getString(R.string.knowleg_listen);
            } else if ("2".equals(bean.getPushType())) {
                pushType = hostContext.getResources().getString(R.string.general);
            }

            if ("2".equals(bean.getPushType())) {
                viewHolder.setVisibility(R.id.tv_course_type_tag,View.INVISIBLE);
            }else {
                viewHolder.setVisibility(R.id.tv_course_type_tag,View.INVISIBLE);
            }
            viewHolder.setText(R.id.tv_course_type_tag, pushType);
            if ("0".equals(bean.getPushType())) {
                // Java's split drops trailing empty pieces, so "12,,34," gives ["12","","34"];
                // removeEmptyStrings then filters that array, and the shown count is the length of
                // what it returns.
                String topics [] = CommonUtils.removeEmptyStrings(bean.getTopics().split(","));
                if (topics != null && topics.length > 0 && !TextUtils.isEmpty(bean.getTopics()) ) {
                    viewHolder.setText(R.id.tv_course_type, hostContext.getResources().getString(R.string.error_listen_) + topics.length + hostContext.getResources().getString(R.string.dao));
                } else {
                    // Used when the filtered array is null or empty, or when the raw topics string
                    // is empty.
                    viewHolder.setText(R.id.tv_course_type, hostContext.getResources().getString(R.string.listen_zero_dao));
                }
            } else if ("1".equals(bean.getPushType())) {  //知识点
                // Appending "" turns the knowledge-point value into a String for the local
                // database lookup, and the names it returns follow the konwleg_point prefix.
                String kns = LocalDatabaseHelper.getKnowledgePointNames(hostContext, bean.getKnowledgePoints() + "");
                viewHolder.setText(R.id.tv_course_type, hostContext.getResources().getString(R.string.konwleg_point) + kns);
            }else if ("2".equals(bean.getPushType())) {
                viewHolder.setText(R.id.tv_course_type,"");
            }

        } else {
            // A missing push type clears only the summary line; the type tag keeps whatever text
            // it already had.
            viewHolder.setText(R.id.tv_course_type, "");
        }
        //年级
        if (!TextUtils.isEmpty(bean.getGradeId())) {
            viewHolder.setText(R.id.tv_course_grade, EducationDataUtils.gradeNameOf(bean.getGradeId()));
            viewHolder.setVisibility(R.id.tv_course_grade, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a grade takes up no space for it.
            viewHolder.setVisibility(R.id.tv_course_grade, View.GONE);
        }
        //科目
        if (!TextUtil.isAnyBlank(bean.getSubjectId())) {
            viewHolder.setText(R.id.tv_course_subject, EducationDataUtils.subjectNameOf(bean.getSubjectId()));
            viewHolder.setVisibility(R.id.tv_course_subject, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.tv_course_subject, View.GONE);
        }
        //播放次数
        if (!TextUtil.isAnyBlank(bean.getPlayCount())) {
            // parseInt normalises the count, so "007" shows as 7; a non-numeric count throws
            // NumberFormatException here.
            viewHolder.setText(R.id.tv_play_number, hostContext.getResources().getString(R.string.play) +
                    Integer.parseInt(bean.getPlayCount()) + hostContext.getResources().getString(R.string.number));

        } else {
            // A blank count shows "0" with the number suffix but without the play prefix.
            viewHolder.setText(R.id.tv_play_number, "0" + hostContext.getResources().getString(R.string.number));
        }
        //文本
        llTextualDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video id is read when the tap happens, from the bean this row was bound
                // with; an empty id makes the tap do nothing.
                String videoId = bean.getVideoId();
                if (!TextUtils.isEmpty(videoId)) {
                    Intent intent = new Intent();
                    intent.setClass(hostContext, LearningTreasureDetailsActivity.class);
                    intent.putExtra(LearningTreasureDetailsActivity.extraKey, videoId);
                    intent.putExtra("videosystemcode",bean.getVideoSystemCode());
                    // The video system code travels to the details screen as its own extra, next
                    // to the id under extraKey.
                    hostContext.startActivity(intent);
                    ((LearningTreasureActivity) hostContext).sendActioncode("410422:查看伴学宝详情");
                }
            }
        });

        //图片描述
        rlPictureDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String videoId = bean.getVideoId();
                ((LearningTreasureActivity) hostContext).sendActioncode("");
                // The action code above is reported on every tap, even when the video id is empty.
                if (!TextUtils.isEmpty(videoId)) {

                    //只有 videoSystemCode 为 3 的视频可以播放，其余提示暂不支持
                    if("3".equals(bean.getVideoSystemCode()) && !CommonUtils.isFastClick()){

                        if (listener != null) listener.onVideoPlay(videoId);
                    }else if(!"3".equals(bean.getVideoSystemCode()) && !CommonUtils.isFastClick()){
                        ToastUtil.showToast(hostContext.getApplicationContext(), hostContext.getResources().getString(R.string.no_suport_play_now));
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off playback from picture taps.
     */
    public void setListener(PlayListener listener) {
        this.listener = listener;
    }
}

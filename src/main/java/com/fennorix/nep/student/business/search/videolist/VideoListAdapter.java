/*
 * Binds each video search entry to a row: a cover image loaded through a request URL built from
 * the course resource id, then name, grade, subject and a count of topic ids. Tapping the text
 * area opens LearningTreasureDetailsActivity for the entry's video. Tapping the picture area
 * passes the video id to the PlayListener, but only for logged-in users and a video system code of
 * "3". setListener must be called before rows are tapped, or play taps do nothing.
 */
package com.fennorix.nep.student.business.search.videolist;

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
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SearchVideoListBean;
import com.fennorix.nep.student.business.learningtreasure.callback.PlayListener;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.EducationDataUtils;
import com.fennorix.nep.student.utils.Logger;

import java.util.HashMap;

/**
 * 视频列表adapter
 */
public class VideoListAdapter extends BaseListAdapter<SearchVideoListBean.DataEntity.ListEntity> {

    private Context context;
    private TextView textView;
    /**
     * Null until setListener is called; play taps are ignored while it is null.
     */
    private PlayListener listener;

    public VideoListAdapter(Context context) {
        // Starts with no items; the activity supplies them later through setItems.
        super(context, null, R.layout.activity_learningtreasure_item);
        this.context = context;
        View view = View.inflate(context, R.layout.item_text, null);
        textView = (TextView) view.findViewById(R.id.text);
    }

    /**
     * 设置布局内容
     *
     * @param position 索引
     * @param holder   视图holder
     * @param item     数据对象
     */
    @Override
    public void bindView(final int position, ViewHolder holder, final SearchVideoListBean.DataEntity.ListEntity item) {
        // 获取需要的控件
        ImageView courseImage = holder.findView(R.id.iv_course_image);
        LinearLayout textLayout = holder.findView(R.id.ll_textual_description);
        RelativeLayout videoLayout = holder.findView(R.id.rl_picture_description);
        String courseResId = item.getCourseResId();
        courseImage.setVisibility(View.VISIBLE);
        String imgUrl = "";
        HashMap<String, String> param = new HashMap<>();
        param.put("imgId", courseResId);
        imgUrl = ApiRequestHelper.buildRequestUrl(imgUrl, param);
        ImageManager.getInstance().display(courseImage, imgUrl);
        Logger.logInfo("伴学宝图片地址"+position+"=="+imgUrl);
        if (!TextUtils.isEmpty(item.getTheme())) {
            holder.setText(R.id.tv_course_name, item.getTheme());
        } else {
            holder.setText(R.id.tv_course_name, "");
        }
        if (!TextUtils.isEmpty(item.getGradeId())) {
            holder.setText(R.id.tv_course_grade, EducationDataUtils.gradeNameOf(item.getGradeId()));
            holder.setVisibility(R.id.tv_course_grade, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_course_grade, View.GONE);
        }

        // getTopics must not be null, because split is called on it. The pieces left after
        // CommonUtils.removeEmptyStrings are counted; for example "a,b,c" gives a label with 3. A
        // blank topic string shows the zero label.
        String[] videoIds = CommonUtils.removeEmptyStrings(item.getTopics().split(","));
        if (videoIds != null && videoIds.length > 0 && !TextUtils.isEmpty(item.getTopics())) {
            holder.setText(R.id.tv_course_type, "" + this.context.getResources().getString(R.string.error_listen_) + videoIds.length + this.context.getResources().getString(R.string.dao) + "");
        } else {
            holder.setText(R.id.tv_course_type, "" + this.context.getResources().getString(R.string.listen_zero_dao) + "");
        }
        if (!TextUtil.isAnyBlank(item.getSubjectId())) {
            holder.setText(R.id.tv_course_subject, EducationDataUtils.subjectNameOf(item.getSubjectId()));
            holder.setVisibility(R.id.tv_course_subject, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_course_subject, View.GONE);
        }
        // The play-count view is always hidden; its text is still set. A non-blank play count must
        // parse as an int.
        holder.setVisibility(R.id.tv_play_number, View.GONE);
        if (!TextUtil.isAnyBlank(item.getPlayCount())) {
            holder.setText(R.id.tv_play_number,context.getResources().getString(R.string.play)+ Integer.parseInt(item.getPlayCount()) +context.getResources().getString(R.string.number));
        }else {
            holder.setText(R.id.tv_play_number,"0"+context.getResources().getString(R.string.number));
        }

        // Only entries with a non-empty video id open the details page. The video system code is
        // passed along with the id.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoId = item.getVideoId();
                if (!TextUtils.isEmpty(videoId)) {
                    Intent intent = new Intent();
                    //点击事件跳转到新的页面，页面上展示出来这个视频的相关信息
                    intent.setClass(context, LearningTreasureDetailsActivity.class);
                    intent.putExtra(LearningTreasureDetailsActivity.extraKey, videoId);
                    intent.putExtra("videosystemcode", item.getVideoSystemCode());
                    context.startActivity(intent);
                    ((BaseActivity) context).trackFunction("410422:查看伴学宝详情");
                }
            }
        });

        //点击图片区域播放视频
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoId = item.getVideoId();
                ((BaseActivity) context).trackFunction("");
                if (!TextUtils.isEmpty(videoId)) {
                    if (CommonUtils.checkLogin(context)) {
                        if ("3".equals(item.getVideoSystemCode())) {
                            if (!CommonUtils.isFastClick()) {
                                if (listener != null) {
                                    listener.onVideoPlay(videoId);
                                }
                            }

                        } else if (!"3".equals(item.getVideoSystemCode())) {
                            if (!CommonUtils.isFastClick()) {
                                ToastUtil.showToast(context.getApplicationContext(), context.getResources().getString(R.string.no_suport_play_now));
                            }
                        }

                    }
                }
            }
        });
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }
}

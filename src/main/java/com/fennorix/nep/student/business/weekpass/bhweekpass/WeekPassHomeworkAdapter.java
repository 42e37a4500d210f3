/*
 * Binds week-pass homework beans to list rows and shows at most the first two items. Each row gets
 * a title or a fallback string, an optional subject icon and name looked up through DictInfo, an
 * upload date, a nine-grid of answer images and a styled correct-rate line. The title, the rate
 * line and the tv_undercarriage view all forward to the one ItemClickListener set through
 * setOnItemClickListener, behind login and fast-click checks.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BhWeekPassHomeBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.ninegrid.NineGridView;
import com.fennorix.nep.student.widget.ninegrid.NineGridViewClickAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekPassHomeworkAdapter extends BaseListAdapter<BhWeekPassHomeBean.DataBean.HomeworksBean> {
    private Context adapterContext;
    /**
     * Raw-typed, so onItemClick receives the bean as an Object; it is null until
     * setOnItemClickListener runs, and clicks are ignored while it is null.
     */
    private ItemClickListener clickListener;

    public WeekPassHomeworkAdapter(Context context, List<BhWeekPassHomeBean.DataBean.HomeworksBean> list, int layoutId) {
        super(context, list, layoutId);
        this.adapterContext = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, final BhWeekPassHomeBean.DataBean.HomeworksBean item) {
        // 作业名称
        String homeworkTitle = item.getHomeworkTitle();
        if (!TextUtils.isEmpty(homeworkTitle)) {
            holder.setText(R.id.tv_work_title, homeworkTitle);
        } else {
            // Falls back to a string resource when the title is null or empty.
            holder.setText(R.id.tv_work_title, context.getResources().getString(R.string.no_name_project));
        }

        // 作业科目
        ImageView iv_subject = holder.findView(R.id.iv_subject);
        String subjectId = item.getSubjectId();
        if (!TextUtils.isEmpty(subjectId)) {
            // The icon and tv_course_major are updated only when the id maps to a non-empty
            // dictionary value; otherwise both views keep their current state.
            String dictInfoVal = DictInfo.getDictInfoVal(subjectId);
            if (!TextUtils.isEmpty(dictInfoVal)) {
                holder.setVisibility(R.id.iv_subject, View.VISIBLE);
                // Picks the icon by comparing the dictionary value. A value that matches no branch
                // keeps the icon's current image, but its name is still shown.
                if ("".equals(dictInfoVal)) {
                    iv_subject.setImageDrawable(adapterContext.getResources().getDrawable(R.drawable.ic_yuwen_icon));
                } else if ("".equals(dictInfoVal)) {
                    iv_subject.setImageDrawable(adapterContext.getResources().getDrawable(R.drawable.ic_shuxue_icon));
                } else if ("".equals(dictInfoVal)) {
                    iv_subject.setImageDrawable(adapterContext.getResources().getDrawable(R.drawable.ic_wuli_icon));
                } else if ("".equals(dictInfoVal)) {
                    iv_subject.setImageDrawable(adapterContext.getResources().getDrawable(R.drawable.ic_huaxue_icon));
                } else if ("".equals(dictInfoVal)) {
                    iv_subject.setImageDrawable(adapterContext.getResources().getDrawable(R.drawable.ic_yinyu_icon));
                }
                holder.setText(R.id.tv_course_major, dictInfoVal);
            }
        } else {
            // The icon is hidden only when the bean has no subject id.
            holder.setVisibility(R.id.iv_subject, View.GONE);
        }

        // 作业时间
        String uploadTime = item.getUploadTime();
        if (!TextUtils.isEmpty(uploadTime)) {
            // uploadTime is read as epoch milliseconds, so a non-numeric string makes
            // Long.parseLong throw NumberFormatException; the date is formatted in the device's
            // default time zone.
            SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyy-MM-dd");
            String uploadDate = sdfSrc.format(new Date(Long.parseLong(uploadTime)));
            holder.setVisibility(R.id.tv_work_time, View.VISIBLE);
            holder.setText(R.id.tv_work_time, uploadDate + "");
        } else {
            holder.setVisibility(R.id.tv_work_time, View.GONE);
        }

        // 图片
        String[] objectiveAnswers = item.getObjectiveAnswers();
        NineGridView gridView = holder.findView(R.id.gv_recent_course);
        // A fresh grid adapter is set on every bind, so a reused row shows this item's answers.
        gridView.setAdapter(new NineGridViewClickAdapter(context, objectiveAnswers));
        // Keeps the grid from taking focus, which in a list row can keep the row from receiving
        // its clicks.
        gridView.setFocusable(false);
        // 正确率
        String correctRate = item.getCorrectRate();
        String errorNum = item.getErrorNum();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Both values are required; if either is missing, the whole line is hidden.
        if (!TextUtils.isEmpty(correctRate) && !TextUtils.isEmpty(errorNum)) {
            holder.setVisibility(R.id.tv_grounding, View.VISIBLE);
            spannableStringBuilder.append("本次作业正确率 ").
                    append(correctRate).append("%").
                    append("").
                    append(errorNum).append("");

            // Colors and sizes the range from 7 to 9 + correctRate.length(). For "85" the text
            // begins "本次作业正确率 85%", and indices 7 to 11 cover " 85%".
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                    7, 9 + correctRate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) adapterContext.getResources().getDimension(R.dimen.DIMEN_36PX)),
                    7, 9 + correctRate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // The second pair targets errorNum, starting 12 + correctRate.length() characters in
            // and spanning errorNum.length() characters.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")),
                    12 + correctRate.length(), 12 + correctRate.length() + errorNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) adapterContext.getResources().getDimension(R.dimen.DIMEN_36PX)),
                    12 + correctRate.length(), 12 + correctRate.length() + errorNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holder.setSpannedText(R.id.tv_grounding, spannableStringBuilder);
        } else {
            holder.setVisibility(R.id.tv_grounding, View.GONE);
        }

        // 点击标题、正确率或下方按钮都交给同一个监听
        holder.findView(R.id.tv_work_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin runs before the listener null check, so it is called even when no
                // listener is set; isFastClick runs last.
                if (item != null && CommonUtils.checkLogin(adapterContext)
                        && clickListener != null && !CommonUtils.isFastClick()) {
                    clickListener.onItemClick(item);
                }
            }
        });

        holder.findView(R.id.tv_grounding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && CommonUtils.checkLogin(adapterContext)
                        && clickListener != null && !CommonUtils.isFastClick()) {
                    clickListener.onItemClick(item);
                }
            }
        });

        holder.findView(R.id.tv_undercarriage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && CommonUtils.checkLogin(adapterContext)
                        && clickListener != null && !CommonUtils.isFastClick()) {
                    clickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; rows bound later read the field at click time.
     */
    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Caps the count at two: null items give 0, five items give 2, and one item gives 1.
        int size = 0;
        if (items == null) {
            size = 0;
        } else if (items.size() >= 2) {
            size = 2;
        } else {
            size = items.size();
        }
        return size;
    }
}

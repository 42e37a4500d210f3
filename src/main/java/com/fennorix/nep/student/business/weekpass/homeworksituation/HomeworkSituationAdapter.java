/*
 * Binds each homework row: the title with its subject icon, the upload date, accuracy and
 * wrong-count texts with their numbers enlarged and coloured, an explanation label, and a grid of
 * objective-answer images. The title, both score texts and the explanation label each forward the
 * row's bean to the ItemClickListener given to setClickListener, after a login check and a
 * fast-click check. The view fields are overwritten on every bindView call and hold only the row
 * being bound, so helpers such as setSubjectIcon must run after those fields are assigned.
 */
package com.fennorix.nep.student.business.weekpass.homeworksituation;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.text.TextUtils;
import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.HomeWorkSituationBean;
import com.fennorix.nep.student.business.weekpass.bhweekpass.ItemClickListener;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.ninegrid.NineGridView;
import com.fennorix.nep.student.widget.ninegrid.NineGridViewClickAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeworkSituationAdapter extends BaseListAdapter<HomeWorkSituationBean> {

    private TextView titleText;
    private ImageView subjectIcon;
    private TextView timeText;
    private TextView errorText;
    private TextView correctText;


    private Context mContext;
    private ItemClickListener clickListener;

    public HomeworkSituationAdapter(Context context, List<HomeWorkSituationBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext=context;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Maps a numeric subject id to its icon. The id must be decimal integer text, or parseInt
     * throws. An id with no case, such as 10013, leaves the image as it was.
     */
    private void setSubjectIcon(String subjectId){
        int subjectid=Integer.parseInt(subjectId);

        switch(subjectid){
            case 10010:
                subjectIcon.setImageResource(R.drawable.ic_yuwen_icon);
                break;

            case 10011:
                subjectIcon.setImageResource(R.drawable.ic_shuxue_icon);
                break;

            case 10012:
                subjectIcon.setImageResource(R.drawable.ic_yinyu_icon);
                break;

            case 10014:
                subjectIcon.setImageResource(R.drawable.ic_wuli_icon);
                break;

            case 10015:
                subjectIcon.setImageResource(R.drawable.ic_huaxue_icon);
                break;
        }
    }
    /**
     * 设置指定字体大小 颜色
     *
     * */
    private void highlightText(String content,int startNum, int endNum,TextView textView) {
        // Enlarges and recolours the characters from startNum up to endNum (end exclusive) and
        // shows the whole content in textView. The indices must lie within content, or setSpan
        // throws.
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        spannable.setSpan(new AbsoluteSizeSpan((int)mContext.getResources().getDimension(R.dimen.DIMEN_36PX)), startNum, endNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan( new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_dd0000)), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
    @Override
    public void bindView(int position, ViewHolder holder, final HomeWorkSituationBean bean) {
        titleText= (TextView) holder.findView(R.id.tv_title);//标题
        subjectIcon= (ImageView) holder.findView(R.id.iv_image);//学科图标

        String subject=bean.getSubjectId();
        // The title and icon are set only when the title is non-empty; otherwise both keep
        // whatever they showed before.
        if(!TextUtils.isEmpty(bean.getHomeworkTitle())){
            titleText.setText(bean.getHomeworkTitle());
            setSubjectIcon(subject);
        }

        timeText= (TextView) holder.findView(R.id.tv_time);
        if(!TextUtils.isEmpty(bean.getUploadTime())){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // The upload time is epoch milliseconds held as text. It is formatted as a date in the
            // device's default time zone and followed by a fixed suffix string.
            Long uploadTime=Long.parseLong(bean.getUploadTime());
            String d = formatter.format(new Date(uploadTime));
            timeText.setText(d+mContext.getResources().getString(R.string.banhai_homework));
        }

        errorText= (TextView) holder.findView(R.id.tv_correctTwo);
        correctText= (TextView) holder.findView(R.id.tv_correct);

        StringBuilder sb = new StringBuilder();
        if(bean.getCorrectRate()!=null){
            // Drops a trailing ".0". A rate whose text is "85.0" splits into "85" and "0"; the "0"
            // is blanked, so "85" is shown. A rate of "85.5" is shown as it is.
            String[] ratenum=bean.getCorrectRate().toString().split("\\.");
            if(ratenum[1].equals("0")){
                ratenum[1]="";
                for (String value : ratenum) {
                    sb.append(value);
                }
            }else{
                sb.append(bean.getCorrectRate());
            }
            highlightText(mContext.getResources().getString(R.string.accuracy)+sb+"",7,(mContext.getResources().getString(R.string.accuracy)+sb).length(),correctText);
            // The wrong-count span starts at offset 2 and covers as many characters as errorNum
            // has. This line runs only when the rate is non-null, and errorNum must then be
            // non-null too.
            highlightText(mContext.getResources().getString(R.string.wrong)+bean.getErrorNum()+mContext.getResources().getString(R.string.topic_),2,bean.getErrorNum().length()+2,errorText);
        }

        // Each of the four clickable views repeats the same guarded forward, so a tap on any of
        // them reaches the listener with this row's bean.
        holder.findView(R.id.tv_correct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (bean != null && CommonUtils.checkLogin(mContext))
				{
					if (clickListener != null && !CommonUtils.isFastClick())
					{
						clickListener.onItemClick(bean);
					}
				}
			}
        });

        holder.findView(R.id.tv_correctTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (bean != null && CommonUtils.checkLogin(mContext))
				{
					if (clickListener != null && !CommonUtils.isFastClick())
					{
						clickListener.onItemClick(bean);
					}
				}
			}
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null && CommonUtils.checkLogin(mContext))
                {
                    if (clickListener != null && !CommonUtils.isFastClick())
                    {
                        clickListener.onItemClick(bean);
                    }
                }
            }
        });

        TextView viewById = holder.findView(R.id.tv_explain);
        SpannableStringBuilder spannableImg = new SpannableStringBuilder(mContext.getResources().getString(R.string.look_this_speak)+"");
        String regexImg="";
        Pattern patternImg = Pattern.compile(regexImg);
        Matcher matcherImg = patternImg.matcher(spannableImg);
        while (matcherImg.find()){

            spannableImg.setSpan(new ImageSpan(mContext, R.drawable.ic_play),
                    matcherImg.start(),
                    matcherImg.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewById.setText(spannableImg);
        holder.findView(R.id.tv_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (bean != null && CommonUtils.checkLogin(mContext))
				{
					if (clickListener != null && !CommonUtils.isFastClick())
					{
						clickListener.onItemClick(bean);
					}
				}
			}
        });

        // A new grid adapter is built on every bind with this row's answer images.
        String[] imageArrs= bean.getObjectiveAnswers();
        NineGridView recentCourse = holder.findView(R.id.gv_recent_course);
        recentCourse.setAdapter(new NineGridViewClickAdapter(context, imageArrs));
        recentCourse.setFocusable(false);
      // Only the last row hides its divider. Both branches set the visibility every time, so a row
      // never keeps the state of an earlier bind.
      if(position==getCount()-1){
            holder.findView(R.id.line_dev).setVisibility(View.INVISIBLE);
        }else{
            holder.findView(R.id.line_dev).setVisibility(View.VISIBLE);

        }
}
}

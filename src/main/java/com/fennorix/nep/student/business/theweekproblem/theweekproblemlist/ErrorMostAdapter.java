/*
 * Binds ErrorMostBean rows into a list: each row gets a line saying how often the question was
 * answered wrong this week, with the count in red, and an image whose height follows its stored
 * aspect ratio. After setShowCorrectness(true), the line is prefixed with whether the student got
 * the question right. That answer is looked up through ExercisesBean by question id and the
 * subjectId given to setSubjectId, so both setters belong before the list is drawn. Screen width
 * and image options are computed once in the constructor and reused for every row.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.fennorix.nep.student.bean.ErrorMostBean;
import com.fennorix.nep.student.bean.ExercisesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ErrorMostAdapter extends BaseListAdapter<ErrorMostBean> {
    /**
     * Shared by every row's image load and built once in the constructor.
     */
    private DisplayImageOptions imageOptions;
    private String subjectId;
    /**
     * Only read in bindView; false by default, so rows show just the weekly count until
     * setShowCorrectness(true) is called.
     */
    private boolean showCorrectness;
    /**
     * Full display width in pixels, read once; it is the basis for scaling image heights in
     * bindView.
     */
    private int screenWidth;

    public ErrorMostAdapter(Context context, List<ErrorMostBean> list, int resource) {
        super(context, list, resource);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Rounded corners of radius 6 and RGB_565, at 2 bytes per pixel instead of 4 for
        // ARGB_8888, keep row thumbnails cheap; the same placeholder serves empty and failed
        // loads.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default_image_loading)
                .showImageForEmptyUri(R.drawable.course_default)//空URI显示
                .showImageOnFail(R.drawable.course_default)//加载失败显示
                .resetViewBeforeLoading(false)//加载前不重置
                .delayBeforeLoading(100)//延迟加载
                .cacheInMemory(true)//缓存内存
                .cacheOnDisk(true)//磁盘缓存
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//2倍缩放
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6))//圆角
                .build();
    }

    @Override
    public void bindView(int i, ViewHolder holder, ErrorMostBean errorMostBean) {
        // When the wrong count is blank, the text view is left as it is and only the image part
        // below runs.
        if(!TextUtil.isAnyBlank(errorMostBean.getWrongCount())){
            SpannableStringBuilder text =new  SpannableStringBuilder(GlobalApplication.getContext().getResources().getString(R.string.this_week_have)+
                    errorMostBean.getWrongCount() +GlobalApplication.getContext().getResources().getString(R.string.error_this_title));
            // The answer counts as wrong when isRight is empty or "0"; any other value counts as
            // right.
            if(showCorrectness){
                if(TextUtils.isEmpty(ExercisesBean.getQuestionByQId(errorMostBean.getQuestionId(), subjectId).getIsRight())||
                "0".equals(ExercisesBean.getQuestionByQId(errorMostBean.getQuestionId(), subjectId).getIsRight())){
                text =
                        new SpannableStringBuilder("此题您答错了,"+GlobalApplication.getContext().getResources().getString(R.string.this_week_have)+
                                errorMostBean.getWrongCount() +GlobalApplication.getContext().getResources().getString(R.string.error_this_title));
                // Indexes 2 up to 6 (end exclusive) of the prefix are 您答错了, the words before the
                // comma, so only that phrase turns red.
                text.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_dd0000)),
                        2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    text =
                            new SpannableStringBuilder("此题您答对了,"+GlobalApplication.getContext().getResources().getString(R.string.this_week_have)+
                                    errorMostBean.getWrongCount() +GlobalApplication.getContext().getResources().getString(R.string.error_this_title));
                    // The same span covers 您答对了, coloured green.
                    text.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_8fd06a)),
                            2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The count is compiled as a regex and every match is coloured red, so each substring
            // equal to the count anywhere in the line is highlighted, not only the inserted
            // number.
            String patternNumber = errorMostBean.getWrongCount();
            Pattern p = Pattern.compile(patternNumber);
            Matcher matcher = p.matcher(text);
            while(matcher.find()){
                int start = matcher.start();
                int end = matcher.end();
                text.setSpan(new ForegroundColorSpan(GlobalApplication.getContext().getResources().getColor(R.color.color_dd0000)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            holder.setSpannedText(R.id.tv_error_number, text);
        }

        if(!TextUtil.isAnyBlank(errorMostBean.getResId())){
            ImageView imageView = holder.findView(R.id.iv_image);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Missing or zero dimensions fall back to a fixed height, which also keeps the
            // division below from using a zero width.
            if(TextUtils.isEmpty(errorMostBean.getWidth()) || TextUtils.isEmpty(errorMostBean.getHeight()) ||
                    "0".equals(errorMostBean.getWidth()) || "0".equals(errorMostBean.getHeight())){
                params.height = (int) context.getResources().getDimension(R.dimen.DIMEN_260PX);
            }else{
                int width = Integer.parseInt(errorMostBean.getWidth());
                int height = Integer.parseInt(errorMostBean.getHeight());
                // The height keeps the image's ratio across the screen width minus two side
                // margins; e.g. width 400, height 300 on a 1080 px screen with a 20 px margin
                // gives 0.75 × 1040 = 780.
                params.height = (int) ((height / (float) width) * (screenWidth - context.getResources().getDimension(R.dimen.DIMEN_20PX) * 2 ));
            }
            imageView.setLayoutParams(params);

            // The image is fetched by id through a request URL carrying an imgId query parameter,
            // and the loader applies the shared options.
            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("imgId", errorMostBean.getResId());
            ImageLoader.getInstance().displayImage(ApiRequestHelper.buildRequestUrl("", params2), imageView, imageOptions);
        }else{
            // The default course picture is set directly, with no loader call and no height
            // change.
            ImageView imageView = holder.findView(R.id.iv_image);
            imageView.setImageResource(R.drawable.course_default);
        }
    }

    /**
     * Needed before binding while correctness is shown, since it is passed to the question lookup.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The setter does not redraw anything; existing rows change only when they are bound again.
     */
    public void setShowCorrectness(boolean showCorrectness) {
        this.showCorrectness = showCorrectness;
    }
}

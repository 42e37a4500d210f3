/*
 * Renders each row of the answer-sheet list. A row shows the question HTML in a disabled WebView
 * with an appended script that shrinks wide images. It also shows an optional line counting
 * classmates who got the question wrong, and a learn button. The learn button forwards the row's
 * AnswerBean to the listener set through setListener; in BhWorkPagerActivity that starts the video
 * explanation flow.
 */
package com.fennorix.nep.student.business.weekpass.bhworkpaper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WorkPagerBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.List;

/**
 * 作业答案列表 Adapter
 */
public class WorkPagerAnswerAdapter extends BaseListAdapter<WorkPagerBean.DataBean.AnswerBean> {
    /**
     * Stays null until setListener is called; learn clicks before then do nothing.
     */
    private AnswerClickListener listener;
    private Context adapterContext;

    /**
     * 创建一个Adapter
     * @param context 上下文
     * @param items   Items列表
     * @param layoutId item的布局ID
     */
    public WorkPagerAnswerAdapter(Context context, List<WorkPagerBean.DataBean.AnswerBean> items, int layoutId) {
        super(context, items, layoutId);
        adapterContext = context;

    }

    @Override
    public void bindView(int pos, ViewHolder holder,final WorkPagerBean.DataBean.AnswerBean answer) {
        WebView wv_collect_errortitle = holder.findView(R.id.wv_collect_errortitle);//作业答案(题目)

        String contentWithH5 = CommonUtils.wrapHtmlResetSize(answer.getQuestionContent());//作业答案(题目)
        //使图片自适应屏幕
        String js = "<script>\n" +
                "    var script = document.createElement('script');\n" +
                "    script.type = 'text/javascript';\n" +
                "    script.text = function ResizeImages() {\n" +
                "        var myimg;\n" +
                "        var maxwidth = "+(ScreenUtils2.px2dip(adapterContext, ScreenUtils2.getScreenWidth(adapterContext)) - 70)+";\n" +
                "        for (i = 0; i < document.images.length; i++) {\n" +
                "                myimg = document.images[i];\n" +
                "                 if(myimg.width>maxwidth){ myimg.width=maxwidth};" +
                "        }\n" +
                "    };\n" +
                "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                "    ResizeImages();\n" +
                "</script>";


        // The script is appended after the wrapped question HTML. It caps each image's width at
        // maxwidth, the screen width in dip minus 70; if px2dip gives 360, images wider than 290
        // are shrunk to 290.
        contentWithH5 = contentWithH5+js;
        // JavaScript must be enabled for the appended resize script to run.
        wv_collect_errortitle.getSettings().setJavaScriptEnabled(true);
        wv_collect_errortitle.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_collect_errortitle.loadDataWithBaseURL(null, "" + contentWithH5, "text/html", "UTF-8", null);
        //第一步：获取WebView设置属性的对象
        wv_collect_errortitle.getSettings().setBuiltInZoomControls(false);
        //第二步：是否支持缩放的属性设置
        wv_collect_errortitle.getSettings().setSupportZoom(false);
        //第三步：是否显示缩放工具
        wv_collect_errortitle.getSettings().setDisplayZoomControls(false);
        //第四步：页面内容自适应屏幕宽度
        wv_collect_errortitle.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_collect_errortitle.getSettings().setLoadWithOverviewMode(true);

        wv_collect_errortitle.setEnabled(false);

        String errorNum = answer.getErrorNum();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // The line is shown only when errorNum is non-empty. The label "你的同学中有 " is seven
        // characters including its trailing space, so with errorNum "12" both spans cover indices
        // 6 to 9: the space and both digits.
        if (!TextUtils.isEmpty(errorNum)) {
            spannableStringBuilder.append("你的同学中有 ").append(errorNum).append("");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, 7+errorNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) adapterContext.getResources().getDimension(R.dimen.DIMEN_26PX)),6, 7+ errorNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.setSpannedText(R.id.tv_wrong_num, spannableStringBuilder);
            holder.setVisibility(R.id.tv_wrong_num, View.VISIBLE);
        } else { // 错误人数
            holder.setVisibility(R.id.tv_wrong_num, View.GONE);
        }

        // The handler is set anew on each bind, so it always carries the answer this row was last
        // bound with.
        holder.findView(R.id.tv_learn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks short-circuit from left to right: the login check runs before
                // isFastClick, which is reached only when the user is logged in and a listener
                // exists.
                if (answer != null && CommonUtils.checkLogin(adapterContext) && listener != null && !CommonUtils.isFastClick()) {
                    listener.onAnswerClick(answer);
                }
            }
        });
    }

    public void setListener(AnswerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The activity builds this adapter with null items, so a null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}

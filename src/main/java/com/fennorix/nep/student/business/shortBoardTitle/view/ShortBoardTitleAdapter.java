/*
 * Binds each ShortBoardLedgeBean row. The row's HTML content goes into a WebView with an added
 * image-shrinking script, and its homework name and upload time fill two text views. Three click
 * targets pass taps outward: the video button and the description area hand the bean to a
 * VideoClickListener, but only after a non-empty video id and a login check. The whole row hands
 * the bean to a SectionClickListener. The owning screen sets both listeners through setters, and
 * while a listener is null its taps do nothing further.
 */
package com.fennorix.nep.student.business.shortBoardTitle.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ShortBoardLedgeBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.CountdownTimer;
import com.fennorix.nep.student.utils.ScreenUtils2;

import java.util.List;

public class ShortBoardTitleAdapter extends BaseListAdapter<ShortBoardLedgeBean> {


    private SectionClickListener listener;
    private VideoClickListener videoClickListener;
    /**
     * Kept so bindView can look up the screen width while building the resize script.
     */
    private Context adapterContext;

    public ShortBoardTitleAdapter(Context context, List items, int layoutRes) {
        super(context, items, layoutRes);
        this.adapterContext = context;

    }

    @Override
    public void bindView(int position, ViewHolder holder, final ShortBoardLedgeBean item) {
        WebView web = holder.findView(R.id.question_web);
        // The page is the reset-size wrapped content followed by a script that caps the width of
        // every image. The cap is the screen width passed through ScreenUtils2.px2dip, minus 70: a
        // converted width of 360 gives a cap of 290, so a 400-wide image is set to 290.
        String contentHtml = CommonUtils.wrapHtmlResetSize(item.getContent());
        // Shrinks images that are wider than the screen
        String resize_stted = "<script>\n" +
                "    var script = document.createElement('script');\n" +
                "    script.type = 'text/javascript';\n" +
                "    script.text = function ResizeImages() {\n" +
                "        var myimg;\n" +
                "        var maxwidth = " + (ScreenUtils2.px2dip(adapterContext, ScreenUtils2.getScreenWidth(adapterContext)) - 70) + ";\n" +
                "        for (i = 0; i < document.images.length; i++) {\n" +
                "                myimg = document.images[i];\n" +
                "                 if(myimg.width>maxwidth){ myimg.width=maxwidth};        }\n" +
                "    };\n" +
                "    document.getElementsByTagName('head')[0].appendChild(script);\n" +
                "    ResizeImages();\n" +
                "</script>";
        String resize_ed = contentHtml + resize_stted;
        // JavaScript is enabled before loading, otherwise the appended resize script would never
        // run.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        String data = "" + resize_ed;
        // With a null base URL and a null history URL, the string itself is loaded as UTF-8 HTML.
        web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setSupportZoom(false);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setLoadWithOverviewMode(true);
        String HOMEWORK_NAME = item.getHomeworkName();
        // Names of 45 or more characters are cut to their first 45 with "..." appended, so even an
        // exactly 45-character name shows as 45 characters plus "...". An empty or null name
        // leaves the text view unchanged.
        if (!TextUtils.isEmpty(HOMEWORK_NAME)) {
            if (HOMEWORK_NAME.length()>=45){
                String _name = HOMEWORK_NAME.substring(0,45);
                holder.setText(R.id.tv_from_title, _name+"...");
            }else {
                holder.setText(R.id.tv_from_title,HOMEWORK_NAME);
            }
        }
        String UPLOAD_TIME = item.getUploadTime();
        // An empty time or "0" skips the time line; otherwise the CountdownTimer.format output
        // gets a fixed suffix label.
        if (!TextUtils.isEmpty(UPLOAD_TIME)&&!"0".equals(UPLOAD_TIME)) {
            String countDown = CountdownTimer.format(UPLOAD_TIME);
            countDown+=" 班海作业";
            holder.setText(R.id.tv_from_time, countDown);
        }
        // Captured as final so the click listeners below read this row's id when tapped.
        final String videoId = item.getVideoId();
        holder.findView(R.id.tv_this_work_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing video id and a failed login check show the same long toast and stop.
                // The listener is reached only when both checks pass and isFastClick returns
                // false.
                if (TextUtils.isEmpty(videoId)) {
                    Toast.makeText(context,"周周正在讲解此作业，即将开放!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (!CommonUtils.checkLogin(context)) {
                    Toast.makeText(context,"周周正在讲解此作业，即将开放!",Toast.LENGTH_LONG).show();
                    return;
                }
                if (videoClickListener != null && !CommonUtils.isFastClick()) {
                    videoClickListener.onVideoClick(item);
                }
            }
        });
        holder.findView(R.id.relayout_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the video button, but here a failed check returns silently with no
                // toast.
                if (TextUtils.isEmpty(videoId)) {
                    return;
                }
                if (!CommonUtils.checkLogin(context)) {
                    return;
                }
                if (videoClickListener != null && !CommonUtils.isFastClick()) {
                    videoClickListener.onVideoClick(item);
                }
            }
        });
        // The row click has no video or login check and hands the bean to the section listener
        // whenever one is set.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        });
    }


    public void setListener(SectionClickListener listener) {
        this.listener = listener;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Package-private callback; the activity implements it to request a playback token for the
     * tapped bean.
     */
    interface VideoClickListener {
        void onVideoClick(ShortBoardLedgeBean item);
    }
}

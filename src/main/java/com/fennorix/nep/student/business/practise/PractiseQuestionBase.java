/*
 * Serves as the base for one practice question page: subclasses supply the layout, view binding
 * and data filling, and buildPage runs them in that order. The constructor creates a presenter
 * tied to this page. When the topic belongs to a main question whose stem is not stored yet, the
 * constructor asks the presenter to fetch that stem, which later triggers refreshAnswer. Answers
 * go to the presenter as Gson JSON, and results come back through onResultReceived. Video playback
 * runs from submitAnswerText through the presenter's token request to playVideo. buildHtml renders
 * the stem and options as HTML, and all instances share one static loading dialog.
 */
package com.fennorix.nep.student.business.practise;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.JsonAnswerBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.Logger;

import java.util.List;

/**
 * 具体练习的题目
 */
public abstract class PractiseQuestionBase {
    /**
     * Static, so at most one loading dialog exists across all question pages; showLoading replaces
     * it on each call.
     */
    private static Dialog loadingDialog = null;
    private PracticeTopicBean topicBean;
    public PractiseQuestionPresenter presenter;
    private String mainQuestionId;
    private Context context;
    private Gson gson;

    public PractiseQuestionBase(Context context, PracticeTopicBean bean) {
        presenter = new PractiseQuestionPresenter(context, this);
        this.context = context;
        this.topicBean = bean;
        if (bean != null) {
            mainQuestionId = bean.getMainQusId();
            // A main question id of 0 means a standalone topic; otherwise the stem is fetched only
            // while mainContent is still empty.
            if (!"0".equals(mainQuestionId) && TextUtils.isEmpty(bean.getMainContent())) {
                presenter.loadMainContent(mainQuestionId, bean.getChecklistId(), bean.getQuestionId());
            }
        }
    }

    /**
     * 创建不同题型的页面
     */
    protected abstract View inflateView();

    /**
     * 绑定控件到布局
     */
    protected abstract void bindViews(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Order matters: bindViews needs the inflated view, and initData needs the bound controls.
     */
    public View buildPage() {
        View view = inflateView();
        bindViews(view);
        initData();
        return view;
    }

    /**
     * Page numbers are 1-based. The action and the page_index key must match the filter registered
     * by the hosting activity.
     */
    public void sendJumpToPage(Context context, int pageCount){
        LocalBroadcastManager broadcastManager= LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.putExtra("page_index",pageCount);
        intent.setAction("jumptopage");
        broadcastManager.sendBroadcast(intent);
    }

    public abstract void refreshAnswer();
    /**
     * Serializes the answer with Gson and submits it under the topic's checklist id. The presenter
     * reports back through onResultReceived with 200 or 404.
     */
    public  void submitAnswer(AnswerQuestionBean answerQuestionBean){
        Gson gson = new Gson();
        String json = gson.toJson(answerQuestionBean);
        presenter.submitExercise(json,topicBean.getChecklistId());
    }

    //提交成功回调
    public abstract void onResultReceived(Object object,int resultReceived);

    /**
     *   主观题自评获取token成功回调视频播放
     * @param json
     */
    public void submitAnswerText(String json){
        presenter.requestVideoToken(json);
    }

    public void playVideo(String token,String videoSystemCode) {
        // On Wi-Fi the player opens directly; otherwise the user must confirm first.
        if (NetworkUtils.isWifiConnected(context)) {
            openVideoPlayer(token);
        } else {
            showWifiDialog(token);
        }
    }
    private void openVideoPlayer(String token) {
        // An empty token opens nothing. The video id and start point come from the topic; the
        // feature code and source id come from preferences and default to empty strings.
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(context, PlaybackNativeActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("videoId", topicBean.getVideoId());
            intent.putExtra("sartTimePoint", topicBean.getStartTimePoint());
            intent.putExtra("videofeaturescode", PrefsHelper.getString(context, "videofeaturescode", ""));
            intent.putExtra("sourceid", PrefsHelper.getString(context, "sourceid", ""));
            context.startActivity(intent);
        }
    }
    /**
     * 提示是否播放wifi
     */
    public void showWifiDialog(final String videoUrl) {
        // The parameter carries the token passed from playVideo. The positive button stops, and
        // the negative button continues and opens the player; setCancelable(false) forces the user
        // to choose one of them.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.connect_not_wifi);
        dialog.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openVideoPlayer(videoUrl);
            }
        });
        AlertDialog alert = dialog.create();
        alert.setCancelable(false);
        alert.show();
    }
    public void goToNextPage() {
        // Jumping to the topic count plus one selects the last pager item, the results page. For
        // example, 8 topics send page 9, which is shown as item 8.
        sendJumpToPage(context,PracticeTopicBean.getTopicsCount(topicBean.getChecklistId())+1);
    }

    private String answerLetter(int value) {
        String letter = null;
        // Maps a zero-based option index to a label, so 2 becomes C. Only 0 to 12 are mapped; any
        // other value returns null.
        switch (value) {
            case 0:
                letter = "A";
                break;
            case 1:
                letter = "B";
                break;
            case 2:
                letter = "C";
                break;
            case 3:
                letter = "D";
                break;
            case 4:
                letter = "E";
                break;
            case 5:
                letter = "F";
                break;
            case 6:
                letter = "G";
                break;
            case 7:
                letter = "H";
                break;
            case 8:
                letter = "I";
                break;
            case 9:
                letter = "J";
                break;
            case 10:
                letter = "K";
                break;
            case 11:
                letter = "L";
                break;
            case 12:
                letter = "M";
                break;

        }
        return letter;
    }

    public String buildHtml() {
        // Reloads the topic from storage, so a stem saved by the presenter after construction is
        // included.
        topicBean = PracticeTopicBean.getTopicByCheckListIdAndTopicId(topicBean.getChecklistId(), topicBean.getQuestionId());
        String answerJson = topicBean.getJsonAnswer();
        gson = new Gson();
        // An empty answer JSON leaves jsonAnswerEntity null. Each use of it below is guarded by
        // the isEmpty check or a null test.
        JsonAnswerBean.JsonAnswerEntity jsonAnswerEntity = gson.fromJson(answerJson, JsonAnswerBean.JsonAnswerEntity.class);
        String result = "<table  class=\"handle\" cellspacing=\"0\" >";
        if (!TextUtils.isEmpty(answerJson)) {
            for (int i = 0; i < jsonAnswerEntity.getLeft().size(); i++) {
                // Options with empty text are skipped, but the letter still follows the list
                // index, so labels can skip: if option 1 is empty, the rows read A then C.
                if (!TextUtils.isEmpty(jsonAnswerEntity.getLeft().get(i).getC())) {
                    result = result + "<tr ><td valign=\"top\"> <div class='roundSelect'>" + answerLetter(i) + "</div></td>" + "<td valign=\"center\">" + jsonAnswerEntity.getLeft().get(i).getC() + "</td></tr>";
                }
            }
        }
        result = result + "</table>";
        String content;
        // A topic under a main question shows the stem, a newline, and then its own content.
        if (!"0".equals(topicBean.getMainQusId())) {
            content = topicBean.getMainContent() + "\n" + topicBean.getContent();
        } else {
            content = topicBean.getContent();
        }

        // For show type 10, the blank placeholder is replaced by a visible marker before
        // rendering.
        if (topicBean.getShowType().equals("10")) {
            Logger.logInfo("填空题题目==" + content);
            content = content.replace("(#______#)", "(空)");
        }
        String sQuestion = "<style>" +
                " html{word-break:break-all;color:#666;}" +
                "*{max-width:100%%!important;" +
                "white-space:nowrap !important!;" +
                "font-size:14px !important;" +
                "}" +
                " .handle tr{" +
                "display:block;" +
                "margin:1rem 0}\n" +
                "\t\t  .handle p {padding:0; margin:0} \n" +
                "\t\t  .handle img{vertical-align:middle;} " +
                ".roundSelect{border-radius:1.2rem;border:1px solid #25a7fe;height:1.2rem;line-height:1.2rem;width:1.2rem;text-align:center;font-size:12px;color:#25a7fe;margin-right:0.3rem} \n" +
                "\t\t  span[style*='text-decoration:underline'] \n" +
                "\t\t  {border-bottom: 1px solid currentColor!important;text-decoration: none!important;}\n" +
                "\t\t  </style>\n" +
                "<div id=div123 class=\"content\">" + content + "</div> ";


        // Only types 1 and 2 get the lettered option table. Type 12 builds a two-column table
        // pairing left[i] with right[i], so right needs at least as many entries as left. All
        // other types show only the stem.
        switch (topicBean.getShowType()) {
            case "1":
            case "2":
                sQuestion = sQuestion + result;
                break;
            case "12":
                List<JsonAnswerBean.JsonAnswerEntity.LeftEntity> jsonLeft = jsonAnswerEntity == null ? null : jsonAnswerEntity.getLeft();
                List<JsonAnswerBean.JsonAnswerEntity.RightEntity> jsonRight = jsonAnswerEntity == null ? null : jsonAnswerEntity.getRight();
                if (!TextUtils.isEmpty(answerJson)) {
                    result = "<table  cellpadding='0' cellspacing='0' style='table-layout:fixed;' width='100%'>";
                    for (int i = 0; i < jsonAnswerEntity.getLeft().size(); i++) {
                        JsonAnswerBean.JsonAnswerEntity.LeftEntity jsonLeftEntity = jsonLeft.get(i);
                        JsonAnswerBean.JsonAnswerEntity.RightEntity jsonRightEntity = jsonRight.get(i);
                        result = result + "<tr><td width='50%'> <div style='max-height:100px;overflow:auto;padding:5px'>" + jsonLeftEntity.getC() + "</div>" + "</td>"
                                + "<td width='50%'><div style='max-height:100px;overflow:auto;padding:5px'>" + jsonRightEntity.getC() + "</div></td> </tr>";

                    }
                } else {
                    result = "<table  cellpadding='0' cellspacing='0' style='table-layout:fixed;' width='100%'>";
                }
                result = result + "</table>";
                sQuestion = sQuestion + result;
                Logger.logInfo("sQuestion==" + sQuestion);
                break;
        }

        // The script clears the width attribute of every element inside div123 and removes the
        // first font-size declaration from each inline style. For example,
        // font-size:16px;color:red becomes color:red, so the stylesheet's 14px size applies.
        String script = "<br><br><script type=\"text/javascript\">\n" +
                "\t\tvar ele =document.getElementById('div123').getElementsByTagName('*');\n" +
                "\t\tfor(var i=0;i<ele.length;i++){\n" +
                "\t\t ele[i].setAttribute('width','')\n" +
                "\t\t\tif (typeof ele[i].getAttribute('style') == \"string\") {\n" +
                "\t                        var str = ele[i].getAttribute('style');\n" +
                "\t                        var box = /font-size:.{2,5}p[xt];{0,1}/;" +
                "\t                        ele[i].setAttribute(\"style\", str.replace(box, \"\"));\n" +
                "\t                    }\n" +
                "\t\t}\n\n" +
                "\n" +
                "\t</script>";

        sQuestion = sQuestion + script;

        return sQuestion;
    }

    public void showLoading() {
        // hideLoading clears the field, so every call builds a new dialog with this page's
        // context; a failing show is caught and printed.
        hideLoading();
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(context);
        }
        try {
            loadingDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Empty hook called from the hosting fragment's onDestroy; subclasses may override it to
     * release their resources.
     */
    public void onRelease() {
    }
}

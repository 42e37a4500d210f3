/*
 * Drives the homework details screen: it asks SpeakHomeworkDetailsRequest for the question list, a
 * sign-up and a video access token, and turns each reply into calls on the attached
 * SpeakHomeworkDetailsView. All three loads use the same Controller shape. start and stop show and
 * hide the loading dialog, startFor handles the result, and stopFor passes the response to
 * ResponseHandler. Sign-up replies with certain result codes open one of two ContentDialogs, and
 * the buy button in each opens BuyDDActivity. Every getView() call is guarded by a null check, so
 * nothing reaches a detached view.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.directseed.buy.BuyDDActivity;
import com.fennorix.nep.student.utils.ResponseHandler;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 测评详情界面的
 */

public class SpeakHomeworkDetailsPresenter extends BasePresenter<SpeakHomeworkDetailsView> {

    /**
     * Rows handed to the view. Index 0 is the course map, or an empty map when only questions came
     * back, and the later indices are the questions. This same list object is passed to
     * showDetail, then cleared and refilled by the next loadQuestions.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();
    private SpeakHomeworkDetailsRequest request;
    private Context context;
    /**
     * Holds the dialog built most recently. The click listeners read this field when clicked, so
     * they act on whichever dialog it refers to at that moment.
     */
    private ContentDialog dialog;
    /**
     * Last token read by loadVideoAccessToken.
     */
    private String accessToken;

    public SpeakHomeworkDetailsPresenter(Context context) {
        this.context = context;
        request = new SpeakHomeworkDetailsRequest();
    }

    /**
     * Expects text split by '#'. The part before the first '#' becomes the title, and the part
     * after it, up to any second '#', becomes the content. For example, "Full#30" gives the title
     * "Full" and the content "30". Text with no '#' makes index 1 out of bounds.
     */
    private void showSignupFailDialog(String text) {
        String title = text.split("#")[0];
        String money = text.split("#")[1];
        SpannableStringBuilder content = new SpannableStringBuilder("" + money);
        ContentDialog.Builder contentDialogBuilder = new ContentDialog.Builder();
        // The content is set on ContentDialog itself rather than on the builder, and this happens
        // before build is called.
        ContentDialog.setContent(content);
        dialog = contentDialogBuilder.build(context, R.layout.signup_faile_dialog_108);
        TextView tv_title_des = (TextView) dialog.getContentView().findViewById(R.id.tv_title_des);
        tv_title_des.setText(title);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        // Only the cancel action leaves the dialog for BuyDDActivity; confirm and close just
        // dismiss it.
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent = new Intent(context, BuyDDActivity.class);
                // The no-privilege dialog puts 25 here instead; apart from the layout, this value
                // is what separates the two buy paths.
                intent.putExtra("senduserid", 24);
                context.startActivity(intent);
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    /**
     * Builds the same three-listener dialog as showSignupFailDialog, but from the dd_nopri_dialog
     * layout and with no title or content set.
     */
    private void showNoPrivilegeDialog(String text) {
        ContentDialog.Builder contentDialogBuilder = new ContentDialog.Builder();
        dialog = contentDialogBuilder.build(context, R.layout.dd_nopri_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent = new Intent(context, BuyDDActivity.class);
                intent.putExtra("senduserid", 25);
                context.startActivity(intent);
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();

            }
        });
        dialog.show();
    }

    // 加载题
    public void loadQuestions(final String courseId) {
        request.submitAnswer(new Controller<Response>() {
            @Override
            public void start() {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                // Results are used only when the view is attached and the response succeeded;
                // otherwise items keeps its previous rows.
                if (SpeakHomeworkDetailsPresenter.this.getView() != null && response.isSucceed()) {
                    items.clear();
                    Map ptcours = (Map) response.getData().get("ptCourse");
                    List<Map> list = (List) response.getData().get("questions");
                    // Examples: an empty ptCourse with three questions gives [{}, q0, q1, q2]. A
                    // ptCourse with no questions gives [ptCourse]. When both are empty, the view
                    // gets an empty list.
                    if (!TextUtil.isMapEmpty(ptcours)) {
                        items.add(0, ptcours);
                    } else if (!TextUtil.isListEmpty(list)) {
                        items.add(0, new HashMap<String, Object>());// the view takes the first item as the course, the questions from the second
                    }
                    if (!TextUtil.isListEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> map = list.get(i);
                            // Inserting at i + 1 always appends, because index 0 is filled
                            // whenever this loop runs.
                            items.add(i + 1, map);
                        }
                    }
                    String isBuy = (String) response.getData().get("isBuy");//是否购买
                    getView().showDetail(items, isBuy);
                }
            }

            @Override
            public void stop() {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, courseId);
    }

    // 报名作业
    public void signUp(final String courseId) {
        request.loadAnswer(new Controller<Response>() {
            @Override
            public void start() {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    // On success the success state is shown first, and the code checks below still
                    // run afterwards.
                    if (response.isSucceed()) {
                        getView().showSignupSuccess();
                    }
                    String resCode = response.getResCode();
                    String resMsg = response.getResMsg();
                    // Without both a code and a message, no dialog or toast is shown.
                    if (TextUtils.isEmpty(resCode) || TextUtils.isEmpty(resMsg)) {
                        return;
                    }
                    // Code 107 opens the no-privilege dialog and 108 opens the failure dialog,
                    // whose resMsg must contain a '#'. Code 103 shows resMsg as a toast, and any
                    // other code adds nothing.
                    if ("107".equals(resCode)) {//无权限
                        showNoPrivilegeDialog(resMsg);
                    } else if ("108".equals(response.getResCode())) {//报名失败
                        showSignupFailDialog(response.getResMsg());
                    } else if ("103".equals(resCode)) {
                        getView().showToastMessage(resMsg);
                    }
                }
            }

            @Override
            public void stop() {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, courseId);
    }

    // 加载视频播放权限
    public void loadVideoAccessToken(String courseId) {
        request.queryAnswer(new Controller<Response>() {
            @Override
            public void start() {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null && response.isSucceed()) {
                    // The token sits two maps deep: videoSystemInfo, then its data map, then
                    // access_token. It is kept in the field as well as handed to enterLive.
                    Map map1 = (Map) response.getMap("videoSystemInfo").get("data");
                    accessToken = (String) map1.get("access_token");
                    getView().enterLive(accessToken);
                }
            }

            @Override
            public void stop() {
                if (SpeakHomeworkDetailsPresenter.this.getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, courseId);
    }
}

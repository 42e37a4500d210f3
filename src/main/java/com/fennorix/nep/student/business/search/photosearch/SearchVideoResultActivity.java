/*
 * Shows the results of a photo or text search for similar questions and lets the user book an
 * appointment for one. initData builds the list, its footer and the adapter click listeners, then
 * asks the presenter to search with the image path. The presenter answers through showVideos,
 * showResult, showError, showEmpty and the loading-dialog methods. Click paths read the privilege
 * JSON and the service time from UserSession to choose between loading results, showing the
 * appointment dialog or opening card activation. The UserSession reservation flag ("-1" or "1") is
 * shared by all these paths and gates the reserve actions.
 */
package com.fennorix.nep.student.business.search.photosearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.android.view.dialog.DialogFactory;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.search.videolist.SearchVideoListActivity;
import com.fennorix.nep.student.business.search.videolist.VideoListView;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

/**
 * Description： 相似题目预约结果
 */
public class SearchVideoResultActivity extends MVPBaseActivity implements VideoListView {

    private SearchResultAdapter resultAdapter;
    private ListView resultListView;
    private View footerView;
    private ImageView searchImageView;
    /**
     * Set by showVideos from the query it receives; initData reads it when deciding whether to
     * hide the thumbnail.
     */
    private String keyword;
    private String imageUrl;
    private Button uploadButton;
    private TextView resultCountView;
    private SearchPresenter presenter;
    // 空数据
    private View emptyView;
    private TextView emptyMessageView;
    private ImageView messageImageView;
    private Dialog loadingDialog;
    /**
     * Set only by showError. When it is non-empty, confirming the appointment dialog re-runs the
     * similar search instead of uploading the photo.
     */
    private String queryText = null;
    /**
     * Static copy of imageUrl made in initData, so other classes can read it without holding this
     * activity.
     */
    public static String sharedImageUrl;
    private List<SearchVideoResultBean.DataEntity.ExpListEntity> resultList;
    private Gson gson;
    private TextView ocrTestView;
    private Button appointmentButton;
    /**
     * Topic id of the last picked item, passed to the similar search. The footer and upload
     * buttons reset it to null before their privilege check.
     */
    private String selectedTopicId;
    private SearchVideoResultBean.DataEntity.ExpListEntity selectedItem;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showResult(Object obj, int id) {

        // A null response or an empty privilege list leaves hasValidPrivilege false. Any entry
        // whose isExpire is not exactly "true" counts as valid; for example, [true, false] gives
        // true.
        WeekPrivilegeBean respInfo = (WeekPrivilegeBean) obj;
        boolean hasValidPrivilege = false;
        if (respInfo != null && respInfo.getData().getPrivilegeInfo() != null &&
                respInfo.getData().getPrivilegeInfo().size() > 0) {
            for (WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info : respInfo.getData().getPrivilegeInfo()) {
                if (!"true".equals(info.getIsExpire())) {
                    hasValidPrivilege = true;
                    break;
                }
            }
        }
        // The fast-click guard comes after the privilege scan but before any dialog, so a rapid
        // second response only shows a toast.
        if(CommonUtils.isFastClick()){
            showToastMessage(getResources().getString(R.string.click_sllowly));
            return;
        }
        if (hasValidPrivilege) {
            showAppointmentDialog();
        } else {
            // Without a valid privilege, confirming this dialog opens ActivationCardActivity.
            final ConfirmDialog dialog = new ConfirmDialog.Builder().build(this);
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClick() {
                    dialog.cancel();
                    Intent intent = new Intent(context, ActivationCardActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showVideos(List<SearchVideoResultBean.DataEntity.ExpListEntity> videos, String query) {
        // The list is kept by reference, and processContentHtml below rewrites and removes entries
        // in it.
        resultList = videos;
        keyword = query;
        if (resultList != null && resultList.size() > 0) {
            resultListView.setVisibility(View.VISIBLE);
            processContentHtml(resultList);
            // The count text is built after duplicates are removed, so it shows the size of the
            // de-duplicated list.
            resultAdapter.setData(resultList);
            String total = "" + resultList.size();
            String preText = getResources().getString(R.string.total_search_count);
            String endText = getResources().getString(R.string.total_search_result);
            String msg = preText + total + endText;
            SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);
            // The span colours characters 3 to 3 + total.length(). For example, 12 results colour
            // indices 3 and 4, which matches the count only if the total_search_count prefix is
            // three characters long.
            msgBuilder.setSpan(new ForegroundColorSpan(
                    getResources().getColor(R.color.btn_signout_normal)), 3, 3 + total.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultCountView.setText(msgBuilder);
        } else {
            // An empty or null list hides the list and the count and shows the empty-data view
            // with its upload button.
            resultListView.setVisibility(View.GONE);
            resultCountView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_question);
    }

    @Override
    public void showError(String str) {
        // The error text becomes queryText, and a similar-question search is run with it right
        // away.
        queryText = str;
        submitSearch();
    }

    @Override
    public void initData() {
        gson = new Gson();
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.search_result));
        resultListView = (ListView) findViewById(R.id.list);
        searchImageView = (ImageView) findViewById(R.id.image_searchimg);
        footerView = LayoutInflater.from(this).inflate(R.layout.appointment_zhouzhou_bottom, null);
        appointmentButton = (Button) footerView.findViewById(R.id.btn_appointment);
        // The footer button, the thumbnail and, further down, the upload button all share this
        // activity's onClick.
        appointmentButton.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        resultAdapter = new SearchResultAdapter(this, null, R.layout.activity_question_item);
        resultAdapter.setOnReserveClickListener(new SectionClickListener() {
            @Override
            public void onSelected(Object parent) {
                // Reserve clicks act only while the reservation flag is "-1"; otherwise they are
                // ignored.
                if ("-1".equals(UserSession.getIsReservation())) {
                    handleItemClick(parent);
                }
            }

            @Override
            public void onSubSectionSelected(Object section, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity
                    subSectionEntity) {

            }
        });

        resultAdapter.setOnCardClickListener(new SectionClickListener() {
            @Override
            public void onSelected(final Object result) {
                final SearchVideoResultBean.DataEntity.ExpListEntity resultBean = (SearchVideoResultBean.DataEntity
                        .ExpListEntity) result;
                // Tapping a card records it as the selected item before the dialog opens, so a
                // later search or showEmpty uses it even if the dialog is closed.
                selectedItem = resultBean;
                selectedTopicId = resultBean.getTopicId();
                final String msg = "此题未讲，为您找到同类题目的讲解";
                SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);
                msgBuilder.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.color_ff8)), 2, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The dialog's text and HTML are set through static ContentDialog setters before
                // build. Each card or detail click overwrites them before making its own dialog.
                ContentDialog.setContent(msgBuilder);
                ContentDialog.setHtmlContent(resultBean.getContentHtml());
                final ContentDialog dialog = new ContentDialog.Builder().build(context, R.layout.webview_dialog);
                dialog.setConfirmListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        if ("-1".equals(UserSession.getIsReservation())) {
                            handleItemClick(result);
                            dialog.cancel();
                        } else {
                            // 点击限制
                            dialog.setConfirmEnabled(false);
                        }
                    }
                });
                // When a reservation is already under way, the confirm button starts disabled. Its
                // listener also disables it if it is pressed while the flag is not "-1".
                if (!"-1".equals(UserSession.getIsReservation())) {
                    dialog.setConfirmEnabled(false);
                }
                dialog.setCancelListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        // The cancel action opens the video list for this same result rather than
                        // only closing the dialog.
                        openVideoList(resultBean);
                        dialog.cancel();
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

            @Override
            public void onSubSectionSelected(Object o, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {
            }
        });

        resultAdapter.setOnDetailClickListener(new SectionClickListener() {
            @Override
            public void onSelected(Object clicked) {
                final SearchVideoResultBean.DataEntity.ExpListEntity resultBean = (SearchVideoResultBean
                        .DataEntity.ExpListEntity) clicked;
                // Type 0 uses the this_topic_speaked text with a red span; every other type uses
                // this_topic_not_speak in color_ff8. Both colour characters 2 to 4.
                if (resultBean.getType() == 0) {
                    final String msg = getResources().getString(R.string.this_topic_speaked);
                    SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);
                    msgBuilder.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.red)), 2, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ContentDialog.setContent(msgBuilder);
                } else {
                    final String msg = getResources().getString(R.string.this_topic_not_speak);
                    SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);
                    msgBuilder.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.color_ff8)), 2, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ContentDialog.setContent(msgBuilder);
                }
                ContentDialog.setHtmlContent(resultBean.getContentHtml());
                final ContentDialog dialog = new ContentDialog.Builder().build(context, R.layout.video_webview_dialog);
                dialog.setConfirmListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        openVideoList(resultBean);
                        dialog.cancel();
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

            @Override
            public void onSubSectionSelected(Object section, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity
                    subSectionEntity) {

            }
        });
        // The footer is added before setAdapter, which keeps it working on platform versions that
        // reject footers added after an adapter is set.
        resultListView.addFooterView(footerView);
        resultListView.setAdapter(resultAdapter);
        imageUrl = getIntent().getStringExtra("local_imgurl");
        sharedImageUrl = imageUrl;
        if (!TextUtil.isAnyBlank(new String[]{keyword}) && imageUrl == null) {
            // 有关键字且没有图片时隐藏缩略图
            setImageVisibility(View.GONE);
        } else {
            setImageVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imageUrl, searchImageView);
        }
        // 列表
        resultListView.setVisibility(View.GONE);

        ocrTestView = (TextView) findViewById(R.id.tv_test_ocr);
        ocrTestView.setVisibility(View.GONE);

        resultCountView = (TextView) findViewById(R.id.tv_result_count);
        // 设置空数据视图
        emptyView = findViewById(R.id.rl_empty_msg);
        emptyView.setVisibility(View.GONE);
        emptyMessageView = (TextView) findViewById(R.id.tv_1);
        emptyMessageView.setText(getResources().getString(R.string.sorry_empty));
        uploadButton = (Button) findViewById(R.id.btn_sure);
        uploadButton.setOnClickListener(this);
        uploadButton.setVisibility(View.VISIBLE);
        uploadButton.setText(getResources().getString(R.string.upload_pic_zhouzhou));
        uploadButton.setBackgroundResource(R.drawable.native_btn_selector);
        messageImageView = (ImageView)findViewById(R.id.img_msg);
        messageImageView.setImageResource(R.drawable.zhouzhou);

        // Starts the first search with the image path; results come back through the view
        // callbacks.
        presenter.searchPhotos(new String[]{imageUrl});
    }

    /**
     * Description： 取消进度框
     */
    @Override
    public void cancelLoadingDialog() {
        // Clearing the field lets showLoadingDialog create a fresh dialog next time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void openVideoList(SearchVideoResultBean.DataEntity.ExpListEntity resultBean) {
        Intent intent = new Intent(this, SearchVideoListActivity.class);
        // The result bean goes under the extra key "1" and the image path under "key".
        intent.putExtra("1", resultBean);
        intent.putExtra("key", imageUrl);
        startActivity(intent);
    }

    private void setImageVisibility(int visibility) {
        searchImageView.setVisibility(visibility);
    }

    protected SearchPresenter buildPresenter() {
        presenter = new SearchPresenter(this);
        return presenter;
    }

    @Override
    public void showEmpty() {
        // Called once a reservation is accepted. It shows a confirmation dialog, marks the
        // selected item reserved, updates the adapter's reserving and clicked positions, and
        // disables both booking buttons.
        final ContentDialog dialog = new ContentDialog.Builder().build(context, R.layout.recieve_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
        // selectedItem is null when the booking started from the footer or upload button, so no
        // item is marked.
        if (selectedItem != null) {
            selectedItem.setIsReservaed(true);
        }
        resultAdapter.setReservingPosition(1);
        resultAdapter.setClickedPosition(0);
        resultAdapter.notifyDataSetChanged();
        appointmentButton.setEnabled(false);
        uploadButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_searchimg:
                Intent intent = new Intent(this, ImageShower.class);
                intent.putExtra("local_imgurl", imageUrl);
                startActivity(intent);
                break;
            // The footer and upload buttons share one path that books without a specific item.
            // Both selection fields are cleared first.
            case R.id.btn_appointment:
            case R.id.btn_sure:
                if (CommonUtils.checkLogin(this)) {
                    selectedItem = null;
                    selectedTopicId = null;
                    if (!TextUtils.isEmpty(UserSession.getPrivilege())) {
                        // The stored privilege JSON is parsed on each click; a blank string skips
                        // straight to loadResults(0).
                        WeekPrivilegeBean respInfo = gson.fromJson(UserSession.getPrivilege(), WeekPrivilegeBean
                                .class);
                        if (respInfo.getData().getPrivilegeInfo() != null && respInfo
                                .getData().getPrivilegeInfo().size() > 0) {
                            long serviceTime = Long.parseLong(UserSession.getServiceTime()); // 系统时间
                            for (WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info : respInfo.getData()
                                    .getPrivilegeInfo()) {
                                // Only the entry with code 610001 is used, and its value is parsed
                                // as an expiry time. If the service time has reached it (for
                                // example, service 2000 and value 1500), results load. An
                                // unexpired entry shows the appointment dialog only while the flag
                                // is "-1".
                                if ("610001".equals(info.getPrivilegeCode())) {
                                    long oneToOneExpireTime = Long.parseLong(info.getPrivilegeValue());
                                    if (serviceTime >= oneToOneExpireTime) {
                                        presenter.loadResults(0);
                                    } else if ("-1".equals(UserSession.getIsReservation())) {
                                        showAppointmentDialog();
                                    } else {
                                        // This return skips the searchPhotos call after the
                                        // switch. If no entry has code 610001, nothing is loaded
                                        // and the search below still runs.
                                        return;
                                    }
                                    break;
                                }
                            }
                        } else {
                            presenter.loadResults(0);
                        }
                    } else {
                        presenter.loadResults(0);
                    }
                }
                break;
        }
        // Every click that reaches here re-runs the photo search with the image path, including
        // thumbnail taps.
        presenter.searchPhotos(new String[]{imageUrl});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the reservation flag so the next screen starts with booking allowed.
        UserSession.setIsReservation("-1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A flag of "1" means an appointment was confirmed, so the buttons stay disabled when
        // returning to this screen.
        if ("1".equals(UserSession.getIsReservation())) {
            appointmentButton.setEnabled(false);
            uploadButton.setEnabled(false);
            resultAdapter.setReservingPosition(1);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Any existing dialog is dismissed and cleared first, so a new loading dialog is always
        // created. Exceptions from show() are printed and ignored.
        cancelLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this, false);
        }
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processContentHtml(List<SearchVideoResultBean.DataEntity.ExpListEntity> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            // Wraps each entry's HTML in a div with fixed text styles. A script then strips the
            // first inline font-size declaration of 2 to 5 characters followed by px or pt from
            // each styled element inside the div.
            String html = "<style type=\"text/css\">\n" +
                    "table{font-size: 14px !important;color: #666 !important;line-height:20px !important;}" +
                    "#div123{" +
                    "font-size:14px !important;" +
                    "line-height:20px !important;" +
                    "color:#666 !important;" +
                    "font-family: \"Microsoft Yahei\", \"微软雅黑\";" +
                    "}\n" +
                    "    </style>\n" +
                    "<div id=div123>" + infoList.get(i).getContentHtml() + "</div> <script type=\"text/javascript\">\n" +
                    "\t\tvar ele =document.getElementById('div123').getElementsByTagName('*');\n" +
                    "\t\tfor(var i=0;i<ele.length;i++){\n" +
                    "\t\t\tif (typeof ele[i].getAttribute('style') == \"string\") {\n" +
                    "\t                        var str = ele[i].getAttribute('style');\n" +
                    "\t                        var box = /font-size:.{2,5}p[xt];{0,1}/;" +
                    "\t                        ele[i].setAttribute(\"style\", str.replace(box, \"\"));\n" +
                    "\t                    }\n" +
                    "\t\t}\n" +
                    "\n\n" +
                    "\t</script>";
            infoList.get(i).setContentHtml(html);
            // Later entries with the same topic id are removed in place, and j is decremented so
            // the shifted element is checked too. For example, ids [A, B, A, C] become [A, B, C]
            // while i is 0.
            for (int j = i + 1; j < infoList.size(); j++) {
                if (infoList.get(i).getTopicId().equals(infoList.get(j).getTopicId())) {
                    infoList.remove(j);
                    j--;
                }
            }
        }
    }

    private void showAppointmentDialog() {
        final ContentDialog dialog = new ContentDialog.Builder().build(context, R.layout.appointment_dialog);
        dialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                // Confirming sets the reservation flag to "1" before the request. With no
                // queryText, the photo is uploaded; otherwise, the similar search runs again.
                UserSession.setIsReservation("1");
                if (TextUtils.isEmpty(queryText)) {
                    presenter.uploadPhoto(imageUrl);
                } else {
                    submitSearch();
                }
            }
        });
        dialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void submitSearch() {
        // Only the part of the code number before the first comma is sent; for example, "12,34"
        // sends "12", and a value with no comma is sent whole. The adapter's topic ids and the
        // selected topic id go with it.
        presenter.searchSimilar(queryText,
                UserSession.getGrade(),
                UserSession.getCodeNum().split(",")[0],
                resultAdapter.getTopicIds(),
                selectedTopicId);
    }


    private void handleItemClick(Object clicked) {
        // The selection is recorded before the fast-click check, so even an ignored rapid click
        // changes selectedItem and selectedTopicId.
        selectedItem = (SearchVideoResultBean.DataEntity.ExpListEntity) clicked;
        selectedTopicId = selectedItem.getTopicId();
        if(CommonUtils.isFastClick()){
            return;
        }
        if (CommonUtils.checkLogin(context)) {
            if (!TextUtils.isEmpty(UserSession.getPrivilege())) {
                WeekPrivilegeBean respInfo = gson.fromJson(UserSession.getPrivilege(), WeekPrivilegeBean.class);
                // Works like the button path but loads with 1 instead of 0. An empty privilege
                // list here opens the activation-card dialog rather than loading.
                if (respInfo.getData().getPrivilegeInfo() != null &&
                        respInfo.getData().getPrivilegeInfo().size() > 0) {
                    long serviceTime = Long.parseLong(UserSession.getServiceTime()); // 系统时间
                    for (WeekPrivilegeBean.DataEntity.PrivilegeInfoEntity info : respInfo.getData()
                            .getPrivilegeInfo()) {
                        if ("610001".equals(info.getPrivilegeCode())) {
                            long oneToOneExpireTime = Long.parseLong(info.getPrivilegeValue());
                            if (serviceTime >= oneToOneExpireTime) {
                                presenter.loadResults(1);
                            } else if ("-1".equals(UserSession.getIsReservation())) {
                                showAppointmentDialog();
                            }
                            break;
                        }
                    }
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog.Builder().build(this);
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onClick() {
                            dialog.cancel();
                            Intent intent = new Intent(context, ActivationCardActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            } else {
                // A blank privilege string loads results directly with 1.
                presenter.loadResults(1);
            }
        }
    }
}

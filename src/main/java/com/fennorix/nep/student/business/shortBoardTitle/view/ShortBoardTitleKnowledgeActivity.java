/*
 * Shows the ledge items for one knowledge point. The presenter is asked to load them by
 * knowledgeId, and showList receives the result and rewrites each bean's content into styled HTML
 * before handing the list to ShortBoardTitleAdapter. Tapping a row opens a ContentDialog whose
 * confirm button starts SearchVideoListActivity with a shared ExpListEntity. Tapping a video
 * target requests a token, and playVideo then opens PlaybackNativeActivity, directly on Wi-Fi or
 * after a warning dialog otherwise. The empty layout serves both as the loading indicator and as a
 * retry button.
 */
package com.fennorix.nep.student.business.shortBoardTitle.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.SearchVideoResultBean;
import com.fennorix.nep.student.bean.ShortBoardLedgeBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.business.search.videolist.SearchVideoListActivity;
import com.fennorix.nep.student.business.shortBoardTitle.presenter.ShortBoardPresenter;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

public class ShortBoardTitleKnowledgeActivity extends BaseActivity implements ShortBoardTitleView {

    private ShortBoardPresenter presenter;
    private List<ShortBoardLedgeBean> items = new ArrayList<>();
    private String titleId;
    private ShortBoardTitleAdapter adapter;
    /**
     * One instance is reused for every row selection; each tap overwrites its fields before it is
     * sent to the search screen.
     */
    private SearchVideoResultBean.DataEntity.ExpListEntity expListEntity;
    private MyRefreshListView listView;
    private RelativeLayout emptyLayout;
    private TextView emptyTitleView;
    private TextView emptyMessageView;
    private String knowledgeId;
    private String subjectId;
    private String codeNumber;
    private ContentDialog dialog;
    /**
     * Id of the video whose token was last requested. openPlayback sends it with the token, so it
     * must be set before fetchToken is called.
     */
    private String videoId;
    private ShortBoardLedgeBean selectedBean;

    /**
     * 封装手机HTML 文本适配
     */
    private void wrapContentHtml(List<ShortBoardLedgeBean> list) {
        // Replaces each bean's content in place with its HTML inside a div forced to 14px grey
        // text, plus a script that strips an inline font-size declaration from each descendant's
        // style. For example, "font-size:16px;color:red" becomes "color:red", so the forced size
        // wins. Because content is overwritten, the dialog and the search screen later receive
        // this wrapped HTML.
        for (int i = 0; i < list.size(); i++) {
            String shortBoardLedgeHtml = "<style type=\"text/css\">\n" +
                    "        table{font-size: 14px !important;color: #666 !important;line-height:20px !important;}\n" +
                    "    </style>\n" +
                    "<div id=div123 style=\"font-size:14px !important;line-height:20px !important;color:#666 !important;font-family: \"Microsoft Yahei\", \"微软雅黑\";\">"
                    + list.get(i).getContent() + "</div> <script type=\"text/javascript\">\n" +
                    "\t\tvar ele =document.getElementById('div123').getElementsByTagName('*');\n" +
                    "\t\tfor(var i=0;i<ele.length;i++){\n" +
                    "\t\t\tif (typeof ele[i].getAttribute('style') == \"string\") {\n" +
                    "\t                        var str = ele[i].getAttribute('style');\n" +
                    "\t                        var box = /font-size:.{2,5}p[xt];{0,1}/;\t                        ele[i].setAttribute(\"style\", str.replace(box, \"\"));\n" +
                    "\t                    }\n" +
                    "\t\t}\n" +
                    "\n" +
                    "\n" +
                    "\t</script>";
            list.get(i).setContent(shortBoardLedgeHtml);
        }
    }

    /**
     * Does nothing on an empty or null token; otherwise starts playback with the token and the
     * stored videoId field.
     */
    private void openPlayback(String tempToken) {
        if (!TextUtils.isEmpty(tempToken)) {
            Intent breakintent = new Intent(this, PlaybackNativeActivity.class);
            breakintent.putExtra("token", tempToken);//视频token
            breakintent.putExtra("videoId", videoId);//视频id
            startActivity(breakintent);
        }
    }


    private void initViews() {
        // The titleid extra is used as the visible title text and later as the name passed to the
        // learn screen.
        TopBarHelper.bind(this).setTitle(titleId);
        TopBarHelper.bind(this).setRightButtonVisibility(View.GONE);
        TopBarHelper.bind(this).setRightTitleVisibility(View.VISIBLE);
        TopBarHelper.bind(this).setRightTitleText(R.string.learn_this_knowledge);
        TopBarHelper.bind(this).setRightTitleClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_msg);
        // The empty layout is clickable so that a tap can retry the load; see the rl_empty_msg
        // case in onClick.
        emptyLayout.setOnClickListener(this);
        emptyTitleView = (TextView) emptyLayout.findViewById(R.id.tv_1);
        emptyMessageView = (TextView) emptyLayout.findViewById(R.id.tv_2);
        // Initial loading state: title hidden, message set to the loading text, layout visible.
        // The retry case in onClick restores this same state.
        emptyTitleView.setVisibility(View.INVISIBLE);
        emptyMessageView.setText(getResources().getString(R.string.being_loaded));
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_shortboardknowledge);
        titleId = getIntent().getStringExtra("titleid");
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        subjectId = getIntent().getStringExtra("subjectId");
        codeNumber = getIntent().getStringExtra("codenumber");
        initViews();
    }

    @Override
    public void playVideo(String tempToken) {
        // On Wi-Fi, playback starts at once; on any other connection the user must first confirm
        // through showWifiWarning.
        if (NetworkUtils.isWifiConnected(this)) {
            openPlayback(tempToken);
        } else {
            showWifiWarning(tempToken);
        }

    }

    @Override
    public void showList(List<ShortBoardLedgeBean> ledges) {
        // The field is replaced even for an empty list. A non-empty list is wrapped in place
        // before the adapter receives it, and in both cases the adapter is notified, so the
        // adapter built in initData must already exist.
        items = ledges;
        if (!TextUtil.isListEmpty(ledges)) {
            wrapContentHtml(ledges);
            adapter.setItems(ledges);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
            emptyMessageView.setText(getResources().getString(R.string._go_somewhere_else));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        listView = (MyRefreshListView) findViewById(R.id.refresh_listview);
        listView.setOnRefreshListener(new RefreshListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Refresh and load-more both just end the indicator; nothing is reloaded, and
                // setEnabledModes below passes false for both modes.
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                listView.finishRefresh();
            }
        });

        // The adapter starts on the empty items list and receives the loaded beans through
        // setItems in showList.
        adapter = new ShortBoardTitleAdapter(this, items, R.layout.activity_shortboard_item);
        listView.setAdapter(adapter);
        listView.setEnabledModes(false, false);
        expListEntity = new SearchVideoResultBean.DataEntity.ExpListEntity();

        adapter.setListener(new SectionClickListener() {
            @Override
            public void onSelected(Object bean) {
                // The content here is the HTML already wrapped by wrapContentHtml. It goes onto
                // the shared entity as both content and contentHtml with type 4, and is handed to
                // ContentDialog through a static setter before the dialog is built.
                selectedBean = (ShortBoardLedgeBean)bean;
                expListEntity.setContent(selectedBean.getContent());
                expListEntity.setContentHtml(selectedBean.getContent());
                expListEntity.setSubject(subjectId);
                expListEntity.setkId(((ShortBoardLedgeBean) bean).getKid());
                expListEntity.setTopicId(((ShortBoardLedgeBean) bean).getQuestionId());
                expListEntity.setType(4);
                ContentDialog.setHtmlContent(selectedBean.getContent());
                // A new dialog is built on each tap and stored in the field, which the three
                // listeners read in order to cancel it.
                dialog = new ContentDialog.Builder().build(context, R.layout.webview_shortboard_dialog);
                dialog.setConfirmListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                        // Confirm cancels the dialog, then opens the search list with the entity
                        // under key "1" and -1 under "nep".
                        Intent intent = new Intent(getApplicationContext(),SearchVideoListActivity.class);
                        intent.putExtra("1",expListEntity);
                        intent.putExtra("nep",-1);
                        startActivity(intent);
                    }
                });
                dialog.setCancelListener(new ContentDialog.ActionListener() {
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
            }

            // Subsection selection is not handled on this screen.
            @Override
            public void onSubSectionSelected(Object o, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity e) {

            }
        });
        adapter.setVideoClickListener(new ShortBoardTitleAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(ShortBoardLedgeBean item) {
               // Repeats the adapter's empty-id check, this time with a toast. videoId is stored
               // before fetchToken so that the later openPlayback call sends the matching id.
               String _videoId =  item.getVideoId();
                if (TextUtils.isEmpty(_videoId)){
                    showToastMessage("周周正在讲解此作业，即将开放!");
                    return;
                }
                videoId = _videoId;
                presenter.fetchToken(_videoId);
            }
        });
        // Hidden by default and shown only when codenumber parses to more than 20: "21" shows it,
        // while "20" or a missing extra keeps it hidden. A value present but not a decimal integer
        // makes parseInt throw.
        findViewById(R.id.tv_20).setVisibility(View.GONE);
        if(!TextUtils.isEmpty(codeNumber)){
            if(Integer.parseInt(codeNumber)>20){
                findViewById(R.id.tv_20).setVisibility(View.VISIBLE);
            }
        }
    }

    public void showWifiWarning( final String tempToken) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.connect_not_wifi);
        // The positive button only dismisses, while the negative one dismisses and then plays.
        // setCancelable(false) stops the back key or an outside tap from closing the dialog
        // without a choice.
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openPlayback(tempToken);
            }
        });
        AlertDialog dlg = builder.create();
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    public void initListener() {
        // The presenter is created here and the first load starts immediately. The video listener
        // and the retry case in onClick both call this presenter, so they depend on this method
        // having run.
        presenter = new ShortBoardPresenter(getApplicationContext(), this);
        presenter.loadLedge(knowledgeId);
    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitleView.setVisibility(View.VISIBLE);
        emptyMessageView.setText(getResources().getString(R.string._go_somewhere_else));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                Intent mintent = new Intent(context, LearnKnowhowListActivity.class);
                mintent.putExtra("learnknowhowkeyid", knowledgeId);
                mintent.putExtra("learnknowhowkeyname", titleId);
                mintent.putExtra("learnknowhowopt", "k");
                mintent.putExtra("learnknowhow_from_short", "1");
                startActivity(mintent);
                break;
            // A tap on the empty layout, in either its loading or its empty state, resets it to
            // loading and requests the list again for the same knowledgeId.
            case R.id.rl_empty_msg:
                emptyTitleView.setVisibility(View.INVISIBLE);
                emptyMessageView.setText(getResources().getString(R.string.being_loaded));
                emptyLayout.setVisibility(View.VISIBLE);
                presenter.loadLedge(knowledgeId);
                break;
        }
    }
}

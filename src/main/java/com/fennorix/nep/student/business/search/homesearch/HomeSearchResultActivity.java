/*
 * Shows paged course results for a keyword and a course mode handed over in the launching Intent.
 * initData reads both extras, builds the adapter and list, and wires pull-to-refresh and load-more
 * to VideoListPresenter.search. initListener creates that presenter and asks for page 1. The
 * presenter reports back through HomeSearchView: showResults replaces the rows, appendResults adds
 * a page and stops paging at the last page, and setCountSize fills the summary line. showError
 * either plays a video from a token or opens the activation-card screen. currentPage is shared by
 * the refresh callbacks and appendResults.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.search.videolist.VideoListPresenter;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.List;

public class HomeSearchResultActivity extends BaseActivity implements HomeSearchView {
    private RefreshListView listView;

    private HomeSearchAdapter adapter;
    private int currentPage;
    private String keyword;
    private int courseMode;
    /**
     * Holds the page total passed to setTotalPages, not an item count; appendResults compares it
     * with currentPage.
     */
    private int totalCount;
    private TextView resultCountText;
    private VideoListPresenter videoListPresenter;


    private void playVideo(String token) {
        Intent intent = new Intent(context, PlaybackNativeActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    @Override
    public void clearResults() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_homesearch_result);
    }

    @Override
    public void setTotalPages(int totalPages) {
        this.totalCount = totalPages;
    }

    @Override
    public void showResults(List topics) {
        // A null list leaves the current rows unchanged.
        if (topics != null) {
            adapter.setItems(topics);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.search_result));

        courseMode = getIntent().getIntExtra("courseMode", 0);
        keyword = getIntent().getStringExtra("key");
        // Removes every carriage return and line feed, so the keyword sent to the presenter and
        // shown in the summary is one line; this needs the "key" extra to be set.
        keyword = keyword.replaceAll("\r|\n", "");

        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        // The adapter starts with no items and is given courseMode so rows can match the chosen
        // search type.
        adapter = new HomeSearchAdapter(this, null, R.layout.home_search_item_new, courseMode);
        listView.setEnabledModes(true, true);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Resets to the first page and repeats the search; finishRefresh is called as soon
                // as search returns.
                currentPage = 1;
                videoListPresenter.search(keyword, courseMode + "", currentPage + "");
                listView.finishRefresh();
            }

            @Override
            public void onLoadMore() {
                // currentPage is advanced before the request, so appendResults compares the new
                // page number with the total.
                currentPage = currentPage + 1;
                videoListPresenter.search(keyword, courseMode + "", currentPage + "");
                listView.finishRefresh();
            }
        });

        resultCountText = (TextView) findViewById(R.id.tv_text_result);

    }

    @Override
    public void setCountSize(int searchCount) {
        // The keyword is wrapped in double quotes ahead of the count text.
        resultCountText.setText("\"" + keyword + "\"" + "相关的课程共搜出" + searchCount + "个结果");
    }

    @Override
    public void showError(String tip) {
        // A non-null value is used as a playback token: on Wi-Fi it plays at once, otherwise the
        // user confirms in showMobileDataDialog. A null value opens ActivationCardActivity
        // instead.
        if (tip != null) {
            if (NetworkUtils.isWifiConnected(this)) {
                playVideo(tip);
            } else {
                showMobileDataDialog(tip);
            }
        } else {
            Intent intent = new Intent(this, ActivationCardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void appendResults(List topics) {
        if (topics != null) {
            adapter.addItems(topics);
        }
        // Example: with a total of 3 pages, appending page 3 makes 3 <= 3 true and the footer
        // shows no more data. Since the total starts at 0, this also happens if setTotalPages has
        // not been called yet.
        if (totalCount <= currentPage) {
            listView.setNoMoreData();
        }
    }

    @Override
    public void initListener() {
        // The presenter is created here and currentPage starts at 1, so the refresh callbacks
        // wired in initData only work after this has run.
        currentPage = 1;
        videoListPresenter = new VideoListPresenter(this, this);
        videoListPresenter.search(keyword, courseMode + "", currentPage + "");
    }

    public void showMobileDataDialog(final String t) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.connect_not_wifi);
        builder.setPositiveButton(R.string.stop_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.continue_playing, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                playVideo(t);
            }
        });
        AlertDialog dialog = builder.create();
        // Not cancelable, so Back or an outside tap cannot close it; the user must pick stop,
        // which only dismisses, or continue, which plays the token.
        dialog.setCancelable(false);
        dialog.show();
    }
}

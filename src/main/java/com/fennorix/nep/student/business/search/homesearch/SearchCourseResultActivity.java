/*
 * Shows search results for either a typed keyword or a photo search, told apart by whether the
 * "key" extra is blank. initData reads the initial result list, image path, cached response text
 * and keyword from the Intent, then builds the list, its refresh handlers and the item-click
 * handling. initListener then creates HomeSearchPresenter and either requests page 1 for the
 * keyword or shows the photo and the current time. The presenter reports back through
 * HomeSearchView: showResults and appendResults fill the list, setTotalPages and setCountSize
 * drive paging and the count header, showError starts playback from a token, and clearResults
 * offers card activation. pageIndex, totalPages and keyword are shared by the refresh handlers and
 * these callbacks.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.http.net.NetworkUtils;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.WithLearnTreasureBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.business.search.photosearch.ImageShower;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.utils.StorageUtils2;
import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;
import com.fennorix.nep.student.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseResultActivity extends BaseActivity implements HomeSearchView {
    private TextView ocrText;
    private View searchHeader;
    private ImageView searchImage;
    private TextView dateText;
    private TextView countText;
    private Button solveButton;
    private MyRefreshListView listView;
    private LearnTreasureAdapter treasureAdapter;
    private int pageIndex;
    private List<WithLearnTreasureBean> treasureList;
    private HomeSearchPresenter coursePresenter;
    /**
     * Path of the searched photo, shown in the header and passed to ImageShower when tapped.
     */
    private String localImagePath;
    /**
     * Text from the "responce" extra, used as the query when loading more pages of a photo search.
     */
    private String responseCache;
    private String keyword;
    private String countSize;
    private List<WithLearnTreasureBean> resultList = new ArrayList<>();
    private int totalPages;
    private int totalCount;
    private View emptyView;
    /**
     * Fixed copy target on external storage; initData copies the photo here each time the screen
     * opens.
     */
    private String tempImagePath = Environment.getExternalStorageDirectory().getPath() + "/PATH/temp.jpg";
    /**
     * Video id of the last item whose playback was requested; playVideo sends it alongside the
     * token.
     */
    private String videoId;
    /**
     * Counts showError playback attempts on Wi-Fi since the last onResume.
     */
    private int clickCount = 0;


    private void setHeaderVisibility(int visibility) {
        searchHeader.setVisibility(visibility);
    }

    private void playVideo(String token) {
        Intent intent = new Intent(context, PlaybackNativeActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("videoId", videoId);
        startActivity(intent);
    }

    private void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                Intent intent = new Intent(context, LearningTreasureDetailsActivity.class);
                // The clicked position is offset by one before indexing the adapter, so list
                // position 1 maps to item 0.
                WithLearnTreasureBean bean = (WithLearnTreasureBean) treasureAdapter.getItem(index - 1);
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, bean.getVideoId());
                intent.putExtra("videosystemcode", bean.getVideoSystemCode());
                startActivity(intent);
            }
        });
    }

    /**
     * Hides the photo header and builds the text from string resources, keyword and totalCount,
     * colouring the count. The span starts keyword.length() + 4 characters in and covers as many
     * characters as totalCount has digits. For example, keyword "abc" with 125 results colours
     * characters 7 to 10, so the count is only hit when the two resource strings before it add up
     * to four characters.
     */
    private void showSearchCount() {
        //显示结果
        setHeaderVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
        String string = getResources().getString(R.string._search_) + keyword +
                getResources().getString(R.string.common_) + totalCount +
                getResources().getString(R.string.relevant_number);
        SpannableStringBuilder styledText = new SpannableStringBuilder(string);
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff8)),
                keyword.length() + 4, keyword.length() + 4 + String.valueOf(totalCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(styledText);
    }

    @Override
    public void initView() {
        setContentView(R.layout.searchresult);
    }

    @Override
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public void showResults(List topics) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Keeps the presenter's list as the current result set and shows it in place of the empty
        // view.
        resultList = topics;
        treasureAdapter.setItems(topics);
    }

    @Override
    public void initData() {

        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.search_result));

        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);

        searchHeader = findViewById(R.id.search_img_head);
        searchImage = (ImageView) findViewById(R.id.image_searchimg);
        ocrText = (TextView) findViewById(R.id.tv_test_ocr);
        searchImage.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tv_date);
        countText = (TextView) findViewById(R.id.tv_subject_count);
        solveButton = (Button) findViewById(R.id.solve_im);
        listView = (MyRefreshListView) findViewById(R.id.refresh_listview);
        solveButton.setOnClickListener(this);
        pageIndex = 1;

        treasureList = (List<WithLearnTreasureBean>) getIntent().getSerializableExtra("learnTreasureBeanList");
        localImagePath = getIntent().getStringExtra("local_imgurl");
        // Runs on every open, for keyword and photo searches alike.
        StorageUtils2.copyFile(localImagePath, tempImagePath);
        responseCache = getIntent().getStringExtra("responce");
        countSize = getIntent().getStringExtra("countSize");
        keyword = getIntent().getStringExtra("key");

        // A non-blank keyword means a text search, so the photo header is not shown; for a photo
        // search it stays as laid out.
        if (!TextUtil.isAnyBlank(keyword)) {
            //隐藏未搜索到结果的图片展示
            setHeaderVisibility(View.GONE);
        }

        // With no initial results, the empty view replaces the list; the adapter is still built
        // with the same list below.
        if (TextUtil.isListEmpty(treasureList)) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        treasureAdapter = new LearnTreasureAdapter(context, treasureList, R.layout.activity_learningtreasure_item);
        listView.setEnabledModes(true, true);
        listView.setAdapter(treasureAdapter);
        listView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // For a photo search, refresh only shows the header and reloads the image and
                // issues no request; a keyword search resets to page 1 and searches again.
                if (TextUtil.isAnyBlank(keyword)) {
                    searchHeader.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("file://" + localImagePath, searchImage);

                    listView.finishRefresh();
                } else {
                    showSearchCount();
                    pageIndex = 1;
                    coursePresenter.searchByKeyword(keyword, "0", pageIndex + "");
                    listView.finishRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPages 3, a load-more from page 2 moves to page 3, marks the
                // footer as no more data before sending the request, and still requests page 3.
                // Photo searches page with responseCache as the query instead of the keyword.
                pageIndex = pageIndex + 1;
                if (pageIndex >= totalPages) {
                    listView.setNoMoreData();
                }
                if (TextUtil.isAnyBlank(keyword)) {
                    ImageLoader.getInstance().displayImage("file://" + localImagePath, searchImage);
                    coursePresenter.searchByKeyword(responseCache, "0", pageIndex + "");
                } else {
                    coursePresenter.searchByKeyword(keyword, "0", pageIndex + "");
                }
                listView.finishRefresh();
            }
        });


        setupItemClick();

        treasureAdapter.setItemClickListener(new SectionClickListener() {
            @Override
            public void onSelected(Object param) {
                WithLearnTreasureBean model = (WithLearnTreasureBean) param;
                // A user identity of "-1" is handled as not signed in: a toast, then LoginActivity
                // with "isintent" set. Items with a blank video id do nothing; only video system
                // code "3" requests a token, and other codes get a not-supported toast.
                if ("-1".equals(UserSession.getUserIdentity())) {
                    Toast.makeText(context, getResources().getString(R.string.no_sign_in), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("isintent", true);
                    startActivity(intent);
                } else if (!TextUtil.isAnyBlank(model.getVideoId())) {
                    if ("3".equals(model.getVideoSystemCode())) {
                        // Stored before the token request so playVideo can send it with the token.
                        videoId = model.getVideoId();
                        coursePresenter.fetchAccessToken(model.getVideoId());
                    } else {
                        ToastUtil.showToast(context, getResources().getString(R.string.no_suport_play_now));
                    }
                }
            }

            @Override
            public void onSubSectionSelected(Object parent, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionBean) {
            }
        });
    }

    @Override
    public void setCountSize(int searchCount) {
        // Stores the total item count used by showSearchCount; the header is refreshed only for
        // keyword searches.
        this.totalCount = searchCount;
        if (!TextUtil.isAnyBlank(keyword)) {
            showSearchCount();
        }
    }

    @Override
    public void showError(String t) {
        // A null value is ignored here.
        if (t != null) {
            if (NetworkUtils.isWifiConnected(this)) {
                // only the first tap plays until onResume resets the counter
                clickCount++;
                if (clickCount > 1) {
                    showToastMessage("点慢点吧，亲!");
                } else {
                    playVideo(t);
                }
            } else {
                // This path does not change clickCount, so each mobile-data confirmation can start
                // playback.
                showMobileDataDialog(t);
            }
        }
    }

    @Override
    public void appendResults(List topics) {
        // Both branches add the page. The footer then shows no more data once pageIndex has
        // reached totalPages and is reset for further loading otherwise; with totalPages 4, page 4
        // gives no more data and page 3 resets the footer.
        if (pageIndex >= totalPages) {
            treasureAdapter.addItems(topics);
            listView.setNoMoreData();
        } else {
            treasureAdapter.addItems(topics);
            listView.resetFooter();
        }
    }

    @Override
    public void clearResults() {
        // Shows a confirmation dialog whose confirm action closes it and opens
        // ActivationCardActivity; no list rows are removed.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.solve_im:
                ToastUtil.showToast(getApplicationContext(), "该功能暂未开放！");
                break;
            case R.id.image_searchimg:
                Intent intent = new Intent(this, ImageShower.class);
                intent.putExtra("local_imgurl", localImagePath);
                startActivity(intent);
                // Disabled so repeated taps cannot open several viewers; onResume enables it
                // again.
                searchImage.setEnabled(false);
                break;
        }
    }

    @Override
    public void initListener() {
        // The presenter is created here, so keyword and pageIndex must already be set by initData;
        // the refresh handlers also call this presenter and need it to exist.
        coursePresenter = new HomeSearchPresenter(this, this);
        if (!TextUtil.isAnyBlank(keyword)) {
            coursePresenter.searchByKeyword(keyword, "0", pageIndex + "");
        } else {
            ImageLoader.getInstance().displayImage("file://" + localImagePath, searchImage);
            // A photo search sends no request on open; it only shows the image and the current
            // date and time.
            dateText.setText(DateUtils.getCurrentDateTime());
        }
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
        // Not cancelable, so the user must pick stop, which only dismisses, or continue, which
        // plays the token.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen re-enables the photo tap and resets the play counter, so the
        // next Wi-Fi playback is allowed.
        searchImage.setEnabled(true);
        clickCount = 0;
    }
}

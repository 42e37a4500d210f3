/*
 * Screen listing student evaluations of one teacher, with a header of average scores, a
 * favorable-rate percentage and four filter tabs, above a pull-to-refresh list. Every load goes
 * through TeacherEvaluationPresenter, which calls back showSummary and then showEvaluations or
 * appendEvaluations. The shared state page and filterParam decides what is requested. A tab click
 * or a refresh sets page back to 1 and replaces the list, while load-more increments page and
 * appends. The header view is built in initHeader before the adapter is attached, and replies
 * under each evaluation are rebuilt as child views each time a row is bound.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.EvaluationBean;
import com.fennorix.nep.student.bean.EvaluationHead;
import com.fennorix.nep.student.bean.EvaluationRey;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherEvaluationActivity extends BaseActivity implements EvaluationView<EvaluationBean> {

    /**
     * The four filter tabs in header order, all, good, general and poor; the index matches
     * selectedTab and the position passed to selectTab.
     */
    private TextView[] mTextViews;

    private TeacherEvaluationPresenter presenter;
    private EvaluationAdapter adapter;
    private RatingBar rb_schoolScore, rb_teaScore, rb_courseScore;
    private TextView schoolScoreTextView, teaScoreTextView, courseScoreTextView;


    private LayoutInflater inflater;
    private View headView;
    /**
     * Index of the highlighted tab, starting at 0 to match the default filter total1.
     */
    private int selectedTab = 0;
    private Button btn_back, btn_new_back;
    private RelativeLayout topbar;
    private TextView tv_title;

    /**
     * Page numbers start at 1. The field is set back to 1 before any replacing load and
     * incremented before each load-more, so the first load-more asks for page 2.
     */
    private int page = 1;

    /**
     * One of total1, good, medium or difference, set by the tab clicks and reused by refresh and
     * load-more so paging stays within the current filter.
     */
    private String filterParam;


    private Context mContext = this;
    private TextView tv_percentage;
    private RefreshListView refresh_listview;
    private ImageService imageLoader;
    private String teacherId;


    @Override
    public void initView() {
        setContentView(R.layout.activity_teahcerevaluation);
    }

    @Override
    public void showSummary(EvaluationHead head) {
        // RatingBar takes a float, so each average is narrowed from double before it is shown next
        // to its text value.
        double avgsourceScore = head.getAvgsourceScore();


        rb_courseScore.setRating((float) avgsourceScore);
        courseScoreTextView.setText(String.format("", avgsourceScore));

        double avgteaScore = head.getAvgteaScore();
        rb_teaScore.setRating((float) avgteaScore);
        teaScoreTextView.setText(String.format("", avgteaScore));

        double avgorgScore = head.getAvgorgScore();
        rb_schoolScore.setRating((float) avgorgScore);
        schoolScoreTextView.setText(String.format("", avgorgScore));

        // Turns the fraction into a percentage before formatting, so 0.92 becomes 92.0 followed by
        // the percent sign.
        double favorableRate = head.getFavorableRate() * 100;
        tv_percentage.setText(String.format("", favorableRate) + "%");

    }

    @Override
    public void showEvaluations(List<EvaluationBean> data) {
        // A non-empty page replaces the adapter items and notifies the list. An empty or null page
        // passes null to the adapter without a notify call.
        if (data != null && data.size() > 0) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setItems(null);
        }
    }

    @Override
    public void initData() {
        // teacherId must be read before any load, because every request uses it as objId.
        teacherId = getIntent().getStringExtra("teacherId");
        initTopBar();
        // Must run before the adapter setup below, which adds the headView this method creates.
        initHeader();

        // Default filter, matching tab 0, which is highlighted when selectedTab starts at 0.
        filterParam = "total1";

        refresh_listview = (RefreshListView) findViewById(R.id.refresh_listview);
        refresh_listview.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onRefresh() {
                // Refresh starts over at page 1 with mode 0, so the result replaces the current
                // list.
                page = 1;
                presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 0);
                // finishRefresh is called right after the request is issued, not from the result
                // callback.
                refresh_listview.finishRefresh();
            }

            @Override
            public void onLoadMore() {

                // Incremented before the request, so the page number moves on even if this request
                // later reports an error.
                page++;
                presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 1);
                refresh_listview.finishRefresh();
            }

        });


        adapter = new EvaluationAdapter();
        refresh_listview.setAdapter(adapter);
        // The header holds the summary and the filter tabs, so it scrolls with the list.
        refresh_listview.addHeaderView(headView);

        // Turns on both pull-to-refresh and load-more.
        refresh_listview.setEnabledModes(true, true);


        imageLoader = ImageManager.getInstance();

    }

    @Override
    public void appendEvaluations(List<EvaluationBean> data) {

        // A page with fewer than 10 items counts as the last page. For example, page 3 returning 4
        // items appends them and calls setNoMoreData, while 10 items append and call
        // finishRefresh. The page != 1 check stops the first load, which also comes through here,
        // from marking no more data when it returns, say, 7 items. A null page changes nothing.
        if (data != null) {

            if (data.size() < 10) {

                adapter.addItems(data);
                if (page != 1) {
                    refresh_listview.setNoMoreData();
                }

            } else {

                adapter.addItems(data);
                refresh_listview.finishRefresh();
            }
        }
    }


    @Override
    public void initListener() {

        // Built here with this activity as its view; the first load needs teacherId and adapter,
        // which initData sets.
        presenter = new TeacherEvaluationPresenter(this, this);
        // The first load uses mode 1, so page 1 goes through appendEvaluations into the empty
        // adapter instead of showEvaluations.
        presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 1);


    }


    /**
     * 初始化顶部
     */
    public void initTopBar() {
        topbar = (RelativeLayout) findViewById(R.id.topbar);
        topbar.setBackgroundColor(Color.parseColor(""));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.student_evaluate));

        btn_back = (Button) findViewById(R.id.btn_back);
        // The default back button is hidden and the other one is shown. Its clicks go to onClick,
        // which finishes the activity.
        btn_back.setVisibility(View.GONE);

        btn_new_back = (Button) findViewById(R.id.btn_new_back);
        btn_new_back.setBackgroundResource(R.drawable.btn_new_back_normal);
        btn_new_back.setVisibility(View.VISIBLE);
        btn_new_back.setOnClickListener(this);
    }

    /**
     * 初始化列表头部视图
     */
    public void initHeader() {
        // The inflater is created only on the first call and reused after that.
        if (inflater == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Inflated with no parent, because the view is attached to the list through addHeaderView.
        headView = inflater.inflate(R.layout.headview_teacherevaluation, null);

        tv_percentage = (TextView) headView.findViewById(R.id.tv_percent);

        rb_courseScore = (RatingBar) headView.findViewById(R.id.rb_courseScore);
        rb_teaScore = (RatingBar) headView.findViewById(R.id.rb_teaScore);
        rb_schoolScore = (RatingBar) headView.findViewById(R.id.rb_schoolScore);

        courseScoreTextView = (TextView) headView.findViewById(R.id.tv_courseScore);
        teaScoreTextView = (TextView) headView.findViewById(R.id.tv_teaScore);
        schoolScoreTextView = (TextView) headView.findViewById(R.id.tv_schoolScore);

        // The array order fixes which index each tab has in selectTab and onClick. All four tabs
        // route clicks to this activity's onClick.
        mTextViews = new TextView[4];
        mTextViews[0] = (TextView) headView.findViewById(R.id.tv_all);
        mTextViews[1] = (TextView) headView.findViewById(R.id.tv_good);
        mTextViews[2] = (TextView) headView.findViewById(R.id.tv_general);
        mTextViews[3] = (TextView) headView.findViewById(R.id.tv_poor);
        for (int i = 0; i < 4; i++) {
            mTextViews[i].setOnClickListener(this);
        }

    }

    /**
     * 选中标签时样式变化
     *
     * @param position 选中标签的位置
     */
    private void selectTab(int position) {
        // Clicking the tab that is already selected changes no style. Otherwise the old tab
        // returns to the gray background and the new one gets white text on yellow.
        if (position != selectedTab) {
            mTextViews[selectedTab].setTextColor(Color.parseColor(""));
            mTextViews[selectedTab].setBackgroundResource(R.drawable.btn_gray_square);
            mTextViews[position].setTextColor(Color.WHITE);
            mTextViews[position].setBackgroundResource(R.drawable.btn_yellow_square);
            selectedTab = position;
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter tab sets page back to 1, stores its filter and loads with mode 0 to replace
        // the list. Clicking the current tab again still sends a new request, even though
        // selectTab changes nothing.
        switch (v.getId()) {
            case R.id.tv_all:
                page = 1;
                filterParam = "total1";
                selectTab(0);
                presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 0);
                break;
            case R.id.tv_good:
                page = 1;
                filterParam = "good";
                selectTab(1);
                presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 0);
                break;
            case R.id.tv_general:
                page = 1;
                filterParam = "medium";
                selectTab(2);
                presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 0);
                break;
            case R.id.tv_poor:
                page = 1;
                filterParam = "difference";
                selectTab(3);
                presenter.loadEvaluations(teacherId, "" + page, "1", filterParam, 0);
                break;
            case R.id.btn_new_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts with no items; rows come from showEvaluations and appendEvaluations.
     */
    private class EvaluationAdapter extends BaseListAdapter<EvaluationBean> {

        public EvaluationAdapter() {
            super(getApplicationContext(), null, R.layout.item_teacher_evaluation);
        }

        @Override
        public void bindView(int position, ViewHolder holder, EvaluationBean item) {

            // When ppResId is present, the image comes from a URL built with it as imgId;
            // otherwise the default avatar is used. refresh runs in both cases.
            UserHeadImage imageView = holder.findView(R.id.iv_head);
            String commentPic = item.getPpResId();
            if (!TextUtils.isEmpty(commentPic)) {
                Map<String, String> params = new HashMap<>();
                params.put("imgId", commentPic);
                imageLoader.display(imageView, ApiRequestHelper.buildRequestUrl("", params));
            } else {
                imageView.setImageResource(R.drawable.authentication_default_avater);
            }
            imageView.refresh();

            String userName = item.getUserName();
            // Empty fields get a blank text so a recycled row does not keep the previous item's
            // values; the same applies to the title and content below.
            if (!TextUtils.isEmpty(userName)) {
                holder.setText(R.id.tv_name, userName);
            } else {
                holder.setText(R.id.tv_name, "");
            }

            String courceName = item.getCourseName();
            if (!TextUtils.isEmpty(courceName)) {
                holder.setText(R.id.tv_title, courceName);
            } else {
                holder.setText(R.id.tv_title, "");
            }

            String des = item.getDes();
            if (!TextUtils.isEmpty(des)) {
                holder.setText(R.id.tv_content, des);
            } else {
                holder.setText(R.id.tv_content, "");
            }

            String orgScore = item.getOrgScore();
            String sourceScore = item.getSourceScore();
            String teaScore = item.getTeaScore();

            TextView scoresText = ((TextView) holder.findView(R.id.tv_scores));
            // Cleared first because the three score parts are appended. A score that is empty
            // shows its zero string. A score that is not a number prints a stack trace and shows
            // as 0.
            scoresText.setText("");
            if (!TextUtils.isEmpty(sourceScore)) {
                double sourceScore1 = 0;
                try {
                    sourceScore1 = Double.parseDouble(sourceScore);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                scoresText.append(getResources().getString(R.string.projects) + String.format("", sourceScore1) + getResources().getString(R.string.mins));
            } else {
                scoresText.append("" + getResources().getString(R.string.project_zero_min));
            }
            if (!TextUtils.isEmpty(teaScore)) {
                double teaScore1 = 0;
                try {
                    teaScore1 = Double.parseDouble(teaScore);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                scoresText.append(getResources().getString(R.string.teacher_) + String.format("", (teaScore1)) + getResources().getString(R.string.mins));
            } else {
                scoresText.append(getResources().getString(R.string.teacher_zero));
            }
            if (!TextUtils.isEmpty(orgScore)) {
                double orgScore1 = 0;
                try {
                    orgScore1 = Double.parseDouble(orgScore);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                scoresText.append(getResources().getString(R.string.mechanism) + String.format("", (orgScore1)) + getResources().getString(R.string.minutes));
            } else {
                scoresText.append(getResources().getString(R.string.mechanism_zero));
            }

            String sTime = item.getTime();

            // The raw time string is shown as relative time, such as a few minutes ago, rather
            // than as a timestamp.
            holder.setText(R.id.tv_time, RelativeTimeFormatter.formatRelativeTimeString(sTime));

            List<EvaluationRey> datas = item.getEvaluateRey();
            int size = datas.size();

            if (datas == null) {
                holder.setText(R.id.tv_reply_count, getResources().getString(R.string.reply_zero));
            } else {
                // The count label is built from the reply string, the list size and a closing
                // parenthesis, so two replies end in 2).
                holder.setText(R.id.tv_reply_count, getResources().getString(R.string.reply__) + size + ")");
            }

            LinearLayout repliesLinearLayout = holder.findView(R.id.ll_container);
            // The container is emptied before adding, so a recycled row never keeps the replies of
            // an earlier item. It is hidden when there are no replies.
            if (datas != null && datas.size() > 0) {
                repliesLinearLayout.setVisibility(View.VISIBLE);
                repliesLinearLayout.removeAllViews();

                for (int j = 0; j < size; j++) {
                    // A new sub-view is inflated for each reply on every bind.
                    View view = View.inflate(TeacherEvaluationActivity.this, R.layout.sub_item_evaluation, null);
                    TextView tv_reply_content = (TextView) view.findViewById(R.id.tv_reply_content);
                    tv_reply_content.setText("");
                    // Each reply line is built by appending, in order, a colored span with the
                    // replier's name, the reply string, a second colored span, and then the
                    // content text.
                    SpannableString sp_userName = new SpannableString(datas.get(j).getReUserName());
                    sp_userName.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, sp_userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_reply_content.append(sp_userName);
                    tv_reply_content.append(getResources().getString(R.string.reply));
                    String content = datas.get(j).getContent();
                    SpannableString sp_content = new SpannableString(userName);
                    sp_content.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, sp_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_reply_content.append(sp_content);
                    tv_reply_content.append("" + content);
                    repliesLinearLayout.addView(view);
                }
            } else {
                repliesLinearLayout.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Shows a list of student evaluations with a summary header (rating, score text, percentage), four
 * filter tabs and a purchase-count menu. initView sets the layout, and initData then looks up
 * views, inflates the header and reads the intent extras "collageStudentId", "price" and
 * "finalCount". initListener then creates an EvaluationPresenter and asks it for the first page,
 * so it must run after initData has set collageStudentId. The presenter reports back through
 * showData, hideBuyMenu and addBuyCount. The running purchase total finalCount is shown in the top
 * bar and returned to the caller when the user goes back.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CollageStudentEvaluationBean;
import com.fennorix.nep.student.widget.customlistview.RefreshListView;

import java.util.List;

public class CollageStudentEvaluationActivity extends BaseActivity implements EvaluationView<CollageStudentEvaluationBean>{

    private Context context = this;
    RefreshListView listView;
    private TextView tvPercent;
    private LayoutInflater inflater;
    private View headView;
    private RatingBar ratingBar;
    private TextView tvCourseScore;
    private TextView[] tabs;
    private EvaluationAdapter adapter;
    private TextView tvConsultation;
    private TextView tvBuyCourse;
    EvaluationPresenter presenter;
    /**
     * Page requested from the presenter; every tab click resets it to 1 before reloading.
     */
    int pageIndex = 1;
    String collageStudentId;
    ImageService imageLoader;
    /**
     * Filter sent with each load: "-1" for the all tab, "0" for good, "1" for general, "2" for
     * poor, as set in onClick.
     */
    String evaluateType = "-1";
    private Button btnBack;
    private Button btnNewBack;
    private ImageView ivIsBuy;
    private Button btnCompanyStudy;
    /**
     * Index into tabs of the highlighted filter; it starts at 0, the all tab.
     */
    private int selectedTab = 0;
    private TextView tvMinus;
    private TextView tvBuyCount;
    private TextView tvPlus;
    private TextView tvBuyConfirm;
    private ImageView ivBuyMenuCancel;
    private RelativeLayout relBuyMenu;
    private RelativeLayout topBar;
    private TextView tvTitle;
    private TextView tvTopBuyCount;
    private String price;
    /**
     * Header values from the last non-empty result, used by showData to refill the header when a
     * later load returns nothing.
     */
    private float lastScore = 0;
    private String lastScoreText = null;
    private String lastPercent = null;
    /**
     * Running count of successful purchases, seeded from the intent and increased by addBuyCount.
     */
    private int finalCount = 0;

    /**
     * Does nothing when index is already selected. Otherwise it restyles the old tab with the gray
     * background and the new one as white text on the yellow background, then records the new
     * index.
     */
    private void selectTab(int index) {
        if (index != selectedTab) {
            tabs[selectedTab].setTextColor(Color.parseColor(""));
            tabs[selectedTab].setBackgroundResource(R.drawable.btn_gray_square);
            tabs[index].setTextColor(Color.WHITE);
            tabs[index].setBackgroundResource(R.drawable.btn_yellow_square);
            selectedTab = index;
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_collagestudentvaluation);
    }

    /**
     * 数据展示
     */
    @Override
    public void showData(List<CollageStudentEvaluationBean> data) {
        // A null or empty result clears the list but keeps the last known header if both the last
        // percent and the last score text are set. For example, a stored lastPercent of "0.5"
        // shows as 50%. With no stored values the header resets to 0 stars and 0%.
        if (null == data || data.size() <= 0) {
            if (!TextUtils.isEmpty(lastPercent) && !TextUtils.isEmpty(lastScoreText)) {
                ratingBar.setRating(lastScore);
                tvCourseScore.setText(lastScoreText);
                tvPercent.setText((int) (Float.parseFloat(lastPercent) * 100) + "%");
                adapter.setData(null);
            } else {
                ratingBar.setRating(0);
                tvCourseScore.setText("");
                tvPercent.setText("0%");
                adapter.setData(null);
            }
            return;
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        // The header figures are taken only from the first item of the list.
        CollageStudentEvaluationBean bean = data.get(0);
        // A fraction is scaled to a whole percent, so "0.85" becomes 85%. A value of exactly "0"
        // is shown as 100%.
        if (!bean.getPrecent().equals("0")) {
            float percent = Float.parseFloat(bean.getPrecent());
            percent *= 100;
            tvPercent.setText((int) percent + "%");
        }
        else tvPercent.setText("100%");
        float score = Float.parseFloat(bean.getEvaluateScore());
        ratingBar.setRating(score);
        tvCourseScore.setText(String.format("", score) + "");
        // Saves the header so an empty later load can restore it; lastScoreText is read back from
        // the view after formatting.
        lastPercent = bean.getPrecent();
        lastScore = score;
        lastScoreText = tvCourseScore.getText().toString().trim();
    }

    @Override
    public void initData() {
        collageStudentId = getIntent().getStringExtra("collageStudentId");
        price = getIntent().getStringExtra("price");
        finalCount = getIntent().getIntExtra("finalCount", 0);
        // The top bar and header must be built before the list so that addHeaderView below has a
        // view to attach and the later badge code has tvTopBuyCount.
        initTopBar();
        initHeadView();
        listView = (RefreshListView) findViewById(R.id.refresh_listview);
        listView.setOnRefreshListener(new EvaluationRefreshListener(this));
        adapter = new EvaluationAdapter(this);
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        imageLoader = ImageManager.getInstance();
        // A nonzero count handed in by the caller is shown at once with the purchased badge.
        if (finalCount != 0) {
            tvTopBuyCount.setText(finalCount + "");
            ivIsBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        presenter = new EvaluationPresenter(this, this);
        // The first page is loaded with the filter left at its default "-1".
        presenter.loadEvaluations(collageStudentId, pageIndex + "", evaluateType, 1);
    }

    /**
     * Hides the plain back button and shows the new back and cart buttons, both wired to onClick.
     */
    public void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.student_evaluates));
        tvTopBuyCount = (TextView) findViewById(R.id.tv_top_buy_count);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setVisibility(View.GONE);
        btnNewBack = (Button) findViewById(R.id.btn_new_back);
        btnNewBack.setBackgroundResource(R.drawable.btn_new_back_normal);
        btnNewBack.setVisibility(View.VISIBLE);
        btnNewBack.setOnClickListener(this);
        btnCompanyStudy = (Button) findViewById(R.id.btn_company_study);
        btnCompanyStudy.setVisibility(View.VISIBLE);
        btnCompanyStudy.setBackgroundResource(R.drawable.btn_shopping_cart);
        btnCompanyStudy.setOnClickListener(this);

        ivIsBuy = (ImageView) findViewById(R.id.iv_isbuy);
    }

    /**
     * 顶部试图初始化
     */
    public void initHeadView() {
        // The inflater is fetched once and reused if this runs again.
        if (null == inflater) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The header is inflated without a parent; initData attaches it to the list. The four tab
        // views live inside it and are looked up on headView. The buy-menu views below are looked
        // up on the activity layout instead.
        headView = inflater.inflate(R.layout.headview_collagestudentevaluation, null);
        tvPercent = (TextView) headView.findViewById(R.id.tv_percent);
        ratingBar = (RatingBar) headView.findViewById(R.id.rb_courseScore);
        tvCourseScore = (TextView) headView.findViewById(R.id.tv_courseScore);
        tabs = new TextView[4];
        tabs[0] = (TextView) headView.findViewById(R.id.tv_all);
        tabs[1] = (TextView) headView.findViewById(R.id.tv_good);
        tabs[2] = (TextView) headView.findViewById(R.id.tv_general);
        tabs[3] = (TextView) headView.findViewById(R.id.tv_poor);
        // All four tabs share this activity's onClick, which tells them apart by view id.
        for (int i = 0; i < 4; i++) {
            tabs[i].setOnClickListener(this);
        }
        tvConsultation = (TextView) findViewById(R.id.tv_consultation);
        tvConsultation.setOnClickListener(this);
        tvBuyCourse = (TextView) findViewById(R.id.tv_buy_course);
        tvBuyCourse.setOnClickListener(this);
        tvMinus = (TextView) findViewById(R.id.tv_minus);
        tvMinus.setOnClickListener(this);
        tvBuyCount = (TextView) findViewById(R.id.tv_buy_count);
        tvPlus = (TextView) findViewById(R.id.tv_plus);
        tvPlus.setOnClickListener(this);
        tvBuyConfirm = (TextView) findViewById(R.id.tv_buy_confirm);
        tvBuyConfirm.setOnClickListener(this);
        ivBuyMenuCancel = (ImageView) findViewById(R.id.iv_buymenu_cancel);
        ivBuyMenuCancel.setOnClickListener(this);
        relBuyMenu = (RelativeLayout) findViewById(R.id.rel_buy_menu);
    }

    /**
     * 隐藏购买菜单框
     */
    @Override
    public void hideBuyMenu() {
        relBuyMenu.setVisibility(View.GONE);
    }

    @Override
    public void addBuyCount() {
        // Adds the quantity currently in the buy menu to the total; for example, a total of 2 and
        // a field showing "3" give 5.
        finalCount += Integer.parseInt(tvBuyCount.getText().toString().trim());
        tvTopBuyCount.setText(finalCount + "");
        ivIsBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Each tab case resets paging to the first page, sets its filter code, highlights its tab
        // index and reloads.
        case R.id.tv_general:
            pageIndex = 1;
            evaluateType = "1";
            selectTab(2);
            presenter.loadEvaluations(collageStudentId, pageIndex + "", evaluateType, 0);
            break;
        case R.id.tv_good:
            pageIndex = 1;
            evaluateType = "0";
            selectTab(1);
            presenter.loadEvaluations(collageStudentId, pageIndex + "", evaluateType, 0);
            break;
        case R.id.tv_all:
            pageIndex = 1;
            evaluateType = "-1";
            selectTab(0);
            presenter.loadEvaluations(collageStudentId, pageIndex + "", evaluateType, 0);
            break;
        case R.id.tv_poor:
            pageIndex = 1;
            evaluateType = "2";
            selectTab(3);
            presenter.loadEvaluations(collageStudentId, pageIndex + "", evaluateType, 0);
            break;
        case R.id.tv_consultation:
            Toast.makeText(this, getResources().getString(R.string.no_open), Toast.LENGTH_SHORT)
                    .show();
            break;
        // Returns the current purchase total to the calling screen before closing.
        case R.id.btn_new_back:
            Intent intent = new Intent();
            intent.putExtra("finalCount", finalCount);
            setResult(RESULT_OK, intent);
            finish();
            break;
        case R.id.tv_buy_course:
            relBuyMenu.setVisibility(View.VISIBLE);
            break;
        case R.id.tv_minus:
            // Counting down stops at 1: 3 becomes 2, while 1 stays 1.
            int number = Integer.parseInt(tvBuyCount.getText().toString().trim());
            if (number != 1) {
                number--;
                tvBuyCount.setText(number + "");
            }
            break;
        case R.id.tv_plus:
            number = Integer.parseInt(tvBuyCount.getText().toString().trim());
            number++;
            tvBuyCount.setText(number + "");
            break;
        case R.id.tv_buy_confirm:
            // Sends the id, the price from the intent and the chosen quantity. The total is
            // updated only when the presenter calls addBuyCount.
            presenter.buy(collageStudentId, price, tvBuyCount.getText().toString().trim());
            break;
        // Closing the menu also resets the quantity field to 1 for the next purchase.
        case R.id.iv_buymenu_cancel:
            relBuyMenu.setVisibility(View.GONE);
            tvBuyCount.setText("1");
            break;
        // Broadcasts a "change" action carrying the tab "tab_4", then goes back to the main
        // screen.
        case R.id.btn_company_study:
            Intent carIntent = new Intent();
            carIntent.setAction("change");
            carIntent.putExtra("", "3");
            carIntent.putExtra("tab", "tab_4");
            sendBroadcast(carIntent);
            EduApplication.getInstance().returnToMain();
            break;
        default:
            break;
        }
    }
}

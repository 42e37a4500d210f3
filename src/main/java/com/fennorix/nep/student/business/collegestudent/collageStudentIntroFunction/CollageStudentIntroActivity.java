/*
 * Shows one student's profile: name, university and major, rating, up to three school slots,
 * style, introduction and counts, plus a buy menu and a follow action. initData reads the intent
 * extras "bean" (a FamousBean) and "finalCount" and looks up the views. initListener must follow
 * initData, because it passes the bean's user id to an IntroPresenter to load the profile. The
 * presenter answers through showIntro, hideBuyMenu and addBuyCount. The purchase total is returned
 * to the caller on back, and the image loader is stopped when the activity is destroyed.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentIntroFunction;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageService;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CollageStudentIntro;
import com.fennorix.nep.student.bean.FamousBean;

import java.util.HashMap;
import java.util.Map;

public class CollageStudentIntroActivity extends BaseActivity implements IntroView<CollageStudentIntro>{

    private UserHeadImage headImage;
    private TextView tvTeacherName;
    private TextView tvTeacher;
    private TextView tvBuyCourse;
    private TextView tvConsultation;
    private TextView tvFirstSchool;
    private TextView tvSecondSchool;
    private TextView tvThirdSchool;
    private TextView tvFirstSchoolName;
    private TextView tvSecondSchoolName;
    private TextView tvThirdSchoolName;
    private TextView tvPeopleCount;
    private TextView tvUni;
    private TextView tvPersonalExperience;
    private TextView tvTeacherCharacter;
    private TextView tvTeachAchievement;
    private TextView tvMinus;
    private TextView tvBuyCount;
    private TextView tvPlus;
    private TextView tvBuyConfirm;
    private ImageView ivBuyMenuCancel;
    private RelativeLayout relBuyMenu;
    private Button btnCompanyStudy;
    private FamousBean famousBean;
    private IntroPresenter presenter;
    private LinearLayout llFollow;
    private RatingBar ratingBar;
    private ImageService imageLoader;
    private RelativeLayout topBar;
    private TextView tvTitle;
    private Button btnBack;
    private Button btnNewBack;
    private ImageView ivIsBuy;
    private TextView tvTopBuyCount;
    /**
     * Running count of purchases, seeded from the intent extra and shown in the top bar whenever
     * it is nonzero.
     */
    private int finalCount = 0;
    private TextView[] schoolTitles = null;
    private TextView[] schoolNames = null;
    /**
     * These keep the school names from the most recent showIntro call.
     */
    private String primarySchool = "";
    private String middleSchool = "";
    private String highSchool = "";


    /**
     * Hides the plain back button and shows the new back and cart buttons, both handled in
     * onClick.
     */
    private void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.collage_student_introduce));
        tvTopBuyCount = (TextView) findViewById(R.id.tv_top_buy_count);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setBackgroundResource(R.drawable.btn_new_back_normal);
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

    @Override
    public void initView() {
        setContentView(R.layout.activity_collagestudent_introduction);
    }

    @Override
    public void showIntro(CollageStudentIntro data) {
        // University and major are joined with "|" only when both are present. For example, "A"
        // and "B" give "A|B", and a major alone gives just "B".
        String uni = data.getUni();
        String major = data.getMajor();
        String temp = "";
        if (!TextUtils.isEmpty(uni)) {
            temp = temp + uni;
        }
        if (!TextUtils.isEmpty(major)) {
            if (!TextUtils.isEmpty(uni)) {
                temp = temp + "|" + major;
            } else {
                temp = temp + major;
            }
        }
        tvUni.setText(temp);
        String name = data.getName();
        // An empty name leaves both name views as the layout set them.
        if (!TextUtils.isEmpty(name)) {
            tvTeacherName.setText(name);
            tvTeacher.setText(name);
        }

        String teachedExperice = data.getTeachedExperice();
        if (!TextUtils.isEmpty(teachedExperice)) {
            tvPersonalExperience.setText(teachedExperice);
        }
        String headUrl = data.getHeadUrl();
        // A non-empty head id becomes an "imgId" request parameter for the loader; otherwise the
        // default avatar drawable is shown. refresh runs in both cases.
        if (!TextUtils.isEmpty(headUrl)) {
            Map<String, String> param = new HashMap<>();
            param.put("imgId", headUrl);
            imageLoader.display(headImage, ApiRequestHelper.buildRequestUrl("", param));
        } else {
            headImage.setImageResource(R.drawable.authentication_default_avater);
        }
        headImage.refresh();
        String score = data.getScore();
        // The rating is reset first, so a missing or unparseable score leaves 0 stars instead of
        // the previous value.
        ratingBar.setRating(0);
        if (!TextUtils.isEmpty(score)) {
            try {
                float f = Float.parseFloat(score);
                ratingBar.setRating(f);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The first slot always stays visible and shows the no_edit text unless a high school
        // replaces it below.
        tvFirstSchoolName.setVisibility(View.VISIBLE);
        tvFirstSchoolName.setText(getResources().getString(R.string.no_edit));

        // The slots are filled in the order high, middle, primary school, as first, second and
        // third. The second and third are made visible only when their value is non-empty.
        highSchool = data.getHighSchool();
        if (!TextUtils.isEmpty(highSchool)) {
            tvFirstSchool.setVisibility(View.VISIBLE);
            tvFirstSchoolName.setVisibility(View.VISIBLE);
            tvFirstSchoolName.setText(highSchool);
        }

        middleSchool = data.getMiddleSchool();
        if (!TextUtils.isEmpty(middleSchool)) {
            tvSecondSchool.setVisibility(View.VISIBLE);
            tvSecondSchoolName.setVisibility(View.VISIBLE);
            tvSecondSchoolName.setText(middleSchool);
        }

        primarySchool = data.getPrimarySchool();
        if (!TextUtils.isEmpty(primarySchool)) {
            tvThirdSchool.setVisibility(View.VISIBLE);
            tvThirdSchoolName.setVisibility(View.VISIBLE);
            tvThirdSchoolName.setText(primarySchool);
        }
        String teachStyle = data.getTeachStyle();
        if (!TextUtils.isEmpty(teachStyle)) {
            // Comma-separated style entries are shown separated by three spaces, so "a,b" shows as
            // "a   b".
            tvTeacherCharacter.setText(teachStyle.replace(",", "   "));
        }
        String introduce = data.getIntroduce();
        if (!TextUtils.isEmpty(introduce)) {
            tvTeachAchievement.setText(introduce);
        }
        // The study count comes from the loaded profile, but the question count comes from the
        // bean passed in the intent. A missing question count uses the answer_question_zero text
        // instead.
        String accompanyNum = data.getAccompanyNum();
        String questionCount = famousBean.getQuestionCount();
        String countTxt = "";
        if (!TextUtils.isEmpty(accompanyNum)) {
            countTxt = getResources().getString(R.string.study_read) + accompanyNum + getResources().getString(R.string.person);
        }
        if (!TextUtils.isEmpty(questionCount)) {
            countTxt = countTxt + getResources().getString(R.string.answer_question) + questionCount;
        } else {
            countTxt = countTxt + getResources().getString(R.string.answer_question_zero);
        }
        tvPeopleCount.setText(countTxt);
    }

    @Override
    public void initData() {
        // initListener and the buy and follow clicks all read this bean, so it must be set before
        // they run.
        famousBean = (FamousBean) getIntent().getSerializableExtra("bean");
        finalCount = getIntent().getIntExtra("finalCount", 0);

        initTopBar();

        headImage = (UserHeadImage) findViewById(R.id.headimage);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvTeacher = (TextView) findViewById(R.id.tv_teacher);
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
        tvPeopleCount = (TextView) findViewById(R.id.tv_people_count);
        tvUni = (TextView) findViewById(R.id.tv_uni);
        tvPersonalExperience = (TextView) findViewById(R.id.tv_personal_experience);
        tvTeacherCharacter = (TextView) findViewById(R.id.tv_teacher_character);
        tvTeachAchievement = (TextView) findViewById(R.id.tv_teach_achievement);
        llFollow = (LinearLayout) findViewById(R.id.ll_follow);
        llFollow.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.rb_courseScore);
        imageLoader = ImageManager.getInstance();
        tvFirstSchool = (TextView) findViewById(R.id.tv_first_school);
        tvSecondSchool = (TextView) findViewById(R.id.tv_second_school);
        tvThirdSchool = (TextView) findViewById(R.id.tv_third_school);
        // These arrays group the three title and name views in first-to-third order.
        schoolTitles = new TextView[]{tvFirstSchool, tvSecondSchool, tvThirdSchool};
        tvFirstSchoolName = (TextView) findViewById(R.id.tv_first_schoolname);
        tvSecondSchoolName = (TextView) findViewById(R.id.tv_second_schoolname);
        tvThirdSchoolName = (TextView) findViewById(R.id.tv_third_schoolname);
        schoolNames = new TextView[]{tvFirstSchoolName, tvSecondSchoolName, tvThirdSchoolName};
        // A nonzero incoming total shows the count and the purchased badge straight away.
        if (finalCount != 0) {
            tvTopBuyCount.setText(finalCount + "");
            ivIsBuy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        presenter = new IntroPresenter(this, this);
        presenter.loadIntro(famousBean.getUserId());
    }

    /**
     * 隐藏购买菜单框
     */
    @Override
    public void hideBuyMenu() {
        relBuyMenu.setVisibility(View.GONE);
    }

    /**
     * 累加购买成功的数量
     */
    @Override
    public void addBuyCount() {
        // Adds the quantity in the buy menu to the total; for example, a total of 1 and "2" in the
        // field give 3.
        finalCount += Integer.parseInt(tvBuyCount.getText().toString().trim());
        tvTopBuyCount.setText(finalCount + "");
        ivIsBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_consultation:
            Toast.makeText(this, getResources().getString(R.string.no_open), Toast.LENGTH_SHORT).show();
            break;
        // Hands the current purchase total back to the calling screen before closing.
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
            // Counting down stops at 1: 2 becomes 1, and 1 stays 1.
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
            // Buys from the bean's user id, passing the bean's balance as the price together with
            // the chosen quantity.
            presenter.buy(famousBean.getUserId(), famousBean.getBalance(), tvBuyCount.getText().toString().trim());
            break;
        // Hiding the menu also resets the quantity to 1.
        case R.id.iv_buymenu_cancel:
            relBuyMenu.setVisibility(View.GONE);
            tvBuyCount.setText("1");
            break;
        case R.id.ll_follow:
            // Follow is keyed by the bean's order id, not its user id.
            presenter.follow(famousBean.getOrderId());
            break;
        // Broadcasts a "change" action with the tab "tab_4", then returns to the main screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the image loader created in initData once the activity is being torn down.
        imageLoader.stop();
    }
}

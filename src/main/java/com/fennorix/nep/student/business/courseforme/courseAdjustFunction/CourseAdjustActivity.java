/*
 * Lets a student ask to move a scheduled lesson to another time and submits that request. initData
 * reads the order, the chosen lesson's position and its date and time from the launching Intent,
 * fills the teacher and course header, and takes the class id from the selected lesson. Pressing
 * the report button runs validateInput over five fields, joins the date parts into one time string
 * and hands it to CourseAdjustPresenter, which calls closeWithResult on success. Focus changes
 * restyle the inputs, and a counter shows how many reason characters remain.
 */
package com.fennorix.nep.student.business.courseforme.courseAdjustFunction;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserHeadImage;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseOrderBean;
import com.fennorix.nep.student.bean.OrderDetailsBean;
import com.fennorix.nep.student.widget.wheelview.iosWheelView.IOSWheelView;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请调课
 */

public class CourseAdjustActivity extends BaseActivity implements View.OnFocusChangeListener, CourseAdjustView {
    private String classId;
    private String date;
    private String time;
    private RelativeLayout topBar;
    private Button backButton;
    private Button newBackButton;
    private TextView title;
    private UserHeadImage headImage;
    private TextView teacherName;
    private TextView courseTitle;
    private TextView infos;
    private TextView duration;
    private TextView sectionDetail;
    private TextView reportCount;
    private EditText yearEdit;
    private EditText monthEdit;
    private EditText dayEdit;
    private EditText hourEdit;
    private EditText contentEdit;
    /**
     * Year, month, day, hour and reason fields in this order; highlightEditText and onFocusChange
     * refer to them by positions 0 to 4.
     */
    private EditText[] editTexts;
    private Button reportButton;
    private LinearLayout wheelLayout;
    private IOSWheelView wheelView;
    private Button wheelConfirmButton;
    private Button wheelCancelButton;
    private String year;
    private String month;
    private String day;
    private String hour;
    private String reason;
    private ImageService imageLoader;
    /**
     * Shared by the reason field's LengthFilter and the remaining-character counter, so changing
     * it updates both.
     */
    private int maxLength = 50;
    private int position = 0;//记载课程详情页的哪一节课，在字符串详情的数组中的位置
    private OrderDetailsBean orderDetails;
    /**
     * Created in initListener; onClick needs it before a report can be submitted.
     */
    private CourseAdjustPresenter presenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_adjust_lesson);
    }

    /**
     * The field at index gets the edit_adjust_normal background and every other field gets
     * edit_adjust_pressed, so one field is styled apart; an index outside 0 to 4 gives all five
     * the pressed background.
     */
    public void highlightEditText(int index) {
        for(int i = 0; i < editTexts.length; i++) {
            if(index == i) {
                editTexts[i].setBackgroundResource(R.drawable.edit_adjust_normal);
            } else {
                editTexts[i].setBackgroundResource(R.drawable.edit_adjust_pressed);
            }
        }
    }

    @Override
    public void initData() {
        initTopBar();
        // Extras expected from the caller: "bean" for the order, "position" for which lesson
        // (default 0), and "date" and "time" shown in the detail line.
        orderDetails = (OrderDetailsBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("position", 0);
        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");

        headImage = (UserHeadImage) findViewById(R.id.user_headimage);
        teacherName = (TextView) findViewById(R.id.tv_teacher_name);
        courseTitle = (TextView) findViewById(R.id.tv_course_title);
        infos = (TextView) findViewById(R.id.tv_infos);
        duration = (TextView) findViewById(R.id.tv_course_duration);
        sectionDetail = (TextView) findViewById(R.id.tv_section_detail);
        reportCount = (TextView) findViewById(R.id.tv_report_count);

        yearEdit = (EditText) findViewById(R.id.et_adjust_year);
        yearEdit.setOnFocusChangeListener(this);
        monthEdit = (EditText) findViewById(R.id.et_adjust_time_month);
        monthEdit.setOnFocusChangeListener(this);
        dayEdit = (EditText) findViewById(R.id.et_adjust_day);
        dayEdit.setOnFocusChangeListener(this);
        hourEdit = (EditText) findViewById(R.id.et_adjust_hour);
        hourEdit.setOnFocusChangeListener(this);
        contentEdit = (EditText) findViewById(R.id.et_adjust_content);
        contentEdit.setOnFocusChangeListener(this);
        // Must be built after all five lookups, since highlightEditText walks this array.
        editTexts = new EditText[] {yearEdit,monthEdit, dayEdit, hourEdit, contentEdit};

        reportButton = (Button) findViewById(R.id.btn_report);
        reportButton.setOnClickListener(this);

        // The filter caps typed text at maxLength characters, so the counter below does not go
        // negative from typing.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters left; for example 12 typed characters leave "38".
                reportCount.setText(maxLength - s.toString().length() + "");
            }
        });

        wheelLayout = (LinearLayout) findViewById(R.id.lay_wheel);
        wheelView = (IOSWheelView) findViewById(R.id.wheelview);
        wheelConfirmButton = (Button) findViewById(R.id.btn_wheel_confirm);
        wheelConfirmButton.setOnClickListener(this);
        wheelCancelButton = (Button) findViewById(R.id.btn_wheel_cancel);
        wheelCancelButton.setOnClickListener(this);

        imageLoader = ImageManager.getInstance();

        // With no order passed, the header stays unfilled and classId stays null.
        if (null != orderDetails) {
            //设置头像
            if (!TextUtils.isEmpty(orderDetails.getHeadUrl())) {
                // The avatar is requested by passing the head url value as the imgId parameter of
                // a built request URL.
                Map<String,String> httpParams = new HashMap<String,String>();
                httpParams.put("imgId",orderDetails.getHeadUrl());
                imageLoader.display(headImage,ApiRequestHelper.buildRequestUrl("",httpParams));
            }
            //设置名字
            if (!TextUtils.isEmpty(orderDetails.getName())) {
                teacherName.setText(orderDetails.getName());
            } else {
                teacherName.setText(getResources().getString(R.string.another));
            }
            //设置课程标题
            String title = orderDetails.getTitle();
            if (!TextUtils.isEmpty(title)) {
                courseTitle.setText(title);
            } else {
                courseTitle.setText(getResources().getString(R.string.no_name_project));
            }
            //设置课程安排时长
            String courseTime = orderDetails.getCourseTime();
            if (!TextUtils.isEmpty(courseTime)) {
                // Integer division of the stored value by 60, so "90" becomes 1 and "59" becomes
                // 0.
                int i = Integer.parseInt(courseTime) / 60;
                duration.setText(getResources().getString(R.string.common) + i + getResources().getString(R.string.common));
            } else {
                duration.setText(getResources().getString(R.string.common_zero_time));
            }
            //设置课程的学习阶段，年级
            String studySection = orderDetails.getStudySection();
            String grade = orderDetails.getGrade();
            String subject = orderDetails.getSubject();
            // Joins the present parts with spaces and skips empty ones; for example section
            // "Primary", no grade and subject "Math" give "Primary Math".
            String s = "";
            if (!TextUtils.isEmpty(studySection)) {
                s += studySection + " ";
            }
            if (!TextUtils.isEmpty(grade)) {
                s += grade + " ";
            }
            if (!TextUtils.isEmpty(subject)) {
                s += subject;
            }
            infos.setText(s);
            //设置课程上课时间，日期等详细分类信息
            CourseOrderBean bean = orderDetails.getDateAndstate().get(position);
            String recordIndex = bean.getRecordIndex();
            classId = bean.getClassId();
            // Built as the record index, then six spaces and the date, then three spaces and the
            // time, each part added only when non-empty.
            String sbdateDetail = "";
            if (!TextUtils.isEmpty(recordIndex)) {
                sbdateDetail += recordIndex;
            }
            if (!TextUtils.isEmpty(date)) {
                sbdateDetail += "      " + date;
            }
            if (!TextUtils.isEmpty(time)) {
                sbdateDetail += "   " + time;
            }
            sectionDetail.setText(sbdateDetail);
        }
    }

    @Override
    public void initListener() {
        presenter = new CourseAdjustPresenter(this, this );
    }

    public void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        topBar.setBackgroundColor(Color.parseColor(""));
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.GONE);
        newBackButton = (Button) findViewById(R.id.btn_new_back);
        newBackButton.setBackgroundResource(R.drawable.btn_new_back_normal);
        newBackButton.setVisibility(View.VISIBLE);
        newBackButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.class_apply));
    }

    /**
     * Reads and trims all five fields into the year, month, day, hour and reason fields that
     * onClick uses next, then toasts about the first empty one in that order and returns false;
     * returns true only when none is empty. Whitespace-only input counts as empty after trimming.
     */
    public boolean validateInput() {
        boolean validValue = false;
        year = yearEdit.getText().toString().trim();
        month = monthEdit.getText().toString().trim();
        day = dayEdit.getText().toString().trim();
        hour = hourEdit.getText().toString().trim();
        reason = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(year)) {
            Toast.makeText(this, getResources().getString(R.string.year_no_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(month)) {
            Toast.makeText(this, getResources().getString(R.string.month_no_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(day)) {
            Toast.makeText(this, getResources().getString(R.string.day_no_null), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(hour)) {
            Toast.makeText(this, getResources().getString(R.string.specific_time), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, getResources().getString(R.string.class_reason), Toast.LENGTH_SHORT).show();
        } else {
            validValue = true;
        }
        return validValue;
    }

    @Override
    public void closeWithResult() {
        // RESULT_OK tells the launching screen the request was accepted; the presenter calls this
        // on success.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A visible wheel panel is closed first, so that back press does not finish the activity.
        if (wheelLayout.getVisibility() == View.VISIBLE) {
            wheelLayout.setVisibility(View.GONE);
            return;
        } else {
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_report:
                if (validateInput()) {
                    // Joins the parts exactly as typed with minutes fixed at 00, in the form
                    // year-month-day hour:00; no zero padding or range check is applied before
                    // sending.
                    String targetTime = year + "-" + month + "-" + day + " " + hour + ":" + "00";
                    presenter.submitAdjust(classId, targetTime, reason);
                }
                break;
            // Confirm and cancel both only hide the wheel panel.
            case R.id.btn_wheel_confirm:
                wheelLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_wheel_cancel:
                wheelLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_new_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so this runs both when a field gains focus and when it loses
        // it.
        switch(v.getId()) {
            case R.id.et_adjust_year:
                highlightEditText(0);
                break;
            case R.id.et_adjust_time_month:
                highlightEditText(1);
                break;
            case R.id.et_adjust_day:
                highlightEditText(2);
                break;
            case R.id.et_adjust_hour:
                highlightEditText(3);
                break;
            case R.id.et_adjust_content:
                highlightEditText(4);
                break;
            default:
                break;
        }
    }
}

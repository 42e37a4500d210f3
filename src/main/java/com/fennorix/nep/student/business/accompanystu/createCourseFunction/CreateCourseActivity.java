/*
 * Screen for creating a course. The presenter loads the selectable options, and showCourseResource
 * fills five grids and preselects the first subject, type, level and billing entry. The save
 * button validates the form and passes a Bundle of ids and values to the presenter. Selected ids
 * are kept in string fields that submitCourse reads, and the grid adapters are constructed with
 * this activity. Tag ids and names are held as text whose trailing comma the take methods strip
 * before clearing it. onLoadComplete sends a local broadcast and closes the screen.
 */
package com.fennorix.nep.student.business.accompanystu.createCourseFunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseResource;
import com.fennorix.nep.student.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CreateCourseActivity extends BaseActivity implements CourseCreateView<CourseResource>{

    /**
     * 课程名称
     */
    private EditText titleEdit;
    /**
     * Trimmed title text, refreshed on each save attempt.
     */
    private String courseTitle;

    private TextView saveView;

    private EditText priceEdit;
    /**
     * Trimmed price text in whole units; submitCourse sends it multiplied by 100.
     */
    private String priceText;
    private NoScrollGridView subjectGrid,typeGrid,tagGrid,levelGrid,priceGrid;
    private Context context;
    /**
     * Set only by showCourseResource; the same-named local in initData does not touch it.
     */
    CourseResource courseResource;
    List<CourseResource.CompanionSubjectEntity> subjects ;

    /**
     * 课程布局
     */
    LinearLayout  priceLayout ,courseLayout;

    /**
     * 当前选中的位置
     */
    int subjectIndex,typeIndex,levelIndex,priceIndex;


    com.fennorix.android.adapter.CommonAdapter subjectAdapter,typeAdapter,tagAdapter,levelAdapter,billAdapter;

    private CreateCoursePresenter presenter;
    private Bundle params;
    private LocalBroadcastManager broadcastManager;

    /**
     * 传到服务器的值
     */
    String subjectId,subjectName="",typeId,selectedTagIds="",selectedTagNames="",billId,levelId;

    /**
     * Checks run in a fixed order (title, level, type, subject, price), and only the first failing
     * check is shown as a toast.
     */
    private void submitCourse(){
        courseTitle = titleEdit.getText().toString().trim();
        priceText = priceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(courseTitle) ){
            Toast.makeText(this, R.string.name_no_null, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(levelId)){
            Toast.makeText(this, R.string.select_step, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(typeId)){
            Toast.makeText(this, R.string.select_type, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(subjectId)){
            Toast.makeText(this, R.string.select_project, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(priceText)){
            Toast.makeText(this, R.string.price_no_null, Toast.LENGTH_SHORT).show();
        }else {
            // A fresh Bundle is built for each submission, so keys from an earlier attempt never
            // carry over.
            params = new Bundle();
            params.putString("courseTitle",courseTitle);
            params.putString("courseType",typeId);
            params.putString("companionLevelId",levelId);
            params.putString("subjectId",subjectId);
            params.putString("subject",subjectName);
            // The price is sent in hundredths, so "25" becomes 2500. parseLong accepts only an
            // integer string, so input such as "12.5" throws NumberFormatException here.
            params.putLong("price",Long.parseLong(priceText)*100);
            params.putString("billMethod",billId);
            // Both take methods clear their field as they read it, so the tag values are used up
            // by this submission.
            params.putString("companionTagId",takeSelectedTagIds());
            params.putString("companionTag",takeSelectedTagNames());
            presenter.submit(params);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_course);
    }

    @Override
    public void showCourseResource(CourseResource courseResource) {
        this.courseResource = courseResource;

        //服务器返回值
        List<CourseResource.CompanionSubjectEntity> companionSubjects  = courseResource.getCompanionSubject();
        // Each list except tags must hold at least one entry, since get(0) throws on an empty
        // list. The first entry is marked clicked, and its id becomes the default selection.
        companionSubjects.get(0).setClick(true);
        this.subjectId = companionSubjects.get(0).getCompanionSubjectId();
        subjectGrid.setIsIntercept(false);
        // The adapters receive this activity and the context field, which initData must have set
        // before this runs.
        subjectAdapter = new SubjectAdapter(this,context, companionSubjects, R.layout.item_create_course);
        subjectGrid.setAdapter(subjectAdapter);


        List<CourseResource.CompanionTypeEntity> companionTypes  = courseResource.getCompanionType();
        companionTypes.get(0).setClick(true);
        this.typeId = companionTypes.get(0).getCompanionTypeId();
        typeGrid.setIsIntercept(false);
        typeAdapter = new CourseTypeAdapter(this,context, companionTypes, R.layout.item_create_course);
        typeGrid.setAdapter(typeAdapter);

        // Tags get no default selection, unlike the other four grids.
        List<CourseResource.CompanionTagEntity> companionTags  = courseResource.getCompanionTag();
        tagGrid.setIsIntercept(false);
        tagAdapter = new TagAdapter(this,context, companionTags, R.layout.item_create_course);
        tagGrid.setAdapter(tagAdapter);

        List<CourseResource.CompanionLevelEntity> companionLevels  = courseResource.getCompanionLevel();
        companionLevels.get(0).setClick(true);
        this.levelId = companionLevels.get(0).getCompanionLevelId();
        levelGrid.setIsIntercept(false);
        levelAdapter = new LevelAdapter(this,context, companionLevels, R.layout.item_create_course);
        levelGrid.setAdapter(levelAdapter);

        List<CourseResource.CompanionBillEntity> companionBills  = courseResource.getCompanionBill();
        companionBills.get(0).setClick(true);
        // The billing default comes from getBillId and is sent as billMethod.
        this.billId = companionBills.get(0).getBillId();
        priceGrid.setIsIntercept(false);
        billAdapter = new BillAdapter(this,context, companionBills, R.layout.item_create_course);
        priceGrid.setAdapter(billAdapter);
    }

    @Override
    public void initData() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The shared top bar is hidden; the title is still set on it.
        TopBarHelper.bind((Activity) this).setTopBarVisibility(View.GONE);
        TopBarHelper.bind((Activity) this).setTitle(getResources().getString(R.string.build_read));

        subjectGrid = (NoScrollGridView) findViewById(R.id.gv_subject);
        typeGrid = (NoScrollGridView) findViewById(R.id.gv_course_type);
        tagGrid = (NoScrollGridView) findViewById(R.id.gv_custom_tag);
        levelGrid = (NoScrollGridView) findViewById(R.id.gv_companion_level);
        priceGrid = (NoScrollGridView) findViewById(R.id.gv_price);

        courseLayout = (LinearLayout)findViewById(R.id.ll_course);


        saveView = (TextView)findViewById(R.id.tv_save) ;
        // This activity handles the click, and onClick routes tv_save to submitCourse.
        saveView.setOnClickListener(this);

        titleEdit = (EditText) findViewById(R.id.et_course);
        priceEdit = (EditText) findViewById(R.id.et_course_price);
        priceLayout = (LinearLayout)findViewById(R.id.ll_course_price);
        titleEdit.setOnFocusChangeListener(new CourseTitleFocusListener(this));
        priceEdit.setOnFocusChangeListener(new PriceFocusListener(this));

        // Stored for the adapters built in showCourseResource.
        context = this;


        /**
         * 假数据
         */
        subjects = new ArrayList<>();
        // This local shadows the courseResource field, so the field stays null here; the entry it
        // builds goes only into the subjects list.
        CourseResource courseResource = new CourseResource();
        CourseResource.CompanionSubjectEntity subject4 = courseResource.new CompanionSubjectEntity();
        subject4.setCompanionSubjectVal("2131492957");
        subject4.setCompanionSubjectId("0");
        subject4.setClick(true);
        subjects.add(subject4);


    }

    @Override
    public void initListener() {
        // The presenter is constructed with this activity twice. Loading starts only here, after
        // initData has looked up the grids that showCourseResource fills.
        presenter = new CreateCoursePresenter(this,this);
        presenter.loadCourseResource();
    }

    @Override
    public void onLoadComplete() {
        // Sent through LocalBroadcastManager, so it reaches only receivers registered with that
        // manager in this process. It is sent before finish.
        Intent intent = new Intent("android.intent.action_CREATE_COURSE_SUCCESS");
        broadcastManager.sendBroadcast(intent);
        this.finish();
    }

    /**
     * Returns the tag ids with one trailing comma removed and resets the field to empty. For
     * example, "3,7," returns "3,7", "3,7" is returned as is, and an empty field returns empty. A
     * second call therefore returns empty.
     */
    public String takeSelectedTagIds() {
        if (selectedTagIds.length() <= 0) {
            return "";
        } else {
            if (!selectedTagIds.endsWith(",")) {
                String selectedSubjectStr = selectedTagIds;
                selectedTagIds = "";
                return selectedSubjectStr;
            } else {
                selectedTagIds = selectedTagIds.substring(0, selectedTagIds.length() - 1);
                String selectedSubjectStr = selectedTagIds;
                selectedTagIds = "";
                return selectedSubjectStr;
            }
        }
    }
    /**
     * Same trimming and clearing as takeSelectedTagIds, applied to the tag names.
     */
    public String takeSelectedTagNames() {
        if (selectedTagNames.length() <= 0) {
            return "";
        } else {
            if (!selectedTagNames.endsWith(",")) {
                String selectedSubjectStr = selectedTagNames;
                selectedTagNames = "";
                return selectedSubjectStr;
            } else {
                selectedTagNames = selectedTagNames.substring(0, selectedTagNames.length() - 1);
                String selectedSubjectStr = selectedTagNames;
                selectedTagNames = "";
                return selectedSubjectStr;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the save view is handled here; other ids fall through with no action.
        switch (v.getId()){
            case R.id.tv_save:
                submitCourse();
                break;
        }
    }



}

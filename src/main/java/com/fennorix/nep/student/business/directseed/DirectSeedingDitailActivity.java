/*
 * Reads the course row and other extras, shows the course title and an empty relation list, and
 * makes no request of its own. When a DirectDetailBean is delivered, showData fills the list with
 * its related courses. Errors and messages become toasts.
 */
package com.fennorix.nep.student.business.directseed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.base.mvpbase.MVPBaseActivity;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.bean.DirectDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one live or recorded course. Extras: "bean" (the DirectBean row), "key" (type
 * code), "demand" ("demand" for a recording) and "videoId".
 */
public class DirectSeedingDitailActivity extends MVPBaseActivity implements DirectDetailView<DirectDetailBean> {

    private DirectBean.DataEntity.ListEntity course;
    private String typeCode, demand, videoId;
    private TextView titleView;
    private ListView listView;
    private DirectDetailAdapter detailAdapter;
    private List<DirectDetailBean.DataEntity.RelationTbCourseEntity.ListEntity> relations = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_direct_seeding_detail);
        course = (DirectBean.DataEntity.ListEntity) getIntent().getSerializableExtra("bean");
        typeCode = getIntent().getStringExtra("key");
        demand = getIntent().getStringExtra("demand");
        videoId = getIntent().getStringExtra("videoId");
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.direct_seeding));
        titleView = (TextView) findViewById(R.id.tv_course_title);
        // The "bean" extra may be absent; a null course or title shows an empty title.
        titleView.setText(course == null || course.getCourseTitle() == null ? "" : course.getCourseTitle());
        listView = (ListView) findViewById(R.id.lv_relation);
        detailAdapter = new DirectDetailAdapter(this, relations, R.layout.item_direct_detail);
        listView.setAdapter(detailAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showData(DirectDetailBean bean) {
        // Any level of the bean may be null; if one is, the list keeps its current rows.
        if (bean != null && bean.getData() != null && bean.getData().getRelationTbCourse() != null) {
            detailAdapter.setItems(bean.getData().getRelationTbCourse().getList());
        }
    }

    @Override
    public void showError(String error) {
        // Errors and plain messages are shown the same way, as a toast.
        ToastUtil.showToast(context, error);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void onClick(View v) {
    }
}

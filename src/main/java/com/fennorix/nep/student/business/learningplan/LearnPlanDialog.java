/*
 * Lists the items of one plan task and opens the chosen one. The first constructor takes
 * knowledge-point counts, each opening LearnKnowhowListActivity with plan ids read from that
 * count; the second takes sections, each opening LearningTreasureDetailsActivity when sourceType
 * is "0" and PracticeHomeActivity otherwise, with the dialog's own itemCode and plan ids. onCreate
 * and onItemClick both check counts first, so a non-null counts list decides the mode. Every
 * intent also carries planType, and the dialog closes after starting the activity.
 */
package com.fennorix.nep.student.business.learningplan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureDetailsActivity;
import com.fennorix.nep.student.business.review.practicehome.PracticeHomeActivity;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.LearnKnowhowListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划任务的选择列表：列出一项任务的知识点（打开知识点视频列表）或章节（sourceType "0" 打开视频，其余打开练习），
 * 所选一项以与单项时相同的计划任务参数打开
 */
public class LearnPlanDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Set only by the first constructor; when non-null it wins over sections.
     */
    private List<LearnPlanPandectBean.Count> counts;
    private String sourceType;
    private List<PlanDetailsBean.DataBean.SectionInfoBean> sections;
    private final String planType;
    private final String dayPlanId;
    private final String studyPlanId;
    /**
     * Used only in section mode; each count carries its own item code.
     */
    private String itemCode;

    /**
     * In this mode only planType from these arguments reaches the intents; the day and study plan
     * ids sent come from each Count.
     */
    public LearnPlanDialog(Context context, List<LearnPlanPandectBean.Count> counts, String planType, String dayPlanId, String studyPlanId) {
        super(context, R.style.transparentDialog);
        this.counts = counts;
        this.planType = planType;
        this.dayPlanId = dayPlanId;
        this.studyPlanId = studyPlanId;
    }

    public LearnPlanDialog(Context context, String sourceType, List<PlanDetailsBean.DataBean.SectionInfoBean> sections,
                           String planType, String dayPlanId, String studyPlanId, String itemCode) {
        super(context, R.style.transparentDialog);
        this.sourceType = sourceType;
        this.sections = sections;
        this.planType = planType;
        this.dayPlanId = dayPlanId;
        this.studyPlanId = studyPlanId;
        this.itemCode = itemCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels follow list order, so the tapped position indexes counts or sections directly.
        List<String> names = new ArrayList<>();
        if (counts != null) {
            for (LearnPlanPandectBean.Count count : counts) {
                names.add(count.getResourceName());
            }
        } else if (sections != null) {
            for (PlanDetailsBean.DataBean.SectionInfoBean section : sections) {
                names.add(section.getSection());
            }
        }
        // Built in code with a white background instead of from a layout file.
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // A tap outside closes the dialog without starting anything.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (counts != null) {
            LearnPlanPandectBean.Count count = counts.get(position);
            intent = new Intent(getContext(), LearnKnowhowListActivity.class);
            // The resource id goes out both as the knowhow key and as plantask_sourceid.
            intent.putExtra("learnknowhowkeyid", count.getResourceId());
            intent.putExtra("learnknowhowkeyname", count.getResourceName());
            intent.putExtra("learnknowhowopt", "k");
            intent.putExtra("show_gradeandsubject", "show_gradeandsubject");
            intent.putExtra("plantask_sourceid", count.getResourceId());
            intent.putExtra("plantask_itemcode", count.getItemCode());
            intent.putExtra("plantask_dayplanid", count.getDayPlanId());
            intent.putExtra("plantask_studyplanid", count.getStudyPlanId());
        } else {
            PlanDetailsBean.DataBean.SectionInfoBean section = sections.get(position);
            // Null or any sourceType other than "0" opens practice, with the section id as
            // classId.
            if ("0".equals(sourceType)) {
                intent = new Intent(getContext(), LearningTreasureDetailsActivity.class);
                // The video id is sent under both the activity's extraKey and learnknowhowkeyid.
                intent.putExtra(LearningTreasureDetailsActivity.extraKey, section.getVideoId());
                intent.putExtra("videosystemcode", "3");
                intent.putExtra("videofeaturescode", "PRSV05");
                intent.putExtra("learnknowhowkeyid", section.getVideoId());
            } else {
                intent = new Intent(getContext(), PracticeHomeActivity.class);
                intent.putExtra("classId", section.getSectionId());
            }
            // The section id is the plan task source id in both branches, the video one included.
            intent.putExtra("plantask_sourceid", section.getSectionId());
            intent.putExtra("plantask_itemcode", itemCode);
            intent.putExtra("plantask_dayplanid", dayPlanId);
            intent.putExtra("plantask_studyplanid", studyPlanId);
        }
        // Added in both modes, after the branch-specific extras.
        intent.putExtra("plantask_plantype", planType);
        getContext().startActivity(intent);
        // Dismissed after starting the activity so the list doesn't stay over the new screen.
        dismiss();
    }
}

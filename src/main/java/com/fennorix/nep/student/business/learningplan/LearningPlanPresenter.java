/*
 * Connects LearningPlanView to LearningPlanApi. Each load method shows a loading dialog in start,
 * turns the Response into a bean or passes it on in startFor, and hides the dialog in stop. Every
 * view call checks getView() for null first, so a response that arrives after the view detached is
 * dropped. arrangeItems regroups a fetched list and sets the showTitle and titleSrc flags that
 * LearningPlanAdapter reads.
 */
package com.fennorix.nep.student.business.learningplan;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class LearningPlanPresenter extends BasePresenter<LearningPlanView> {
    private Context context;
    private LearningPlanApi api;
    private VideoTokenApi knowhowList;

    public LearningPlanPresenter(Context context) {
        this.context = context;
        api = new LearningPlanApi();
        knowhowList = new VideoTokenApi();
    }

    /**
     * Cancels any current dialog first, so a second request replaces the first one's dialog
     * instead of adding another.
     */
    private void showLoading() {
        hideLoading();
        if (getView() != null) {
            getView().showLoadingDialog("");
        }
    }

    private void hideLoading() {
        if (getView() != null) {
            getView().cancelLoadingDialog();
        }
    }

    /**
     * Works in place and returns the same list. If both code checks find an item, the item at
     * previewIndex is attached to the one at teachIndex with setPreViewData and removed from the
     * list, so the adapter shows them as one row with a bottom section. When several items match,
     * the last match of each is used. The list and every item's code and cycle must be non-null.
     */
    public List<LearningPlanBean.DataEntity.ItemEntity> arrangeItems(List<LearningPlanBean.DataEntity.ItemEntity> items) {
        Logger.logInfo("配置之前的数据" + items.size());
        int teachIndex = -1;
        int previewIndex = -1;
        boolean isPrepare = false;
        boolean isVideo = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemCode().equals("")) {
                isPrepare = true;
                teachIndex = i;
            }
            if (items.get(i).getItemCode().equals("")) {
                isVideo = true;
                previewIndex = i;
            }
        }
        if (isPrepare && isVideo) {
            items.get(teachIndex).setPreViewData(items.get(previewIndex));
            items.remove(previewIndex);
        }
        Logger.logInfo("配置之后的数据" + items.size());
        List<LearningPlanBean.DataEntity.ItemEntity> dayPlans = new ArrayList<>();
        List<LearningPlanBean.DataEntity.ItemEntity> weekPlans = new ArrayList<>();
        List<LearningPlanBean.DataEntity.ItemEntity> otherPlans = new ArrayList<>();
        // Splits by itemCycle: "1" goes to day, "2" to week and anything else to other, keeping
        // the order within each group. For example, cycles 2,1,3,1 become 1,1,2,3, with headers on
        // positions 0, 2 and 3.
        for (int i = 0; i < items.size(); i++) {
            String cycle = items.get(i).getItemCycle();
            if (cycle.equals("1")) {
                dayPlans.add(items.get(i));
            } else if (cycle.equals("2")) {
                weekPlans.add(items.get(i));
            } else {
                otherPlans.add(items.get(i));
            }
        }
        // The list is cleared and refilled, so the caller's own reference now holds the grouped
        // order.
        items.clear();
        if (dayPlans.size() > 0) {
            dayPlans.get(0).setTitleSrc(R.drawable.day_plan);
            dayPlans.get(0).setShowTitle(true);
            items.addAll(dayPlans);
        }
        if (weekPlans.size() > 0) {
            weekPlans.get(0).setTitleSrc(R.drawable.week_plan);
            weekPlans.get(0).setShowTitle(true);
            items.addAll(weekPlans);
        }
        if (otherPlans.size() > 0) {
            // The other group reuses the week_plan header drawable.
            otherPlans.get(0).setTitleSrc(R.drawable.week_plan);
            otherPlans.get(0).setShowTitle(true);
            items.addAll(otherPlans);
        }
        return items;
    }

    /**
     * 加载学习计划
     */
    public void loadPlan() {
        // Requests the plan with isIndex 1. A null response from a failed request and an
        // unsuccessful response both reach the view as showLearningPlan(null).
        api.loadLearningPlanByIndex(new Controller<Response>() {

            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                if (response != null){
                    if (response.isSucceed()) {
                        Gson gson = new Gson();
                        LearningPlanBean planBean = gson.fromJson(response.getJson(), LearningPlanBean.class);
                        if (getView()!=null){
                            getView().showLearningPlan(planBean);
                        }
                    } else if (getView() != null) {
                        getView().showLearningPlan((LearningPlanBean) null);
                    }
                }else if (getView() != null) {
                    getView().showLearningPlan((LearningPlanBean) null);
                }
            }

            @Override
            public void stopFor(Response o) {

            }

            @Override
            public void stop() {
                // The loading dialog is hidden here rather than in startFor.
                hideLoading();
            }
        }, 1);
    }

    /**
     * 查询单条学习计划明细
     */
    public void loadPlanForItem(String itemCode) {
        api.loadPlanByItemCode(itemCode, new Controller<Response>() {

            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // Only successful responses reach the view; unsuccessful ones are not forwarded.
                if(getView()!=null&&response!=null){
                    if (response.isSucceed()) {
                        getView().showResponse(response);
                    }
                }
            }

            @Override
            public void stopFor(Response response) {

            }

            @Override
            public void stop() {
                hideLoading();
            }
        });
    }

    /**
     * 查询某条配置下的计划明细列表
     */
    public void loadFilteredPlan(String itemCode,String sourceType,String suCommodityCode) {
        api.loadPlanByFilters(itemCode, sourceType, suCommodityCode,new Controller<Response>() {

            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // Unlike loadPlan, an unsuccessful response is not passed to the view at all.
                if(getView()!=null&&response!=null){
                    if (response.isSucceed()) {
                        getView().showResult(response);
                    }
                }
            }

            @Override
            public void stopFor(Response response) {

            }

            @Override
            public void stop() {
                hideLoading();
            }
        });
    }

    /**
     * 加载周周通特权内容
     */
    public void loadWeekPassPrivilege() {
        // The same JSON is parsed twice: into WeekPassPrivilegeBean for display, and into
        // WeekPrivilegeBean, which is serialized back to JSON and stored in UserSession before the
        // view is updated.
        api.loadLearningPlan(new Controller<Response>() {

            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                if(getView()!=null&&response!=null){
                    if (response.isSucceed()) {
                        String json = response.getJson();
                        WeekPassPrivilegeBean privilege = new Gson().fromJson(json, WeekPassPrivilegeBean.class);
                        if (privilege != null) {
                            WeekPrivilegeBean weekPrivilege = new Gson().fromJson(json, WeekPrivilegeBean.class);
                            UserSession.setPrivilege(new Gson().toJson(weekPrivilege));
                            getView().showPrivilege(privilege);
                        }
                    } else {
                        // The toast uses the presenter's context, but it only appears while a view
                        // is attached, because the outer check covers this branch.
                        ToastUtil.showToast(context, context.getString(R.string.no_weekpass_info));
                    }
                }
            }

            @Override
            public void stopFor(Response response) {

            }

            @Override
            public void stop() {
                hideLoading();
            }
        });
    }
}

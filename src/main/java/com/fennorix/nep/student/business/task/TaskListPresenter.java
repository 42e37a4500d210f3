/*
 * Drives the weekly task screen. Each load method sends one request through TaskRepository with a
 * Controller. Its start and stop show and cancel the loading dialog, its startFor turns a
 * successful response into beans for the TaskView, and its stopFor passes the response to
 * ResponseHandler. Task lists are regrouped by reward cycle before display. The week-pass
 * privilege response is shown and also stored in UserSession.
 */
package com.fennorix.nep.student.business.task;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.LuckyBean;
import com.fennorix.nep.student.bean.TaskListBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class TaskListPresenter extends BasePresenter<TaskView> {
    private TaskRepository mRepository;
    private Context mContext;

    public TaskListPresenter(Context context) {
        mContext = context;
        mRepository = new TaskRepository();
    }

    /**
     * 对任务列表按奖励周期0、1、2、3的顺序分组排序,每组第一项标记为组首
     * @param list
     */
    private void sortTaskList(List<TaskListBean.DataEntity.TaskListEntity> list) {
        // There is one bucket per reward cycle value. The source list is cleared and refilled from
        // these buckets, so the caller's own list object is reordered in place.
        List<TaskListBean.DataEntity.TaskListEntity> week1List= new ArrayList<>();
        List<TaskListBean.DataEntity.TaskListEntity> week2List = new ArrayList<>();
        List<TaskListBean.DataEntity.TaskListEntity> week3List = new ArrayList<>();

        List<TaskListBean.DataEntity.TaskListEntity> week0List = new ArrayList<>();

        for(int i = 0 ; i < list.size(); i++) {
            // Every entry is first marked "1", meaning not first in its group. Afterwards only the
            // first entry of each non-empty bucket is set to "0".
            list.get(i).setIsGroupFirst("1");

            // Unless CommonUtils.isSpecialUserType returns true, entries with item code INC00009
            // are dropped from the list entirely.
            if(!CommonUtils.isSpecialUserType() && "INC00009".equals(list.get(i).getIncentiveItemCode())) {
                continue;
            }

            // Entries whose cycle is not exactly "0", "1", "2" or "3", including a null cycle,
            // match no branch and are lost when the list is cleared.
            if("1".equals(list.get(i).getRewardCycle())) {
                week1List.add(list.get(i));
            } else if("2".equals(list.get(i).getRewardCycle())) {
                week2List.add(list.get(i));
            } else if("3".equals(list.get(i).getRewardCycle())) {
                week3List.add(list.get(i));
            } else if("0".equals(list.get(i).getRewardCycle())) {
                week0List.add(list.get(i));
            }
        }

        // Example: cycles [2, 0, 2, 9] come out as [0, 2, 2]. The 9 entry is removed, and
        // isGroupFirst is "0" on the cycle-0 entry and on the first cycle-2 entry.
        list.clear();

        // Groups are appended in the order 0, 1, 2, 3 whatever the input order. An empty group
        // adds nothing and marks nothing.
        if(week0List.size() > 0) {
            week0List.get(0).setIsGroupFirst("0");
            list.addAll(week0List);
        }

        if(week1List.size() > 0) {
            week1List.get(0).setIsGroupFirst("0");
            list.addAll(week1List);
        }

        if(week2List.size() > 0) {
            week2List.get(0).setIsGroupFirst("0");
            list.addAll(week2List);
        }

        if(week3List.size() > 0) {
            week3List.get(0).setIsGroupFirst("0");
            list.addAll(week3List);
        }
    }

    public void loadWeekPassPrivilege() {
        mRepository.requestWeekPassPrivilege(new Controller<Response>() {
            @Override
            public void start() {
                // Uses the helpers that check for a null view, instead of the isViewAttached
                // checks the other loaders use.
                showLoading("");
            }

            @Override
            public void startFor(Response response) {
                // A failed response only shows the no_weekpass_info toast and skips parsing.
                if(!response.isSucceed()){
                    ToastUtil.showToast(mContext,mContext.getString(R.string.no_weekpass_info));
                    return;
                }
                String stringPri = response.getJson();

                // A null bean, as Gson returns for empty JSON, leaves both the tab and the session
                // untouched.
                WeekPassPrivilegeBean bean = new Gson().fromJson(stringPri, WeekPassPrivilegeBean.class);
                if (bean != null) {
                    // The same JSON is parsed again as WeekPrivilegeBean and saved to UserSession
                    // as that bean's JSON, so only the fields that bean declares are stored.
                    WeekPrivilegeBean privilegeBean = new Gson().fromJson(stringPri, WeekPrivilegeBean.class);
                    UserSession.setPrivilege(new Gson().toJson(privilegeBean));
                    getView().showWeekPassTab(bean);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(mContext, response);
            }
        });
    }

    /**
     * gradeId is sent to the repository as is. The sorted list is written back into the bean
     * before showTaskList.
     */
    public void loadTaskList(String gradeId) {
        if(mRepository != null) {
            mRepository.requestTasksByGrade(new Controller<Response>() {
                @Override
                public void start() {
                    if(isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // A null or unsuccessful response, or one that arrives after the view
                    // detaches, shows nothing.
                    if(response != null && response.isSucceed() && isViewAttached()){
                        String obj = response.getJson();
                        TaskListBean bean = new Gson().fromJson(obj, TaskListBean.class);
                        if(bean != null){
                            // Sorting is skipped when the task list is missing or empty, but the
                            // bean is still passed to showTaskList.
                            if(bean.getData() != null && bean.getData().getTaskList() != null && bean.getData().getTaskList().size() > 0) {
                                sortTaskList(bean.getData().getTaskList());
                            }
                            getView().showTaskList(bean);
                        }
                    }
                }

                @Override
                public void stop() {
                    if(isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(mContext, response);
                }
            }, gradeId);
        }

    }

    /**
     *
     * @param incentiveItemCode 激励措施编号
     * @param sourceId 来源id
     * @param context
     */
    public void queryIncentiveItem(String incentiveItemCode, String sourceId, String context){
        if(mRepository != null){
            mRepository.requestIncentives(new Controller<Response>() {
                @Override
                public void start() {
                    if(isViewAttached()){
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // The raw Response goes to the view without being parsed.
                    if(response.isSucceed() && isViewAttached()){
                        getView().showRewardResult(response);
                    }
                }

                @Override
                public void stop() {
                    if(isViewAttached()){
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(mContext, response);
                }
            },incentiveItemCode,sourceId, context);
        }

    }

    /**
     * 拉取抽奖信息
     * @param incentiveItemCode
     */
    public void loadLuckyInfo(String incentiveItemCode) {
        if (mRepository != null) {
            mRepository.requestLuckyDraw(new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // Only a successful response reaches the view. Its JSON is logged at info
                    // level and then parsed into a LuckyBean.
                    if (response != null && response.isSucceed() && isViewAttached()) {
                        if (response.isSucceed()) {
                            String str = response.getJson();
                            Log.i("info",""+str);
                            LuckyBean bean = new Gson().fromJson(str, LuckyBean.class);
                            if (getView() != null) {
                                getView().showLuckyDraw(bean);
                            }
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(mContext, response);
                }

            },incentiveItemCode);
        }
    }

    /**
     * Wrappers around the view's dialog methods that check for a null view, used by the week-pass
     * request.
     */
    public void showLoading(String msg){
        if(getView() != null){
            getView().showLoadingDialog(msg);
        }
    }

    public void hideLoading(){
        if(getView() != null){
            getView().cancelLoadingDialog();
        }
    }
}

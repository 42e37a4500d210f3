/*
 * Connects the home view to its data sources: view calls go to SuperHomeModelImpl or to two
 * LearningPlanApi instances, and their results come back here to be forwarded to SuperHomeView.
 * The model receives this object as its HttpCallback, so loading, progress and error hooks also
 * arrive here and map to the view's dialog and toast methods. Learning-plan and user-info loads
 * write fields into UserSession before they notify the view.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.learningplan.LearningPlanApi;
import com.fennorix.nep.student.business.learningplan.LearningPlanBean;
import com.fennorix.nep.student.business.learningplan.constitute.PlanUserInfoBean;
import com.fennorix.nep.student.utils.Logger;

public class SuperHomePresenterImpl extends BasePresenter implements SuperHomePresenter {
    private SuperHomeView superHomeView;
    private SuperHomeModel model;
    private Gson gson;
    private LearningPlanApi learningPlanManager;
    /**
     * Same simple type name as learningPlanManager's but from another package, hence the fully
     * qualified name; only loadUserInfo uses it.
     */
    private com.fennorix.nep.student.business.learningplan.constitute.LearningPlanApi planUserInfoManager;

    public SuperHomePresenterImpl(Context context, SuperHomeView view) {
        super(context, view);
        this.superHomeView = view;
        gson = new Gson();
        // Passing this routes the model's results and HTTP callbacks back into this presenter.
        model = new SuperHomeModelImpl(context, this);
        learningPlanManager = new LearningPlanApi();
        planUserInfoManager = new com.fennorix.nep.student.business.learningplan.constitute.LearningPlanApi();
    }

    @Override
    public void hideLoading() {
        superHomeView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int total) {
        superHomeView.onProgress(progress, total);
    }

    @Override
    public void showHomeData(Object object) {
        superHomeView.showHomeData(object);
    }

    @Override
    public void showLoading(String message) {
        superHomeView.showLoadingDialog(message);
    }

    public void submitIncentive(String incentiveItemCode, String sourceId, String context) {
        model.submitIncentive(incentiveItemCode, sourceId, context);
    }

    public void loadHomeData() {
        model.loadHomeData();
    }

    @Override
    public void showWeekPassData(Object object) {
        superHomeView.showPlanDetail(object);
    }

    @Override
    public void showError(String errorMessage) {
        superHomeView.showToastMessage(errorMessage);
    }

    public void loadLearningPlan() {
        // start shows the loading dialog and stop hides it, bracketing the request.
        learningPlanManager.loadLearningPlanByIndex(new Controller<com.fennorix.android.bean.Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(com.fennorix.android.bean.Response response) {
                // The view gets exactly one showLearningPlan call: the parsed bean on success, or
                // null for a null or unsuccessful response; isCustomized is saved only when the
                // bean and its data are both non-null.
                if (response != null) {
                    if (response.isSucceed()) {
                        LearningPlanBean bean = gson.fromJson(response.getJson(), LearningPlanBean.class);
                        if (bean != null && bean.getData() != null) {
                            UserSession.setIsCustomized(bean.getData().getIsCustomized());
                        }
                        superHomeView.showLearningPlan(bean);
                    } else {
                        superHomeView.showLearningPlan(null);
                    }
                } else {
                    superHomeView.showLearningPlan(null);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(com.fennorix.android.bean.Response response) {

            }
        }, 0);
    }

    @Override
    public void showLuckyDraw(Object object) {
        // Lottery results are routed to the view's showWeekPassInfo.
        superHomeView.showWeekPassInfo(object);
    }

    @Override
    public void showIncentiveResult(Object object) {
        superHomeView.showIncentiveResult(object);
    }

    public void drawLottery(String incentiveItemCode) {
        model.drawLottery(incentiveItemCode);
    }

    public void loadUserInfo() {
        planUserInfoManager.loadGrades(new Controller<com.fennorix.android.bean.Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(com.fennorix.android.bean.Response response) {
                // The userInfo entry of the response data is re-serialized and parsed into
                // PlanUserInfoBean, whose fields fill the session. onUserInfoLoaded fires for any
                // non-null response, successful or not, but never for null.
                if (response != null) {
                    if (response.isSucceed()) {
                        String json = gson.toJson(response.getData().get("userInfo"));
                        Logger.logInfo(json + "");
                        PlanUserInfoBean bean = gson.fromJson(json, PlanUserInfoBean.class);
                        if (bean != null) {
                            UserSession.setCodeName(bean.getAreaName());
                            UserSession.setCodeNum(bean.getAreaCode());
                            UserSession.setRecentScore(bean.getAchievement());
                            // The grade saved here is what loadHomeData later sends as gradeId, so
                            // loading user info first changes the home request.
                            UserSession.setGrade(bean.getCalss());
                            UserSession.setWeaknessGrade(bean.getWeakCourse());
                        }
                    }
                    superHomeView.onUserInfoLoaded();
                }

            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(com.fennorix.android.bean.Response response) {

            }
        });
    }

    public void loadWeekPassPrivilege() {
        model.loadWeekPassPrivilege();
    }
}

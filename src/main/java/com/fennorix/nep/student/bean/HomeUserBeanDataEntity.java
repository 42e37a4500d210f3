/*
 * Groups the user payload into three parts, a HomeUserLevel, a HomeUserPrivilege and a
 * HomeUserReward. Each part is stored by reference and stays null until its setter runs, so
 * callers that read nested values need to check each part for null.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomeUserBeanDataEntity implements Serializable {
    private HomeUserLevel level;
    private HomeUserPrivilege privilege;
    private HomeUserReward reward;

    public HomeUserLevel getLevel() {
        return level;
    }

    public void setLevel(HomeUserLevel level) {
        this.level = level;
    }

    public HomeUserPrivilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(HomeUserPrivilege privilege) {
        this.privilege = privilege;
    }

    public HomeUserReward getReward() {
        return reward;
    }

    public void setReward(HomeUserReward reward) {
        this.reward = reward;
    }
}

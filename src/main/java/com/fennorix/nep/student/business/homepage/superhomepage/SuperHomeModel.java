/*
 * Network operations behind the home screen: home data, lottery draw, incentive submission and
 * week-pass privileges, each reporting back through the presenter.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

public interface SuperHomeModel {

    void loadHomeData();

    void drawLottery(String incentiveItemCode);

    void submitIncentive(String incentiveItemCode, String sourceId, String context);

    void loadWeekPassPrivilege();
}

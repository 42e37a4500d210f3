/*
 * Carries the hometown choice back into AuthenticationActivity: on a "getbean" broadcast it reads
 * a serialized AuthenticationBean, shows its three area names and copies their numbers and names
 * into the activity's bean, which confirm later submits.
 */
package com.fennorix.nep.student.business.mine.authenticationFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.nep.student.bean.AuthenticationBean;

class MyBroadcastReciver extends BroadcastReceiver {
    final AuthenticationActivity activity;

    MyBroadcastReciver(AuthenticationActivity authenticationActivity) {

        this.activity = authenticationActivity;
    }

    /**
     * 接收广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("getbean")) {
            AuthenticationBean bean = (AuthenticationBean) intent.getSerializableExtra("bean");//得到传过来的值，赋值
            //拼接需要显示的地址
            String address = bean.getFirstareaName()+","+bean.getSecondareaName()+","+bean.getThirdareaName();
            activity.hometownText.setText(address);

            activity.bean.setFirstareaNum(bean.getFirstareaNum());
            activity.bean.setFirstareaName(bean.getFirstareaName());

            activity.bean.setSecondareaNum(bean.getSecondareaNum());
            activity.bean.setSecondareaName(bean.getSecondareaName());

            activity.bean.setThirdareaNum(bean.getThirdareaNum());
            activity.bean.setThirdareaName(bean.getThirdareaName());
        }
    }
}

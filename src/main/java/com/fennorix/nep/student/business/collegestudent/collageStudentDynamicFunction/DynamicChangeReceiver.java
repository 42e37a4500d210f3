/*
 * Relays the CHANGE_MY_DYNAMIC broadcast to the dynamic screen it was built with, making that
 * activity clear its list and reload from page one; any other action is ignored.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

	/**
	 * 接收刷新我的动态的广播，重新加载动态列表
	 */
	class DynamicChangeReceiver extends BroadcastReceiver {
		final CollageStudentDynamicActivity activity;

		DynamicChangeReceiver(CollageStudentDynamicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//接收刷新我的动态的广播
			if ("android.intent.action.CHANGE_MY_DYNAMIC".equals(action))  {
				activity.reloadData();
			}
		}
	}

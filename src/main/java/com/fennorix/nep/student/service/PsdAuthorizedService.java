/*
 * A bound service whose binder, on each login result, sends a local broadcast with action
 * "authorizationLogin", mapping status 1 to "bhLoginSuccess" and any other status to
 * "bhLoginFail", and passing the ticket along unchanged.
 */
package com.fennorix.nep.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fennorix.remote.BasePresenter;

public class PsdAuthorizedService extends Service{

	private IBinder authorizedBinder =new BasePresenter.AdvertisementClickListener(){

		@Override
		public void onLoginResult(int status, String ticket) {
			Log.d("tag","status = "+status+"--------ticket = "+ticket);
			String theStatus="";
			Intent intent = new Intent();
			intent.setAction("authorizationLogin");
			switch (status){
			case 1:
				theStatus="bhLoginSuccess";
				break;
			default:
				theStatus="bhLoginFail";
				break;
			}
			intent.putExtra("loginStatus",theStatus);
			intent.putExtra("loginTicket",ticket);
			// LocalBroadcastManager delivers only within this app's process, so receivers must
			// register through LocalBroadcastManager for the same action to see the result.
			LocalBroadcastManager.getInstance(PsdAuthorizedService.this).sendBroadcast(intent);
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return authorizedBinder;
	}
	
}

/*
 * Service with no behaviour of its own; it refuses binding, since onBind returns null.
 */
package com.fennorix.nep.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定时器服务, started by GlobalApplication.onCreate with startService; nothing binds it.
 */
public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

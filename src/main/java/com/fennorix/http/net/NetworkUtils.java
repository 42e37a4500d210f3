/*
 * Connectivity helpers built on ConnectivityManager. One reports whether any network is connected,
 * and the other reports whether the active network is Wi-Fi.
 */
package com.fennorix.http.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * 判断是否有网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or a null network list falls through to false.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true as soon as any listed network is CONNECTED, even one that is
					// not the active network.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		@SuppressWarnings("deprecation")
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network; otherwise true only for TYPE_WIFI.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}

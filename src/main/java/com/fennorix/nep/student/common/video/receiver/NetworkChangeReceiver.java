/*
 * Records network reachability on each broadcast. It asks NetMonitor whether a connection exists
 * and stores the answer in the shared FlagHolder flag: true when available, false otherwise.
 */
package com.fennorix.nep.student.common.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.nep.student.common.video.state.FlagHolder;
import com.zalrerex.utils.NetMonitor;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetMonitor.isNetworkAvailable(context)) { // 判断当前是否存在网络连接
            FlagHolder.setFlag(true);
        } else {
            FlagHolder.setFlag(false);
        }
    }
}

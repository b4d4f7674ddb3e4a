/*
 * Turns connectivity broadcasts into one of three network states, stores it in the static
 * netStatus, and reports it both to the listener set on this instance, if any, and on
 * RxFlowableBus under the tag "netWork". The state is worked out again on every broadcast from the
 * mobile, wifi and active NetworkInfo, so it reflects only the latest broadcast received.
 */
package com.meltevio.ttyj.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    public static boolean updateSuccess = false;

    public static final int NETSTATUS_INAVAILABLE = 0;
    public static final int NETSTATUS_WIFI = 1;
    public static final int NETSTATUS_MOBILE = 2;

    /**
     * Static, so it holds the state decided by whichever receiver instance ran last; it reads
     * unavailable until the first broadcast arrives.
     */
    public static int netStatus = NETSTATUS_INAVAILABLE;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        //获取连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取移动网络连接的信息
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //获取wifi网络连接的信息
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //获取当前正在使用的网络连接的信息
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, mobile is tested before wifi, so when both are connected or
        // connecting the state is mobile. A network that is still connecting already counts as
        // available.
        if (activeNetworkInfo == null) {
            //判断手机上的移动网络和wifi是否连接，只要有一个连上就算有网
            if ((mobileNetworkInfo != null && (mobileNetworkInfo.isConnected()
                    || mobileNetworkInfo.isConnectedOrConnecting()))) {
                netStatus = NETSTATUS_MOBILE;
            } else if (wifiNetworkInfo != null && (wifiNetworkInfo.isConnected()
                    || wifiNetworkInfo.isConnectedOrConnecting())) {
                netStatus = NETSTATUS_WIFI;
            } else {
                netStatus = NETSTATUS_INAVAILABLE;
            }
        } else {
            //判断当前网络是否已经连接
            if (!activeNetworkInfo.isConnected() && !activeNetworkInfo.isConnectedOrConnecting()) {
                netStatus = NETSTATUS_INAVAILABLE;
            } else if (mobileNetworkInfo != null
                    && (mobileNetworkInfo.isConnected() || mobileNetworkInfo.isConnectedOrConnecting())) {
                netStatus = NETSTATUS_MOBILE;
            } else {
                // Any live active network is reported as wifi while mobile is down, whatever its
                // actual type.
                netStatus = NETSTATUS_WIFI;
            }
        }
        if(mINetStatusListener != null){
            mINetStatusListener.getNetState(netStatus);
        }
        Log.i("vvvvvvvvvvvvvvvvvv","0");
        // The bus uses its own numbers, not the NETSTATUS constants: unavailable is 0, mobile is 1
        // and wifi is 2, so subscribers to "netWork" must read these values.
        if(netStatus == NETSTATUS_INAVAILABLE){
            Log.i("vvvvvvvvvvvvvvvvvv","0==");
            RxFlowableBus.getInstance().post("netWork", 0);
        }else if(netStatus == NETSTATUS_MOBILE){
            RxFlowableBus.getInstance().post("netWork",1);
        }else {
            RxFlowableBus.getInstance().post("netWork",2);
        }
    }

    public interface INetStatusListener {
        void getNetState(int netStatus);
    }

    /**
     * Held per instance, unlike netStatus; while it is null only the bus is told.
     */
    private ConnectionChangeReceiver.INetStatusListener mINetStatusListener;

    public void setNetStateListener(ConnectionChangeReceiver.INetStatusListener listener) {
        mINetStatusListener = listener;
    }
}

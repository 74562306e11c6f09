/*
 * Client side of the binding: on connect it wraps the IBinder as an AutoSdkAidlInterface and tells
 * the listener true, and on disconnect it tells the listener false. Both callbacks check a
 * SwordSwitches bit first and return early when SwordProxy handles the call.
 */
package cn.zenrevik.autosdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AutoSdkServiceConnection implements ServiceConnection {
    private AutoSdkAidlInterface service;
    private ConnectionListener listener;

    /**
     * Private, so instances can only be made from within this class.
     */
    private AutoSdkServiceConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[3] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{name, binder}, this, 26).isSupported) {
            return;
        }

        // asInterface returns the local binder itself in the same process, or a proxy across
        // processes.
        service = AutoSdkAidlInterface.Stub.asInterface(binder);
        Log.e("AutoSdkService", "音乐盒后台服务连接成功");
        // With no listener set, the connection is stored but no one is notified.
        if (listener != null) {
            listener.onConnectionChanged(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[4] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(name, this, 37).isSupported) {
            return;
        }

        Log.e("AutoSdkService", "音乐盒后台服务断开");
        if (listener != null) {
            listener.onConnectionChanged(false);
        }
    }
}

/*
 * Base service that owns the play binder. onCreate builds an AIDLPlayContentInterfaceImp and
 * stores this service in a static field, and onBind returns that binder. Subclasses reach the same
 * binder through getIBinder once super.onCreate has run.
 */
package cn.zenrevik.service.remote;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import cn.zenrevik.service.BaseService;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RemoteServiceWrap extends BaseService {
    /**
     * Null until onCreate runs and never cleared in this class, so it can outlive the service.
     */
    private static RemoteServiceWrap instance;
    private AIDLPlayContentInterfaceImp playContentInterface;

    public static RemoteServiceWrap getInstance() {
        return instance;
    }

    public IBinder getIBinder() {
        // Returns null before onCreate has created the binder.
        return this.playContentInterface;
    }

    @Override
    @Nullable
    public final IBinder onBind(Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1715] >> 5 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(intent, this, 13726);
            if (proxy.isSupported) {
                return (IBinder) proxy.result;
            }
        }
        return getIBinder();
    }

    @Override
    public void onCreate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1716] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13733).isSupported) {
            return;
        }
        super.onCreate();
        // The binder is created before the instance is published, so getInstance().getIBinder() is
        // non-null once the instance is visible. Each onCreate replaces both.
        this.playContentInterface = new AIDLPlayContentInterfaceImp();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1717] >> 2 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, 13739);
            if (proxy.isSupported) {
                // A handled proxy result must be an Integer start mode; otherwise the call falls
                // through to BaseService.
                return ((Integer) proxy.result).intValue();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}

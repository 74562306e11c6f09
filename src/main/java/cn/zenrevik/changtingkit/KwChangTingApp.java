/*
 * Wraps another BaseKuwoApp, passing it to the superclass and keeping it as delegate, and forwards
 * channel, notification and Application lookups to it. onCreate runs the superclass setup and then
 * picks an App2 initialisation by process: the full init in the process checked against the
 * package name, the defaults init in a process whose name ends with :ct, and neither in any other
 * process. Every method except the constructor first checks a bit of SwordSwitches.switches1; when
 * that bit is set and SwordProxy reports isSupported, it uses the proxy's result instead of its
 * own body.
 */
package cn.zenrevik.changtingkit;

import android.app.Application;
import android.app.Notification;
import android.text.TextUtils;

import app.core.App2;

import cn.zenrevik.base.BaseKuwoApp;
import cn.zenrevik.base.util.ProcessUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KwChangTingApp extends BaseKuwoApp {
    private static final String PROCESS_SUFFIX = ":ct";
    private BaseKuwoApp delegate;

    public KwChangTingApp(BaseKuwoApp app) {
        super(app);
        delegate = app;
    }

    @Override
    public String getChannel() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1332] >> 0 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10657);
            if (_ret.isSupported) return (String) _ret.result;
        }

        return delegate.getChannel();
    }

    @Override
    public Notification createNotification() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1332] >> 4 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10661);
            if (_ret.isSupported) return (Notification) _ret.result;
        }

        return delegate.createNotification();
    }

    @Override
    public Application getApplication() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1331] >> 5 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10654);
            if (_ret.isSupported) return (Application) _ret.result;
        }

        return delegate.getApplication();
    }

    public boolean isMainProcess() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1333] >> 3 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10668);
            if (_ret.isSupported) return (Boolean) _ret.result;
        }

        String mainProcess = getApplication().getPackageName();
        // A non-empty package name is checked against the current process through
        // ProcessUtils.isCurrentProcess, and an empty name falls back to
        // ProcessUtils.isMainProcess.
        return TextUtils.isEmpty(mainProcess) ? ProcessUtils.isMainProcess(getApplication()) :
                ProcessUtils.isCurrentProcess(getApplication(), mainProcess);
    }

    public boolean isChangTingProcess() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1334] >> 1 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10674);
            if (_ret.isSupported) return (Boolean) _ret.result;
        }

        String pName = ProcessUtils.getProcessNameByPid(getApplication(), android.os.Process.myPid());
        // A process named like com.example:ct matches, while a null or empty name returns false
        // before endsWith is reached.
        return !TextUtils.isEmpty(pName) && pName.endsWith(PROCESS_SUFFIX);
    }

    @Override
    public void onCreate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1331] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 10650).isSupported) {
            return;
        }

        // super.onCreate runs before either App2 call, so the base setup is done by the time App2
        // receives the delegate.
        super.onCreate();
        if(isMainProcess()){
            App2.init(delegate, false);
        }else if(isChangTingProcess()){
            App2.initWithDefaults(delegate);
        }
    }
}

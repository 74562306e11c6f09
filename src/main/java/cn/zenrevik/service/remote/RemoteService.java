/*
 * Runs the remote process's player and download work as an Android service. onCreate creates two
 * message threads and connects the binder built by RemoteServiceWrap to the play thread and to two
 * play managers. onStartCommand optionally enters the foreground and then runs a one-time init
 * that gives the threads to the managers and starts VinylNativeMgr. onDestroy releases these in
 * turn and then ends the process. Every lifecycle method first consults SwordProxy and returns
 * early when the proxy handles the call.
 */
package cn.zenrevik.service.remote;

import app.messaging.MessageThread;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.ThreadWatcher;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.utils.KpkUtil;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.unkeep.mod.vinyl.VinylNativeMgr;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;
import cn.zenrevik.unkeep.service.kwplayer.ExtraPlayManager;
import cn.zenrevik.unkeep.service.kwplayer.MusicPlayManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RemoteService extends RemoteServiceWrap {
    private static final String TAG = "RemoteService";
    private static int threadPriority = 0;
    private ThreadWatcher downTaskThreadWatcher;
    private MessageThread downloadTaskThreadHandler;
    /**
     * Guards init so that repeated onStartCommand calls do not hand the threads to the managers
     * again.
     */
    private boolean inited = false;
    private AIDLPlayContentInterfaceImp playContentInterfaceImp;
    private MessageThread playThreadHandler;
    private ThreadWatcher threadWatcher;

    private void init() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1725] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13806).isSupported) {
            return;
        }
        // Every start command after the first reaches this branch and only logs.
        if (this.inited) {
            Logger2.log(TAG, "inited");
        } else {
            Logger2.log(TAG, "init ");
            this.inited = true;
            // Both play managers and the binder's handler share the single play thread created in
            // initHandlers; downloads get their own thread.
            MusicPlayManager.getInstance().setThreadHandler(this.playThreadHandler);
            ExtraPlayManager.getInstance().setThreadHandler(this.playThreadHandler);
            DownloadManager.setThreadHandler(this.downloadTaskThreadHandler);
            init2496();
        }
    }

    private void init2496() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1729] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13837).isSupported) {
            return;
        }
        VinylNativeMgr.getInstance().init();
    }

    private void initHandlers() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1724] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13800).isSupported) {
            return;
        }
        Logger2.log(TAG, "initHandlers");
        // The null checks make repeated calls keep the existing threads and binder wiring instead
        // of creating new ones.
        if (this.playThreadHandler == null) {
            this.playThreadHandler = new MessageThread("play");
        }
        if (this.downloadTaskThreadHandler == null) {
            this.downloadTaskThreadHandler = new MessageThread("download");
        }
        if (this.playContentInterfaceImp == null) {
            // getIBinder returns the AIDLPlayContentInterfaceImp that RemoteServiceWrap.onCreate
            // created. Running this before super.onCreate would give null and throw at setHandler.
            this.playContentInterfaceImp = (AIDLPlayContentInterfaceImp) getIBinder();
            this.playContentInterfaceImp.setHandler(this.playThreadHandler.getHandler());
            // These are the same singleton managers that init later gives the play thread,
            // registered under keys 1 and 5.
            this.playContentInterfaceImp.addPlayManager(1, MusicPlayManager.getInstance());
            this.playContentInterfaceImp.addPlayManager(5, ExtraPlayManager.getInstance());
        }
    }

    private void release2496() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1729] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13839).isSupported) {
            return;
        }
        VinylNativeMgr.getInstance().release();
    }

    public static void setThreadPriority(int priority) {
        threadPriority = priority;
    }

    private void startForeground() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1720] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13765).isSupported) {
            return;
        }
        Logger2.log(TAG, "startForeground");
        // Below API 26 nothing happens, and the service is not moved to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification createNotification = App.getInstance2().createNotification();
            if (createNotification == null) {
                // Fallback path when the app supplies no notification: it builds a low-importance,
                // silent channel whose id is the package name plus "_tunebox", then a notification
                // on that channel.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String channelId = getPackageName() + "_tunebox";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "tunebox", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(this, channelId);
                builder.setTicker("\u4e50\u76d2\u97f3\u4e50(remote)");
                builder.setContentText("\u597d\u97f3\u8d28,\u7528\u4e50\u76d2(remote)");
                builder.setContentTitle("\u4e50\u76d2\u97f3\u4e50(remote)");
                builder.setSmallIcon(R.drawable.app_logo);
                createNotification = builder.build();
                Logger2.log("MainService", "onCreate notification is null,using tunebox notification");
            }
            // Reached only on API 26 and above, with either the app's notification or the fallback
            // one.
            startForeground(1073741823, createNotification);
            Logger2.log(TAG, "startForeground done");
        }
    }

    @Override
    public void onCreate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1723] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13787).isSupported) {
            return;
        }
        // super.onCreate must come first because it creates the binder that initHandlers reads
        // through getIBinder.
        super.onCreate();
        initHandlers();
        // Starts KpkUtil's fetch after the handlers are set up and before start commands arrive.
        KpkUtil.startFetch();
        Logger2.log(TAG, "onCreate invoked");
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1727] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13821).isSupported) {
            return;
        }
        super.onDestroy();
        Logger2.log(TAG, "onDestroy invoked");
        // Releases in this order: the native vinyl manager, the foreground state, the binder, the
        // play thread, the download thread, and finally DownloadManager.
        release2496();
        // This mirrors the condition under which startForeground posted the notification: the
        // service needs foreground and the API is 26 or higher.
        if (AppInfoUtil.needForegroundService() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        AIDLPlayContentInterfaceImp aIDLPlayContentInterfaceImp = this.playContentInterfaceImp;
        if (aIDLPlayContentInterfaceImp != null) {
            aIDLPlayContentInterfaceImp.release();
            this.playContentInterfaceImp = null;
        }
        MessageThread messageThread = this.playThreadHandler;
        if (messageThread != null) {
            messageThread.quitThread();
            this.playThreadHandler = null;
        }
        MessageThread messageThread2 = this.downloadTaskThreadHandler;
        if (messageThread2 != null) {
            messageThread2.quitThread();
            this.downloadTaskThreadHandler = null;
        }
        DownloadManager.release();
        // Ends the current process once everything above has been released.
        Process.killProcess(Process.myPid());
        System.exit(0);
        this.inited = false;
    }

    @Override
    public void onRebind(Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1726] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(intent, this, 13815).isSupported) {
            return;
        }
        Logger2.log(TAG, "onRebind invoked");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        byte[] switches1 = SwordSwitches.switches1;
        // When the proxy handles the call, its result must be an Integer, and that value is
        // returned instead of the superclass start mode.
        if (switches1 != null && (switches1[1723] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, 13792);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        Logger2.log(TAG, "onStartCommand flags: " + flags + "  startId: " + startId);
        // Foreground is entered before init, and only when AppInfoUtil asks for a foreground
        // service.
        if (AppInfoUtil.needForegroundService()) {
            startForeground();
        }
        // Relies on the thread fields set in onCreate; init passes them to the managers.
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1722] >> 4 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(intent, this, 13781);
            if (proxy.isSupported) {
                // A handled proxy result must be a Boolean, or the cast throws.
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return super.onUnbind(intent);
    }
}

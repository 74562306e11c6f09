/*
 * Hosts the playback side of the app as an Android Service, with static entry points that start
 * it, bind to it and track binding progress in a shared static ConnectStatus. Each start command
 * goes to the foreground when enabled, lazily builds the play and download message threads and
 * their proxies, and connects the remote play service. Once the player is initialized it can
 * resume playback, and it acquires a partial wake lock on a pool thread. Most methods first test a
 * bit in SwordSwitches.switches1; when the bit is set and the SwordProxy call reports it is
 * supported, the method's own body is skipped or the proxy result is returned. All static state
 * outlives individual service instances within the process.
 */
package cn.zenrevik.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import player.callback.PlayerListener;
import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.CrashHandler;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.ProcessUtils;
import cn.zenrevik.unkeep.mod.playcontrol.PlayControlImpl;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;
import cn.zenrevik.unkeep.service.remote.RemoteServiceConnection;
import app.customizer.CustomizerProvider;
import app.messaging.MessageBus;
import app.messaging.MessageThread;
import app.messaging.MessageTypes;
import player.PlayerManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MainService extends Service {
    private static final String AUTO_PLAY_KEY = "isAutoPlay";
    private static final String TAG = "MainService";
    /**
     * Shared by the binding callbacks, startAndBind, disconnect, onDestroy and the remote-connect
     * listener in onStartCommand; isConnected counts both CONNECTED and REBINDING as connected.
     */
    private static ConnectStatus connectStatus = ConnectStatus.NO_CONNECT;
    /**
     * These proxies and threads stay null until initProxies runs from the first onStartCommand, so
     * getPlayProxy and getDownloadProxy return null before that.
     */
    private static DownloadProxy downloadProxy = null;
    private static MessageThread downloadThreadHandler = null;
    private static FmPlayProxy fmPlayProxy = null;
    private static PlayProxy playProxy = null;
    private static MessageThread playThreadHandler = null;
    /**
     * The same instance is passed to bindService and to unbindService in disconnect; the unbind
     * only matches a binding made with this exact object.
     */
    private static KwServiceConnection serviceConnection = new KwServiceConnection();
    /**
     * Set before the wake-lock task is queued and cleared by that task, so start commands arriving
     * meanwhile do not queue a second acquisition.
     */
    private boolean acquiringWakeLock = false;
    /**
     * Created non-reference-counted, so one release in onDestroy frees it however many times
     * acquire ran.
     */
    private PowerManager.WakeLock wakeLock;

    private enum ConnectStatus {
        NO_CONNECT,
        BINDING,
        CONNECTED,
        DISCONNECTED,
        REBINDING
    }

    private static class KwServiceConnection implements ServiceConnection {
        private KwServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            byte[] bArr = SwordSwitches.switches1;
            // When the body runs it logs the previous status and moves to BINDING; only the
            // remote-connect listener in onStartCommand later sets CONNECTED.
            if (bArr == null || ((bArr[1641] >> 3) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{componentName, iBinder}, this, 13132).isSupported) {
                Logger2.info(MainService.TAG, "KwServiceConnection MainService isConnected: " + MainService.connectStatus.name());
                MainService.connectStatus = ConnectStatus.BINDING;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            byte[] bArr = SwordSwitches.switches1;
            if (bArr == null || ((bArr[1640] >> 5) & 1) <= 0 || !SwordProxy.proxyOneArg(componentName, this, 13126).isSupported) {
                // After an unexpected disconnect isConnected returns false, so disconnect will
                // skip unbinding.
                MainService.connectStatus = ConnectStatus.DISCONNECTED;
                Logger2.info(MainService.TAG, "KwServiceConnection MainService onServiceDisconnected");
            }
        }
    }

    /**
     * Starts and binds without resuming playback.
     */
    public static void start() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1648] >> 3) & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 13188).isSupported) {
            startAndBind(false);
        }
    }

    /**
     * Starts the service, then binds to it. autoPlay travels as the auto-play extra that onStartCommand
     * reads.
     */
    private static void startAndBind(boolean autoPlay) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1648] >> 6) & 1) <= 0 || !SwordProxy.proxyOneArg(autoPlay, null, 13191).isSupported) {
            Logger2.info(TAG, "MainService init " + ProcessUtils.getProcessName());
            Context applicationContext = App.getContext().getApplicationContext();
            Intent intent = new Intent(applicationContext, MainService.class);
            intent.putExtra(AUTO_PLAY_KEY, autoPlay);
            Logger2.info(TAG, "isStartServiceInForeground:" + App.getInstance2().isCrashEnabled());
            // Below API 26, or when isCrashEnabled is false, a plain start is used; otherwise
            // startForegroundService, which obliges the service to call startForeground soon, done
            // by startForegroundNotification under the same isCrashEnabled check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !App.getInstance2().isCrashEnabled()) {
                applicationContext.startService(intent);
            } else {
                applicationContext.startForegroundService(intent);
            }
            // Only a successful bind changes status: NO_CONNECT becomes BINDING; any other value,
            // including DISCONNECTED left by a release build's onDestroy, becomes REBINDING.
            if (applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                if (connectStatus == ConnectStatus.NO_CONNECT) {
                    connectStatus = ConnectStatus.BINDING;
                } else {
                    connectStatus = ConnectStatus.REBINDING;
                }
            }
        }
    }

    /**
     * Registers a subscriber that resumes playback through PlayControlImpl, re-registering itself
     * every 300 ms until the control reports isInited. The cast requires
     * PlayerManager.getPlayControl to return a PlayControlImpl.
     */
    private static void continuePlay() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1648] >> 0) & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 13185).isSupported) {
            MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] bArr = SwordSwitches.switches1;
                    if (bArr == null || ((bArr[1638] >> 1) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13106).isSupported) {
                        Logger2.info(MainService.TAG, "contiuePlay");
                        PlayControlImpl playControl = (PlayControlImpl) PlayerManager.getPlayControl();
                        if (!playControl.isInited()) {
                            // Player not ready yet: try again after 300 ms
                            MessageBus.getInstance().addCodeListener(300, this);
                            Logger2.info(MainService.TAG, "contiuePlay init=false, 300ms after try to play");
                            return;
                        }
                        Logger2.info(MainService.TAG, "contiuePlay status: " + playControl.continuePlay());
                    }
                }
            });
        }
    }

    /**
     * Puts the service in the foreground only when isCrashEnabled is true, preferring the
     * notification supplied by App and building a fallback otherwise.
     */
    private void startForegroundNotification() {
        Notification notification;
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1655] >> 2) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13243).isSupported) {
            if (App.getInstance2().isCrashEnabled()) {
                Logger2.info(TAG, "startForeground");
                Notification createNotification = App.getInstance2().createNotification();
                if (createNotification == null) {
                    String channelId = getPackageName() + "_kuwo";
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // From API 26 a notification must name an existing channel, so one is created
                    // first with low importance and no sound; recreating an existing channel id
                    // does not duplicate it. Below API 26 NotificationCompat ignores the channel
                    // id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "example", NotificationManager.IMPORTANCE_LOW);
                        notificationChannel.setSound(null, null);
                        notificationManager.createNotificationChannel(notificationChannel);
                        Notification.Builder builder = new Notification.Builder(this, channelId);
                        builder.setTicker("示例播放器");
                        builder.setContentText("好音质,用示例播放器");
                        builder.setContentTitle("示例播放器");
                        builder.setSmallIcon(cn.zenrevik.kwmusic.car.R.drawable.app_logo);
                        notification = builder.build();
                    } else {
                        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(this, channelId);
                        builder2.setSmallIcon(cn.zenrevik.kwmusic.car.R.drawable.app_logo).setContentTitle("好音质,用示例播放器").setContentText("示例播放器").setTicker("示例播放器").setAutoCancel(true);
                        notification = builder2.build();
                    }
                    Logger2.info(TAG, "onCreate  notification is null,using example notification");
                } else {
                    notification = createNotification;
                }
                // A fixed id means repeated start commands replace the same notification rather
                // than adding new ones.
                startForeground(1073741823, notification);
                Logger2.info(TAG, "startForeground done");
            }
        }
    }

    public static void disconnect() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1650] >> 0) & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 13201).isSupported) {
            boolean isConnected = isConnected();
            Logger2.warn(TAG, "disconnect MainService isConnected: " + isConnected);
            Context applicationContext = App.getContext().getApplicationContext();
            // Unbinding and stopping happen only in CONNECTED or REBINDING, so a service still in
            // BINDING stays bound; the remote disconnect below runs in every case.
            if (isConnected) {
                connectStatus = ConnectStatus.DISCONNECTED;
                App.getContext().getApplicationContext().unbindService(serviceConnection);
                Intent intent = new Intent(applicationContext, MainService.class);
                App.getContext().getApplicationContext().stopService(intent);
            }
            RemoteServiceConnection.getInstance().disconnect(applicationContext);
        }
    }

    public static DownloadProxy getDownloadProxy() {
        return downloadProxy;
    }

    /**
     * Built on first call around whatever playThreadHandler holds at that moment; later calls
     * reuse that same instance.
     */
    public static FmPlayProxy getFmPlayProxy() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1652] >> 1) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, null, 13218);
            if (proxyOneArg.isSupported) {
                return (FmPlayProxy) proxyOneArg.result;
            }
        }
        if (fmPlayProxy == null) {
            fmPlayProxy = new FmPlayProxy(playThreadHandler);
        }
        return fmPlayProxy;
    }

    public static PlayProxy getPlayProxy() {
        return playProxy;
    }

    /**
     * Each piece is created only if still null, so repeated start commands keep the same threads
     * and proxies. The play proxy and the play thread are shared, and the download thread gets a
     * subscriber that runs DownloadManager.init on that thread's handler.
     */
    private static void initProxies() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1653] >> 0) & 1) <= 0 || !SwordProxy.proxyOneArg(null, null, 13225).isSupported) {
            Logger2.info(TAG, "init MainService is initialize playThreadHandler is " + playThreadHandler + " playProxy is " + playProxy + " downloadThreadHandler is " + downloadThreadHandler);
            if (playThreadHandler == null) {
                playThreadHandler = new MessageThread("play");
            }
            if (playProxy == null) {
                playProxy = new PlayProxy(playThreadHandler);
            }
            if (downloadThreadHandler == null) {
                downloadThreadHandler = new MessageThread("download_task");
                MessageBus.getInstance().addHandlerListener(downloadThreadHandler.getHandler(), new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        byte[] bArr = SwordSwitches.switches1;
                        if (bArr == null || ((bArr[1637] >> 4) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13101).isSupported) {
                            DownloadManager.init(MainService.downloadThreadHandler);
                        }
                    }
                });
            }
            if (downloadProxy == null) {
                downloadProxy = new DownloadProxy(downloadThreadHandler);
            }
        }
    }

    public static boolean isConnected() {
        return connectStatus == ConnectStatus.CONNECTED || connectStatus == ConnectStatus.REBINDING;
    }

    /**
     * Counts as connected exactly when RemoteServiceConnection holds a service instance.
     */
    public static boolean isRemoteConnected() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1651] >> 0) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, null, 13209);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        return RemoteServiceConnection.getInstance().getService() != null;
    }

    /**
     * Returns an empty Binder, so bound clients get no callable interface; binding only serves to
     * keep the service alive and report connection.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1652] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(intent, this, 13221);
            if (proxyOneArg.isSupported) {
                return (IBinder) proxyOneArg.result;
            }
        }
        Logger2.info(TAG, "onBind--");
        return new Binder();
    }

    @Override
    public final void onCreate() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1654] >> 5) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13238).isSupported) {
            super.onCreate();
            Logger2.info(TAG, "onCreate  MainService onCreate OSV: " + Build.VERSION.SDK_INT);
            // The playback notification and the media session follow the player from the service's start.
            CustomizerProvider.instance.getNotificationManager().init(getApplicationContext());
            CustomizerProvider.instance.getRouteHelper().connect();
        }
    }

    @Override
    public final void onDestroy() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1656] >> 5) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13254).isSupported) {
            Logger2.info(TAG, " onDestroy ");
            // Passing true also removes the foreground notification.
            stopForeground(true);
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
                this.wakeLock = null;
            }
            // Debug builds reset to NO_CONNECT, so the next startAndBind counts as a first bind
            // rather than REBINDING. They also clear the directory from CacheDirPaths.getDirectory(14).
            if (App.isDebug()) {
                // Returning here skips the DISCONNECTED assignment below.
                connectStatus = ConnectStatus.NO_CONNECT;
                FileUtils.deleteFile(CacheDirPaths.getDirectory(14));
                return;
            }
            // With DISCONNECTED, the next successful bind in startAndBind records REBINDING.
            connectStatus = ConnectStatus.DISCONNECTED;
        }
    }

    @Override
    public final void onLowMemory() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr == null || ((bArr[1659] >> 3) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13276).isSupported) {
            // Sets the crash-handler flag, then delivers notifyLowMemory to PlayerListener
            // subscribers of typeF before asking the runtime to collect garbage.
            CrashHandler.isCrashHandled = true;
            MessageBus.getInstance().addUniqueListener(MessageTypes.typeF, new MessageBus.TypedSubscriber<PlayerListener>() {
                @Override
                public void call() {
                    byte[] bArr = SwordSwitches.switches1;
                    if (bArr == null || ((bArr[1639] >> 7) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13120).isSupported) {
                        ob.notifyLowMemory();
                    }
                }
            });
            super.onLowMemory();
            System.gc();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1657] >> 4) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{intent, flags, startId}, this, 13261);
            if (proxyMoreArgs.isSupported) {
                return (Integer) proxyMoreArgs.result;
            }
        }
        // Foreground comes first because startForegroundService requires it promptly, and the
        // proxies must exist before the remote listener or continuePlay use them.
        startForegroundNotification();
        initProxies();
        // A restart of this sticky service delivers a null intent, which reads as autoPlay false.
        boolean autoPlay = intent != null ? intent.getBooleanExtra(AUTO_PLAY_KEY, false) : false;
        Logger2.info(TAG, "init Try to connect Remote Play Service and AutoPlay is : " + autoPlay);
        // With no remote service yet, connection status and auto-play wait for the onConnected
        // callback.
        if (RemoteServiceConnection.getInstance().getService() == null) {
            Logger2.info(TAG, "onStartCommand remote onBound 0");
            RemoteServiceConnection.getInstance().connect(App.getContext(), new BaseServiceConnection.OnConnectedListener() {
                @Override
                public void onConnected() {
                    byte[] bArr = SwordSwitches.switches1;
                    if (bArr == null || ((bArr[1639] >> 3) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13116).isSupported) {
                        Logger2.info(MainService.TAG, "onStartCommand remote onBound 1");
                        // Example: start from NO_CONNECT sets BINDING, so observers get
                        // notifyServiceConnected and the status becomes CONNECTED; if the status
                        // were already CONNECTED, no notification is sent.
                        if (MainService.connectStatus == ConnectStatus.BINDING || MainService.connectStatus == ConnectStatus.REBINDING) {
                            MessageBus.getInstance().addListener(MessageTypes.typeF, new MessageBus.TypedSubscriber<PlayerListener>() {
                                @Override
                                public void call() {
                                    byte[] bArr = SwordSwitches.switches1;
                                    if (bArr == null || ((bArr[1638] >> 3) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13108).isSupported) {
                                        ob.notifyServiceConnected();
                                        Logger2.debug(MainService.TAG, "onServiceConnected--");
                                    }
                                }
                            });
                        }
                        MainService.connectStatus = ConnectStatus.CONNECTED;
                        if (autoPlay) {
                            MainService.continuePlay();
                        }
                    }
                }
            });
        } else {
            // The remote service is already present, so connectStatus is left unchanged and only
            // auto-play is handled.
            Logger2.info(TAG, "onStartCommand remote onBound 2");
            if (autoPlay) {
                continuePlay();
            }
        }
        // Forwards the intent, which can be null after a sticky restart.
        App.getInstance2().onNewIntent(intent);
        if (!this.acquiringWakeLock && this.wakeLock == null) {
            this.acquiringWakeLock = true;
            KwThreadPool.runThread(new Runnable() {
                @Override
                public void run() {
                    byte[] bArr = SwordSwitches.switches1;
                    if (bArr == null || ((bArr[1639] >> 4) & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 13117).isSupported) {
                        // Rechecked on the pool thread because another start command may have set
                        // the lock since this task was queued.
                        if (MainService.this.wakeLock == null) {
                            try {
                                PowerManager powerManager = (PowerManager) MainService.this.getSystemService(Context.POWER_SERVICE);
                                MainService.this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
                                MainService.this.wakeLock.setReferenceCounted(false);
                                MainService.this.wakeLock.acquire();
                            } catch (Exception e) {
                                // On failure the field stays null, so a later start command
                                // schedules another attempt.
                                MainService.this.wakeLock = null;
                            }
                        }
                        MainService.this.acquiringWakeLock = false;
                    }
                }
            });
        }
        Logger2.info(TAG, "onStartCommand");
        // START_STICKY makes the system recreate the service after it is killed, calling
        // onStartCommand with a null intent.
        return START_STICKY;
    }
}

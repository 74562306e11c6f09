/*
 * Tracks whether the device has a connection and whether it is Wi-Fi or mobile, keeping the answer
 * in static volatile fields that the getters read. init records whether the callback API may be
 * used, then registers either a ConnectivityManager network callback or a broadcast receiver for
 * connectivity changes. Both paths end in notifyNetworkChanged, which refreshes the fields on a
 * pool thread and posts NETWORK_STATE only when the connected or Wi-Fi flag changed. isConnected
 * registers lazily and defers to NetworkStateUtil2 when it has a provider. Most methods first let
 * the proxy answer when their switch bit is set.
 */
package cn.zenrevik.base.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import loader.LibraryLoader;
import app.network.NetworkStateUtil2;
import app.messaging.MessageTypes;
import observer.AppObserver;

import cn.zenrevik.base.BaseKuwoApp;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.messagemgr.MessageBus;
import cn.zenrevik.base.thread.KwThreadPool;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NetworkStateUtil extends BroadcastReceiver {

    private static final String tag;
    /**
     * Names are indexed by networkType. Table rows are pairs of type and level, indexed by mobile
     * subtype. With the table empty, every mobile subtype takes the fallback branch in
     * refreshNetworkInfo.
     */
    private static final String[] networkTypeNames = new String[]{"", "", "", "", ""};
    private static final int[][] networkTypeTable = new int[][]{};
    /**
     * Set by init; only when true, and on API 24 or later, is the network callback used instead of
     * the broadcast receiver.
     */
    private static boolean callbackSupported = false;
    /**
     * Written by refreshNetworkInfo, read without locking by the getters. volatile makes a
     * pool-thread write visible to callers on other threads.
     */
    private static volatile Boolean connected = Boolean.valueOf(false);
    /**
     * The one receiver object; the same instance must be passed to unregisterReceiver for removal
     * to work.
     */
    private static NetworkStateUtil instance = new NetworkStateUtil();
    private static NetworkChangeCallback networkCallback;
    /**
     * Changed only from a table row, so it keeps its old value when the fallback branch runs.
     */
    private static volatile int networkLevel;
    private static volatile String networkTypeName = "UNKNOWN";
    private static volatile int networkType;
    private static volatile boolean wifiConnected;
    /**
     * True once either listener is registered. It blocks a second registration and gates
     * unregistration. It is not volatile, unlike the state fields.
     */
    private static boolean attached;

    static {
        tag = "NetworkStateUtil";
        LibraryLoader.load("", "");
    }

    /**
     * 注册网络监听
     */
    private static void registerNetworkListener() {
        // patch hook: returns early when a patch handles this call
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1260] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 10088).isSupported) {
            return;
        }
        // Returns while already attached, or while the application object is not yet available; a
        // later isConnected call retries.
        if (attached || BaseKuwoApp.getInstance().getApplication() == null) {
            return;
        }

        Context context = BaseKuwoApp.getInstance().getApplication();
        // The callback path needs API 24 (N) and init(true). Any other case falls back to the
        // connectivity broadcast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N &&
                callbackSupported) {
            try {
                // The callback is created once and reused, so unregistering later refers to the
                // same object.
                if (null == networkCallback) {
                    networkCallback = new NetworkChangeCallback();
                }
                Logger2.info(tag, " registerNetworkCallback ");
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                        .CONNECTIVITY_SERVICE);
                // A request built with no extra criteria, so the callback hears about networks in
                // general rather than one transport.
                manager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
                // attached becomes true only after registration succeeds. On an exception it stays
                // false, so the next call tries again.
                attached = true;
            } catch (Exception e) {
                Logger2.error(tag, e);
            }
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                Logger2.info(tag, " registerReceiver ");
                context.registerReceiver(instance, filter);
                attached = true;
            } catch (Exception e) {
                Logger2.error(tag, e);
            }
        }

        // The refresh runs even when registration failed, so the fields still reflect the state at
        // this moment.
        refreshNetworkInfo(BaseKuwoApp.getInstance().getApplication());
    }

    /**
     * 获取网络类型ID
     */
    public static int getNetworkType() {
        return networkType;
    }

    /**
     * 刷新网络状态信息
     *
     * @param context 上下文
     */
    public static void refreshNetworkInfo(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1273] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(context, null, 10188).isSupported) {
            return;
        }
        Logger2.info(tag, "getNetworkInfo");
        // Both flags are cleared first, so a null context, a null manager or a failed lookup all
        // leave the state disconnected. networkType and networkTypeName are not cleared.
        connected = false;
        wifiConnected = false;
        if (context == null) {
            return;
        }
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            Logger2.debug(tag, "connectivity is null");
            return;
        }

        NetworkInfo info = null;
        try {
            info = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger2.debug(tag, "getActiveNetworkInfo exception: " + e);
            Logger2.debug(tag, "");
        }

        Logger2.debug(tag, "info: " + info);

        if (info == null) {
            Logger2.info(tag, "info = null -> attached = false");
        } else if (info.isConnected() && info.isAvailable()) {
            connected = true;
            info.getTypeName();

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnected = true;
                networkTypeName = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                // Only subtypes from 1 to table length minus 1 index the table. Subtype 0 or
                // anything larger sets networkType to 2 with an empty name.
                if (subType < networkTypeTable.length && subType > 0) {
                    info.getExtraInfo();
                    networkType = networkTypeTable[subType][0];
                    networkLevel = networkTypeTable[subType][1];
                    networkTypeName = networkTypeNames[networkType];
                } else {
                    networkType = 2;
                    networkTypeName = "";
                }
            } else {
                // A connected network that is neither Wi-Fi nor mobile sets connected but leaves
                // wifiConnected false.
                networkTypeName = "UNKNOWN";
            }
        }

        Logger2.debug(tag, "networkTypeName: " + networkTypeName);
    }

    /**
     * 获取网络类型名称
     */
    public static String getNetworkTypeName() {
        return networkTypeName;
    }

    /**
     * 获取网络等级
     */
    public static int getNetworkLevel() {
        return networkLevel;
    }

    /**
     * 初始化网络状态
     *
     * @param support 是否支持网络状态通知
     */
    public static void init(boolean support) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1260] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(support, null, 10081).isSupported) {
            return;
        }
        Logger2.info(tag, "init support: " + support);
        // The choice is stored before registering. If a listener is already attached, the new
        // value does not switch listeners until after release.
        callbackSupported = support;
        registerNetworkListener();
    }

    /** Stops following the network (the app exits). */
    public static void release() {
        unregisterNetworkListener();
    }

    public static boolean isAvailable() {
        return isConnected();
    }

    /** The user allows the network on Wi-Fi only ("audition_use_only_wifi_enable") and this is not Wi-Fi. */
    public static boolean isWifiOnlyRestricted() {
        // True only when the config key is enabled and isWifi is false, which also holds with no
        // connection at all.
        return cn.zenrevik.base.config.ConfigFacade.getBoolean("", "audition_use_only_wifi_enable", false) && !isWifi();
    }

    public static boolean isRestricted() {
        return isWifiOnlyRestricted();
    }

    /**
     * 是否有网络连接
     */
    public static boolean isConnected() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1264] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10116);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // With a provider present, its answer wins and the local fields are not consulted or
        // refreshed.
        if (NetworkStateUtil2.getInstance().getProvider() != null) {
            return NetworkStateUtil2.getInstance().isAvailable();
        }
        // Lazy registration: the first query can attach the listener even without init.
        registerNetworkListener();
        // When attached and the cached value is false, one more refresh runs before answering, so
        // a missed change is picked up. When not attached, the cached value is returned as is.
        if (!attached || connected)
            return connected;
        refreshNetworkInfo(BaseKuwoApp.getInstance().getApplication());
        return connected;
    }

    /**
     * 是否VPN连接
     */
    public static boolean isVpnActive() {
        return false;
    }

    /**
     * 是否是WIFI
     */
    public static boolean isWifi() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1265] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10126);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // isConnected runs first and may register and refresh, so wifiConnected is current when it
        // is read.
        return isConnected() && wifiConnected;
    }

    /**
     * 是否是移动网络
     */
    public static boolean isMobile() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1266] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10131);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Defined as connected and not Wi-Fi, so a connected network of another type also counts
        // as mobile here.
        return isConnected() && !isWifi();
    }

    /**
     * 反初始化，清除监听者
     */
    public static void unregisterNetworkListener() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1263] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 10108).isSupported) {
            return;
        }
        if (attached) {
            try {
                BaseKuwoApp.getInstance().getApplication().unregisterReceiver(instance);
            } catch (Exception e) {
                // the receiver is not registered when the network callback is used
            }
            try {
                // The callback is removed only on API 21 or later and only if one was ever
                // created. Errors are ignored, as with the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && networkCallback != null) {
                    ConnectivityManager manager = (ConnectivityManager) BaseKuwoApp.getInstance().getApplication().getSystemService(Context
                            .CONNECTIVITY_SERVICE);
                    manager.unregisterNetworkCallback(networkCallback);
                }
            } catch (Exception e) {
            }
            Logger2.info(tag, "release: attached:" + attached);
            // Clearing attached lets a later register call attach again. networkCallback is kept
            // and reused.
            attached = false;
        }
    }

    /**
     *通知网络状态改变
     */
    public static void notifyNetworkChanged(final Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1272] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(context, null, 10184).isSupported) {
            return;
        }
        // The refresh runs on a pool thread, so receiver and callback threads are not blocked by
        // it.
        KwThreadPool.execute(KwThreadPool.JobType.NORMAL,
                new Runnable() {
                    @Override
                    public void run() {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[1246] >> 5 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 9974).isSupported) {
                            return;
                        }
                        // The lock keeps one snapshot, refresh and comparison from interleaving
                        // with another. The getters read without it.
                        synchronized (NetworkStateUtil.class) {
                            boolean lastConnected = connected;
                            boolean lastWifi = wifiConnected;
                            refreshNetworkInfo(context);
                            Logger2.info(tag, "last: " + lastConnected + " now: " + connected);
                            // Posts only on change. For example, moving from Wi-Fi to mobile keeps
                            // connected true but flips wifiConnected, so observers are told.
                            if ((lastConnected != connected) || (lastWifi != wifiConnected)) {

                                MessageBus.getInstance().post(MessageTypes.NETWORK_STATE,
                                        new MessageBus.MessageBusCallback<AppObserver>() {
                                            @Override
                                            public void call() {
                                                byte[] switches = SwordSwitches.switches1;
                                                if (switches != null && (switches[1244] >> 7 & 1) > 0
                                                        && SwordProxy.proxyOneArg(null, this, 9960).isSupported) {
                                                    return;
                                                }
                                                // Reads the fields at delivery time, which may
                                                // differ from the values compared if another refresh
                                                // has run since.
                                                ob.onNetworkStateChanged(connected, wifiConnected);
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1272] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, intent}, this, 10179).isSupported) {
            return;
        }
        Logger2.info(tag, "action: " + intent.getAction());
        notifyNetworkChanged(context);
    }

    @SuppressLint("NewApi")
    private static class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1247] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(network, this, 9979).isSupported) {
                return;
            }
            // Availability and loss both lead to the same refresh. The new state comes from the
            // active network, not from the network passed in.
            super.onAvailable(network);
            Logger2.info(tag, "");
            notifyNetworkChanged(BaseKuwoApp.getInstance().getApplication());
        }

        @Override
        public void onLost(Network network) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1248] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(network, this, 9985).isSupported) {
                return;
            }
            super.onAvailable(network);
            Logger2.info(tag, "");
            notifyNetworkChanged(BaseKuwoApp.getInstance().getApplication());
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1248] >> 7 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{network, capabilities}, this, 9992).isSupported) {
                return;
            }
            super.onCapabilitiesChanged(network, capabilities);
            Logger2.info(tag, "onCapabilitiesChanged: " + capabilities.toString ());
            // Only a capability change that reports a validated network triggers a refresh; other
            // changes are just logged.
            if(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED )) {
                notifyNetworkChanged(BaseKuwoApp.getInstance().getApplication());
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1249] >> 5 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{network, linkProperties}, this, 9998).isSupported) {
                return;
            }
            // Link changes are only logged; they do not refresh the state.
            super.onLinkPropertiesChanged(network, linkProperties);
            Logger2.info(tag, "onLinkPropertiesChanged: " + linkProperties.toString());
        }
    }
}

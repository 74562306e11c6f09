/*
 * Starts the Tencent X5 web core when it is not yet inited, and records in isX5 whether the X5
 * view is usable. initX5 first applies three loader settings and registers a TbsListener that logs
 * download progress, download finish and install finish. It then queues a NORMAL job on
 * KwThreadPool that calls QbSdk.initX5Environment, whose callback writes isX5 from that later
 * thread. Each entry point first tests one bit of SwordSwitches.switches1 and returns early when
 * SwordProxy reports the call as supported. Any exception from the environment init is logged and
 * does not reach the caller.
 */
package cn.zenrevik.base.utils;

import android.content.Context;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class X5Utils {
    private static final String TAG = "x5Utils";

    /**
     * Stays false until onViewInitFinished reports true, so it remains false if the init throws or
     * the callback has not yet fired.
     */
    public static boolean isX5 = false;

    public static void initX5(final Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 6 of byte 1306 is set and the proxy supports the call, the whole init,
        // including the settings and listener, is skipped.
        if (switches1 != null && (switches1[1306] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(context, null, 10455).isSupported) {
            return;
        }
        Logger2.info(TAG, "App initX5 start isX5:" + QbSdk.isTbsCoreInited());
        // Once the core reports inited, later calls only log and return, so settings and listener
        // are applied at most until that point.
        if (!QbSdk.isTbsCoreInited()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            Boolean enabled = Boolean.TRUE;
            hashMap.put("use_speedy_classloader", enabled);
            hashMap.put("use_private_classloader", enabled);
            hashMap.put("use_dexloader_service", enabled);
            // The settings are applied on the calling thread before the job below is queued, so
            // they are in place before initX5Environment can run on the pool thread.
            QbSdk.initTbsSettings(hashMap);
            // The listener is registered before the background init starts, so download and
            // install events it triggers are logged.
            QbSdk.setTbsListener(new TbsListener() {

                @Override // com.tencent.smtt.sdk.TbsListener
                public void onDownloadFinish(int i) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1303] >> 3 & 1) > 0
                            && SwordProxy.proxyOneArg(i, this, 10428).isSupported) {
                        return;
                    }
                    Logger2.debug(X5Utils.TAG, "" + i);
                }

                @Override // com.tencent.smtt.sdk.TbsListener
                public void onInstallFinish(int i) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1304] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(i, this, 10433).isSupported) {
                        return;
                    }
                    Logger2.debug(X5Utils.TAG, "内核安装完成回调: " + i);
                }

                @Override // com.tencent.smtt.sdk.TbsListener
                public void onDownloadProgress(int i) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[1304] >> 5 & 1) > 0
                            && SwordProxy.proxyOneArg(i, this, 10438).isSupported) {
                        return;
                    }
                    Logger2.debug(X5Utils.TAG, "下载进度监听: " + i);
                }
            });
            // The environment init runs off the caller's thread; initX5 returns before the core is
            // ready, so readers of isX5 may still see false.
            KwThreadPool.execute(KwThreadPool.JobType.NORMAL, new Runnable() {

                @Override
                public void run() {
                    byte[] switches11 = SwordSwitches.switches1;
                    if (switches11 != null && (switches11[1305] >> 6 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 10447).isSupported) {
                        return;
                    }
                    // Catching here keeps a failed init from escaping the pool job; only the
                    // message is logged, not the stack trace.
                    try {
                        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

                            @Override // com.tencent.smtt.sdk.QbSdk.PreInitCallback
                            public void onCoreInitFinished() {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[1303] >> 5 & 1) > 0
                                        && SwordProxy.proxyOneArg(null, this, 10430).isSupported) {
                                    return;
                                }
                                Logger2.info(X5Utils.TAG, "App initX5 onViewInitFinished onCoreInitFinished");
                            }

                            @Override // com.tencent.smtt.sdk.QbSdk.PreInitCallback
                            public void onViewInitFinished(boolean z) {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[1304] >> 3 & 1) > 0
                                        && SwordProxy.proxyOneArg(z, this, 10436).isSupported) {
                                    return;
                                }
                                // Written from the SDK callback rather than from initX5, so its
                                // value depends on when that callback arrives.
                                X5Utils.isX5 = z;
                                Logger2.info(X5Utils.TAG, "App initX5 onViewInitFinished isX5:" + z);
                            }
                        });
                    } catch (Exception e) {
                        Logger2.info(X5Utils.TAG, "App initX5 exception:" + e.getMessage());
                    }
                }
            });
        }
    }
}

/*
 * Holds one shared instance that starts and stops a native library through JniManager on a
 * background thread. init checks a CPU capability and then the inited and initing flags, so at
 * most one start job is pending at a time. That job calls kwInit and sets inited only when it
 * returns 0. release queues a job that calls kwunInit and clears inited. Each public method and
 * each job first reads a SwordSwitches bit and can return early when SwordProxy reports the call
 * supported.
 */
package cn.zenrevik.unkeep.mod.vinyl;

import android.os.Build;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.tv.service.remote.downloader.kw.JniManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VinylNativeMgr {

    private static final String TAG = "VinlyNativeMgr";
    private static final VinylNativeMgr INSTANCE = new VinylNativeMgr();
    /**
     * Written only by the pool jobs: true after kwInit returned 0, false again after release. It
     * is volatile so later init callers see the worker's write.
     */
    private volatile boolean inited = false;
    /**
     * Set on the caller thread before the job is queued and cleared by the job on every exit path,
     * so a second init call returns early while a start is pending.
     */
    private volatile boolean initing = false;

    private VinylNativeMgr() {
    }

    public static VinylNativeMgr getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two callers can't both pass the initing check before either sets it. The
     * real work runs later on the pool, so this returns before kwInit finishes.
     */
    public synchronized void init() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1847] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14778).isSupported) {
            return;
        }
        // Without feature 4 the method logs and returns, and neither flag changes.
        if (!CpuTypeUtils.isFunctionSupported(4)) {
            Logger2.log(TAG, "不支持黑胶");
            return;
        }
        if (inited) {
            Logger2.log(TAG, "inited");
            return;
        }
        if (initing) {
            Logger2.log(TAG, "initing");
            return;
        }
        initing = true;
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1846] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14772)
                        .isSupported) {
                    // This early return also clears initing; otherwise every later init would stop
                    // at the initing check.
                    initing = false;
                    return;
                }
                if (inited) {
                    initing = false;
                    return;
                }
                initing = true;
                Logger2.d(TAG, "start init");
                // 初始化
                int ret = JniManager.kwInit("0", ActivityUtils.getAppVersion(), Build.VERSION.RELEASE,
                        "kwcm", "");
                Logger2.d(TAG, "init ret = " + ret);
                // Any nonzero code leaves inited false, so a later init call can try again.
                inited = ret == 0;
                initing = false;
            }
        });
    }

    /**
     * Not synchronized and leaves initing alone; nothing here orders this job against an init job
     * that is still pending.
     */
    public void release() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1847] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14781).isSupported) {
            return;
        }
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1846] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this,
                        14770).isSupported) {
                    return;
                }
                JniManager.kwunInit("0", ActivityUtils.getAppVersion(), Build.VERSION.RELEASE);
                Logger2.d(TAG, "release");
                // Clearing inited lets the next init call start the library again.
                inited = false;
            }
        });
    }
}

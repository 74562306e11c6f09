/*
 * Manages one shared ANRWatchDog thread held in a static field. Each method first tests a bit in
 * SwordSwitches.switches1, and if the bit is set and SwordProxy reports the call as supported, it
 * returns the proxy's outcome instead of running its own body. Otherwise, isRunning checks that
 * the thread exists and is alive, and stop interrupts it and drops it. start hands MessageBus a
 * subscriber whose call replaces the thread through stop.
 */
package cn.zenrevik.base.util;

import com.github.anrwatchdog.ANRWatchDog;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.messaging.MessageBus;

public class AnrWatchDogHelper {

    /**
     * Volatile so that a thread written by the subscriber is seen by isRunning and stop on other
     * threads.
     */
    private static volatile ANRWatchDog watchDog;

    public static boolean isRunning() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[78] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 631);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The field is null before the first start and after stop. A thread that has finished
        // counts as not running.
        return (watchDog != null) && watchDog.isAlive();
    }

    public static void start() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[77] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, null, 622).isSupported) {
            return;
        }
        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[76] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 610).isSupported) {
                    return;
                }
                // restart the watchdog thread
                stop();
                // Each restart builds a new instance because a Java thread cannot be started
                // twice.
                watchDog = new ANRWatchDog();
                watchDog.start();
            }
        });
    }

    public static void stop() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[77] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, null, 624).isSupported) {
            return;
        }
        if (isRunning()) {
            watchDog.interrupt();
            watchDog = null;
        }
    }
}

/*
 * Fails a charge check that takes too long. It polls the task about once a second; once timeoutMs
 * have passed while the task is still running and unfinished, it reports CHARGE_TIMEOUT to the
 * listener and cancels the task. It ends quietly as soon as the task finishes or is cancelled.
 */
package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.PlayDelegate;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class TimeoutWatchdog implements Runnable {
    final int timeoutMs;
    final ChargeCheckTask owner;

    TimeoutWatchdog(ChargeCheckTask chargeCheckTask, int i) {
        this.owner = chargeCheckTask;
        this.timeoutMs = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1946] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15575).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        while (true) {
            if (ChargeCheckTask.access$2200(this.owner)) {
                try {
                    // An interrupted sleep is only logged, and the loop goes on polling.
                    Thread.sleep(1000L);
                } catch (Exception e2) {
                    Logger2.error("MusicChargeTask", " m:startCheckTimeout " + e2.getMessage());
                }
                // Elapsed time is measured from the start of run, so with 15000 the first poll
                // after 15 s fires, at about 15 or 16 s.
                if (System.currentTimeMillis() - currentTimeMillis < this.timeoutMs) {
                    Logger2.info("MusicChargeTask", " startCheckTimeout waiting timeout running:" + ChargeCheckTask.access$2200(this.owner));
                } else {
                    Logger2.info("MusicChargeTask", " startCheckTimeout timeout running:" + ChargeCheckTask.access$2200(this.owner));
                    // Checked again so that a task which finished during the last sleep isn't
                    // failed; the listener is called directly on this thread, not through a call
                    // object.
                    if (ChargeCheckTask.access$2200(this.owner)) {
                        if (ChargeCheckTask.access$2000(this.owner) != null) {
                            ChargeCheckTask.access$2000(this.owner).onChargeFailed(ChargeCheckTask.access$2100(this.owner), PlayDelegate.ErrorCode.CHARGE_TIMEOUT);
                        }
                        this.owner.cancel();
                        return;
                    }
                    return;
                }
            } else {
                return;
            }
        }
    }
}

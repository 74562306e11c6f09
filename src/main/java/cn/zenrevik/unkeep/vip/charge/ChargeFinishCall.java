/*
 * Tells the task's listener that the check finished, passing the request, a null song list and
 * true, unless the task was cancelled or has no listener; a set switch bit with a supported proxy
 * call skips it.
 */
package cn.zenrevik.unkeep.vip.charge;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class ChargeFinishCall extends MessageBus.Subscriber {
    final ChargeCheckTask owner;

    ChargeFinishCall(ChargeCheckTask chargeCheckTask) {
        this.owner = chargeCheckTask;
    }

    @Override
    public void call() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1944] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15559).isSupported) {
            return;
        }
        if (this.owner.m() || ChargeCheckTask.access$2000(this.owner) == null) {
            return;
        }
        ChargeCheckTask.access$2000(this.owner).onChargeFinished(ChargeCheckTask.access$2100(this.owner), null, true);
    }
}

/*
 * Reports a successful check to the listener, passing the request and the task itself. Unlike the
 * other outcome calls, it checks only that a listener exists, not whether the task was cancelled.
 */
package cn.zenrevik.unkeep.vip.charge;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class ChargeSuccessCall extends MessageBus.Subscriber {
    final ChargeCheckTask owner;

    ChargeSuccessCall(ChargeCheckTask chargeCheckTask) {
        this.owner = chargeCheckTask;
    }

    @Override
    public void call() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1943] >> 6) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15551).isSupported) {
            return;
        }
        if (ChargeCheckTask.access$2000(this.owner) != null) {
            ChargeCheckTask.access$2000(this.owner).onChargeSuccess(ChargeCheckTask.access$2100(this.owner), this.owner);
        }
    }
}

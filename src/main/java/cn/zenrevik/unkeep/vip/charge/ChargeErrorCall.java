/*
 * Reports a charge failure with the error code given at construction to the task's listener,
 * skipping it when the task was cancelled or has no listener. When the switch bit is set and the
 * proxy reports the call as supported, it returns before any of this.
 */
package cn.zenrevik.unkeep.vip.charge;

import app.messaging.MessageBus;
import cn.zenrevik.service.PlayDelegate;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class ChargeErrorCall extends MessageBus.Subscriber {
    final PlayDelegate.ErrorCode errorCode;
    final ChargeCheckTask owner;

    ChargeErrorCall(ChargeCheckTask chargeCheckTask, PlayDelegate.ErrorCode errorCode) {
        this.owner = chargeCheckTask;
        this.errorCode = errorCode;
    }

    @Override
    public void call() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1944] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15555).isSupported) {
            return;
        }
        if (this.owner.m() || ChargeCheckTask.access$2000(this.owner) == null) {
            return;
        }
        ChargeCheckTask.access$2000(this.owner).onChargeFailed(ChargeCheckTask.access$2100(this.owner), this.errorCode);
    }
}

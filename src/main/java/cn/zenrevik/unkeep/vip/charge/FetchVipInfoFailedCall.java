/*
 * Reports FETCH_VIPINFO_FAILED to the listener; r posts it when the pay answer can't be read but
 * carries a non-zero code. A cancelled task or a missing listener gets nothing.
 */
package cn.zenrevik.unkeep.vip.charge;

import app.messaging.MessageBus;
import cn.zenrevik.service.PlayDelegate;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class FetchVipInfoFailedCall extends MessageBus.Subscriber {
    final ChargeCheckTask owner;

    FetchVipInfoFailedCall(ChargeCheckTask chargeCheckTask) {
        this.owner = chargeCheckTask;
    }

    @Override
    public void call() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1946] >> 2) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15571).isSupported) {
            return;
        }
        if (this.owner.m() || ChargeCheckTask.access$2000(this.owner) == null) {
            return;
        }
        ChargeCheckTask.access$2000(this.owner).onChargeFailed(ChargeCheckTask.access$2100(this.owner), PlayDelegate.ErrorCode.FETCH_VIPINFO_FAILED);
    }
}

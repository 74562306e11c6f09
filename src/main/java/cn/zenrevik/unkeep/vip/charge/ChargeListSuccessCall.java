/*
 * Tells the task's listener that the check finished for only part of the songs, passing the
 * request, the granted songs given at construction and true; a cancelled task, a missing listener,
 * or a set switch bit with a supported proxy call skips it.
 */
package cn.zenrevik.unkeep.vip.charge;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

class ChargeListSuccessCall extends MessageBus.Subscriber {
    final List musicList;
    final ChargeCheckTask owner;

    ChargeListSuccessCall(ChargeCheckTask chargeCheckTask, List list) {
        this.owner = chargeCheckTask;
        this.musicList = list;
    }

    @Override
    public void call() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[1946] >> 0) & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15569).isSupported) {
            return;
        }
        if (this.owner.m() || ChargeCheckTask.access$2000(this.owner) == null) {
            return;
        }
        ChargeCheckTask.access$2000(this.owner).onChargeFinished(ChargeCheckTask.access$2100(this.owner), this.musicList, true);
    }
}

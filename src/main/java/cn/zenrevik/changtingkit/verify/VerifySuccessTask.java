/*
 * Posted by ChargeVerifier.run() when every chapter passed the check; it hands the request and the
 * verifier itself to onSuccess.
 */
package cn.zenrevik.changtingkit.verify;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.message.MessageCenter;

class VerifySuccessTask extends MessageCenter.Listener {
    final ChargeVerifier verifier;

    VerifySuccessTask(ChargeVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void call() {
		// If bit 2 of entry 1440 is set and SwordProxy reports the call supported, onSuccess is
		// not called.
		if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[1440] >> 2 & 1) > 0)) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 11523);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
        ChargeVerifier.access$2100(verifier).onSuccess(ChargeVerifier.access$2000(verifier), verifier);
    }
}

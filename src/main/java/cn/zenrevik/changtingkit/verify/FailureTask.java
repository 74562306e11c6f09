/*
 * Runs on the main thread after a failed check and calls onFailure with the request, unless the
 * verifier was cancelled.
 */
package cn.zenrevik.changtingkit.verify;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.message.MessageCenter;

class FailureTask extends MessageCenter.Listener {
    final ChargeVerifier verifier;

    FailureTask(ChargeVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void call() {
		// If bit 6 of entry 1440 is set and SwordProxy reports the call supported, the listener is
		// not called.
		if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[1440] >> 6 & 1) > 0)) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 11527);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
        if (!verifier.d()) {
            ChargeVerifier.access$2100(verifier).onFailure(ChargeVerifier.access$2000(verifier));
        }
    }
}

/*
 * Posted first by ChargeVerifier.run(), before the request is sent, to call onStart on the main
 * thread unless the verifier was cancelled.
 */
package cn.zenrevik.changtingkit.verify;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.message.MessageCenter;

class StartTask extends MessageCenter.Listener {
    final ChargeVerifier verifier;

    StartTask(ChargeVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void call() {
		// If bit 4 of entry 1440 is set and SwordProxy reports the call supported, the listener is
		// not called.
		if ((SwordSwitches.switches1 != null && (SwordSwitches.switches1[1440] >> 4 & 1) > 0)) {
			SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 11525);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
        if (!verifier.d()) {
            ChargeVerifier.access$2100(verifier).onStart(ChargeVerifier.access$2000(verifier));
        }
    }
}

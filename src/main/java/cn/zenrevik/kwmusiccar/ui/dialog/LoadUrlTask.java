/*
 * A message-bus subscriber that loads the QR login page url into the dialog's web view when it
 * runs. The dialog posts it from K() after the bridge and clients are bound, so the first load
 * comes only after setup.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class LoadUrlTask extends MessageBus.Subscriber {
    LoadUrlTask(MobileLoginDialog owner) {
        this.outer = owner;
    }

    @Override
    public void call() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[254] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 2040).isSupported)
            return;
        // The web view is checked when the task runs, not when it is posted. It is null after
        // release(), and then nothing loads.
        if (MobileLoginDialog.access$3500(this.outer) != null) {
            MobileLoginDialog.access$3500(this.outer).loadUrl(MobileLoginDialog.access$3600(this.outer));
        }
    }

    final MobileLoginDialog outer;
}

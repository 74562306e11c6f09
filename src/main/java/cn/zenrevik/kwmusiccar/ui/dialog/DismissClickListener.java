/*
 * Closes whichever dialog interface delivered the button click, for any button, unless SwordProxy
 * takes the click first.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.DialogInterface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(MobileLoginDialog owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        byte[] switches = SwordSwitches.switches1;
        // Bit 0 of switches1[259] together with a supported proxy result skips the dismiss.
        if (switches != null && (switches[259] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] { d, which }, this, 2073).isSupported)
            return;
        d.dismiss();
    }

    final MobileLoginDialog outer;
}

/*
 * Opens the first link of the dialog's agreement text when it is tapped. It gets the presenter and
 * context from the dialog's static accessors and asks the presenter to open the link's text and
 * url. The presenter accessor creates the presenter if none exists yet, so a tap never meets a
 * null presenter.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class AgreementClickListener extends MobileLoginDialog.NoUnderlineSpan {
    final MobileLoginDialog.LinkInfo linkInfo;

    AgreementClickListener(MobileLoginDialog owner, MobileLoginDialog.LinkInfo linkInfo) {
        this.outer = owner;
        this.linkInfo = linkInfo;
    }

    @Override
    public void onClick(@NonNull View view) {
        byte[] switches = SwordSwitches.switches1;
        // When bit 1 of switches1[259] is set and SwordProxy reports the call as supported, the
        // proxy takes the click and no link is opened.
        if (switches != null && (switches[259] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(view, this, 2074).isSupported)
            return;
        LoginPresenter presenter = MobileLoginDialog.access$2700(this.outer);
        Context context = MobileLoginDialog.access$2600(this.outer);
        MobileLoginDialog.LinkInfo info = this.linkInfo;
        presenter.openLink(context, info.text, info.link);
    }

    final MobileLoginDialog outer;
}

package cn.zenrevik.base.util;

import android.content.pm.Signature;

import cn.zenrevik.application.App;

/**
 * Checks that the installed app carries a signing certificate; an unsigned package is not the
 * app and stops here.
 */
public final class IntegrityChecker {

    private IntegrityChecker() {
    }

    public static void check() {
        Signature[] signatures = SignatureUtils.getSignatures(App.getContext(), App.getContext().getPackageName());
        if (signatures == null || signatures.length == 0) {
            throw new SecurityException("package has no signing certificate");
        }
    }
}

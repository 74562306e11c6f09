/*
 * Groups a public mutable static int starting at 0, a static method that always returns 1, and a
 * pass-through that hands its arguments, target and id unchanged to SwordProxy.proxyMoreArgs and
 * returns that result.
 */
package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;

public class _____________________________________________________________2 {
    public static int _______________________________274 = 0;

    public static int _____________________________________________________________917() {
        return 1;
    }

    public static SwordProxyResult _______________________________2026(Object[] args, Object target, int id) {
        return SwordProxy.proxyMoreArgs(args, target, id);
    }
}

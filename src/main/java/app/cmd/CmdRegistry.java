/*
 * Connects CmdManager to app code: init configures the manager and installs one shared callback,
 * which passes every add, remove, upgrade and restore event on to the listeners gathered by
 * addListener. Every method first tests a bit in SwordSwitches.switches1; when that bit is set and
 * SwordProxy reports the call as supported, the proxy handles it and the normal body is skipped.
 * The listener list is static and stays null until the first addListener, so events that arrive
 * before then reach nobody. removeAllCmdFiles is built on getInstalledCmds and removeCmdFile.
 */
package app.cmd;

import android.content.Context;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.qqmusic.sword.cmd.CmdManager;

import java.util.ArrayList;
import java.util.List;

public class CmdRegistry {
    /**
     * Null until the first addListener; each callback method checks for null before iterating.
     */
    private static List<CmdListener> listeners;

    /**
     * Single instance handed to CmdManager in init; each method offers the call to SwordProxy
     * first, then calls the same method on each non-null listener in the order they were added.
     */
    private static final CmdManager.Callback callback = new CmdManager.Callback() {
        @Override
        public void notifyAddCmd(String name, int v) {
            byte[] switches1 = SwordSwitches.switches1;
            // Because of short-circuit &&, the proxy is called only when bit 2 of byte 739 is set;
            // for example, a byte of 0b00000100 gives (4 >> 2) & 1 = 1.
            if (switches1 != null && (switches1[739] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{name, v}, this, 5915).isSupported) {
                return;
            }
            if (listeners != null) {
                for (CmdListener l : listeners) {
                    // Null entries must be skipped because addListener stores whatever it is
                    // given, including null.
                    if (l != null) {
                        l.notifyAddCmd(name, v);
                    }
                }
            }
        }

        @Override
        public void notifyRemoveCmd(String cmdName, int cmdVersion) {
            byte[] switches1 = SwordSwitches.switches1;
            // Same gate as notifyAddCmd, but it reads bit 5 of byte 739 and uses proxy id 5918.
            if (switches1 != null && (switches1[739] >> 5 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{cmdName, cmdVersion}, this, 5918).isSupported) {
                return;
            }
            if (listeners != null) {
                for (CmdListener l : listeners) {
                    if (l != null) {
                        l.notifyRemoveCmd(cmdName, cmdVersion);
                    }
                }
            }
        }

        @Override
        public void notifyRestore(List<String> cmdNameList) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[740] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(cmdNameList, this, 5926).isSupported) {
                return;
            }
            if (listeners != null) {
                for (CmdListener l : listeners) {
                    if (l != null) {
                        // Every listener receives the same list object, so a listener that changes
                        // it alters what later listeners see.
                        l.notifyRestore(cmdNameList);
                    }
                }
            }
        }

        @Override
        public void notifyUpgrade() {
            byte[] switches1 = SwordSwitches.switches1;
            // This gate reads bit 2 of byte 740; the proxy receives no argument.
            if (switches1 != null && (switches1[740] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5923).isSupported) {
                return;
            }
            if (listeners != null) {
                for (CmdListener l : listeners) {
                    if (l != null) {
                        l.notifyUpgrade();
                    }
                }
            }
        }
    };

    /**
     * The proxied value replaces CmdManager's installed-command list only when the bit is set and
     * the proxy reports support.
     */
    public static List<String> getInstalledCmds() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[731] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 5851);
            if (result.isSupported) {
                // The result is an unchecked raw cast of whatever object the proxy returned.
                return (List) result.result;
            }
        }
        return CmdManager.getInstance().getAllInstalledCmdVersion();
    }

    /**
     * Calls removeCmdFile once for each non-null installed command name; the boolean results are
     * ignored, so one failed delete does not stop the loop. A null list removes nothing.
     */
    public static void removeAllCmdFiles() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[731] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, null, 5854).isSupported) {
            return;
        }
        List<String> cmds = getInstalledCmds();
        if (cmds != null) {
            for (String s : cmds) {
                if (s != null) {
                    removeCmdFile(s);
                }
            }
        }
    }

    public static void init(Context context, String cmdTestUrl) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[728] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{context, cmdTestUrl}, null, 5825).isSupported) {
            return;
        }
        // The context and debug flag are set before init(cmdTestUrl), and the callback is attached
        // last; this is the only place the callback is registered, so no events reach listeners
        // until init runs.
        CmdManager.getInstance().setContext(context);
        // Debug mode is always switched on here.
        CmdManager.getInstance().setDebugger(true);
        CmdManager.getInstance().init(cmdTestUrl);
        CmdManager.getInstance().setCallback(callback);
    }

    /**
     * Neither null nor duplicate listeners are rejected: a listener added twice is notified twice
     * for each event.
     */
    public static void addListener(CmdListener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[733] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(listener, null, 5870).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public static boolean removeCmdFile(String cmdName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[729] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(cmdName, null, 5840);
            if (result.isSupported) {
                // The proxied value is unboxed from Boolean for the primitive return type.
                return (Boolean) result.result;
            }
        }
        return CmdManager.getInstance().removeCmdFile(cmdName);
    }
}

package com.tencent.qqmusic.sword.cmd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the hot-patch SDK's command manager (com.tencent.qqmusic.sword), which no registry
// serves. Hot patches are not rebuilt: no command is ever installed, so the lists stay empty.
public class CmdManager {
    public interface Callback {
        void notifyAddCmd(String name, int version);

        void notifyRemoveCmd(String name, int version);

        void notifyRestore(List<String> names);

        void notifyUpgrade();
    }

    private static final CmdManager INSTANCE = new CmdManager();

    private Context context;
    private Callback callback;
    private boolean debugger;
    private String url;

    public static CmdManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebugger(boolean debugger) {
        this.debugger = debugger;
    }

    public void init(String url) {
        this.url = url;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<String> getAllInstalledCmdVersion() {
        return new ArrayList<>();
    }

    /** True when the command's file was there and is gone. */
    public boolean removeCmdFile(String name) {
        return false;
    }
}

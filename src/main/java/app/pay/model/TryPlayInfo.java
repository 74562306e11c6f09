/*
 * Groups a list of trial configurations with five text fields for the trial-end pause and the play
 * start and end, normal and super. Most setters return this so calls can be chained, but
 * setPlayEnd and setPlaySuperEnd return void and so end a chain. Loading the class runs five
 * LibraryLoader.load calls in its static block. toString may be proxied, and otherwise prints
 * three of the strings.
 */
package app.pay.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import loader.LibraryLoader;

public class TryPlayInfo {
    private List<PaySwitchTryInfo> tryInfos;

    private String tryEndPause, playStart, playSuperStart, playEnd, playSuperEnd;

    /**
     * Returns the stored list reference, not a copy, so changes made through it show up in this
     * object.
     */
    public List<PaySwitchTryInfo> getTryInfos() {
        return tryInfos;
    }

    public String getPlayEnd() {
        return playEnd;
    }

    public String getPlaySuperStart() {
        return playSuperStart;
    }

    public String getPlaySuperEnd() {
        return playSuperEnd;
    }

    public String getTryEndPause() {
        return tryEndPause;
    }

    /**
     * Keeps the caller's list reference as is; null is accepted without a check.
     */
    public TryPlayInfo setTryInfos(List<PaySwitchTryInfo> tryInfos) {
        this.tryInfos = tryInfos;
        return this;
    }

    public TryPlayInfo setPlayStart(String playStart) {
        this.playStart = playStart;
        return this;
    }

    public void setPlayEnd(String playEnd) {
        this.playEnd = playEnd;
    }

    public TryPlayInfo setPlaySuperStart(String playSuperStart) {
        this.playSuperStart = playSuperStart;
        return this;
    }

    public void setPlaySuperEnd(String playSuperEnd) {
        this.playSuperEnd = playSuperEnd;
    }

    public TryPlayInfo setTryEndPause(String tryEndPause) {
        this.tryEndPause = tryEndPause;
        return this;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 4 of switch byte 1039 with proxy id 8317 controls whether the proxied string is
        // used.
        if (switches1 != null && (switches1[1039] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8317);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // tryInfos, playEnd and playSuperEnd are left out of this text.
        return "PaySwitchTryInfo{" +
                "tryEndPause='" + tryEndPause + '\'' +
                ", playStart='" + playStart + '\'' +
                ", playSuperStart='" + playSuperStart + '\'' +
                '}';
    }

    static {
        // These calls run once, during class initialisation, before any instance or static member
        // is used. If one throws, initialisation fails with ExceptionInInitializerError.
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }
}

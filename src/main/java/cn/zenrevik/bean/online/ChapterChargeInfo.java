/*
 * Stores one chapter's play and download permissions as raw ints and exposes each one as a boolean
 * that is true only when the stored value equals HAS_Right, which is 1. Setters take the raw int,
 * and toString prints the raw values while the getters collapse them.
 */
package cn.zenrevik.bean.online;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

public class ChapterChargeInfo implements Serializable {
    private static final int HAS_Right = 1;

    private long chapterId;
    private int playRight;
    private int playable;
    private int downRight;
    private int downable;

    public long getChapterId() {
        return chapterId;
    }

    public boolean getDownRight() {
        // Any value other than 1, including the default 0, 2 or a negative number, reads as false.
        return downRight == HAS_Right;
    }

    public boolean getDownable() {
        return downable == HAS_Right;
    }

    public boolean getPlayRight() {
        return playRight == HAS_Right;
    }

    public boolean getPlayable() {
        return playable == HAS_Right;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setDownRight(int downRight) {
        this.downRight = downRight;
    }

    public void setDownable(int downable) {
        this.downable = downable;
    }

    public void setPlayRight(int playRight) {
        this.playRight = playRight;
    }

    public void setPlayable(int playable) {
        this.playable = playable;
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1330] >> 1 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10642);
            if (_ret.isSupported) return (String) _ret.result;
        }

        // Prints the raw ints, so a downRight of 2 shows as 2 here while getDownRight returns
        // false.
        return "chapterId: " + chapterId + " playRight: " + playRight + " playable: " + playable
                + " downRight: " + downRight + " downable: " + downable;
    }
}

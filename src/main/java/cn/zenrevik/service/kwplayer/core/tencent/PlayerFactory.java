/*
 * Creates the MusicPlayer for an event listener. When a switch bit is set, SwordProxy may supply
 * the player outright. Otherwise isEnabled(type) chooses between two TencentPlayer constructors,
 * and because it returns false for every type, the one-argument constructor is always used.
 */
package cn.zenrevik.service.kwplayer.core.tencent;

import cn.zenrevik.service.kwplayer.MusicPlayer;
import cn.zenrevik.service.kwplayer.PlayerEventListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayerFactory {
    public static MusicPlayer create(PlayerEventListener playerEventListener, int type) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (((switches[1686] >> 0) & 1) > 0)) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{playerEventListener, type}, null, 13489);
            if (result.isSupported) {
                // The proxy result is cast without a check, so it must be a MusicPlayer.
                return (MusicPlayer) result.result;
            }
        }
        if (isEnabled(type)) {
            return new TencentPlayer(playerEventListener, null, true, null);
        }
        return new TencentPlayer(playerEventListener);
    }

    public static boolean isEnabled(int type) {
        return false;
    }
}

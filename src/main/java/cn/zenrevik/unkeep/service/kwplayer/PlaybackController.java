package cn.zenrevik.unkeep.service.kwplayer;

import cn.zenrevik.service.Player;

/**
 * 播放控制: the user's commands on a player, with what the delegate must hear of them.
 */
public interface PlaybackController {
    void pause(Player player);

    void resume(Player player);

    void seek(Player player, int position);

    void stop(Player player);

    /** Reports that playing failed with errorCode (a PlayDelegate.ErrorCode ordinal). */
    void fail(int errorCode);
}

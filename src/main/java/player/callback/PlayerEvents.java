/*
 * Final holder of a static notification hook that pairs a PlaybackListener with a Music.
 */
package player.callback;

import cn.zenrevik.base.bean.Music;

public final class PlayerEvents {

    public static void notifyMusic(PlaybackListener listener, Music music) {
    }
}

package playback;

import cn.zenrevik.service.Player;

/**
 * Something that holds a player.
 */
public interface PlayerHolder {
    Player getPlayer();
}

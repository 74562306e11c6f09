package cn.zenrevik.mod.playcontrol;

import player.PlayerManager;

/**
 * The play control of this process.
 */
public class PlayControlHolder {
    public static PlayControl get() {
        return PlayerManager.getPlayControl();
    }
}

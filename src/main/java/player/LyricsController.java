package player;

import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;

/**
 * What the media session shows of the current content: its title.
 */
public class LyricsController {
    private static final LyricsController INSTANCE = new LyricsController();

    public static LyricsController getInstance() {
        return INSTANCE;
    }

    public String getCurrentTitle() {
        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        return state == null ? null : state.getTitle();
    }
}

package playback;

import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;

/**
 * What the now-playing page shows of the current content: its cover.
 */
public class LyricsController {
    private static final LyricsController INSTANCE = new LyricsController();

    public static LyricsController getInstance() {
        return INSTANCE;
    }

    public String getCurrentCoverUrl() {
        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        return state == null ? null : state.getCoverUrl();
    }
}

package cn.zenrevik.base.util;

/**
 * The switch of the favourites' follow-on playback: PlayManager enables it while the song
 * playing belongs to the favourites list that was opened (MusicActionUtil.shouldEnable) and
 * disables it when another player or list takes over.
 */
public final class PlaybackUtil {

    private static final PlaybackUtil INSTANCE = new PlaybackUtil();

    private volatile boolean enabled;

    private PlaybackUtil() {
    }

    public static PlaybackUtil getInstance() {
        return INSTANCE;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

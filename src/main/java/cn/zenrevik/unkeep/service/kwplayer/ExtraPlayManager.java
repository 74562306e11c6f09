/*
 * Plays content of type 5 through one shared instance. setDelegate wraps the caller's
 * PlayerDelegate in a type-5 ContentPlayDelegate, play binds that delegate to the player and
 * starts the content, and replayCurrent restarts the remembered content from where it stands. The
 * controller and the play log read the same delegate and content fields, so a controller made
 * before setDelegate holds no delegate and skips its reports.
 */
package cn.zenrevik.unkeep.service.kwplayer;

import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.Player;
import cn.zenrevik.service.remote.ContentPlayDelegate;
import cn.zenrevik.service.remote.kwplayer.PlayLogInfo;
import player.PlayerDelegate;

/**
 * 额外内容播放 (content type 5): plays content from its own file or address, without downloads.
 */
public final class ExtraPlayManager extends BasePlayManager {
    /**
     * Used for both the Player and the ContentPlayDelegate, whatever content type the caller asks
     * for.
     */
    private static final int TYPE_EXTRA = 5;
    private static final ExtraPlayManager instance = new ExtraPlayManager();

    private ContentPlayDelegate contentPlayDelegate;
    private PlayContent playContent;

    public static ExtraPlayManager getInstance() {
        return instance;
    }

    private ExtraPlayManager() {
    }

    @Override
    public Player createPlayer(int contentType) {
        return new Player(TYPE_EXTRA);
    }

    @Override
    public PlaybackController createPlaybackController() {
        // Takes the delegate current at this call; a later setDelegate does not reach a controller
        // already made.
        return new PlaybackControllerImpl(contentPlayDelegate);
    }

    @Override
    public void setDelegate(PlayerDelegate delegate) {
        // Each call builds a fresh delegate and rebinds an existing player to it, so the old
        // wrapper is no longer bound.
        contentPlayDelegate = new ContentPlayDelegate(TYPE_EXTRA);
        contentPlayDelegate.setPlayDelegate(delegate);
        if (getPlayer() != null) {
            getPlayer().bindDelegate(contentPlayDelegate);
        }
    }

    @Override
    public void play(PlayContent content) {
        // The content is stored before starting, so replayCurrent has something to replay even if
        // the play fails.
        this.playContent = content;
        reset();
        getPlayer().bindDelegate(contentPlayDelegate);
        PlayDelegate.ErrorCode code = getPlayer().play(content);
        if (code != PlayDelegate.ErrorCode.SUCCESS) {
            // Failures reach the delegate as the ErrorCode ordinal, as PlaybackController.fail
            // expects.
            notifyError(code.ordinal());
        }
    }

    @Override
    public void replayCurrent() {
        if (playContent == null) {
            return;
        }
        int pos = getCurrentPos();
        // A position of 0 or less keeps the content's own continuePos, so a replay before any
        // progress starts where the content said.
        if (pos > 0) {
            playContent.continuePos = pos;
        }
        play(playContent);
    }

    @Override
    public ContentPlayInfo getPlayLogInfo() {
        PlayLogInfo log = new PlayLogInfo();
        Player player = getPlayer();
        // No play log without a player or when the player fills nothing in.
        if (player == null || !player.fillPlayLogInfo(log)) {
            return null;
        }
        ContentPlayInfo info = new ContentPlayInfo();
        info.format = log.format;
        info.bitrate = log.bitrate;
        // A play that did not download counts as a local file.
        info.isLocalFile = !log.download;
        info.content = playContent;
        info.errorExtraInfo = log.errorExtraInfo;
        return info;
    }
}

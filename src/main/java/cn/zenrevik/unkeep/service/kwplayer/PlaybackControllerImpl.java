package cn.zenrevik.unkeep.service.kwplayer;

import android.os.RemoteException;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.Player;
import cn.zenrevik.service.remote.ContentPlayDelegate;

/**
 * Runs the commands on the player. Pause, continue and seek are reported by the player itself
 * once they happen; a pause asked while the player cannot pause yet (buffering) is reported at
 * once and done when it can.
 */
public class PlaybackControllerImpl implements PlaybackController {
    private static final String TAG = "PlaybackController";
    private final ContentPlayDelegate delegate;

    public PlaybackControllerImpl(ContentPlayDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void pause(Player player) {
        if (player == null) {
            return;
        }
        boolean playing = player.getStatus() == PlayDelegate.Status.PLAYING.ordinal();
        player.pause();
        if (!playing && delegate != null) {
            try {
                delegate.PlayDelegate_Pause();
            } catch (RemoteException e) {
                Logger2.error(TAG, "pause", e);
            }
        }
    }

    @Override
    public void resume(Player player) {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seek(Player player, int position) {
        if (player != null) {
            player.seek(position);
        }
    }

    @Override
    public void stop(Player player) {
        if (player != null) {
            player.stop(true);
        }
    }

    @Override
    public void fail(int errorCode) {
        if (delegate == null) {
            return;
        }
        try {
            delegate.PlayDelegate_Failed(errorCode, null);
        } catch (RemoteException e) {
            Logger2.error(TAG, "fail", e);
        }
    }
}

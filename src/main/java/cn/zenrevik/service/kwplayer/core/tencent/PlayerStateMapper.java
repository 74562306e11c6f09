/*
 * Translates an integer BaseMediaPlayer state into the coarser PlayProxy.Status. Preparing and
 * prepared both become BUFFERING, and started becomes PLAYING. Paused becomes PAUSE, while
 * stopped, completed and error all become STOP.
 */
package cn.zenrevik.service.kwplayer.core.tencent;

import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer;

import cn.zenrevik.service.PlayProxy;

/**
 * 播放器状态到播放状态的映射
 */
final class PlayerStateMapper {
    private PlayerStateMapper() {
    }

    static PlayProxy.Status toStatus(int playerState) {
        switch (playerState) {
            case BaseMediaPlayer.PLAYER_STATE_PREPARING:
            case BaseMediaPlayer.PLAYER_STATE_PREPARED:
                return PlayProxy.Status.BUFFERING;
            case BaseMediaPlayer.PLAYER_STATE_STARTED:
                return PlayProxy.Status.PLAYING;
            case BaseMediaPlayer.PLAYER_STATE_PAUSED:
                return PlayProxy.Status.PAUSE;
            case BaseMediaPlayer.PLAYER_STATE_STOPPED:
            case BaseMediaPlayer.PLAYER_STATE_PLAYBACK_COMPLETED:
            case BaseMediaPlayer.PLAYER_STATE_ERROR:
                return PlayProxy.Status.STOP;
            // Any other value, including states the switch does not list, falls back to INIT.
            default:
                return PlayProxy.Status.INIT;
        }
    }
}

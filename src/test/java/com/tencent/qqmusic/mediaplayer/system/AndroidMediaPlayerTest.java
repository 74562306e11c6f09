package com.tencent.qqmusic.mediaplayer.system;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer;
import com.tencent.qqmusic.mediaplayer.PlayerListenerCallback;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertFalse;

/** The system player behind BaseMediaPlayer, its state kept as the system player's. */
public class AndroidMediaPlayerTest extends ProgramTest {

    private static final PlayerListenerCallback NO_LISTENER = new PlayerListenerCallback() {
        @Override
        public void onBufferingUpdate(BaseMediaPlayer player, int percent) {
        }

        @Override
        public void onCompletion(BaseMediaPlayer player) {
        }

        @Override
        public void onError(BaseMediaPlayer player, int what, int extra, int reason) {
        }

        @Override
        public void onPrepared(BaseMediaPlayer player) {
        }

        @Override
        public void onSeekComplete(BaseMediaPlayer player, int position) {
        }

        @Override
        public void onStarted(BaseMediaPlayer player) {
        }

        @Override
        public void onStateChanged(BaseMediaPlayer player, int state) {
        }
    };

    @Test
    public void aStartWhilePreparingDoesNotCountAsPlaying() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AndroidMediaPlayer player = new AndroidMediaPlayer(NO_LISTENER, (command, handler) -> command.run());
        player.setDataSource("/sdcard/song.mp3");
        player.prepareAsync();
        player.start();
        assertFalse(player.isPlaying());
    }
}

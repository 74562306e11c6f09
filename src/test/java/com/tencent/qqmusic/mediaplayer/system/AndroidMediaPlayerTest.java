/*
 * Tests AndroidMediaPlayer over Robolectric's shadow media player: a start() issued right after
 * prepareAsync() must not make isPlaying() report true. Commands run inline, so the result holds
 * as soon as each call returns.
 */
package com.tencent.qqmusic.mediaplayer.system;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.service.kwplayer.core.tencent.PlaybackListener;

import static org.junit.Assert.assertFalse;

/** The system player behind BaseMediaPlayer, its state kept as the system player's. */
public class AndroidMediaPlayerTest extends ProgramTest {

    @Test
    public void aStartWhilePreparingDoesNotCountAsPlaying() throws Exception {
        // The shadow player is told the file has a 1000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The second argument runs each command straight away on the calling thread, so every call
        // takes effect before the next line.
        AndroidMediaPlayer player = new AndroidMediaPlayer(new PlaybackListener() { }, (command, handler) -> command.run());
        player.setDataSource("/sdcard/song.mp3");
        player.prepareAsync();
        player.start();
        // isPlaying() is read from the system player's own state, which is not playing while it is
        // still preparing.
        assertFalse(player.isPlaying());
    }
}

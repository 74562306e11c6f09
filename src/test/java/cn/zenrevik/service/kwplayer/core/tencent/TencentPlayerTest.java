package cn.zenrevik.service.kwplayer.core.tencent;

import org.junit.Test;

import java.lang.reflect.Field;

import cn.zenrevik.service.Player;
import cn.zenrevik.service.PlayerProgram;
import cn.zenrevik.unkeep.service.kwplayer.MusicPlayManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The player that decodes (TencentPlayer), as the play service plays a song. */
public class TencentPlayerTest extends PlayerProgram {

    /** A song whose source is open is buffered to its end: the buffer position is its duration. */
    @Test
    public void aWhollyBufferedSongIsBufferedToItsDuration() throws Exception {
        playing();
        Field field = Player.class.getDeclaredField("musicPlayer");
        field.setAccessible(true);
        TencentPlayer player = (TencentPlayer) field.get(MusicPlayManager.getInstance().getPlayer());
        assertEquals(100, player.getPreparingPercent());
        assertTrue(player.getDuration() > 0);
        assertEquals(player.getDuration(), player.getBufferPos());
    }
}

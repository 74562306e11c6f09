/*
 * Starts radio 701 through PlayManager as a touch-screen play. The tests check the player's list
 * type and current song, and that the list grows again as songs are skipped.
 */
package cn.zenrevik.mod.radio;

import org.junit.Test;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayerProgram;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A radio of the catalogue (701: songs 1001, 1004, 1008, 1003), started as its tile is tapped. */
public class RadioMgrImplTest extends PlayerProgram {

    private static void startRadio() throws Exception {
        start();
        refusedByVinCheck(() -> {
            PlayManager.getInstance().playSpecial(701, "Road Radio", "test", PlayFrom.TOUCHSCREEN.getValue());
            // Waiting on a condition that never holds is a fixed five-second pause while the play
            // is refused.
            waitFor(() -> false, 5000);
        });
        playBehindVinCheck();
    }

    @Test
    public void aRadioPlaysItsSongs() throws Exception {
        startRadio();
        assertEquals(ListType.LIST_RADIO, control().getCurPlayList().getType());
        assertEquals(1001, control().getCurPlayMusic().rid);
    }

    @Test
    public void theRadioListIsRefilledWhenItRunsLow() throws Exception {
        startRadio();
        MusicList radio = control().getCurPlayList();
        // Three nexts move 1001, 1004, 1008 to 1003, the last of the radio's four songs. The wait
        // after the loop then needs more than two songs in the list, so it must be refilled near
        // its end.
        for (int i = 0; i < 3; i++) {
            refusedByVinCheck(() -> PlayManager.getInstance().playNext(PlayFrom.TOUCHSCREEN.getValue()));
            playBehindVinCheck();
        }
        assertEquals(1003, control().getCurPlayMusic().rid);
        assertTrue(waitFor(() -> radio.size() > 2, 10000));
    }
}

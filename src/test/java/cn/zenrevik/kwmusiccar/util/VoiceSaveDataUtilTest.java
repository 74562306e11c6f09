/*
 * Sets each of the current user's daily voice counters and checks isWithinDailyLimit against the
 * limit of 30.
 */
package cn.zenrevik.kwmusiccar.util;

import org.junit.Test;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertTrue;

/** The current user's daily voice counters, summed against the daily limit of 30. */
public class VoiceSaveDataUtilTest extends ProgramTest {

    @Test
    public void aVinylVoiceCountIsAddedOnceTowardsTheDailyLimit() {
        VoiceSaveDataUtil counters = VoiceSaveDataUtil.getInstance();
        counters.setFlacPlayVoiceNum(0);
        counters.setHrPlayVoiceNum(0);
        counters.setPerfectPlayVoiceNum(0);
        counters.setVinylPlayVoiceNumA(0);
        // Only vinyl B is set, to 20. Counted once, the total is 20 and within the limit; counted
        // twice, it would be 40 and over 30.
        counters.setVinylPlayVoiceNumB(20);
        assertTrue(counters.isWithinDailyLimit());
    }
}

/*
 * Checks that each kind of sound effect set through the play proxy ends up in the TencentPlayer
 * that decodes the current song. Most tests first play song list 401 past the VIN check, then set
 * an effect and poll for up to five seconds until the decoder holds it. The decoder and its effect
 * state sit in private fields, which are read through reflection with the field helper. The tests
 * that swap the configure callback or switch on the ultimate sound restore them in finally blocks.
 */
package cn.zenrevik.service.effect;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.mod.audioeffect.supersound.SuperSoundManager;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.Player;
import cn.zenrevik.service.PlayerProgram;
import cn.zenrevik.service.effect.car.CarEffectBean;
import cn.zenrevik.service.effect.supersound.SuperSoundEffectBean;
import cn.zenrevik.service.kwplayer.core.tencent.TencentPlayer;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.unkeep.service.kwplayer.MusicPlayManager;
import com.tencent.qqmusic.supersound.SuperSoundConfigure;
import com.tencent.qqmusic.supersound.SuperSoundJni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sound effects, each from the play proxy through the play service to the player that decodes (TencentPlayer). */
public class EffectChainTest extends PlayerProgram {

    /**
     * Launches the program and asserts that touching song 0 of list 401 is refused by the VIN
     * check. It then plays the chosen song from behind that check and returns once the song is
     * playing.
     */
    private static void playFirstSong() throws Exception {
        start();
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songList(401), 0));
        playBehindVinCheck();
    }

    /**
     * Reads a field declared on type itself, not an inherited one, so a superclass's private field
     * is reached by passing that superclass; owner is null for a static field.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static TencentPlayer decoder() throws Exception {
        // musicPlayer is declared on Player, so Player.class is passed; the cast fails if the play
        // service decodes with another player.
        return (TencentPlayer) field(MusicPlayManager.getInstance().getPlayer(), Player.class, "musicPlayer");
    }

    /** The effect settings the decoder works with now. */
    private static IEffectBean decoderEffect() throws Exception {
        return decoder().getEffect() == null ? null : (IEffectBean) field(decoder(), TencentPlayer.class, "effectBean");
    }

    @Test
    public void theEqualiser3dAndBassReachTheDecoder() throws Exception {
        playFirstSong();
        EqualizerItem equaliser = new EqualizerItem();
        equaliser.eqBands = new java.util.ArrayList<>();
        EqualizerItem.EqBand band = equaliser.new EqBand();
        // A level of 600 is expected to arrive in the decoder as band gain 6, that is, divided by
        // 100.
        band.level = 600;
        equaliser.eqBands.add(band);
        MainService.getPlayProxy().setEqualizer(equaliser);
        MainService.getPlayProxy().set3DSoundEnable(true);
        MainService.getPlayProxy().setBassStrength(500);
        // Checked exceptions from reflection cannot leave the lambda, so they are rethrown as
        // AssertionError and fail the test at once.
        assertTrue(waitFor(() -> {
            try {
                IEffectBean set = decoderEffect();
                SoundEffectBean effect = set instanceof SoundEffectBean ? (SoundEffectBean) set : null;
                return effect != null && effect.bandGains[0] == 6 && effect.surround && effect.bassStrength == 500;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
    }

    @Test
    public void aCarEffectReachesTheDecoder() throws Exception {
        playFirstSong();
        MainService.getPlayProxy().setEffect(new CarEffectBean());
        assertTrue(waitFor(() -> {
            try {
                return decoderEffect() instanceof CarEffectBean;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
    }

    @Test
    public void galaxyBandsAreRefusedWithoutCarVipAndReachTheDecoderPastTheCheck() throws Exception {
        playFirstSong();
        // Without car VIP this band setting is refused: after half a second of play the decoder
        // still has no effect.
        SuperSoundManager.getInstance().setBandGain(1, 803);
        play(500);
        assertNull(decoder().getEffect());
        // The same setting, type 1 with id 803, is given straight to the play proxy and must reach
        // the decoder as a SuperSoundEffect.
        SuperSoundEffectBean bands = new SuperSoundEffectBean();
        bands.setEffectType(1);
        bands.setEffectId(803);
        MainService.getPlayProxy().setSuperSoundEffect(bands);
        assertTrue(waitFor(() -> {
            try {
                return decoder().getEffect() instanceof audio.effect.SuperSoundEffect;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
    }

    @Test
    public void aGalaxyEffectOfAnotherTypeTakesThePlaceOfTheLastOne() throws Exception {
        start();
        audio.effect.SuperSoundEffect effect = new audio.effect.SuperSoundEffect();
        // The engine's instance, as init makes it once the native library is loaded.
        Field handle = audio.effect.SuperSoundEffect.class.getDeclaredField("nativeHandle");
        handle.setAccessible(true);
        handle.setLong(effect, SuperSoundJni.supersound_create_inst(44100, 2));
        SuperSoundEffectBean bands = new SuperSoundEffectBean();
        bands.setEffectType(1);
        bands.setEffectId(803);
        effect.setEffect(bands);
        SuperSoundEffectBean surround = new SuperSoundEffectBean();
        surround.setEffectType(2);
        surround.setEffectId(500);
        List<Integer> active = new ArrayList<>();
        // Saves the static callback, with null as the owner, so the finally block can put it back
        // for later tests.
        Object kept = field(null, SuperSoundConfigure.class, "effectCallback");
        // Records only the type of each effect reported; the bands were set before this point, so
        // they are not recorded.
        SuperSoundConfigure.setEffectCallback((type, id, result) -> active.add(type));
        try {
            effect.setEffect(surround);
        } finally {
            SuperSoundConfigure.setEffectCallback((SuperSoundConfigure.SetEffectCallback) kept);
            // The effect is released even when setEffect throws.
            effect.release();
        }
        // A single entry of type 2 shows that changing to another type reported only the new
        // effect.
        assertEquals(Collections.singletonList(2), active);
    }

    @Test
    public void theUltimateSoundIsRefusedWithoutSuperVipAndReachesTheNextSongPastTheCheck() throws Exception {
        playFirstSong();
        assertFalse(SuperSoundManager.getInstance().openUltimateSound());
        // What openUltimateSound does once the check lets it through: the switch, and the play proxy told.
        ConfigFacade.setBoolean(SuperSoundManager.SP_NAME, SuperSoundManager.KEY_ZP_EFFECT, true, false);
        MainService.getPlayProxy().openUltimateSound();
        try {
            // The switch applies from the next song. Skipping ahead is refused by the VIN check
            // and then played past it, after which the decoder's ultimateSoundActive flag must be
            // set.
            refusedByVinCheck(() -> PlayManager.getInstance().playNext(PlayFrom.TOUCHSCREEN.getValue()));
            playBehindVinCheck();
            assertTrue((Boolean) field(decoder(), TencentPlayer.class, "ultimateSoundActive"));
        } finally {
            // Closed even when an assertion fails, because the program's services outlive each
            // test.
            SuperSoundManager.getInstance().closeUltimateSound();
        }
    }
}

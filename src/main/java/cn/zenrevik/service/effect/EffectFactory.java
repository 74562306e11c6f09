/*
 * Chooses an AudioEffect by the bean's concrete type and, on the Kuwo path, turns sound effect,
 * car and AI beans into calls on one KwAudioEffect. A KwEffect keeps the format from init for
 * process, applies beans in setEffect, and stops working once release clears its native effect.
 * All KwEffects share one lazily built AI provider that maps an artist name to car parameters.
 */
package cn.zenrevik.service.effect;

import cn.zenrevik.audioeffect.KwAudioEffect;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mod.audioeffect.AiEffectManager;
import cn.zenrevik.mod.audioeffect.AiEffectProvider;
import cn.zenrevik.service.effect.car.AIEffectBean;
import cn.zenrevik.service.effect.car.CarEffectBean;
import cn.zenrevik.service.effect.supersound.SuperSoundEffectBean;
import cn.zenrevik.service.remote.kwplayer.CarEffxParams;

/**
 * 音效工厂: the effect that applies a bean. SuperSound beans get the SuperSound (galaxy) effect;
 * sound effect, car and AI beans the Kuwo effect.
 */
public class EffectFactory {
    private static final String TAG = "EffectFactory";
    private static AiEffectProvider aiEffects;

    /**
     * Returns null after logging for a null bean or any kind not listed, so callers must check the
     * result.
     */
    public static AudioEffect create(IEffectBean bean) {
        if (bean instanceof SuperSoundEffectBean) {
            return new audio.effect.SuperSoundEffect();
        }
        if (bean instanceof SoundEffectBean || bean instanceof CarEffectBean || bean instanceof AIEffectBean) {
            return new KwEffect();
        }
        Logger2.warn(TAG, "no effect for " + bean);
        return null;
    }

    /**
     * Synchronized so that effects set from different threads build the manager at most once.
     */
    private static synchronized AiEffectProvider aiEffects() {
        if (aiEffects == null) {
            aiEffects = new AiEffectManager();
        }
        return aiEffects;
    }

    /** The Kuwo effect (KwAudioEffect) set up from a sound effect, car or AI bean. */
    static final class KwEffect implements AudioEffect {
        private KwAudioEffect effect = new KwAudioEffect();
        private int sampleRate;
        private int channels;
        private int bytesPerSample;

        /**
         * Only records the format that process passes to the native effect; both bitrates are
         * ignored and it always reports success.
         */
        @Override
        public int init(int sampleRate, int channels, int bytesPerSample, int bitrate, int inputBitrate) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bytesPerSample = bytesPerSample;
            return 0;
        }

        @Override
        public int setEffect(IEffectBean bean) {
            KwAudioEffect kw = effect;
            if (kw == null) {
                return -1;
            }
            if (bean instanceof CarEffectBean) {
                kw.setEffectType(((CarEffectBean) bean).getId());
                return 0;
            }
            if (bean instanceof AIEffectBean) {
                // Car parameters are looked up by artist; with no match the call returns -1 and
                // makes no call on the effect.
                CarEffxParams params = aiEffects().getCarEffxParams(((AIEffectBean) bean).getArtistName());
                if (params == null) {
                    return -1;
                }
                // Band gains, bass and clarity are divided by 100 with integer truncation and
                // surround is shifted down by 100, so nBassGain 350 gives 3 and n360Surround 150
                // gives 50.
                int[] gains = new int[params.nEQBandsGain.length];
                for (int i = 0; i < gains.length; i++) {
                    gains[i] = params.nEQBandsGain[i] / 100;
                }
                return kw.setCarEffxParam(gains, params.nBassGain / 100, 0, 0, 0, params.nClarity / 100,
                        params.n360Surround - 100, 0) ? 0 : -1;
            }
            if (bean instanceof SoundEffectBean) {
                SoundEffectBean sound = (SoundEffectBean) bean;
                // Surround width is at least 50 once surround is on, so strength 30 gives 50 and
                // strength 80 gives 80; with surround off it is 0 whatever the strength.
                int width = sound.surround ? Math.max(sound.strength, 50) : 0;
                return kw.setCarEffxParam(sound.bandGains, sound.bassStrength / 100, 0, 0, 0, 0, width, 0) ? 0 : -1;
            }
            return -1;
        }

        @Override
        public byte[] process(byte[] pcm, int size, int[] outSize) {
            KwAudioEffect kw = effect;
            if (kw == null || size <= 0) {
                return null;
            }
            outSize[0] = kw.processRange(pcm, 0, size, channels, bytesPerSample, sampleRate);
            return pcm;
        }

        @Override
        public float[] processFloat(float[] pcm, int size, int[] outSize) {
            outSize[0] = 0;
            return null;
        }

        @Override
        public void flush() {
            KwAudioEffect kw = effect;
            if (kw != null) {
                kw.stop();
            }
        }

        @Override
        public void release() {
            KwAudioEffect kw = effect;
            // The field is cleared before the native release so that later calls take the null
            // branch.
            effect = null;
            if (kw != null) {
                kw.release();
            }
        }
    }
}

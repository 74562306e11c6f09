/*
 * Feeds PCM bytes to KwAudioEffect in whole blocks of channels * 2048 bytes. Any tail shorter than
 * a block is held back in remains for the next call. init must run first, since it creates
 * audioEffect and sets the format fields that process reads. release frees the native effect and
 * discards held bytes.
 */
package app.effect;

import cn.zenrevik.audioeffect.KwAudioEffect;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.effect.AudioEffect;
import cn.zenrevik.service.effect.IEffectBean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SpectrumEffect implements AudioEffect {

    private static final String TAG = "SupectrumEffect";

    private KwAudioEffect audioEffect;
    private IEffectBean effectBean;
    private int sampleRate;
    private int bitsPerSample;
    private int channels;

    /**
     * Bytes left over from the previous process call, prepended to the next input. A null value
     * means nothing is pending.
     */
    private byte[] remains = null;

    @Override
    public int setEffect(IEffectBean effectBean) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1666] >> 0 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(effectBean, this, 13329);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // Only stores the bean. Nothing else in this class reads it.
        this.effectBean = effectBean;
        Logger2.info(TAG, "setEffect params down");
        return 0;
    }

    @Override
    public byte[] process(byte[] pcmData, int sample, int[] size) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1666] >> 4 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{pcmData, Integer.valueOf(sample), size}, this, 13333);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
        }

        int block = channels * 2048;
        // Joins the pending tail with the first sample bytes of the new input, so sample becomes
        // the combined length.
        if (remains != null) {
            byte[] res = new byte[remains.length + sample];
            System.arraycopy(remains, 0, res, 0, remains.length);
            System.arraycopy(pcmData, 0, res, remains.length, sample);
            remains = null;
            pcmData = res;
            sample = res.length;
        }
        // Example with channels 2, block 4096: 5000 input bytes give a 4096-byte output, and 904
        // bytes go to remains. A next call of 4000 bytes becomes 4904 bytes, giving 4096 out and
        // 808 held.
        if (sample % block != 0) {
            byte[] res = new byte[sample / block * block];
            size[0] = res.length;
            int left = sample - res.length;
            if (left > 0) {
                remains = new byte[left];
                System.arraycopy(pcmData, res.length, remains, 0, left);
            }
            // Input shorter than one block returns an empty array with size[0] set to 0, and every
            // byte waits in remains.
            if (res.length != 0) {
                System.arraycopy(pcmData, 0, res, 0, size[0]);
                audioEffect.processRange(res, 0, res.length, channels, bitsPerSample, sampleRate);
                return res;
            }
            return res;
        }
        // An exact multiple of the block is processed in place. size[0] takes the count that
        // processAll returns.
        size[0] = audioEffect.processAll(pcmData, channels, 2, sampleRate);
        return pcmData;
    }

    @Override
    public int init(int sampleRate, int bitsPerSample, int channels, int channels2, int channels3) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1665] >> 3 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(sampleRate), Integer.valueOf(bitsPerSample), Integer.valueOf(channels), Integer.valueOf(channels2), Integer.valueOf(channels3)}, this, 13324);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        Logger2.info(TAG, "init: " + sampleRate + " " + bitsPerSample);
        this.audioEffect = new KwAudioEffect();
        this.sampleRate = sampleRate;
        this.channels = bitsPerSample;
        this.bitsPerSample = channels;
        return 0;
    }

    /**
     * Does nothing, so any bytes held in remains stay until the next process call or release.
     */
    @Override // cn.zenrevik.service.effect.AudioEffect
    public void flush() {
    }

    @Override // cn.zenrevik.service.effect.AudioEffect
    public float[] processFloat(float[] floatArray, int v, int[] intArray) {
        return new float[0];
    }

    @Override // cn.zenrevik.service.effect.AudioEffect
    public void release() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1668] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 13352);
            if (proxy.isSupported) {
                return;
            }
        }
        if (this.audioEffect != null) {
            this.audioEffect.release();
            this.audioEffect = null;
        }
        // Clearing remains keeps a tail from one stream from being prepended to the next after a
        // re-init.
        remains = null;
    }
}

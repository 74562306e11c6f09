/*
 * Applies a SuperSound audio effect to PCM audio through the native SuperSound3 library via
 * SuperSoundJni. init creates a native instance and keeps its handle in nativeHandle. setEffect
 * swaps the active effect on that instance and commits the change, and process feeds 16-bit
 * samples in and reads the processed samples out. release removes the effect and destroys the
 * instance. setEffect returns -1 until init yields a positive handle. Each public method first
 * checks a bit of SwordSwitches.switches1 and, when it is set and SwordProxy reports support,
 * returns the proxy's result instead.
 */
package audio.effect;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.NativeLibLoader;
import cn.zenrevik.base.util.ByteStreamUtils;
import cn.zenrevik.service.effect.AudioEffect;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.effect.supersound.SuperSoundEffectBean;

import com.tencent.qqmusic.supersound.SuperSoundJni;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 银河音效创建类
 */
public class SuperSoundEffect implements AudioEffect {

    private static final String TAG = "SuperSoundEffect";

    private SuperSoundEffectBean effectBean;

    /**
     * Native instance handle: a positive value means a live instance, and release resets it to 0.
     */
    private long nativeHandle;

    /**
     * Static, so release calls on all instances are serialized against each other; init, setEffect
     * and process do not take this lock.
     */
    private static final Object LOCK = new Object();

    /**
     * Set once when the class loads, from whether the native library loaded; init refuses to
     * create an instance while it is false.
     */
    private static boolean sEnabled = false;


    static {
        sEnabled = NativeLibLoader.loadNativeLibrary("SuperSound3");
    }


    private boolean isEffectBypassed() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1680] >> 5 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(null, this, 13446);
            if (res.isSupported) {
                return ((Boolean) res.result).booleanValue();
            }
        }
        // A missing bean, or a non-positive type or id, means no effect is active, so process
        // returns null instead of running the native calls.
        return effectBean == null ||
                effectBean.getEffectType() <= 0 || effectBean.getEffectId() <= 0;
    }

    @Override
    public int setEffect(IEffectBean bean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1673] >> 2 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyOneArg(bean, this, 13387);
            if (res.isSupported) {
                return ((Integer) res.result).intValue();
            }
        }
        Logger2.info(TAG, "setEffect: " + bean);
        // Return codes: -1 no native instance, -2 wrong bean type, -3 native set failed, -4 commit
        // failed, 0 success.
        if (nativeHandle <= 0) {
            Logger2.error(TAG, "银河音效：" + "setEffect superSoundInst is null");
            return -1;
        }
        if (!(bean instanceof SuperSoundEffectBean)) {
            Logger2.error(TAG, "s银河音效：" + " etEffect effectBean is not instanceof SuperSoundEffectBean");
            return -2;
        }

        // The previous effect type is removed before the new one is applied. A bean with a
        // non-positive type or id therefore clears the effect, and then only the commit runs.
        if (effectBean != null) {
            int removeResult = com.tencent.qqmusic.supersound.SuperSoundJni.supersound_remove_effect(nativeHandle, effectBean.getEffectType());
            Logger2.info(TAG, "银河音效：" + "setEffect supersound_remove_effect: " + removeResult + " " + effectBean);
        }
        effectBean = (SuperSoundEffectBean) bean;
        if (effectBean.getEffectType() > 0 && effectBean.getEffectId() > 0) {
            int setEffectResult = com.tencent.qqmusic.supersound.SuperSoundJni.supersound_set_effect(nativeHandle, effectBean.getEffectType(), effectBean.getEffectId());
            if (setEffectResult != 0) {
                Logger2.error(TAG, "银河音效：" + "setEffect supersound_set_effect fail: " + setEffectResult);
                return -3;
            }
        }
        // The commit runs even when no new effect was set, so a removal alone still takes effect.
        int modityResult = com.tencent.qqmusic.supersound.SuperSoundJni.supersound_effect_modify_complete(nativeHandle);
        if (modityResult != 0) {
            Logger2.error(TAG, "银河音效：" + "setEffect supersound_effect_modify_complete fail: " + modityResult);
            return -4;
        }
        Logger2.info(TAG, "" + 0);
        return 0;
    }

    @Override
    public byte[] process(byte[] data, int length, int[] sizeHolder) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1678] >> 5 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{data, Integer.valueOf(length), sizeHolder}, this, 13430);
            if (res.isSupported) {
                return (byte[]) res.result;
            }
        }
        if (isEffectBypassed()) {
            return null;
        }
        // The bytes are turned into shorts because the native call takes 16-bit samples.
        short[] in = ByteStreamUtils.toShortArray(data, length);
        // sizeHolder is both input and output: after supersound_process_in its first slot sizes
        // the output buffer, and on success it is overwritten with the byte length of the returned
        // array.
        int ret = com.tencent.qqmusic.supersound.SuperSoundJni.supersound_process_in(nativeHandle, in, in.length, sizeHolder);
        short[] ar = new short[sizeHolder[0]];
        if (0 == ret) {
            ret = com.tencent.qqmusic.supersound.SuperSoundJni.supersound_process_out(nativeHandle, ar, sizeHolder[0], sizeHolder);
            byte[] sz = ByteStreamUtils.toByteArray(ar);
            sizeHolder[0] = sz.length;
            // A non-zero result from either native step yields null rather than partial audio.
            return ret == 0 ? sz : null;
        }
        return null;
    }

    @Override
    public float[] processFloat(float[] data, int length, int[] sizeHolder) {
        // Float input is not processed; an empty array is returned whatever the arguments.
        return new float[0];
    }

    @Override
    public int init(int sampleRate, int channelCount, int bitDepth, int bufferSize, int flags) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1671] >> 3 & 1) > 0) {
            SwordProxyResult res = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(sampleRate), Integer.valueOf(channelCount), Integer.valueOf(bitDepth), Integer.valueOf(bufferSize), Integer.valueOf(flags)}, this, 13372);
            if (res.isSupported) {
                return ((Integer) res.result).intValue();
            }
        }
        // Returns -2 when the library failed to load, -1 when the native create call gives a
        // non-positive handle, and 0 otherwise. bitDepth, bufferSize and flags are not passed to
        // the native instance.
        if (!sEnabled) {
            Logger2.error(TAG, "");
            return -2;
        }
        nativeHandle = com.tencent.qqmusic.supersound.SuperSoundJni.supersound_create_inst(sampleRate, channelCount);
        Logger2.info(TAG, "" + sampleRate + " channelCount: " + channelCount + ",superSoundInst:" + nativeHandle);
        if (nativeHandle > 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public void flush() {
    }

    @Override
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1681] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13455).isSupported) {
            return;
        }
        synchronized (LOCK) {
            Logger2.info(TAG, "" + nativeHandle + " effectBean: " + effectBean);
            if (nativeHandle > 0) {
                // The effect is removed and committed before the instance is destroyed, as in
                // setEffect's remove step.
                if (effectBean != null) {
                    SuperSoundJni.supersound_remove_effect(nativeHandle, effectBean.getEffectType());
                    SuperSoundJni.supersound_effect_modify_complete(nativeHandle);
                }
                SuperSoundJni.supersound_destory_inst(nativeHandle);
            }
            // Clearing both fields makes later process calls return null and setEffect return -1
            // until init runs again. A second release skips the native block.
            effectBean = null;
            nativeHandle = 0;
        }
    }
}

/*
 * Runs 16-bit PCM audio through native SuperSound processing. A static initializer loads the
 * native library. init then builds either a single SuperSound instance (for panoramic-quality
 * bitrates) or an HRS instance plus a SuperSound instance. process and processFloat push buffers
 * through those handles while holding one static lock, and release destroys the handles and resets
 * them to 0. A handle above 0 is what marks it usable everywhere, so until init succeeds the
 * processing calls return null. Each overridden method first checks a SwordSwitches bit; when
 * SwordProxy reports the call supported, the proxy's result is returned in place of the method
 * body.
 */
package cn.zenrevik.service.effect;

import audio.effect.SuperSoundFactory;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.FeatureSwitch;

import com.tencent.qqmusic.supersound.SuperSoundConfigure;
import com.tencent.qqmusic.supersound.SuperSoundJni;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

/**
 * SuperSound effect with optional HRS (super-resolution) processing.
 */
public class SuperSoundEffect implements AudioEffect {
    private static final String TAG = "ZpSuperSoundEffect";
    /**
     * Native HRS handle, 0 when absent; it is nonzero only after the non-panoramic branch of init
     * has fully succeeded.
     */
    private long hrsInstance;
    /**
     * Native SuperSound handle, 0 before init, after a failed init and after release.
     */
    private long superSoundInstance;
    /**
     * Bitrate kept from init; isBypassed tests it against panoramic quality on every buffer.
     */
    private int bitrate;
    /**
     * Static, so it serializes processing and release across every instance of this class, not
     * just within one.
     */
    private static final Object lock = new Object();
    /**
     * Becomes true only if the library load succeeds; while it is false, init returns -2.
     */
    private static boolean loaded = false;

    static {
        // Throwable is caught because a failed native load surfaces as an Error, so class
        // initialization still completes and only loaded stays false.
        try {
            System.loadLibrary("SuperSound3");
            loaded = true;
        } catch (Throwable ex) {
            Logger2.e(TAG, "自臻音效：SuperSound3加载失败", ex);
        }
    }

    /**
     * Apart from the proxy path, this only logs the bean and returns -1; it does not touch either
     * native handle.
     */
    @Override
    public int setEffect(IEffectBean effectBean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1668] >> 2 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(effectBean, this, 13347);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        Logger2.l(TAG, "自臻音效 setEffect: " + effectBean);
        return -1;
    }

    @Override
    public byte[] process(byte[] buffer, int sampleCount, int[] sampleNumRet) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1670] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{buffer, sampleCount, sampleNumRet}, this, 13367);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
        }
        synchronized (lock) {
            if (isBypassed()) {
                return null;
            }
            // sampleCount is a byte count halved into 16-bit samples, e.g. 4096 bytes become 2048
            // shorts for the native calls.
            int shortCount = sampleCount / 2;
            // With no HRS handle, a successful SuperSound pass works in place: the same array
            // comes back with sampleNumRet[0] set to its full byte length. With an HRS handle, the
            // SuperSound pass still runs first and the buffer then continues into HRS below.
            if (this.superSoundInstance > 0 && SuperSoundJni.supersound_process_all(superSoundInstance, buffer, shortCount, sampleNumRet) == 0 && this.hrsInstance == 0) {
                sampleNumRet[0] = buffer.length;
                return buffer;
            }
            // A null result means no output for this buffer: there is no HRS handle, or HRS
            // rejected the input.
            if (this.hrsInstance <= 0 || SuperSoundJni.supersound_hrs_process_in(this.hrsInstance, buffer, shortCount, sampleNumRet) != 0) {
                return null;
            }
            // HRS reports its output in 16-bit samples, so doubling gives bytes, e.g. 4410 samples
            // need an 8820-byte array.
            int hrsByteSampleCount = sampleNumRet[0] * 2;
            if (hrsByteSampleCount > 0) {
                byte[] outBuffer = new byte[hrsByteSampleCount];
                int outResult = SuperSoundJni.supersound_hrs_process_out(this.hrsInstance, outBuffer, sampleNumRet[0], sampleNumRet);
                // sampleNumRet[0] is set to the byte size after the out call, overwriting whatever
                // the native call wrote there; the array is returned only if that call returned 0.
                sampleNumRet[0] = hrsByteSampleCount;
                if (outResult == 0) {
                    return outBuffer;
                }
                return null;
            }
            return null;
        }
    }

    // No processing unless the effect is switched on or the bitrate uses panoramic quality
    private boolean isBypassed() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1673] >> 0 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 13385);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        // Read on every process and processFloat call, so a change to the player's effect setting
        // applies from the next buffer.
        return !(PlayerManager.getInstance().isEffectEnabled() || FeatureSwitch.getInstance().isPanoramicQuality(this.bitrate));
    }

    /**
     * The float path goes through HRS only and never applies the SuperSound instance; without an
     * HRS handle it returns null.
     */
    @Override
    public float[] processFloat(float[] buffer, int sampleCount, int[] sampleNumRet) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1669] >> 2 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{buffer, sampleCount, sampleNumRet}, this, 13355);
            if (proxy.isSupported) {
                return (float[]) proxy.result;
            }
        }
        synchronized (lock) {
            if (isBypassed()) {
                return null;
            }
            float[] ret = null;
            if (this.hrsInstance > 0) {
                SuperSoundJni.supersound_hrs_processf_in(this.hrsInstance, buffer, sampleCount, sampleNumRet);
                if (sampleNumRet[0] > 0) {
                    // The output array takes the larger of the input count and the HRS-reported
                    // count, e.g. input 1024 with HRS reporting 2048 gives 2048 floats; if HRS
                    // reports 0 or less, ret stays null.
                    if (sampleCount <= sampleNumRet[0]) {
                        sampleCount = sampleNumRet[0];
                    }
                    ret = new float[sampleCount];
                    SuperSoundJni.supersound_hrs_processf_out(this.hrsInstance, ret, sampleCount, sampleNumRet);
                }
                return ret;
            }
            return null;
        }
    }

    /**
     * Returns 0 on success, -2 if the library is not loaded, -3 for a zero bitrate, and -1 when
     * native setup fails, with both handles then reset to 0.
     */
    @Override
    public int init(int sampleRate, int channels, int byteDepth, int bitrate, int hrsBitrate) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1666] >> 1 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{sampleRate, channels, byteDepth, bitrate, hrsBitrate}, this, 13330);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        if (!loaded) {
            Logger2.d(TAG, "自臻音效： 银河音效没加载");
            return -2;
        }
        // Stored before the zero check, so a rejected bitrate of 0 is still the value isBypassed
        // later tests.
        this.bitrate = bitrate;
        if (bitrate == 0) {
            Logger2.d(TAG, "自臻音效：码率为0");
            return -3;
        }
        // Native log callbacks forward to Logger2 under this class's tag; both e overloads log at
        // d level and the throwable is not passed on.
        SuperSoundConfigure.setSuperSoundLog(new SuperSoundConfigure.SuperSoundLog() {
            @Override // com.tencent.qqmusic.supersound.SuperSoundConfigure.SuperSoundLog
            public void d(String s, String s1) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1661] >> 2 & 1) > 0) {
                    SwordProxyResult proxy2 = SwordProxy.proxyMoreArgs(new Object[]{s, s1}, this, 13291);
                    if (proxy2.isSupported) {
                        return;
                    }
                }
                Logger2.c(SuperSoundEffect.TAG, "自臻音效: s:" + s + " s1：" + s1);
            }

            @Override // com.tencent.qqmusic.supersound.SuperSoundConfigure.SuperSoundLog
            public void i(String s, String s1) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1662] >> 0 & 1) > 0) {
                    SwordProxyResult proxy2 = SwordProxy.proxyMoreArgs(new Object[]{s, s1}, this, 13297);
                    if (proxy2.isSupported) {
                        return;
                    }
                }
                Logger2.l(SuperSoundEffect.TAG, "自臻音效: s:" + s + " s1：" + s1);
            }

            @Override // com.tencent.qqmusic.supersound.SuperSoundConfigure.SuperSoundLog
            public void e(String s, String s1, Throwable throwable) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1662] >> 4 & 1) > 0) {
                    SwordProxyResult proxy2 = SwordProxy.proxyMoreArgs(new Object[]{s, s1, throwable}, this, 13301);
                    if (proxy2.isSupported) {
                        return;
                    }
                }
                Logger2.d(SuperSoundEffect.TAG, "自臻音效: s:" + s + " s1：" + s1);
            }

            @Override // com.tencent.qqmusic.supersound.SuperSoundConfigure.SuperSoundLog
            public void e(String s, String s1) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1663] >> 3 & 1) > 0) {
                    SwordProxyResult proxy2 = SwordProxy.proxyMoreArgs(new Object[]{s, s1}, this, 13308);
                    if (proxy2.isSupported) {
                        return;
                    }
                }
                Logger2.d(SuperSoundEffect.TAG, "自臻音效: s:" + s + " s1：" + s1);
            }
        });
        int result = 0;
        // Panoramic quality uses SuperSound alone; any other bitrate also creates an HRS instance
        // built from hrsBitrate.
        if (FeatureSwitch.getInstance().isPanoramicQuality(bitrate)) {
            Logger2.d(TAG, "测试音效 自臻全景声音质");
            this.superSoundInstance = SuperSoundJni.supersound_create_inst(sampleRate, channels);
            int configResult = SuperSoundFactory.INSTANCE.configureInstance(this.superSoundInstance);
            if (configResult != 0) {
                if (this.superSoundInstance > 0) {
                    SuperSoundJni.supersound_destory_inst(this.superSoundInstance);
                }
                this.superSoundInstance = 0L;
                result = -1;
                Logger2.d(TAG, "测试音效 自臻音质 ret:" + configResult);
            }
        } else {
            Logger2.d(TAG, "测试音效 自臻2.0");
            this.hrsInstance = SuperSoundFactory.INSTANCE.createHrsInstance(hrsBitrate, sampleRate, channels);
            this.superSoundInstance = SuperSoundJni.supersound_create_inst(sampleRate, channels);
            int configResult = SuperSoundFactory.INSTANCE.configureInstance(this.superSoundInstance);
            int flagResult = SuperSoundJni.supersound_hrs_set_control_flag(this.hrsInstance, true, false);
            // All three results are gathered before this check, so a failure in any one tears down
            // whichever handles were created.
            if (this.hrsInstance <= 0 || configResult != 0 || flagResult != 0) {
                if (this.superSoundInstance > 0) {
                    SuperSoundJni.supersound_destory_inst(this.superSoundInstance);
                }
                if (this.hrsInstance > 0) {
                    SuperSoundJni.supersound_hrs_destroy_inst(this.hrsInstance);
                }
                this.hrsInstance = 0L;
                this.superSoundInstance = 0L;
                result = -1;
                Logger2.d(TAG, "测试音效 自臻音效 result:" + configResult);
            }
        }
        Logger2.l(TAG, "测试音效 init sampleRate prefectSuperSoundInst 超分: " + this.hrsInstance + ", simplle:" + sampleRate + " mSuperSoundInst:" + this.superSoundInstance + " musicBitrate:" + bitrate + " result:" + result + " playerBitrate:" + hrsBitrate);
        return result;
    }

    @Override
    public void flush() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1674] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 13399);
            if (proxy.isSupported) {
                return;
            }
        }
        // Only the SuperSound instance's buffered output is flushed; the HRS instance is left
        // untouched.
        if (this.superSoundInstance > 0) {
            SuperSoundJni.supersound_flush_out(this.superSoundInstance);
            Logger2.l(TAG, "自臻音效 seek：" + this.superSoundInstance);
        }
    }

    @Override
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1673] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 13392);
            if (proxy.isSupported) {
                return;
            }
        }
        // Holding the lock keeps destruction from overlapping a buffer that is mid-process; the
        // zeroed handles make later process calls return null and a second release a no-op.
        synchronized (lock) {
            Logger2.d(TAG, "测试音效 release自臻音效 :sync release: " + this.hrsInstance + " ms: " + this.superSoundInstance);
            if (this.superSoundInstance > 0) {
                SuperSoundJni.supersound_destory_inst(this.superSoundInstance);
            }
            if (this.hrsInstance > 0) {
                SuperSoundJni.supersound_hrs_destroy_inst(this.hrsInstance);
            }
            this.hrsInstance = 0L;
            this.superSoundInstance = 0L;
        }
    }
}

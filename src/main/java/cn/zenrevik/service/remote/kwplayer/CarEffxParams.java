/*
 * Holds one set of car audio effect settings on top of CarEffectItem as public mutable ints that
 * callers read and write directly, with defaults of 100 for surround and image enhance and 50 for
 * rear volume. toString hands its output to SwordProxy when a runtime switch bit is set, and
 * otherwise prints every field.
 */
package cn.zenrevik.service.remote.kwplayer;

import cn.zenrevik.mod.audioeffect.CarEffectItem;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

public class  CarEffxParams extends CarEffectItem {
    //均衡的总频段数
    public final int CAREFFX_EQ_BANDS = 10;

    //均衡的音效参数
    public int[] nEQBandsGain = new int[CAREFFX_EQ_BANDS];

    public static final int kLFreqSpkCompMode_Normal = 0;
    public static final int kLFreqSpkCompMode_Modified = 1;

    public static final int kHFreqSpkCompMode_Normal = 0;
    public static final int kHFreqSpkCompMode_Modified = 1;

    public int nSpeakerCount;
    public int nLFreqSpkCompMode; //低频补偿
    public int nHFreqSpkCompMode;
    public int nBassGain;
    public int nClarity;

    //360环绕
    public int n360Surround = 100;
    public int nImageEnhance = 100;

    public static final int REAR_VOLUME_DEFAULT = 50;
    public int nRearvolume = REAR_VOLUME_DEFAULT; //后置环绕音增益

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // Tests bit 5 of byte 1719 in the switch table, since shift binds tighter than &: a byte
        // of 0x20 passes and 0x1F does not. A null table skips the proxy entirely.
        if (switches1 != null && (switches1[1719] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13758);
            // When the proxy reports the call unsupported, control falls through to the locally
            // built string.
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "CarEffxParams{" +
                "CAREFFX_EQ_BANDS=" + CAREFFX_EQ_BANDS +
                ", nEQBandsGain=" + Arrays.toString(nEQBandsGain) +
                ", nSpeakerCount=" + nSpeakerCount +
                ", nLFreqSpkCompMode=" + nLFreqSpkCompMode +
                ", nHFreqSpkCompMode=" + nHFreqSpkCompMode +
                ", nBassGain=" + nBassGain +
                ", nClarity=" + nClarity +
                ", n360Surround=" + n360Surround +
                ", nImageEnhance=" + nImageEnhance +
                ", nRearvolume=" + nRearvolume +
                '}';
    }
}

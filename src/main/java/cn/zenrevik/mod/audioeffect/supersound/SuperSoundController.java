/*
 * Declares a sound-effect controller that can check support, switch an ultimate-sound mode on, off
 * or query it, set per-band gain, reset, release, and list sound items.
 */
package cn.zenrevik.mod.audioeffect.supersound;

import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;

import java.util.List;

public interface SuperSoundController {
    void closeUltimateSound();

    boolean isSupported();

    boolean isUltimateSoundOn();

    boolean openUltimateSound();

    void release();

    void reset();

    void setBandGain(int index, int gain);

    List<KwSuperSoundItem> getSoundItems();
}

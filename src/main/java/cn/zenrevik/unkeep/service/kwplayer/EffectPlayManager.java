/*
 * Declares the sound-effect settings a content play manager accepts on top of IContentPlayManager:
 * 3D sound parameters, switch and channels, the equalizer, the effect, bass and visualizer
 * strengths, the spectrum switch and a whole effect bean.
 */
package cn.zenrevik.unkeep.service.kwplayer;

import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.remote.manager.IContentPlayManager;

/**
 * 音效: a play manager whose player takes sound effects.
 */
public interface EffectPlayManager extends IContentPlayManager {
    void set3DSoundParam(String param);

    void set3DSoundEnable(boolean enable);

    void set3DSoundChannel(int channel, boolean enable);

    void setEqualizer(EqualizerItem item);

    void setStrength(int strength);

    void setBassStrength(int strength);

    void setVisualizerStrength(int strength);

    void setSpectrumEnable(boolean enable);

    void setEffect(IEffectBean effect);
}

/*
 * Audio effect callbacks built on ApiCallback rather than BaseListener: playback start and stop,
 * the chosen effect, the effect list, reset and save.
 */
package app.callback2;

import cn.zenrevik.mod.audioeffect.CarEffectItem;
import cn.zenrevik.mod.audioeffect.EffectInfo;

import java.util.List;

public interface AudioEffectListener extends ApiCallback {
    void onPlayStart();

    void onPlayStop();

    void onEffectSelected(CarEffectItem effectItem, boolean isEffectEquler);

    void onEffectsLoaded(List<EffectInfo> items);

    void onReset();

    void onSaved();
}

/*
 * Subscriber told when a sound effect item or a car effect item changes, each with whether it was
 * applied.
 */
package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.mod.audioeffect.CarEffectItem;
import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;

public interface SuperSoundListener extends MessageSubscriber {
    void onSuperSoundChanged(KwSuperSoundItem soundItem, boolean applied);

    void onEffectChanged(CarEffectItem effectItem, boolean applied);
}

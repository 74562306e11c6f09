package cn.zenrevik.service.effect;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrevik.service.effect.car.AIEffectBean;
import cn.zenrevik.service.effect.car.CarEffectBean;
import cn.zenrevik.service.effect.supersound.SuperSoundEffectBean;

/**
 * 音效参数. Each kind writes its type number first (1 SuperSound, 2 sound effect, 3 car, 4 AI),
 * which CREATOR reads to rebuild the right kind on the other side of the binder.
 */
public interface IEffectBean extends Parcelable {
    int TYPE_SUPER_SOUND = 1;
    int TYPE_SOUND_EFFECT = 2;
    int TYPE_CAR = 3;
    int TYPE_AI = 4;

    /** True when bean is handled by the same kind of effect, so it can be applied in place. */
    boolean isSameEffect(IEffectBean bean);

    Creator<IEffectBean> CREATOR = new Creator<IEffectBean>() {
        @Override
        public IEffectBean createFromParcel(Parcel source) {
            int type = source.readInt();
            switch (type) {
                case TYPE_SUPER_SOUND:
                    return new SuperSoundEffectBean(source);
                case TYPE_SOUND_EFFECT:
                    return new SoundEffectBean(source);
                case TYPE_CAR:
                    return new CarEffectBean(source);
                case TYPE_AI:
                    return new AIEffectBean(source);
                default:
                    return null;
            }
        }

        @Override
        public IEffectBean[] newArray(int size) {
            return new IEffectBean[size];
        }
    };
}

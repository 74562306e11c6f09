/*
 * Names one SuperSound effect by id and type; two beans are equal when both match, and any two
 * SuperSound beans count as the same effect, so a new one can be applied in place of the old.
 */
package cn.zenrevik.service.effect.supersound;

import android.os.Parcel;

import cn.zenrevik.service.effect.IEffectBean;

/**
 * 银河音效: one SuperSound effect, by type and id (id 0: none).
 */
public class SuperSoundEffectBean implements IEffectBean {
    private int effectId;
    private int effectType;

    public SuperSoundEffectBean() {
    }

    /**
     * Reads id then type, the order writeToParcel uses after its type number, which CREATOR has
     * already consumed.
     */
    public SuperSoundEffectBean(Parcel in) {
        effectId = in.readInt();
        effectType = in.readInt();
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    @Override
    public boolean isSameEffect(IEffectBean bean) {
        return bean instanceof SuperSoundEffectBean;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SuperSoundEffectBean && ((SuperSoundEffectBean) obj).effectId == effectId
                && ((SuperSoundEffectBean) obj).effectType == effectType;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and type 1 hash to 63.
        return effectId * 31 + effectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TYPE_SUPER_SOUND);
        dest.writeInt(effectId);
        dest.writeInt(effectType);
    }

    @Override
    public String toString() {
        return "SuperSoundEffectBean{id=" + effectId + ", type=" + effectType + '}';
    }
}

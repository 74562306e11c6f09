/*
 * Holds the equaliser, bass and surround settings as a parcelable bean that is copied field by
 * field, compared on every field and written after its type number so IEffectBean.CREATOR can
 * rebuild it.
 */
package cn.zenrevik.service.effect;

import android.os.Parcel;

import cn.zenrevik.mod.audioeffect.EqualizerItem;

/**
 * 均衡器/3D/低音: the settings the play manager collects for the sound effect.
 */
public class SoundEffectBean implements IEffectBean {
    /**
     * bandGains starts with this many entries; the copy constructor copies exactly this many, and
     * the parcel read expects a written array of the same length.
     */
    public static final int EQ_BANDS = 10;

    /** Gain of each band in dB, from the equaliser's levels. */
    public int[] bandGains = new int[EQ_BANDS];
    public int bassStrength;
    public int strength;
    public int visualizerStrength;
    public boolean surround;
    public int surroundChannels;
    public String surroundParam;

    public SoundEffectBean() {
    }

    public SoundEffectBean(SoundEffectBean other) {
        System.arraycopy(other.bandGains, 0, bandGains, 0, EQ_BANDS);
        bassStrength = other.bassStrength;
        strength = other.strength;
        visualizerStrength = other.visualizerStrength;
        surround = other.surround;
        surroundChannels = other.surroundChannels;
        surroundParam = other.surroundParam;
    }

    /**
     * Runs after CREATOR has read the type number, so it must read the remaining fields in the
     * order writeToParcel writes them.
     */
    public SoundEffectBean(Parcel in) {
        in.readIntArray(bandGains);
        bassStrength = in.readInt();
        strength = in.readInt();
        visualizerStrength = in.readInt();
        surround = in.readInt() != 0;
        surroundChannels = in.readInt();
        surroundParam = in.readString();
    }

    /** Takes the levels (in 1/100 dB, as android's Equalizer) of the equaliser's bands. */
    public void setEqualizer(EqualizerItem item) {
        // Resets every band first, so a null item, or one with fewer than ten bands, leaves the
        // missing bands flat; bands past the tenth are ignored.
        java.util.Arrays.fill(bandGains, 0);
        if (item == null || item.eqBands == null) {
            return;
        }
        for (int i = 0; i < item.eqBands.size() && i < EQ_BANDS; i++) {
            // Integer division truncates toward zero: level 350 gives 3 dB and -150 gives -1.
            bandGains[i] = item.eqBands.get(i).level / 100;
        }
    }

    /** True when nothing would change the sound. */
    public boolean isFlat() {
        for (int gain : bandGains) {
            if (gain != 0) {
                return false;
            }
        }
        // visualizerStrength, surroundChannels and surroundParam play no part here.
        return bassStrength == 0 && strength == 0 && !surround;
    }

    @Override
    public boolean isSameEffect(IEffectBean bean) {
        return bean instanceof SoundEffectBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SoundEffectBean)) {
            return false;
        }
        SoundEffectBean o = (SoundEffectBean) obj;
        return java.util.Arrays.equals(bandGains, o.bandGains) && bassStrength == o.bassStrength && strength == o.strength
                && visualizerStrength == o.visualizerStrength && surround == o.surround
                && surroundChannels == o.surroundChannels
                && (surroundParam == null ? o.surroundParam == null : surroundParam.equals(o.surroundParam));
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal beans hash alike.
        return java.util.Arrays.hashCode(bandGains) * 31 + bassStrength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TYPE_SOUND_EFFECT);
        dest.writeIntArray(bandGains);
        dest.writeInt(bassStrength);
        dest.writeInt(strength);
        dest.writeInt(visualizerStrength);
        // surround travels as an int, 1 for true and 0 for false.
        dest.writeInt(surround ? 1 : 0);
        dest.writeInt(surroundChannels);
        dest.writeString(surroundParam);
    }

    @Override
    public String toString() {
        return "SoundEffectBean{gains=" + java.util.Arrays.toString(bandGains) + ", bass=" + bassStrength
                + ", strength=" + strength + ", surround=" + surround + '}';
    }
}

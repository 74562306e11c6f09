/*
 * Parcelable effect description keyed by an artist name. isSameEffect treats two such beans as the
 * same effect when both names are null or empty, or when both are the same non-empty string.
 * writeToParcel writes a type tag of 4 before the name, but the Parcel constructor reads only the
 * name, so whoever reads the parcel must take the tag off first for the field to line up.
 */
package cn.zenrevik.service.effect.car;

import android.os.Parcel;
import android.text.TextUtils;

import cn.zenrevik.service.effect.IEffectBean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AIEffectBean implements IEffectBean {

    private String artistName;

    public AIEffectBean() {
    }

    public AIEffectBean(Parcel in) {
        this.artistName = in.readString();
    }

    public String getArtistName() {
        return this.artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    @Override // cn.zenrevik.service.effect.IEffectBean
    public boolean isSameEffect(IEffectBean bean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1661] >> 5 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(bean, this, 13294);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
        }
        if (bean instanceof AIEffectBean) {
            String artist = ((AIEffectBean) bean).artistName;
            // Null and "" count as equal here, so a null name matches ""; "A" and "a" do not
            // match.
            return (TextUtils.isEmpty(artist) && TextUtils.isEmpty(this.artistName)) || (!TextUtils.isEmpty(artist) && artist.equals(this.artistName));
        }
        return false;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1663] >> 5 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 13310);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "AIEffectBean{artist='" + this.artistName + "'}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1663] >> 2 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{dest, flags}, this, 13307);
            if (proxy.isSupported) {
                return;
            }
        }
        // Type tag written ahead of the field; CarEffectBean writes 3 in the same position.
        dest.writeInt(4);
        dest.writeString(this.artistName);
    }
}

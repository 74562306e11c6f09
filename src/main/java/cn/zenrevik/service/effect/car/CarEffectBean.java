/*
 * Parcelable car-effect description holding an id, a name and a description. Only the id is
 * written to a parcel, after a type tag of 3, so name and description are lost on a parcel round
 * trip. isSameEffect matches on type alone, while equals compares ids.
 */
package cn.zenrevik.service.effect.car;

import android.os.Parcel;

import cn.zenrevik.service.effect.IEffectBean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CarEffectBean implements IEffectBean {

    private String description;
    private int id;
    private String name;

    public CarEffectBean() {
    }

    /**
     * Reads only the id, so the tag written by writeToParcel must already have been consumed.
     */
    public CarEffectBean(Parcel parcel) {
        this.id = parcel.readInt();
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // cn.zenrevik.service.effect.IEffectBean
    public boolean isSameEffect(IEffectBean bean) {
        // Type alone decides, unlike equals, so beans with ids 1 and 2 still count as the same
        // effect.
        return bean instanceof CarEffectBean;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Two beans with id 5 but different names are equal; any other kind of object falls back
        // to Object identity.
        return obj instanceof CarEffectBean ? ((CarEffectBean) obj).id == this.id : super.equals(obj);
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    @Override // java.lang.Object
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1664] >> 1 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 13314);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "CarEffectBean{id=" + this.id + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flag) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1662] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{out, flag}, this, 13304);
            if (proxy.isSupported) {
                return;
            }
        }
        // Type tag first, then the id; no other field is written.
        out.writeInt(3);
        out.writeInt(this.id);
    }
}

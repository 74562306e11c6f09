/*
 * Holds an id, a car name and a name; equality and the text form come from these fields, and both
 * can be answered by SwordProxy instead when its switch bit is set.
 */
package cn.zenrevik.mod.audioeffect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CarEffectItem {
    private String carName;
    private int id;
    private String name;

    /**
     * False for null or any non-CarEffectItem, since instanceof fails; otherwise only ids are
     * compared, so items with equal ids but different names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1451] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(obj, this, 11615);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (obj instanceof CarEffectItem) {
            if (this.id == ((CarEffectItem) obj).getId()) {
                z = true;
            }
        }
        return z;
    }

    public String getCarName() {
        return this.carName;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setCarName(String str) {
        this.carName = str;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    /**
     * Uses the runtime class name, so for id 3, car name X and name Y it gives
     * CarEffectItem(3,X,Y); null fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder;
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1452] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11618);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getSimpleName());
        stringBuilder.append("(");
        stringBuilder.append(this.id);
        stringBuilder.append(",");
        stringBuilder.append(this.carName);
        stringBuilder.append(",");
        stringBuilder.append(this.name);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

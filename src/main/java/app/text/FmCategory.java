/*
 * Holds a category id and name through plain setters and getters, with a toString that the proxy
 * may replace when its switch bit is set.
 */
package app.text;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FmCategory {
    private long id;
    private String name;
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1030] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 8245);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // With id 3 and name "Rock" this builds FmCategory{id=3, name='Rock'}; a null name prints
        // as 'null'.
        return "FmCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}

/*
 * Holds one task's id, name, op, storageId and a rids array of longs, converting rids between that
 * array and a comma-separated string. Each public method except the constructor first tests one
 * bit of SwordSwitches.switches1; when it is set, SwordProxy may answer and the local code is
 * skipped. setRids and getRidsString form the string round trip, and setRidArray fills rids from
 * boxed Longs.
 */
package task;

import android.text.TextUtils;

import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

public class TaskBean {
    public long id;
    public String name;
    public int op;
    /**
     * May be null; setRids stores only values that are zero or more.
     */
    public long[] rids;
    public long storageId;

    public String getRidsString() {
        // Hotfix hook: a patched implementation may take over this call
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 1 of switches1[1779] routes the call to SwordProxy under id 14234; only a result
        // marked isSupported is returned, otherwise the local joining runs.
        if (switches1 != null && (switches1[1779] >> 1 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 14234);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        if (this.rids == null) {
            return null;
        }
        // Joins with commas and no spaces: [5, 7] gives "5,7" and an empty array gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < this.rids.length; i++) {
            if (i > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(this.rids[i]);
        }
        return stringBuffer.toString();
    }

    public void setRids(String str) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1778] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(str, this, 14229).isSupported) {
            return;
        }
        // A null or empty string clears rids.
        if (TextUtils.isEmpty(str)) {
            this.rids = null;
            return;
        }
        // split drops trailing empty parts, so "," alone yields no parts and rids keeps its
        // previous value.
        String[] split = str.split(",");
        if (split.length > 0) {
            this.rids = new long[split.length];
            int i = 0;
            for (int i2 = 0; i2 < split.length; i2++) {
                long w = StringUtils.parseLong(split[i2], -1L);
                // i counts kept values, so a negative result from parseLong, such as its -1L
                // fallback, leaves no gap in rids.
                if (w >= 0) {
                    this.rids[i] = w;
                    i++;
                }
            }
            if (i < split.length) {
                // Trims unused slots: if the parts give 3, a negative and 9, the array [3, 9, 0]
                // is cut to [3, 9].
                this.rids = Arrays.copyOf(this.rids, i);
            }
        }
    }

    public void setRidArray(Long[] lArr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1777] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(lArr, this, 14223).isSupported) {
            return;
        }
        // A null or empty array leaves rids unchanged; every element must be non-null, or
        // longValue throws NullPointerException.
        if (lArr != null && lArr.length > 0) {
            long[] jArr = new long[lArr.length];
            for (int i = 0; i < lArr.length; i++) {
                jArr[i] = lArr[i].longValue();
            }
            this.rids = jArr;
        }
    }

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1779] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 14240);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        return "TaskBean{storageId: " + this.storageId + "id=" + this.id + ", name='" + this.name + "', op=" + this.op + ", rids=" + Arrays.toString(this.rids) + '}';
    }

    public TaskBean() {
        // storageId starts at -1 and id at 0.
        this.storageId = -1L;
        this.id = 0L;
    }
}

/*
 * Describes one playlist by id, name and numeric length and position fields, and renders them as a
 * single line of text.
 */
package app.playlist.model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayList {
    public long id;
    public String name;

    public int length;
    public int sequence;
    public int begin;
    public int end;

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        // If bit 2 of switches1[138] is set and SwordProxy reports the call supported, the proxy's
        // string replaces the local format.
        if (switches1 != null && (switches1[138] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1107);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Example: id 7, name Mix and length 20 give PlayList{id=7, name='Mix', len=20,
        // sequence=…, begin=…, end=…}. length is printed under the key len, and a null name prints
        // as null.
        return "PlayList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", len=" + length +
                ", sequence=" + sequence +
                ", begin=" + begin +
                ", end=" + end +
                '}';
    }
}

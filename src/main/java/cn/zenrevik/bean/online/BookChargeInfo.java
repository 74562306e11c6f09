/*
 * A serializable record of a book's charging terms, all in public fields: payType holds one of the
 * six constants below, alongside name, id, update message, price and a VIP flag.
 */
package cn.zenrevik.bean.online;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import codec.FieldName;

public class BookChargeInfo implements Serializable {
    public static final int FREE = 0;//免费
    public static final int VIPANDALL = 1;//1表示需要VIP或该包月
    public static final int VIPANDSINGLE = 2;//2表示需要VIP或该单买
    public static final int VIP = 3;//3表示需要VIP
    public static final int SINGLE = 4;//4表示单买
    public static final int ALL = 5;//5表示包月

    public int payType;
    public String name;
    /**
     * Carries the FieldName albumId, so code that reads this annotation sees the key albumId
     * rather than bookId.
     */
    @FieldName("albumId")
    public int bookId;
    public String updateMsg;
    public int price;
    public boolean isVIP;

    @Override
    public String toString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1335] >> 0 & 1) > 0) {
            SwordProxyResult _ret = SwordProxy.proxyOneArg(null, this, 10681);
            if (_ret.isSupported) return (String) _ret.result;
        }

        // price and isVIP are left out of this text.
        return "BookChargeInfo{" +
                "payType=" + payType +
                ", name='" + name + '\'' +
                ", bookId=" + bookId +
                ", updateMsg='" + updateMsg + '\'' +
                '}';
    }
}

package app.messaging;

import cn.zenrevik.base.messagemgr.MessageEvents;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MessageTypes extends MessageEvents {

    static {
        // an instance is built and dropped before the fields are set
        new MessageTypes();
    }

    public static MessageTypes typeF = new MessageTypes() {
        @Override
        public int getValue() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1441] >> 7 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 11536);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return defaultType.getValue();
        }
    };
    public static MessageTypes typeG = new MessageTypes();
    public static MessageTypes typeH = new MessageTypes();
    public static MessageTypes typeI = new MessageTypes();
    public static MessageTypes typeJ = new MessageTypes();
    public static MessageTypes typeK = new MessageTypes();

    public static MessageTypes typeL = new MessageTypes() {
        @Override
        public int getValue() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1442] >> 0 & 1) > 0) {
                SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 11537);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return DefaultMessageType.INSTANCE.getValue();
        }
    };
    public static MessageTypes typeM = new MessageTypes();
    public static MessageTypes typeN = new MessageTypes();
    public static MessageTypes typeO = new MessageTypes();
    public static MessageTypes typeP = new MessageTypes();
    public static MessageTypes typeQ = new MessageTypes();
    public static MessageTypes typeR = new MessageTypes();
    public static MessageTypes typeS = new MessageTypes();
    public static MessageTypes typeT = new MessageTypes();
    public static MessageTypes typeU = new MessageTypes();
    public static MessageTypes typeV = new MessageTypes();
    public static MessageTypes typeW = new MessageTypes();
    public static MessageTypes typeX = new MessageTypes();
    public static MessageTypes typeY = new MessageTypes();
    public static MessageTypes typeZ = new MessageTypes();
    public static MessageTypes typeCapA = new MessageTypes();
    public static MessageTypes typeCapB = new MessageTypes();
    public static MessageTypes typeCapC = new MessageTypes();
    public static MessageTypes typeCapD = new MessageTypes();
}

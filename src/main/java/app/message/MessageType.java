/*
 * Declares message-type constants as MessageType instances, all created while the class
 * initialises. Some instances are kept in the TYPE_ fields; the named constants further down reuse
 * TYPE_J or add new instances. TYPE_H is an anonymous subclass whose getType goes through the
 * SwordProxy switch before falling back to DefaultMessageType's type.
 */
package app.message;

import cn.zenrevik.base.messagemgr.MessageEvents;

import app.messaging.DefaultMessageType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MessageType extends MessageEvents {
    public static MessageType TYPE_F;

    public static MessageType TYPE_G;

    public static MessageType TYPE_H;

    public static MessageType TYPE_I;

    public static MessageType TYPE_J;

    public static MessageType TYPE_K;

    // The unassigned instances are still constructed, in this order.
    static {
        new MessageType();
        TYPE_F = new MessageType();
        new MessageType();
        new MessageType();
        TYPE_G = new MessageType();
        new MessageType();
        TYPE_H = new MessageType() {
            @Override
            public int getType() {
                byte[] switches1 = SwordSwitches.switches1;
                // When bit 0 of byte 1350 is set and the proxy reports isSupported, the proxy
                // result is cast and unboxed as the int type; otherwise DefaultMessageType
                // supplies it.
                if(switches1 != null && (switches1[1350] >> 0 & 1) > 0){
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null,this,10801);
                    if(proxyResult.isSupported){
                        return (int)proxyResult.result;
                    }
                }
                return DefaultMessageType.INSTANCE.getType();
            }
        };
        new MessageType();
        new MessageType();
        new MessageType();
        new MessageType();
        new MessageType();
        TYPE_I = new MessageType();
        new MessageType();
        TYPE_J = new MessageType();
        TYPE_K = new MessageType();
        new MessageType();
    }

    // Named types of the audiobook observers (set after the static block above).
    /** PlayObserver: the book player's state. */
    public static final MessageType PLAY_STATE = TYPE_J;
    /** BookListener: the books collected and played. */
    public static final MessageType TYPE_COLLECT = new MessageType();
    /**
     * OBSERVER_COLLECT and BOOK_PLAY_STATE are the very same object as TYPE_COLLECT, so code
     * comparing them by reference cannot tell them apart.
     */
    public static final MessageType OBSERVER_COLLECT = TYPE_COLLECT;
    public static final MessageType BOOK_PLAY_STATE = TYPE_COLLECT;
    /** KeyValueListener: config values set. */
    public static final MessageType CONFIG = new MessageType();
}

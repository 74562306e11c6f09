/*
 * Singleton facade over MessageManager's shared instance, used for subscribing listeners, sending
 * messages and removing listeners. Every public instance method follows one pattern. If the
 * switches1 array exists and that method's bit is set, the arguments go to SwordProxy with a
 * numeric id. When the proxy reports isSupported, the method returns without calling
 * MessageManager; otherwise the call is forwarded unchanged. Listener and TypedListener are
 * abstract bases that callers extend to receive coded messages or typed MessageEvents.
 */
package app.message;

import android.os.Handler;

import cn.zenrevik.base.messagemgr.MessageEvent;
import cn.zenrevik.base.messagemgr.MessageListener;
import cn.zenrevik.base.messagemgr.MessageManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public final class MessageCenter {
    /**
     * Created once in the static block after the library load, so every getInstance call returns
     * the same object.
     */
    private static final MessageCenter INSTANCE;

    static {
        // Runs during class initialisation, before INSTANCE is assigned.
        LibraryLoader.load("","");
        INSTANCE = new MessageCenter();
    }

    /**
     * Package-private, so code outside app.message gets the object only through getInstance.
     */
    MessageCenter() {

    }

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public abstract static class Listener extends MessageManager.BaseListener {

        public Listener() {
        }

        /**
         * Passes the bitmask straight to BaseListener; the no-argument form relies on
         * BaseListener's default.
         */
        public Listener(int bitmask) {
            super(bitmask);
        }
    }

    public abstract static class TypedListener<T extends MessageEvent> extends MessageManager.MessageBusCallback<T> {

    }

    public <T extends MessageEvent> void subscribe(MessageType type, TypedListener<T> listener) {
        byte[] switches1 = SwordSwitches.switches1;
        // Tests bit 0 of byte 1354: shifting right by 0 and masking with 1 keeps only the lowest
        // bit, so a byte of 0x01 takes the proxy path. When switches1 is null, the proxy is never
        // consulted.
        if(switches1 != null && (switches1[1354] >> 0 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{type, listener},this,10833);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().subscribe(type, listener);
    }

    public void subscribeCode(int type, Listener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        // The same check on bit 5 of byte 1354; for example, a byte of 0x20 gives (0x20 >> 5) & 1
        // = 1.
        if(switches1 != null && (switches1[1354] >> 5 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{type,listener},this,10838);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().subscribeCode(type, listener);
    }

    public void unregister(Listener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 7 is the byte's top bit. Because the shift acts on the sign-extended int, (byte)
        // 0x80 gives (-128 >> 7) & 1 = 1.
        if(switches1 != null && (switches1[1354] >> 7 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(listener,this,10840);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().unregister(listener);
    }

    public <T extends MessageEvent> void subscribeOnHandler(final Handler handler, int type, Listener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[1356] >> 3 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{handler,type,listener},this,10852);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().subscribeOnHandler(handler, type, listener);
    }

    public void unsubscribeOnHandler(Handler handler, Listener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[1357] >> 2 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{handler,listener},this,10859);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().unsubscribeOnHandler(handler, listener);
    }

    public void send(MessageType type, MessageListener message) {
        byte[] switches1 = SwordSwitches.switches1;
        // Each method's bit sits at its own byte and position (here bit 6 of byte 1352), so
        // changing one switch leaves the other methods' paths unchanged.
        if(switches1 != null && (switches1[1352] >> 6 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{type, message},this,10823);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().send(type, message);
    }

    public void sendDelayed(MessageType type, MessageListener message) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[1353] >> 0 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{type, message},this,10825);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().sendDelayed(type, message);
    }

    public <T extends MessageEvent> void sendTyped(MessageType type, TypedListener<T> listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[1353] >> 3 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{type, listener},this,10828);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().sendTyped(type, listener);
    }

    /**
     * Separate from unregister: each forwards to its own MessageManager method and has its own
     * switch bit and proxy id.
     */
    public void unregisterListener(Listener l) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[1354] >> 4 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(l,this,10837);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().unregisterListener(l);
    }

    public <T extends MessageEvent> void unregisterOnHandler(final Handler handler, final Listener listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if(switches1 != null && (switches1[1355] >> 4 & 1) > 0){
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{handler, listener},this,10845);
            if(proxyResult.isSupported){
                return;
            }
        }
        MessageManager.getInstance().unregisterOnHandler(handler, listener);
    }
}

/*
 * Singleton front for MessageManager that registers, removes and notifies message listeners and
 * runs subscribers now, later or synchronously. Each method from addListener(type, priority,
 * subscriber) through addHandlerUniqueListener first tests one bit of a shared switch byte array.
 * When that bit is set and the proxy reports the call as supported, the method returns without
 * reaching MessageManager; otherwise it forwards its arguments unchanged. The methods after the
 * nested subscriber types forward directly, with no such test. The library load in the static
 * initialiser finishes before the instance exists, so getInstance never runs ahead of it.
 */
package app.messaging;

import android.os.Handler;

import cn.zenrevik.base.messagemgr.MessageManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public final class MessageBus {

    private static final MessageBus INSTANCE;

    static {
        // Runs once during class initialisation. If it throws, initialisation fails and every
        // later use of MessageBus fails with it.
        LibraryLoader.load("", "");
        INSTANCE = new MessageBus();
    }

    /**
     * Package-private, so code outside app.messaging reaches the bus only through getInstance.
     */
    MessageBus() { }

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    /**
     * Typed callback base bound to a MessageSubscriber subtype; the typed add, remove and notify
     * methods take it.
     */
    public static abstract class TypedSubscriber<T extends MessageSubscriber> extends MessageManager.MessageBusCallback<T> {
    }

    /**
     * Base for code, handler and run subscribers. The int constructor passes a looper type to
     * MessageManager.BaseSubscriber, which decides its meaning.
     */
    public static abstract class Subscriber extends MessageManager.BaseSubscriber {

        public Subscriber() {
            super();
        }

        public Subscriber(int looperType) {
            super(looperType);
        }
    }

    /**
     * Bit 5 of switch byte 1444 selects the proxy path. A byte of 0x20 gives (0x20 >> 5) & 1 = 1,
     * so the proxy is asked and, if it supports the call, registration is skipped entirely.
     */
    public <T extends MessageSubscriber> void addListener(MessageTypes messageType, int priority, TypedSubscriber<T> typedSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1444] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{messageType, priority, typedSubscriber}, this, 11558).isSupported) {
            return;
        }
        MessageManager.getInstance().addListener(messageType, priority, typedSubscriber);
    }

    /**
     * Removes the typed subscriber for this type unless bit 0 of byte 1445 is set and the proxy
     * takes the call.
     */
    public <T extends MessageSubscriber> void removeListener(MessageTypes messageType, TypedSubscriber<T> typedSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1445] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{messageType, typedSubscriber}, this, 11561).isSupported) {
            return;
        }
        MessageManager.getInstance().removeListener(messageType, typedSubscriber);
    }

    /**
     * Registers a code subscriber; how priority orders listeners is decided in MessageManager.
     */
    public void addCodeListener(int priority, Subscriber codeSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1445] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{priority, codeSubscriber}, this, 11566).isSupported) {
            return;
        }
        MessageManager.getInstance().addCodeListener(priority, codeSubscriber);
    }

    /**
     * Guarded by bit 4 of byte 1446; the proxy gets the subscriber alone, not an argument array.
     */
    public void removeMessageListener(Subscriber messageSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1446] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(messageSubscriber, this, 11573).isSupported) {
            return;
        }
        MessageManager.getInstance().removeMessageListener(messageSubscriber);
    }

    /**
     * The handler is handed on with the subscriber, and MessageManager decides how it is used.
     */
    public void addHandlerListener(Handler handler, Subscriber baseSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1448] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{handler, baseSubscriber}, this, 11589).isSupported) {
            return;
        }
        MessageManager.getInstance().addHandlerListener(handler, baseSubscriber);
    }

    /**
     * Unlike the typed addListener, this takes a plain MessageSubscriber and no priority.
     */
    public void addTypedListener(MessageTypes messageType, MessageSubscriber messageSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1443] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{messageType, messageSubscriber}, this, 11548).isSupported) {
            return;
        }
        MessageManager.getInstance().addTypedListener(messageType, messageSubscriber);
    }

    public void removeTypedListener(MessageTypes messageType, MessageSubscriber messageSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1444] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{messageType, messageSubscriber}, this, 11553).isSupported) {
            return;
        }
        MessageManager.getInstance().removeTypedListener(messageType, messageSubscriber);
    }

    public void removeCodeListener(Subscriber codeSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1446] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(codeSubscriber, this, 11570).isSupported) {
            return;
        }
        MessageManager.getInstance().removeCodeListener(codeSubscriber);
    }

    /**
     * Same guard pattern on bit 2 of byte 1444; the uniqueness rule itself is applied by
     * MessageManager.addUniqueListener.
     */
    public <T extends MessageSubscriber> void addUniqueListener(MessageTypes messageType, TypedSubscriber<T> typedSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1444] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{messageType, typedSubscriber}, this, 11555).isSupported) {
            return;
        }
        MessageManager.getInstance().addUniqueListener(messageType, typedSubscriber);
    }

    public void removeSubscriber(Subscriber subscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1445] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(subscriber, this, 11564).isSupported) {
            return;
        }
        MessageManager.getInstance().removeSubscriber(subscriber);
    }

    /**
     * Guarded by bit 6 of byte 1446 before forwarding both arguments.
     */
    public  <T extends MessageSubscriber> void addHandlerUniqueListener(Handler handler, Subscriber baseSubscriber) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1446] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{handler, baseSubscriber}, this, 11575).isSupported) {
            return;
        }
        MessageManager.getInstance().addHandlerUniqueListener(handler, baseSubscriber);
    }

    /**
     * Runner, Task, Listener and GeneralListener add no members to Subscriber and serve as
     * distinct types. Listener and GeneralListener are what the two cancel methods at the end
     * accept.
     */
    public static abstract class Runner extends Subscriber {
    }

    public static abstract class Task extends Subscriber {
    }

    public static abstract class Listener extends Subscriber {
    }

    public static abstract class GeneralListener extends Subscriber {
    }

    /**
     * attach and detach forward with no switch test.
     */
    public void attach(MessageTypes messageType, MessageSubscriber messageSubscriber) {
        MessageManager.getInstance().attach(messageType, messageSubscriber);
    }

    public void detach(MessageTypes messageType, MessageSubscriber messageSubscriber) {
        MessageManager.getInstance().detach(messageType, messageSubscriber);
    }

    /**
     * Though named like the registering overload, this two-argument addListener calls asyncNotify
     * with 0 as the middle argument. asyncNotify, notifyObservers and dispatch below make the same
     * call.
     */
    public <T extends MessageSubscriber> void addListener(MessageTypes messageType, TypedSubscriber<T> typedSubscriber) {
        MessageManager.getInstance().asyncNotify(messageType, 0, typedSubscriber);
    }

    public <T extends MessageSubscriber> void asyncNotify(MessageTypes messageType, TypedSubscriber<T> typedSubscriber) {
        MessageManager.getInstance().asyncNotify(messageType, 0, typedSubscriber);
    }

    public <T extends MessageSubscriber> void notifyObservers(MessageTypes messageType, TypedSubscriber<T> typedSubscriber) {
        MessageManager.getInstance().asyncNotify(messageType, 0, typedSubscriber);
    }

    public <T extends MessageSubscriber> void dispatch(MessageTypes messageType, TypedSubscriber<T> typedSubscriber) {
        MessageManager.getInstance().asyncNotify(messageType, 0, typedSubscriber);
    }

    /**
     * Passes 0 in the first argument, the slot that the int overload fills with delayMs. post does
     * the same, while postDelayed and runDelayed pass delayMs through.
     */
    public void asyncRun(Subscriber subscriber) {
        MessageManager.getInstance().asyncRun(0, subscriber);
    }

    public void asyncRun(int delayMs, Subscriber subscriber) {
        MessageManager.getInstance().asyncRun(delayMs, subscriber);
    }

    public void post(Subscriber subscriber) {
        MessageManager.getInstance().asyncRun(0, subscriber);
    }

    public void postDelayed(int delayMs, Subscriber subscriber) {
        MessageManager.getInstance().asyncRun(delayMs, subscriber);
    }

    public void runDelayed(int delayMs, Subscriber subscriber) {
        MessageManager.getInstance().asyncRun(delayMs, subscriber);
    }

    /**
     * Goes through syncRun instead of the asynchronous path the other run methods use.
     */
    public void run(Subscriber subscriber) {
        MessageManager.getInstance().syncRun(subscriber);
    }

    /**
     * This removeListener overload calls cancel, not MessageManager.removeListener. The argument
     * list therefore decides which removal happens.
     */
    public void removeListener(Listener listener) {
        MessageManager.getInstance().cancel(listener);
    }

    /**
     * Also ends in MessageManager.cancel, like removeListener(Listener).
     */
    public void removeOnGeneralListener(GeneralListener listener) {
        MessageManager.getInstance().cancel(listener);
    }
}

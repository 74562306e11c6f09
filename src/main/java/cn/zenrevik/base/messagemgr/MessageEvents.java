package cn.zenrevik.base.messagemgr;

/**
 * A message type. Each instance gets its own value; observers are kept per value, so a type whose
 * getValue (or getType) returns another type's value shares that type's observers.
 */
public class MessageEvents {

    private static int count;

    protected static final MessageEvents defaultType = new MessageEvents();

    private final int value;

    public MessageEvents() {
        synchronized (MessageEvents.class) {
            value = ++count;
        }
    }

    /** The value observers are kept under; by default getType(). */
    public int getValue() {
        return getType();
    }

    public int getType() {
        return value;
    }
}

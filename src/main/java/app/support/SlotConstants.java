/*
 * Thirteen MessageTypes constants, each a separate instance made with the no-argument constructor,
 * exposed as static finals on a MessageTypes subclass.
 */
package app.support;

import app.messaging.MessageTypes;

public class SlotConstants extends MessageTypes {

    public static final MessageTypes FIRST_SLOT = new MessageTypes();
    public static final MessageTypes SECOND_SLOT = new MessageTypes();

    static {
        // Static initializers run top to bottom, so this extra instance, which is not kept, is
        // constructed after SECOND_SLOT and before THIRD_SLOT.
        new MessageTypes();
    }

    public static final MessageTypes THIRD_SLOT = new MessageTypes();
    public static final MessageTypes FOURTH_SLOT = new MessageTypes();
    public static final MessageTypes FIFTH_SLOT = new MessageTypes();
    public static final MessageTypes SIXTH_SLOT = new MessageTypes();
    public static final MessageTypes SEVENTH_SLOT = new MessageTypes();
    public static final MessageTypes EIGHTH_SLOT = new MessageTypes();
    public static final MessageTypes NINTH_SLOT = new MessageTypes();
    public static final MessageTypes TENTH_SLOT = new MessageTypes();
    public static final MessageTypes ELEVENTH_SLOT = new MessageTypes();
    public static final MessageTypes TWELFTH_SLOT = new MessageTypes();
    public static final MessageTypes THIRTEENTH_SLOT = new MessageTypes();
}

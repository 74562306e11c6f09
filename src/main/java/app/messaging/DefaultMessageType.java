/*
 * Supplies one shared MessageEvents instance whose behaviour is entirely the base class's.
 */
package app.messaging;

import cn.zenrevik.base.messagemgr.MessageEvents;

public class DefaultMessageType extends MessageEvents {

    public static final MessageEvents INSTANCE = new DefaultMessageType();

}

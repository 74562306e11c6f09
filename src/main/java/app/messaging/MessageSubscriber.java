/*
 * Adds nothing to MessageListener but is the bound for the typed subscribers and listener methods
 * in this package.
 */
package app.messaging;

import cn.zenrevik.base.messagemgr.MessageListener;

public interface MessageSubscriber extends MessageListener { }

package cn.zenrevik.base.messagemgr;

/** Base of every observer that MessageManager hands messages to. */
public interface MessageListener {
}

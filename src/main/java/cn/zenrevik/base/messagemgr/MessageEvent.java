package cn.zenrevik.base.messagemgr;

/** Observer of the audiobook message center (app.message.MessageCenter). */
public interface MessageEvent extends MessageListener {
}

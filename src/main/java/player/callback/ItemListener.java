/*
 * Subscriber told when the current BaseQukuItem changes, with an extra flag.
 */
package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.quku.BaseQukuItem;

public interface ItemListener extends MessageSubscriber {

    void onItemChanged(BaseQukuItem baseQukuItem, boolean flag);
}

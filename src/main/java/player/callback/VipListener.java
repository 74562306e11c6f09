/*
 * Subscriber that receives VIP errors as a code and a message, or the loaded list of VIP user
 * info.
 */
package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.VipUserInfo;

import java.util.List;

public interface VipListener extends MessageSubscriber {
    void onVipError(int errorCode, String errorMsg);

    void onVipInfoLoaded(List<VipUserInfo> vipUserInfos);
}

package observer;

import java.util.List;

import cn.zenrevik.base.bean.VipUserInfo;
import player.callback.VipListener;

/**
 * VIP information observer (MessageTypes.VIP) with empty bodies: onVipInfoLoaded also calls
 * onVipInfoChanged, onVipError also calls onVipInfoFailed.
 */
public abstract class VipInfoListener implements VipListener {

    @Override
    public void onVipError(int errorCode, String errorMsg) {
        onVipInfoFailed(errorCode, errorMsg);
    }

    @Override
    public void onVipInfoLoaded(List<VipUserInfo> infos) {
        onVipInfoChanged(infos);
    }

    public void onVipInfoFailed(int errorCode, String errorMsg) {
    }

    public void onVipInfoChanged(List<VipUserInfo> infos) {
    }
}

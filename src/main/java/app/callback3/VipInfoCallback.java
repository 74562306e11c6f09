/*
 * Receives the outcome of a VIP info request: either a list of user infos or a failure, plus a
 * separate finish notice.
 */
package app.callback3;

import cn.zenrevik.base.bean.VipUserInfo;

import java.util.List;

/**
 * 获取vip信息的CallBack
 */
public interface VipInfoCallback {

    public void onVipInfo(List<VipUserInfo> userInfos);

    public void onFailure();

    public void onFinish();
}

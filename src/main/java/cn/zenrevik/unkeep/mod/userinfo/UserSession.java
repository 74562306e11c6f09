package cn.zenrevik.unkeep.mod.userinfo;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.VipUserInfo;

import callback.CallbackBase;

/**
 * 用户会话状态接口。
 */
public interface UserSession extends CallbackBase {

    // ===== 用户信息 =====

    /** 获取当前用户信息 */
    UserInfo getCurrentUser();

    /** 获取当前用户 ID */
    int getUserId();

    /** 保存用户信息 */
    void saveUserInfo(UserInfo userInfo);

    /** 更新用户信息 */
    void updateUserInfo(UserInfo userInfo);

    /** 设置当前用户 */
    void setCurrentUser(UserInfo userInfo);

    // ===== VIP 信息 =====

    /** 获取 VIP 用户信息 */
    VipUserInfo getVipInfo();

    /** 获取 VIP 用户信息 */
    VipUserInfo getVipUserInfo();

    /** 设置 VIP 等级 */
    void setVipLevel(int level);

    /** 获取 VIP 等级 */
    int getVipLevel();

    // ===== 登录类型 =====

    /** 设置用户类型 */
    void setUserType(int type);

    // ===== 清除状态 =====

    /** 清除用户信息 */
    void clearUserInfo();

    /** 设置登录凭证 */
    void setCredentials(String uid, String cookie);

    // ===== 其他 =====

    /** 是否VIP用户 */
    boolean isVip();

    /** 重新加载用户信息 */
    void reloadUser();

    /** 设置昵称 */
    void setNickname(String nickname);
}

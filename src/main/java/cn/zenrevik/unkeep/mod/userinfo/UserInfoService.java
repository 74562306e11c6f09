package cn.zenrevik.unkeep.mod.userinfo;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import app.cgi.VipFeatureRequest;

/**
 * 用户信息服务接口。
 */
public interface UserInfoService {

    // ===== 登录相关 =====

    /**
     * 请求登录/刷新用户信息。
     */
    void requestLogin(String username, String password, String token, String deviceId,
                      UserInfoNative.BaseCallback callback, String revision);

    /** 检查是否正在进行登录/更新请求 */
    boolean isUpdating();

    /** 检查是否有待发送的请求 */
    boolean hasPendingRequest();

    /** 停止同步 */
    void stopSync();

    /** 是否正在同步 */
    boolean isSyncing();

    /** 开始同步用户数据 */
    void startSync();

    // ===== 用户数据 =====

    /** 获取 UserInfo 实体 */
    UserInfo getUserInfo();

    /** 保存用户资料 */
    void saveCredentials(String account, String nickname, String userId);

    /** 清除本地用户会话 */
    void removeAccount(String account);

    // ===== 游客 / 会话 =====

    /** 是否为游客模式 */
    boolean isGuest();

    /** 刷新 token */
    void refreshToken();

    /** 设置新 token */
    void setToken(String token);

    /** 拉取远程用户详情 */
    void requestUserDetail(String token, String deviceId, String timestamp, String userId,
                           UserInfoNative.ResultCallback callback, String revision);

    /** 发起 VIP 功能请求 */
    void fetchAvatar(VipFeatureRequest request, UserInfoNative.ProgressListener listener);

    // ===== VIP / 其他 =====

    /** VIP 是否有效 */
    boolean isVipValid();

    /** 更新用户昵称 */
    void updateNickname(String nickname, String source);

    /** 重置会话 */
    void resetSession();
}

/*
 * Declares a user session contract covering token, login and VIP state, profile fields, readiness,
 * and reset, release and refresh.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

public interface UserSession {
    void reset();

    void release();

    boolean isReady();

    String getToken();

    void setToken(String token);

    boolean isLogin();

    boolean isVip();

    String getNickname();

    String getAvatarUrl();

    void setAvatarUrl(String url);

    void refresh();

    String getUserId();
}

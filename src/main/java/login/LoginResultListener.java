package login;

import player.callback.AuthListener;

/**
 * An observer of the user's login state that overrides only the hooks it needs. The user module
 * reports through AuthListener; each report reaches every hook of its shape: a login result
 * (onShareResult: success, message, code text), a logout (onLoginError: success, message, code)
 * and a change of the user's state (onLoginResult: success, message).
 */
public interface LoginResultListener extends AuthListener {

    @Override
    default void onShareResult(boolean success, String message, String code) {
        onLogin(success, message, code);
        onLoginResult(success, message, code);
        onLoginStatus(success, message, code);
        onLoginInfo(success, message, code);
        onLoginChanged(success, message, code);
        onUserInfoResult(success, message, code);
        onBindResult(success, message, code);
        onLogout(success, message, code);
    }

    @Override
    default void onLoginError(boolean success, String message, int code) {
        onLogout(success, message, code);
        onLoginResult(success, message, code);
        onLoginStatus(success, message, code);
        onLoginSuccess(success, message, code);
        onTokenLogin(success, message, code);
    }

    @Override
    default void onLoginResult(boolean success, String message) {
        onLogin(success, message);
    }

    default void onLogin(boolean success, String message, String code) {
    }

    default void onLoginResult(boolean success, String message, String code) {
    }

    default void onLoginStatus(boolean success, String message, String code) {
    }

    default void onLoginInfo(boolean success, String message, String code) {
    }

    default void onLoginChanged(boolean success, String message, String code) {
    }

    default void onUserInfoResult(boolean success, String message, String code) {
    }

    default void onBindResult(boolean success, String message, String code) {
    }

    default void onLogout(boolean success, String message, String code) {
    }

    default void onLogout(boolean success, String message, int code) {
    }

    default void onLoginResult(boolean success, String message, int code) {
    }

    default void onLoginStatus(boolean success, String message, int code) {
    }

    default void onLoginSuccess(boolean success, String message, int code) {
    }

    default void onTokenLogin(boolean success, String message, int code) {
    }

    default void onLogin(boolean success, String message) {
    }
}

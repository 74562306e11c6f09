package cn.zenrevik.mod.stronglogin;

/**
 * Answer of a strong-login question: true when the user has to log in.
 */
public interface LoginCallback {
    void onResult(boolean needLogin);
}

/*
 * Request parameters for switching free mode, adding status and token to CgiRequestBase. Until
 * they are set, status is 0, which means the off value, and token is null.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

/**
 * 切换免费模式：status 1 开启、0 关闭，token 为扫码得到的凭证
 */
public class FreeModeSwitchParam extends CgiRequestBase {
    private int status;
    private String token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

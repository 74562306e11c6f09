/*
 * Login-response handler built on BaseLoginHandler. For a successful response with content, it
 * removes CRLF pairs and searches the text for result=ok.
 */
package cn.zenrevik.unkeep.mod.userinfo;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.http.HttpResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

/**
 * UserInfoRequest — 登录相关请求的响应处理。
 *
 * <p>{@code onResponse} 仅在响应文本中查找 {@code "result=ok"}，不做其他处理。</p>
 */
public class UserInfoRequest extends BaseLoginHandler {

    static {
        LibraryLoader.load("", "");
    }

    public UserInfoRequest(UserInfo userInfo, int loginType) {
        super(userInfo, loginType);
    }

    @Override
    public void onResponse(HttpResult result) {
        byte[] __switches_onResponse = SwordSwitches.switches1;

        // When this switch bit is set and SwordProxy reports the call supported, the local
        // handling is skipped.
        if (__switches_onResponse != null && (__switches_onResponse[1821] >> 1 & 1) > 0) {
            SwordProxyResult __result_onResponse = SwordProxy.proxyOneArg(result, this, 14570);

            if (__result_onResponse.isSupported) {
                return;
            }
        }

        // Null results, failed responses and null content all fall through with nothing done.
        if (result != null && result.isOk()) {
            if (result.getContent() != null) {
                // Only CRLF pairs are removed and a lone \r or \n stays; for "a=1\r\nresult=ok"
                // the search runs on "a=1result=ok".
                String processedContent = result.getContent().replaceAll("\r\n", "");
                processedContent.indexOf("result=ok");
            }
        }
    }
}

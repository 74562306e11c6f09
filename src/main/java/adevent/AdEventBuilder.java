/*
 * Builds the ad service's URLs under the server base address plus "ad/": placement and free-mode
 * requests, show and click reports, the free-mode pay page and the shield config. The request,
 * report and pay-page builders start from base(), append their own path and query values, then let
 * appendCommon add the shared report parameters. buildPostUrl takes an already built URL and
 * appends an MD5 sign of the request body. Query values pass through encode, which UTF-8
 * URL-encodes them and turns null into an empty string.
 */
package adevent;

import android.text.TextUtils;

import app.cgi.CgiRequestBase;
import app.model2.RecordInfo;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.commercialization.api.params.AdFocusPicParam;
import cn.zenrevik.commercialization.api.params.AdKaipingParam;
import cn.zenrevik.commercialization.api.params.AdPendantParam;
import cn.zenrevik.commercialization.api.params.AdPopupParam;
import cn.zenrevik.commercialization.api.params.AdSearchHistoryParam;
import cn.zenrevik.commercialization.api.params.AdSearchParam;
import cn.zenrevik.commercialization.api.params.FreeModeLastCountParam;
import cn.zenrevik.commercialization.api.params.FreeModeSettingParam;
import cn.zenrevik.commercialization.api.params.FreeModeSurplusTimeParam;
import cn.zenrevik.commercialization.api.params.FreeModeSwitchParam;
import cn.zenrevik.commercialization.api.params.FreeModeTokenStatusParam;
import cn.zenrevik.commercialization.api.params.SpectrumConfigParam;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import report.ReportParams;

/**
 * 广告服务的地址：广告位请求、广告展示/点击上报、免费模式支付页与屏蔽配置，
 * 都建在 NativeRequestBuilder 的服务器基地址上
 */
public class AdEventBuilder {
    /** 上报动作：0 展示，1 点击 */
    public static final int ACTION_SHOW = 0;
    public static final int ACTION_CLICK = 1;

    /**
     * The base address is read from NativeRequestBuilder on every call rather than kept here.
     */
    private static String base() {
        return NativeRequestBuilder.getBaseUrl() + "ad/";
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty string, so a missing value yields "key=" rather than
            // "key=null".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** 上报与请求共用的参数（用户、设备、版本、渠道），空值不带 */
    private static void appendCommon(StringBuilder sb) {
        // Each pair is prefixed with '&', so the URL must already end in '?' or a parameter; for
        // example "kaiping?" becomes "kaiping?&uid=5". Null or empty values are skipped.
        for (Map.Entry<String, String> e : ReportParams.buildParams().entrySet()) {
            if (!TextUtils.isEmpty(e.getValue())) {
                sb.append('&').append(e.getKey()).append('=').append(encode(e.getValue()));
            }
        }
    }

    /**
     * 广告位与免费模式请求的地址，按参数类型选路径
     */
    public static String buildUrl(CgiRequestBase param) {
        StringBuilder sb = new StringBuilder(base());
        // The first instanceof match picks the path, so a parameter class extending another listed
        // class takes whichever branch comes first.
        if (param instanceof AdKaipingParam) {
            sb.append("kaiping?");
        } else if (param instanceof AdPendantParam) {
            sb.append("pendant?");
        } else if (param instanceof AdFocusPicParam) {
            sb.append("focus?position=").append(((AdFocusPicParam) param).getPosition());
        } else if (param instanceof AdPopupParam) {
            sb.append("popup?position=").append(((AdPopupParam) param).getPosition());
        } else if (param instanceof AdSearchParam) {
            sb.append("search?position=").append(((AdSearchParam) param).getPosition());
        } else if (param instanceof AdSearchHistoryParam) {
            sb.append("searchhistory?");
        } else if (param instanceof FreeModeSwitchParam) {
            sb.append("freemode/switch?status=").append(((FreeModeSwitchParam) param).getStatus());
        } else if (param instanceof FreeModeSurplusTimeParam) {
            sb.append("freemode/surplus?");
        } else if (param instanceof FreeModeLastCountParam) {
            sb.append("freemode/lastcount?");
        } else if (param instanceof FreeModeTokenStatusParam) {
            sb.append("freemode/token?token=").append(encode(AdManager.freeModeToken));
        } else if (param instanceof FreeModeSettingParam) {
            sb.append("freemode/setting?");
        } else if (param instanceof SpectrumConfigParam) {
            sb.append("spectrum?");
        } else {
            // An unknown parameter type yields null with no common parameters, and callers must
            // handle that.
            return null;
        }
        appendCommon(sb);
        return sb.toString();
    }

    /**
     * POST 请求的地址：带上请求体的 MD5 签名，服务器据此校验请求体
     */
    public static String buildPostUrl(String url, byte[] postData) {
        if (url == null) {
            return null;
        }
        // Uses '&' when the URL already has a query and '?' otherwise.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?').append("sign=");
        try {
            // A null body is hashed as zero bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(postData == null ? new byte[0] : postData);
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so the 16 digest bytes become 32
                // lowercase hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (Exception e) {
            // If MD5 is unavailable, the URL goes out unsigned.
            return url;
        }
        return sb.toString();
    }

    /**
     * 广告展示（ACTION_SHOW）与点击（ACTION_CLICK）的上报地址
     */
    public static String build(RecordInfo ad, int action) {
        if (ad == null) {
            return null;
        }
        // The id parameter carries ad.timestamp and adid carries the encoded ad.path; action is
        // appended as given and is not checked against the two constants.
        StringBuilder sb = new StringBuilder(base()).append("event?id=").append(ad.timestamp)
                .append("&adid=").append(encode(ad.path)).append("&act=").append(action);
        appendCommon(sb);
        return sb.toString();
    }

    /**
     * 免费模式续费/开通页：status 2 已开启、1 未开启、0 其他
     */
    public static String buildFreeModeUrl(int status, boolean open) {
        // open is sent as 1 or 0, and the token is the encoded AdManager.freeModeToken, empty when
        // it is null.
        StringBuilder sb = new StringBuilder(base()).append("freemode/pay?status=").append(status)
                .append("&open=").append(open ? 1 : 0).append("&token=").append(encode(AdManager.freeModeToken));
        appendCommon(sb);
        return sb.toString();
    }

    /**
     * 屏蔽配置：remote 为 true 时是服务器地址，否则是本地缓存的键
     */
    public static String buildUrl(boolean remote, boolean isDebug) {
        if (!remote) {
            // The local branch returns a cache key, not a URL, with no base address or common
            // parameters.
            return isDebug ? "shield_config_debug" : "shield_config";
        }
        return base() + "shield?debug=" + (isDebug ? 1 : 0);
    }
}

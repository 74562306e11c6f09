/*
 * Maps a request param to the ResponseParser that turns its response bytes into an ApiResult;
 * AdHttpRunnable.parseResponse calls it once per response. A SwordProxy hook may supply the parser
 * first. Otherwise the param's simple class name becomes a type number, and the type number
 * becomes a new parser that receives the param cast to the class it takes. An unknown class name
 * yields null, which the runnable turns into an error result.
 */
package app.ad;

import app.ad.parser.AdBannerParser;
import app.ad.parser.AdCardParser;
import app.ad.parser.AdCountdownParser;
import app.ad.parser.AdListBatchParser;
import app.ad.parser.AdListParser;
import app.ad.parser.AdPopupParser;
import app.ad.parser.AdSingleParser;
import app.ad.parser.AdSplashParser;
import app.ad.parser.AdStatusParser;
import app.ad.parser.AdTitleStatusParser;
import app.ad.parser.SpectrumConfigParamParser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.commercialization.api.params.AdFocusPicParam;
import cn.zenrevik.commercialization.api.params.AdKaipingParam;
import cn.zenrevik.commercialization.api.params.AdPendantParam;
import cn.zenrevik.commercialization.api.params.AdPopupParam;
import cn.zenrevik.commercialization.api.params.AdSearchHistoryParam;
import cn.zenrevik.commercialization.api.params.AdSearchParam;
import cn.zenrevik.commercialization.api.params.FreeModeSettingParam;
import cn.zenrevik.commercialization.api.params.FreeModeSwitchParam;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.parser2.ResponseParser;

public class AdHandlerFactory {

    public static ResponseParser createHandler(CgiRequestBase param) {
        byte[] switches1 = SwordSwitches.switches1;
        // Starts at 1 because the AdFocusPicParam case leaves it unchanged, so that param reaches
        // AdListParser through case 1.
        int type = 1;
        if (switches1 != null && (switches1[108] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(param, null, 869);
            if (proxyResult.isSupported) {
                return (ResponseParser) proxyResult.result;
            }
        }
        // The parser is chosen by the simple class name of the param
        String simpleName = param.getClass().getSimpleName();
        switch (simpleName) {
            case "FreeModeSettingParam":
                type = 6;
                break;
            case "FreeModeSwitchParam":
                type = 7;
                break;
            case "SpectrumConfigParam":
                type = 11;
                break;
            case "AdSearchParam":
                type = 4;
                break;
            case "AdSearchHistoryParam":
                type = 5;
                break;
            case "FreeModeSurplusTimeParam":
                type = 8;
                break;
            case "AdPopupParam":
                type = 3;
                break;
            case "FreeModeLastCountParam":
                type = 9;
                break;
            case "AdFocusPicParam":
                break;
            case "AdKaipingParam":
                type = 0;
                break;
            case "FreeModeTokenStatusParam":
                type = 10;
                break;
            case "AdPendantParam":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                return new AdSingleParser((AdKaipingParam) param);
            case 1:
                return new AdListParser((AdFocusPicParam) param);
            case 2:
                return new AdListBatchParser((AdPendantParam) param);
            case 3:
                return new AdBannerParser((AdPopupParam) param);
            case 4:
                return new AdSplashParser((AdSearchParam) param);
            case 5:
                return new AdPopupParser((AdSearchHistoryParam) param);
            case 6:
                return new AdCardParser((FreeModeSettingParam) param);
            case 7:
                return new AdStatusParser((FreeModeSwitchParam) param);
            case 8:
            // Surplus-time and last-count responses share one parser, which receives the param
            // uncast.
            case 9:
                return new AdCountdownParser(param);
            case 10:
                return new AdTitleStatusParser(param);
            case 11:
                return new SpectrumConfigParamParser();
            // A null return makes AdHttpRunnable report error code 3002 instead of parsing.
            default:
                return null;
        }
    }
}

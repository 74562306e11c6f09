/*
 * Turns a UTF-8 JSON pay-policy response into a BookChargeInfo. Gson maps the whole text onto
 * PolicyInfo, parse checks its result field, and buildChargeInfo reads the first album's name, id
 * and pay rules. A result other than "ok", in any letter case, gives code 20002 with that result
 * string as the message, and a thrown exception gives 20003. Both methods first consult a bit in
 * SwordSwitches.switches1 and return SwordProxy's result when it reports support.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import app.parser.ParseResult;
import app.parser.ResponseParser;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.PolicyInfo;
import cn.zenrevik.bean.online.BookChargeInfo;

import com.google.gson.Gson;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class BookChargeInfoParser implements ResponseParser<BookChargeInfo> {
    private static final String TAG = BookChargeInfoParser.class.getSimpleName();

    @Override
    public ParseResult<BookChargeInfo> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1337] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10700);
            if (proxyResult.isSupported) {
                return (ParseResult<BookChargeInfo>) proxyResult.result;
            }
        }
        ParseResult<BookChargeInfo> result = new ParseResult<>();
        try {
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data:" + data);
            PolicyInfo policyInfo = new Gson().fromJson(data, PolicyInfo.class);
            // Calling equalsIgnoreCase on the literal means a null result string takes the else
            // branch instead of throwing.
            if ("ok".equalsIgnoreCase(policyInfo.getResult())) {
                BookChargeInfo bookChargeInfo = buildChargeInfo(policyInfo);
                result.setCode(200);
                result.setMessage("成功");
                result.setData(bookChargeInfo);
            } else {
                result.setCode(20002);
                // The server's result text, possibly null, is passed through as the message, and
                // no data is set.
                result.setMessage(policyInfo.getResult());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "e: " + e.getMessage());
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e：" + e);
        }
        return result;
    }

    private static BookChargeInfo buildChargeInfo(PolicyInfo policyInfo) {
        byte[] switches1 = SwordSwitches.switches1;
        // The proxy gets a null receiver because this method is static.
        if (switches1 != null && (switches1[1338] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(policyInfo, null, 10709);
            if (proxyResult.isSupported) {
                return (BookChargeInfo) proxyResult.result;
            }
        }
        BookChargeInfo chargeInfo = new BookChargeInfo();
        // Only the first album is read. With no policy, or no albums, the returned info keeps its
        // field defaults.
        if (policyInfo != null && policyInfo.getAlbums() != null && !policyInfo.getAlbums().isEmpty()) {
            chargeInfo.name = policyInfo.getAlbums().get(0).getName();
            chargeInfo.bookId = policyInfo.getAlbums().get(0).getAlbumid();
            List<PolicyInfo.AlbumsBean.AlbumPayRulesBean> albumPayRules = policyInfo.getAlbums().get(0).getAlbumPayRules();
            if (albumPayRules != null) {
                // Rules are applied in list order, so when several set payType or price, the last
                // one wins. For example, policies [2, 1] end with payType 2 and the second rule's
                // price.
                for (PolicyInfo.AlbumsBean.AlbumPayRulesBean payRule : albumPayRules) {
                    int type = payRule.getPolicy();
                    switch (type) {
                        // Policies 0 and 8 both map to payType 0 and leave price untouched. Policy
                        // 2 maps to payType 1 and policy 1 maps to payType 2, and each of these
                        // copies the rule's price.
                        case 0:
                        case 8:
                            chargeInfo.payType = 0;
                            break;
                        case 2:
                            chargeInfo.payType = 1;
                            chargeInfo.price = payRule.getPrice();
                            break;
                        case 1:
                            chargeInfo.payType = 2;
                            chargeInfo.price = payRule.getPrice();
                            break;
                        // Policy 4 sets only isVIP and leaves payType alone, so it combines with
                        // any other rule. Policies not listed in the switch change nothing.
                        case 4:
                            // 会员
                            chargeInfo.isVIP = true;
                            break;
                    }
                }
            }
        }
        return chargeInfo;
    }
}

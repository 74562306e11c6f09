/*
 * Holds an item's id, name, code, type and tag, and turns a numeric code string into a Sign.
 * Offset and limit stay at 0 here because no setter exists. Subclasses override the getters to
 * supply paging values.
 */
package app.info;

import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.unkeep.base.bean.Sign;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CodeInfo {
    public String id;
    public String name;
    public String code;
    public int type;

    public String tag;

    private int offset = 0;
    private int limit = 0;

    public Sign parseCode(){
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1901] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, this, 15215);
            if(proxy.isSupported){
                return (Sign) proxy.result;
            }
        }
        Sign sign = null;
        // The last character is taken as flag and the rest as temp. For non-negative values, the
        // arithmetic equals splitting the whole number N = 10 * temp + flag: Sign gets N >> 32 and
        // the low 32 bits of N. Example: "1235" gives flag 5 and temp 123, so abdc = 610 + 5 + 2 =
        // 617. That yields Sign(0, 617 * 2 + 1 = 1235).
        if (code != null && code.length() > 0) {
            try{
                long flag = StringUtils.toLong(code.substring(code.length()-1));
                long temp = StringUtils.toLong(code.substring(0, code.length()-1));
                // A null or empty code, a code ending in 0, a zero prefix or a
                // NumberFormatException from parsing all leave sign null.
                if (flag != 0 && temp != 0) {
                    long abcd = flag%2;
                    long abdc = temp/2*10 + temp%2*5 + flag/2;
                    long fgh = abdc>>31;
                    long ijk = abdc&2147483647L;
                    sign = new Sign(fgh, ijk*2+abcd);
                }
            }catch(NumberFormatException e){
            }
        }

        return sign;
    }


    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setName(String name) {
        this.name = name;
    }
}

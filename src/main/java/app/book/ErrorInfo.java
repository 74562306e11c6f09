/*
 * Error details for a request result. code defaults to 30001 until set, and toString formats code,
 * message and extra unless the proxy supplies the text.
 */
package app.book;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorInfo {
    public int code = 30001;
    public String extra;
    public String message;

    @Override
    public String toString() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1422] >> 5) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11382);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Unset message or extra fields appear as null in the text.
        return "code： " + this.code + " msg: " + this.message + " extra: " + this.extra;
    }
}

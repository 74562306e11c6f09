/*
 * Builds the text line of an action log event. getLogString starts with the ACT tag from getAct,
 * then appends the payload and each of the event name, source page id, element id and element name
 * that is non-null. It does not call the ServiceLogBean string, so the shared device and location
 * fields are not in this line. Each method first checks one bit of SwordSwitches.switches1; when
 * it is set and SwordProxy reports the call as supported, the proxied result is returned instead
 * of the method body.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

import java.util.ArrayList;

public class ActionLogBean extends ServiceLogBean {
    /**
     * Separator used by joinList. It is assigned in the static block only after the library load
     * has run.
     */
    public static final String SEPARATOR;

    /**
     * Appended straight after the act value, with no key of its own, and only when non-null.
     */
    public String data;
    public String eventName;
    public String sourcePageId;
    public String elemId;
    public String elemName;

    static {
        // Runs once, when the class is initialised and before SEPARATOR is assigned.
        LibraryLoader.load("", "");
        SEPARATOR = ",";
    }

    /**
     * Joins each item's string form with SEPARATOR and leaves no separator at the end; a null or
     * empty list gives an empty string. Example: [a, b, c] gives "a,b,c", while [x] gives "x"
     * because the loop runs zero times and only the last item is added.
     */
    public static String joinList(ArrayList refers) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1176] >> 3 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(refers, null, 9412);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String referrers = "";
        if (refers == null || refers.size() <= 0) {
            return referrers;
        }
        for (int i = 0; i < refers.size() - 1; i++) {
            referrers += refers.get(i) + SEPARATOR;
        }
        // The last item is added outside the loop, which is what keeps a separator from trailing
        // the result.
        referrers += refers.get(refers.size() - 1);
        return referrers;
    }

    @Override
    public String getLogString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1177] >> 6 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9423);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ACT:");
        sb.append(getAct());

        if (data != null) {
            sb.append("");
            sb.append(data);
        }
        if (eventName != null) {
            sb.append("|EVENT_NAME:");
            sb.append(eventName);
        }
        if (sourcePageId != null) {
            sb.append("|page_id:");
            sb.append(sourcePageId);
        }
        if (elemId != null) {
            sb.append("|elem_id:");
            sb.append(elemId);
        }
        if (elemName != null) {
            sb.append("|elem_name:");
            sb.append(elemName);
        }
        return sb.toString();
    }

    @Override
    public String getAct() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1177] >> 5 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9422);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Fixed act value that labels every line this bean produces.
        return "SHOWXX_LOG4";
    }
}

/*
 * Collects page-load metrics into a SafeProperties through the chained PageLoadBuilder. report
 * then turns every String key with a String value into a key:value pair, joins the pairs with '|',
 * and sends the line as a PAGE_LOAD log. A builder is created with its subtype, filled through its
 * setters and then passed to report. Only the enclosing class reads the properties, through the
 * builder's private getter.
 */
package app.logging;

import android.text.TextUtils;

import loader.LibraryLoader;

import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogSender;
import cn.zenrevik.mod.log.SafeProperties;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PageLoadLog {

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    //打点
    public static void report(PageLoadBuilder loggerInfo) {
        // If bit 3 of switch byte 728 is set and the proxy reports support, the report is skipped
        // entirely.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[728] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(loggerInfo, null, 5828).isSupported) {
            return;
        }
        if (loggerInfo == null) {
            return;
        }

        final StringBuilder reportStr = new StringBuilder();
        // count decides whether a '|' goes before a pair, so the first pair has none: SUBTYPE=x
        // and LOAD_TIME=120 become SUBTYPE:x|LOAD_TIME:120, with pairs in whatever order keySet
        // yields them.
        int count = 0;
        for (Object k : loggerInfo.getProperties().keySet()) {
            // Keys and values that are not Strings are skipped rather than converted, so they
            // never appear in the line.
            if (!(k instanceof String)) {
                continue;
            }
            final String key = String.valueOf(k);
            if (!(loggerInfo.getProperties().get(key) instanceof String)) {
                continue;
            }
            final String value = (String) loggerInfo.getProperties().get(key);

            if (count == 0) {
                reportStr.append(key).append(":").append(value);
            } else {
                reportStr.append("|").append(key).append(":").append(value);
            }
            count++;

        }
        // If no entry passed the filters, nothing is sent.
        if (TextUtils.isEmpty(reportStr)) {
            return;
        }
        LogSender.send(LogDef.LogType.PAGE_LOAD.name(), reportStr.toString(), 0);
    }


    public static final class PageLoadBuilder {
        /**
         * Holds every metric for one report. SUBTYPE is written in the constructor and the other
         * keys by the setters.
         */
        private final SafeProperties properties;

        private SafeProperties getProperties() {
            return properties;
        }

        public PageLoadBuilder(String subType) {
            properties = new SafeProperties();
            // SUBTYPE is stored at construction, so it is present before any setter runs.
            properties.setProperty("SUBTYPE", subType);
        }


        public PageLoadBuilder setLoadTime(long loadTime) {
            byte[] switches1 = SwordSwitches.switches1;
            // When bit 5 of switch byte 727 is set and the proxy reports support, the proxy's
            // result is returned as the builder in place of this one, so later chained calls
            // continue on that object.
            if (switches1 != null && (switches1[727] >> 5 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(loadTime, this, 5822);
                if (proxyResult.isSupported) {
                    return (PageLoadBuilder) proxyResult.result;
                }
            }
            // A failure while storing is printed and swallowed, so the chain keeps going. The
            // value is stored as its decimal string, for example 1500 becomes "1500".
            try {
                properties.setProperty("LOAD_TIME", String.valueOf(loadTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public PageLoadBuilder setRequestCount(int requestCount) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[729] >> 6 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(requestCount, this, 5839);
                if (proxyResult.isSupported) {
                    return (PageLoadBuilder) proxyResult.result;
                }
            }
            try {
                // Same store-and-swallow pattern as setLoadTime, under the REQUEST_COUNT key.
                properties.setProperty("REQUEST_COUNT", String.valueOf(requestCount));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public PageLoadBuilder setResourceId(long resourceId) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[728] >> 6 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(resourceId, this, 5831);
                if (proxyResult.isSupported) {
                    return (PageLoadBuilder) proxyResult.result;
                }
            }
            try {
                // Same pattern again, under the RESOURCE_ID key.
                properties.setProperty("RESOURCE_ID", String.valueOf(resourceId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public PageLoadBuilder addLong(String property, long value) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[732] >> 0 & 1) > 0) {
                // proxyMoreArgs receives the key and the value together in one Object array, with
                // the key first.
                SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{property, value}, this, 5857);
                if (proxyResult.isSupported) {
                    return (PageLoadBuilder) proxyResult.result;
                }
            }
            try {
                // The caller's key is written into the same properties as the fixed keys, so
                // passing SUBTYPE, LOAD_TIME, REQUEST_COUNT or RESOURCE_ID writes to that entry.
                properties.setProperty(property, String.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }

}

/*
 * Adds the page id to the shared service log line. getLogString appends |PAGE_ID: and the id to
 * the ServiceLogBean string when the id is non-empty. Otherwise it logs a warning naming the act
 * and returns the line without a page id.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

import android.text.TextUtils;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class PageLogBean extends ServiceLogBean {

    /**
     * Starts as "" so a bean whose id was never set takes the warning path. setPageId(null) has
     * the same effect, because TextUtils.isEmpty also treats null as empty.
     */
    private String pageId = "";

    @Override
    public String getLogString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1166] >> 0 & 1) > 0) {
            final SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 9329);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder sb = new StringBuilder(super.getLogString());
        if (!TextUtils.isEmpty(getPageId())) {
            sb.append("|PAGE_ID:");
            sb.append(getPageId());
        } else {
            Logger2.warn("PageIdLog", getAct() == null ? "pageId null" : (getAct() + "->pageId null"));
        }
        return sb.toString();
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}

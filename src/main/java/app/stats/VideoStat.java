/*
 * Collects keyword, paging, source, category, tag, total and an all flag for a video search, and
 * produces a log builder labelled VIDEO with action SEARCH. When bit 2 of switches1[1738] is set
 * and SwordProxy reports support, the proxy's builder is returned instead. Setters return void, so
 * values are set one statement at a time.
 */
package app.stats;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VideoStat implements StatItem {
    private String keyword;
    private int page;
    private int pageSize;
    private String source;
    private String category;
    private String tag;
    private int total;
    private boolean all;

    public String getKeyword() {
        return keyword;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSource() {
        return source;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public int getTotal() {
        return total;
    }

    public boolean getAll() {
        return all;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * pageSize is stored as given, and no check ties it to page or total.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    @Override
    public cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder toLogBean() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1738] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 13907);
            if (proxyResult.isSupported) {
                return (cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder) proxyResult.result;
            }
        }
        // The local builder uses only the fixed label and action, and a new one is made on each
        // call. None of the collected fields are copied into it.
        return new cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean.Builder("VIDEO")
                .setAction("SEARCH");
    }
}

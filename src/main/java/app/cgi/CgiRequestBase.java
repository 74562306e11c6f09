/*
 * Common parent of the request types. It holds filterType, pn and rn with plain accessors, and a
 * getCgiProperties that subclasses override to describe themselves for logging.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

public class CgiRequestBase {
    /**
     * All three ints default to 0.
     */
    private int filterType;
    private int pn;
    private int rn;

    /**
     * Returns null unless overridden, so callers must handle null for subclasses that keep this
     * default.
     */
    public CgiProperties getCgiProperties() {
        return null;
    }

    public int getFilterType() {
        return this.filterType;
    }

    public int getPn() {
        return this.pn;
    }

    public int getRn() {
        return this.rn;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }
}

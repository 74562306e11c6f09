/*
 * Request bean that backs the inherited pn and rn accessors with plain int fields, both 0 by
 * default, and returns null for its logging properties.
 */
package app.cgi;

import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean.CgiProperties;

public class PagingCgiProperties extends CgiRequestBase {
    private int pn;
    private int rn;

    @Override
    public CgiProperties getCgiProperties() {
        // Returns null without any proxy check, so code reading this descriptor must handle null.
        return null;
    }

    @Override
    public int getPn() {
        return this.pn;
    }

    @Override
    public int getRn() {
        return this.rn;
    }

    @Override
    public void setPn(int i) {
        this.pn = i;
    }

    @Override
    public void setRn(int i) {
        this.rn = i;
    }
}

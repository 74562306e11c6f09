/*
 * CgiRequestBase subclass; getCgiProperties is overridden to return null, so it carries no
 * NextProgram.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean;

public class FreeModeTokenStatusParam extends CgiRequestBase {

    @Override
    public ServiceLevelBean.NextProgram getCgiProperties() {
        return null;
    }
}

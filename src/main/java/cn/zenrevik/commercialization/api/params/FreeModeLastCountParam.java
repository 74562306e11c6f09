/*
 * Request type on CgiRequestBase; its getCgiProperties override returns null, so no NextProgram is
 * supplied.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean;

public class FreeModeLastCountParam extends CgiRequestBase {
    @Override
    public ServiceLevelBean.NextProgram getCgiProperties() {
        return null;
    }
}

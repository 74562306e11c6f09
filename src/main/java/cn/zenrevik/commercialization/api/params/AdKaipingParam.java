/*
 * Request type on CgiRequestBase whose getCgiProperties override returns null, supplying no
 * NextProgram properties.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean;

public class AdKaipingParam extends CgiRequestBase {
    @Override
    public ServiceLevelBean.NextProgram getCgiProperties() {
        return null;
    }
}

/*
 * CgiRequestBase subclass whose only override, getCgiProperties, returns null instead of
 * NextProgram properties.
 */
package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean;

public class FreeModeSettingParam extends CgiRequestBase {
    @Override
    public ServiceLevelBean.NextProgram getCgiProperties() {
        return null;
    }
}

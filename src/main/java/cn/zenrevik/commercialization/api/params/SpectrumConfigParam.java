package cn.zenrevik.commercialization.api.params;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelBean;

public class SpectrumConfigParam extends CgiRequestBase {
    @Override
    public ServiceLevelBean.NextProgram getCgiProperties() {
        // This request has no CGI properties; the result is null.
        return null;
    }
}

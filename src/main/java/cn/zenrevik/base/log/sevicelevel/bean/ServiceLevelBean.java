package cn.zenrevik.base.log.sevicelevel.bean;

/** Service-level log lines of the statistics requests (app.stats) and of the ad requests. */
public final class ServiceLevelBean {

    private ServiceLevelBean() {
    }

    public static class Builder extends LogEntry<Builder> {

        public Builder(String type) {
            super(type);
        }

        public Builder setRequestType(String requestType) {
            return put("REQUEST_TYPE", requestType);
        }

        public Builder setScene(String scene) {
            return put("SCENE", scene);
        }

        public Builder setAction(String action) {
            return put("ACTION", action);
        }
    }

    /** The CGI properties of the ad and free-mode requests. */
    public static class NextProgram extends CgiLogBean.CgiProperties {

        public NextProgram(String type) {
            super(type);
        }
    }
}

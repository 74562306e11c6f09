/* Stand-in for the FireEye SDK's global state, which cannot be had here: the values the app hands it. */
package com.lordaren.fireeye.lib.base;

import android.app.Application;

public final class Global {
    public static volatile Application application;
    public static final AppMeta appInfo = new AppMeta();
    public static volatile String processInfo;
    public static volatile String deviceInfo;

    private Global() {
    }

    public static final class AppMeta {
        private volatile String appId;
        private volatile String userId;
        private volatile String deviceId;
        private volatile String channelId;
        private volatile String appKey;
        private volatile String masterKey;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getMasterKey() {
            return masterKey;
        }

        public void setMasterKey(String masterKey) {
            this.masterKey = masterKey;
        }
    }
}

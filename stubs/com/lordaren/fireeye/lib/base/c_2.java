/*
 * Stand-in for the FireEye SDK's start-up facade (an obfuscated class "c" of the SDK), which
 * cannot be had here: it keeps the app version, ids, model and channel the app hands it, builds
 * its configuration with b_2 and marks the SDK started; it monitors nothing.
 */
package com.lordaren.fireeye.lib.base;

import android.content.Context;

public final class c_2 {
    private static final c_2 instance = new c_2();
    private static volatile String appVersion;
    private static volatile String deviceId;
    private static volatile String model;
    private static volatile String channel;
    private static volatile String userId;
    private static volatile Config config;
    private volatile boolean started;

    private c_2() {
    }

    /** The configuration b_2 builds. */
    public static final class Config {
        public final Context context;
        public final String appId;

        Config(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }
    }

    /** Builder of the configuration. */
    public static final class b_2 {
        private final Context context;
        private final String appId;

        public b_2(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public Config b() {
            return new Config(context, appId);
        }
    }

    /** Sets the configuration. */
    public static void a(Config value) {
        config = value;
    }

    /** App version. */
    public static void c(String value) {
        appVersion = value;
    }

    /** Device id. */
    public static void d(String value) {
        deviceId = value;
    }

    /** Device model. */
    public static void e(String value) {
        model = value;
    }

    /** Channel. */
    public static void f(String value) {
        channel = value;
    }

    /** User id. */
    public static void g(String value) {
        userId = value;
    }

    public static c_2 i() {
        return instance;
    }

    /** Starts the SDK with the configuration set by a(). */
    public void h() {
        started = config != null;
    }
}

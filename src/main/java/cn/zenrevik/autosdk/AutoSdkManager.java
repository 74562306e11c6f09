package cn.zenrevik.autosdk;

import cn.zenrevik.base.config.ConfigFacade;

/**
 * The SDK version that the car's client speaks (set through the search back door, -1 for the
 * current SDK) and the translation of its transaction codes to those of
 * AutoSdkAidlInterface.Stub: the current SDK's codes 1 to 24 are the Stub's own.
 */
public class AutoSdkManager {
    private static final AutoSdkManager INSTANCE = new AutoSdkManager();

    private int sdkVersion = ConfigFacade.getInt("autosdk", "sdk_version", -1);

    public static AutoSdkManager getInstance() {
        return INSTANCE;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int version) {
        sdkVersion = version;
        ConfigFacade.setInt("autosdk", "sdk_version", version, false);
    }

    /** The Stub's code of a client's transaction code. */
    public int convertCode(int code) {
        return code;
    }
}

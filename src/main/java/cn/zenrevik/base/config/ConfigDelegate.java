package cn.zenrevik.base.config;

/**
 * Config storage that a host app hands in (ConfigFacade.setConfig) when it embeds the player and
 * keeps the config itself; without one the app's own config file is used.
 */
public interface ConfigDelegate {

    boolean getBoolean(String category, String key, boolean defaultVal);

    float getFloat(String category, String key, float defaultVal);

    int getInt(String category, String key, int defaultVal);

    long getLong(String category, String key, long defaultVal);

    String getString(String category, String key, String defaultVal);

    boolean putBoolean(String category, String key, boolean value, boolean notify);

    boolean putFloat(String category, String key, float value, boolean notify);

    boolean putInt(String category, String key, int value, boolean notify);

    boolean putLong(String category, String key, long value, boolean notify);

    boolean putString(String category, String key, String value, boolean notify);

    void clearConfig(String category);
}

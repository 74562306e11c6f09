package cn.zenrevik.base.config;

/**
 * The config storage the app starts with. A host app that embeds the player would hand in its
 * ConfigDelegate; the app itself has none, so the config stays in the app's own file.
 */
public final class ConfigProvider {

    private ConfigProvider() {
    }

    public static ConfigDelegate getDefault() {
        return null;
    }
}

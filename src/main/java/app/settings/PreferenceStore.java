/*
 * Abstract typed lookups that take caller-supplied defaults, reached through one
 * PreferenceStoreImpl instance created when the class initialises.
 */
package app.settings;

public abstract class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStoreImpl();

    public static PreferenceStore getInstance() {
        return instance;
    }

    public abstract boolean getBoolean(String key, boolean def);

    public abstract boolean getBooleanFlag(String key, boolean def);

    public abstract int getInt(String key, int def);

}

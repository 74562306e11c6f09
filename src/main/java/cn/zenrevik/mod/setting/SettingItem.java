package cn.zenrevik.mod.setting;

/**
 * One setting: its stored text value.
 */
public class SettingItem {

    private String value;

    public String getValue() {
        return value;
    }
}

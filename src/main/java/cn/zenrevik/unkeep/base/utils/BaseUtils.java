package cn.zenrevik.unkeep.base.utils;

/**
 * Holds one text (getText).
 */
public class BaseUtils {
    private String text;

    public String getText() {
        return this.text;
    }
}

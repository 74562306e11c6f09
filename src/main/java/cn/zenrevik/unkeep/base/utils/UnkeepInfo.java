/*
 * Wraps one description string, read through its only getter.
 */
package cn.zenrevik.unkeep.base.utils;

/**
 * Holds one description (getDescription).
 */
public class UnkeepInfo {
    private String description;

    public String getDescription() {
        return this.description;
    }
}

package cn.zenrevik.unkeep.base.utils;

/**
 * Holds one on/off status (isSet).
 */
public class StatusFlag {
    private boolean set;

    public boolean isSet() {
        return this.set;
    }
}

/*
 * Two send states for stored records, each with an int code: TO_SEND is 1 and SENT is 2.
 */
package com.lordaren.fireeye.lib.base.db;

public enum DBDataStatus {
    TO_SEND(1),

    /**
     * have been sent
     */
    SENT(2);

    private final int value;

    DBDataStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

package cn.zenrevik.base.util;

/** Constants shared by the utilities. */
public final class UtilConstants {

    /** The id of an item that has none. */
    public static final long DEFAULT_ID = 0L;

    private UtilConstants() {
    }
}

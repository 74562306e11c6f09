package cn.zenrevik.base.util;

/** Kinds of the pay checks. */
public final class ChargeUtil {

    private ChargeUtil() {
    }

    /** Where an audiobook pay check comes from: listening to a chapter or downloading it. */
    public enum TsChargeEntrance {
        LISTEN, DOWNLOAD
    }
}

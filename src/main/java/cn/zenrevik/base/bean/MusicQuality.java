package cn.zenrevik.base.bean;

/**
 * Audio qualities, from lowest to highest. The ordinal is stored, sent and compared as the
 * quality's rank (DownloadProxy.Quality keeps the same order).
 */
public enum MusicQuality {
    AUTO("自动"),
    FLUENT("流畅音质"),
    HIGHQUALITY("高品音质"),
    PERFECT("超品音质"),
    LOSSLESS("无损音质"),
    HIRES("Hi-Res音质"),
    ZPGA("至臻全景声"),
    ZPLY("至臻母带"),
    DB("杜比全景声");

    /** The panoramic quality under the name most callers use. */
    public static final MusicQuality ZPGA501 = ZPGA;

    private final String displayName;

    MusicQuality(String displayName) {
        this.displayName = displayName;
    }

    /** The quality of the given ordinal; AUTO when it is out of range. */
    public static MusicQuality fromIndex(int index) {
        MusicQuality[] all = values();
        return index >= 0 && index < all.length ? all[index] : AUTO;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getText() {
        return displayName;
    }

    public int compareWith(MusicQuality other) {
        return other == null ? 1 : Integer.compare(ordinal(), other.ordinal());
    }

    public boolean isHighQuality() {
        return ordinal() >= HIGHQUALITY.ordinal();
    }

    /** FLUENT, HIGHQUALITY and PERFECT are lossy (aac/mp3); the rest are lossless. */
    public boolean isLossy() {
        return this == FLUENT || this == HIGHQUALITY || this == PERFECT;
    }

    public boolean isSupportedFormat() {
        return this != AUTO;
    }

    /** Qualities up to PERFECT play without VIP. */
    public boolean isFreeToPlay() {
        return this != AUTO && ordinal() <= PERFECT.ordinal();
    }

    public boolean isDownloadable() {
        return this != AUTO;
    }

    public boolean isStreamable() {
        return this != AUTO;
    }

    public boolean isPerfect() {
        return this == PERFECT;
    }

    public boolean isLossless() {
        return this == LOSSLESS;
    }

    public boolean isHires() {
        return this == HIRES;
    }

    public boolean isZpga501() {
        return this == ZPGA;
    }

    public boolean isZply() {
        return this == ZPLY;
    }

    public boolean isDb() {
        return this == DB;
    }
}

package cn.zenrevik.unkeep.base.bean;

/** Where a play command came from; the code is what PlayManager.convertPlayFrom maps back. */
public enum PlayFrom {
    AUTOPLAY(1),
    TOUCHSCREEN(2),
    EXTERNALOPERATIONS(3),
    FANGCONTROL(4),
    REARSCREEN(5),
    H5(6),
    VOICE(7),
    OTHER(8);

    private final int code;

    PlayFrom(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}

/*
 * Carries VIP fields through setters alone: each setter stores its argument as given, with no
 * check or conversion, and the three formats are kept as plain int values.
 */
package cn.zenrevik.base.bean;

/** The VIP state that a login answer carries: level, kind, expiry and the formats it opens. */
public class UserEventListener {

    private int vipLevel;
    /**
     * Starts at -1 rather than 0, so an answer that never sets the kind can be told apart from one
     * that sets 0.
     */
    private int vipType = -1;
    private long vipExpire;
    private String nextAvailDate;
    private int mp3;
    private int ape;
    private int mkv;

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setVipExpire(long vipExpire) {
        this.vipExpire = vipExpire;
    }

    public void setNextAvailDate(String nextAvailDate) {
        this.nextAvailDate = nextAvailDate;
    }

    public void setMp3(int mp3) {
        this.mp3 = mp3;
    }

    public void setApe(int ape) {
        this.ape = ape;
    }

    public void setMkv(int mkv) {
        this.mkv = mkv;
    }
}

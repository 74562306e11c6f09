package cn.zenrevik.unkeep.vip.charge;

/**
 * Names used by the charge checks: which right is asked for, at which quality, from where, and
 * how a song is charged.
 */
public class MusicChargeConstant {

    /** Time of the pay server, taken from the last charge answer; 0 until one arrives. */
    public static long serverTimeMillis = 0;

    public enum AuthType {
        PLAY, DOWNLOAD
    }

    public enum MusicQualityType {
        L, H, S, P, HR, ZP
    }

    public enum MusicChargeEntrance {
        SINGLE_LISTEN, SINGLE_DOWNLOAD, BATCH_DOWNLOAD, SINGLE_INTERCUT, SINGLE_ADD_LIST, SINGLE_FAVORITE_MUSIC
    }

    public enum MusicChargeType {
        FREE, VIP, SONG, ALBUM, ALBUM_VIP
    }
}

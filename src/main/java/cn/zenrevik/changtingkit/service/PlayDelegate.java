package cn.zenrevik.changtingkit.service;

/** The audiobook player's reports. */
public interface PlayDelegate {

    /** Why a chapter did not play. */
    enum ErrorCode {
        SUCCESS,
        NO_NETWORK,
        NETWORK_ERROR,
        ANTISTEALING_FAILED,
        IO_ERROR,
        FILENOTEXIST,
        DECODE_FAILE,
        PLAYER_ERROR,
        CHARGE_CHECK_FAILED,
        USER_NOT_LOGIN,
        NEED_VIP,
        NEED_BUY,
        NEED_ALBUM,
        NO_CHAPTER,
        UNKNOWN
    }
}

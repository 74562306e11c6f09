/*
 * Declares the playback states and error codes used by the play delegate, with ErrorCode.fromIndex
 * turning an ordinal back into its constant.
 */
package cn.zenrevik.service;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import delegate.BaseDelegate;

public interface PlayDelegate extends BaseDelegate {

    public enum Status {
        INIT,
        PLAYING,
        BUFFERING,
        PAUSE,
        STOP
    }

    /**
     * The constants are addressed by ordinal through fromIndex, so inserting or reordering them
     * changes what every stored or passed index means.
     */
    public enum ErrorCode {
        SUCCESS,
        NETWORK_ERROR,
        NETWORK_ERROR_BEGIN,
        NETWORK_ERROR_OOT_START,
        NETWORK_ERROR_OOT_BUFFER,
        NETWORK_ERROR_ANTISTEALING,
        NETWORK_ERROR_DOWNERR,
        NETWORK_ERROR_END,
        DECODE_FAILE,
        FILENOTEXIST,
        NO_DECODER,
        NO_HTTP_URL,
        IO_ERROR,
        NO_SDCARD,
        NO_SPACE,
        FETCH_SOURCE_FAILD,
        OTHERDOWNERR,
        NO_NETWORK,
        ERROR_SECURITY,
        ERROR_EXCEPTION,
        UNKNOWN,
        ONLYWIFI,
        DOWNWHENPLAY,
        SERVICEREST,
        NOCOPYRIGHT,
        FETCH_VIPINFO_FAILED,
        PLAYER_ERROR,
        PLAYER_NOT_CONNECTED,
        ERROR_INVALID,
        NOT_ENOUGH,
        LIMIT_SPACE_DOWNERR,
        NEED_VIP,
        NEED_SING_SONG,
        NEED_ALBUM,
        NO_COPYRIGHT_LOCATION,
        VINYL_NEED_LOGIN,
        NETWORK_ERROR_CHARGE,
        PROXY_PORT_MISS,
        NEED_TS_VIP,
        NO_POINT,
        RID_ILLEGAL,
        NO_CACHE_EKEY,
        FORMAT_NULL,
        NEED_SUPER_VIP,
        NEED_LOGIN,
        CHARGE_TIMEOUT,
        CHARGE_DATA_ERROR,
        NO_LICENCE;
        
        /**
         * Unless the proxy handles it, indexes values() directly: 0 gives SUCCESS and 2 gives
         * NETWORK_ERROR_BEGIN, while a negative index or one past NO_LICENCE throws
         * ArrayIndexOutOfBoundsException.
         */
        public static ErrorCode fromIndex(int index) {
            byte[] bArr = SwordSwitches.switches1;
            if (bArr != null && ((bArr[1649] >> 7) & 1) > 0) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(index, null, 13200);
                if (proxyOneArg.isSupported) {
                    return (ErrorCode) proxyOneArg.result;
                }
            }
            return values()[index];
        }
    }
}

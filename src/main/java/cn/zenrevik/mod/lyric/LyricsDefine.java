/*
 * Holds the lyrics module's shared enums, small data holders filled by the fetch code, and a
 * maximum lyric width derived from the screen width.
 */
package cn.zenrevik.mod.lyric;

import cn.zenrevik.base.util.ScreenUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

/**
 * 歌词定义
 *
 */

public final class LyricsDefine {

    static{LibraryLoader.load("","");LibraryLoader.load("","");
}

    /**
     * 歌词搜索状态
     *
     */
    public enum LyricsSearchStatus {
        INITIALIZATION, // 初始化状态
        SEARCHING,      // 搜索
        SUCCESS,        // 搜索成功
        FAIL,           // 搜索失败
        CANCEL          // 搜索取消
    }

    /**
     * 歌词下载的状态
     *
     */
    public enum DownloadStatus {
        BEGIN,
        SUCCESS,
        FAILED,
        NONE
    }

    //服务协议类型
    public enum ProtocolType {
        LIST,
        CONTENT,
        NONE
    }

    public enum LyricsType {
        LRC,
        LRCX,
        TXT;

        public boolean isLrcx() {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[738] >> 5 & 1) > 0) {
                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5910);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
            }
            // True only for LRCX when the call is not proxied.
            return equals(LRCX);
        }
    }

    //屏幕宽度的3/8，宽度未知时取400
    public static int maxWidth = ScreenUtils.width == 0 ? 400 : (ScreenUtils.width * 3) / 8;

    public static class LyricsTimingInfo {
        /**
         * Boxed fields, so each may be null when unset.
         */
        Integer startMs;
        Integer endMs;
        Integer durationMs;
        Integer index;
        Integer offsetMs;
    }

    public static class LyricsContent {
        /**
         * Set by LyricsFetchTask.downloadText, which fills text and sets type to TXT or LRC; url
         * and cached keep their defaults there.
         */
        String text;

        LyricsType type;

        String url;

        boolean cached;
    }

    /**
     * 歌词行的起始和终止行号
     */
    public static class LyricsLineRange {
        /**
         * 对应的文本的起始行号
         */
        public int startIndex;

        /**
         * 对应的文本的终止行号
         */
        public int endIndex;
    }
}

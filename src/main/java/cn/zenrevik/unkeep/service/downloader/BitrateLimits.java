package cn.zenrevik.unkeep.service.downloader;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.service.DownloadProxy;

/**
 * The bitrate (kbps) that stands for each quality. Play and prefetch streams use the same values
 * as downloads, except that FLUENT plays at the lower streaming rate.
 */
public final class BitrateLimits {
    private BitrateLimits() {
    }

    public static int getBitrate(MusicQuality quality, DownloadProxy.DownType type) {
        if (quality == null) {
            return 128;
        }
        switch (quality) {
            case FLUENT:
                return type == DownloadProxy.DownType.PLAY || type == DownloadProxy.DownType.PREFETCH ? 48 : 96;
            case HIGHQUALITY:
                return 128;
            case PERFECT:
                return 320;
            case LOSSLESS:
            case ZPGA:
            case ZPLY:
            case DB:
                return 2000;
            case HIRES:
                return 4000;
            default:
                return 128;
        }
    }

    /** The file format a quality is served in. */
    public static String getFormat(MusicQuality quality) {
        if (quality == null) {
            return "mp3";
        }
        switch (quality) {
            case FLUENT:
                return "aac";
            case LOSSLESS:
            case HIRES:
            case ZPGA:
            case ZPLY:
            case DB:
                return "flac";
            default:
                return "mp3";
        }
    }
}

/*
 * Tells the player whether a song can be played from disk. It first looks for a finished cached
 * copy listed by DownloadService, then for a partly fetched prefetch temp file of any quality.
 */
package cn.zenrevik.unkeep.mod.donwloadwhenplay;

import java.io.File;
import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;
import checker.DownloadWhenPlayChecker;
import download.strategy.DownloadStrategy;

/**
 * 边听边存管理: knows the play cache, where prefetched songs are kept.
 */
public class DownloadWhenPlayManager implements DownloadWhenPlayChecker {
    private static final DownloadWhenPlayManager instance = new DownloadWhenPlayManager();

    public static DownloadWhenPlayManager getInstance() {
        return instance;
    }

    /** True when the play cache holds a copy of music, or the part a prefetch fetched (a play goes on from it). */
    @Override
    public boolean hasPrefetch(Music music) {
        // Songs without a positive rid are never looked up.
        if (music == null || music.rid <= 0) {
            return false;
        }
        // A listed copy counts only if its file still exists.
        List<Music> cached = DownloadService.getCacheMusics(music.rid);
        if (cached != null) {
            for (Music copy : cached) {
                if (copy != null && FileUtils.exists(copy.filePath)) {
                    return true;
                }
            }
        }
        // A throwaway prefetch task is built only to ask the prefetch download strategy for its
        // temp path.
        DownloadTask part = new DownloadTask();
        part.music = music;
        part.downType = DownloadProxy.DownType.PREFETCH;
        DownloadStrategy strategy = DownloadService.createStrategy(part.downType);
        // Every quality is tried in turn. File.length is 0 for a missing file, so only a temp file
        // holding bytes counts.
        for (MusicQuality quality : MusicQuality.values()) {
            part.quality = quality;
            if (new File(strategy.getTempPath(part)).length() > 0) {
                return true;
            }
        }
        return false;
    }
}

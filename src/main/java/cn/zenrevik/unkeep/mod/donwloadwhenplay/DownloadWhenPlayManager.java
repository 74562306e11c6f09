package cn.zenrevik.unkeep.mod.donwloadwhenplay;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import checker.DownloadWhenPlayChecker;

/**
 * 边听边存管理: knows the play cache, where prefetched songs are kept.
 */
public class DownloadWhenPlayManager implements DownloadWhenPlayChecker {
    private static final DownloadWhenPlayManager instance = new DownloadWhenPlayManager();

    public static DownloadWhenPlayManager getInstance() {
        return instance;
    }

    /** True when the play cache holds a copy of music. */
    @Override
    public boolean hasPrefetch(Music music) {
        if (music == null || music.rid <= 0) {
            return false;
        }
        List<Music> cached = DownloadService.getCacheMusics(music.rid);
        if (cached == null) {
            return false;
        }
        for (Music copy : cached) {
            if (copy != null && FileUtils.exists(copy.filePath)) {
                return true;
            }
        }
        return false;
    }
}

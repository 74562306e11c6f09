package checker;

import cn.zenrevik.base.bean.Music;

/**
 * 边听边存: tells whether a song was fetched ahead of its play.
 */
public interface DownloadWhenPlayChecker {
    boolean hasPrefetch(Music music);
}

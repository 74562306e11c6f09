package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.DownloadProxy;

import java.util.List;

/**
 * The charge check of a download; remembers whether it belongs to a batch and its task position.
 */
public class DownloadChargeRequest extends PlayChargeRequest {
    private final boolean batch;
    private final int taskPos;

    public DownloadChargeRequest(String action, MusicChargeConstant.MusicChargeEntrance entrance,
            DownloadProxy.Quality quality, List<Music> musics, boolean batch, int taskPos) {
        super(action, entrance, quality, musics);
        this.batch = batch;
        this.taskPos = taskPos;
    }

    public boolean isBatch() {
        return batch;
    }

    public int getTaskPos() {
        return taskPos;
    }
}

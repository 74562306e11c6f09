package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.DownloadProxy;

import java.util.List;

/**
 * Starts the charge check of a play or a download; the answer goes to the handler's listener.
 */
public interface MusicChargeHandler {

    boolean canPlay(List<Music> musics, int taskPos, DownloadProxy.Quality quality);

    boolean canDownload(Music music, boolean batch, int taskPos, DownloadProxy.Quality quality);

    void cancel();
}

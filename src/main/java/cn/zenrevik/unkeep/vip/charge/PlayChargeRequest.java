package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.DownloadProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * What a charge check asks about: the songs, the action ("play" or "download"), where it came
 * from and at which quality.
 */
public class PlayChargeRequest {
    private final String action;
    private final MusicChargeConstant.MusicChargeEntrance entrance;
    private final DownloadProxy.Quality quality;
    private final List<Music> musics;
    private final List<Music> items;
    private final boolean albumCharge;

    public PlayChargeRequest(String action, MusicChargeConstant.MusicChargeEntrance entrance,
            DownloadProxy.Quality quality, List<Music> musics) {
        this(action, entrance, quality, musics, musics, false);
    }

    public PlayChargeRequest(String action, MusicChargeConstant.MusicChargeEntrance entrance,
            DownloadProxy.Quality quality, List<Music> musics, List<Music> items) {
        this(action, entrance, quality, musics, items, false);
    }

    /** A play check of songs charged by album (Music.getChargeType() == 1). */
    public PlayChargeRequest(boolean albumCharge, List<Music> musics) {
        this("play", MusicChargeConstant.MusicChargeEntrance.SINGLE_LISTEN, null, musics, musics, albumCharge);
    }

    private PlayChargeRequest(String action, MusicChargeConstant.MusicChargeEntrance entrance,
            DownloadProxy.Quality quality, List<Music> musics, List<Music> items, boolean albumCharge) {
        this.action = action;
        this.entrance = entrance;
        this.quality = quality;
        this.musics = musics == null ? new ArrayList<Music>() : musics;
        this.items = items == null ? this.musics : items;
        this.albumCharge = albumCharge;
    }

    public String getAction() {
        return action;
    }

    public MusicChargeConstant.MusicChargeEntrance getEntrance() {
        return entrance;
    }

    public DownloadProxy.Quality getQuality() {
        return quality;
    }

    /** The songs whose rights are asked for. */
    public List<Music> getMusics() {
        return musics;
    }

    /** The list the songs were picked from (the play list, or the songs themselves). */
    public List<Music> getItems() {
        return items;
    }

    public boolean isAlbumCharge() {
        return albumCharge;
    }

    public boolean isDownload() {
        return MusicChargeTask.DOWNLOAD_TYPE.equals(action);
    }

    /** One line that names the request in logs. */
    public String getText() {
        StringBuilder sb = new StringBuilder(action).append(':');
        for (int i = 0; i < musics.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(musics.get(i).rid);
        }
        return sb.toString();
    }
}

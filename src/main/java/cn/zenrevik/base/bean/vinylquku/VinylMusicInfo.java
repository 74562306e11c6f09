package cn.zenrevik.base.bean.vinylquku;

import java.io.Serializable;

import cn.zenrevik.base.bean.Music;

/**
 * One track of a vinyl album's detail: the song it plays (null when the entry has none).
 */
public class VinylMusicInfo implements Serializable {

    private Music music;

    public VinylMusicInfo() {
    }

    public VinylMusicInfo(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }
}

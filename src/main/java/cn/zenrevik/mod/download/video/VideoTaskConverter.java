package cn.zenrevik.mod.download.video;

import cn.zenrevik.base.bean.Music;

/** The Music the download service is given for a video task. */
final class VideoTaskConverter {
    private VideoTaskConverter() {
    }

    static Music toMusic(VideoDownloadTask task) {
        Music music = new Music();
        music.rid = task.getId();
        music.name = task.getName();
        return music;
    }
}

/*
 * As an OpenInfo it can ride on a request; onSongs gives back state, message and songs.
 */
package cn.zenrevik.open;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mod.quku.QukuRequestState;

import java.util.List;

/**
 * Songs fetched by their ids.
 */
public interface SongsCallback extends OpenApi.OpenInfo {
    void onSongs(QukuRequestState state, String message, List<Music> musics);
}

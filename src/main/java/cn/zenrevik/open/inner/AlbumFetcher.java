/*
 * Contract for two asynchronous album queries, the songs of one album and a list of albums, each
 * reporting through a ResultListener and returning an OpenRequest handle.
 */
package cn.zenrevik.open.inner;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.open.ResultListener;
import cn.zenrevik.open.base.OpenRequest;

public interface AlbumFetcher {

    OpenRequest fetchAlbumSongs(AlbumInfo albumInfo, ResultListener<KwList<Music>> callback);
    OpenRequest fetchAlbumList(ResultListener<KwList<AlbumInfo>> callback);
}

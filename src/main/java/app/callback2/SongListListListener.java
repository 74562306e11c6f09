/*
 * Delivers a plain List of SongListInfo, without the KwList wrapper.
 */
package app.callback2;

import cn.zenrevik.base.bean.quku.SongListInfo;

import java.util.List;

public interface SongListListListener extends BaseListener {

    void onSongListsLoaded(List<SongListInfo> songLists);

}

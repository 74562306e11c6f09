/*
 * Paged song lists arrive through KwListListener as a KwList of SongListInfo.
 */
package app.callback2;

import cn.zenrevik.base.bean.quku.SongListInfo;

public interface SongListListener extends KwListListener<SongListInfo> {
}

/*
 * Artist search results arrive through KwListListener as a KwList of ArtistInfo.
 */
package app.callback2;

import cn.zenrevik.base.bean.quku.ArtistInfo;

public interface ArtistSearchListener extends KwListListener<ArtistInfo> {
}

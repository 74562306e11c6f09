/*
 * Music search results come through KwListListener, while banner records and SearchDirectInfo
 * results arrive through separate callbacks.
 */
package app.callback2;

import app.model2.RecordInfo;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;

import java.util.List;

public interface SearchMusicListener extends KwListListener<Music> {

    void onBannerLoaded(List<RecordInfo> data);

    void onDirectResults(List<SearchDirectInfo> infos);

}

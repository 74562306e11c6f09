/*
 * Recommendation callbacks: recommended song lists, or recommended Music paired with a
 * BaseQukuItem.
 */
package app.callback2;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.SongListInfo;

import java.util.List;

public interface RecommendListener extends BaseListener {

    void onSongListsRecommended(List<SongListInfo> songListInfos);

    void onMusicRecommended(List<Music> musics, BaseQukuItem qukuItem);

}

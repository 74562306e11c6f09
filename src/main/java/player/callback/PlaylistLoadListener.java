/*
 * Subscriber that receives refresh requests and paged music loads with a success flag, position,
 * page size and songs.
 */
package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;

public interface PlaylistLoadListener extends MessageSubscriber {

    void onRefresh();

    void onMusicListLoaded(boolean loaded, int position, int pageSize, ArrayList<Music> musics);
}

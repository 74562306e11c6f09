/*
 * Callback contract with two boolean checks over Music track lists.
 */
package app.cloud;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public interface TrackListCallback {
    boolean checkTracks(List<Music> tracks);

    boolean filterTracks(List<Music> tracks, boolean isLoadBySelf);
}

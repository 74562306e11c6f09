/*
 * Paged video lists arrive through KwListListener as a KwList of Video.
 */
package app.callback2;

import cn.zenrevik.base.bean.video.Video;

public interface VideoListListener extends KwListListener<Video> {
}

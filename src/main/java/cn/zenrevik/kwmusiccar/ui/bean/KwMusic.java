/*
 * Serializable wrapper that holds one song, one video, or a list of videos plus a position, with
 * type choosing which one the getters read. isSameMusic, getArtist and getName first offer the
 * call to SwordProxy when their bit in SwordSwitches.switches1 is set, and return its result if it
 * reports support; otherwise they branch on type. Callers must set type together with the matching
 * field, because the getters dereference that field without null checks.
 */
package cn.zenrevik.kwmusiccar.ui.bean;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.video.Video;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.List;

public class KwMusic implements Serializable {

    /**
     * With a value outside 1 to 3, getArtist and getName return an empty string and isSameMusic
     * returns true.
     */
    private int type;            //1 音乐, 2 视频, 3 视频列表中的一项
    /**
     * Index into videoList, read only when type is 3.
     */
    private int position;

    private Music music;
    private Video video;

    private List<Video> videoList;

    /**
     * Type 1 delegates to Music.isSameMusic and type 2 compares video ids. Any other type,
     * including 3, counts as the same. The other object's fields are read directly, so a null
     * argument or a missing music or video throws NullPointerException.
     */
    public boolean isSameMusic(KwMusic mMusic) {
        SwordProxyResult _cp = null;
        // When bit 6 of switches1[237] is set and the proxy supports call 1903, its boolean
        // replaces the comparison below.
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[237] >> 6 & 1) > 0) {
            _cp = SwordProxy.proxyOneArg(mMusic, this, 1903);
            if (_cp.isSupported) {
                return (boolean) _cp.result;
            }
        }
        if (type == 1) {
            return music.isSameMusic(mMusic.music);

        } else if (type == 2) {
            if (video.getVideoId() != mMusic.getVideo().getVideoId())
                return false;
        }

        return true;
    }

    /**
     * For types 2 and 3 the video URL is returned where a song would give its artist.
     */
    public String getArtist() {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[235] >> 7 & 1) > 0) {
            _cp = SwordProxy.proxyOneArg(null, this, 1888);
            if (_cp.isSupported) {
                return (String) _cp.result;
            }
        }
        if (type == 1) {
            return music.artist;
        } else if (type == 2) {
            return video.getUrl();
        } else if (type == 3) {
            // Throws IndexOutOfBoundsException if position falls outside videoList.
            return videoList.get(position).getUrl();
        }
        return "";
    }

    public Music getMusic() {
        return music;
    }

    /**
     * Same dispatch as getArtist, but titles are used for videos.
     */
    public String getName() {
        SwordProxyResult _cp = null;
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[235] >> 1 & 1) > 0) {
            _cp = SwordProxy.proxyOneArg(null, this, 1882);
            if (_cp.isSupported) {
                return (String) _cp.result;
            }
        }
        if (type == 1) {
            return music.name;
        } else if (type == 2) {
            return video.getTitle();
        } else if (type == 3) {
            return videoList.get(position).getTitle();
        }
        return "";
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public Video getVideo() {
        return video;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }
}

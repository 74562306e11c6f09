package cn.zenrevik.service.remote.kwplayer;

import cn.zenrevik.bean.ErrorExtraInfo;

/**
 * 播放日志信息: what a player reports of its last play.
 */
public class PlayLogInfo {
    public String format;
    public int averageSpeed;
    public int bitrate;
    /** True when the track came over the network, false for a local file. */
    public boolean download;
    public ErrorExtraInfo errorExtraInfo;
}

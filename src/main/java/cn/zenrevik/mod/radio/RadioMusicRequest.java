package cn.zenrevik.mod.radio;

import cn.zenrevik.unkeep.base.bean.BytesResult;

/**
 * 电台歌曲请求: asks the content server for songs of radios.
 */
public interface RadioMusicRequest {
    /** The answer for the first of radioIds, at most pageSize songs; resultType none on failure. */
    BytesResult requestMusics(int[] radioIds, int pageSize);
}

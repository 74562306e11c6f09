/*
 * Bundles a named, described list of songs with a page size, a version starting at 1, and a
 * PlayList held in page.
 */
package app.playlist.model;

import cn.zenrevik.base.bean.Music;

import java.util.List;

public class PlayListBundle {
    public String name;
    public String description;

    public int pageSize = 1021000000;

    public int version = 1;
    public List<Music> songs;

    public PlayList page;
}

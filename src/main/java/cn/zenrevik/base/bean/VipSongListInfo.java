/*
 * A Serializable holder of a VIP song list's id, title, description and cover URL.
 */
package cn.zenrevik.base.bean;

import java.io.Serializable;

public class VipSongListInfo implements Serializable {
  private long songListId;
  private String title;
  private String description;
  private String coverUrl;

  public long getSongListId() {
    return songListId;
  }

  public String getTitle() {
    return title;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getDescription() {
    return description;
  }

  /**
   * setPlayCount, setFavCount and setShareUrl accept a value but keep nothing, so these values are
   * dropped and have no getters.
   */
  public void setPlayCount(long playCount) {}

  public void setSongListId(long songListId) {
    this.songListId = songListId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setFavCount(long favCount) {}

  public void setShareUrl(String shareUrl) {}

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}

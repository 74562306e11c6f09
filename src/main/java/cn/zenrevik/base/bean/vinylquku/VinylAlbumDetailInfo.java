/*
 * Holds a vinyl album's detail as three parts: the album, its track list and a recommendation
 * block, each replaced as a whole by its setter; the nested type wraps the recommendation text
 * alone.
 */
package cn.zenrevik.base.bean.vinylquku;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a vinyl album: its tracks and the editor's recommendation text shown as the
 * album's description.
 */
public class VinylAlbumDetailInfo implements Serializable {

    /** The recommendation block of the album page. */
    public static class RecommendInfo implements Serializable {

        private String recommend;

        public RecommendInfo() {
        }

        public RecommendInfo(String recommend) {
            this.recommend = recommend;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }
    }

    private VinylAlbumInfo albumInfo;
    /**
     * Starts as an empty list, so getMusicList returns a list even before any set; setMusicList
     * keeps the caller's list itself, and passing null leaves the field null.
     */
    private List<VinylMusicInfo> musicList = new ArrayList<VinylMusicInfo>();
    /**
     * Stays null until setRecommendInfo runs, so code showing the description must check it before
     * calling getRecommend.
     */
    private RecommendInfo recommendInfo;

    public VinylAlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(VinylAlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public List<VinylMusicInfo> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<VinylMusicInfo> musicList) {
        this.musicList = musicList;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}

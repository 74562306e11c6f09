package cn.zenrevik.base.bean.vinylquku;

import cn.zenrevik.base.bean.quku.AlbumInfo;

/**
 * A vinyl album: an album whose id, name, cover and artist come from the vinyl area (the
 * collected-album list, or a song's vinylId). Its item id is the album id, so the collect state
 * (queried by getId()) and the detail page (getAlbumId()) name the same album.
 */
public class VinylAlbumInfo extends AlbumInfo {

    private String pic;
    private boolean free;

    public VinylAlbumInfo() {
        super();
    }

    @Override
    public void setAlbumId(long albumId) {
        super.setAlbumId(albumId);
        setId(String.valueOf(albumId));
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
        setImageUrl(pic);
        setPicUrl(pic);
    }

    /** The cover shown on the album's card. */
    public String getCoverUrl() {
        return pic;
    }

    /** The card's title: the album's name. */
    public String getTitle() {
        return getName();
    }

    public String getArtist() {
        return getArtistName();
    }

    public void setArtist(String artist) {
        setArtistName(artist);
    }

    public boolean isFree() {
        return free;
    }

    @Override
    public void setFree(boolean free) {
        this.free = free;
    }
}

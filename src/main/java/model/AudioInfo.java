/*
 * Mutable bean holding one audio item's text metadata (album, artist, cover URL, title, URL), its
 * numeric state (duration, position, quality, sort order) and a favorite flag. The get and set
 * pairs read and write these fields directly with no validation, and unset fields stay null, 0 or
 * false.
 */
package model;

public class AudioInfo {
    private String album;
    private String artist;
    private String coverUrl;
    private int duration;
    private boolean favorite;
    private int position;
    private int quality;
    private int sortOrder;
    private String title;
    /**
     * url and coverUrl are stored exactly as given, with no format check in the setter or the
     * getter.
     */
    private String url;

    public String getAlbum() { return album; }
    public String getArtist() { return artist; }
    public String getCoverUrl() { return coverUrl; }
    public int getDuration() { return duration; }
    public int getPosition() { return position; }
    public int getQuality() { return quality; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public int getSortOrder() { return sortOrder; }
    public boolean isFavorite() { return favorite; }

    public void setAlbum(String album) { this.album = album; }
    public void setArtist(String artist) { this.artist = artist; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public void setLabel(String label) {}
    public void setPosition(int position) { this.position = position; }
    public void setQuality(int quality) { this.quality = quality; }
    public void setRepeatCount(int count) {}
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public void setTitle(String title) { this.title = title; }
    public void setUrl(String url) { this.url = url; }
    public void setVolume(int volume) {}
    public void setSpeed(int speed) {}
    public void setCopyright(String copyright) {}
}

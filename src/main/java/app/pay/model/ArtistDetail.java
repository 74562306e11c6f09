package app.pay.model;

/**
 * An artist's detail page (read from the server's JSON).
 */
public class ArtistDetail {
    private long id;
    private String name;
    private String pic;
    private String info;
    private int musicNum;
    private int albumNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getInfo() {
        return info;
    }

    public int getMusicNum() {
        return musicNum;
    }

    public int getAlbumNum() {
        return albumNum;
    }
}

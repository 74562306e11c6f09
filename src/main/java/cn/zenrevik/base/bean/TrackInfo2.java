/*
 * Plain holder with public mutable fields; a new instance has null strings and zero numbers.
 */
package cn.zenrevik.base.bean;

public class TrackInfo2 {
    public String artist;
    public String title;
    public long fileId;
    public long timeMillis;
    public int level;
    public int type;
    public int width;
    public int height;

    public TrackInfo2() {
    }
}

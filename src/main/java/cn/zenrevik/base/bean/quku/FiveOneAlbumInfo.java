/*
 * AlbumInfo, typed "album", that adds one stored extraInfo string; setStyle keeps nothing.
 */
package cn.zenrevik.base.bean.quku;

public class FiveOneAlbumInfo extends AlbumInfo {

    private String extraInfo;

    public void setStyle(String str) {

    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}

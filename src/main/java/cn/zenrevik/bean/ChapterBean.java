package cn.zenrevik.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A chapter of an audiobook as the chapter list sends it (JSON names below). canplay and
 * candownload come from the chapter charge check.
 */
public class ChapterBean implements Serializable {
    /** The download button a chapter shows. */
    public enum DownIconType {
        NORMAL,
        VIP,
        MONEY
    }

    /** Free chapter. */
    public static final int PAY_FREE = 0;
    /** Needs the audiobook VIP. */
    public static final int PAY_VIP = 1;
    /** Bought singly. */
    public static final int PAY_BUY = 2;
    /** Needs the super VIP. */
    public static final int PAY_SVIP = 3;

    @SerializedName("id")
    public long mRid;
    @SerializedName("name")
    public String mName;
    @SerializedName("artist")
    public String mArtist;
    @SerializedName("albumid")
    public long mBookId;
    @SerializedName("album")
    public String mBookName;
    /** Seconds. */
    @SerializedName("duration")
    public int mDuration;
    @SerializedName("playcnt")
    public long mPlayNum;
    @SerializedName("releasedate")
    public String mReleaseData;
    @SerializedName("paytype")
    public int mPayType;
    @SerializedName("index")
    public int mIndex;
    public boolean canplay = true;
    public boolean candownload = true;
    /** The local file of a downloaded chapter. */
    public String filePath;

    public DownIconType getDownIcon() {
        switch (mPayType) {
            case PAY_VIP:
            case PAY_SVIP:
                return DownIconType.VIP;
            case PAY_BUY:
                return DownIconType.MONEY;
            default:
                return DownIconType.NORMAL;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChapterBean && ((ChapterBean) o).mRid == mRid;
    }

    @Override
    public int hashCode() {
        return (int) (mRid ^ (mRid >>> 32));
    }

    @Override
    public String toString() {
        return "ChapterBean{" + mRid + ", " + mName + ", book " + mBookId + ", paytype " + mPayType + "}";
    }
}

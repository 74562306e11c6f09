/*
 * Carries the player service's report on what it plays across a Parcel, nesting a PlayContent and
 * an ErrorExtraInfo as Parcelables. The constructor reads fields in the order writeToParcel writes
 * them, so the two must change together.
 */
package cn.zenrevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the player service reports about the content it plays: its format, bitrate and average
 * download speed, whether it is a local file, the content itself and the last error.
 */
public class ContentPlayInfo implements Parcelable {
    public String format;
    public int averageSpeed;
    public int bitrate;
    public boolean isLocalFile;
    public PlayContent content;
    public ErrorExtraInfo errorExtraInfo;

    public ContentPlayInfo() {
    }

    protected ContentPlayInfo(Parcel in) {
        format = in.readString();
        averageSpeed = in.readInt();
        bitrate = in.readInt();
        // The flag travels as an int written as 1 or 0; any non-zero value reads back as true.
        isLocalFile = in.readInt() != 0;
        // Each nested object is read with its own class's loader so the Parcel can find its
        // CREATOR; a null written by writeParcelable reads back as null.
        content = in.readParcelable(PlayContent.class.getClassLoader());
        errorExtraInfo = in.readParcelable(ErrorExtraInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(format);
        dest.writeInt(averageSpeed);
        dest.writeInt(bitrate);
        dest.writeInt(isLocalFile ? 1 : 0);
        dest.writeParcelable(content, flags);
        dest.writeParcelable(errorExtraInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // errorExtraInfo is not part of this text.
        return "ContentPlayInfo{format=" + format + ", bitrate=" + bitrate + ", averageSpeed=" + averageSpeed
                + ", isLocalFile=" + isLocalFile + ", content=" + content + '}';
    }

    public static final Creator<ContentPlayInfo> CREATOR = new Creator<ContentPlayInfo>() {
        @Override
        public ContentPlayInfo createFromParcel(Parcel in) {
            return new ContentPlayInfo(in);
        }

        @Override
        public ContentPlayInfo[] newArray(int size) {
            return new ContentPlayInfo[size];
        }
    };
}

/*
 * Holds one audiobook as the parsers build it, and lets it travel by Java serialization or as a
 * Parcel that CREATOR rebuilds. The Parcel constructor reads fields in the order writeToParcel
 * writes them, so the two must change together.
 */
package cn.zenrevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An audiobook (album): what the book lists, the detail page and the player show. */
public class BookBean implements Serializable, Parcelable {
    public long mBookId;
    public String mName;
    public String mTitle;
    public String mArtist;
    public String mArtistId;
    public String artistImg;
    public String mImgUrl;
    public String mBigImgUrl;
    public long mPlayCount;
    /** The number of chapters. */
    public int mCount;
    public String desc;
    public String mDigest;
    public int mScore;
    public String tpCy;
    public int categoryId;
    public List<ArtistBean> artistBeans;
    public String rankInfo;
    public String rankName;
    public int rankId;
    public int rankChildId;
    public int sourceId;
    public String urlscheme;

    public BookBean() {
    }

    /**
     * Rebuilds a book from a Parcel. Each read must match the type and position of its write in
     * writeToParcel, or every later field is read from the wrong bytes.
     */
    @SuppressWarnings("unchecked")
    protected BookBean(Parcel in) {
        mBookId = in.readLong();
        mName = in.readString();
        mTitle = in.readString();
        mArtist = in.readString();
        mArtistId = in.readString();
        artistImg = in.readString();
        mImgUrl = in.readString();
        mBigImgUrl = in.readString();
        mPlayCount = in.readLong();
        mCount = in.readInt();
        desc = in.readString();
        mDigest = in.readString();
        mScore = in.readInt();
        tpCy = in.readString();
        categoryId = in.readInt();
        // readSerializable returns a plain Serializable, hence the unchecked cast; a null written
        // for a missing list comes back as null.
        artistBeans = (List<ArtistBean>) in.readSerializable();
        rankInfo = in.readString();
        rankName = in.readString();
        rankId = in.readInt();
        rankChildId = in.readInt();
        sourceId = in.readInt();
        urlscheme = in.readString();
    }

    public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
        @Override
        public BookBean createFromParcel(Parcel in) {
            return new BookBean(in);
        }

        @Override
        public BookBean[] newArray(int size) {
            return new BookBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mBookId);
        dest.writeString(mName);
        dest.writeString(mTitle);
        dest.writeString(mArtist);
        dest.writeString(mArtistId);
        dest.writeString(artistImg);
        dest.writeString(mImgUrl);
        dest.writeString(mBigImgUrl);
        dest.writeLong(mPlayCount);
        dest.writeInt(mCount);
        dest.writeString(desc);
        dest.writeString(mDigest);
        dest.writeInt(mScore);
        dest.writeString(tpCy);
        dest.writeInt(categoryId);
        // The list is copied into an ArrayList because writeSerializable needs a Serializable
        // object and the List interface does not promise one; null stays null.
        dest.writeSerializable(artistBeans == null ? null : new ArrayList<>(artistBeans));
        dest.writeString(rankInfo);
        dest.writeString(rankName);
        dest.writeInt(rankId);
        dest.writeInt(rankChildId);
        dest.writeInt(sourceId);
        dest.writeString(urlscheme);
    }

    /**
     * Equality and hashCode rest only on mBookId, so in sets and maps two beans with the same id
     * count as one even if their names or images differ.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BookBean && ((BookBean) o).mBookId == mBookId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does: for id 4294967301 (2^32 +
        // 5), the high word 1 is XORed into the low word 5, giving 4.
        return (int) (mBookId ^ (mBookId >>> 32));
    }

    @Override
    public String toString() {
        return "BookBean{" + mBookId + ", " + mName + "}";
    }
}

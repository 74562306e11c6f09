/*
 * Describes one item for the player service as a content type, a start position and an open map of
 * named values. Values go in through put and come out through getLong or getString, which convert
 * them on the way out. The whole map crosses a Parcel through writeMap and readMap.
 */
package cn.zenrevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Something to play, passed to the player service: its content type (1 song, 4 audiobook, 5 FM,
 * ...) and its values by name.
 */
public class PlayContent implements Parcelable {
    public int contentType;
    /** Where to start playing, in milliseconds. */
    public int continuePos;
    /**
     * Every value must be a type Parcel.writeValue accepts, or writeToParcel throws, even though
     * put takes any Object.
     */
    private final HashMap<String, Object> values = new HashMap<>();

    public PlayContent() {
    }

    @SuppressWarnings("unchecked")
    protected PlayContent(Parcel in) {
        contentType = in.readInt();
        continuePos = in.readInt();
        // readMap fills the final map in place, using this class's loader for nested Parcelable
        // values.
        in.readMap(values, PlayContent.class.getClassLoader());
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** The value as a number; 0 when it is missing or not a number. */
    public long getLong(String key) {
        Object value = values.get(key);
        // Numbers convert directly, so a Double 3.9 becomes 3. Anything else is parsed from its
        // text, so "42" gives 42, while "3.5" or "abc" falls into the catch and gives 0.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentType);
        dest.writeInt(continuePos);
        dest.writeMap(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PlayContent{type=" + contentType + ", continuePos=" + continuePos + ", values=" + values + '}';
    }

    public static final Creator<PlayContent> CREATOR = new Creator<PlayContent>() {
        @Override
        public PlayContent createFromParcel(Parcel in) {
            return new PlayContent(in);
        }

        @Override
        public PlayContent[] newArray(int size) {
            return new PlayContent[size];
        }
    };
}

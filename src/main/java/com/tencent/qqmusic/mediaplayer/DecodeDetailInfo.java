/*
 * Holds a record of how decoding changed audio: origin and target sample rates in hertz, origin
 * and target bit depths, and a PCM format code, with only getters so values stay as built. It is
 * Parcelable: the Parcel constructor reads two longs and then three ints in the same order that
 * writeToParcel writes them, so reordering either side alone corrupts every value read back.
 */
package com.tencent.qqmusic.mediaplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Decode DetailInfo
 */
public class DecodeDetailInfo implements Parcelable {
    /**
     * Codes meant for pcmFormat; neither constructor checks that the stored value is one of them.
     */
    public static final int PCM_FORMAT_BYTES_UNKNOWN = 0;
    public static final int PCM_FORMAT_BYTES_8_BITS = 1;
    public static final int PCM_FORMAT_BYTES_16_BITS = 2;
    public static final int PCM_FORMAT_FLOAT_32_BITS = 3;

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<DecodeDetailInfo> CREATOR = new Creator<DecodeDetailInfo>() {
        @Override
        public DecodeDetailInfo createFromParcel(final Parcel parcel) {
            return new DecodeDetailInfo(parcel);
        }

        @Override
        public DecodeDetailInfo[] newArray(final int size) {
            return new DecodeDetailInfo[size];
        }
    };

    private long originSampleRate;     // hz
    private long targerSampleRate;     // hz
    private int originBitDepth;         // bits
    private int targetBitDepth;         // bits
    private int pcmFormat;

    protected DecodeDetailInfo(Parcel in) {
        originSampleRate = in.readLong();
        targerSampleRate = in.readLong();
        originBitDepth = in.readInt();
        targetBitDepth = in.readInt();
        pcmFormat = in.readInt();
    }

    /**
     * Stores each argument as given with no range checks, so zero or negative rates and depths are
     * kept as they are.
     */
    public DecodeDetailInfo(long originSampleRate,
                            long targerSampleRate,
                            int originBitDepth,
                            int targetBitDepth,
                            int pcmFormat) {
        this.originSampleRate = originSampleRate;
        this.targerSampleRate = targerSampleRate;
        this.originBitDepth = originBitDepth;
        this.targetBitDepth = targetBitDepth;
        this.pcmFormat = pcmFormat;
    }

    /**
     * get Origin BitDepth
     *
     * @return origin BitDepth
     */
    public int getOriginBitDepth() {
        return originBitDepth;
    }

    /**
     * get Origin SampleRate
     *
     * @return {@link #originSampleRate }
     */
    public long getOriginSampleRate() {
        return originSampleRate;
    }

    /**
     * get PCM Format
     *
     * @return {@link #pcmFormat }
     */
    public int getPcmFormat() {
        return pcmFormat;
    }

    /**
     * get targer SampleRate
     *
     * @return {@link #targerSampleRate }
     */
    public long getTargerSampleRate() {
        return targerSampleRate;
    }

    /**
     * get target BitDepth
     *
     * @return {@link #targetBitDepth }
     */
    public int getTargetBitDepth() {
        return targetBitDepth;
    }

    @Override
    public String toString() {
        return "DecodeDetailInfo{"
                + "originSampleRate=" + originSampleRate
                + ", targerSampleRate=" + targerSampleRate
                + ", originBitDepth=" + originBitDepth
                + ", targetBitDepth=" + targetBitDepth
                + ", pcmFormat=" + pcmFormat + '}';
    }

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order and widths here must match the reads in the Parcel constructor.
        dest.writeLong(originSampleRate);
        dest.writeLong(targerSampleRate);
        dest.writeInt(originBitDepth);
        dest.writeInt(targetBitDepth);
        dest.writeInt(pcmFormat);
    }
}
